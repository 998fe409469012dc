/*
 * Shows a counsellor's upcoming appointments. When the view is created it finds the ListView and
 * posts conusellorId to the booked-appointment endpoint. A 200 reply with at least one booking
 * puts an Upcoming_appointment_adapter on the list, passing the ListView so the adapter can
 * refresh it after a reschedule. An empty list or any other status shows the server's message, and
 * a failed request shows a toast chosen by the error's type.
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
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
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

public class Upcoming_appointment_fragment extends Fragment {

    private View view;
    private ListView upcomingAppointmentListView;
    private CounsellorBookingListResponse counsellorBookingListResponse;
    private JSONObject jsonBody = new JSONObject();
    private String requestBody;
    /**
     * Holds the last list the server returned; the adapter is built over this same list.
     */
    private List<CounsellorBookingListData> counsellorBookingListData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.counsellor_upcomingappointment_fragment_layout,container, false);
        init(view);
        // The request is queued on every onCreateView, so recreating the view fetches the list
        // again.
        callApiForUpcomingAppointment();

        return view;
    }

    private void init(View view)
    {
        // This must run before the request is queued, since the response callback sets the adapter
        // on this view.
        upcomingAppointmentListView = (ListView)view.findViewById(R.id.upcomingAppointmentListView);
    }


    private void callApiForUpcomingAppointment()
    {
        // Paired with Methods.cloaseProgress, which runs first in both callbacks.
        Methods.showProgress(getActivity(),"Please wait...");
        try
        {
            // jsonBody is a field that is never reset. Each call overwrites the same conusellorId
            // key, so the body keeps a single key.
            jsonBody.put("conusellorId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.bookedAppointmentListForConusellor, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Methods.cloaseProgress();
                // The reply can arrive after the fragment is detached. With no activity the
                // callback stops here, after closing the progress and before any use of
                // getContext.
                if (getActivity() == null) return;
                Gson gson = new Gson();
                counsellorBookingListResponse = gson.fromJson(response, CounsellorBookingListResponse.class);
                if(counsellorBookingListResponse.getStatusCode() == 200)
                {
                    counsellorBookingListData = counsellorBookingListResponse.getData();
                    // With an empty list no adapter is set, so the ListView keeps whatever adapter
                    // it had before, if any.
                    if (counsellorBookingListData.size() > 0)
                    {
                        Upcoming_appointment_adapter upcoming_appointment_adapter = new Upcoming_appointment_adapter(getContext(), counsellorBookingListData, upcomingAppointmentListView);
                        upcomingAppointmentListView.setAdapter(upcoming_appointment_adapter);
                    }
                    else
                    {
                        Methods.showShortToast(getContext(),counsellorBookingListResponse.getMessage());
                    }


                }
                else
                {
                    Methods.showShortToast(getContext(),counsellorBookingListResponse.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Methods.cloaseProgress();
                // Same detach check as in the success path, so no toast is built without an
                // activity.
                if (getActivity() == null) return;
                if (error instanceof ServerError) {
                    Methods.showShortToast(getActivity(),"Server Error try again...");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(getActivity(),"Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(getActivity(),"No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(getActivity(),"Oop's something went wrong please try again...");
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Returns the UTF-8 bytes of the stored body; a null requestBody sends no
                    // body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };

        // Queued through the app's VolleySingaleton queue, with the activity as its context.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);



    }
}
