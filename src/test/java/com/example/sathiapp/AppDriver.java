package com.example.sathiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sathiapp.Activities.BookAppointment_activity;
import com.example.sathiapp.Activities.Counsellor_activity;
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Activities.Login_activity;
import com.squareup.picasso.PicassoProvider;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Drives the app as a user would, from its launcher activity, against the stand-in server.
 */
public final class AppDriver {
    public static final String STUDENT = "priya.sharma@student.example", STUDENT_PASSWORD = "priya123";
    public static final String COUNSELLOR = "asha.rao@counsel.example", COUNSELLOR_PASSWORD = "asha123";
    public static StandInServer server;

    /** Starts the stand-in once, resets its state and does the host's part before an activity starts. */
    public static void setUp() throws Exception {
        System.clearProperty("standin.now");
        server = StandInServer.start();
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.sathiapp.com.squareup.picasso");
    }

    public static Login_activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return (Login_activity) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next intent the app started, leaving out the host's permission requests (HomeDashboard
     * asks for the camera); null when there is none.
     */
    public static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /**
     * Opens the activity of the expected type that the app starts, waiting for it; intents that
     * were started earlier and not followed are passed over.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = started(from)) != null
                && intent[0].getComponent() != null
                && expected.getName().equals(intent[0].getComponent().getClassName()));
        return expected.cast(start(intent[0]));
    }

    public static HomeDashboard_activity signIn(String email, String password) {
        Login_activity login = launch();
        type(login, R.id.txtUserName, email);
        type(login, R.id.txtUserPassword, password);
        click(login, R.id.btnLogin);
        return next(login, HomeDashboard_activity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A date counted in days from today, written as the stand-in writes dates. */
    public static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Home > Counsellor > Book Appointment on Dr. Asha Rao's row: her free days, tomorrow first. */
    public static ListView ashaFreeDays(HomeDashboard_activity home) {
        click(home, R.id.btnCounsellor);
        Counsellor_activity counsellors = next(home, Counsellor_activity.class);
        View asha = row(list(counsellors, R.id.counsellorListView, 1), 0);
        assertEquals("Dr. Asha Rao", text(asha, R.id.txtCUserName));
        asha.findViewById(R.id.btnBookAppointment).performClick();
        ListView days = list(next(counsellors, BookAppointment_activity.class), R.id.bookAppointmentListView, 1);
        assertEquals(day(1), text(row(days, 0), R.id.txtDateMonth));
        return days;
    }

    /** Opens the first day's time dialog and returns the times it offers. */
    public static List<String> offered(ListView days) {
        row(days, 0).findViewById(R.id.txtStartTime).performClick();
        ViewGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) times.add(((TextView) group.getChildAt(i)).getText().toString());
        return times;
    }

    /** The seeded student books these of Dr. Asha Rao's times tomorrow through the app; returns her dashboard. */
    public static HomeDashboard_activity bookTomorrowWithAsha(String... times) {
        HomeDashboard_activity home = signIn(STUDENT, STUDENT_PASSWORD);
        ListView days = ashaFreeDays(home);
        for (String time : times) {
            int i = offered(days).indexOf(time);
            Dialog picker = ShadowDialog.getLatestDialog();
            ((ViewGroup) picker.findViewById(R.id.radio_group)).getChildAt(i).performClick();
            picker.findViewById(R.id.tv_dialog_ok).performClick();
            row(days, 0).findViewById(R.id.btnBookNow).performClick();
            answer(dialog("Your appointment is booked for " + day(1) + " at " + time), AlertDialog.BUTTON_POSITIVE);
        }
        return home;
    }

    /** Taps another tab while the open tab's request is out, and waits until its answer is handled. */
    public static void leaveBeforeReply(HomeDashboard_activity home, int tab) {
        Dialog waiting = ShadowDialog.getLatestDialog();
        home.findViewById(tab).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        waitUntil(() -> !waiting.isShowing());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where Volley delivers, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the list to hold at least rows rows and returns it. */
    public static ListView list(Activity activity, int id, int rows) {
        waitUntil(() -> {
            ListView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= rows;
        });
        return activity.findViewById(id);
    }

    /** A row as the list draws it, with its listeners bound. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for a shown message dialog (not the progress one) with this message, and returns it. */
    public static AlertDialog dialog(String message) {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Answers a dialog: OK or Yes with BUTTON_POSITIVE, No with BUTTON_NEGATIVE. */
    public static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    public static void toast(String message) {
        waitUntil(() -> ShadowToast.showedToast(message));
    }
}
