/*
 * Binds a list of JournalingModelClass entries to rows of journaling_list_layout, with a
 * ViewHolder stored in each row's tag so recycled rows skip the view lookups. The emoji is found
 * at bind time by turning the entry's stored image name into a drawable resource id.
 */
package com.example.sathiapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.ModelClasses.JournalingModelClass;
import com.example.sathiapp.R;

import java.util.List;

/**
 * One row per journal entry: its date, title and mood emoji.
 */
public class JournalingListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and must not be null, because getCount calls size on it.
     */
    private List<JournalingModelClass> data;

    public JournalingListAdapter(Context context, List<JournalingModelClass> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item or id, so callers read the list passed in, by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its views; a recycled row reuses those kept in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.journaling_list_layout, null);
            holder.date = convertView.findViewById(R.id.date);
            holder.title = convertView.findViewById(R.id.txtTitle);
            holder.emojiImage = convertView.findViewById(R.id.emojiImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read once per call and used for all three views. For the emoji, a name such as "Smile"
        // is lowercased to "smile" before the lookup. A missing name becomes the text "null", and
        // a name with no matching drawable gives resource id 0.
        JournalingModelClass entry = data.get(position);
        holder.date.setText(entry.getCreated_On());
        holder.title.setText(entry.getEducation_Title());
        // The stored image name is the drawable's name, e.g. "emoji_happy".
        holder.emojiImage.setImageResource(context.getResources().getIdentifier(
                String.valueOf(entry.getEmoji_image_name()).toLowerCase(), "drawable", context.getPackageName()));
        return convertView;
    }

    /**
     * Caches the row's two TextViews and the ImageView so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView date, title;
        private ImageView emojiImage;
    }
}
