/*
 * Shows the user's reminders in one ListView, with counsellor appointments in the first rows and
 * community challenge entries after them, each challenge found by subtracting the appointment
 * count from the row position. Each row's button opens a confirm or info dialog, and a confirmed
 * cancel posts a JSON request through the shared Volley queue. A response with status 200 triggers
 * a reload of the reminder list, which installs a fresh adapter on the same ListView. All three
 * request methods share the jsonBody and requestBody fields: each fills them before queuing, and
 * getBody reads requestBody when Volley sends. A progress dialog opens before each request and
 * closes first in both the success and the error listener.
 */
package com.example.sathiapp.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.example.sathiapp.ModelClasses.ReminderAppointmentData;
import com.example.sathiapp.ModelClasses.ReminderResponse;
import com.example.sathiapp.ModelClasses.ReminderVolunteerData;
import com.example.sathiapp.ModelClasses.VolunteerNowResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list adapter for the reminder screen; it also issues the cancel and reload calls for the
 * rows it shows.
 */
public class ReminderAdapter extends BaseAdapter {
    private int positionOfIndex;
    /**
     * Shared by all three request methods; put replaces a key of the same name, and keys added by
     * earlier calls stay in the object.
     */
    private JSONObject jsonBody = new JSONObject();
    /**
     * JSON text of jsonBody saved when a request is built and read later by that request's
     * getBody.
     */
    private String requestBody;
    private Context context;
    private  List<ReminderAppointmentData>data;
    private  List<ReminderVolunteerData> volunteerData;
    /**
     * Captured once in the constructor, so this adapter's split between appointment and challenge
     * rows is fixed for its lifetime.
     */
    private int volunteerSize;
    private int appointmentSize;
    /**
     * Recomputed at the start of each getView and changed while binding and clicking; nothing
     * outside this class reads it.
     */
    private int combindSize;
    private FragmentTransaction transaction;
    private Fragment fragment;
    /**
     * The ListView this adapter fills; a successful reload sets a new adapter on it.
     */
    private ListView listView;

    /**
     * Both lists must be non-null, because their sizes are read here at once.
     */
    public ReminderAdapter(Context context, List<ReminderAppointmentData> data, List<ReminderVolunteerData> volunteerData, ListView listView) {
        this.context = context;
        this.data=data;
        this.volunteerData=volunteerData;
        this.appointmentSize=data.size();
        this.volunteerSize=volunteerData.size();
        this.combindSize=data.size()+volunteerData.size();
        this.listView=listView;
    }

    @Override
    public int getCount() {
        // Reads the live list sizes on every call, while the size fields keep the counts from
        // construction.
        return data.size()+volunteerData.size();
    }

    /**
     * Rows read their data by position in getView, so neither getItem nor getItemId is relied on.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View rowview, ViewGroup parent) {
        ViewHolder holder;
        // Reset for every row so the decrements made while binding the previous row don't carry
        // over.
        combindSize=data.size()+volunteerData.size();
        if (rowview == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout parameters on the layout's root are not applied.
            rowview = inflater.inflate(R.layout.reminder_list_layout, null);
            holder.txtTiming = (TextView)rowview.findViewById(R.id.txtTiming);
            holder.txtDate=(TextView)rowview.findViewById(R.id.txtDate);
            holder.txtOrganizationNameHeading=(TextView)rowview.findViewById(R.id.txtOrganizationNameHeading);
            holder.txtOrganizationName=(TextView)rowview.findViewById(R.id.txtOrganizationName);
           holder.txtOrganizationHeading=(TextView)rowview.findViewById(R.id.txtOrganizationHeading);
           holder.cancelAppointmentImage=(TextView)rowview.findViewById(R.id.cancelAppointmentImage);
           holder.cancelLinearLayout=(LinearLayout)rowview.findViewById(R.id.cancelLinearLayout);
           holder.txtCommunityInstructions=(TextView)rowview.findViewById(R.id.txtCommunityInstructions);
           holder.bottomLineView=(TextView)rowview.findViewById(R.id.bottomLineView);

            // The holder travels with the row view, so a recycled row skips the findViewById
            // lookups.
            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }

        // A new listener is set on every bind, so a recycled row's button acts on the position it
        // now shows, captured as a final parameter.
        holder.cancelAppointmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows below appointmentSize are appointments; for example, with 2 appointments,
                // rows 0 and 1 are appointments and row 3 is volunteerData.get(1).
                if(appointmentSize>position){

                    // A rescheduled appointment (matched case-insensitively) only gets an info
                    // dialog and no cancel request.
                    if (data.get(position).getAppointmentStatus().equalsIgnoreCase("ReScheduled")){
                        Methods.showCustomDialog(context, "Counsellor would like to reschedule.Please create a new appointment.", "Message", new CustomDialogClickListner() {
                            @Override
                            public void yes() {

                            }

                            @Override
                            public void negativeListner() {

                            }
                        });

                    }else {
                        Methods.showCustomPupUp(context, "Are you sure you want to cancel the appointment?", "Alert!", new CustomDialogClickListner() {
                            @Override
                            public void yes() {
                                // Restores the combined count before choosing which list to cancel
                                // from, since the row's binding may have lowered it.
                                combindSize=appointmentSize+volunteerSize;

                                if(appointmentSize>position){
                                    ReminderAppointmentData reminderAppointmentData=data.get(position);
                                    callApiForCancelAppointment(reminderAppointmentData);
                                }else {
                                    // volunteerSize is never negative, so after the reset above
                                    // this check holds.
                                    if(combindSize>=appointmentSize){
                                        ReminderVolunteerData reminderVolunteerData=volunteerData.get(position-appointmentSize);
                                        callApiForCancelVolunteer(reminderVolunteerData);

                                    }
                                }

                            }

                            @Override
                            public void negativeListner() {

                            }
                        });
                    }


                }else {

                    // Lowers the shared count before the dialog opens; the yes callback resets it
                    // before using it.
                    if(combindSize>=appointmentSize){
                        combindSize=combindSize-1;
                    }
                    // This branch is only reached for challenge rows, so confirming cancels
                    // volunteerData.get(position - appointmentSize).
                    Methods.showCustomPupUp(context, "Are you sure you want to cancel the challenge?", "Alert!", new CustomDialogClickListner() {
                        @Override
                        public void yes() {
                            // Same reset as in the appointment dialog, so the index check below
                            // sees the full count.
                            combindSize=appointmentSize+volunteerSize;

                            if(appointmentSize>position){
                                ReminderAppointmentData reminderAppointmentData=data.get(position);
                                callApiForCancelAppointment(reminderAppointmentData);
                            }else {

                                if(combindSize>=appointmentSize){

                                    ReminderVolunteerData reminderVolunteerData=volunteerData.get(position-appointmentSize);
                                    callApiForCancelVolunteer(reminderVolunteerData);

                                }

                            }

                        }

                        @Override
                        public void negativeListner() {

                        }
                    });
                }

            }
        });

        positionOfIndex=position;
        // Shown on every bind, since no path in this method hides it.
        holder.cancelLinearLayout.setVisibility(View.VISIBLE);
        if(appointmentSize>position){

            // Only the first appointment row carries the "Counsellor Connect" heading; other rows
            // hide it so a recycled first row doesn't keep it.
            if(position==0){

                holder.txtOrganizationHeading.setVisibility(View.VISIBLE);
                holder.txtOrganizationHeading.setText("Counsellor Connect");
            }else {
                holder.txtOrganizationHeading.setVisibility(View.GONE);
            }
            // Day and date are joined with a comma and a space into one label.
            String dayAndDate=data.get(position).getAppointmentDay()+", "+data.get(position).getAppointmentDate();
            holder.txtTiming.setText(data.get(position).getAppointmentTime());
            holder.txtDate.setText(dayAndDate);
            holder.txtOrganizationNameHeading.setText("Counsellor");
            holder.txtOrganizationName.setText(data.get(position).getConusellorName());
            holder.txtCommunityInstructions.setVisibility(View.GONE);
            holder.bottomLineView.setVisibility(View.GONE);
            // The button label follows the same case-insensitive status check the click handler
            // uses, so "ReScheduled" rows show that word instead of "Cancel".
            if (data.get(position).getAppointmentStatus().equalsIgnoreCase("ReScheduled")){
                holder.cancelAppointmentImage.setText("ReScheduled");
            }else {
                holder.cancelAppointmentImage.setText("Cancel");
            }
        }else {

            // Challenge rows are bound only inside this check, which uses the count reset at the
            // top of this method.
            if(combindSize>=appointmentSize){

                // The first challenge row sits right after the last appointment; with 2
                // appointments it is row 2, bound from volunteerData.get(0), and it alone shows
                // the section heading, instructions and divider.
                if(position==appointmentSize){

                    holder.txtOrganizationHeading.setVisibility(View.VISIBLE);
                    holder.txtOrganizationHeading.setText("Community Challenges");
                    holder.txtTiming.setText(volunteerData.get(position-appointmentSize).getTimings());
                    holder.txtDate.setText(volunteerData.get(position-appointmentSize).getDuration());
                    holder.txtOrganizationNameHeading.setText("NGO");
                    holder.txtOrganizationName.setText(volunteerData.get(position-appointmentSize).getNgoName());
                    holder.txtCommunityInstructions.setVisibility(View.VISIBLE);
                    holder.bottomLineView.setVisibility(View.VISIBLE);
                    // Together with the decrement below, the first challenge row lowers the count
                    // twice; the reset at the top of getView undoes both for the next row.
                    combindSize=combindSize-1;

                }else {
                    // Other challenge rows hide the heading, instructions and divider so a
                    // recycled first row doesn't show them.
                    holder.txtOrganizationHeading.setVisibility(View.GONE);
                    holder.txtCommunityInstructions.setVisibility(View.GONE);
                    holder.bottomLineView.setVisibility(View.GONE);
                }

                // Runs for every challenge row, so the first row's text is set twice with the same
                // values.
                holder.txtTiming.setText(volunteerData.get(position-appointmentSize).getTimings());
                holder.txtDate.setText(volunteerData.get(position-appointmentSize).getDuration());
                holder.txtOrganizationNameHeading.setText("NGO");
                holder.txtOrganizationName.setText(volunteerData.get(position-appointmentSize).getNgoName());
                combindSize=combindSize-1;
                // Challenge rows always show "Cancel"; unlike appointments, they have no
                // rescheduled label.
                holder.cancelAppointmentImage.setText("Cancel");

            }
        }

        return rowview;

    }

    /**
     * Caches one row's child views, stored as the row's tag.
     */
    private class ViewHolder {
        private TextView txtTiming;
        private TextView txtDate;
        private TextView txtOrganizationNameHeading;
        private TextView txtOrganizationName;
        private TextView txtOrganizationHeading;
        private TextView cancelAppointmentImage;
        private LinearLayout cancelLinearLayout;
        private TextView txtCommunityInstructions;
        private TextView bottomLineView;
    }

    /**
     * Posts userId, conusellorId and bookingId as JSON to cancel one appointment, then shows the
     * server's message whatever status it returns.
     */
    private void callApiForCancelAppointment(final ReminderAppointmentData data) {
        Methods.showProgress(context,"Please wait...");
        try {
            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("conusellorId", data.getConusellorId());
            jsonBody.put("bookingId",data.getBookingId());
            // Stored in the field because getBody runs later, when Volley sends the request, not
            // while this method runs.
            requestBody = jsonBody.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.cancelAppointmentUrl , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                Gson gson=new Gson();
                // The status code checked below comes from the parsed JSON body, not from the HTTP
                // status.
                VolunteerNowResponse volunteerNowResponse=gson.fromJson(response,VolunteerNowResponse.class);
                if(volunteerNowResponse.getStatusCode()==200){
                    // The reload is asynchronous, so the dialog below opens before the refreshed
                    // list arrives.
                    callApiForReminder();

                }
                // Shown for any parsed status code, with the server's own message as the text.
                Methods.showCustomDialog(context, volunteerNowResponse.getMessage(), "Appointment Cancelled", new CustomDialogClickListner() {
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
                // Server errors get a dialog; timeouts, network failures and anything else get
                // short toasts.
                if (error instanceof ServerError) {
                    Methods.showCustomDialog(context, "Cancel appointment", "Message", new CustomDialogClickListner() {
                        @Override
                        public void yes() {

                        }

                        @Override
                        public void negativeListner() {

                        }
                    });
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(context,"Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(context,"No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(context,"Oop's something went wrong please try again...");
                }
            }
        }) {
            // Sends requestBody as UTF-8 bytes; a null requestBody sends no body.
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }
            // Marks the body as JSON, in place of Volley's default form-encoded content type.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };
        // Added to the app-wide queue from the singleton; Volley delivers the listeners' callbacks
        // on the main thread, where dialogs and toasts can be shown.
        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);
    }
    /**
     * Same flow as the appointment cancel, but it posts userId and volunteerId for one challenge
     * entry and titles its dialog "Challenge Cancelled".
     */
    private void callApiForCancelVolunteer(ReminderVolunteerData data) {

        Methods.showProgress(context,"Please wait...");
        try {
            // Writes into the shared jsonBody, so keys earlier calls put there are sent along too.
            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("volunteerId",data.getVolunteerId());
            requestBody = jsonBody.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.cancelWomenEmpowermentUrl , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                Gson gson=new Gson();
                VolunteerNowResponse volunteerNowResponse=gson.fromJson(response,VolunteerNowResponse.class);
                // As with appointments, a body status of 200 triggers the list reload, and the
                // dialog follows in every parsed case.
                if(volunteerNowResponse.getStatusCode()==200){
                    callApiForReminder();

                }
                Methods.showCustomDialog(context, volunteerNowResponse.getMessage(), "Challenge Cancelled", new CustomDialogClickListner() {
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
                // Only the server-error dialog text differs from the appointment version; the
                // toasts match.
                if (error instanceof ServerError) {
                    Methods.showCustomDialog(context, "Cancel community challenges", "Message", new CustomDialogClickListner() {
                        @Override
                        public void yes() {

                        }

                        @Override
                        public void negativeListner() {

                        }
                    });
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(context,"Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(context,"No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(context,"Oop's something went wrong please try again...");
                }
            }
        }) {
            // Reads the shared requestBody field at send time, as the other two requests do.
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
        // Queued like the other requests; nothing here waits for the result.
        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Reloads the reminder list by posting userId, then replaces this adapter on the ListView with
     * one built from the new lists.
     */
    private void callApiForReminder() {

        Methods.showProgress(context,"Please wait...");
        try {
            // Only userId is set here; the body is whatever jsonBody holds after this put.
            jsonBody.put("userId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.reminderListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                Gson gson=new Gson();
                // Parsed with Gson into ReminderResponse, whose body status code decides which
                // path runs.
                ReminderResponse reminderResponse=gson.fromJson(response,ReminderResponse.class);
                if(reminderResponse.getStatusCode()==200){

                    List<ReminderAppointmentData> data;
                    List<ReminderVolunteerData> volunteerData;
                    // Both lists are read from the response and used without null checks, so the
                    // empty-list test below needs them present.
                    data=reminderResponse.getData();
                    volunteerData=reminderResponse.getVolunteerData();
                    // When both lists come back empty the message is shown and the list is
                    // emptied.
                    if(data.size()==0&&volunteerData.size()==0){
                        Methods.showShortToast(context,reminderResponse.getMessage());
                        listView.setAdapter(new ReminderAdapter(context,data,volunteerData,listView));

                    }else {
                        // A new adapter is needed because this one fixed its section sizes when it
                        // was built.
                        ReminderAdapter reminderAdapter=new ReminderAdapter(context,data,volunteerData,listView);
                        notifyDataSetChanged();
                        listView.setAdapter(reminderAdapter);
                    }

                }else {
                    // A non-200 status leaves the current adapter and rows in place and only shows
                    // the server's message.
                    Methods.showShortToast(context,reminderResponse.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each error type ends in a toast; no dialog is used on this path.
                Methods.cloaseProgress();
                if (error instanceof ServerError) {
                    Methods.showShortToast(context,"Server Error try again...");

                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(context,"Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(context,"No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(context,"Oop's something went wrong please try again...");
                }
            }
        }) {
            // Same UTF-8 encoding of the shared requestBody as the cancel requests.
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
        // Queued on the same singleton queue as the cancel requests that call it.
        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);
    }

}
