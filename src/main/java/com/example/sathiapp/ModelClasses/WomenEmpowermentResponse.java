/*
 * The top-level object Gson fills from one category's reply, with a status code, a message and the
 * listings under "data". If a key is absent, statusCode stays 0 and data stays null.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of one community category's listings.
 */
public class WomenEmpowermentResponse {

    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<WomenEmpowermentData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<WomenEmpowermentData> getData() {
        return data;
    }
}
