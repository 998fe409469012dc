/*
 * Hosts one helpline screen. onCreate sets the layout and runs init for the toolbar. It then
 * stores the "helpLineType" extra from the launching intent in the static field and places
 * Helpline_fragment in helplineContainer. The field is assigned before the transaction is
 * committed, so it already holds this launch's value when the fragment attaches.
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

import com.example.sathiapp.Fragments.Helpline_fragment;
import com.example.sathiapp.R;

public class HelpLine_activity extends AppCompatActivity {
    /**
     * Static, so it keeps the type of the most recently created instance and is overwritten on
     * every onCreate. It is null when the extra was not supplied.
     */
    public static String helplineType;
    private Toolbar toolbar;
    public TextView txtTitle;
    public ImageView imgBack;
    private FragmentTransaction transaction;
    private Fragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpline_activity_layout);

        init();

        helplineType = getIntent().getStringExtra("helpLineType");

        fragment = new Helpline_fragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is not added to the back stack, so back leaves the activity instead of
        // emptying the container.
        transaction.replace(R.id.helplineContainer, fragment)
                .disallowAddToBackStack().commit();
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

        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Goes through the superclass back handling, so the arrow finishes this screen the
                // same way a system back press does.
                HelpLine_activity.super.onBackPressed();
            }
        });
    }
}
