package com.example.sathiapp.ChatModule.ChatModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one chat message; senderUserId is compared as text with the stored user id.
 */
public class ChatData {

    @SerializedName("senderUserId")
    private String senderUserId;
    @SerializedName("senderMessage")
    private String senderMessage;
    @SerializedName("chatDate")
    private String chatDate;
    @SerializedName("chatTime")
    private String chatTime;

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSenderMessage() {
        return senderMessage;
    }

    public String getChatDate() {
        return chatDate;
    }

    public String getChatTime() {
        return chatTime;
    }
}
