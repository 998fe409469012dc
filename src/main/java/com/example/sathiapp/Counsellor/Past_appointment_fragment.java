/*
 * Fragment that, when its view is created, requests the logged-in counsellor's past appointments
 * and fills the list with a Past_appointment_adapter. The request sends the counsellor id from
 * PreferenceUtils as a JSON POST body, with a 90-second socket timeout. The progress dialog opened
 * before sending is closed first in both the success and the error path. Callbacks then return
 * early when the fragment has no activity, so a late response after detaching touches no views.
 * The ListView is handed to the adapter so that saving a note from a row can reload the list
 * itself.
 */
package com.example.sathiapp.Counsellor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorBookingListData;
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorBookingListResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Past_appointment_fragment  extends Fragment {

    private ListView pastAppointmentListView;

    private View view;

    private JSONObject jsonBody = new JSONObject();

    private String requestBody;
  /**
   * The most recent list parsed from the server; it is passed by reference to the adapter.
   */
  private List<CounsellorBookingListData> counsellorBookingListData;

  private CounsellorBookingListResponse counsellorBookingListResponse;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.counsellor_pastappointment_fragment_layout, container, false);
        init(view);
        // Runs on every onCreateView, so the list is fetched again whenever the fragment's view is
        // rebuilt.
        callApiForPastAppointment();
        return view;
    }

    private void init(View view) {
        pastAppointmentListView = (ListView) view.findViewById(R.id.pastAppointmentListView);
    }

    /**
     * Opens a progress dialog, builds {"conusellorId": id} into requestBody, and queues the POST.
     */
    private void callApiForPastAppointment() {
        Methods.showProgress(getActivity(),"Please wait...");
        try {
            jsonBody.put("conusellorId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.pastBookedAppointmentConusellor, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                // This check comes after cloaseProgress, so the dialog is dismissed even when the
                // fragment has already detached.
                if (getActivity() == null) return;
                Gson gson = new Gson();
                counsellorBookingListResponse = gson.fromJson(response,CounsellorBookingListResponse.class);

                if(counsellorBookingListResponse.getStatusCode() == 200){
                    counsellorBookingListData = counsellorBookingListResponse.getData();
                    // An empty list only shows the server message and sets no adapter, so the
                    // ListView keeps whatever it already had, which is nothing for a freshly
                    // created view.
                    if(counsellorBookingListData.size() > 0){
                        Past_appointment_adapter past_appointment_adapter = new Past_appointment_adapter(getContext(),counsellorBookingListData, pastAppointmentListView);
                        pastAppointmentListView.setAdapter(past_appointment_adapter);
                    }else{
                        Methods.showShortToast(getContext(), counsellorBookingListResponse.getMessage());
                    }
                }else{
                    Methods.showShortToast(getContext(), counsellorBookingListResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                if(error instanceof ServerError){
                    Methods.showShortToast(getActivity(), "Server Error try again...");
                }else if(error instanceof TimeoutError){
                    Methods.showShortToast(getActivity(), "Timeout please try again...");
                }else if(error instanceof NetworkError){
                    Methods.showShortToast(getActivity(), "No internet Please check internet connection...");
                }else {
                    Methods.showShortToast(getActivity(), "Oop's something went wrong please try again...");
                }
            }
        }){
            // Sends the JSON string as UTF-8 bytes; a null requestBody means no body.
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }


        };

        // With Volley's default single retry and backoff multiplier of 1, the first attempt waits
        // 90000 ms and the retry 180000 ms before the error listener runs.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // The request goes through the shared Volley queue, which is fetched with the hosting
        // activity as context.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);

    }
}
