/*
 * Shows a menu of three helpline buttons, each of which opens HelpLine_activity. onCreate must run
 * init before tapToActionOnTheHelplineConnect, because the button fields are assigned only in init
 * and would still be null when the listeners are attached. Each button passes its own
 * "helpLineType" string to the helpline screen, which stores it statically.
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

public class Helpline_Dashboard_activity extends AppCompatActivity {

    private Toolbar toolbar;
    public TextView txtTitle;
    public ImageView imgBack;
    /**
     * Assigned by init and null before it runs.
     */
    private ImageView btnSupport, btnSuicideHelpLine, btnStressHelpline;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.helpline_dashboard_activity_layout);

        init();

        tapToActionOnTheHelplineConnect();
    }
    private void init(){
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // For changing the text of Title
        txtTitle =  findViewById(R.id.tv_title);
        txtTitle.setText("Helpline Connect");

        // For Image Action one the Back Button
        imgBack =  findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);

        btnSupport = findViewById(R.id.btnLGSupport);
        btnSuicideHelpLine = findViewById(R.id.btnSuicideHelpline);
        btnStressHelpline = findViewById(R.id.btnStressHelpline);

        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Finishes the menu through the superclass back handling and returns to the screen
                // that started it.
                Helpline_Dashboard_activity.super.onBackPressed();
            }
        });
    }

    /**
     * Maps each button to a type code: support sends "1", suicide helpline sends "2" and stress
     * helpline sends "3". HelpLine_activity reads them with getStringExtra under the same key, so
     * the key and the string type must match on both sides.
     */
    private void tapToActionOnTheHelplineConnect(){

        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap starts a new HelpLine_activity on top of this menu, and backing out of
                // it returns here.
                Intent intent = new Intent(Helpline_Dashboard_activity.this, HelpLine_activity.class);
                intent.putExtra("helpLineType","1");
                startActivity(intent);
            }
        });

        btnSuicideHelpLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Helpline_Dashboard_activity.this, HelpLine_activity.class);
                intent.putExtra("helpLineType","2");
                startActivity(intent);
            }
        });

        btnStressHelpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Helpline_Dashboard_activity.this, HelpLine_activity.class);
                intent.putExtra("helpLineType","3");
                startActivity(intent);
            }
        });


    }
}
