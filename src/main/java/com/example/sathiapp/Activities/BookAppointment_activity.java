/*
 * Shows the appointment-booking screen: it sets up a toolbar titled "Book Appointment" with a
 * visible back icon, then places a BookAppointment_fragment into the bookappointment_container
 * view. The activity itself holds no booking logic; whatever the screen does happens inside the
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

import com.example.sathiapp.Fragments.BookAppointment_fragment;
import com.example.sathiapp.R;

public class BookAppointment_activity extends AppCompatActivity{

    private Toolbar toolbar;
    private Fragment fragment;
    private FragmentTransaction transaction;
    public ImageView imgBack;
    public TextView txtTitle;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_appointment_activity_layout);
        init();

        fragment = new BookAppointment_fragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // The transaction is never added to the back stack, so pressing back does not undo this
        // replace and leave an empty container; it closes the activity instead.
        transaction.replace(R.id.bookappointment_container, fragment).disallowAddToBackStack().commit();
    }

    private void init()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTitle = findViewById(R.id.tv_title);
        txtTitle.setText("Book Appointment");

        imgBack = findViewById(R.id.iv_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The qualified super call runs AppCompatActivity's own back handling from inside
                // the anonymous listener, so the back icon acts like the system back button.
                BookAppointment_activity.super.onBackPressed();
            }
        });

    }



}
