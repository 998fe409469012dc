/*
 * Reads and writes the signed-in user's profile in one private SharedPreferences file. The file is
 * looked up through MyApplication.getAppContext() on every call, so that context must be set
 * before any method here runs. Each setter saves with apply(), which updates the in-memory values
 * at once and writes to disk in the background. When a key was never set, the getters return 0 or
 * an empty string.
 */
package com.example.sathiapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.sathiapp.Activities.MyApplication;

/**
 * The signed-in user's details, kept in SharedPreferences through MyApplication's context.
 */
public class PreferenceUtils {
    private static final String PREFERENCE_NAME = "sathi_preferences";

    private static SharedPreferences getPreferences() {
        return MyApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        // Used by every string setter. Passing null removes the key, so the matching getter then
        // returns "".
        getPreferences().edit().putString(key, value).apply();
    }

    public static void setUserId(int userId) {
        getPreferences().edit().putInt("userId", userId).apply();
    }

    public static int getUserId() {
        return getPreferences().getInt("userId", 0);
    }

    public static void setRoleId(Integer roleId) {
        // The Integer is unboxed here, so passing null throws a NullPointerException.
        getPreferences().edit().putInt("roleId", roleId).apply();
    }

    public static Integer getRoleId() {
        // When no role was stored this returns 0, boxed, so the result is never null.
        return getPreferences().getInt("roleId", 0);
    }

    public static void setUserName(String userName) {
        putString("userName", userName);
    }

    public static String getUserName() {
        return getPreferences().getString("userName", "");
    }

    public static void setGenderType(String genderType) {
        putString("genderType", genderType);
    }

    public static String getGenderType() {
        return getPreferences().getString("genderType", "");
    }

    public static void setRoleType(String roleType) {
        putString("roleType", roleType);
    }

    public static String getRoleType() {
        return getPreferences().getString("roleType", "");
    }

    public static void setUniversityName(String universityName) {
        putString("universityName", universityName);
    }

    public static String getUniversityName() {
        return getPreferences().getString("universityName", "");
    }

    public static void setAge(String age) {
        putString("age", age);
    }

    public static String getAge() {
        return getPreferences().getString("age", "");
    }

    public static void setProfileImage(String profileImage) {
        putString("profileImage", profileImage);
    }

    public static String getProfileImage() {
        return getPreferences().getString("profileImage", "");
    }

    public static void setLoginStatus(String loginStatus) {
        putString("loginStatus", loginStatus);
    }

    /**
     * Float values go into the same file under keys the caller chooses, so a key must not clash
     * with the fixed names above; getFloat returns 0 for a missing key.
     */
    public static void insertFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key) {
        return getPreferences().getFloat(key, 0);
    }
}
