/*
 * Sets the layout and a toolbar titled "Anonymous Q&A" whose back arrow closes the screen. init
 * must run after setContentView, because it looks up views in that layout.
 */
package com.example.sathiapp.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.R;

/**
 * The home tile's "Anonymous Q&A" screen: a toolbar with its title and a back arrow.
 */
public class SkillShare_activity extends AppCompatActivity {
    private Toolbar toolbar;
    public ImageView imgBack;
    public TextView txtTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skill_share_activity_layout);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText("Anonymous Q&A");
        imgBack = findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly, so the arrow behaves like the
                // system Back button and finishes this screen.
                SkillShare_activity.super.onBackPressed();
            }
        });
    }
}
