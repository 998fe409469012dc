/*
 * Gson fills these private fields by reflection from a JSON object whose keys match the
 * SerializedName values. The class has only getters, so the values cannot be changed after
 * parsing, and a missing key leaves its field null.
 */
package com.example.sathiapp.ChatModule.ChatModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the other party of a due booking.
 */
public class ActiveUserData {

    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    /**
     * Kept as the server's text; no conversion happens here.
     */
    @SerializedName("loginStatus")
    private String loginStatus;
    @SerializedName("appointmentTime")
    private String appointmentTime;
    @SerializedName("profileImagePath")
    private String profileImagePath;
    @SerializedName("bookingId")
    private String bookingId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public String getBookingId() {
        return bookingId;
    }
}
