/*
 * Gson maps each JSON key named in SerializedName onto these private fields. Every value,
 * including ids, dates and times, is kept as text. chatHistory nests ChatData objects that are
 * parsed in the same pass.
 */
package com.example.sathiapp.Counsellor.CousellorModelClasses;

import com.example.sathiapp.ChatModule.ChatModelClass.ChatData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one booked appointment as the counsellor sees it.
 */
public class CounsellorBookingListData {

    @SerializedName("bookingId")
    private String bookingId;
    @SerializedName("userId")
    private String userId;
    /**
     * The key is matched exactly as written, so the JSON must use this spelling and case.
     */
    @SerializedName("conusellorID")
    private String conusellorID;
    @SerializedName("userName")
    private String userName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("appointmentDate")
    private String appointmentDate;
    @SerializedName("appointmentTime")
    private String appointmentTime;
    @SerializedName("note")
    private String note;
    /**
     * Null when the key is absent and empty when the array is empty.
     */
    @SerializedName("chatHistory")
    private List<ChatData> chatHistory;

    public String getBookingId() {
        return bookingId;
    }

    public String getUserId() {
        return userId;
    }

    public String getConusellorID() {
        return conusellorID;
    }

    public String getUserName() {
        return userName;
    }

    public String getGender() {
        return gender;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getNote() {
        return note;
    }

    public List<ChatData> getChatHistory() {
        return chatHistory;
    }
}
