/*
 * Holds a parsed reply: the status, the message and the helplines.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of one group's helplines.
 */
public class HelpLineResponse {

    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    /**
     * Null if the reply has no data key, so check it before iterating.
     */
    @SerializedName("data")
    private List<HelpLineData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<HelpLineData> getData() {
        return data;
    }
}
