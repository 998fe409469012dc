/*
 * Builds the sign-up form, fills its role and university spinners from two GET replies, checks the
 * fields in order and posts them as one JSON object. onCreate starts both list requests at once,
 * and their replies may arrive in either order. The role reply also keeps the LoginData list that
 * the registration call later indexes by spinner position to pick a roleId. A sign-up tap shows a
 * progress indicator, then callApiForRegistration fills the shared jsonBody, turns it into
 * requestBody and queues a POST whose getBody sends those bytes. One errorListener serves all
 * three requests, closing the progress indicator and turning the Volley error type into a toast.
 */
package com.example.sathiapp.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.ModelClasses.LoginData;
import com.example.sathiapp.ModelClasses.LoginResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen. Roles and universities come from the server as LoginData entries; the filled
 * form is posted as JSON and, once the server accepts it, the new user can sign in.
 */
public class Registration_activity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView txtTitle;
    public ImageView imgBack;
    private EditText txtName, txtEmailId, txtPassword, txtAge;
    private Spinner spinnerGender, spinnerRole, spinnerUniversity;
    private Button btnSignUp;
    /**
     * Set only by the role reply, in the same order as the role spinner's entries, so a spinner
     * position is also an index into this list. It stays null until that reply succeeds.
     */
    private List<LoginData> roles;
    /**
     * JSON text of jsonBody. callApiForRegistration writes it before queuing the POST, and getBody
     * reads it when Volley sends the request.
     */
    private String requestBody;
    /**
     * One object is reused for every sign-up tap. put replaces an existing key, so a second tap
     * rewrites the same seven keys instead of adding new ones.
     */
    private JSONObject jsonBody = new JSONObject();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_layout);
        init();
        // Fixed choices. The chosen label's text is sent as it is, for example "Male".
        spinnerGender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{"Female", "Male", "Other"}));
        // Two independent requests. Each reply fills only its own spinner, so they may finish in
        // either order.
        callApiForList(WebApiUrl.roleTypeUrl);
        callApiForList(WebApiUrl.getUniversityUrl);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure.
                if (Methods.isEmpty(txtName, "Name required")) {
                } else if (Methods.isEmpty(txtEmailId, "Email ID required")) {
                } else if (!Methods.isEmailValid(txtEmailId)) {
                    Methods.showLongToast(Registration_activity.this, "Enter the valid email ID");
                } else if (Methods.isEmpty(txtPassword, "Password required")) {
                } else if (Methods.isEmpty(txtAge, "Age required")) {
                } else if (spinnerRole.getSelectedItem() == null) {
                    // A role can only be selected after the role reply has set both the adapter
                    // and roles. Passing this check therefore means roles is filled when
                    // callApiForRegistration indexes it.
                    Methods.showShortToast(Registration_activity.this, "Select Role");
                } else if (spinnerUniversity.getSelectedItem() == null) {
                    Methods.showShortToast(Registration_activity.this, "Select University");
                } else {
                    // Closed either in the POST's success callback or in errorListener, whichever
                    // runs.
                    Methods.showProgress(Registration_activity.this, "Please wait...");
                    callApiForRegistration();
                }
            }
        });
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText("Sign Up");
        imgBack = findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls AppCompatActivity's back handling directly, which closes this screen.
                Registration_activity.super.onBackPressed();
            }
        });
        txtName = findViewById(R.id.txtName);
        txtEmailId = findViewById(R.id.txtEnterEmailId);
        txtPassword = findViewById(R.id.txtUserPassword);
        txtAge = findViewById(R.id.txtAge);
        spinnerGender = findViewById(R.id.spinnerGender);
        spinnerRole = findViewById(R.id.spinnerRole);
        spinnerUniversity = findViewById(R.id.spinnerUniversity);
        btnSignUp = findViewById(R.id.btnSignUp);
    }

    /**
     * Fetches the roles or the universities and lists their names in the matching spinner.
     */
    private void callApiForList(final String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success is read from the body's statusCode, not the HTTP status. A body with no
                // statusCode key gives 0 and goes to the toast branch.
                LoginResponse responseBody = new Gson().fromJson(response, LoginResponse.class);
                if (responseBody.getStatusCode() == 200) {
                    List<String> names = new ArrayList<>();
                    for (LoginData data : responseBody.getData()) {
                        // The url decides which name is read, and any url other than the role url
                        // is treated as the university list. For example, roles named R1 and R2
                        // give names [R1, R2] in that order.
                        names.add(url.equals(WebApiUrl.roleTypeUrl) ? data.getRoleName() : data.getUniversityName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(Registration_activity.this,
                            android.R.layout.simple_spinner_dropdown_item, names);
                    if (url.equals(WebApiUrl.roleTypeUrl)) {
                        // Kept in the same order as names, so spinner position 1 maps to
                        // roles.get(1).
                        roles = responseBody.getData();
                        spinnerRole.setAdapter(adapter);
                    } else {
                        spinnerUniversity.setAdapter(adapter);
                    }
                } else {
                    Methods.showShortToast(Registration_activity.this, responseBody.getMessage());
                }
            }
        }, errorListener);
        VolleySingaleton.getmInstance(this).addToRequestQueue(request);
    }

    private void callApiForRegistration() {
        try {
            jsonBody.put("userName", txtName.getText().toString());
            jsonBody.put("emailid", txtEmailId.getText().toString());
            jsonBody.put("password", txtPassword.getText().toString());
            jsonBody.put("gender", spinnerGender.getSelectedItem().toString());
            // Age is sent as the typed text, not as a number.
            jsonBody.put("age", txtAge.getText().toString());
            // Looks up the id by the spinner's position in roles. This matches because the spinner
            // entries and roles were built from the same reply list.
            jsonBody.put("roleId", roles.get(spinnerRole.getSelectedItemPosition()).getRoleId());
            // The university is sent by its displayed name; no id is kept for it.
            jsonBody.put("universityName", spinnerUniversity.getSelectedItem().toString());
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(Request.Method.POST, WebApiUrl.registrationUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing, so the indicator goes away whatever the reply body holds.
                Methods.cloaseProgress();
                final LoginResponse responseBody = new Gson().fromJson(response, LoginResponse.class);
                // Only an accepted registration closes the screen, once its message is read.
                Methods.showCustomDialog(Registration_activity.this, responseBody.getMessage(), "Sign Up", new CustomDialogClickListner() {
                    @Override
                    public void yes() {
                        if (responseBody.getStatusCode() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void negativeListner() {
                    }
                });
            }
        }, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Encodes the saved JSON text as UTF-8. A null requestBody sends no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Overrides StringRequest's form-encoded default so the server reads the body as
                // JSON.
                return "application/json";
            }
        };
        VolleySingaleton.getmInstance(this).addToRequestQueue(request);
    }

    /**
     * Shared by both list requests and the registration POST. Closing the progress indicator here
     * covers the registration case, where one was shown.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Methods.cloaseProgress();
            if (error instanceof ServerError) {
                Methods.showShortToast(Registration_activity.this, "Server Error try again...");
            } else if (error instanceof TimeoutError) {
                Methods.showShortToast(Registration_activity.this, "Timeout please try again...");
            } else if (error instanceof NetworkError) {
                // Volley's NoConnectionError extends NetworkError, so a missing connection also
                // lands here.
                Methods.showShortToast(Registration_activity.this, "No internet Please check internet connection...");
            } else {
                Methods.showShortToast(Registration_activity.this, "Oop's something went wrong please try again...");
            }
        }
    };
}
