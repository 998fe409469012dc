/*
 * Gson wrapper that reads only the bookAppointmentList array, the same key that ReminderResponse
 * maps, into a list of appointments.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReminderGroup {

    @SerializedName("bookAppointmentList")
    private List<ReminderAppointmentData> appointmentData;

    public List<ReminderAppointmentData> getAppointmentData() {
        return appointmentData;
    }

    public void setAppointmentData(List<ReminderAppointmentData> appointmentData) {
        this.appointmentData = appointmentData;
    }

}
