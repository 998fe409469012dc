/*
 * Holds a parsed reply: statusCode, message, and the ChatData messages under data.
 */
package com.example.sathiapp.ChatModule.ChatModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of a booking's conversation, oldest message first.
 */
public class ChatResponse {

    /**
     * A missing key leaves this at 0, so a check for 200 fails.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<ChatData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ChatData> getData() {
        return data;
    }
}
