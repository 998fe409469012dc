/*
 * Shows the signed-in user's profile from values saved in PreferenceUtils, and lets a user whose
 * role id is not 2 take a camera photo and upload it as the profile picture. onCreateView inflates
 * the layout, finds the views, reads the role id, fills the text fields, wires the listeners and
 * starts a background download of the saved picture. The camera result comes back through
 * onActivityResult, which shows the thumbnail, JPEG-compresses and Base64-encodes it and posts it
 * with Volley. Logging out posts the user id and, on status 200, opens the login screen on a fresh
 * task. Both requests build their JSON in the shared jsonBody and requestBody fields before being
 * queued.
 */
package com.example.sathiapp.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.Activities.Login_activity;
import com.example.sathiapp.ModelClasses.SuccessResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile_fragment extends Fragment
{
    private View                view;
    private CircularImageView   userProfileImage;
    private TextView            txtUserName, txtSex, txtAge, txtSpecializationKey,
                                txtSpecializationValue, txtUniversity, logout, profileTitle;
    /**
     * Static, so every instance of this fragment shares it; onCreateView reloads it from
     * preferences. In this screen 2 selects the student title and turns off tapping the picture.
     */
    private static Integer roleId = 0;
    private final static int                PICK_FROM_GALLERY = 1;
    /**
     * Ties the camera intent started from the picture tap to its branch in onActivityResult.
     */
    private final static int                 CAMERA_PIC_REQUEST = 2;
    private final static int                 MY_CAMERA_PERMISSION_CODE = 3;
    /**
     * The grant result for this code goes to the host activity's onRequestPermissionsResult,
     * because ActivityCompat.requestPermissions is called on the activity.
     */
    private static final int                 REQUEST_ID_MULTIPLE_PERMISSIONS = 111;
    /**
     * One object serves both requests; put replaces only the keys it sets and leaves any others in
     * place.
     */
    private JSONObject  jsonBody = new JSONObject();
    /**
     * JSON text that getBody of the queued request turns into bytes when Volley sends it.
     */
    private String      requestBody;
    /**
     * Holds the latest camera thumbnail shown and uploaded.
     */
    private Bitmap      bitmap;
    private final static int                CAPTURE_IMAGE_IF_MeterSerialNo_Wrong = 1011;
    private final static int                CROP_IMAGE_CODE_MeterSerialNoIsWrong =1012;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.profile_layout, container, false);
        // Must run before tapToPerformTheAction, which writes to and adds listeners on these
        // views.
        init(view);
        // Read before tapToPerformTheAction, whose roleId != 2 test decides whether the picture can
        // be tapped; the value an earlier instance left may be another user's.
        roleId = PreferenceUtils.getRoleId();
        tapToPerformTheAction();

        if(roleId == 2)
            profileTitle.setText("Student Profile");
        else
            profileTitle.setText("Counsellor Profile");

        try
        {
            // convert image url to bitmap
            DownloadImage task     = new DownloadImage();
            // The download runs in the background and onPostExecute shows its result. A failed or
            // undecodable download yields null.
            task.execute(PreferenceUtils.getProfileImage());
        }
        catch (Exception e)
        { }

        return view;
    }

    /**
     * Looks up every view the fragment later writes to; a missing id leaves its field null until
     * first use fails.
     */
    private void init(View view)
    {
        txtUserName                 = (TextView) view.findViewById(R.id.txtUserName);
        txtSex                      = (TextView) view.findViewById(R.id.txtSex);
        txtAge                      = (TextView) view.findViewById(R.id.txtAge);
        txtSpecializationKey        = (TextView) view.findViewById(R.id.txtSpecializationKey);
        txtSpecializationValue      = (TextView) view.findViewById(R.id.txtSpecializationValue);
        txtUniversity               = (TextView) view.findViewById(R.id.txtUniversity);
        userProfileImage            = (CircularImageView) view.findViewById(R.id.userProfileImage);
        logout                      = (TextView) view.findViewById(R.id.logout);
        profileTitle                = (TextView) view.findViewById(R.id.profileTitle);
    }

    /**
     * Fills the labels from saved preferences, then attaches the logout listener and, only for
     * role ids other than 2, the picture-tap listener.
     */
    private void tapToPerformTheAction()
    {
        txtUserName.setText(PreferenceUtils.getUserName());
        txtSex.setText(PreferenceUtils.getGenderType());
        txtAge.setText(PreferenceUtils.getAge());
        // The key label is fixed text; its value is the saved role type, e.g. the text stored for
        // a counsellor account.
        txtSpecializationKey.setText("Account Type");
        txtSpecializationValue.setText(PreferenceUtils.getRoleType());
        txtUniversity.setText(PreferenceUtils.getUniversityName());

        //////////////////// Log Out the USer //////////////////
        logout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The confirmation popup calls yes() only when the user accepts; negativeListner
                // does nothing, so declining leaves the session as it is.
                Methods.showCustomPupUp(getActivity(),"Are you sure you want to log out?","Log Out",
                        new CustomDialogClickListner()
                        {
                            @Override
                            public void yes()
                            {
                                // tapToLogOut copies the user id into the request body before it
                                // returns, so clearing the id on the next line does not change
                                // what the server receives.
                                tapToLogOut();
                                // The local user id is set to 0 whether or not the server later
                                // accepts the logout.
                                PreferenceUtils.setUserId(0);
                            }

                            @Override
                            public void negativeListner() { }
                        }) ;
            }
        });

        if(roleId != 2)
        {
            userProfileImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(roleId != 2)
                    {
                        // Checked on every tap, since the permission can be revoked at any time
                        // while the screen is open.
                        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

                        if (cameraPermission == PackageManager.PERMISSION_GRANTED)
                        {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // resolveActivity returns null when no app can capture a photo, and
                            // the tap then does nothing.
                            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null)
                            {
                                startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                            }
                        }
                        else
                        {
                            // After the user grants the permission, a second tap is needed to open
                            // the camera.
                            checkAndRequestPermission();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true when the camera permission is already granted; otherwise it shows the system
     * prompt and returns false at once, before the user answers.
     */
    private boolean checkAndRequestPermission()
    {
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        List<String> listPermissionNeeded = new ArrayList<>();

        if(cameraPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionNeeded.add(Manifest.permission.CAMERA);

        if (!listPermissionNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(getActivity(), listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }



    //////////////////// Byte Array From Bitmap /////////////////////////
    public byte[] getBytesFromBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 70 of 100 trades some detail for a smaller Base64 payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch only displays the chosen URI; nothing is uploaded from it.
        if(requestCode == PICK_FROM_GALLERY)
        {
            if(resultCode == getActivity().RESULT_OK)
            {
                if(data != null)
                {
                    Uri selectedImageUri = data.getData();
                    userProfileImage.setImageURI(selectedImageUri);
                }
            }
            else if (resultCode == getActivity().RESULT_CANCELED)
            {
                Toast.makeText(getActivity(),"Canceled",Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode == CAMERA_PIC_REQUEST)
        {
            if(resultCode == getActivity().RESULT_OK)
            {
                if(data != null)
                {
                    // With no output URI on the capture intent, the camera returns only a small
                    // thumbnail Bitmap under the "data" extra.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    userProfileImage.setImageBitmap(bitmap);

                    //send image to server here
                    String image = Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.DEFAULT);
                    tapToUploadProfileImage(image);
                }
            }
            else
            {
                Toast.makeText(getActivity(),"Canceled",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Posts the user id and Base64 image as JSON to the counsellor image endpoint, with a progress
     * dialog that both listeners close.
     */
    private void tapToUploadProfileImage(final String image)
    {
        Methods.showProgress(getActivity(),"Please wait...");

        try
        {
            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("profileImage", image);
            requestBody = jsonBody.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.updateCounsellorProfileImage, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // Closing the progress dialog before the detach check means it is dismissed even
                // when the fragment is gone.
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                Gson gson = new Gson();
                SuccessResponse successResponse = gson.fromJson(response, SuccessResponse.class);

                String resMessage = "";
                // Both outcomes show the server's message in the same dialog; the status code only
                // picks which branch copies it.
                if(successResponse.getStatusCode() == 200)
                {
                    resMessage = successResponse.getMessage();

                }
                else resMessage = successResponse.getMessage();

                Methods.showCustomDialog(getActivity(),resMessage,"Alert!", new CustomDialogClickListner()
                {
                    @Override
                    public void yes() {}

                    @Override
                    public void negativeListner() {}
                });

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                // Volley's NoConnectionError extends NetworkError and gets the no-internet
                // message; parse and auth errors fall to the generic toast.
                if (error instanceof ServerError)
                    Methods.showShortToast(getActivity(), "Server Error try again...");
                else if (error instanceof TimeoutError)
                    Methods.showShortToast(getActivity(), "Timeout please try again...");
                else if (error instanceof NetworkError)
                    Methods.showShortToast(getActivity(), "No internet Please check internet connection...");
                else
                    Methods.showShortToast(getActivity(), "Oop's something went wrong please try again...");
            }
        })
        {
            @Override
            public byte[] getBody() throws AuthFailureError
            {

                try
                {
                    // A null requestBody sends the POST with no body.
                    return requestBody ==  null ? null : requestBody.getBytes("utf-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType()
            {
                // Matches the JSON text returned by getBody.
                return "application/json";
            }
        };

        // Queued on the app-wide Volley queue; the listeners run on the main thread.
        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the user id to the logout endpoint; only a 200 reply leaves this screen.
     */
    private void tapToLogOut()
    {
        Methods.showProgress(getActivity(),"Please wait...");

        try
        {
            jsonBody.put("userId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.logOutURL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                Gson gson = new Gson();
                SuccessResponse successResponse = gson.fromJson(response, SuccessResponse.class);

                String resMessage = "";
                // Only status 200 moves to the login screen, dropping the screens beneath. Any
                // other code leaves the user on this screen with the server's message.
                if(successResponse.getStatusCode() == 200)
                {
                    resMessage = successResponse.getMessage();
                    Intent intent = new Intent(getActivity(), Login_activity.class);
                    // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                    // Back cannot return to the profile.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    {
                        startActivity(intent);
                    }
                }
                else
                {
                    resMessage = successResponse.getMessage();
                    Methods.showShortToast(getActivity(), resMessage);
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Methods.cloaseProgress();
                if (getActivity() == null) return;
                if (error instanceof ServerError)
                    Methods.showShortToast(getActivity(), "Server Error try again...");
                else if (error instanceof TimeoutError)
                    Methods.showShortToast(getActivity(), "Timeout please try again...");
                else if (error instanceof NetworkError)
                    Methods.showShortToast(getActivity(), "No internet Please check internet connection...");
                else
                    Methods.showShortToast(getActivity(), "Oop's something went wrong please try again...");
            }
        })
        {
            @Override
            public byte[] getBody() throws AuthFailureError
            {

                try
                {
                    return requestBody ==  null ? null : requestBody.getBytes("utf-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }
        };

        VolleySingaleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    // to download image from url in bitmap format
    public class DownloadImage extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... urls)
        {
            // Only the first URL passed to execute is used.
            String imageURL = urls[0];

            Bitmap bitmap = null;
            try
            {
                // Download Image from URL
                HttpURLConnection connection = (HttpURLConnection) new URL(imageURL).openConnection();
                connection.connect();
                // Decode Bitmap
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not an image the platform can
                // decode.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            // A null result clears the image view.
            userProfileImage.setImageBitmap(bitmap);
        }
    }
}
