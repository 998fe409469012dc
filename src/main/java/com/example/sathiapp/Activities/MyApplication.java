/*
 * An Application subclass that keeps a static reference to itself, set in onCreate. Static helpers
 * use it to reach an application context and to resolve a working root folder. getRootFolder uses
 * ".data/Sathi" on external storage when it is mounted, otherwise under /data/data/<package>. In
 * both cases it tries to create the folder when it is absent.
 */
package com.example.sathiapp.Activities;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;

public class MyApplication extends Application {
    private static String TAG = MyApplication.class.getSimpleName();
    private static MyApplication context;
    public static String FOLDER_NAME = ".data/" + "Sathi";
    public static String hashKey;
    MessageDigest md;

    /**
     * If onCreate has not yet stored the framework instance, this constructs and keeps a
     * MyApplication that the framework never set up.
     */
    public static MyApplication getInstance(){
        if(context == null) {
            context = new MyApplication();
        }
        return context;
    }

    /**
     * If no instance has been stored yet, context is null and this throws NullPointerException.
     */
    public static Context getAppContext() {
        return MyApplication.context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the framework-created instance, replacing any made by getInstance, so later
        // static calls use the real application.
        context = this;
    }

    public static String getRootFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(),
                MyApplication.FOLDER_NAME);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!folder.exists()) {
                // The mkdirs result is only logged. When it fails, the returned path names a
                // folder that does not exist.
                boolean success = folder.mkdirs();
                Log.v(TAG, "folder.mkdirs() " + success);
            }
        } else {
            // For a package named com.example.sathiapp, the fallback is
            // "/data/data/com.example.sathiapp/.data/Sathi".
            folder = new File("/data/data/"
                    + context.getPackageName()
                    + "/" + MyApplication.FOLDER_NAME);
            if (!folder.exists()) {
                boolean success = folder.mkdirs();
                Log.v(TAG, "folder.mkdirs() " + success);
            }
        }
        Log.v(TAG, "rootFolder " + folder.getAbsolutePath());
        return folder.getAbsolutePath().toString();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
