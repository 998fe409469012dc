/*
 * Holds a DataBaseHelper and a Context in private fields and declares no methods.
 */
package com.example.sathiapp.dbhelper;

import android.content.Context;

public class HelperOfflineService {

    private DataBaseHelper helper;
    private Context context;

}
