/*
 * Binds past appointment rows (time, date, user name, gender) and gives each row two actions. A
 * history button appears only when the booking has chat history. A notes button opens a dialog for
 * editing the booking's note. History stores the row's user name and chat list in the static
 * fields, then starts ChatHistory, so the fields are set before the activity launches. Saving a
 * note POSTs it as JSON; on status 200 the adapter re-fetches the past appointment list and
 * installs a fresh adapter on the same ListView, which is why the ListView is kept. Both requests
 * build their body in the shared jsonBody and requestBody fields.
 */
package com.example.sathiapp.Counsellor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.Activities.ChatHistory;
import com.example.sathiapp.ChatModule.ChatModelClass.ChatData;
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorBookingListData;
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorBookingListResponse;
import com.example.sathiapp.ModelClasses.BookNowResponse;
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

public class Past_appointment_adapter extends BaseAdapter {

    /**
     * Overwritten on each history click with that row's values and left in place afterwards, so
     * they always reflect the last clicked row.
     */
    public static String selectedUserName;
    public static  List<ChatData> selectedChatHistory;

    /**
     * Reused across calls, so keys accumulate. After a note save, the later list fetch sends
     * userId, bookingId and note too, with only conusellorId overwritten.
     */
    private JSONObject jsonBody = new JSONObject();

    private Context context;

    private String requestBody;

    private ListView listView;

    private CounsellorBookingListResponse counsellorBookingListResponse;

    private List<CounsellorBookingListData> data;


    /**
     * The ListView is kept so a row action can later swap a fresh adapter onto it after a
     * successful save.
     */
    public Past_appointment_adapter(Context context, List<CounsellorBookingListData> data, ListView listView) {
        this.context = context;
        this.data = data;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder ;
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null){
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.counsellor_pastappointment_listitem_layout,null);
            holder.txtTiming = (TextView) view.findViewById(R.id.txtTime);
            holder.txtDate = (TextView) view.findViewById(R.id.txtDate);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtSex = (TextView) view.findViewById(R.id.txtSex);
            holder.btnNotes = (Button) view.findViewById(R.id.btnNotes);
            holder.btnHistory = (Button) view.findViewById(R.id.btnHistory);
            holder.userImage = (ImageView) view.findViewById(R.id.profileImage);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtTiming.setText(data.get(position).getAppointmentTime());
        holder.txtDate.setText(data.get(position).getAppointmentDate());
        holder.txtName.setText(data.get(position).getUserName());
        holder.txtSex.setText(data.get(position).getGender());

        // getChatHistory() must return a list, never null. INVISIBLE hides the button but keeps
        // its space, so rows keep the same layout with or without history.
        if(data.get(position).getChatHistory().size() > 0){
            holder.btnHistory.setVisibility(View.VISIBLE);
        }else{
            holder.btnHistory.setVisibility(View.INVISIBLE);
        }

        holder.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statics are filled before startActivity, so they are set by the time the new
                // activity starts.
                selectedUserName = data.get(position).getUserName();
                selectedChatHistory = data.get(position).getChatHistory();
                Intent ichat = new Intent(context, ChatHistory.class);
                ((AppCompatActivity) context).startActivity(ichat);


            }
        });

        holder.btnNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, and its views and listeners are wired for
                // this row's position only.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_education_journaling_layout);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                final TextView txtNotes = (TextView) dialog.findViewById(R.id.addEducation);
                String notes="";
                 // An existing note is prefilled for editing. Otherwise the field stays empty and
                 // notes becomes the hint text; in both cases notes feeds finalNotes, which
                 // Methods.isEmpty receives with the field as the save check.
                 if(data.get(position).getNote()!=null)
                 {
                     notes =data.get(position).getNote();
                     txtNotes.setText(notes);
                 }
                 else
                 {
                     notes ="Your very own notes...";
                 }
                 txtNotes.setHint("Your very own notes...");
                Button btnJournalingSave = (Button) dialog.findViewById(R.id.btnJournalingSave);
                ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                final String finalNotes = notes;
                btnJournalingSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only when the check passes is the field's current text sent and the
                        // dialog closed; otherwise the dialog stays open.
                        if(!Methods.isEmpty(txtNotes,finalNotes)){

                            callApiForCreateNotesAppointmemt(data.get(position),txtNotes.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();


            }
        });




        return view;

    }

    /**
     * Shows a progress dialog, puts the row's userId, conusellorId, bookingId and the note into
     * jsonBody, and POSTs it. Both listeners close the progress dialog.
     */
    private void callApiForCreateNotesAppointmemt(CounsellorBookingListData counsellorBookingListData, String notes) {
        Methods.showProgress(context,"Please wait...");
        try {
            jsonBody.put("userId",counsellorBookingListData.getUserId());
            jsonBody.put("conusellorId", counsellorBookingListData.getConusellorID());
            jsonBody.put("bookingId",counsellorBookingListData.getBookingId());
            jsonBody.put("note",notes);
            // If a put throws, requestBody keeps whatever string the previous call left in it.
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.saveConusellorNotesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.cloaseProgress();

                Gson gson = new Gson();
                // The server message is shown whatever the status. On 200, the refresh request is
                // queued first; its result arrives asynchronously and replaces the adapter.
                BookNowResponse bookNowResponse = gson.fromJson(response,BookNowResponse.class);
                if(bookNowResponse.getStatusCode() == 200){

                    callApiForPastAppointment();

                }

                Methods.showCustomDialog(context, bookNowResponse.getMessage(), "Message", new CustomDialogClickListner() {
                    @Override
                    public void negativeListner() {

                    }

                    @Override
                    public void yes() {

                    }

                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                // The message depends on the Volley error subclass: ServerError gets a dialog,
                // while timeout, network and other errors get short toasts.
                if (error instanceof ServerError) {
                    Methods.showCustomDialog(context, "Data not found", "Message", new CustomDialogClickListner() {
                        @Override
                        public void negativeListner() {

                        }

                        @Override
                        public void yes() {

                        }
                    });


                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(context, "Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(context, "No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(context, "Oop's something went wrong please try again...");
                }
            }
        }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON string is sent as UTF-8 bytes; a null requestBody sends no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // This request keeps Volley's default retry policy, unlike the refresh below, which sets a
        // 90-second timeout.
        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * Reloads the logged-in counsellor's past appointments and swaps a new adapter onto listView.
     * It opens no progress dialog, yet its error listener still calls cloaseProgress.
     */
    private void callApiForPastAppointment() {

        try {
            jsonBody.put("conusellorId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.pastBookedAppointmentConusellor, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                counsellorBookingListResponse = gson.fromJson(response,CounsellorBookingListResponse.class);

                // An empty list shows the server message and empties the list.
                if(counsellorBookingListResponse.getStatusCode() == 200){
                    // The returned list is stored in this adapter and passed to the new one;
                    // getData must be non-null for the size check.
                    data = counsellorBookingListResponse.getData();
                    if(data.size() > 0){
                        Past_appointment_adapter pastAppointmentAdapter = new Past_appointment_adapter(context,data,listView);
                        listView.setAdapter(pastAppointmentAdapter);
                    }else{
                        Methods.showShortToast(context, counsellorBookingListResponse.getMessage());
                        listView.setAdapter(new Past_appointment_adapter(context,data,listView));
                    }
                }else{
                    Methods.showShortToast(context, counsellorBookingListResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.cloaseProgress();
                if(error instanceof ServerError){
                    Methods.showShortToast(context, "Server Error try again...");
                }else if(error instanceof TimeoutError){
                    Methods.showShortToast(context, "Timeout please try again...");
                }else if(error instanceof NetworkError){
                    Methods.showShortToast(context, "No internet Please check internet connection...");
                }else {
                    Methods.showShortToast(context, "Oop's something went wrong please try again...");
                }
            }
        }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }


        };

        // With Volley's default single retry and backoff multiplier of 1, the first attempt waits
        // 90000 ms and the retry 180000 ms.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Caches one row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        private TextView txtTiming,txtDate,txtName,txtSex;
        private Button btnNotes,btnHistory;
        private ImageView userImage;

    }

}
