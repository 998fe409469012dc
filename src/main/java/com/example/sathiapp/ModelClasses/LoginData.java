/*
 * One class parses three reply shapes: a signed-in user, a role entry and a university entry. Each
 * reply fills only the keys it carries, so a role element sets roleId and roleName and leaves
 * universityName null. Registration_activity reads roleName and universityName to label its
 * spinners, and roleId to build the sign-up body.
 */
package com.example.sathiapp.ModelClasses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one user, role or university entry; each field stays null when its key is missing.
 */
public class LoginData {

    @SerializedName("userId")
    private String userId;
    /**
     * Sent back as the sign-up roleId for the role at the chosen spinner position.
     */
    @SerializedName("roleId")
    private String roleId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("roleName")
    private String roleName;
    /**
     * Read for the university spinner's labels, and the chosen label is posted as universityName.
     */
    @SerializedName("universityName")
    private String universityName;
    @SerializedName("age")
    private String age;
    @SerializedName("profileImagePath")
    private String profileImagePath;
    @SerializedName("loginStatus")
    private String loginStatus;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGender() {
        return gender;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getAge() {
        return age;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public String getLoginStatus() {
        return loginStatus;
    }
}
