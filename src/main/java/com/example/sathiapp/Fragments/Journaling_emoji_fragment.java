/*
 * First step of the journaling flow: eight mood tiles, each of which records the chosen mood in
 * three public static strings and opens Journaling_education_activity. The category screen shows
 * emojiSelectedTitle as its heading. The note form stores emojiSelectedTitle and emojiImageName in
 * the local row and posts emojiSelectedTitle and emojiName to the server. Because the values live
 * in static fields, they persist after this screen closes until another tile is tapped.
 */
package com.example.sathiapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.sathiapp.Activities.Journaling_education_activity;
import com.example.sathiapp.R;

public class Journaling_emoji_fragment extends Fragment {
    private View view;
    private ImageView btnHappy, btnBlessed, btnGood, btnAngry, btnSad, btnScared, btnAnxious, btnStressed;
    /**
     * emojiSelectedTitle is the prompt shown on the category screen and stored locally.
     * emojiImageName is the stored image name, and emojiName is the short label posted to the
     * server. Every tile sets all three together.
     */
    public static String emojiSelectedTitle, emojiImageName, emojiName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.journaling_emoji_fragment_layout, container, false);
        init(view);
        tapToPerformAction();
        return view;
    }

    /**
     * Each lookup must match an id in journaling_emoji_fragment_layout. A missing id returns null,
     * and the matching setOnClickListener call in tapToPerformAction then throws
     * NullPointerException.
     */
    private void init(View view) {
        btnHappy = view.findViewById(R.id.btnHappy);
        btnBlessed = view.findViewById(R.id.btnBlessed);
        btnGood = view.findViewById(R.id.btnGood);
        btnAngry = view.findViewById(R.id.btnAngry);
        btnSad = view.findViewById(R.id.btnSad);
        btnScared = view.findViewById(R.id.btnScared);
        btnAnxious = view.findViewById(R.id.btnAnxious);
        btnStressed = view.findViewById(R.id.btnStressed);


    }


    /**
     * Opens the category screen without finishing this activity, so Back returns here to pick a
     * different mood.
     */
    private void tapToNavigateToTheEducationActivity() {
        startActivity(new Intent(getActivity(), Journaling_education_activity.class));
    }


    /**
     * All eight handlers follow one pattern: set the three mood strings, then navigate. The
     * strings are set before the next activity starts, so its fragment finds them when its view is
     * created. For example, tapping Angry leaves "Okay- What made you feel angry today?",
     * "emoji_angry" and "Angry" in the three fields.
     */
    private void tapToPerformAction() {
        btnHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt text is both the stored Emoji_Title value and the heading on the
                // category screen, so editing its wording here changes both.
                emojiSelectedTitle = "Awesome- What made you feel happy today?";
                emojiImageName = "emoji_happy";
                emojiName = "Happy";
                tapToNavigateToTheEducationActivity();
            }
        });

        btnBlessed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSelectedTitle = "Awesome- What made you feel blessed today?";
                emojiImageName = "emoji_blessed";
                emojiName = "Blessed";
                tapToNavigateToTheEducationActivity();
            }
        });

        btnGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSelectedTitle = "Cool- What made you feel good today?";
                emojiImageName = "emoji_good";
                emojiName = "Good";
                tapToNavigateToTheEducationActivity();
            }
        });

        btnAngry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSelectedTitle = "Okay- What made you feel angry today?";
                emojiImageName = "emoji_angry";
                emojiName = "Angry";
                tapToNavigateToTheEducationActivity();
            }
        });

        btnSad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSelectedTitle = "Hmm- What made you feel sad today?";
                emojiImageName = "emoji_sad";
                emojiName = "Sad";
                tapToNavigateToTheEducationActivity();
            }
        });

        btnScared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spacing and punctuation around the dash vary between tiles; each prompt is saved
                // and posted exactly as written here.
                emojiSelectedTitle = "Oh no-What made you feel scared today?";
                emojiImageName = "emoji_scared";
                emojiName = "Scared";
                tapToNavigateToTheEducationActivity();
            }
        });

        btnAnxious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSelectedTitle = "Hmm-What made you feel anxious today?";
                emojiImageName = "emoji_anxious";
                emojiName = "Anxious";
                tapToNavigateToTheEducationActivity();
            }
        });

        btnStressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiSelectedTitle = "Okay-What made you feel stressed today?";
                emojiImageName = "emoji_stressed";
                emojiName = "Stressed";
                tapToNavigateToTheEducationActivity();
            }
        });

    }
}
