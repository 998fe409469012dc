/*
 * Shows a saved conversation without any network calls or message input. The signed-in user's role
 * picks which static source to read: role id 2 reads the user name and message list that
 * CounsellorAdapter stored, and any other role reads those stored by Past_appointment_adapter.
 * That source must therefore be filled before this activity starts. The list is bound once in
 * onCreate and never refreshed afterwards.
 */
package com.example.sathiapp.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sathiapp.Adapters.ChatAdapter;
import com.example.sathiapp.Adapters.CounsellorAdapter;
import com.example.sathiapp.ChatModule.ChatModelClass.ChatData;
import com.example.sathiapp.Counsellor.Past_appointment_adapter;
import com.example.sathiapp.R;
import com.example.sathiapp.util.PreferenceUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatHistory extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView messagesContainer;
    private Button sendBtn;
    private ChatAdapter adapter;
    private ArrayList<ChatData> chatHistory;
    public TextView chatUserName, userStatus, dateLabel;
    public CircularImageView chatUserProfile;
    public ImageView chatBackIcon;

    private String requestBody;
    private JSONObject jsonBody = new JSONObject();
    Handler handler;
    private EditText messageET;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chathistory);
        initControls();
        // Both branches do the same work; they differ only in which adapter class's static fields
        // supply the name and messages.
        if (PreferenceUtils.getRoleId() == 2) {
            chatUserName.setText(CounsellorAdapter.selectedUserName);
            adapter = new ChatAdapter(ChatHistory.this, CounsellorAdapter.selectedChatHistory);
            messagesContainer.setAdapter(adapter);
            // The date label is taken from the first message of the stored history.
            String chatDate = CounsellorAdapter.selectedChatHistory.get(0).getChatDate();
            dateLabel.setText(chatDate);
        } else {

            chatUserName.setText(Past_appointment_adapter.selectedUserName);
            adapter = new ChatAdapter(ChatHistory.this, Past_appointment_adapter.selectedChatHistory);
            messagesContainer.setAdapter(adapter);
            String chatDate = Past_appointment_adapter.selectedChatHistory.get(0).getChatDate();
            dateLabel.setText(chatDate);
        }
        // Every role gets the bundled default picture here.
        chatUserProfile.setImageResource(R.drawable.defaultprofile);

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
                ChatHistory.super.onBackPressed();
            }
        });

        userStatus = findViewById(R.id.userStatus);
        // The status line is blanked, because a stored history has no online state to show.
        userStatus.setText("");

        chatUserProfile = findViewById(R.id.chatUserProfile);
        dateLabel = findViewById(R.id.meLbl);

        messagesContainer = findViewById(R.id.messagesContainer);

    }

    private void scroll() {
        // Moves the selection to the last row of the list.
        messagesContainer.setSelection(messagesContainer.getCount() - 1);
    }
}
