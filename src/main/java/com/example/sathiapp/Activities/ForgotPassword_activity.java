/*
 * Requests a password reset by email. Tapping submit first checks that the field is not empty and
 * then that it is a valid address. Only after both checks does it show a progress indicator and
 * call callApi, which posts a JSON body containing the email ID through the shared Volley queue.
 * The server's reply is parsed as a LoginResponse, and its message is shown in a custom dialog.
 * Every reply and error path closes the progress indicator.
 */
package com.example.sathiapp.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.ModelClasses.LoginResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword_activity extends AppCompatActivity {
    private EditText txtEmailId;
    private Toolbar toolbar;
    private Button btnSubmit;
    private TextView txtTitle;
    public ImageView imgBack;
    private String requestBody;
    /**
     * callApi stores the email in this object and then serialises it into requestBody, which is
     * what getBody sends.
     */
    private JSONObject jsonBody = new JSONObject();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword_layout);
        init();
        txtTitle.setText("Forgot Password");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Methods.isEmpty returns true for an empty field and receives the required-field
                // message; in that case the click stops here.
                boolean isEmailEmpty = Methods.isEmpty(txtEmailId, "Email ID required");
                if (isEmailEmpty)
                    return;
                // An invalid address only shows a toast, and no request is sent.
                boolean isEmailValid = Methods.isEmailValid(txtEmailId);
                if(!isEmailValid)
                    Methods.showLongToast(ForgotPassword_activity.this, "Enter the valid email ID");
                else
                {
                    // The progress indicator opened here is closed by whichever listener callApi's
                    // request ends in.
                    Methods.showProgress(ForgotPassword_activity.this, "Please wait...");
                    callApi(txtEmailId.getText().toString());
                }
            }
        });
    }

    private void init()
    {
        btnSubmit = findViewById(R.id.btnSubmit);
        txtEmailId = findViewById(R.id.txtEnterEmailId);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTitle = findViewById(R.id.tv_title);

        imgBack = findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgotPassword_activity.super.onBackPressed();
            }
        });
    }

    private void showMessage(String message) {

        // Both dialog callbacks are empty, so the dialog only informs the user and neither button
        // triggers any further action.
        Methods.showCustomDialog(this, message, "", new CustomDialogClickListner() {
            @Override
            public void negativeListner() {

            }

            @Override
            public void yes() {

            }
        });
    }

    private void callApi(final String emailId)
    {
        try {
            // The request JSON is a single key, "emailid".
            jsonBody.put("emailid", emailId);
            requestBody = jsonBody.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request a password reset for the given email ID
        StringRequest stringRequest  = new StringRequest(Request.Method.POST, WebApiUrl.forgotPasswordUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The status code only decides which branch runs; both branches show the server's
                // message in the same dialog.
                Methods.cloaseProgress();
                LoginResponse responseBody = new Gson().fromJson(response, LoginResponse.class);
                if (responseBody.getStatusCode() == 200) {
                    showMessage(responseBody.getMessage());
                }
                else {
                    Methods.cloaseProgress();
                    showMessage(responseBody.getMessage());
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                // Volley reports an HTTP error status as ServerError, and here that case is shown
                // as an invalid email ID rather than a server fault. AuthFailureError and any
                // other error get the generic toast.
                if (error instanceof ServerError) {
                    showMessage("Invalid emailId.");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(ForgotPassword_activity.this, "Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(ForgotPassword_activity.this, "No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(ForgotPassword_activity.this, "Oop's something went wrong please try again...");
                }
            }

        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        VolleySingaleton.getmInstance(ForgotPassword_activity.this).addToRequestQueue(stringRequest);

    }
}
