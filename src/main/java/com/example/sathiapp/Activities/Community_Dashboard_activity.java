/*
 * Shows the community dashboard with four image buttons. Each button stores its own category id in
 * the static communityCategoryId and then opens WomenEmpowerment_activity. The target activity is
 * the same for all four buttons, so that static field is the only thing that tells the chosen
 * categories apart.
 */
package com.example.sathiapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.R;

public class Community_Dashboard_activity extends AppCompatActivity {

    private Toolbar toolbar;
    public ImageView imgBack;
    public TextView txtTitle;
    public ImageView btnHelpAnimal, btnWomenEmpowerment, btnChildDevlopment, btnMentalHealth;
    /**
     * Static, so it survives after this activity and holds the id of the most recently tapped
     * button. The ids are "1" for btnHelpAnimal, "2" for btnWomenEmpowerment, "3" for
     * btnChildDevlopment and "4" for btnMentalHealth.
     */
    public static String communityCategoryId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_dashboard_activity_layout);
        init();

        btnHelpAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is assigned before startActivity, so it is already set by the time the
                // next screen opens.
                communityCategoryId = "1";
                Intent intent = new Intent(Community_Dashboard_activity.this, WomenEmpowerment_activity.class);
                startActivity(intent);
            }
        });

        btnWomenEmpowerment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                communityCategoryId = "2";
                Intent intent = new Intent(Community_Dashboard_activity.this, WomenEmpowerment_activity.class);
                startActivity(intent);
            }
        });

        btnChildDevlopment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                communityCategoryId = "3";
                Intent intent = new Intent(Community_Dashboard_activity.this, WomenEmpowerment_activity.class);
                startActivity(intent);
            }
        });

        btnMentalHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                communityCategoryId = "4";
                Intent intent = new Intent(Community_Dashboard_activity.this, WomenEmpowerment_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * This must run before onCreate attaches the click listeners, because it looks up the four
     * buttons those listeners are set on.
     */
    private void init()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText("Community");

        imgBack = findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Community_Dashboard_activity.super.onBackPressed();
            }
        });

        btnHelpAnimal = findViewById(R.id.btnHelpAnimal);
        btnWomenEmpowerment = findViewById(R.id.btnWomenEmpowerment);
        btnChildDevlopment = findViewById(R.id.btnChildDevlopment);
        btnMentalHealth = findViewById(R.id.btnMentalHealth);
    }
}
