/*
 * Robolectric tests that drive the counsellor side of the app: the dashboard tabs, the upcoming
 * list with rescheduling, adding free times from a calendar day, past sessions with notes, and a
 * booking moving from upcoming to past as time passes. Each test starts from AppDriver.setUp and
 * works only through the shared AppDriver helpers and the private helpers below. Those helpers
 * wait out progress dialogs, find a calendar DayView by reflection, read which times the time
 * dialog has checked, and run the pick, OK and confirm steps. The expected names, times and counts
 * are the data the app's server and database give back for the signed-in counsellor and student.
 */
package com.example.sathiapp;

import static com.example.sathiapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sathiapp.Activities.ChatHistory;
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Counsellor.Add_appointment_fragment;
import com.example.sathiapp.Counsellor.Past_appointment_fragment;
import com.example.sathiapp.Counsellor.Upcoming_appointment_fragment;
import com.example.sathiapp.Fragments.AskQuestion_fragment;
import com.example.sathiapp.Fragments.Profile_fragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J5 counsellor dashboard, J16 upcoming, J17 add availability, J18 past appointments, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class CounsellorTest {
    /**
     * Matches the day-month-year form the app shows in date fields and in its confirmation
     * messages, so expected strings can be built from LocalDate values.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Passed to answer() to press the positive button of an alert.
     */
    private static final int OK = AlertDialog.BUTTON_POSITIVE;

    /**
     * Each test begins from the driver's fresh state, so no sign-in or booking carries over from
     * another test.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
    }

    /**
     * Signs in as the counsellor and waits until the dashboard's first load has finished, so
     * assertions never run under a progress dialog.
     */
    private static HomeDashboard_activity counsellor() {
        return settle(signIn(COUNSELLOR, COUNSELLOR_PASSWORD));
    }

    /** Waits, as a user would, for the screen's progress dialog to go. */
    private static <T> T settle(T screen) {
        // The wait ends once the newest dialog is not a ProgressDialog or is no longer showing, so
        // an alert opened afterwards also ends it. The screen is returned so a sign-in call can be
        // wrapped in one expression.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        return screen;
    }

    /**
     * Reads the text of each given TextView id in the order given, e.g. fields(row, R.id.txtTime,
     * R.id.txtDate) gives [time, date]. A missing id throws NullPointerException and a
     * non-TextView throws ClassCastException.
     */
    private static List<String> fields(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    /** Taps the calendar's DayView (a package-private class) for the date and returns the time dialog it opens. */
    private static Dialog openDay(HomeDashboard_activity home, LocalDate date) throws Exception {
        // CalendarDay.from is given a zero-based month here, hence getMonthValue() - 1: a date in
        // March (3) is passed as 2.
        dayView(home.findViewById(R.id.calendarView), CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth())).performClick();
        // Waiting for the time list rather than for any showing dialog makes sure the time dialog
        // is returned and not a progress dialog opened before it.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.list_item) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree for an enabled, visible DayView whose getDate() equals
     * the date. The first match in child order wins, and null comes back when no matching day is
     * on screen.
     */
    private static View dayView(View view, CalendarDay date) throws Exception {
        if (view.getClass().getSimpleName().equals("DayView") && view.isEnabled() && view.getVisibility() == View.VISIBLE) {
            Method getDate = view.getClass().getMethod("getDate");
            // getDate is public, but its class is package-private, so reflective invocation from
            // this package throws IllegalAccessException unless accessibility is forced.
            getDate.setAccessible(true);
            if (date.equals(getDate.invoke(view))) return view;
        }
        // The instanceof test runs on every pass, so leaf views skip the loop and fall through to
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayView(((ViewGroup) view).getChildAt(i), date);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The checkbox in the given row of the time dialog's list; the list position also fixes the
     * time, e.g. position 0 is 09:00 AM in the tests below.
     */
    private static CheckBox box(Dialog picker, int position) {
        return row(picker.findViewById(R.id.list_item), position).findViewById(R.id.radioButton);
    }

    /**
     * Collects the timing label of every checked row in list order, which is how the tests see the
     * times the app already marks as entered for a day.
     */
    private static List<String> checked(Dialog picker) {
        ListView times = picker.findViewById(R.id.list_item);
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            // Each row adds a one-element list, so the result holds one string per checked row.
            if (box(picker, i).isChecked()) checked.addAll(fields(row(times, i), R.id.txtTiming));
        }
        return checked;
    }

    /** Picks a row in the open time dialog, presses OK and confirms the server's answer. */
    private static void add(Dialog picker, LocalDate date, int position) {
        // Checks the row, then OK sends the pick. The confirmation must name the date in
        // dd-MM-yyyy form and carry the given title, and the time dialog must be closed once it is
        // answered.
        box(picker, position).performClick();
        picker.findViewById(R.id.tv_dialog_ok).performClick();
        AlertDialog done = dialog("Your available times on " + date.format(DAY) + " are added");
        assertEquals("Appointments Confirmed", shadowOf(done).getTitle().toString());
        answer(done, OK);
        assertFalse(picker.isShowing());
    }

    @Test
    public void counsellorDashboardHasFiveAppointmentTabsThatSwitchTheScreen() {
        HomeDashboard_activity home = counsellor();
        // The labels are read from the whole window, so they are compared in the order the ids are
        // listed, not the order of the views.
        assertEquals(Arrays.asList("Upcoming", "Add", "Previous", "Chat", "Profile"), fields(home.getWindow().getDecorView(), R.id.textViewHome,
                R.id.textViewReminder, R.id.textViewHiddenPastName, R.id.textViewChat, R.id.textViewProfile));
        // tabs and icons are paired by index, e.g. btnReminder must show plus_icon.
        int[] tabs = {R.id.btnHome, R.id.btnReminder, R.id.btnHiddenPastImage, R.id.btnChat};
        int[] icons = {R.drawable.counsellor_upcoming_icon, R.drawable.plus_icon, R.drawable.counsellor_past_icon, R.drawable.chat};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) home.findViewById(tabs[i])).getDrawable()).getCreatedFromResId());
        }

        // taps and screens are paired by index; the round ends on btnHome so the dashboard goes
        // back to Upcoming, and settle lets each fragment's load finish before the next tap.
        int[] taps = {R.id.btnReminder, R.id.btnHiddenPastImage, R.id.btnChat, R.id.btnName, R.id.btnHome};
        Class<?>[] screens = {Add_appointment_fragment.class, Past_appointment_fragment.class, AskQuestion_fragment.class,
                Profile_fragment.class, Upcoming_appointment_fragment.class};
        for (int i = 0; i < taps.length; i++) {
            click(home, taps[i]);
            assertTrue(screens[i].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.dashboard_container)));
            settle(home);
        }
    }

    @Test
    public void upcomingListsBookingsAndRescheduleTakesOneOffTheList() {
        // Before any booking, the counsellor's first load reports an empty upcoming list by toast.
        signIn(COUNSELLOR, COUNSELLOR_PASSWORD);
        toast("You have no upcoming appointments");

        // Two bookings for tomorrow, so the counsellor's list must reach two rows, earlier time
        // first.
        bookTomorrowWithAsha("10:00 AM", "11:00 AM");
        ListView list = list(counsellor(), R.id.upcomingAppointmentListView, 2);
        View first = row(list, 0);
        assertEquals(Arrays.asList("10:00 AM", day(1), "Priya Sharma", "Female"),
                fields(first, R.id.txtTime, R.id.txtDate, R.id.txtName, R.id.txtSex));
        assertEquals(Arrays.asList("11:00 AM"), fields(row(list, 1), R.id.txtTime));

        // The app shows the refreshed list by setting a new adapter, so the wait below ends when
        // this one is replaced.
        ListAdapter before = list.getAdapter();
        first.findViewById(R.id.btnReschedule).performClick();
        // Rescheduling the 10:00 AM row removes it, and 11:00 AM moves up to position 0.
        answer(dialog("Successfully Rescheduled. Student will be notified to create a new appointment."), OK);
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("11:00 AM"), fields(row(list, 0), R.id.txtTime));

        // The same check again with the adapter now in place; rescheduling the last booking leaves
        // zero rows.
        ListAdapter one = list.getAdapter();
        row(list, 0).findViewById(R.id.btnReschedule).performClick();
        answer(dialog("Successfully Rescheduled. Student will be notified to create a new appointment."), OK);
        waitUntil(() -> list.getAdapter() != one);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tappingADayOffersItsTimesAndOkAddsThePickedOnesForStudents() throws Exception {
        // Tomorrow is used because the expected data already has checked times on that day.
        LocalDate date = LocalDate.now().plusDays(1);
        HomeDashboard_activity home = counsellor();
        click(home, R.id.btnReminder);
        Dialog picker = openDay(home, date);
        // Eight time rows are offered for the day, and three of them start checked.
        assertEquals(8, ((ListView) picker.findViewById(R.id.list_item)).getAdapter().getCount());
        assertEquals(Arrays.asList("10:00 AM", "11:00 AM", "03:00 PM"), checked(picker));
        // Position 1 is 10:00 AM, one of the checked times; tapping it shows "Time already input"
        // and the box stays checked.
        CheckBox ten = box(picker, 1);
        ten.performClick();
        answer(dialog("Time already input"), OK);
        assertTrue(ten.isChecked());

        // OK with no new time picked only shows a toast and keeps the dialog open.
        picker.findViewById(R.id.tv_dialog_ok).performClick();
        toast("Select Your Time");
        assertTrue(picker.isShowing());

        // Position 0 is 09:00 AM; once added, the student sees it ahead of the three earlier
        // times.
        add(picker, date, 0);
        assertEquals(Arrays.asList("09:00 AM", "10:00 AM", "11:00 AM", "03:00 PM"), offered(ashaFreeDays(signIn(STUDENT, STUDENT_PASSWORD))));
    }

    @Test
    public void previousListsThePastSessionWithItsNoteAndChatHistory() {
        HomeDashboard_activity home = counsellor();
        click(home, R.id.btnHiddenPastImage);
        // One past session, dated two days back and booked with Priya Sharma.
        ListView list = list(home, R.id.pastAppointmentListView, 1);
        assertEquals(Arrays.asList("11:00 AM", LocalDate.now().minusDays(2).format(DAY), "Priya Sharma"),
                fields(row(list, 0), R.id.txtTime, R.id.txtDate, R.id.txtName));

        // The notes dialog opens empty, and saving it empty sets an error on the field and keeps
        // the dialog open.
        row(list, 0).findViewById(R.id.btnNotes).performClick();
        Dialog notes = ShadowDialog.getLatestDialog();
        TextView note = notes.findViewById(R.id.addEducation);
        assertEquals("", note.getText().toString());
        notes.findViewById(R.id.btnJournalingSave).performClick();
        assertTrue(notes.isShowing());
        assertEquals("Your very own notes...", String.valueOf(note.getError()));

        // With text, saving closes the dialog before the confirmation appears, and the list then
        // gets a new adapter holding the note.
        note.setText("Plan short study breaks");
        ListAdapter before = list.getAdapter();
        notes.findViewById(R.id.btnJournalingSave).performClick();
        assertFalse(notes.isShowing());
        answer(dialog("Your note is saved"), OK);
        waitUntil(() -> list.getAdapter() != before);

        // A row from the new adapter is needed, since its notes button opens the dialog filled
        // with the saved text.
        View row = row(list, 0);
        row.findViewById(R.id.btnNotes).performClick();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Plan short study breaks"), fields(reopened.getWindow().getDecorView(), R.id.addEducation));
        reopened.findViewById(R.id.btnCancel).performClick();
        assertFalse(reopened.isShowing());

        // The row's history button opens the ChatHistory screen.
        row.findViewById(R.id.btnHistory).performClick();
        next(home, ChatHistory.class);
    }

    @Test
    public void anAddedTimeIsMarkedAsInputForItsDateOnly() throws Exception {
        // Three days ahead has no times yet, and the day after it is used to show that an added
        // time stays with its own date.
        LocalDate date = LocalDate.now().plusDays(3), other = date.plusDays(1);
        HomeDashboard_activity home = counsellor();
        click(home, R.id.btnReminder);
        Dialog picker = openDay(home, date);
        assertEquals(Arrays.asList(), checked(picker));
        // Two clicks on position 5 check and uncheck it, so only position 6 (04:00 PM) is sent.
        CheckBox changedMind = box(picker, 5);
        changedMind.performClick();
        changedMind.performClick();
        add(picker, date, 6);

        // The next day shows nothing checked, and closing it with cancel leaves the first date
        // still holding only 04:00 PM.
        Dialog otherDay = openDay(home, other);
        assertEquals(Arrays.asList(), checked(otherDay));
        otherDay.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(Arrays.asList("04:00 PM"), checked(openDay(home, date)));
    }

    @Test
    public void leavingAddBeforeADaysTimesArriveKeepsTheAppRunning() throws Exception {
        LocalDate date = LocalDate.now().plusDays(1);
        HomeDashboard_activity home = counsellor();
        click(home, R.id.btnReminder);
        // The Add screen's own load must finish first, so the day tap is not made under its
        // progress dialog.
        settle(home);
        // The day is tapped without waiting for its times, so the switch below happens while that
        // request is still out.
        dayView(home.findViewById(R.id.calendarView), CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth())).performClick();
        leaveBeforeReply(home, R.id.btnName);
        // The dashboard still shows the profile after the late reply, i.e. the app went on
        // running.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof Profile_fragment);
    }

    @Test
    public void aBookingMovesFromUpcomingToPreviousOnceItsStartHasPassed() {
        bookTomorrowWithAsha("03:00 PM");
        LocalDate date = LocalDate.now().plusDays(1);
        // LocalDateTime.toString gives the ISO form, here tomorrow at 15:00. At exactly the
        // booking's start it still counts as upcoming.
        System.setProperty("standin.now", date.atTime(15, 0).toString());
        assertEquals(1, list(counsellor(), R.id.upcomingAppointmentListView, 1).getAdapter().getCount());

        // One minute later the booking has left the upcoming list, and it appears as the second of
        // two rows under Previous.
        System.setProperty("standin.now", date.atTime(15, 1).toString());
        HomeDashboard_activity home = counsellor();
        toast("You have no upcoming appointments");
        click(home, R.id.btnHiddenPastImage);
        assertEquals(Arrays.asList("03:00 PM", date.format(DAY), "Priya Sharma"),
                fields(row(list(home, R.id.pastAppointmentListView, 2), 1), R.id.txtTime, R.id.txtDate, R.id.txtName));
    }
}
