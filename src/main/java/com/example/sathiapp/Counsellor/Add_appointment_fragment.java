/*
 * Lets a counsellor pick a day on a calendar and publish appointment slots for it. Selecting a day
 * posts the user id and that day to the availability endpoint. On success it opens a dialog
 * listing the returned times, and confirming with at least one time checked posts the chosen times
 * with the day to the add-appointments endpoint. The request methods share jsonBody, requestBody
 * and selectedDate. Each request shows a progress indicator, goes through the Volley singleton
 * queue, parses its reply with Gson and stops before touching the UI if the fragment is no longer
 * attached.
 */
package com.example.sathiapp.Counsellor;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorTimeAvailabilityData;
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorTimeAvailabilityResponse;
import com.example.sathiapp.ModelClasses.BookNowResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_appointment_fragment extends Fragment {

    private View view;
    private MaterialCalendarView calendarView;
    public List<Integer> roleIdList;
    public int roleId;
    /**
     * Set to "saathi" each time the time dialog opens.
     */
    public String roleName = "";
    private String selectedTime;
    /**
     * The last serialised body; each request's getBody sends whatever this holds when Volley asks
     * for it.
     */
    private String requestBody;
    /**
     * One object shared by all request methods. A put replaces a key of the same name, and keys
     * set by one method, such as AvailableTimes, stay in the object for later requests.
     */
    private JSONObject jsonBody = new JSONObject();
    /**
     * Times returned by the availability call for the selected day, handed to the dialog's list
     * adapter.
     */
    private List<CounsellorTimeAvailabilityData> timeData;
    /**
     * Filled by the availability-count response and scanned for entries whose count isn't "0".
     */
    private List<CounsellorTimeAvailabilityData> countTimeAvailability;
    /**
     * Written by both calendar listeners in d-M-yyyy form without zero padding, and sent as
     * appointmentDate when the times are submitted.
     */
    private String selectedDate;

    public Add_appointment_fragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.counsellor_addappointment_fragment_layout, container, false);
        init(view);

        // Today is found by formatting the current instant as UTC text and parsing it back with
        // the Date(String) constructor, which reads it in the device's zone. The preselected day
        // is therefore the UTC calendar day.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date today = new Date(formatter.format(date));
        // Only marks the day as selected. It does not fire onDateSelected, so no times are fetched
        // until the user taps a day.
        calendarView.setSelectedDate(today);
        calendarView.setSelectionColor(Color.GRAY);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                // The month is stored zero-based, hence the +1. Day 5 with month value 2 gives
                // "5-3-" followed by the year.
                int date1 = date.getDay();
                int month1 = date.getMonth()+1;
                int year1 = date.getYear();
                selectedDate = date1 + "-" + month1 + "-" + year1;

                // Each tap triggers a fresh availability request for that day.
                callApiForGetTime(selectedDate);

            }
        });
        // Paging to another month overwrites selectedDate with the day of the CalendarDay it
        // reports, but fetches nothing.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                int date1 = date.getDay();
                int month1 = date.getMonth()+1;
                int year1 = date.getYear();
                selectedDate = date1 + "-" + month1 + "-" + year1;
            }
        });
        return view;
    }

    private void init(View view) {
        calendarView = view.findViewById(R.id.calendarView);

    }

    /**
     * Builds a titleless, non-cancelable dialog listing the given times. It can only be closed
     * through its OK or Cancel controls, not with back or an outside tap.
     */
    private void showRadioButtonDialog(final List<CounsellorTimeAvailabilityData> timeArray) {
        roleName = "saathi";
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.counsellor_multiple_timeselection_layout);
        dialog.setTitle("Select Role");
        dialog.setCancelable(false);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText("Select Your Time");

        ListView mListView = (ListView) dialog.findViewById(R.id.list_item);
        // Times are shown and checked through Counsellor_timelist_adapter, which holds the checked
        // times in its static selectedTimesArr.
        mListView.setAdapter(new Counsellor_timelist_adapter(getActivity(), timeArray));
        TextView ok = (TextView) dialog.findViewById(R.id.tv_dialog_ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK proceeds only when the adapter's static array holds at least one time.
                // Otherwise the dialog stays open with a prompt, so an empty submission is never
                // sent.
                if (Counsellor_timelist_adapter.selectedTimesArr.length()>0) {
                    dialog.dismiss();
                    callApiForAddAppointment(Counsellor_timelist_adapter.selectedTimesArr);
                } else {
                    Methods.showShortToast(getActivity(), "Select Your Time");

                }

            }
        });
        dialog.show();
    }
    /**
     * Fetches the counsellor's available times for the given day and, on a 200 status, opens the
     * time-selection dialog with them.
     */
    private void callApiForGetTime(String selectedDate) {

        Methods.showProgress(getActivity(), "Please wait...");

        try {
            // Overwrites userId and appointmentDate in the shared body. Any other keys already
            // present are sent too.
            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("appointmentDate", selectedDate);
            //////////////////////////////////////
            /////Set Request body to string ///////////////
            ////////////////////////////////////
            requestBody = jsonBody.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //////////////////////////////////////
        /////Make Request Body for Volley ///////////////
        ////////////////////////////////////
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.getCounsellorTimeAvailability,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Methods.cloaseProgress();
                        // The progress indicator is closed first, then the callback stops if the
                        // fragment has been detached, since getActivity would be null for the
                        // dialog.
                        if (getActivity() == null) return;
                        Gson gson = new Gson();
                        CounsellorTimeAvailabilityResponse timeResponse = gson.fromJson(response, CounsellorTimeAvailabilityResponse.class);
                        // Only statusCode 200 opens the dialog. Any other status closes the
                        // progress indicator and shows nothing.
                        if (timeResponse.getStatusCode() == 200) {
                            timeData = timeResponse.getData();
                            showRadioButtonDialog(timeData);

                        }

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;

                // HTTP error statuses, timeouts and connection failures each get their own toast.
                // Any other VolleyError gets a generic one.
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
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {

                    // The body is the JSON text encoded as UTF-8. A null requestBody sends no
                    // body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    return null;
                }
            }

        };
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Submits the times checked in the dialog for selectedDate, then shows the server's message.
     * The dialog is titled "Appointments Confirmed" only when statusCode is 200.
     */
    private void callApiForAddAppointment(JSONArray selectedTimesArr) {

        Methods.showProgress(getActivity(), "Please wait...");

        try {

            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("appointmentDate", selectedDate);
            // The JSONArray is embedded as a nested array under AvailableTimes in the same body.
            jsonBody.put("AvailableTimes", selectedTimesArr);
            //////////////////////////////////////
            /////Set Request body to string ///////////////
            ////////////////////////////////////
            requestBody = jsonBody.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //////////////////////////////////////
        /////Make Request Body for Volley ///////////////
        ////////////////////////////////////
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.addNewAppointments,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Methods.cloaseProgress();
                        if (getActivity() == null) return;
                        Gson gson = new Gson();
                        BookNowResponse bookNowResponse = gson.fromJson(response, BookNowResponse.class);
                        String message, title;
                        // Both branches show the server's message. Only the title differs, so a
                        // non-200 reply appears as an untitled dialog.
                        if (bookNowResponse.getStatusCode() == 200) {
                            message = bookNowResponse.getMessage();
                            title = "Appointments Confirmed";

                        } else {
                            message = bookNowResponse.getMessage();
                            title = "";

                        }
                        Methods.showCustomDialog(getActivity(), message, title,
                                new CustomDialogClickListner() {
                                    @Override
                                    public void yes() {

                                    }

                                    @Override
                                    public void negativeListner() {

                                    }
                                });

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;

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
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {

                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    return null;
                }
            }

        };
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Requests per-day availability counts for the given day from the count endpoint and scans the
     * returned entries.
     */
    private void callApiForAddTimeAvailabilityCount(String selectedDate) {
        Methods.showProgress(getActivity(), "Please wait...");

        try {
            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("appointmentDate", selectedDate);
            //////////////////////////////////////
            /////Set Request body to string ///////////////
            ////////////////////////////////////
            requestBody = jsonBody.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //////////////////////////////////////
        /////Make Request Body for Volley ///////////////
        ////////////////////////////////////
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.counsellorAddTimeAvailabilityCount,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Methods.cloaseProgress();
                        if (getActivity() == null) return;
                        Gson gson = new Gson();
                        CounsellorTimeAvailabilityResponse timeResponse = gson.fromJson(response, CounsellorTimeAvailabilityResponse.class);
                        if (timeResponse.getStatusCode() == 200) {
                            countTimeAvailability = timeResponse.getData();
                            for (int i = 0; i < countTimeAvailability.size(); i++) {
                                // Entries whose count text is "0" (compared ignoring case) are
                                // skipped. All others have their AvailabilityDate parsed.
                                if (!countTimeAvailability.get(i).getTotNoOfAval().equalsIgnoreCase("0")) {
                                    String eventDate = countTimeAvailability.get(i).getAvailabilityDate();
                                    DateFormat formatter;
                                    formatter = new SimpleDateFormat("dd/MM/yyyy");
                                    Date date = new Date();
                                    try {
                                        // Parsed as dd/MM/yyyy. On a parse failure the exception
                                        // is printed and date keeps the current time.
                                        date = formatter.parse(eventDate);
                                    } catch (Exception e) {
                                        System.out.println("Excep" + e);
                                    }

                                    // Each non-zero entry sets the calendar's selection colour to
                                    // gray. No day is selected or marked here.
                                    calendarView.setSelectionColor(Color.GRAY);
                                }

                            }
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;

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
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {

                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    return null;
                }
            }

        };
        // Uses the same app-wide Volley queue as the other requests, so callbacks arrive on the
        // main thread.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);
    }
}
