/*
 * Parsed from one element of a day's slot list; all four values stay as text.
 */
package com.example.sathiapp.Counsellor.CousellorModelClasses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one time slot; status "1" marks a slot the counsellor already added.
 */
public class CounsellorTimeAvailabilityData {

    @SerializedName("time")
    private String time;
    /**
     * Held as text, so a check against "1" is a string comparison.
     */
    @SerializedName("status")
    private String status;
    /**
     * A count held as text; it must be parsed before any arithmetic.
     */
    @SerializedName("totNoOfAval")
    private String totNoOfAval;
    @SerializedName("availabilityDate")
    private String availabilityDate;

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getTotNoOfAval() {
        return totNoOfAval;
    }

    public String getAvailabilityDate() {
        return availabilityDate;
    }
}
