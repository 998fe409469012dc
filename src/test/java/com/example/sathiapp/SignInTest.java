/*
 * Robolectric tests of signing in, signing up and password recovery, plus the database copy made
 * on launch. Launch copies the database when the app version saved in preferences differs from the
 * current one, and sign-in picks the dashboard by role. Field checks run in order and stop at the
 * first failure, before any request is sent. Each test begins from AppDriver.setUp and uses the
 * shared launch, sign-in, typing and dialog helpers.
 */
package com.example.sathiapp;

import static com.example.sathiapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.sathiapp.Activities.ForgotPassword_activity;
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Activities.Login_activity;
import com.example.sathiapp.Activities.Registration_activity;
import com.example.sathiapp.Counsellor.Upcoming_appointment_fragment;
import com.example.sathiapp.Fragments.HomeDashboard_fragment;
import com.example.sathiapp.dbhelper.DataBaseHelper;
import com.example.sathiapp.util.PreferenceUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1 sign in, J2 sign up, J3 forgot password, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
    }

    /**
     * Returns the field's error text, or null when none is set, so assertNull can show a field was
     * not flagged.
     */
    private static String error(Login_activity login, int id) {
        CharSequence error = ((EditText) login.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void launchCopiesTheDatabaseAndSignsEachRoleIntoItsDashboard() {
        Login_activity login = launch();
        // The first launch leaves the database file in the app's database folder.
        assertTrue(login.getDatabasePath(DataBaseHelper.DB_NAME).exists());

        // A known email with a wrong password only shows a toast and starts no screen.
        type(login, R.id.txtUserName, STUDENT);
        type(login, R.id.txtUserPassword, "wrong");
        click(login, R.id.btnLogin);
        toast("Invalid email id or password");
        assertNull(shadowOf(login).peekNextStartedActivity());

        // A student's dashboard hides the past-appointments tab and opens on Home.
        HomeDashboard_activity student = signIn(STUDENT, STUDENT_PASSWORD);
        assertEquals(View.GONE, student.findViewById(R.id.hiddenPastLinearLayout).getVisibility());
        assertTrue(student.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof HomeDashboard_fragment);
        assertEquals("Home", text(student, R.id.tv_title));

        // A counsellor's dashboard shows the past-appointments tab and opens on Upcoming.
        HomeDashboard_activity counsellor = signIn(COUNSELLOR, COUNSELLOR_PASSWORD);
        assertEquals(View.VISIBLE, counsellor.findViewById(R.id.hiddenPastLinearLayout).getVisibility());
        assertTrue(counsellor.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof Upcoming_appointment_fragment);
    }

    @Test
    public void signInChecksTheFieldsInOrderBeforeAnyRequest() {
        Login_activity login = launch();
        // With both fields empty only the user field is flagged, so the password check comes
        // second.
        click(login, R.id.btnLogin);
        assertEquals("User Id required", error(login, R.id.txtUserName));
        assertNull(error(login, R.id.txtUserPassword));

        type(login, R.id.txtUserName, "priya");
        click(login, R.id.btnLogin);
        assertEquals("Password required", error(login, R.id.txtUserPassword));

        // "priya" passes both empty checks but is not an email, so a toast refuses it and nothing
        // is started.
        type(login, R.id.txtUserPassword, STUDENT_PASSWORD);
        click(login, R.id.btnLogin);
        assertEquals("enter the valid email id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void theDatabaseIsCopiedOnlyWhenTheSavedVersionDiffers() {
        // Deleting the file and relaunching does not bring it back, because the saved version
        // still matches.
        File database = launch().getDatabasePath(DataBaseHelper.DB_NAME);
        assertTrue(database.delete());
        launch();
        assertFalse(database.exists());

        // Any saved version other than the current one makes the next launch copy the database
        // again.
        PreferenceUtils.insertFloat("appversion", 0.5f);
        launch();
        assertTrue(database.exists());
    }

    private static Registration_activity openSignUp() {
        Login_activity login = launch();
        click(login, R.id.btnSignUp);
        Registration_activity signUp = next(login, Registration_activity.class);
        // The spinners fill after the screen opens; waiting for two roles and three universities
        // lets fill select by position.
        waitUntil(() -> ((Spinner) signUp.findViewById(R.id.spinnerRole)).getCount() == 2
                && ((Spinner) signUp.findViewById(R.id.spinnerUniversity)).getCount() == 3);
        return signUp;
    }

    /**
     * Fills every field; role position 1 is Student and university position 2 is the one the
     * signed-in profile must report afterwards.
     */
    private static void fill(Registration_activity signUp, String email) {
        type(signUp, R.id.txtName, "Anjali Gupta");
        type(signUp, R.id.txtEnterEmailId, email);
        type(signUp, R.id.txtUserPassword, "anjali123");
        type(signUp, R.id.txtAge, "19");
        ((Spinner) signUp.findViewById(R.id.spinnerRole)).setSelection(1);
        ((Spinner) signUp.findViewById(R.id.spinnerUniversity)).setSelection(2);
    }

    @Test
    public void aNewStudentSignsUpAndThenSignsIn() {
        Registration_activity signUp = openSignUp();
        assertEquals("Student", ((Spinner) signUp.findViewById(R.id.spinnerRole)).getItemAtPosition(1));
        fill(signUp, "anjali.gupta@student.example");
        click(signUp, R.id.btnSignUp);
        // A successful sign-up shows a confirmation and closes the screen, and the new account can
        // then sign in.
        answer(dialog("Registration successful. Please sign in."), AlertDialog.BUTTON_POSITIVE);
        assertTrue(signUp.isFinishing());

        HomeDashboard_activity home = signIn("anjali.gupta@student.example", "anjali123");
        assertEquals(View.GONE, home.findViewById(R.id.hiddenPastLinearLayout).getVisibility());
        // The Student role is saved as role id 2.
        assertEquals(Integer.valueOf(2), PreferenceUtils.getRoleId());
        assertEquals("Savitribai Phule Pune University", PreferenceUtils.getUniversityName());
    }

    @Test
    public void theBackControlShowsItsPictureAndGoesBackWhileHomeHasNone() {
        Registration_activity signUp = openSignUp();
        // The back control shows the back_icon bitmap and closes sign-up when tapped.
        ImageView back = signUp.findViewById(R.id.iv_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertTrue(back.getDrawable() instanceof BitmapDrawable);
        assertEquals(R.drawable.back_icon, shadowOf(back.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertTrue(signUp.isFinishing());

        // On the dashboard the same control is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, signIn(STUDENT, STUDENT_PASSWORD).findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void signUpRefusesEmptyFieldsMalformedAndTakenEmails() {
        Registration_activity signUp = openSignUp();
        // An empty form is flagged at the name first.
        click(signUp, R.id.btnSignUp);
        assertEquals("Name required", ((EditText) signUp.findViewById(R.id.txtName)).getError().toString());

        // A malformed email is refused by toast before any request.
        fill(signUp, "anjali.gupta");
        click(signUp, R.id.btnSignUp);
        assertEquals("Enter the valid email ID", ShadowToast.getTextOfLatestToast());

        // An email already taken is refused by an alert, and the screen stays open.
        fill(signUp, STUDENT);
        click(signUp, R.id.btnSignUp);
        answer(dialog("This email id is already registered"), AlertDialog.BUTTON_POSITIVE);
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void forgotPasswordAnswersKnownUnknownAndMalformedEmails() {
        Login_activity login = launch();
        click(login, R.id.txtForgotPassword);
        ForgotPassword_activity forgot = next(login, ForgotPassword_activity.class);
        assertEquals("Forgot Password", text(forgot, R.id.tv_title));

        // An empty email sets a field error, and a malformed one shows a toast.
        click(forgot, R.id.btnSubmit);
        assertEquals("Email ID required", ((EditText) forgot.findViewById(R.id.txtEnterEmailId)).getError().toString());
        type(forgot, R.id.txtEnterEmailId, "priya");
        click(forgot, R.id.btnSubmit);
        assertEquals("Enter the valid email ID", ShadowToast.getTextOfLatestToast());

        // A known email gets a confirmation naming it.
        type(forgot, R.id.txtEnterEmailId, STUDENT);
        click(forgot, R.id.btnSubmit);
        answer(dialog("A link to reset your password has been sent to " + STUDENT), AlertDialog.BUTTON_POSITIVE);

        // An unknown email gets an alert instead.
        type(forgot, R.id.txtEnterEmailId, "nobody@student.example");
        click(forgot, R.id.btnSubmit);
        dialog("Invalid emailId.");
    }
}
