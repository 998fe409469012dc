/*
 * Gson fills one date entry from the reply, and the nested list holds that date's slots. Every
 * field is text, and a missing key leaves it null.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one free date of a counsellor and its time slots.
 */
public class BookAppointmentData {

    @SerializedName("appointmentDate")
    private String appointmentDate;
    @SerializedName("appointmentDay")
    private String appointmentDay;
    /**
     * The key is matched with this exact spelling and case.
     */
    @SerializedName("conusellorID")
    private String conusellorID;
    /**
     * The nested "data" key holds this date's time slots, each one a BookAppointmentTimeData.
     */
    @SerializedName("data")
    private List<BookAppointmentTimeData> data;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentDay() {
        return appointmentDay;
    }

    public String getConusellorID() {
        return conusellorID;
    }

    public List<BookAppointmentTimeData> getData() {
        return data;
    }
}
