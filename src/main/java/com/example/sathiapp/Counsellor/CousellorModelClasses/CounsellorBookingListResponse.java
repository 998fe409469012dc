/*
 * Holds a parsed reply: the status, the message and the list of bookings.
 */
package com.example.sathiapp.Counsellor.CousellorModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope of a counsellor's booked appointments.
 */
public class CounsellorBookingListResponse {

    /**
     * An int defaults to 0 when the key is missing, so a missing code never equals 200.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    /**
     * Null if the reply has no data key, so callers must check before iterating.
     */
    @SerializedName("data")
    private List<CounsellorBookingListData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CounsellorBookingListData> getData() {
        return data;
    }
}
