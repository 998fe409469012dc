/*
 * Fetches the signed-in user's reminders from the server and shows them in a list. onCreateView
 * inflates the layout, sets the host activity's toolbar and title, then posts the user id as JSON
 * with Volley. A 200 reply with at least one appointment or volunteer entry builds a
 * ReminderAdapter over both lists; an empty or non-200 reply shows the server's message as a
 * toast. bindDataForListView turns the three reminder lists into a nested list of string maps, one
 * inner list per kind.
 */
package com.example.sathiapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Adapters.ReminderAdapter;
import com.example.sathiapp.ModelClasses.ReminderAppointmentData;
import com.example.sathiapp.ModelClasses.ReminderGroup;
import com.example.sathiapp.ModelClasses.ReminderResponse;
import com.example.sathiapp.ModelClasses.ReminderSkillShareData;
import com.example.sathiapp.ModelClasses.ReminderVolunteerData;
import com.example.sathiapp.R;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Reminder_fragment extends Fragment
{
    private ListView          reminderListView;
    private View              view;
    private String            requestBody;
    /**
     * Built once per fragment instance and filled with the user id before each request.
     */
    private JSONObject        jsonBody = new JSONObject();
    private List<ReminderAppointmentData> reminderAppointmentData;
    private List<ReminderVolunteerData>   reminderVolunteerData;
    private List<ReminderSkillShareData>  reminderSkillShareData;
    private List<ReminderGroup>           reminderGroupData;
    private ReminderAdapter reminderAdapter;
    private ReminderResponse  reminderResponse;
    /**
     * Three inner lists in order appointment, volunteer, skill share; each map stands for one
     * reminder.
     */
    ArrayList<ArrayList<HashMap<String, String>>> data;
    private Toolbar            toolbar;
    /**
     * Static, so it points at the title view of the activity that most recently created this
     * fragment.
     */
    public static TextView txtTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.reminder_layout, container, false);
        init(view);

        // The toolbar and title live in the host activity's layout, and the cast requires that
        // host to be HomeDashboard_activity.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        ((HomeDashboard_activity) getActivity()).setSupportActionBar(toolbar);
        txtTitle = (TextView) getActivity().findViewById(R.id.tv_title);
        txtTitle.setText("Reminders");

                // Runs on every view creation, so returning to this screen fetches the list again.
                callApiForReminder();

        return view;
    }

    private void init(View view)
    {
        reminderListView = (ListView) view.findViewById(R.id.reminderListView);
    }

    /**
     * Shows a progress dialog, posts the user id to the reminder endpoint and fills the list from
     * the reply.
     */
    private void callApiForReminder()
    {
        Methods.showProgress(getActivity(),"Please wait...");

        try
        {
            jsonBody.put("userId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.reminderListUrl , new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Methods.cloaseProgress();
                // After the progress dialog closes, a fragment that is no longer attached stops
                // here instead of touching views or contexts.
                if (getActivity() == null) return;
                Gson gson = new Gson();
                reminderResponse = gson.fromJson(response, ReminderResponse.class);
                if(reminderResponse.getStatusCode() == 200)
                {
                    reminderAppointmentData = reminderResponse.getData();
                    reminderVolunteerData = reminderResponse.getVolunteerData();
                    // The toast shows only when both lists are empty; one appointment and no
                    // volunteer entries still build the adapter.
                    if(reminderAppointmentData.size() == 0 && reminderVolunteerData.size() == 0)
                    {
                        Methods.showShortToast(getContext(),reminderResponse.getMessage());
                    }
                    else
                    {
                        // The adapter also receives the ListView itself along with both lists.
                        reminderAdapter = new ReminderAdapter(getContext(),reminderAppointmentData,reminderVolunteerData,reminderListView);
                        reminderListView.setAdapter(reminderAdapter);
                    }
                }
                else
                {
                    Methods.showShortToast(getContext(),reminderResponse.getMessage());
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                // Same mapping as elsewhere: server, timeout and network failures get specific
                // toasts, and any other VolleyError gets the generic one.
                if (error instanceof ServerError)
                    Methods.showShortToast(getActivity(), "Server Error try again...");
                else if (error instanceof TimeoutError)
                    Methods.showShortToast(getActivity(), "Timeout please try again...");
                else if (error instanceof NetworkError)
                    Methods.showShortToast(getActivity(), "No internet Please check internet connection...");
                else
                    Methods.showShortToast(getActivity(), "Oop's something went wrong please try again...");
            }
        })
        {
            @Override
            public byte[] getBody() throws AuthFailureError
            {

                try
                {
                    // Sends the JSON text as UTF-8 bytes; a null requestBody sends no body.
                    return requestBody ==  null ? null : requestBody.getBytes("utf-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }
        };

        // Queued on the app-wide Volley queue, so the listeners run later on the main thread.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds data from scratch on each call; every input list must be non-null, since each is
     * walked by size.
     */
    private void bindDataForListView(List<ReminderAppointmentData> reminderAppointmentData,List<ReminderVolunteerData> reminderVolunteerData,List<ReminderSkillShareData> reminderSkillShareData)
    {
        data = new ArrayList<ArrayList<HashMap<String, String>>>();
        ArrayList<String> groupDataGroupName   = new ArrayList<String>();
        // Three fixed group labels; they stay in this local list and are not added to data.
        groupDataGroupName.add("PENSION CONTRIBUTION...");
        groupDataGroupName.add("SAVINGS CONTRIBUTION...");
        groupDataGroupName.add("ANNUITY CONTRIBUTION...");

        ArrayList<HashMap<String , String>> hmAppointmentData = new ArrayList<>();
        ArrayList<HashMap<String , String>> hmVolunteerData = new ArrayList<>();
        ArrayList<HashMap<String , String>> hmSkillShareData = new ArrayList<>();

        // Each appointment becomes a map under the keys conusellorName, appointmentDate,
        // appointmentDay and appointmentTime.
        for(int i = 0; i<reminderAppointmentData.size(); i++)
        {
            HashMap<String,String> mapAppointment = new HashMap<>();
            mapAppointment.put("conusellorName",reminderAppointmentData.get(i).getConusellorName());
            mapAppointment.put("appointmentDate", reminderAppointmentData.get(i).getAppointmentDate());
            mapAppointment.put("appointmentDay" , reminderAppointmentData.get(i).getAppointmentDay());
            mapAppointment.put("appointmentTime",reminderAppointmentData.get(i).getAppointmentTime());
            hmAppointmentData.add(mapAppointment);
        }

        // Volunteer and skill-share items each add an empty map, so their inner lists keep the
        // same count as the input.
        for(int i = 0; i<reminderVolunteerData.size(); i++)
        {
            HashMap<String,String> mapVolunteer = new HashMap<>();
            hmVolunteerData.add(mapVolunteer);
        }

        for(int i = 0; i<reminderSkillShareData.size(); i++)
        {
            HashMap<String,String> mapSkillShare = new HashMap<>();
            hmSkillShareData.add(mapSkillShare);
        }
        // Added in a fixed order, so index 0 is appointments, 1 volunteers and 2 skill shares.
        data.add(hmAppointmentData);
        data.add(hmVolunteerData);
        data.add(hmSkillShareData);
    }
}
