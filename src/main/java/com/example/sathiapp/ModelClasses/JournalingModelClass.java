/*
 * Plain holder for one journal entry, with emoji title and image name, an education title, the
 * journal title, a description and a creation time, all kept as strings. It carries no
 * @SerializedName annotations, so any JSON mapping relies on the field names exactly as written.
 */
package com.example.sathiapp.ModelClasses;

public class JournalingModelClass {

    private String Emoji_Title;
    private String Emoji_image_name;
    private String Education_Title;
    private String Journaling_Title;
    private String Journaling_Description;
    private String Created_On;

    public String getEmoji_Title() {
        return Emoji_Title;
    }

    public void setEmoji_Title(String emoji_Title) {
        // The parameter name differs from the capitalized field name, so the assignment needs no
        // this. prefix.
        Emoji_Title = emoji_Title;
    }

    public String getEmoji_image_name() {
        return Emoji_image_name;
    }

    public void setEmoji_image_name(String emoji_image_name) {
        Emoji_image_name = emoji_image_name;
    }

    public String getEducation_Title() {
        return Education_Title;
    }

    public void setEducation_Title(String education_Title) {
        Education_Title = education_Title;
    }

    public String getJournaling_Title() {
        return Journaling_Title;
    }

    public void setJournaling_Title(String journaling_Title) {
        Journaling_Title = journaling_Title;
    }

    public String getJournaling_Description() {
        return Journaling_Description;
    }

    public void setJournaling_Description(String journaling_Description) {
        Journaling_Description = journaling_Description;
    }

    public String getCreated_On() {
        return Created_On;
    }

    public void setCreated_On(String created_On) { Created_On = created_On; }
}
