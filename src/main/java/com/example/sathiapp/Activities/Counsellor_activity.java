/*
 * Hosts the counsellor screen: it sets up a toolbar titled "Counsellor" with a back icon, then
 * places a Counsellor_fragment into counsellor_container. Any counsellor logic lives in that
 * fragment.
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

import com.example.sathiapp.Fragments.Counsellor_fragment;
import com.example.sathiapp.R;

public class Counsellor_activity extends AppCompatActivity {
    private Toolbar toolbar;
    private Fragment fragment;
    private FragmentTransaction transaction;
    public ImageView imgBack;
    public TextView txtTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counsellor_activity_layout);
        init();
        fragment = new Counsellor_fragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // Since the replace is not added to the back stack, pressing back closes this activity
        // instead of emptying the container.
        transaction.replace(R.id.counsellor_container, fragment).disallowAddToBackStack().commit();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText("Counsellor");

        imgBack = findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls AppCompatActivity's own back handling from inside the anonymous listener.
                Counsellor_activity.super.onBackPressed();
            }
        });
    }
}
