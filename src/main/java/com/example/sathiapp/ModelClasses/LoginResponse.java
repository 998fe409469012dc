package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of the sign-in, role and university replies; statusCode is read from the body.
 */
public class LoginResponse {

    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<LoginData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<LoginData> getData() {
        return data;
    }
}
