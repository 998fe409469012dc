/*
 * Gson model for one appointment time slot: a time string, a booked time string and a booking id,
 * each filled from the JSON key given in its @SerializedName annotation.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

public class BookAppointmentTimeData {

    @SerializedName("appointmentTime")
    private String appointmentTime;
    @SerializedName("bookedappointmentTime")
    private String bookedappointmentTime;
    /**
     * This is an int here, so if the key is absent Gson leaves the Java default rather than null.
     */
    @SerializedName("bookingId")
    private int bookingId;

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getBookedappointmentTime() {
        return bookedappointmentTime;
    }

    public void setBookedappointmentTime(String bookedappointmentTime) {
        this.bookedappointmentTime = bookedappointmentTime;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

}
