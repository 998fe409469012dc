/*
 * Wraps an SQLite database named DB_NAME at version DB_VERSION behind a few query methods. Callers
 * construct it, call open with READMODE or WRITEMODE, run queries, then call close. Because db is
 * null until open runs, any query before that fails. Rows of the journaling table are mapped to
 * JournalingModelClass objects.
 */
package com.example.sathiapp.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.sathiapp.ModelClasses.JournalingModelClass;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper{

    private Helper helper;

    private SQLiteDatabase db;
    private Context context;
    public static String invoiceNo;
    /**
     * open checks only for READMODE, so any other value, not just WRITEMODE, gives a writable
     * database.
     */
    public static short READMODE = 0;
    public static short WRITEMODE = 1;


    /**
     * DBInitializer also uses this as the file name for its asset copy.
     */
    public static String DB_NAME = "saathi.db";
    public static int DB_VERSION = 1;

    public static DataBaseHelper getNewInstance(Context context) {
        return new DataBaseHelper(context);
    }

    public DataBaseHelper(Context context) {
        this.context = context;
        helper = new Helper(context, DB_NAME, null, DB_VERSION);
    }

    public void open(short openMode) {
        if (openMode == READMODE)
            db = helper.getReadableDatabase();
        else
            db = helper.getWritableDatabase();
    }

    public void close() {
            db.close();
        }




    /**
     * onCreate and onUpgrade are empty, so every table queried here must already exist in the
     * database file.
     */
    private class Helper extends SQLiteOpenHelper {


        public Helper(Context context,
                      String name,
                      SQLiteDatabase.CursorFactory factory,
                      int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }


        @Override
        public void onUpgrade(SQLiteDatabase db,
                              int oldVersion,
                              int newVersion) {
        }

    }// close of class Helper

    public void deleteAllTableRecords() {
        int deletedRowsCount = 0;

        // A null where clause deletes every row of the journaling table but keeps the table.
        db.delete("MOB_APP_Journaling_MSTR", null, null);

        Log.e("", "display the total deleted tables records :" + deletedRowsCount);

    }

    public String getGreatestCreationDate() {
        String date = "07-04-1400 00:00:00";
        // Each subquery takes one table's latest timestamp, and IFNULL turns an empty table's NULL
        // into 0. The outer max then picks the largest of the eight; in SQLite any text value
        // sorts above a number, so one non-empty table's date beats the zeros.
        String q1 = "SELECT max(\n" +
                "IFNULL((SELECT max(UPDATED_ON) FROM MOB_APP_OUTSTANDING_AMT),0),IFNULL((SELECT max(CREATED_ON) FROM MOB_APP_CUST_DETAILS),0),\n" +
                "IFNULL((SELECT max(UPDATED_ON) FROM MOB_APP_CUST_MRO),0),\n" +
                "IFNULL((SELECT max(CREATED_ON) FROM MOB_APP_EXCEPTION_MSTR),0),\n" +
                "IFNULL((SELECT max(C_ON) FROM MOB_APP_FLEXI_MSTR),0),\n" +
                "IFNULL((SELECT max(CREATED_ON) FROM MOB_APP_CITY_MSTR),0),\n" +
                "IFNULL((SELECT max(CREATED_ON) FROM MOB_APP_MRU_MSTR),0),\n" +
                "IFNULL((SELECT max(CREATED_ON) FROM MOB_APP_FUEL_MSTR),0)\n" +
                ")\n";

        Cursor c = db.rawQuery(q1, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            date = c.getString(0);
        }

        // If all eight tables are empty, every term is 0 and the outer max is 0. getString then
        // returns "0", so the fallback string is returned instead.
        if (date.matches("0")) {
            c.close();
            return "07-04-1400 00:00:00";
        }
        c.close();
        return date;
    }

    public boolean checkIfSigleItemExistsOrNot(String tablenName, String columnName, String value) {
        Cursor cur = null;

        // Table and column names are spliced into the SQL text, and only the value is bound.
        // Returns true when at least one row matches.
        String q = "SELECT * FROM " + tablenName + " WHERE " + columnName + "=?";
        cur = db.rawQuery(q, new String[]{String.valueOf(value)});
        boolean exists = cur.getCount() > 0;
        cur.close();
        return exists;
    }

    public boolean checkIfTwoItemExistsOrNot(String tablenName, String value1, String value2) {
        Cursor cur = null;

        // Same check, with the columns fixed to BP_NO and MRO and both values bound.
        String q = "SELECT * FROM " + tablenName + " WHERE BP_NO=? and MRO=?";
        cur = db.rawQuery(q, new String[]{String.valueOf(value1), String.valueOf(value2)});
        boolean exists = cur.getCount() > 0;
        cur.close();
        return exists;
    }


    public void insertOrUpdateJournaling(ContentValues cv) {
        int rowCount = 0;
        // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key before
        // inserting cv, so a repeated key updates the row instead of failing.
        db.insertWithOnConflict("MOB_APP_Journaling_MSTR", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        Log.e("", "journaling show the   inserted records:" + rowCount);
    }

    public List<JournalingModelClass> getJournalingData(int UserId) {
        // The user id is written into the SQL as a quoted literal rather than bound. Each row
        // becomes one model through journalingData, and no rows gives an empty list.
        String query = "select * from MOB_APP_Journaling_MSTR where User_Id=" + "\"" + UserId + "\"";
        List<JournalingModelClass> journalingModelClassList = new ArrayList<>();
        Cursor cur = db.rawQuery(query, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                JournalingModelClass journalingModelClass = journalingData(cur);
                journalingModelClassList.add(journalingModelClass);
            }
            cur.close();
        }
        return journalingModelClassList;
    }

    /**
     * Reads six columns by name from the cursor's current row, so the result set must contain all
     * of them. The cursor is neither moved nor closed here.
     */
    private JournalingModelClass journalingData(Cursor cur) {

        JournalingModelClass mc = new JournalingModelClass();
        String columnName = "";

        columnName="Emoji_Title";
        mc.setEmoji_Title(cur.getString(cur.getColumnIndex(columnName)));

        columnName="Emoji_image_name";
        mc.setEmoji_image_name(cur.getString(cur.getColumnIndex(columnName)));

        columnName="Education_Title";
        mc.setEducation_Title(cur.getString(cur.getColumnIndex(columnName)));

        columnName="Journaling_Title";
        mc.setJournaling_Title(cur.getString(cur.getColumnIndex(columnName)));

        columnName="Journaling_Description";
        mc.setJournaling_Description(cur.getString(cur.getColumnIndex(columnName)));

        columnName="Created_On";
        mc.setCreated_On(cur.getString(cur.getColumnIndex(columnName)));

        return mc;

    }


}
