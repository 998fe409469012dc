/*
 * Shows helpline entries for one of three groups, chosen from the static
 * HelpLine_activity.helplineType. onCreateView sets the heading and calls callApiForHelpline with
 * the matching group name, which is POSTed as JSON. A 200 response with at least one entry fills
 * the ListView through HelplineAdapter. An empty list or any other status shows the server message
 * as a toast, and Volley errors become toasts by type.
 */
package com.example.sathiapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.sathiapp.Activities.HelpLine_activity;
import com.example.sathiapp.Adapters.HelplineAdapter;
import com.example.sathiapp.ModelClasses.HelpLineData;
import com.example.sathiapp.ModelClasses.HelpLineResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.InternetConnectionDetector;
import com.example.sathiapp.util.Methods;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Helpline_fragment extends Fragment {

    private InternetConnectionDetector icd;
    private View view;
    private TextView selectedHelplineType;
    private HelpLineResponse helpLineResponse;
    /**
     * Set only from a 200 response; the same list object is handed to the adapter.
     */
    private List<HelpLineData> helpLineData;
    private ListView helplineListView;
    private HelplineAdapter helplineAdapter;

    //url request
    private JSONObject jsonBody = new JSONObject();
    private String requestBody;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.helpline_fragment_layout,container,false);
        init(view);
        // Case-insensitive match: "1" maps to LGBTQI and "2" to Suicide, so helplineType "2" shows
        // "Suicide Helplines" and sends groupName "Suicide"; any other value, such as "3", falls
        // to the Stress branch.
        if (HelpLine_activity.helplineType.equalsIgnoreCase("1")){

            selectedHelplineType.setText("LGBTQI Support");
            callApiForHelpline("LGBTQI");
        }else if (HelpLine_activity.helplineType.equalsIgnoreCase("2")){

            selectedHelplineType.setText("Suicide Helplines");
            callApiForHelpline("Suicide");
        }else {

            selectedHelplineType.setText("Stress Helplines");
            callApiForHelpline("Stress");
        }
        return view;
    }

    private void init(View view) {
        helplineListView = view.findViewById(R.id.helplineListView);
        selectedHelplineType = view.findViewById(R.id.selectedHelplineType);
    }

    //calling helpline api
    private void callApiForHelpline(String helplineType){
        // Closed again by whichever listener runs, success or error.
        Methods.showProgress(getActivity(), "Please wait...");
        //set json data for sending to server
        try {
            // jsonBody is a field, so a repeated call replaces the "groupName" value rather than
            // adding a second key.
            jsonBody.put("groupName", helplineType);
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(Request.Method.POST, WebApiUrl.helpLineListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                // The response can arrive after the fragment is detached; the dialog is closed
                // first so it never lingers, then nothing else runs.
                if (getActivity() == null) return;
                Gson gson = new Gson();
                helpLineResponse = gson.fromJson(response,HelpLineResponse.class);
                // The statusCode inside the parsed body, not the HTTP status, decides success.
                if (helpLineResponse.getStatusCode()==200){

                    helpLineData = helpLineResponse.getData();
                    // A 200 with an empty list shows the server message and sets no adapter, so
                    // the list stays blank.
                    if (helpLineData.size()>0) {
                        helplineAdapter = new HelplineAdapter(getContext(),helpLineData);
                        helplineListView.setAdapter(helplineAdapter);
                    }else {
                        Methods.showShortToast(getContext(),helpLineResponse.getMessage());
                    }
                }else {
                    Methods.showShortToast(getContext(),helpLineResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                // NoConnectionError is a subclass of NetworkError and takes the network branch;
                // parse and auth errors fall to the generic message.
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
                    // Volley sends these UTF-8 bytes as the POST body; a null requestBody sends an
                    // empty body.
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

        // No custom retry policy is set, so Volley's default timeout and retry apply to this
        // request.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(request);

    }
}
