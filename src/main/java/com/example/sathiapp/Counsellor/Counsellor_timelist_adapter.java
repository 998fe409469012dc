/*
 * Shows a list of time slots, each a checkbox with its time text, and collects the times the user
 * newly ticks into the static selectedTimesArr. A slot whose status is "1" is always drawn
 * checked. Tapping such a slot forces it back to checked and shows a "Time already input" dialog
 * without touching the array. Other slots add their time on check and remove every matching entry
 * on uncheck. The constructor replaces the static array, so anyone reading selectedTimesArr sees
 * only choices made through the most recently built adapter.
 */
package com.example.sathiapp.Counsellor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorBookingListData;
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorBookingListResponse;
import com.example.sathiapp.Counsellor.CousellorModelClasses.CounsellorTimeAvailabilityData;
import com.example.sathiapp.R;
import com.example.sathiapp.interfaces.CustomDialogClickListner;
import com.example.sathiapp.util.Methods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class Counsellor_timelist_adapter extends BaseAdapter {

    private JSONObject jsonBody = new JSONObject();

    /**
     * Static and public, so the picked times can be read without a reference to the adapter; it
     * holds plain time strings in the order they were ticked.
     */
    public static JSONArray selectedTimesArr;

    private Context context;

    private String requestBody;

    private ListView listView;

    private CounsellorBookingListResponse counsellorBookingListResponse;

    private List<CounsellorBookingListData> data;

    private List<CounsellorTimeAvailabilityData> timeData;


    /**
     * Both arguments are kept by reference. timeData must not be null, since getCount reads its
     * size for every layout pass.
     */
    public Counsellor_timelist_adapter(Context context, List<CounsellorTimeAvailabilityData> timeData ) {
        selectedTimesArr = new JSONArray();
        this.context = context;
        this.timeData = timeData;
    }

    @Override
    public int getCount() {
        return timeData.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and id 0; getView reads row data straight from timeData by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder ;
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are recycled: a fresh row is inflated once and its views cached in a ViewHolder on
        // the tag, while a reused row gets its holder back from the tag.
        if (view == null){
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.counsellor_multiple_timeselection_item_layout,null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.radioButton);
            holder.txtTiming = (TextView) view.findViewById(R.id.txtTiming);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtTiming.setText(timeData.get(position).getTime());

        // The checked state is set from status on every bind, because a recycled row would
        // otherwise keep the previous row's checked state.
        if(timeData.get(position).getStatus().equalsIgnoreCase("1")){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        // A new listener is attached on each bind and captures this position and holder, so a
        // recycled row acts on the slot it currently shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox has already toggled when onClick runs, so a status "1" slot is set
                // checked again here to undo the user's tap.
                if(timeData.get(position).getStatus().equalsIgnoreCase("1")){
                    holder.checkBox.setChecked(true);
                    Methods.showCustomDialog(context, "Time already input", "Message", new CustomDialogClickListner() {
                        @Override
                        public void negativeListner() {

                        }

                        @Override
                        public void yes() {

                        }
                    });
                }else if(holder.checkBox.isChecked()){
                    // Checking a slot whose status is not "1" adds its time; unchecking takes it
                    // out again. All are cleared when a new adapter is built.
                    selectedTimesArr.put(timeData.get(position).getTime());
                }else{
                    // Walks backward so removing index i does not shift entries not yet visited,
                    // and removes every copy. Example: ["10:00","11:00","10:00"] with 10:00
                    // unchecked removes index 2, then index 0, leaving ["11:00"].
                    for (int i = selectedTimesArr.length() - 1; i >= 0; i--) {
                        if (timeData.get(position).getTime().equals(selectedTimesArr.optString(i))) selectedTimesArr.remove(i);
                    }
                }
                
            }
        });

        return view;
    }

    /**
     * Caches the checkbox and time label of one inflated row so findViewById runs only when a row
     * is first created.
     */
    private class ViewHolder{
        private TextView txtTiming;
        private CheckBox checkBox;
    }

}
