/*
 * Binds a list of HelpLineData to rows of helpline_list_layout, reusing recycled rows through a
 * ViewHolder kept in each view's tag. The list is held by reference, so its size and contents at
 * draw time decide what appears.
 */
package com.example.sathiapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.sathiapp.ModelClasses.HelpLineData;
import com.example.sathiapp.R;

import java.util.List;

/**
 * One row per helpline: its name, contact number, days, timing and url.
 */
public class HelplineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size on it.
     */
    private List<HelpLineData> data;

    public HelplineAdapter(Context context, List<HelpLineData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item or id, so a click handler has to read the list passed in, by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its five TextViews; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.helpline_list_layout, null);
            holder.name = convertView.findViewById(R.id.txtName);
            holder.contactNo = convertView.findViewById(R.id.txtContactNo);
            holder.days = convertView.findViewById(R.id.txtDate);
            holder.timing = convertView.findViewById(R.id.txtTiming);
            holder.url = convertView.findViewById(R.id.txtUrl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is reset on each call, so a recycled row never keeps text from its previous
        // position.
        holder.name.setText(data.get(position).getName());
        holder.contactNo.setText(data.get(position).getContactNo());
        holder.days.setText(data.get(position).getDaysOperational());
        holder.timing.setText(data.get(position).getTimeing());
        holder.url.setText(data.get(position).getUrl());
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView name, contactNo, days, timing, url;
    }
}
