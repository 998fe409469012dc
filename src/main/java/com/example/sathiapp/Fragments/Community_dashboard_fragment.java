/*
 * Fragment with no layout of its own: onCreateView defers to the base Fragment implementation,
 * which returns null.
 */
package com.example.sathiapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Community_dashboard_fragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null view the fragment can still be attached but draws nothing, and getView()
        // stays null for its lifetime.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
