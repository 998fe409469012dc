/*
 * Hosts a single Journaling_emoji_fragment under a toolbar. onCreate inflates the layout and runs
 * init, which sets up the toolbar, blank title and back arrow. It then swaps the fragment into the
 * container without a back-stack entry.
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

import com.example.sathiapp.Fragments.Journaling_emoji_fragment;
import com.example.sathiapp.R;

public class Journaling_emoji_activity extends AppCompatActivity {

    private Toolbar toolbar;
    public TextView txtTitle;
    public ImageView imgBack;
    private FragmentTransaction transaction;
    private Fragment fragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journaling_emoji_activity_layout);
        init();
        fragment = new Journaling_emoji_fragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // With no back-stack entry, a back press does not pop the fragment on its own; it is
        // handled by the activity's normal back behaviour.
        transaction.replace(R.id.journalingemoji_container, fragment).disallowAddToBackStack().commit();
    }

    private void init()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txtTitle = (TextView) findViewById(R.id.tv_title);
        // The title is set to an empty string, so the toolbar shows no text here.
        txtTitle.setText("");

        imgBack = (ImageView) findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls AppCompatActivity's onBackPressed directly. Since this class does not
                // override it, the arrow acts like the system back key.
                Journaling_emoji_activity.super.onBackPressed();
            }
        });
    }
}
