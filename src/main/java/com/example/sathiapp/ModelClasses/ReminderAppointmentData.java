/*
 * Gson model for one booked appointment in a reminder reply: date, day, status, time, booking id
 * and counsellor id and name. Every value is a String, including bookingId, which
 * BookAppointmentTimeData holds as an int. Each field is filled from the JSON key named in its
 * annotation, so a key the server leaves out leaves that field null.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

public class ReminderAppointmentData {

    @SerializedName("appointmentDate")
    private String appointmentDate;
    @SerializedName("appointmentDay")
    private String appointmentDay;
    @SerializedName("appointmentStatus")
    private String appointmentStatus;
    @SerializedName("appointmentTime")
    private String appointmentTime;
    /**
     * bookingId is read as text here, so a numeric JSON value is taken as a string instead of
     * being parsed into a number.
     */
    @SerializedName("bookingId")
    private String bookingId;
    /**
     * The counsellor keys must match the server's spelling exactly, or the id and name stay null.
     */
    @SerializedName("conusellorId")
    private String conusellorId;
    @SerializedName("conusellorName")
    private String conusellorName;

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public String getConusellorId() {
        return conusellorId;
    }

    public void setConusellorId(String conusellorId) {
        this.conusellorId = conusellorId;
    }

    public String getConusellorName() {
        return conusellorName;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setConusellorName(String conusellorName) {
        this.conusellorName = conusellorName;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentDay() {
        return appointmentDay;
    }

    public void setAppointmentDay(String appointmentDay) {
        this.appointmentDay = appointmentDay;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }
}
