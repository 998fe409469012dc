/*
 * Gson fills one volunteer entry from the reply. All four values are kept as text, and a missing
 * key leaves its field null.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one community challenge the user volunteered for.
 */
public class ReminderVolunteerData {

    @SerializedName("volunteerId")
    private String volunteerId;
    @SerializedName("ngoName")
    private String ngoName;
    /**
     * Kept as the server's text and not parsed into a time.
     */
    @SerializedName("timings")
    private String timings;
    @SerializedName("duration")
    private String duration;

    public String getVolunteerId() {
        return volunteerId;
    }

    public String getNgoName() {
        return ngoName;
    }

    public String getTimings() {
        return timings;
    }

    public String getDuration() {
        return duration;
    }
}
