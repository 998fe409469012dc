/*
 * Shows the users returned by the active-user endpoint and opens a chat when an active one is
 * tapped. onCreateView inflates the layout, takes over the host activity's toolbar and title, and
 * then starts the POST request. The list's click listener indexes into activeUserData, which is
 * set only when that request comes back with status 200. The tapped entry goes into the static
 * selectedActiveUserData before ChatActivity starts, and no intent extras are passed. Network
 * failures are reported as short toasts chosen by the Volley error type.
 */
package com.example.sathiapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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
import com.example.sathiapp.Activities.ChatActivity;
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.ChatModule.ChatAdapter.ActiveUserListAdapter;
import com.example.sathiapp.ChatModule.ChatModelClass.ActiveUserData;
import com.example.sathiapp.ChatModule.ChatModelClass.ActiveUserResponse;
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

public class AskQuestion_fragment extends Fragment {

    private ListView activeUserListview;
    private View view;
    /**
     * Static and pointing at a view owned by the host activity rather than this fragment's layout,
     * so it outlives this fragment instance and is reassigned each time onCreateView runs.
     */
    public static TextView txtTitle;
    private Toolbar toolbar;
    /**
     * Null until the list request succeeds; it is the same list handed to the adapter, so adapter
     * positions and indexes here line up one to one.
     */
    private List<ActiveUserData> activeUserData;
    /**
     * Written on every tap, even when the user is not active and no chat opens, so it always holds
     * the last tapped entry.
     */
    public static ActiveUserData selectedActiveUserData;

    //url request variable
    private JSONObject jsonBody = new JSONObject();
    /**
     * Serialized JSON that getBody sends; if building the JSON fails it stays at its previous
     * value, which is null on the first call, and a null body is sent.
     */
    private String requestBody;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ask_question_layout,container,false);

        init(view);
        // The toolbar and title live in the activity's layout, so they are looked up there rather
        // than in view; the cast requires the host to be HomeDashboard_activity, otherwise it
        // throws ClassCastException.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        ((HomeDashboard_activity) getActivity()).setSupportActionBar(toolbar);
        txtTitle = (TextView) getActivity().findViewById(R.id.tv_title);
        txtTitle.setText("Ask Question");
        tapToGetTheActiveUserList();
        //for item click listener
        activeUserListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedActiveUserData = activeUserData.get(position);
                // Only entries whose login status equals "Active", ignoring case, start the chat
                // screen; any other status just updates the stored selection.
                if (activeUserData.get(position).getLoginStatus().equalsIgnoreCase("Active")) {

                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    private void init(View view) {
        activeUserListview = view.findViewById(R.id.activeUserListview);
    }

    //for getting active user list
    private void tapToGetTheActiveUserList(){
        // The progress dialog is closed by whichever listener runs, success or error, so every
        // path out of the request dismisses it.
        Methods.showProgress(getActivity(), "Please wait...");
        try {
            // jsonBody is a field, so a repeated call overwrites the same "userId" key rather than
            // building a new object.
            jsonBody.put("userId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(Request.Method.POST, WebApiUrl.activeUserListURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                // The response can arrive after the fragment has been detached; the dialog is
                // closed first so it never stays up, then the method returns before any call that
                // needs an activity.
                if (getActivity() == null) return;

                Gson gson = new Gson();
                // The whole body is parsed into ActiveUserResponse, and its statusCode field, not
                // the HTTP status, decides which branch runs.
                ActiveUserResponse userResponse = gson.fromJson(response,ActiveUserResponse.class);

                if (userResponse.getStatusCode()==200){

                    activeUserData = userResponse.getData();
                    ActiveUserListAdapter activeUserListAdapter = new ActiveUserListAdapter(getActivity(),activeUserData);
                    activeUserListview.setAdapter(activeUserListAdapter);
                }else {
                    // Any status other than 200 shows a dialog whose two button callbacks are
                    // empty, and the list is left without an adapter.
                    Methods.showCustomDialog(getActivity(), "No upcoming appointments in the next 5 minutes.Please check-in 5 minutes before your booked appointment.", "Alert!", new CustomDialogClickListner() {
                        @Override
                        public void yes() {

                        }

                        @Override
                        public void negativeListner() {

                        }
                    });

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                // NoConnectionError is a subclass of NetworkError and lands in the network branch;
                // parse and auth errors match none of the three types and get the generic message.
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
                    // Volley sends these bytes as the POST body; UTF-8 matches the JSON content
                    // type declared below.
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

        // Adds the request to the shared queue; the listeners above run later on the main thread,
        // after onCreateView has already returned.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(request);
    }
}
