/*
 * Inflates a fixed layout into the container given by the host, passing false so that the fragment
 * manager, not the inflater, attaches the view to that container.
 */
package com.example.sathiapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.sathiapp.R;

/**
 * Shown by Journaling_activity when the user has no entries yet.
 */
public class Journaling_default_fragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.journaling_default_fragment_layout, container, false);
    }
}
