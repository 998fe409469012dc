package com.example.sathiapp.ChatModule.ChatModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of the users whose appointment with this user is due.
 */
public class ActiveUserResponse {

    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<ActiveUserData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ActiveUserData> getData() {
        return data;
    }
}
