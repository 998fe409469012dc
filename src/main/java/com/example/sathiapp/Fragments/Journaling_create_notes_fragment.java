/*
 * Saves one journal entry from the note form, combining the typed title and description with the
 * mood and category chosen on earlier screens. It reads those choices from public static fields of
 * Journaling_emoji_fragment and Journaling_education_fragment, which must already be set when Save
 * is tapped. tapToCreateTheNotes writes a row through the helper opened in onCreateView, then
 * callApi posts a JSON summary to the server. Only a success status in the parsed reply restarts
 * Journaling_activity in a fresh task; any other reply shows a dialog or toast and leaves the user
 * on the form.
 */
package com.example.sathiapp.Fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.Activities.Journaling_activity;
import com.example.sathiapp.ModelClasses.SuccessResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.dbhelper.DataBaseHelper;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Journaling_create_notes_fragment extends Fragment {
    private EditText editTextTitle, editTextDescription;
    private Button btnSave;
    private View view;
    private Context context;
    private DataBaseHelper helper;
    /**
     * Filled in callApi and read by getBody when Volley sends the request; it stays null if
     * building the JSON fails, and the request then goes out with no body.
     */
    private String requestBody;
    /**
     * Created once per fragment instance, so a second save from the same form overwrites the same
     * four keys rather than starting from an empty object.
     */
    private JSONObject jsonBody = new JSONObject();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.journaling_create_notes_fragment_layout, container, false);
        init(view);
        // The helper is opened for writing once per view creation and reused for every save from
        // this form; it is closed with the view.
        helper = DataBaseHelper.getNewInstance(getActivity());
        helper.open(DataBaseHelper.WRITEMODE);
        tapToReachToTheJournaling();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        helper.close();
    }

    private void init(View view) {
        editTextTitle = view.findViewById(R.id.jounalingTitle);
        editTextDescription = view.findViewById(R.id.jounalingDescription);
        btnSave = view.findViewById(R.id.btnJournalingSave);

    }

    private void tapToReachToTheJournaling() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapToCreateTheNotes();
            }
        });
    }

    private void tapToCreateTheNotes() {

        // Only the description is required; an empty title is still saved as an empty string.
        if (!editTextDescription.getText().toString().isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("User_Id", PreferenceUtils.getUserId());
            values.put("Emoji_Title", Journaling_emoji_fragment.emojiSelectedTitle);
            values.put("Emoji_image_name", Journaling_emoji_fragment.emojiImageName);
            /*setting the title for the feeling and education*/
            values.put("Education_Title", Journaling_education_fragment.educationSelectedTitle);

            values.put("Journaling_Title", editTextTitle.getText().toString());
            values.put("Journaling_Description", editTextDescription.getText().toString());
            values.put("Created_On", Methods.getTheCurrentDateTime());
            // The row is inserted with Sync_Status "1" before the upload is attempted, so the
            // local write happens whether or not the request later succeeds.
            values.put("Sync_Status", "1");
            helper.insertOrUpdateJournaling(values);
            callApi();

        } else {
            // Both dialog callbacks are empty, so dismissing the alert just returns to the form
            // with its text intact.
            Methods.showCustomDialog(getActivity(), "Please complete your entry", "Alert", new CustomDialogClickListner() {
                @Override
                public void negativeListner() {

                }

                @Override
                public void yes() {

                }
            });
        }
    }


    /**
     * CLEAR_TASK together with NEW_TASK finishes every activity in the current task and starts
     * Journaling_activity as its new root, so Back cannot return to this form or to the mood and
     * category screens.
     */
    private void tapToNavigateTheHomeDashboard() {
        Intent intent = new Intent(getActivity(), Journaling_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }


    /**
     * The progress indicator opened here is closed first thing in both the success and the error
     * listener.
     */
    private void callApi() {
        Methods.showProgress(getActivity(), "Please wait...");
        try {
            // Only the mood and category labels and the user id are posted; the typed title and
            // description go only to the local row. For example, choosing Sad and then Family
            // posts emojiTitle "Hmm- What made you feel sad today?", feelingTitle "Family" and
            // emojiName "Sad".
            jsonBody.put("emojiTitle", Journaling_emoji_fragment.emojiSelectedTitle);
            jsonBody.put("feelingTitle", Journaling_education_fragment.educationSelectedTitle);
            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("emojiName", Journaling_emoji_fragment.emojiName);

            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest request = new StringRequest(Request.Method.POST, WebApiUrl.saveJournalingUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids building dialogs or intents with a null context.
                if (getActivity() == null) return;
                Gson gson = new Gson();
                SuccessResponse data = gson.fromJson(response, SuccessResponse.class);
                // Success is judged by the statusCode field inside the JSON reply. The HTTP status
                // is not checked here, because Volley reaches this listener only after treating
                // the HTTP response as a success.
                if (data.getStatusCode() == 200) {

                    showMessage(data.getMessage());
                    tapToNavigateTheHomeDashboard();

                } else {
                    Methods.cloaseProgress();
                    showMessage(data.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                // Volley reports an HTTP error status as ServerError, and NoConnectionError is a
                // NetworkError subclass, so it gets the internet message. Any other type, such as
                // a parse or auth failure, falls to the generic text.
                if (error instanceof ServerError) {
                    Methods.showShortToast(getActivity(), "Server Error try again...");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(getActivity(), "Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(getActivity(), "No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(getActivity(), "Oop's something went wrong please try again...");
                }


            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Encodes the JSON string built in callApi as UTF-8; returning null makes
                    // Volley send the POST with no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON, replacing Volley's default form-encoded content type.
                return "application/json";
            }
        };
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Shows the server's message in the shared custom dialog with an empty title; both button
     * callbacks are no-ops, so the dialog only informs.
     */
    private void showMessage(String msg) {
        Methods.showCustomDialog(getActivity(), msg, "", new CustomDialogClickListner() {
            @Override
            public void negativeListner() {

            }

            @Override
            public void yes() {

            }
        });

    }
}
