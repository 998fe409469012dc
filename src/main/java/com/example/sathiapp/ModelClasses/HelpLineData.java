/*
 * Gson model for one helpline entry, with contact number, operating days, name, timing and url
 * kept as strings under the JSON keys named in the annotations.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

public class HelpLineData {

    @SerializedName("contactNo")
    private String contactNo;
    @SerializedName("daysOperational")
    private String daysOperational;
    @SerializedName("name")
    private String name;
    /**
     * The annotation value must match the server's key exactly as written; changing it stops Gson
     * from filling this field.
     */
    @SerializedName("timeing")
    private String timeing;
    @SerializedName("url")
    private String url;

    public String getDaysOperational() {
        return daysOperational;
    }

    public void setDaysOperational(String daysOperational) {
        this.daysOperational = daysOperational;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getTimeing() {
        return timeing;
    }

    public void setTimeing(String timeing) {
        this.timeing = timeing;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
