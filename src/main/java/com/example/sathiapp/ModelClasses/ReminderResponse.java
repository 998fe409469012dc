/*
 * Top-level Gson model for a reminder reply, holding a statusCode, a message and two lists: booked
 * appointments and booked volunteer entries.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReminderResponse {

    /**
     * A list whose key is missing from the JSON stays null rather than empty, so callers should
     * check for null before reading its size.
     */
    @SerializedName("bookAppointmentList")
    private List<ReminderAppointmentData> data;
    @SerializedName("bookVolunteerList")
    private List<ReminderVolunteerData> volunteerData;
    @SerializedName("message")
    private String message;
    @SerializedName("statusCode")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ReminderAppointmentData> getData() {
        return data;
    }

    public void setData(List<ReminderAppointmentData> data) {
        this.data = data;
    }

    public List<ReminderVolunteerData> getVolunteerData() {
        return volunteerData;
    }

    public void setVolunteerData(List<ReminderVolunteerData> volunteerData) {
        this.volunteerData = volunteerData;
    }

}
