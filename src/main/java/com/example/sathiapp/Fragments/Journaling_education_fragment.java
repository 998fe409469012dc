/*
 * Second step of the journaling flow, where the user picks a category for their mood from six
 * fixed tiles or types a custom one in a dialog. Every path stores the choice in the public static
 * educationSelectedTitle and then opens Journaling_create_notes_activity. The note form later
 * saves that value locally and posts it as feelingTitle. The header shows the prompt left in
 * Journaling_emoji_fragment.emojiSelectedTitle, so the mood screen is expected to run first.
 */
package com.example.sathiapp.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sathiapp.Activities.Journaling_create_notes_activity;
import com.example.sathiapp.R;
import com.example.sathiapp.util.Methods;

public class Journaling_education_fragment extends Fragment {

    private View view;
    private Button btnPlusSignAddEducation;
    private ImageView btnEducation, btnRelationship, btnFriends, btnExcercise, btnFamily, btnFood;
    /**
     * Static, so it outlives this fragment and can be read by another screen. It keeps the last
     * choice until a new tap overwrites it, including across later entries.
     */
    public static String educationSelectedTitle;
    private TextView educationTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.journaling_education_dashboard_fragment_layout, container, false);
        init(view);
        tapToPerformAction();
        return view;
    }

    private void init(View view) {
        btnPlusSignAddEducation = view.findViewById(R.id.btnPlusSignAddEducation);
        btnEducation = view.findViewById(R.id.btneducation);
        btnRelationship = view.findViewById(R.id.btnrelationship);
        btnFriends = view.findViewById(R.id.btnfriends);
        btnExcercise = view.findViewById(R.id.btnexercise);
        btnFamily = view.findViewById(R.id.btnfamily);
        btnFood = view.findViewById(R.id.btnfood);
        educationTitle = view.findViewById(R.id.educationTitle);
        // Read when the view is created, so it shows whichever mood prompt was set most recently
        // on the emoji screen.
        educationTitle.setText(Journaling_emoji_fragment.emojiSelectedTitle);
    }

    private void tapToNavigateToTheCreateNotesActivity() {
        startActivity(new Intent(getActivity(), Journaling_create_notes_activity.class));

    }


    private void tapToPerformAction() {
        btnEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each fixed tile sets a literal label and moves on; the label is stored exactly
                // as written, for example "Excercise" for the exercise tile.
                educationSelectedTitle = "Education";
                tapToNavigateToTheCreateNotesActivity();
            }
        });

        btnRelationship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationSelectedTitle = "Relationship";
                tapToNavigateToTheCreateNotesActivity();
            }
        });

        btnFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationSelectedTitle = "Friends";
                tapToNavigateToTheCreateNotesActivity();
            }
        });

        btnExcercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationSelectedTitle = "Excercise";
                tapToNavigateToTheCreateNotesActivity();
            }
        });

        btnFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationSelectedTitle = "Family";
                tapToNavigateToTheCreateNotesActivity();
            }
        });

        btnFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationSelectedTitle = "Food";
                tapToNavigateToTheCreateNotesActivity();
            }
        });

        btnPlusSignAddEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built fresh on each tap of the plus button, so typed text does not
                // carry over between openings.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_education_journaling_layout);
                // Set after setContentView, so the window stretches to the screen width while its
                // height follows the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                final TextView txtEdication = dialog.findViewById(R.id.addEducation);
                Button button = dialog.findViewById(R.id.btnJournalingSave);
                ImageView cancel = dialog.findViewById(R.id.btnCancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling leaves educationSelectedTitle at its previous value and stays
                        // on this screen.
                        dialog.dismiss();
                    }
                });

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Methods.isEmpty decides whether the typed category is usable. Only a
                        // false result stores the text, closes the dialog and moves on; otherwise
                        // the dialog stays open.
                        if (!Methods.isEmpty(txtEdication, "Your very own category...")) {
                            educationSelectedTitle = txtEdication.getText().toString();
                            dialog.dismiss();
                            tapToNavigateToTheCreateNotesActivity();
                        }

                    }
                });

                dialog.show();
            }
        });
    }
}
