package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply that carries only a status and a message.
 */
public class SuccessResponse {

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
