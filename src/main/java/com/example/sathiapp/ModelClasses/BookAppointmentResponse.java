/*
 * Holds a parsed reply: the status, the message and the counsellor's dates.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of a counsellor's free dates.
 */
public class BookAppointmentResponse {

    /**
     * A missing key leaves this at 0, so a 200 check fails.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<BookAppointmentData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<BookAppointmentData> getData() {
        return data;
    }
}
