/*
 * Holds one community listing that Gson fills, each field from the JSON key named in its
 * @SerializedName; the getters only return the stored values. Every field is a String, the id and
 * contact number included. A key that is missing from the JSON leaves its field null, so a caller
 * reading a getter must allow for null.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one community listing.
 */
public class WomenEmpowermentData {

    @SerializedName("id")
    private String id;
    @SerializedName("ngoName")
    private String ngoName;
    @SerializedName("duration")
    private String duration;
    @SerializedName("location")
    private String location;
    @SerializedName("timings")
    private String timings;
    @SerializedName("contactNo")
    private String contactNo;
    @SerializedName("volunteerRequired")
    private String volunteerRequired;
    @SerializedName("ngoMission")
    private String ngoMission;
    @SerializedName("yourRole")
    private String yourRole;

    public String getId() {
        return id;
    }

    public String getNgoName() {
        return ngoName;
    }

    public String getDuration() {
        return duration;
    }

    public String getLocation() {
        return location;
    }

    public String getTimings() {
        return timings;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getVolunteerRequired() {
        return volunteerRequired;
    }

    public String getNgoMission() {
        return ngoMission;
    }

    public String getYourRole() {
        return yourRole;
    }
}
