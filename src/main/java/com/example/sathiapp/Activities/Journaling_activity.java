/*
 * Journal home screen. onCreate loads the current user's entries from the local database, then
 * shows Journaling_list_fragment when at least one entry exists and Journaling_default_fragment
 * when there are none. The add button opens Journaling_emoji_activity. This choice is made only in
 * onCreate, so entries added elsewhere appear only after the activity is created again.
 */
package com.example.sathiapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.Fragments.Journaling_default_fragment;
import com.example.sathiapp.Fragments.Journaling_list_fragment;
import com.example.sathiapp.ModelClasses.JournalingModelClass;
import com.example.sathiapp.R;
import com.example.sathiapp.dbhelper.DataBaseHelper;
import com.example.sathiapp.util.PreferenceUtils;

import java.util.List;

public class Journaling_activity extends AppCompatActivity  {

    private Toolbar toolbar;
    public TextView txtTitle;
    public ImageView imgBack;
    private Button btnAdd;
    private Fragment fragment;
    private FragmentTransaction transaction;
    private DataBaseHelper helper;
    /**
     * Stays null until getJournalingDataFromDatabase runs, which is why onCreate calls that method
     * before reading size().
     */
    private List<JournalingModelClass> data = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journaling_activity_layout);

        init();

        getJournalingDataFromDatabase();

        // For example, 3 stored entries select the list fragment, and 0 select the default
        // fragment.
        if(data.size() > 0){
            fragment =new Journaling_list_fragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.journaling_container, fragment)
                    .disallowAddToBackStack().commit();
        }
        else {
            fragment =new Journaling_default_fragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.journaling_container, fragment)
                    .disallowAddToBackStack().commit();
        }

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opened on top of this screen. The container is not rebuilt on return, because
                // the fragment choice happens only in onCreate.
                Intent intent= new Intent(Journaling_activity.this, Journaling_emoji_activity.class);
                startActivity(intent);

            }
        });
    }

    private void init(){
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // For changing the text of Title
        txtTitle =  findViewById(R.id.tv_title);
        txtTitle.setText("");

        // For Image Action one the Back Button
        imgBack =  findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Starts a new HomeDashboard_activity instead of finishing, so this screen stays
                // beneath it in the task. The new dashboard re-reads the role and re-checks the
                // camera permission.
                Intent intent = new Intent(Journaling_activity.this, HomeDashboard_activity.class);
                startActivity(intent);
            }
        });

        btnAdd = findViewById(R.id.btnAddJournaling);

    }

    private void getJournalingDataFromDatabase(){
        // Opened in write mode and closed once read. The rows are filtered by the stored user id.
        helper = DataBaseHelper.getNewInstance(this);
        helper.open(DataBaseHelper.WRITEMODE);
        // Reassigns data on every call, replacing any earlier list.
        data = helper.getJournalingData(PreferenceUtils.getUserId());
        helper.close();
    }
}
