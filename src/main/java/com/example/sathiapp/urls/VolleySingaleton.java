/*
 * Makes one Volley RequestQueue the first time getmInstance is called and returns that same
 * instance on every later call; addToRequestQueue only adds a request to it.
 */
package com.example.sathiapp.urls;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley RequestQueue for the whole app, made on the application context.
 */
public class VolleySingaleton {
    private static VolleySingaleton mInstance;
    private RequestQueue requestQueue;

    private VolleySingaleton(Context context) {
        // The queue is built on the application context, so it does not keep a reference to
        // whichever activity asked for it first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized, so two threads calling at once cannot each create a queue; the context passed
     * on later calls is ignored.
     */
    public static synchronized VolleySingaleton getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingaleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
