/*
 * Robolectric tests of the student side: dashboard tabs and tiles, the counsellor list and its
 * search, booking a time, reminders with cancelling and rescheduling, the profile, logout, and a
 * counsellor's camera picture. Each test starts from AppDriver.setUp. The helpers build on one
 * another: tile opens a screen, counsellors and bookingDates walk to a counsellor's free dates,
 * book picks a time and confirms, and reminders and cancel read and change the reminder list.
 * Several tests sign in again as another user in the same process and check that screens see the
 * data the other user changed.
 */
package com.example.sathiapp;

import static com.example.sathiapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.example.sathiapp.Activities.*;
import com.example.sathiapp.Adapters.CounsellorAdapter;
import com.example.sathiapp.Fragments.*;
import com.example.sathiapp.util.PreferenceUtils;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J4 dashboard, J6 counsellor list, J7 booking, J12 reminders, J15 profile, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StudentTest {
    /**
     * Passed to answer() to press the positive button of an alert.
     */
    private static final int OK = AlertDialog.BUTTON_POSITIVE;

    /**
     * Each test begins from the driver's fresh state.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
    }

    /** Signs in and drops the screens started so far, so the next one asked for is the app's newest. */
    private static HomeDashboard_activity open(String email, String password) {
        HomeDashboard_activity home = signIn(email, password);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }


    /** Waits for the "Please wait..." progress to go, as a user would. */
    private static void settle() {
        // The wait ends once the newest dialog is not a ProgressDialog or is no longer showing.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits out any load first so the tab tap is not made under a progress dialog, then checks the
     * dashboard now holds that fragment.
     */
    private static void tab(HomeDashboard_activity home, int id, Class<?> fragment) {
        settle();
        click(home, id);
        assertTrue(fragment.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.dashboard_container)));
    }

    /**
     * Taps a control and returns the screen it starts, failing if it is not of the given class.
     */
    private static <T extends Activity> T tile(Activity from, int id, Class<T> screen) {
        click(from, id);
        return next(from, screen);
    }

    /**
     * Runs the work the click posted before the caller reads the result.
     */
    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /**
     * The counsellor list is ready once it has its three counsellors.
     */
    private static Counsellor_activity counsellors(HomeDashboard_activity home) {
        Counsellor_activity counsellors = tile(home, R.id.btnCounsellor, Counsellor_activity.class);
        list(counsellors, R.id.counsellorListView, 3);
        return counsellors;
    }

    /** Home > Counsellor > Book Appointment on Dr. Asha Rao's row: her list of free dates. */
    private static ListView bookingDates(HomeDashboard_activity home) {
        // Row 0 of the counsellor list is Dr. Asha Rao, and her booking screen must list two
        // dates.
        Counsellor_activity counsellors = counsellors(home);
        tap(row(counsellors.findViewById(R.id.counsellorListView), 0), R.id.btnBookAppointment);
        return list(next(counsellors, BookAppointment_activity.class), R.id.bookAppointmentListView, 2);
    }

    /** Picks a time on a date row in its radio dialog, sees the row show it, and books it. */
    private static void book(ListView dates, int date, int time) {
        // The start-time field opens a dialog of radio buttons; index time picks the child, e.g. 1
        // is 11:00 AM.
        tap(row(dates, date), R.id.txtStartTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        RadioButton choice = (RadioButton) ((RadioGroup) picker.findViewById(R.id.radio_group)).getChildAt(time);
        choice.performClick();
        picker.findViewById(R.id.tv_dialog_ok).performClick();
        idle();
        String at = choice.getText().toString();
        // After OK the row shows the picked time, and the booking confirmation names the row's
        // date and that time.
        assertEquals(at, text(row(dates, date), R.id.txtStartTime));
        tap(row(dates, date), R.id.btnBookNow);
        answer(dialog("Your appointment is booked for " + text(row(dates, date), R.id.txtDateMonth) + " at " + at), OK);
    }

    /** Each reminder row as "heading if shown|name|timing". */
    private static List<String> reminders(ListView list) {
        // The heading is shown only on the first row of each group, e.g. "Counsellor Connect|Dr.
        // Asha Rao|10:00 AM" then "|Dr. Asha Rao|09:00 AM".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            TextView heading = row.findViewById(R.id.txtOrganizationHeading);
            rows.add((heading.getVisibility() == View.VISIBLE ? heading.getText() : "") + "|"
                    + text(row, R.id.txtOrganizationName) + "|" + text(row, R.id.txtTiming));
        }
        return rows;
    }

    /**
     * A cancel asks first and then reports the result; the wait ends when the list has rowsAfter
     * rows.
     */
    private static void cancel(HomeDashboard_activity home, int position, String question, String done, int rowsAfter) {
        ListView list = home.findViewById(R.id.reminderListView);
        tap(row(list, position), R.id.cancelAppointmentImage);
        answer(dialog(question), OK);
        answer(dialog(done), OK);
        waitUntil(() -> list.getAdapter().getCount() == rowsAfter);
    }

    /** Types a search and waits for the filter to publish, changed or not. */
    private static int search(Counsellor_activity counsellors, String text) {
        ListView list = counsellors.findViewById(R.id.counsellorListView);
        boolean[] published = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                published[0] = true;
            }
        });
        type(counsellors, R.id.counsellorSearch, text);
        waitUntil(() -> published[0]);
        return list.getAdapter().getCount();
    }

    @Test
    public void dashboardTabsSwitchFragmentsAndHomeTilesOpenTheirScreens() {
        HomeDashboard_activity home = open(STUDENT, STUDENT_PASSWORD);
        tab(home, R.id.btnReminder, Reminder_fragment.class);
        tab(home, R.id.btnChat, AskQuestion_fragment.class);
        tab(home, R.id.btnName, Profile_fragment.class);
        tab(home, R.id.btnHome, HomeDashboard_fragment.class);

        assertEquals("Anonymous Q&A", text(home, R.id.txtSkellShareName));
        tile(home, R.id.btnCounsellor, Counsellor_activity.class);
        tile(home, R.id.btnCommunity, Community_Dashboard_activity.class);
        tile(home, R.id.btnJournaling, Journaling_activity.class);
        tile(home, R.id.btnHelpline, Helpline_Dashboard_activity.class);
        assertEquals("Anonymous Q&A", text(tile(home, R.id.btnSkill, SkillShare_activity.class), R.id.tv_title));
    }

    @Test
    public void counsellorSearchNarrowsByNameAndChatHistoryShowsOnlyWhereThereWasAChat() {
        Counsellor_activity counsellors = counsellors(open(STUDENT, STUDENT_PASSWORD));
        ListView list = counsellors.findViewById(R.id.counsellorListView);
        // The match ignores case: "ra" finds Vikram Mehta in lowercase and Asha Rao only through
        // "Rao", while Neha Kulkarni has no "ra".
        assertEquals(2, search(counsellors, "ra"));
        assertEquals("Dr. Asha Rao", text(row(list, 0), R.id.txtCUserName));
        assertEquals("Dr. Vikram Mehta", text(row(list, 1), R.id.txtCUserName));
        assertEquals(0, search(counsellors, "zzz"));
        // An empty search brings back all three in their first order.
        assertEquals(3, search(counsellors, ""));
        assertEquals("Dr. Neha Kulkarni", text(row(list, 2), R.id.txtCUserName));

        // Only Dr. Asha Rao, the counsellor this student has chatted with, shows the chat history
        // button; the others keep its space as INVISIBLE.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row(list, i).findViewById(R.id.btnChatHistory).getVisibility());
        }
        tap(row(list, 0), R.id.btnChatHistory);
        next(counsellors, ChatHistory.class);
    }

    @Test
    public void bookingAskForATimeBooksItOnceAndTheSlotShowsUnderReminders() {
        HomeDashboard_activity home = open(STUDENT, STUDENT_PASSWORD);
        ListView dates = bookingDates(home);
        assertEquals(2, dates.getAdapter().getCount());
        // The day name is the English full weekday of tomorrow, matching the first date row.
        String weekday = LocalDate.now().plusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        assertEquals(day(1), text(row(dates, 0), R.id.txtDateMonth));
        assertEquals(weekday, text(row(dates, 0), R.id.txtdayName));
        assertEquals(day(2), text(row(dates, 1), R.id.txtDateMonth));

        // Booking before picking a time is refused with an alert.
        tap(row(dates, 0), R.id.btnBookNow);
        answer(dialog("Select Appointment Time"), OK);
        tap(row(dates, 0), R.id.txtStartTime);
        RadioGroup times = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        // The third time offered is 03:00 PM; cancel closes the dialog without a pick.
        assertEquals("03:00 PM", ((RadioButton) times.getChildAt(2)).getText().toString());
        tap(times.getRootView(), R.id.tv_dialog_cancel);

        // Booking 11:00 AM on the first date makes a second booking of that date refused, while
        // the second date still asks for a time.
        book(dates, 0, 1);
        tap(row(dates, 0), R.id.btnBookNow);
        answer(dialog("APPOINTMENT ALREADY BOOKED"), OK);
        tap(row(dates, 1), R.id.btnBookNow);
        answer(dialog("Select Appointment Time"), OK);

        tab(home, R.id.btnReminder, Reminder_fragment.class);
        ListView reminders = list(home, R.id.reminderListView, 1);
        assertEquals(Arrays.asList("Counsellor Connect|Dr. Asha Rao|11:00 AM"), reminders(reminders));
        // The reminder row's date reads "weekday, date".
        assertEquals(weekday + ", " + day(1), text(row(reminders, 0), R.id.txtDate));
        cancel(home, 0, "Are you sure you want to cancel the appointment?", "Your appointment is cancelled", 0);

        // After the process was restarted, the booking screen has no counsellor and closes.
        CounsellorAdapter.selectedCousellorData = null;
        // setup() runs the activity through resume, and it must have called finish by then.
        assertTrue(Robolectric.buildActivity(BookAppointment_activity.class).setup().get().isFinishing());
    }

    @Test
    public void remindersListAppointmentsThenChallengesAndCancelActsOnTheTappedRow() {
        HomeDashboard_activity home = open(STUDENT, STUDENT_PASSWORD);
        ListView dates = bookingDates(home);
        // Time index 0 gives 10:00 AM on the first date and 09:00 AM on the second.
        book(dates, 0, 0);
        book(dates, 1, 0);
        Community_Dashboard_activity community = tile(home, R.id.btnCommunity, Community_Dashboard_activity.class);
        // Two volunteer challenges are joined, so reminders hold two appointments followed by two
        // challenges.
        ListView challenges = list(tile(community, R.id.btnHelpAnimal, WomenEmpowerment_activity.class), R.id.communityListView, 2);
        tap(row(challenges, 0), R.id.btnVolunteerNow);
        answer(dialog("Thank you for volunteering with Paws Shelter Trust"), OK);
        tap(row(challenges, 1), R.id.btnVolunteerNow);
        answer(dialog("Thank you for volunteering with Gau Seva Sangh"), OK);

        tab(home, R.id.btnReminder, Reminder_fragment.class);
        ListView list = list(home, R.id.reminderListView, 4);
        String first = "Counsellor Connect|Dr. Asha Rao|10:00 AM", second = "|Dr. Asha Rao|09:00 AM",
                paws = "Community Challenges|Paws Shelter Trust|07:00 AM - 10:00 AM";
        // Appointments come before challenges, and each group's heading shows on its first row
        // only.
        assertEquals(Arrays.asList(first, second, paws, "|Gau Seva Sangh|06:00 AM - 09:00 AM"), reminders(list));

        // Cancelling the last challenge leaves the rest; cancelling the second appointment removes
        // that row and no other.
        cancel(home, 3, "Are you sure you want to cancel the challenge?", "Your challenge is cancelled", 3);
        assertEquals(Arrays.asList(first, second, paws), reminders(list));
        cancel(home, 1, "Are you sure you want to cancel the appointment?", "Your appointment is cancelled", 2);
        assertEquals(Arrays.asList(first, paws), reminders(list));
    }

    @Test
    public void aRescheduledAppointmentShowsTheNoticeInsteadOfCancelling() {
        HomeDashboard_activity home = open(STUDENT, STUDENT_PASSWORD);
        tab(home, R.id.btnReminder, Reminder_fragment.class);
        // Before any booking the reminder tab reports an empty list by toast.
        toast("You have no upcoming appointments or challenges");
        tab(home, R.id.btnHome, HomeDashboard_fragment.class);
        book(bookingDates(home), 0, 0);

        // The counsellor reschedules the booking; the student then signs in again to see it.
        HomeDashboard_activity asha = open(COUNSELLOR, COUNSELLOR_PASSWORD);
        tap(row(list(asha, R.id.upcomingAppointmentListView, 1), 0), R.id.btnReschedule);
        answer(dialog("Successfully Rescheduled. Student will be notified to create a new appointment."), OK);

        home = open(STUDENT, STUDENT_PASSWORD);
        tab(home, R.id.btnReminder, Reminder_fragment.class);
        View row = row(list(home, R.id.reminderListView, 1), 0);
        // The row's cancel control now reads "ReScheduled".
        assertEquals("ReScheduled", text(row, R.id.cancelAppointmentImage));
        tap(row, R.id.cancelAppointmentImage);
        AlertDialog notice = dialog("Counsellor would like to reschedule.Please create a new appointment.");
        answer(notice, OK);
        // Tapping it shows only the notice: after OK no cancel question follows, so the notice is
        // still the newest dialog.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void profileShowsTheStudentAndLogOutReturnsToSignIn() {
        HomeDashboard_activity home = open(STUDENT, STUDENT_PASSWORD);
        tab(home, R.id.btnName, Profile_fragment.class);
        // Profile values for the signed-in student, in the order the ids are listed.
        assertEquals(Arrays.asList("Student Profile", "Priya Sharma", "Female", "20", "Account Type", "Student", "Delhi University"),
                Arrays.asList(text(home, R.id.profileTitle), text(home, R.id.txtUserName), text(home, R.id.txtSex),
                        text(home, R.id.txtAge), text(home, R.id.txtSpecializationKey),
                        text(home, R.id.txtSpecializationValue), text(home, R.id.txtUniversity)));

        // Logout asks first, then opens sign-in with FLAG_ACTIVITY_CLEAR_TASK and resets the saved
        // user id to 0.
        click(home, R.id.logout);
        answer(dialog("Are you sure you want to log out?"), OK);
        Login_activity login = next(home, Login_activity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(0, PreferenceUtils.getUserId());
    }

    @Test
    public void leavingATabBeforeItsAnswerArrivesKeepsTheAppRunning() {
        HomeDashboard_activity home = open(STUDENT, STUDENT_PASSWORD);
        // A direct click without settle leaves the reminder tab's request outstanding when Home is
        // tapped.
        home.findViewById(R.id.btnReminder).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        leaveBeforeReply(home, R.id.btnHome);

        tab(home, R.id.btnName, Profile_fragment.class);
        click(home, R.id.logout);
        // The OK button is pressed directly, and single tasks are run only until the logout
        // progress dialog appears, so Home is tapped before the logout reply.
        dialog("Are you sure you want to log out?").getButton(OK).performClick();
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) shadowOf(Looper.getMainLooper()).runOneTask();
        leaveBeforeReply(home, R.id.btnHome);
        // The dashboard still shows Home after the late replies.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof HomeDashboard_fragment);
    }

    @Test
    public void aCounsellorReplacesHerDownloadedPictureWithACameraShot() {
        // A student opened her profile earlier in this process (the role it reads is static).
        tab(open(STUDENT, STUDENT_PASSWORD), R.id.btnName, Profile_fragment.class);

        // Camera permission and an activity that answers ACTION_IMAGE_CAPTURE are set up, so the
        // picture tap can start a capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "com.android.camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        HomeDashboard_activity asha = open(COUNSELLOR, COUNSELLOR_PASSWORD);
        tab(asha, R.id.btnName, Profile_fragment.class);
        ImageView picture = asha.findViewById(R.id.userProfileImage);
        // The downloaded picture must be in place before it is tapped.
        waitUntil(() -> picture.getDrawable() != null);

        picture.performClick();
        idle();
        // The capture is started for a result; an 8 by 8 bitmap is returned under the "data"
        // extra.
        Intent capture = shadowOf(asha).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(asha).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // The same bitmap instance is shown, and a confirmation follows.
        assertSame(shot, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        answer(dialog("Profile picture updated"), OK);
    }
}
