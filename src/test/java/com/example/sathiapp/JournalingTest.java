/*
 * Robolectric tests of student journaling: writing an entry through the mood, category and note
 * screens, reading it back, and listing only the signed-in user's entries with the picture for
 * each mood. Each test signs the student in from a fresh driver state, and the second test writes
 * entries straight into the app's database before opening the list. Pictures are compared through
 * the resource id each drawable was created from.
 */
package com.example.sathiapp;

import static com.example.sathiapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Activities.Journaling_ShowDescription_activity;
import com.example.sathiapp.Activities.Journaling_activity;
import com.example.sathiapp.Activities.Journaling_create_notes_activity;
import com.example.sathiapp.Activities.Journaling_education_activity;
import com.example.sathiapp.Activities.Journaling_emoji_activity;
import com.example.sathiapp.Fragments.Journaling_default_fragment;
import com.example.sathiapp.Fragments.Journaling_list_fragment;
import com.example.sathiapp.dbhelper.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J10 journaling, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class JournalingTest {
    /**
     * The student's dashboard, signed in anew before each test.
     */
    private HomeDashboard_activity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
        home = signIn(STUDENT, STUDENT_PASSWORD);
    }

    /**
     * Resource id the image's drawable was built from, so it can be compared with R.drawable
     * values.
     */
    private static int picture(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }


    @Test
    public void aStudentWritesAnEntryWithHerOwnCategoryAndReadsItBack() {
        click(home, R.id.btnJournaling);
        Journaling_activity journal = next(home, Journaling_activity.class);
        // With no entries yet, the journal opens on its default fragment rather than the list.
        assertTrue(journal.getSupportFragmentManager().findFragmentById(R.id.journaling_container) instanceof Journaling_default_fragment);

        click(journal, R.id.btnAddJournaling);
        Journaling_emoji_activity moods = next(journal, Journaling_emoji_activity.class);
        // The sad mood leads to the category screen, whose title asks about feeling sad.
        click(moods, R.id.btnSad);
        Journaling_education_activity categories = next(moods, Journaling_education_activity.class);
        assertEquals("Hmm- What made you feel sad today?", text(categories, R.id.educationTitle));

        // The first add-category dialog is only closed, checking that its close button shows
        // close_icon.
        click(categories, R.id.btnPlusSignAddEducation);
        Dialog closed = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.close_icon, picture(closed.findViewById(R.id.btnCancel)));
        closed.findViewById(R.id.btnCancel).performClick();
        assertFalse(closed.isShowing());

        click(categories, R.id.btnPlusSignAddEducation);
        Dialog own = ShadowDialog.getLatestDialog();
        // Saving an empty category sets an error and keeps the dialog open; "Exams" then goes on
        // to the note screen.
        own.findViewById(R.id.btnJournalingSave).performClick();
        assertEquals("Your very own category...", ((EditText) own.findViewById(R.id.addEducation)).getError().toString());
        assertTrue(own.isShowing());
        ((EditText) own.findViewById(R.id.addEducation)).setText("Exams");
        own.findViewById(R.id.btnJournalingSave).performClick();
        Journaling_create_notes_activity notes = next(categories, Journaling_create_notes_activity.class);

        // A title alone is refused with an alert, and the entry saves once a description is added.
        type(notes, R.id.jounalingTitle, "Maths test");
        click(notes, R.id.btnJournalingSave);
        answer(dialog("Please complete your entry"), AlertDialog.BUTTON_POSITIVE);
        type(notes, R.id.jounalingDescription, "I was not ready for the last question.");
        click(notes, R.id.btnJournalingSave);
        answer(dialog("Your journal entry is saved"), AlertDialog.BUTTON_POSITIVE);

        Journaling_activity updated = next(notes, Journaling_activity.class);
        ListView list = list(updated, R.id.journalingLisView, 1);
        View row = row(list, 0);
        // The list row shows the category "Exams", not the note title "Maths test".
        assertEquals("Exams", text(row, R.id.txtTitle));
        assertEquals(R.drawable.emoji_sad, picture(row.findViewById(R.id.emojiImage)));

        // Tapping the row opens the entry with the same category, description, date and mood
        // picture.
        list.performItemClick(row, 0, 0);
        Journaling_ShowDescription_activity entry = next(updated, Journaling_ShowDescription_activity.class);
        assertEquals("Exams", text(entry, R.id.txtTitle));
        assertEquals("I was not ready for the last question.", text(entry, R.id.txtDescription));
        assertEquals(text(row, R.id.date), text(entry, R.id.date));
        assertEquals(R.drawable.emoji_sad, picture(entry.findViewById(R.id.emojiImage)));

        // After the process was restarted there is no entry to show, and the screen closes.
        Journaling_list_fragment.journalingModelClass = null;
        // setup() runs the activity through resume, and it must have called finish by then.
        assertTrue(Robolectric.buildActivity(Journaling_ShowDescription_activity.class).setup().get().isFinishing());
    }

    @Test
    public void theJournalListsOnlyThisUsersEntriesEachWithItsMoodsPicture() {
        // names and pictures are paired by index, e.g. emoji_sad goes with R.drawable.emoji_sad.
        String[] names = {"emoji_happy", "emoji_blessed", "emoji_good", "emoji_angry",
                "emoji_sad", "emoji_scared", "emoji_anxious", "emoji_stressed"};
        int[] pictures = {R.drawable.emoji_happy, R.drawable.emoji_blessed, R.drawable.emoji_good, R.drawable.emoji_angry,
                R.drawable.emoji_sad, R.drawable.emoji_scared, R.drawable.emoji_anxious, R.drawable.emoji_stressed};
        // Entries are written straight to the database, bypassing the journaling screens.
        DataBaseHelper helper = DataBaseHelper.getNewInstance(RuntimeEnvironment.getApplication());
        helper.open(DataBaseHelper.WRITEMODE);
        // Users 4 and 5 each get all eight moods; only user 4's entries may appear for the
        // signed-in student.
        for (int userId : new int[]{4, 5}) {
            for (String name : names) {
                ContentValues values = new ContentValues();
                values.put("User_Id", userId);
                values.put("Emoji_image_name", name);
                values.put("Education_Title", name + " of user " + userId);
                // Every entry has the same creation time, so the list order below is the order of
                // insertion.
                values.put("Created_On", "01-12-2026 10:00:00");
                helper.insertOrUpdateJournaling(values);
            }
        }

        click(home, R.id.btnJournaling);
        Journaling_activity journal = next(home, Journaling_activity.class);
        // Eight rows, not sixteen: the other user's entries are left out.
        ListView list = list(journal, R.id.journalingLisView, names.length);
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            assertEquals(names[i] + " of user 4", text(row, R.id.txtTitle));
            assertEquals(pictures[i], picture(row.findViewById(R.id.emojiImage)));
            // Each row must open an entry screen with the same mood picture as the row.
            list.performItemClick(row, i, 0);
            Journaling_ShowDescription_activity entry = next(journal, Journaling_ShowDescription_activity.class);
            assertEquals(pictures[i], picture(entry.findViewById(R.id.emojiImage)));
        }
    }
}
