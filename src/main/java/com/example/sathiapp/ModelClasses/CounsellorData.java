/*
 * Gson fills one counsellor from the reply, and the nested chatHistory array is parsed into
 * ChatData objects in the same pass. Every scalar field is kept as text.
 */
package com.example.sathiapp.ModelClasses;

import com.example.sathiapp.ChatModule.ChatModelClass.ChatData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one counsellor, with the chat messages between the user and that counsellor.
 */
public class CounsellorData {

    /**
     * This key uses a lowercase "Id", unlike "conusellorID" in the booking models. Gson matches
     * case exactly, so each model only reads its own spelling.
     */
    @SerializedName("conusellorId")
    private String conusellorId;
    @SerializedName("name")
    private String name;
    @SerializedName("specialization")
    private String specialization;
    @SerializedName("age")
    private String age;
    @SerializedName("profileImagePath")
    private String profileImagePath;
    /**
     * Null when the key is absent and empty when the array is empty.
     */
    @SerializedName("chatHistory")
    private List<ChatData> chatHistory;

    public String getConusellorId() {
        return conusellorId;
    }

    public String getName() {
        return name;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getAge() {
        return age;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public List<ChatData> getChatHistory() {
        return chatHistory;
    }
}
