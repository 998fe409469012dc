/*
 * Shows a chat conversation, one row per message, with the message text and its time. Each row is
 * placed left or right and given a grey or green bubble. The side depends on whether the sender id
 * matches the user id from PreferenceUtils. getView fills a recycled or new row and calls
 * setAlignment on it. The add methods only append to the backing list, so the caller must call
 * notifyDataSetChanged to show new messages.
 */
package com.example.sathiapp.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sathiapp.ChatModule.ChatModelClass.ChatData;
import com.example.sathiapp.R;
import com.example.sathiapp.util.PreferenceUtils;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    /**
     * Used only to get the layout inflater.
     */
    private  Activity context;
    private final List<ChatData> chatMessages;

    public ChatAdapter(Activity context, List<ChatData> chatMessages) {
        this.context = context;
        this.chatMessages = chatMessages;
    }

    @Override
    public int getCount() {
        // A null message list shows as an empty chat, and getItem returns null for it.
        if (chatMessages != null) {
            return chatMessages.size();
        } else {
            return 0;
        }
    }

    @Override
    public ChatData getItem(int position) {
        if (chatMessages != null) {
            return chatMessages.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across inserts.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ChatData message = getItem(i);
        ViewHolder holder = null;
        // The inflater is looked up on every call, even when a recycled row makes it unneeded.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = vi.inflate(R.layout.list_item_chat_message, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The stored user id is turned into a string so it can be compared case-insensitively with
        // the sender id. isMe is true when the two differ.
        String userId = String.valueOf(PreferenceUtils.getUserId());
        boolean isMe = !message.getSenderUserId().equalsIgnoreCase(userId);
        setAlignment(holder, isMe);
        holder.txtMessage.setText(message.getSenderMessage());
        holder.txtInfo.setText(message.getChatTime());
        return convertView;
    }

    /**
     * Appends without redrawing, so notifyDataSetChanged must follow. The list given to the
     * constructor must be non-null and modifiable.
     */
    public void add(ChatData message) {
        chatMessages.add(message);
    }

    public void add(List<ChatData> messages) {
        chatMessages.addAll(messages);
    }

    /**
     * A recycled row may still carry the other side's layout, so each branch resets every param.
     * addRule with 0 clears the opposite alignment rule so a row never keeps both.
     */
    private void setAlignment(ViewHolder holder, boolean isMe) {
        if (!isMe)
        {

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    holder.contentWithBG.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            holder.contentWithBG.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)
                    holder.content.getLayoutParams();

            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)
                    holder.txtMessage.getLayoutParams();
            lp2.gravity = Gravity.RIGHT;
            holder.txtMessage.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams)
                    holder.txtInfo.getLayoutParams();
            lp3.gravity = Gravity.RIGHT;
            holder.txtInfo.setLayoutParams(lp3);
            holder.txtMessage.setBackgroundResource(R.drawable.green_bubble);
            // Padding mirrors the other branch: 40 on the right here, 40 on the left there.
            holder.txtMessage.setPadding(5, 5, 40, 5);
        }
        else
        {


            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    holder.contentWithBG.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            holder.contentWithBG.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)
                    holder.content.getLayoutParams();

            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)
                    holder.txtMessage.getLayoutParams();
            lp2.gravity = Gravity.LEFT;
            holder.txtMessage.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams)
                    holder.txtInfo.getLayoutParams();
            lp3.gravity = Gravity.LEFT;
            holder.txtInfo.setLayoutParams(lp3);

            holder.txtMessage.setBackgroundResource(R.drawable.grey_bubble);
            holder.txtMessage.setPadding(40, 5, 5, 5);
        }
    }

    /**
     * Looks up the four views once so recycled rows reuse them through the tag.
     */
    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.txtMessage = (TextView) v.findViewById(R.id.txtMessage);
        holder.content = (LinearLayout) v.findViewById(R.id.content);
        holder.contentWithBG = (LinearLayout) v.findViewById(R.id.contentWithBackground);
        holder.txtInfo = (TextView) v.findViewById(R.id.txtInfo);

        return holder;
    }

    private static class ViewHolder {
        public TextView txtMessage;
        public TextView txtInfo;
        public LinearLayout content;
        public LinearLayout contentWithBG;
    }
}
