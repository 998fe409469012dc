/*
 * Binds a list of counsellor booking entries to the rows of a ListView and lets each row's
 * reschedule button post that booking to the server. A tap runs callApiForRescheduleAppointmemt
 * with the row's item. On a 200 status that method calls callApiForUpcomingAppointment, which
 * posts again for the booking list and puts a new adapter of this class on the stored ListView.
 * Both requests share the jsonBody and requestBody fields: each method fills them before queueing,
 * and the request's getBody reads requestBody when Volley sends it.
 */
package com.example.sathiapp.Counsellor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class Upcoming_appointment_adapter extends BaseAdapter {

    private Context context;
    /**
     * The rows shown. getCount and getView read it by position, and a successful list refresh
     * replaces it with the server's list.
     */
    private List<CounsellorBookingListData> data;
    private CounsellorBookingListResponse counsellorBookingListResponse;
    /**
     * Both request methods reuse this one object and never clear it, so keys put for one request
     * stay for the next. After a reschedule, the list request's body still holds bookingId next to
     * conusellorId.
     */
    private JSONObject jsonBody = new JSONObject();
    /**
     * Serialized JSON read by getBody when Volley sends the request. It stays null only if the
     * first put call throws before it is ever set.
     */
    private String requestBody;
    /**
     * Kept so that a list refresh can put a new adapter on the same ListView.
     */
    private ListView listView;

    public Upcoming_appointment_adapter(Context context, List<CounsellorBookingListData> data, ListView listView) {
        this.context = context;
        this.data = data;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // There is one row per booking, so data must be non-null before the list asks for a count.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first time, a row is inflated and its views are looked up once, then stored as the
        // tag so that reused rows skip findViewById.
        if(convertView == null)
        {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflator.inflate(R.layout.counsellor_upcomingappointment_listitem_layout, null);
            holder.txtTiming = (TextView)convertView.findViewById(R.id.txtTime);
            holder.txtDate = (TextView)convertView.findViewById(R.id.txtDate);
            holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
            holder.txtSex = (TextView)convertView.findViewById(R.id.txtSex);
            holder.btnReschedule = (Button)convertView.findViewById(R.id.btnReschedule);
            holder.userImage = (ImageView)convertView.findViewById(R.id.profileImage);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // These fields are set on every call, for new and reused rows alike, so a reused row never
        // keeps the previous booking's text.
        holder.txtTiming.setText(data.get(position).getAppointmentTime());
        holder.txtDate.setText(data.get(position).getAppointmentDate());
        holder.txtName.setText(data.get(position).getUserName());
        holder.txtSex.setText(data.get(position).getGender());

        // A fresh listener is set on each bind and captures the final position, so a tap on a
        // reused row reschedules the booking that row now shows.
        holder.btnReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callApiForRescheduleAppointmemt(data.get(position));
            }
        });


        return convertView;
    }

    private class ViewHolder
    {
        private TextView txtTiming;
        private TextView txtDate;
        private TextView txtName;
        private TextView txtSex;
        private Button btnReschedule;
        private ImageView userImage;
    }


    /**
     * Posts conusellorId from PreferenceUtils and the booking's id to the reschedule endpoint. The
     * progress opened here is closed first in both the success and the error callback.
     */
    private void callApiForRescheduleAppointmemt(CounsellorBookingListData data)
    {
        Methods.showProgress(context,"Please wait...");
        try
        {
            jsonBody.put("conusellorId", PreferenceUtils.getUserId());
            jsonBody.put("bookingId",data.getBookingId());
            requestBody = jsonBody.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous subclass below sends requestBody as JSON. The listener runs when the queue
        // delivers the reply.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.reschduleBookedAppointmentConusellor, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Methods.cloaseProgress();
                Gson gson = new Gson();
                // The reply is parsed as BookNowResponse. Only statusCode 200 counts as success;
                // any other code shows the server's own message.
                BookNowResponse bookNowResponse = gson.fromJson(response,BookNowResponse.class);
                String bookRequestResult = "";
                if (bookNowResponse.getStatusCode() == 200)
                {
                    bookRequestResult ="Successfully Rescheduled. Student will be notified to create a new appointment.";
                    // After a successful reschedule, the list is fetched again so the rows match
                    // what the server now holds.
                    callApiForUpcomingAppointment();

                }
                else
                {
                    bookRequestResult = bookNowResponse.getMessage();
                }

                // Both dialog callbacks are empty, so the dialog only reports the result text.
                Methods.showCustomDialog(context, bookRequestResult, "Message", new CustomDialogClickListner() {

                    @Override
                    public void yes() {
                    }

                    @Override
                    public void negativeListner() {

                    }


                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Methods.cloaseProgress();
                // The error's type picks the feedback: a ServerError gets a dialog, while
                // timeouts, network failures and anything else get a short toast.
                if (error instanceof ServerError) {
                    Methods.showCustomDialog(context, "Data not found", "Message", new CustomDialogClickListner() {

                        @Override
                        public void yes() {
                        }

                        @Override
                        public void negativeListner() {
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
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Returns the UTF-8 bytes of the stored body; a null requestBody sends no
                    // body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };

        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the counsellor's booked appointments and rebuilds the list. The conusellorId key is
     * overwritten in the shared body, and any other keys already in it go along too.
     */
    private void callApiForUpcomingAppointment()
    {
        Methods.showProgress(context,"Please wait...");
        try
        {
            jsonBody.put("conusellorId", PreferenceUtils.getUserId());
            requestBody = jsonBody.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebApiUrl.bookedAppointmentListForConusellor, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Methods.cloaseProgress();
                Gson gson = new Gson();
                counsellorBookingListResponse = gson.fromJson(response, CounsellorBookingListResponse.class);
                if(counsellorBookingListResponse.getStatusCode() == 200)
                {
                    // The fetched list replaces this adapter's data. When the list has items, a
                    // new adapter over that list is set on listView, and from then on the new
                    // adapter serves the rows.
                    data = counsellorBookingListResponse.getData();
                    if (data.size() > 0)
                    {
                        Upcoming_appointment_adapter adapter = new Upcoming_appointment_adapter(context, data, listView);
                        notifyDataSetChanged();
                        listView.setAdapter(adapter);
                    }
                    else
                    {
                        // With an empty list, the message is shown and the list is emptied.
                        Methods.showShortToast(context,counsellorBookingListResponse.getMessage());
                        listView.setAdapter(new Upcoming_appointment_adapter(context, data, listView));
                    }


                }
                else
                {
                    // On a status other than 200, only the server's message is shown and the list
                    // stays as it was.
                    Methods.showShortToast(context,counsellorBookingListResponse.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Methods.cloaseProgress();
                // Unlike the reschedule path, a ServerError here is shown as a toast, not a
                // dialog.
                if (error instanceof ServerError) {
                    Methods.showShortToast(context,"Server Error try again...");
                } else if (error instanceof TimeoutError) {
                    Methods.showShortToast(context,"Timeout please try again...");
                } else if (error instanceof NetworkError) {
                    Methods.showShortToast(context,"No internet Please check internet connection...");
                } else {
                    Methods.showShortToast(context,"Oop's something went wrong please try again...");
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };

        VolleySingaleton.getmInstance(context).addToRequestQueue(stringRequest);
    }
}
