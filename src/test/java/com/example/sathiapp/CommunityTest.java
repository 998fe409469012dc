/*
 * Robolectric tests that sign the seeded student in before each test, then walk the community and
 * helpline screens against the server's seeded listings. Every community category is shown by the
 * one activity class WomenEmpowerment_activity, opened from Community_Dashboard_activity, with the
 * heading and list depending on which button was pressed. The first test also follows a volunteer
 * signup into the home screen's reminder tab and cancels it there, while the others check each
 * button's heading, row count and first row.
 */
package com.example.sathiapp;

import static com.example.sathiapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.sathiapp.Activities.Community_Dashboard_activity;
import com.example.sathiapp.Activities.HelpLine_activity;
import com.example.sathiapp.Activities.Helpline_Dashboard_activity;
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Activities.WomenEmpowerment_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8 community challenges, J9 helplines, and the choices they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * The student's home screen; setUp signs in again for every test.
     */
    private HomeDashboard_activity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
        home = signIn(STUDENT, STUDENT_PASSWORD);
    }

    /**
     * Each call starts again from home and opens a new category dashboard; next() passes over
     * intents from earlier rounds that were never followed.
     */
    private WomenEmpowerment_activity openCategory(int button) {
        click(home, R.id.btnCommunity);
        Community_Dashboard_activity categories = next(home, Community_Dashboard_activity.class);
        click(categories, button);
        return next(categories, WomenEmpowerment_activity.class);
    }


    @Test
    public void aStudentVolunteersForAChallengeCallsItsNgoAndCancelsItFromReminders() {
        WomenEmpowerment_activity community = openCategory(R.id.btnWomenEmpowerment);
        // The same activity serves every category, so the title stays fixed and only the heading
        // changes.
        assertEquals("Community", text(community, R.id.tv_title));
        assertEquals("Women Empowerment", text(community, R.id.txtHeading));
        View row = row(list(community, R.id.communityListView, 1), 0);
        assertEquals("Sakhi Collective", text(row, R.id.txtNGOName));

        // The mission and role texts open as OK dialogs; each must be answered before the next
        // tap.
        row.findViewById(R.id.txtNGOMission).performClick();
        answer(dialog("Skills and legal aid for women."), AlertDialog.BUTTON_POSITIVE);
        row.findViewById(R.id.txtYourRole).performClick();
        answer(dialog("Teach basic computer skills."), AlertDialog.BUTTON_POSITIVE);

        row.findViewById(R.id.txtContactNo).performClick();
        // Without CALL_PHONE granted, tapping the number starts no activity.
        assertNull(started(community));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.txtContactNo).performClick();
        Intent call = started(community);
        // Once the permission is granted, the same tap starts ACTION_CALL with the listing's
        // number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820000003", call.getDataString());

        row.findViewById(R.id.btnVolunteerNow).performClick();
        answer(dialog("Thank you for volunteering with Sakhi Collective"), AlertDialog.BUTTON_POSITIVE);
        // A second volunteer tap on the same listing brings up the already-volunteered notice
        // instead of signing up again.
        row.findViewById(R.id.btnVolunteerNow).performClick();
        answer(dialog("Already Volunteered"), AlertDialog.BUTTON_POSITIVE);

        // The signup shows on the home screen's reminder tab as a community challenge.
        click(home, R.id.btnReminder);
        View challenge = row(list(home, R.id.reminderListView, 1), 0);
        assertEquals("Community Challenges", text(challenge, R.id.txtOrganizationHeading));
        assertEquals("Sakhi Collective", text(challenge, R.id.txtOrganizationName));
        challenge.findViewById(R.id.cancelAppointmentImage).performClick();
        // Cancelling first asks for confirmation and then confirms that it is done; with nothing
        // left, the tab shows a toast saying the list is empty.
        answer(dialog("Are you sure you want to cancel the challenge?"), AlertDialog.BUTTON_POSITIVE);
        answer(dialog("Your challenge is cancelled"), AlertDialog.BUTTON_POSITIVE);
        toast("You have no upcoming appointments or challenges");
    }

    @Test
    public void eachCategoryButtonShowsItsHeadingAndListings() {
        int[] buttons = {R.id.btnHelpAnimal, R.id.btnWomenEmpowerment, R.id.btnChildDevlopment, R.id.btnMentalHealth};
        String[] headings = {"Help The Animals", "Women Empowerment", "Child Development", "Mental Health"};
        String[] firstNgo = {"Paws Shelter Trust", "Sakhi Collective", "Bal Vikas Foundation", "Mann Mitra"};
        // Expected row counts from the seeded data; only the first category has two listings.
        int[] counts = {2, 1, 1, 1};
        for (int i = 0; i < buttons.length; i++) {
            WomenEmpowerment_activity community = openCategory(buttons[i]);
            assertEquals(headings[i], text(community, R.id.txtHeading));
            ListView list = list(community, R.id.communityListView, 1);
            assertEquals(counts[i], list.getAdapter().getCount());
            assertEquals(firstNgo[i], text(row(list, 0), R.id.txtNGOName));
        }
    }

    @Test
    public void eachHelplineButtonShowsItsGroupsTitleAndHelplines() {
        // One helpline dashboard is reused for the whole loop, and each button starts a new
        // HelpLine_activity from it.
        click(home, R.id.btnHelpline);
        Helpline_Dashboard_activity dashboard = next(home, Helpline_Dashboard_activity.class);
        int[] buttons = {R.id.btnLGSupport, R.id.btnSuicideHelpline, R.id.btnStressHelpline};
        String[] titles = {"LGBTQI Support", "Suicide Helplines", "Stress Helplines"};
        String[] firstNames = {"Pride Support Line", "Lifeline Crisis Service", "Calm Campus Line"};
        int[] counts = {1, 2, 1};
        for (int i = 0; i < buttons.length; i++) {
            click(dashboard, buttons[i]);
            HelpLine_activity helplines = next(dashboard, HelpLine_activity.class);
            assertEquals(titles[i], text(helplines, R.id.selectedHelplineType));
            ListView list = list(helplines, R.id.helplineListView, 1);
            assertEquals(counts[i], list.getAdapter().getCount());
            View row = row(list, 0);
            assertEquals(firstNames[i], text(row, R.id.txtName));
            // The contact number is checked for the first row of each group only.
            assertEquals(i == 0 ? "1800-100-201" : i == 1 ? "1800-100-301" : "1800-100-401", text(row, R.id.txtContactNo));
        }
    }
}
