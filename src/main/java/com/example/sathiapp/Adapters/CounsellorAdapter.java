/*
 * Lists counsellors with name, specialization, age and a profile image, plus buttons for booking
 * and chat history. A click stores the chosen counsellor in public static fields, then starts the
 * booking or chat history activity. Filtering by name runs through CounsellorListFilter. It builds
 * a subset from originalData, and publishResults swaps it into data and redraws. Clearing the
 * query brings back the full list.
 */
package com.example.sathiapp.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.Activities.BookAppointment_activity;
import com.example.sathiapp.Activities.ChatHistory;
import com.example.sathiapp.ChatModule.ChatModelClass.ChatData;
import com.example.sathiapp.ModelClasses.CounsellorData;
import com.example.sathiapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filterable counsellor list. Filtering swaps data for a subset, while originalData keeps the
 * full list the adapter was built with.
 */
public class CounsellorAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<CounsellorData> data;
    private List<CounsellorData> originalData;
    private CounsellorListFilter filter;
    private Fragment fragment;
    private FragmentTransaction transaction;
    /**
     * Static, so they are shared by all instances and overwritten by each click, just before the
     * next activity starts.
     */
    public static List<ChatData> selectedChatHistory;
    public static CounsellorData selectedCousellorData;
    public static String selectedUserName;

    /**
     * The context must be an AppCompatActivity, because both button handlers cast it to start
     * activities.
     */
    public CounsellorAdapter(Context context, List<CounsellorData> data) {
        this.context = context;
        this.data = data;
        // Both fields start as the same list. Filtering only reassigns data, so originalData
        // stays the full set.
        originalData = data;
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, data rather than originalData.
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.counsellor_list_layout, null);//layout of list view
            viewHolder.userName = (TextView) convertView.findViewById(R.id.txtCUserName);
            viewHolder.specialization = (TextView) convertView.findViewById(R.id.txtSpecialization);
            viewHolder.age = (TextView) convertView.findViewById(R.id.txtAge);
            viewHolder.userProfile = (ImageView) convertView.findViewById(R.id.profileImage);
            viewHolder.btnAppointment = (Button) convertView.findViewById(R.id.btnBookAppointment);
            viewHolder.btnChatHistory = (Button) convertView.findViewById(R.id.btnChatHistory);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.userName.setText(data.get(position).getName());
        viewHolder.specialization.setText(data.get(position).getSpecialization());
        viewHolder.age.setText(data.get(position).getAge());
        // Picasso loads the image asynchronously. The row is re-bound on every getView, so a
        // recycled row gets its new counsellor's image.
        Picasso.get().load(data.get(position).getProfileImagePath())
                .into(viewHolder.userProfile);

        // chat history button is shown only when the counsellor has chat history
        if (data.get(position).getChatHistory().size() > 0) {
            viewHolder.btnChatHistory.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so rows keep the same layout whether or not a
            // history exists.
            viewHolder.btnChatHistory.setVisibility((View.INVISIBLE));
        }
        viewHolder.btnChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static fields are set before startActivity, so they already hold this row's
                // counsellor when the new screen starts.
                selectedUserName = data.get(position).getName();
                selectedChatHistory = data.get(position).getChatHistory();
                Intent intent = new Intent(context, ChatHistory.class);
                ((AppCompatActivity) context).startActivity(intent);
            }
        });

        viewHolder.btnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCousellorData = data.get(position);
                Intent intent = new Intent(context, BookAppointment_activity.class);
                ((AppCompatActivity) context).startActivity(intent);
            }
        });

        return convertView;
    }

    class CounsellorListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each name are lowercased with the default locale, so matching is
            // a case-insensitive substring test. Example: query "AN" matches any name containing
            // "an" in any case.
            constraint = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                List<CounsellorData> filterList = new ArrayList<CounsellorData>();
                // Runs on a background thread. It only reads originalData and builds a new
                // list, so the shown data is not touched here.
                for (int i = 0; i < originalData.size(); i++) {
                    CounsellorData dataModel = originalData.get(i);
                    if (dataModel.getName().toString().toLowerCase(Locale.getDefault())
                            .contains(constraint)) {
                        filterList.add(dataModel);
                    }
                    // These are reassigned on every pass, so after the loop they hold the finished
                    // list. If originalData is empty, count stays 0 and values stays null.
                    result.count = filterList.size();
                    result.values = filterList;
                }
            } else {
                // An empty query returns the full original list.
                synchronized (this) {
                    result.values = originalData;
                    result.count = originalData.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, the list is emptied.
            if (results.count == 0) {
                data = new ArrayList<CounsellorData>();
                notifyDataSetChanged();
            } else {
                // The values are cast to ArrayList, so on an empty query originalData must itself
                // be an ArrayList.
                data = (ArrayList<CounsellorData>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused for every later filter call.
        if (filter == null) {
            filter = new CounsellorListFilter();
        }
        return filter;
    }

    /**
     * Holds a row's views, found once at inflation and reused when the row is recycled.
     */
    private class ViewHolder {
        private TextView userName;
        private TextView specialization;
        private TextView age;
        private ImageView userProfile;
        private Button btnAppointment;
        private Button btnChatHistory;
    }
}
