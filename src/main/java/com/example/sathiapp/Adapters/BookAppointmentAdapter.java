/*
 * Lists appointment dates one per row, lets the user pick a time slot for a date in a radio-button
 * dialog, and posts the chosen slot as a booking. getView binds each row and wires its time picker
 * and Book button. showRadioButtonDialog writes the adapter-wide selection fields
 * selectedPosition, selectedTime and selectedBookingId, and getView and the Book button read them
 * back. The Book button books only after a time has been checked in that same row's dialog.
 * callApiForBookNow then builds a JSON body, queues a Volley POST, and reports the server's
 * message or the kind of error in a dialog or toast.
 */
package com.example.sathiapp.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.sathiapp.ModelClasses.BookAppointmentData;
import com.example.sathiapp.ModelClasses.BookAppointmentTimeData;
import com.example.sathiapp.ModelClasses.BookNowResponse;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.urls.VolleySingaleton;
import com.example.sathiapp.urls.WebApiUrl;
import com.example.sathiapp.util.Methods;
import com.example.sathiapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter with one row per appointment date. Each row has its own time picker and Book button. The
 * selection state (selectedPosition, selectedTime, selectedBookingId) is held once for the whole
 * adapter, not per row.
 */
public class BookAppointmentAdapter extends BaseAdapter {

    private Context context;
    private List<BookAppointmentData> data;
    /**
     * Kept for the adapter's whole life, so each booking overwrites the same three keys rather
     * than starting a new object.
     */
    private JSONObject jsonBody = new JSONObject();
    /**
     * getBody reads this when Volley sends the request, so it holds the body built by the most
     * recent callApiForBookNow call.
     */
    private String requestBody;
    private int bookingId;
    ArrayList<String> appointmentTimesArray = new ArrayList<String>();
    ArrayList<Integer> bookingIdArray = new ArrayList<Integer>();
    public String selectedTime = "";
    public int selectedBookingId;
    /**
     * Rebuilt each time a dialog opens, in the same order as that dialog's radio buttons, and read
     * by index in the check listener.
     */
    public List<Integer> bookingIdList;
    /**
     * Starts at 0, so before any dialog opens, the first row is the one that may show selectedTime.
     */
    public int selectedPosition = 0;

    /**
     * The given list is kept as is. getCount and getView read it directly, so changes to it show
     * after notifyDataSetChanged.
     */
    public BookAppointmentAdapter(Context context, List<BookAppointmentData> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return  data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from data by position in getView, so getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs once per
        // inflated row, not once per bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.book_appointment__list_layout, null);//layout of list view
            viewHolder.dateMonth = (TextView) convertView.findViewById(R.id.txtDateMonth);
            viewHolder.dayName = (TextView) convertView.findViewById(R.id.txtdayName);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.txtStartTime);
            viewHolder.selectHoursImageView = (ImageView) convertView.findViewById(R.id.selectHoursImageView);
            viewHolder.btnBookNow = (Button) convertView.findViewById(R.id.btnBookNow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.dateMonth.setText(data.get(position).getAppointmentDate());
        viewHolder.dayName.setText(data.get(position).getAppointmentDay());

        // Example: with selectedPosition 2 and selectedTime "10:00", row 2 shows "10:00" and every
        // other row shows "Select time". If selectedTime is empty, the selected row's text is left
        // as it was.
        if (selectedPosition == position ) {
            if(selectedTime != ""){
                viewHolder.startTime.setText(selectedTime);
            }
        }else {
            viewHolder.startTime.setText("Select time");
        }
        // The image and the time text both open the same dialog with this row's slots.
        viewHolder.selectHoursImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadioButtonDialog(data.get(position).getData(), position);
            }
        });

        viewHolder.startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadioButtonDialog(data.get(position).getData(), position);
            }
        });

        viewHolder.btnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedBookingId is 0 until a time is picked in a dialog, and 0 counts as
                // "nothing chosen". It is shared by all rows and holds the bookingId picked last,
                // so it books only on the row whose dialog it was picked in.
                if(selectedBookingId != 0 && selectedPosition == position){
                    callApiForBookNow(data.get(position), selectedBookingId);
                }else {
                    Methods.showCustomDialog(context, "Select Appointment Time", "Alert!", new CustomDialogClickListner() {
                        @Override
                        public void yes() {

                        }

                        @Override
                        public void negativeListner() {

                        }
                    });
                }

            }
        });
        return convertView;
    }

    /**
     * Opens a dialog listing one date's time slots as radio buttons. timeList must be non-null.
     * Opening the dialog makes this row the selectedPosition before any choice is made; a time
     * picked on another row is dropped then.
     */
    private void showRadioButtonDialog(List<BookAppointmentTimeData> timeList, final Integer position) {
        if (selectedPosition != position) {
            selectedTime = "";
            selectedBookingId = 0;
        }
        selectedPosition = position;
        // The dialog is not cancelable, so back and outside touches do nothing. Only Cancel, or OK
        // after a pick, closes it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radiobutton_dialog);
        dialog.setTitle("Select Role");
        dialog.setCancelable(false);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText("Select Appointment Time");
        final List<String> stringList = new ArrayList<>();
        // stringList and bookingIdList are filled in one loop, so index i in both refers to the
        // same time slot.
        bookingIdList = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            stringList.add(timeList.get(i).getAppointmentTime());
            bookingIdList.add(timeList.get(i).getBookingId());
        }
        RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.radio_group);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);

        // Buttons are added in list order, so a button's child index in the group equals its index
        // in bookingIdList.
        for (int i = 0; i < stringList.size(); i++) {
            RadioButton rb = new RadioButton(context); // dynamically creating RadioButton and adding to RadioGroup.
            rb.setText(stringList.get(i));
            rb.setTextSize(18);
            rg.addView(rb);
        }

        // Cancel only closes the dialog. A time already checked stays in selectedTime and
        // selectedBookingId.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The pick itself is stored by the check listener. OK just refuses to close the dialog
        // until one exists.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedTime != ""){
                    dialog.dismiss();
                }else
                    Methods.showShortToast(context, "Select Appointment Time");
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // No ids are set on these buttons here, so the child index j is what ties the
                // checked button back to bookingIdList.get(j).
                for (int j = 0; j < group.getChildCount(); j++) {
                    // Example: with three slots and the second one checked, j is 1, so
                    // selectedTime takes that button's text and selectedBookingId takes
                    // bookingIdList.get(1).
                    RadioButton rb = (RadioButton) group.getChildAt(j);
                    if (rb.getId() == checkedId) {
                        selectedTime = rb.getText().toString();
                        selectedBookingId = bookingIdList.get(j);
                    }
                }

                // Redraws the list so the selected row's startTime shows the new selectedTime.
                notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    /**
     * Holds a row's views, found once when the row is inflated and reused when it is recycled.
     */
    private class ViewHolder{
        private TextView dateMonth;
        private TextView dayName;
        private TextView startTime;
        private TextView endTime;
        private Button btnBookNow;
        private ImageView selectHoursImageView;
    }

    /**
     * Shows a progress indicator, puts the user, counsellor and chosen booking id into jsonBody,
     * and queues a POST. The listeners below close the indicator and report the outcome.
     */
    private void callApiForBookNow(final BookAppointmentData bookData, final Integer selectedBookingId) {
        Methods.showProgress(context, "Please wait...");
        try {
            final String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            jsonBody.put("userId", PreferenceUtils.getUserId());
            jsonBody.put("conusellorId", bookData.getConusellorID());
            jsonBody.put("bookingId", selectedBookingId);
            requestBody = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they can show dialogs and toasts
        // directly.
        StringRequest request = new StringRequest(Request.Method.POST, WebApiUrl.counsellorAppointmentBooking, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress indicator is closed first in both the success and error paths, so
                // it never outlives the request.
                Methods.cloaseProgress();
                // The response is parsed with Gson. Its message is shown whatever statusCode
                // holds; only 200 is titled as a booking.
                BookNowResponse bookNowResponse = new Gson().fromJson(response, BookNowResponse.class);
                int status = bookNowResponse.getStatusCode();

                Methods.showCustomDialog(context, bookNowResponse.getMessage(), status == 200 ? "Appointment Booked" : "Message", new CustomDialogClickListner() {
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
                // Any ServerError is shown as an already-booked dialog. Timeouts and network
                // failures get their own toasts, and every other error gets a generic one.
                if(error instanceof ServerError){
                    Methods.showCustomDialog(context, "APPOINTMENT ALREADY BOOKED","Message", new CustomDialogClickListner() {
                        @Override
                        public void yes() {
                            
                        }

                        @Override
                        public void negativeListner() {

                        }
                    });

                } else if(error instanceof TimeoutError){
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
                    // Sends the JSON as UTF-8 bytes. A null requestBody sends no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            public String getBodyContentType() {
                // Declares JSON so the server parses the body built in callApiForBookNow.
                return "application/json";
            }
        };
        // Queuing returns at once. The result arrives later in one of the listeners above.
        VolleySingaleton.getmInstance(context).addToRequestQueue(request);
    }
}
