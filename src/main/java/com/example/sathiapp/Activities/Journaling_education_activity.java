/*
 * Container screen for the journaling education content. onCreate sets the layout and runs init,
 * which blanks the toolbar title and makes the back arrow finish the activity. It then places
 * Journaling_education_fragment in journalingeducation_container. The transaction is kept off the
 * back stack, so back leaves the activity instead of emptying the container.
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

import com.example.sathiapp.Fragments.Journaling_education_fragment;
import com.example.sathiapp.R;

public class Journaling_education_activity extends AppCompatActivity  {

    private Toolbar toolbar;
    public TextView txtTitle;
    public ImageView imgBack;
    private Fragment fragment;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journaling_education_activity_layout);
        init();

        fragment = new Journaling_education_fragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.journalingeducation_container, fragment)
                .disallowAddToBackStack().commit();

    }

    private void init(){
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // For changing the text of Title
        txtTitle =  findViewById(R.id.tv_title);
        // The header title is blanked, so the toolbar shows only the back arrow.
        txtTitle.setText("");

        // For Image Action one the Back Button
        imgBack =  findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Finishes through the superclass back handling and returns to the screen that
                // launched this one.
                Journaling_education_activity.super.onBackPressed();
            }
        });

    }
}
