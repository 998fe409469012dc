/*
 * Shows a single journal entry in full. init looks up the views first. onCreate then fills the
 * date, title and description from the entry held in Journaling_list_fragment's static field and
 * maps the entry's stored emoji name to a drawable. No intent extras are read, so that field must
 * be set before this activity starts.
 */
package com.example.sathiapp.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.Fragments.Journaling_list_fragment;
import com.example.sathiapp.ModelClasses.JournalingModelClass;
import com.example.sathiapp.R;

public class Journaling_ShowDescription_activity extends AppCompatActivity  {

    private Toolbar toolbar;
    public TextView txtHeaderTitle;
    public ImageView imgBack;
    private TextView txtDate, txtTitle, txtDescription;
    private ImageView emojiImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journaling_showdescription_layout);

        init();

        // Reads the entry last stored by the list fragment. Starting this activity from anywhere
        // else shows whatever entry was stored there last; after the process was restarted there
        // is none, and the screen closes back to the list.
        JournalingModelClass journalingModelClass = Journaling_list_fragment.journalingModelClass;
        if (journalingModelClass == null) {
            finish();
            return;
        }
        // These text views are assigned only in init, which is why init is called before this
        // point.
        txtDate.setText(journalingModelClass.getCreated_On());
        txtTitle.setText(journalingModelClass.getEducation_Title());
        txtDescription.setText(journalingModelClass.getJournaling_Description());

        // equalsIgnoreCase is called on this value, so a null emoji name throws
        // NullPointerException.
        String emoji = journalingModelClass.getEmoji_image_name();

        // Matching ignores case, so "Emoji_Sad" selects emoji_sad. A name that matches no branch
        // leaves the image as the layout defines it.
        if(emoji.equalsIgnoreCase("emoji_happy"))
            emojiImage.setImageResource(R.drawable.emoji_happy);
        else if(emoji.equalsIgnoreCase("emoji_blessed"))
            emojiImage.setImageResource(R.drawable.emoji_blessed);
        else if(emoji.equalsIgnoreCase("emoji_good"))
            emojiImage.setImageResource(R.drawable.emoji_good);
        else if(emoji.equalsIgnoreCase("emoji_angry"))
            emojiImage.setImageResource(R.drawable.emoji_angry);
        else if(emoji.equalsIgnoreCase("emoji_sad"))
            emojiImage.setImageResource(R.drawable.emoji_sad);
        else if(emoji.equalsIgnoreCase("emoji_scared"))
            emojiImage.setImageResource(R.drawable.emoji_scared);
        else if(emoji.equalsIgnoreCase("emoji_anxious"))
            emojiImage.setImageResource(R.drawable.emoji_anxious);
        else if(emoji.equalsIgnoreCase("emoji_stressed"))
            emojiImage.setImageResource(R.drawable.emoji_stressed);
    }
    private void init(){
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // For changing the text of Title
        txtHeaderTitle =  findViewById(R.id.tv_title);
        // The header title is blanked, leaving only the back arrow visible in the toolbar.
        txtHeaderTitle.setText("");

        // For Image Action one the Back Button
        imgBack =  findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Finishes through the superclass back handling and returns to the screen that
                // started it.
                Journaling_ShowDescription_activity.super.onBackPressed();
            }
        });

        txtDate = findViewById(R.id.date);
        txtTitle = findViewById(R.id.txtTitle);
        txtDescription = findViewById(R.id.txtDescription);
        emojiImage = findViewById(R.id.emojiImage);

    }
}
