/*
 * Loads the availability entries of the counsellor picked on the counsellor list and shows them in
 * a ListView. onCreateView sets index to 0 and calls callApiForBookAppointment, which reads the
 * static CounsellorAdapter.selectedCousellorData, puts the counsellor's name on screen and POSTs
 * that counsellor's id as JSON. The response is parsed with Gson; a status of 200 with at least
 * one entry fills the list, while an empty list or any other status shows the server's message as
 * a toast. Volley errors are mapped to toasts by type.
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
import android.widget.ImageView;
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
import com.example.sathiapp.Adapters.BookAppointmentAdapter;
import com.example.sathiapp.Adapters.CounsellorAdapter;
import com.example.sathiapp.ModelClasses.BookAppointmentData;
import com.example.sathiapp.ModelClasses.BookAppointmentResponse;
import com.example.sathiapp.ModelClasses.CounsellorData;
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

public class BookAppointment_fragment extends Fragment {

    private InternetConnectionDetector icd;
    private ListView appointmentListData;
    private View view;
    private TextView txtCousellorName;
    private ImageView btnNext,btnPrevious;
    /**
     * Held in fields so the last parsed response and its entries stay reachable after the callback
     * returns.
     */
    private BookAppointmentResponse appointmentResponse;
    private List<BookAppointmentData> appointmentData;
    private BookAppointmentAdapter bookAppointmentAdapter;
    private int index;

    //url request
    private JSONObject jsonBody = new JSONObject();
    private String requestBody;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.book_appointment_layout,container,false);
        init(view);
        index = 0;
        callApiForBookAppointment();
        appointmentListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        return view;

    }

    private void init(View view) {
        appointmentListData = view.findViewById(R.id.bookAppointmentListView);
        txtCousellorName = view.findViewById(R.id.txtCounsellorName);
    }

    //calling counsellor availability api
    private void callApiForBookAppointment(){
        // Shown before the null check, which is why the early exit below has to close it again.
        Methods.showProgress(getActivity(), "Please wait...");
        // Reads the static selection from the counsellor list. After the process was restarted
        // there is none, and the screen closes back to the list.
        CounsellorData data = CounsellorAdapter.selectedCousellorData;
        if (data == null) {
            // The dialog is already on screen, so it must be closed before leaving or it would
            // stay up over the next screen.
            Methods.cloaseProgress();
            // finish() closes the whole host activity, not just this fragment; getActivity() is
            // not null here because this runs from onCreateView.
            getActivity().finish();
            return;
        }
        // The name is shown at once, before the request returns, so it appears even when the
        // request later fails.
        txtCousellorName.setText(data.getName());
        //set json data for sending to server
        try {
            // Only the counsellor id is sent; because jsonBody is a field, a second call replaces
            // the value under the same key.
            jsonBody.put("conusellorId", data.getConusellorId());
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(Request.Method.POST, WebApiUrl.counsellorAvailability, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                // The fragment may have been detached while the request was in flight; the dialog
                // is closed first so it never stays on screen, then nothing else runs.
                if (getActivity() == null) return;
                Gson gson = new Gson();
                appointmentResponse = gson.fromJson(response,BookAppointmentResponse.class);
                // The statusCode inside the parsed body decides success, independent of the HTTP
                // status Volley already accepted.
                if (appointmentResponse.getStatusCode()==200){

                    appointmentData = appointmentResponse.getData();
                    // A 200 with an empty list counts as no availability: the server message is
                    // shown and no adapter is set, so the list stays blank.
                    if (appointmentData.size()>0) {
                        bookAppointmentAdapter = new BookAppointmentAdapter(getContext(),appointmentData);
                        appointmentListData.setAdapter(bookAppointmentAdapter);
                    }else {
                        Methods.showShortToast(getContext(),appointmentResponse.getMessage());
                    }
                }else {
                    Methods.showShortToast(getContext(),appointmentResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                // NoConnectionError is a subclass of NetworkError and takes the network branch;
                // parse and auth errors fall through to the generic message.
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
                // Replaces Volley's default form-encoded type so the server parses the body as
                // JSON.
                return "application/json";
            }
        };

        // Added to the shared queue without a custom retry policy, so Volley's default timeout
        // applies here.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(request);

    }
}
