/*
 * Holds a parsed reply: the status, the message and the day's slots.
 */
package com.example.sathiapp.Counsellor.CousellorModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of a day's time slots.
 */
public class CounsellorTimeAvailabilityResponse {

    /**
     * Stays 0 when the key is missing, so a 200 check fails.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<CounsellorTimeAvailabilityData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CounsellorTimeAvailabilityData> getData() {
        return data;
    }
}
