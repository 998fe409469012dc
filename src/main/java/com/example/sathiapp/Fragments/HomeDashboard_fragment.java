/*
 * Builds the home screen of five image tiles, each opening a separate feature activity.
 * onCreateView inflates the layout, and init wires the host activity's toolbar and title and finds
 * the tiles. setOnclickListner then routes every tile tap to this fragment's single onClick, which
 * picks the target activity by view id.
 */
package com.example.sathiapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.Activities.Community_Dashboard_activity;
import com.example.sathiapp.Activities.Counsellor_activity;
import com.example.sathiapp.Activities.Helpline_Dashboard_activity;
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Activities.Journaling_activity;
import com.example.sathiapp.Activities.SkillShare_activity;
import com.example.sathiapp.R;

public class HomeDashboard_fragment extends Fragment implements View.OnClickListener {
    private Fragment fragment;
    private View view;
    private Toolbar toolbar;
    public ImageView imgBack;
    private TextView txtTitle;
    private FragmentTransaction transaction;
    public ImageView btnCommunity, btnCounsellor, btnJournaling, btnSkill, btnHelpline;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_dashboard_fragment_layout, container, false);
        init(view);
        setOnclickListner();
        return view;
    }

    private void init(View view) {
        // The toolbar and title view belong to the host activity's layout, not the fragment's, so
        // they are looked up through getActivity(). The cast on the next line throws
        // ClassCastException if the host is any activity other than HomeDashboard_activity.
        toolbar = getActivity().findViewById(R.id.toolbar);
        ((HomeDashboard_activity) getActivity()).setSupportActionBar(toolbar);
        txtTitle = getActivity().findViewById(R.id.tv_title);
        txtTitle.setText("Home");
        btnCounsellor = view.findViewById(R.id.btnCounsellor);
        btnCommunity = view.findViewById(R.id.btnCommunity);
        btnSkill = view.findViewById(R.id.btnSkill);
        btnJournaling = view.findViewById(R.id.btnJournaling);
        btnHelpline = view.findViewById(R.id.btnHelpline);
        // The tile whose id names skill sharing is relabelled here to "Anonymous Q&A", while a tap
        // on it still opens SkillShare_activity.
        TextView txtSkellShareName = view.findViewById(R.id.txtSkellShareName);
        txtSkellShareName.setText("Anonymous Q&A");



    }


    /**
     * Must run after init, because it dereferences the five tile fields that init fills; calling
     * it first would throw NullPointerException.
     */
    private void setOnclickListner() {
        btnCounsellor.setOnClickListener(this);
        btnCommunity.setOnClickListener(this);
        btnSkill.setOnClickListener(this);
        btnJournaling.setOnClickListener(this);
        btnHelpline.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A tap on a view without one of these five ids falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.btnCounsellor:
                startActivity(new Intent(getActivity(), Counsellor_activity.class));
                break;

            case R.id.btnCommunity:
                startActivity(new Intent(getActivity(), Community_Dashboard_activity.class));
                break;

            case R.id.btnSkill:
                startActivity(new Intent(getActivity(), SkillShare_activity.class));
                break;
            case R.id.btnJournaling:
                startActivity(new Intent(getActivity(), Journaling_activity.class));
                break;

            case R.id.btnHelpline:
                startActivity(new Intent(getActivity(), Helpline_Dashboard_activity.class));
                break;
        }
    }
}
