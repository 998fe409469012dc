/*
 * Shows a list of community items for the category id held in a static field of
 * Community_Dashboard_activity. onCreateView first binds the views and sets a heading from that
 * id, then sends a JSON POST through Volley that carries the same id. A progress dialog opens
 * before the request and closes in both the success and error callbacks. On success the reply is
 * parsed with Gson, and a body statusCode of 200 with a non-empty data list fills the ListView
 * through an adapter. In every other case a toast shows either the server message or a text chosen
 * by the Volley error type.
 */
package com.example.sathiapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.Activities.Community_Dashboard_activity;
import com.example.sathiapp.Adapters.WomenEmpowermentAdapter;
import com.example.sathiapp.ModelClasses.WomenEmpowermentData;
import com.example.sathiapp.ModelClasses.WomenEmpowermentResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WomenEmpowerment_fragment extends Fragment {
    private View view;
    private ListView listData;
    private TextView txtHeading;
    private List<WomenEmpowermentData> womenEmpowermentData;
    private WomenEmpowermentResponse womenEmpowermentResponse;
    private WomenEmpowermentAdapter womenEmpowermentAdapter;
    /**
     * The same object is reused on each call, and put overwrites the two keys, so earlier values
     * do not pile up.
     */
    private JSONObject jsonBody = new JSONObject();
    /**
     * getBody reads this when Volley sends the request, which happens after
     * callApiForWomenEmpowerment has returned; it stays null if building the JSON failed, and the
     * POST then goes without a body.
     */
    private String requestBody;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves it to the fragment manager to add the view to container.
        view = inflater.inflate(R.layout.community_layout, container, false);
        // init must come before the request because the response callback writes to listData.
        init(view);
        callApiForWomenEmpowerment();
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
        return view;
    }

    private void init(View view) {
        listData = (ListView) view.findViewById(R.id.communityListView);
        txtHeading = (TextView) view.findViewById(R.id.txtHeading);
        // Picks the heading from the category id: "1" gives Help The Animals, "2" Women
        // Empowerment and "3" Child Development, while any other value falls to Mental Health.
        if (Community_Dashboard_activity.communityCategoryId.equalsIgnoreCase("1")) {
            txtHeading.setText("Help The Animals");
        } else if (Community_Dashboard_activity.communityCategoryId.equalsIgnoreCase("2")){
            txtHeading.setText("Women Empowerment");
        }else if (Community_Dashboard_activity.communityCategoryId.equalsIgnoreCase("3")){
            txtHeading.setText("Child Development");
        }else {
            txtHeading.setText("Mental Health");
        }
    }

    private void callApiForWomenEmpowerment() {
        Methods.showProgress(getActivity(), "Please wait...");
        // Creating volley request obj
        try {
            // With category "2" the body sent is {"grop":"Community","categoryId":"2"}.
            jsonBody.put("grop", "Community");
            jsonBody.put("categoryId", Community_Dashboard_activity.communityCategoryId);
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST, WebApiUrl.womenEmpowermentListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before the detach check so it is not left open when
                        // the fragment is gone.
                        Methods.cloaseProgress();
                        // The reply can arrive after the fragment has been detached, and then
                        // getContext would give nothing to build the adapter or toast with.
                        if (getActivity() == null) return;
                        Gson gson = new Gson();
                        womenEmpowermentResponse = gson.fromJson(response, WomenEmpowermentResponse.class);
                        // Volley only routes a successful HTTP reply here, so this checks the
                        // separate statusCode field inside the JSON body.
                        if (womenEmpowermentResponse.getStatusCode() == 200) {
                            womenEmpowermentData = womenEmpowermentResponse.getData();
                            // An empty list shows the server message rather than an empty
                            // ListView.
                            if (womenEmpowermentData.size() > 0){
                                // To set dataList Obj to ListView
                                womenEmpowermentAdapter = new WomenEmpowermentAdapter(getContext(), womenEmpowermentData);
                                listData.setAdapter(womenEmpowermentAdapter);
                            }else {
                                Methods.showShortToast(getContext(), womenEmpowermentResponse.getMessage());
                            }
                        }else {
                            Methods.showShortToast(getContext(), womenEmpowermentResponse.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                // Each Volley error class gets its own toast, and anything not matched falls to
                // the generic message.
                if (error instanceof ServerError) {
                    Methods.showShortToast(getActivity(), "Server Error try again...");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(getActivity(), "Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(getActivity(), "No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(getActivity(), "Oop's something went wrong please try again...");
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {

                try {
                    // The JSON text is encoded as UTF-8 bytes to form the POST body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // This replaces StringRequest's default form-encoded content type so the server
                // reads the body as JSON.
                return "application/json";
            }
        };

        // Adding request to request queue
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(strReq);
    }
}
