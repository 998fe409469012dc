/*
 * Runs a live chat between the signed-in user and the user stored in
 * AskQuestion_fragment.selectedActiveUserData, which must be set before this activity starts. A
 * Handler-driven loop calls tapToGetTheChatData every two seconds, and the send button calls
 * tapToHitTheChatService. Each of these posts JSON through the shared Volley queue and, on status
 * 200, rebuilds the whole list from the returned messages. Both request methods write into the
 * same jsonBody and requestBody fields, and the activity's onStop and onRestart control when
 * polling runs.
 */
package com.example.sathiapp.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.Adapters.ChatAdapter;
import com.example.sathiapp.ChatModule.ChatModelClass.ChatData;
import com.example.sathiapp.ChatModule.ChatModelClass.ChatResponse;
import com.example.sathiapp.Fragments.AskQuestion_fragment;
import com.example.sathiapp.R;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText messageET;
    private ListView messagesContainer;
    private Button sendBtn;
    private ChatAdapter adapter;
    private ArrayList<ChatData> chatHistory;
    public TextView chatUserName, userStatus, dateLabel;
    public CircularImageView chatUserProfile;
    public ImageView chatBackIcon;

    /**
     * Both request methods write into these two fields; each request's getBody reads requestBody
     * rather than keeping its own copy.
     */
    private String requestBody;
    private JSONObject jsonBody = new JSONObject();
    Handler handler;
    Runnable chatPoller;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initControls();
        // Role id 2 loads the other user's profile picture from its path with Picasso; every other
        // role shows the bundled default image instead.
        if(PreferenceUtils.getRoleId() == 2){
            Picasso.get().load(AskQuestion_fragment.selectedActiveUserData.getProfileImagePath()).into(chatUserProfile);
        } else {
            chatUserProfile.setImageResource(R.drawable.defaultprofile);
        }
        // The header name and every request's receiver and booking ids come from this static
        // selection.
        chatUserName.setText(AskQuestion_fragment.selectedActiveUserData.getUserName());
        handler = new Handler();
        // Poll the chat history every two seconds
        chatPoller = new Runnable() {
            public void run() {
                tapToGetTheChatData();
                handler.postDelayed(this, 2000);
            }
        };
        handler.postDelayed(chatPoller, 2000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The poll loop ended in onStop; coming back starts it again.
        handler.postDelayed(chatPoller, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This removes every pending post on this handler, which ends the poll loop until
        // onRestart schedules it again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initControls() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        chatUserName = findViewById(R.id.chatUserName);
        chatBackIcon = findViewById(R.id.chatBackIcon);
        chatBackIcon.setVisibility(View.VISIBLE);
        chatBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivity.super.onBackPressed();
            }
        });

        userStatus = findViewById(R.id.userStatus);
        userStatus.setText("Online");

        chatUserProfile = findViewById(R.id.chatUserProfile);

        messagesContainer = findViewById(R.id.messagesContainer);
        messageET = findViewById(R.id.messageEdit);
        sendBtn = findViewById(R.id.chatSendButton);
        dateLabel = findViewById(R.id.meLbl);
        RelativeLayout container = findViewById(R.id.container);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String message = messageET.getText().toString();
                // Empty input sends nothing and leaves the field as it is.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // The field is cleared before the request is queued, and the list only changes
                // when the server's reply arrives.
                messageET.setText("");
                tapToHitTheChatService(message);
            }
        });
    }

    private void scroll() {
        // Selecting the last row moves the list to the newest message; with 12 rows the selection
        // is index 11.
        messagesContainer.setSelection(messagesContainer.getCount() - 1);
    }

    /**
     * Sends one message and redraws the chat from the server's reply. The body holds the sender id
     * from preferences, the typed text, the selected user's id, an empty receiverMessage and the
     * booking id. A non-200 status leaves the current list unchanged.
     */
    private void tapToHitTheChatService(final String message) {
        // createRequestObject
        try {
            jsonBody.put("senderUserId", PreferenceUtils.getUserId());
            jsonBody.put("senderMessage", message);
            jsonBody.put("receiverUserId", AskQuestion_fragment.selectedActiveUserData.getUserId());
            jsonBody.put("receiverMessage", "");
            jsonBody.put("bookingId", AskQuestion_fragment.selectedActiveUserData.getBookingId());
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //makeNetworkRequest
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.liveChatUserListURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ChatResponse responseBody = new Gson().fromJson(response, ChatResponse.class);
                // A new adapter replaces the old one instead of appending, so the list always
                // shows exactly the data in the latest reply.
                if (responseBody.getStatusCode() == 200) {
                    adapter = new ChatAdapter(ChatActivity.this, responseBody.getData());
                    messagesContainer.setAdapter(adapter);
                    scroll();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's NoConnectionError is a subclass of NetworkError, so it falls into the
                // internet-connection branch. AuthFailureError and parse failures fall through to
                // the generic message.
                Methods.cloaseProgress();
                if (error instanceof ServerError) {
                    Methods.showShortToast(ChatActivity.this, "Server Error try again...");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(ChatActivity.this, "Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(ChatActivity.this, "No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(ChatActivity.this, "Oop's something went wrong please try again...");
                }

            }

        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // VolleySingaleton supplies one request queue shared across the app, so this call returns
        // at once and the listeners run later.
        VolleySingaleton.getmInstance(ChatActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Run by the poll loop. It fills jsonBody with the sender id, receiver id and booking id,
     * posts it to getchatUserListURL, and on status 200 replaces the list with the full returned
     * history.
     */
    private void tapToGetTheChatData() {
        try {
            jsonBody.put("senderUserId", PreferenceUtils.getUserId());
            jsonBody.put("receiverUserId", AskQuestion_fragment.selectedActiveUserData.getUserId());
            jsonBody.put("bookingId", AskQuestion_fragment.selectedActiveUserData.getBookingId());
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //makeNetworkRequest
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.getchatUserListURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ChatResponse responseBody = new Gson().fromJson(response, ChatResponse.class);
                if (responseBody.getStatusCode() == 200) {
                    // The date label shows the chat date taken from the first message in the
                    // reply.
                    String chatDate = responseBody.getData().get(0).getChatDate();
                    dateLabel.setText(chatDate);
                    // The list is rebuilt from scratch on every poll, and then scrolled to the
                    // last row.
                    adapter = new ChatAdapter(ChatActivity.this, responseBody.getData());
                    messagesContainer.setAdapter(adapter);
                    scroll();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (error instanceof ServerError) {
                    Methods.showShortToast(ChatActivity.this, "Server Error try again...");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(ChatActivity.this, "Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(ChatActivity.this, "No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(ChatActivity.this, "Oop's something went wrong please try again...");
                }

            }

        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        VolleySingaleton.getmInstance(ChatActivity.this).addToRequestQueue(stringRequest);
    }
}
