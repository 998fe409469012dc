/*
 * Static helpers that the screens call: field checks, one progress dialog kept in a static field,
 * toasts, and alert dialogs whose buttons call back through CustomDialogClickListner. showProgress
 * closes any earlier progress dialog before it opens a new one, so only one is tracked at a time,
 * and cloaseProgress clears that reference.
 */
package com.example.sathiapp.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sathiapp.interfaces.CustomDialogClickListner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Field checks, the one progress dialog, toasts and message dialogs that the screens share.
 */
public class Methods {
    /**
     * The tracked progress dialog, shared by every screen; it is null after cloaseProgress.
     */
    private static ProgressDialog progressDialog;

    /**
     * Shows message on the field when it is empty; true when it is.
     */
    public static boolean isEmpty(TextView textView, String message) {
        // TextUtils.isEmpty only checks for zero length, so a field that holds only spaces counts
        // as filled and gets no error.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setError(message);
            textView.requestFocus();
            return true;
        }
        return false;
    }

    public static boolean isEmailValid(TextView textView) {
        // The text is trimmed first, so an address with spaces around it still matches; unlike
        // isEmpty, this sets no error on the field.
        return Patterns.EMAIL_ADDRESS.matcher(textView.getText().toString().trim()).matches();
    }

    public static void showProgress(Context context, String message) {
        // Closing first means a second call replaces the dialog on screen instead of stacking a
        // new one over it.
        cloaseProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The dialog is not cancelable, so Back does not dismiss it; only cloaseProgress removes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes the progress dialog if one is open; safe to call when none is.
     */
    public static void cloaseProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next showProgress
        // starts clean.
        progressDialog = null;
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A message with one OK button, which calls listener.yes().
     */
    public static void showCustomDialog(Context context, String message, String title, final CustomDialogClickListner listener) {
        // Not cancelable, so Back and taps outside the dialog do nothing; the OK button, which
        // runs yes(), is the only way to close it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.yes();
                    }
                })
                .show();
    }

    /**
     * Asks yes or no: Yes calls listener.yes(), No calls listener.negativeListner().
     */
    public static void showCustomPupUp(Context context, String message, String title, final CustomDialogClickListner listener) {
        // Also not cancelable, so the dialog closes only through one of its two buttons, and each
        // button runs its own callback.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.yes();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.negativeListner();
                    }
                })
                .show();
    }

    public static String getTheCurrentDateTime() {
        // Gives the day first and the time in 24-hour form, using a new SimpleDateFormat on each
        // call so no formatter is shared between calls.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
