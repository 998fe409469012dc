/*
 * Inflates the forgot-password layout and keeps references to its submit button and email input
 * field.
 */
package com.example.sathiapp.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.sathiapp.R;

public class forgotpassword_fragment extends Fragment {
    private View view;
    private Button btnSubmit;
    private EditText txtEmailId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forgotpassword_layout, container, false);
        init(view);

        return view;
    }

    /**
     * Finds both views by id in the freshly inflated root, so it must run after inflate; an id
     * missing from the layout would leave its field null.
     */
    private void init(View view) {
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        txtEmailId = (EditText) view.findViewById(R.id.txtEnterEmailId);
    }
}
