/*
 * Main dashboard whose bottom bar swaps fragments in one container according to the stored role
 * id. onCreate runs init to look up the views and reads the role once. For role 2 it sets up four
 * slots with the past slot hidden and shows the home dashboard. For role 1 it sets up five slots,
 * relabels and re-icons them for appointments, and shows the upcoming list. It then attaches
 * handlers that replace the container's fragment; these capture that same role value, so the role
 * is fixed for the life of the activity. Last, it requests camera permission if it is not granted.
 */
package com.example.sathiapp.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sathiapp.Counsellor.Add_appointment_fragment;
import com.example.sathiapp.Counsellor.Past_appointment_fragment;
import com.example.sathiapp.Counsellor.Upcoming_appointment_fragment;
import com.example.sathiapp.Fragments.AskQuestion_fragment;
import com.example.sathiapp.Fragments.HomeDashboard_fragment;
import com.example.sathiapp.Fragments.Profile_fragment;
import com.example.sathiapp.Fragments.Reminder_fragment;
import com.example.sathiapp.R;
import com.example.sathiapp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDashboard_activity extends AppCompatActivity  {
    private Toolbar toolbar;
    /**
     * Public and static, so other classes can reach the toolbar title through the class. It points
     * at the view of the most recently created instance.
     */
    public static TextView txtTitle;
    public ImageView imgBack;
    private ImageView btnName,btnHome,btnReminder,btnAskQuestion,btnHiddenPastImage ;
    /**
     * This field and the transaction below are shared by every handler, and each tap overwrites
     * both with a new fragment and a new transaction.
     */
    private Fragment fragment;
    private FragmentTransaction transaction;
    private TextView textViewHome,textViewChat,textViewProfile,textViewHiddenPastName,texViewReminder;
    private LinearLayout hiddenPastLinearLayout;

    /**
     * Request code sent with the permission request so that a result can be matched to it.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dashboard_layout);

        init();

        // The comparisons below unbox this Integer, so a null role throws NullPointerException. A
        // value other than 1 or 2 skips both branches and leaves the container empty.
        final Integer roleId = PreferenceUtils.getRoleId();
        LinearLayout linearLayout = findViewById(R.id.heartLinearLayout);

        if(roleId == 2) {

            // A weight sum of 4 matches the four visible slots, because a GONE view takes no
            // space.
            linearLayout.setWeightSum(4.0f);
            hiddenPastLinearLayout.setVisibility(View.GONE);

            fragment =new HomeDashboard_fragment();
            transaction = getSupportFragmentManager().beginTransaction();
            // Not adding the transaction to the back stack means back exits the dashboard instead
            // of stepping through earlier tabs.
            transaction.replace(R.id.dashboard_container, fragment)
                    .disallowAddToBackStack().commit();
        }
        else if(roleId == 1){
            // Five slots with the past slot visible. The home, reminder and chat buttons are
            // relabelled and re-iconed so the same views serve the appointment screens.
            linearLayout.setWeightSum(5.0f);
            hiddenPastLinearLayout.setVisibility(View.VISIBLE);
            textViewHome.setText("Upcoming");
            texViewReminder.setText("Add");
            textViewHiddenPastName.setText("Previous");
            textViewChat.setText("Chat");
            btnHome.setImageResource(R.drawable.counsellor_upcoming_icon);
            btnReminder.setImageResource(R.drawable.plus_icon);
            btnHiddenPastImage.setImageResource(R.drawable.counsellor_past_icon);
            btnAskQuestion.setImageResource(R.drawable.chat);

            fragment =new Upcoming_appointment_fragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.dashboard_container, fragment)
                    .disallowAddToBackStack().commit();

        }

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else branch covers every role other than 2, not just 1. For example, role 3
                // gets no fragment in onCreate, but tapping home then shows
                // Upcoming_appointment_fragment.
                if(roleId == 2) {
                    fragment = new HomeDashboard_fragment();
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.dashboard_container, fragment)
                            .disallowAddToBackStack().commit();
                }
                else {
                    textViewHome.setText("Upcoming");
                    btnHome.setImageResource(R.drawable.counsellor_upcoming_icon);
                    fragment =new Upcoming_appointment_fragment();
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.dashboard_container, fragment)
                            .disallowAddToBackStack().commit();
                }
            }
        });

        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same split as the home button: role 2 opens reminders, and any other
                // role opens the add-appointment screen.
                if(roleId==2) {
                    fragment = new Reminder_fragment();
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.dashboard_container, fragment)
                            .disallowAddToBackStack().commit();
                }
                else {
                    texViewReminder.setText("Add");
                    btnReminder.setImageResource(R.drawable.plus_icon);
                    fragment =new Add_appointment_fragment();
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.dashboard_container, fragment)
                            .disallowAddToBackStack().commit();
                }
            }
        });

        // For role 2 this slot's row is GONE and cannot be tapped. For any other role it opens
        // past appointments.
        btnHiddenPastImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textViewHiddenPastName.setText("Previous");
                btnHiddenPastImage.setImageResource(R.drawable.counsellor_past_icon);
                fragment =new Past_appointment_fragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.dashboard_container, fragment)
                            .disallowAddToBackStack().commit();
            }
        });


        // Opens AskQuestion_fragment for every role; only the icon and label differ for role 1.
        btnAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment =new AskQuestion_fragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.dashboard_container, fragment)
                        .disallowAddToBackStack().commit();

            }
        });

        btnName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the profile for every role.
                fragment =new Profile_fragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.dashboard_container, fragment)
                        .disallowAddToBackStack().commit();
            }
        });
        // Runs on every creation, after all listeners are in place. The request is asynchronous,
        // so the dashboard stays usable whether or not the permission is granted.
        checkAndRequestPermission();
    }

    private void init(){
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // For changing the text of Title
        txtTitle=  findViewById(R.id.tv_title);

        // For Image Action one the Back Button
        imgBack =  findViewById(R.id.iv_back);
        // INVISIBLE hides the arrow while keeping its space in the toolbar.
        imgBack.setVisibility(View.INVISIBLE);

        btnReminder = findViewById(R.id.btnReminder);
        btnHome = findViewById(R.id.btnHome);
        btnAskQuestion = findViewById(R.id.btnChat);
        btnName = findViewById(R.id.btnName);
        btnHiddenPastImage = findViewById(R.id.btnHiddenPastImage);

        textViewHome = findViewById(R.id.textViewHome);
        texViewReminder = findViewById(R.id.textViewReminder);
        textViewChat = findViewById(R.id.textViewChat);
        textViewProfile = findViewById(R.id.textViewProfile);
        textViewHiddenPastName = findViewById(R.id.textViewHiddenPastName);

        // Hidden or shown by onCreate depending on the role.
        hiddenPastLinearLayout = findViewById(R.id.hiddenPastLinearLayout);

    }

    /**
     * Collects the permissions not yet granted, which here is only the camera. It returns true
     * when nothing is missing. Otherwise it fires the request and returns false; for example, with
     * the camera denied the list is [CAMERA], a request is issued and the method returns false.
     */
    private  boolean checkAndRequestPermission(){

        int cameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        List<String> listPermissionNeeded = new ArrayList<>();

        if(cameraPermission != PackageManager.PERMISSION_GRANTED){
            listPermissionNeeded.add(Manifest.permission.CAMERA);
        }

        if(!listPermissionNeeded.isEmpty()){
            // toArray with a presized array gives the String[] that requestPermissions expects.
            ActivityCompat.requestPermissions(this,listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
