/*
 * Shows the counsellor list for the stored user and filters it live as the search box text
 * changes. onCreateView wires the views, starts callApiForCounsellor and adds a TextWatcher that
 * hands each new text to the adapter's filter once the adapter exists. The request POSTs the
 * stored user id as JSON with a 90-second timeout per attempt; a 200 status installs a
 * CounsellorAdapter over the returned data, and any other status toasts the server message. Volley
 * failures become toasts chosen by error type.
 */
package com.example.sathiapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.Adapters.CounsellorAdapter;
import com.example.sathiapp.ModelClasses.CounsellorData;
import com.example.sathiapp.ModelClasses.CounsellorResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.InternetConnectionDetector;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Counsellor_fragment extends Fragment {

    private InternetConnectionDetector icd;
    private View view;
    private ListView listData;
    private EditText searchCounsellor;
    /**
     * Kept in fields so the last response and its data stay reachable after the callback returns.
     */
    private CounsellorResponse counsellorResponse;
    private List<CounsellorData> counsellorData;
    /**
     * Null until the first successful response; the search watcher tests for this before
     * filtering.
     */
    private CounsellorAdapter counsellorAdapter;

    //url request
    private JSONObject jsonBody = new JSONObject();
    private String requestBody;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.counsellor_layout,container,false);
        init(view);
        callApiForCounsellor();
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        //filter the counsellor list as the search text changes
        searchCounsellor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //the list may not be loaded yet
                if (counsellorAdapter != null) {
                    // The adapter's Filter does its matching off the main thread and then
                    // publishes results; text typed before the list has loaded is dropped and not
                    // applied once the data arrives.
                    counsellorAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;

    }

    private void init(View view) {
        listData = view.findViewById(R.id.counsellorListView);
        searchCounsellor = view.findViewById(R.id.counsellorSearch);
    }

    //when calling api for counsellor
        private void callApiForCounsellor(){
            Methods.showProgress(getActivity(), "Please wait...");
            //set json data for sending to server
            try {
                // jsonBody is a field, so calling this again overwrites the same "userId" key; if
                // building the JSON fails, requestBody keeps its previous value, null on the first
                // call.
                jsonBody.put("userId", PreferenceUtils.getUserId());
                requestBody = jsonBody.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringRequest request = new StringRequest(Request.Method.POST, WebApiUrl.counsellorListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Methods.cloaseProgress();
                    // The response can arrive after the fragment is detached; the dialog is closed
                    // first so it never lingers, then nothing else runs.
                    if (getActivity() == null) return;
                    Gson gson = new Gson();
                    counsellorResponse = gson.fromJson(response,CounsellorResponse.class);
                    // The statusCode inside the parsed body, not the HTTP status, picks the
                    // branch.
                    if (counsellorResponse.getStatusCode()==200){

                        counsellorData = counsellorResponse.getData();

                        // An adapter is installed even for an empty list, so an empty result shows
                        // an empty list rather than a toast, and the search watcher becomes
                        // active.
                        counsellorAdapter = new CounsellorAdapter(getContext(),counsellorData);
                        listData.setAdapter(counsellorAdapter);
                    }else {
                        Methods.showShortToast(getContext(),counsellorResponse.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Methods.cloaseProgress();
                    if (getActivity() == null) return;
                    // NoConnectionError is a subclass of NetworkError and lands in the network
                    // branch; parse and auth errors fall to the generic message.
                    if (error instanceof ServerError){
                        Methods.showShortToast(getActivity(),"Server Error try again...");
                    }else if (error instanceof TimeoutError){

                        Methods.showShortToast(getActivity(),"Timeout please try again...");
                    }else if (error instanceof NetworkError){
                        Methods.showShortToast(getActivity(),"No internet Please check internet connection...");
                    }else {
                        Methods.showShortToast(getActivity(),"Oop's something went wrong please try again...");
                    }
                }
            }){
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // Volley sends these UTF-8 bytes as the POST body; a null requestBody
                        // means an empty body.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    // Replaces Volley's default form-encoded type so the server reads the body as
                    // JSON.
                    return "application/json";
                }
            };

            // Sets a 90000 ms timeout per attempt while keeping Volley's default retry count and
            // backoff multiplier; the multiplier grows the timeout on each retry, so with the
            // default of 1 the retry waits up to 180000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(90000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued on the shared queue; both listeners run later on the main thread, after
            // onCreateView has returned.
            VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(request);

        }
}
