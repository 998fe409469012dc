/*
 * Lists active chat users, one row per entry, with name, login status and appointment time.
 * getView inflates and caches row views through a view holder and fills them from the list by
 * position. For role id 2, taken from stored preferences, each row loads the user's profile image
 * from its path with Picasso; every other role sees a fixed default picture.
 */
package com.example.sathiapp.ChatModule.ChatAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.sathiapp.ChatModule.ChatModelClass.ActiveUserData;
import com.example.sathiapp.R;
import com.example.sathiapp.util.PreferenceUtils;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActiveUserListAdapter extends BaseAdapter {

    Context context;
    List<ActiveUserData> data;



    public ActiveUserListAdapter(Context context, List<ActiveUserData> data) {
       this.data=data;
       this.context=context;

    }

    @Override
    public int getCount() {
        // Row count comes straight from the list, so the list must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null. Rows take their data from the list by index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated and its views are looked up once, then kept in the tag. Recycled
        // rows reuse that lookup.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.chat_active_user_list_item_layout, null);
            holder.txtUserName = view.findViewById(R.id.txtUserName);
            holder.txtMessage = view.findViewById(R.id.txtMessage);
            holder.txtDate = view.findViewById(R.id.txtDate);
            holder.activeUserProfileImage = view.findViewById(R.id.activeUserProfileImage);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtUserName.setText(data.get(i).getUserName());
        // The second line of the row shows the login status, and the date field below shows the
        // appointment time.
        holder.txtMessage.setText(data.get(i).getLoginStatus());
        holder.txtDate.setText(data.get(i).getAppointmentTime());
        // The role is read from preferences on every bind, so a role change takes effect as rows
        // are rebound.
        if(PreferenceUtils.getRoleId()==2){
            // Picasso loads the image asynchronously into the recycled view. A new load into the
            // same view replaces any pending one for that row.
            Picasso.get().load(data.get(i).getProfileImagePath()).into(holder.activeUserProfileImage);
        }else {
            // Setting the default explicitly keeps a recycled row from showing the previous user's
            // picture.
            holder.activeUserProfileImage.setImageResource(R.drawable.defaultprofile);
        }
        return view;
    }
    private class ViewHolder {
        private TextView txtUserName;
        private TextView txtMessage;
        private TextView txtDate;
        private CircularImageView activeUserProfileImage;



    }
}
