/*
 * Shows one row per volunteering opportunity in a list and sends a volunteer request for the row
 * the user picks. getView binds each row from the backing list by position and attaches click
 * handlers. Tapping the contact number places a phone call, but only if call permission is already
 * granted. Tapping the mission or role text opens a dialog with that text. The volunteer button
 * posts the user id and the item id through the shared Volley queue, then shows the server's
 * message or feedback matched to the error type.
 */
package com.example.sathiapp.Adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.ModelClasses.VolunteerNowResponse;
import com.example.sathiapp.ModelClasses.WomenEmpowermentData;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WomenEmpowermentAdapter extends BaseAdapter {

    /**
     * Must be an AppCompatActivity, because the call handler casts it to one before starting the
     * call intent.
     */
    private Context context;
    /**
     * The backing list, read by position in every getView and click handler. Its size sets the row
     * count.
     */
    private List<WomenEmpowermentData> data;
    /**
     * Reused by every volunteer request for the adapter's lifetime. Each call overwrites the same
     * two keys, userId and Id, before serialising.
     */
    private JSONObject jsonBody = new JSONObject();
    /**
     * Holds the serialised JSON built in callApiForWomenEmpowerment until Volley asks for it in
     * getBody.
     */
    private  String requestBody;


    public WomenEmpowermentAdapter(Context context, List<WomenEmpowermentData> data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount() {
        // Row count follows the list directly, so a null list would throw here.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position. Rows read their item from data directly instead of
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // The view-holder pattern: a new row is inflated and its child views are looked up once,
        // then cached in the tag. A recycled row reuses that holder.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root's layout params from XML are not applied by
            // the inflater.
            view = inflater.inflate(R.layout.community_list_layout, null);
            holder.duration = view.findViewById(R.id.txtDuration);
            holder.location = view.findViewById(R.id.txtLocation);
            holder.timing = view.findViewById(R.id.txtTiming);
            holder.ngoName = view.findViewById(R.id.txtNGOName);
            holder.ngoMission = view.findViewById(R.id.txtNGOMission);
            holder.yourRole = view.findViewById(R.id.txtYourRole);
            holder.contactNo = view.findViewById(R.id.txtContactNo);
            holder.txtVolunteerLimit = view.findViewById(R.id.txtVolunteerLimit);
            holder.btnVolunteer = view.findViewById(R.id.btnVolunteerNow);

            // The holder stored here is what the else branch reads back on later recycles.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is set on each bind, so a recycled row never shows text left over from an
        // earlier item.
        holder.ngoName.setText(data.get(position).getNgoName());
        holder.duration.setText(data.get(position).getDuration());
        holder.location.setText(data.get(position).getLocation());
        holder.timing.setText(data.get(position).getTimings());
        holder.contactNo.setText(data.get(position).getContactNo());
        // getVolunteerRequired is passed to setText. If it returned an int, TextView would treat
        // it as a resource id, so the model must return text here.
        holder.txtVolunteerLimit.setText(data.get(position).getVolunteerRequired());

        // Listeners are replaced on each bind. The final position captured here makes the handler
        // act on the row's current item, not the one it first showed.
        holder.contactNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The dial URI is "tel:" followed by the stored number, so a stored 9876543210
                // gives tel:9876543210.
                callIntent.setData(Uri.parse("tel:"+data.get(position).getContactNo()));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ACTION_CALL dials without user confirmation, so it needs CALL_PHONE. Without the
                // permission the tap does nothing, and no request for it is made here.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                ((AppCompatActivity) context).startActivity(callIntent);
            }
        });
        holder.btnVolunteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is fetched at click time by the captured position.
                WomenEmpowermentData womenEmpowermentData = data.get(position);
                callApiForWomenEmpowerment(womenEmpowermentData);
            }
        });
        holder.ngoMission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String ngoMission = data.get(position).getNgoMission();

                // Both dialog callbacks are empty, so either button only closes the dialog. The
                // same holds for the role dialog below.
                Methods.showCustomDialog(context, ngoMission, "NGO Mission", new CustomDialogClickListner() {
                    @Override
                    public void yes() {

                    }

                    @Override
                    public void negativeListner() {

                    }
                });

            }
        });
        holder.yourRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yourRole = data.get(position).getYourRole();

                Methods.showCustomDialog(context, yourRole, "Your Role", new CustomDialogClickListner() {
                    @Override
                    public void yes() {

                    }

                    @Override
                    public void negativeListner() {

                    }
                });
            }
        });
        return view;
    }
    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView ngoName,duration,location,timing,ngoMission,yourRole,contactNo,txtVolunteerLimit;
        private Button btnVolunteer;
    }

    /**
     * Sends a volunteer POST for one item and reports the outcome in a dialog or toast. The
     * progress indicator shown first is closed in both the success and error callbacks.
     */
    private void callApiForWomenEmpowerment(WomenEmpowermentData womenEmpowermentData) {
        Methods.showProgress(context, "Please wait...");

        try {

            // The user id comes from stored preferences and the item id from the tapped row.
            // Together they form the request body.
            jsonBody.put("userId",PreferenceUtils.getUserId());
            jsonBody.put("Id", womenEmpowermentData.getId());


            //////////////////////////////////////
            /////Set Request body to string ///////////////
            ////////////////////////////////////
            requestBody = jsonBody.toString();

        } catch (JSONException e) {
            // If put fails, requestBody keeps its previous value, or stays null on the first call.
            // In the null case getBody sends no body.
            e.printStackTrace();
        }
        //////////////////////////////////////
        /////Make Request Body for Volley ///////////////
        ////////////////////////////////////
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.WomenEmpowermentVolunteerUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Methods.cloaseProgress();
                        Gson gson = new Gson();
                        // The whole response string is mapped onto VolunteerNowResponse. Both
                        // branches below show the server's message in an untitled dialog; they
                        // differ only in the status check.
                        VolunteerNowResponse volunteerNowResponse = gson.fromJson(response, VolunteerNowResponse.class);
                        // Compares the statusCode field in the JSON body, not the HTTP status. A
                        // non-2xx HTTP reply arrives in onErrorResponse instead.
                        if(volunteerNowResponse.getStatusCode() == 200){
                            Methods.showCustomDialog(context, volunteerNowResponse.getMessage(), "",
                                    new CustomDialogClickListner() {
                                        @Override
                                        public void yes() {

                                        }

                                        @Override
                                        public void negativeListner() {

                                        }
                                    });
                        }else{
                            Methods.showCustomDialog(context, volunteerNowResponse.getMessage(),"",
                                    new CustomDialogClickListner() {
                                        @Override
                                        public void yes() {

                                        }

                                        @Override
                                        public void negativeListner() {

                                        }
                                    });
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress indicator is closed first so it never stays on screen after a
                // failure.
                Methods.cloaseProgress();

                // A ServerError (an HTTP error status from the server) is reported as "Already
                // Volunteered" whatever the status code. Every other error type gets a toast
                // instead.
                if(error instanceof ServerError){
                    Methods.showCustomDialog(context, "Already Volunteered", "",
                            new CustomDialogClickListner() {
                                @Override
                                public void yes() {

                                }

                                @Override
                                public void negativeListner() {

                                }
                            });
                }else if(error instanceof TimeoutError){
                    Methods.showShortToast(context, "Timeout please try again...");
                }else if(error instanceof NetworkError){
                    Methods.showShortToast(context, "No internet Please check internet connection...");
                }else {
                    Methods.showShortToast(context, "Oop's something went wrong please try again...");
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                // Sets the Content-Type header so the server parses the body as JSON rather than
                // form data.
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {

                    // The body is the JSON text encoded as UTF-8 bytes. A null requestBody sends
                    // no body. The catch can only be reached if UTF-8 were unsupported, and then
                    // it also sends no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    return null;
                }
            }

        };
        // Queued on the app-wide Volley queue, which runs the request off the main thread and
        // delivers both callbacks back on it.
        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);
    }

}
