/*
 * Shows the journal entries returned by the database helper for the user id held in
 * PreferenceUtils, in a list. On a tap it places the selected entry in the public static
 * journalingModelClass and opens Journaling_ShowDescription_activity.
 */
package com.example.sathiapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.sathiapp.Activities.Journaling_ShowDescription_activity;
import com.example.sathiapp.Adapters.JournalingListAdapter;
import com.example.sathiapp.ModelClasses.JournalingModelClass;
import com.example.sathiapp.R;
import com.example.sathiapp.dbhelper.DataBaseHelper;
import com.example.sathiapp.util.PreferenceUtils;

import java.util.List;

public class Journaling_list_fragment extends Fragment {
    private View view;
    private ListView journalingListView;
    private DataBaseHelper helper;
    /**
     * Static and protected, so the click listener and same-package code share the last loaded
     * list; it is replaced each time the view is created.
     */
    protected static List<JournalingModelClass> data;
    public static JournalingModelClass journalingModelClass;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.journaling_list_fragment_layout, container, false);
        init(view);
        getJournalingDataFromDatabase();
        return view;
    }

    private void init(View view) {
        journalingListView = view.findViewById(R.id.journalingLisView);
    }

    private void getJournalingDataFromDatabase() {
        helper = DataBaseHelper.getNewInstance(getActivity());
        helper.open(DataBaseHelper.WRITEMODE);
        // Loaded once per view creation, so entries saved afterwards appear only when this view is
        // created again.
        data = helper.getJournalingData(PreferenceUtils.getUserId());
        JournalingListAdapter adapter = new JournalingListAdapter(getActivity(), data);
        journalingListView.setAdapter(adapter);

        journalingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was handed to the adapter, so the tapped row
                // and the stored entry correspond.
                journalingModelClass = data.get(position);
                Intent intent = new Intent(getActivity(), Journaling_ShowDescription_activity.class);
                startActivity(intent);
            }
        });
    }
}
