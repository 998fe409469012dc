/*
 * Login screen. On creation, the version saved in preferences is compared with the installed
 * version name; on any mismatch the bundled database is copied again, the new version is saved and
 * the root folder is deleted. Sign-in validates both fields and the email format, shows a progress
 * dialog and posts the credentials as JSON through the shared Volley queue. On status 200, the
 * first user record is stored in PreferenceUtils and the dashboard opens; otherwise the server
 * message is shown as a toast. The other two controls only open the forgot-password and
 * registration screens.
 */
package com.example.sathiapp.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.sathiapp.dbhelper.DBInitializer;
import com.example.sathiapp.dbhelper.DataBaseHelper;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.InternetConnectionDetector;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_activity extends AppCompatActivity {
    public Fragment fragment;
    public FragmentTransaction transaction;
    private Button btnSignIn, btnSignUp;
    private TextView forgotPassword;
    private EditText txtUserName, txtUserPassword;
    private String requestBody;
    private JSONObject jsonBody = new JSONObject();
    private LoginResponse response;
    private InternetConnectionDetector icd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        init();

        try {
            // Any difference between the versions triggers the copy, whether the app was upgraded
            // or downgraded.
            if (isVesrionMismatch()) {

                // The target directory is the parent of getDatabasePath for the database name, so
                // the file lands where Android places a database of that name.
                DBInitializer.copy(DataBaseHelper.DB_NAME,
                        getDatabasePath(DataBaseHelper.DB_NAME).getParent(), this, true);
                // The version is saved only after copy returns. If copy throws IOException, the
                // old value stays and the copy is tried again on the next launch.
                saveAppVersion();
                File folder = new File(MyApplication.getRootFolder());
                if (folder.exists()) {
                    // getRootFolder creates the folder when it is missing, so exists() is normally
                    // true here. File.delete removes a directory only when it is empty.
                    folder.delete();
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.i("Splash", "Exception in DB Initializing");
        }

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each check ends the chain as soon as it returns true. The empty branches take no
                // further action in this class.
                if (Methods.isEmpty(txtUserName, "User Id required")) {
                } else if (Methods.isEmpty(txtUserPassword, "Password required")) {
                } else {
                    // The email check runs only after both fields are non-empty. The progress
                    // dialog opened here is closed by the success and error listeners.
                    if (Methods.isEmailValid(txtUserName)) {
                    Methods.showProgress(Login_activity.this, "Please wait...");

                         callApi(txtUserName.getText().toString(),
                                 txtUserPassword.getText().toString()  );
                } else {
                    Methods.showLongToast(Login_activity.this, "enter the valid email id");
                }
            }
          }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Login_activity.this, ForgotPassword_activity.class);
                startActivity(intent);

            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login_activity.this, Registration_activity.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        btnSignIn = (Button) findViewById(R.id.btnLogin);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        forgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtUserName = (EditText) findViewById(R.id.txtUserName);
        txtUserPassword = (EditText) findViewById(R.id.txtUserPassword);




    }

    /**
     * jsonBody is a field that is reused across calls, so each put overwrites the previous emailid
     * and password. The resulting string is kept in requestBody for getBody to send.
     */
    private void callApi(String emailid, String password) {


        try {
            jsonBody.put("emailid", emailid);
            jsonBody.put("password", password);
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.loginUrl,
        new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonResponse) {
                Methods.cloaseProgress();
                Gson gson = new Gson();
                // Gson maps the raw response text onto LoginResponse.
                response = gson.fromJson(jsonResponse, LoginResponse.class);

                // This is the status code inside the JSON body. Volley delivers HTTP error
                // responses to the error listener instead of this one.
                if (response.getStatusCode() == 200) {

                    // Only the first entry of the data list is used. The ids arrive as strings and
                    // are parsed, for example "42" becomes 42.
                    Integer userid =  Integer.parseInt(response.getData().get(0).getUserId());
                    Integer roleid =  Integer.parseInt(response.getData().get(0).getRoleId());

                    PreferenceUtils.setUserId(userid);
                    PreferenceUtils.setRoleId(roleid);
                    PreferenceUtils.setUserName(response.getData().get(0).getUserName());
                    PreferenceUtils.setGenderType(response.getData().get(0).getGender());
                    PreferenceUtils.setRoleType(response.getData().get(0).getRoleName());
                    PreferenceUtils.setUniversityName(response.getData().get(0).getUniversityName());
                    PreferenceUtils.setAge(response.getData().get(0).getAge());
                    PreferenceUtils.setProfileImage(response.getData().get(0).getProfileImagePath());
                    PreferenceUtils.setLoginStatus(response.getData().get(0).getLoginStatus());

                    // The login activity is not finished, so it stays beneath the dashboard.
                    Intent intent = new Intent(Login_activity.this, HomeDashboard_activity.class);
                    startActivity(intent);

                } else {
                    Methods.cloaseProgress();
                    Methods.showShortToast(getApplicationContext(), response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                // The checks run in order, and NoConnectionError, a NetworkError subclass, gets
                // the internet message. AuthFailureError or ParseError fall through to the generic
                // message.
                if (error instanceof ServerError) {
                    Methods.showShortToast(Login_activity.this, "Server Error try again...");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(Login_activity.this, "Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(Login_activity.this, "No internet Please check internet connection...");
                } else{
                    Methods.showShortToast(Login_activity.this, "Oop's something went wrong please try again...");
                }
            }
        })

        {
            @Override
            public byte[] getBody() throws AuthFailureError
            {
            try
            {
                // The request body is the JSON text encoded as UTF-8 bytes.
                return requestBody == null ? null : requestBody.getBytes("utf-8");
            }
            catch (UnsupportedEncodingException uee)
            {
                uee.printStackTrace();
                return null;
            }
            }

            @Override
            public String getBodyContentType() {
                // Overrides Volley's form-encoded default so the body is sent as JSON.
                return "application/json";
            }
        };
        // The request goes onto the queue held by the VolleySingaleton instance. Volley delivers
        // both listeners on the main thread.
        VolleySingaleton.getmInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Parses versionName as a float, for example "1.5" becomes 1.5f. A name such as "1.2.3" makes
     * parseFloat throw NumberFormatException, which this catch does not handle.
     */
    private float getAppVersion() {
        float versionCode = 0;
        try {
            versionCode = Float.parseFloat(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, versionCode stays 0.
            e.printStackTrace();
        }
        return versionCode;
    }


    private void saveAppVersion() {
        // isVesrionMismatch reads the value back under the same "appversion" key.
        PreferenceUtils.insertFloat("appversion", getAppVersion());


    }

    private boolean isVesrionMismatch() {
        float appVersionFromDb = PreferenceUtils.getFloat("appversion");
        float appVerion = getAppVersion();
        // Exact float equality holds because the saved value came from the same parse of the same
        // version name.
        if (appVerion == appVersionFromDb) {
            return false;
        } else {
            return true;
        }
    }
}
