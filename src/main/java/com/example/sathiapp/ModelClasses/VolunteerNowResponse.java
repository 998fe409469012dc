package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of a volunteer or cancel request: status and message only.
 */
public class VolunteerNowResponse {

    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
