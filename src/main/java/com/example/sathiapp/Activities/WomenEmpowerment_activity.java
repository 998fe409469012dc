/*
 * onCreate sets the layout first, because init looks up the toolbar, title and back arrow inside
 * it. It then places a new WomenEmpowerment_fragment in the container, and the back arrow closes
 * the screen.
 */
package com.example.sathiapp.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.Fragments.WomenEmpowerment_fragment;
import com.example.sathiapp.R;

/**
 * Host screen that shows WomenEmpowerment_fragment, the listings of the category picked on
 * Community_Dashboard_activity, under a toolbar titled "Community".
 */
public class WomenEmpowerment_activity extends AppCompatActivity {
    private Toolbar toolbar;
    private Fragment fragment;
    private FragmentTransaction transaction;
    public ImageView imgBack;
    public TextView txtTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.women_empowerment_activity_layout);
        init();
        fragment = new WomenEmpowerment_fragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever the container already holds. This transaction is not put on the
        // back stack, so pressing Back leaves the activity rather than undoing the swap.
        transaction.replace(R.id.women_empowerment_container, fragment).disallowAddToBackStack().commit();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText("Community");

        imgBack = findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The qualified super call reaches AppCompatActivity's back handling from inside
                // the anonymous listener. There, a plain super would refer to Object instead.
                WomenEmpowerment_activity.super.onBackPressed();
            }
        });
    }
}
