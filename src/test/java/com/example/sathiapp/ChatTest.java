/*
 * Robolectric tests that sign in through the real login screen, then drive the chat tab, the live
 * chat screen and the chat history screen against the server started by AppDriver.setUp. The
 * server's clock is fixed with the standin.now system property, which moves a booking made for
 * tomorrow into or out of its five-minute check-in window. The counsellor's side is played by
 * posting JSON straight to the server's API. Each test starts from the server's reset state, which
 * already holds a past chat between the seeded student and counsellor.
 */
package com.example.sathiapp;

import static com.example.sathiapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sathiapp.Activities.ChatActivity;
import com.example.sathiapp.Activities.ChatHistory;
import com.example.sathiapp.Activities.Counsellor_activity;
import com.example.sathiapp.Activities.HomeDashboard_activity;
import com.example.sathiapp.Activities.Login_activity;
import com.example.sathiapp.Fragments.AskQuestion_fragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J13 live chat, J14 chat history, and who is listed as due and active around a booking. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The two sentences are joined with no space between them, and dialog() compares the whole
     * message for equality, so this text must match the app's text character for character.
     */
    private static final String NONE_DUE = "No upcoming appointments in the next 5 minutes."
            + "Please check-in 5 minutes before your booked appointment.";
    private static final String ASHA = "Dr. Asha Rao";

    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
    }

    /** Fixes the stand-in's clock at tomorrow, hh:mm. */
    private static void clock(int hour, int minute) {
        // Stores an ISO local date-time; for example, clock(9, 57) gives tomorrow at 09:57.
        // AppDriver.setUp clears the property, so the setting lasts only for one test.
        System.setProperty("standin.now", LocalDate.now().plusDays(1).atTime(hour, minute).toString());
    }

    /** What the other party's own client would send to the stand-in. */
    private static void post(String path, String json) throws Exception {
        // The URL is the server's base URL plus the /WebApi/api/ prefix, and the request goes
        // around the app and its Volley queue, so the server sees it as coming from a second
        // client.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "/WebApi/api/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply; any status other
        // than 200 fails the test here.
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    private static void ashaSignsIn() throws Exception {
        // Signing the counsellor in through the API is what makes that party show as Active; the
        // app itself stays signed in as the student.
        post("User/LoginDetails", "{\"emailid\":\"" + COUNSELLOR + "\",\"password\":\"" + COUNSELLOR_PASSWORD + "\"}");
    }


    private static ListView openChatTab(HomeDashboard_activity home) {
        click(home, R.id.btnChat);
        // The tab fills its list from a network reply, so this waits until the list has at least
        // one row.
        return list(home, R.id.activeUserListview, 1);
    }

    /** Asserts the message text and that it is drawn on the right in green (own) or left in grey. */
    private static void assertBubble(ListView messages, int position, String text, boolean own) {
        // row() draws the row through the adapter, so the background and layout rules checked
        // below are the ones getView sets.
        View row = row(messages, position);
        TextView message = row.findViewById(R.id.txtMessage);
        assertEquals(text, message.getText().toString());
        // getCreatedFromResId gives the drawable resource the background was inflated from, which
        // tells green from grey.
        assertEquals(own ? R.drawable.green_bubble : R.drawable.grey_bubble,
                shadowOf(message.getBackground()).getCreatedFromResId());
        // getRules() is indexed by verb, and a non-zero entry means that rule is set; the bubble's
        // own side must be set and the opposite side must be unset.
        int[] rules = ((RelativeLayout.LayoutParams) row.findViewById(R.id.content).getLayoutParams()).getRules();
        assertNotEquals(0, rules[own ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(0, rules[own ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT]);
    }

    @Test
    public void aDueBookingIsListedFromFiveMinutesBeforeAndIsActiveOnlyOnceTheOtherSignsIn() throws Exception {
        HomeDashboard_activity home = bookTomorrowWithAsha("10:00 AM");
        // Ten minutes before a 10:00 booking is outside the five-minute window, so tapping the tab
        // only brings up the notice dialog.
        clock(9, 50);
        click(home, R.id.btnChat);
        answer(dialog(NONE_DUE), AlertDialog.BUTTON_POSITIVE);

        // 09:57 is inside the window, so the booking is listed, but the counsellor has not signed
        // in yet.
        clock(9, 57);
        ListView users = openChatTab(home);
        View asha = row(users, 0);
        assertEquals(ASHA, text(asha, R.id.txtUserName));
        assertEquals("Inactive", text(asha, R.id.txtMessage));
        // peek does not consume the intent, so the same intent still being next after the tap
        // shows that tapping an inactive row starts nothing.
        Intent before = shadowOf(home).peekNextStartedActivity();
        users.performItemClick(asha, 0, 0);
        idle();
        assertSame(before, shadowOf(home).peekNextStartedActivity());

        // Reopening the tab fetches the list again, and it now shows the counsellor as Active.
        ashaSignsIn();
        assertEquals("Active", text(row(openChatTab(home), 0), R.id.txtMessage));

        // Priya logs out; Asha, signing in, then finds her inactive.
        click(home, R.id.btnName);
        click(home, R.id.logout);
        answer(dialog("Are you sure you want to log out?"), AlertDialog.BUTTON_POSITIVE);
        // next() also takes the login intent off the queue. The counsellor's sign-in that follows
        // runs under the same fixed clock, still inside the window.
        next(home, Login_activity.class);
        View priya = row(openChatTab(signIn(COUNSELLOR, COUNSELLOR_PASSWORD)), 0);
        assertEquals("Priya Sharma", text(priya, R.id.txtUserName));
        assertEquals("Inactive", text(priya, R.id.txtMessage));
    }

    @Test
    public void chatWithTheActivePartySendsOwnMessagesAndPollsTheOthers() throws Exception {
        HomeDashboard_activity home = bookTomorrowWithAsha("10:00 AM");
        clock(9, 57);
        // The counsellor signs in before the tab is opened, so the first fetch already shows
        // Active and the row can be opened.
        ashaSignsIn();
        ListView users = openChatTab(home);
        // Only the one due booking is listed, and its date column holds the booked time.
        assertEquals(1, users.getAdapter().getCount());
        View asha = row(users, 0);
        assertEquals(ASHA, text(asha, R.id.txtUserName));
        assertEquals("Active", text(asha, R.id.txtMessage));
        assertEquals("10:00 AM", text(asha, R.id.txtDate));
        users.performItemClick(asha, 0, 0);
        // The screen is built with a controller rather than next(), so the test can drive its
        // lifecycle further down.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, started(home)).setup();
        ChatActivity chat = screen.get();
        assertEquals(ASHA, text(chat, R.id.chatUserName));

        // This first send has an empty box; the exact count of two asserted later shows that it
        // added no message.
        click(chat, R.id.chatSendButton);
        type(chat, R.id.messageEdit, "Good morning, doctor.");
        click(chat, R.id.chatSendButton);
        // The box is cleared after a send that goes through.
        assertEquals("", text(chat, R.id.messageEdit));
        ListView messages = list(chat, R.id.messagesContainer, 1);
        assertBubble(messages, 0, "Good morning, doctor.", true);

        // The other party posts on the same booking, whose id comes from the static selection the
        // chat tab stored when the row was tapped.
        post("Chat/ChatMessage", "{\"senderUserId\":1,\"receiverUserId\":4,\"senderMessage\":\"Good morning, Priya.\","
                + "\"bookingId\":" + AskQuestion_fragment.selectedActiveUserData.getBookingId() + "}");
        // Moving the main looper's clock on by two seconds runs any delayed polling work posted on
        // that looper within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> messages.getAdapter().getCount() >= 2);
        assertEquals(2, messages.getAdapter().getCount());
        assertBubble(messages, 0, "Good morning, doctor.", true);
        assertBubble(messages, 1, "Good morning, Priya.", false);
        // The header shows the booking's date, which is tomorrow in dd-MM-yyyy form.
        assertEquals(day(1), text(chat, R.id.meLbl));

        // She leaves the chat for a moment; on her return the polling goes on.
        screen.pause().stop().restart().resume();
        // A message posted after the restart can only arrive if polling started again when the
        // screen resumed.
        post("Chat/ChatMessage", "{\"senderUserId\":1,\"receiverUserId\":4,\"senderMessage\":\"Shall we begin?\","
                + "\"bookingId\":" + AskQuestion_fragment.selectedActiveUserData.getBookingId() + "}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> messages.getAdapter().getCount() >= 3);
        assertBubble(messages, 2, "Shall we begin?", false);
    }

    @Test
    public void aStudentOpensPastChatWithACounsellorFromTheCounsellorList() {
        // The student begins from the server's reset data, which holds one past chat with the
        // first counsellor.
        HomeDashboard_activity home = signIn(STUDENT, STUDENT_PASSWORD);
        click(home, R.id.btnCounsellor);
        Counsellor_activity counsellors = next(home, Counsellor_activity.class);
        ListView list = list(counsellors, R.id.counsellorListView, 3);
        // The second row's history button is INVISIBLE rather than GONE, so it is hidden but still
        // takes up its space in the row.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.btnChatHistory).getVisibility());
        View asha = row(list, 0);
        assertEquals(View.VISIBLE, asha.findViewById(R.id.btnChatHistory).getVisibility());
        asha.findViewById(R.id.btnChatHistory).performClick();

        ChatHistory history = next(counsellors, ChatHistory.class);
        assertEquals(ASHA, text(history, R.id.chatUserName));
        // The seeded chat is dated two days ago, and the header shows that date.
        assertEquals(day(-2), text(history, R.id.meLbl));
        // The history layout has no message box at all, so findViewById returns null and the
        // screen cannot send.
        assertNull(history.findViewById(R.id.messageEdit));
        ListView messages = list(history, R.id.messagesContainer, 3);
        // There are exactly three seeded messages, shown in the order they were sent.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("Hello doctor, exams are making me anxious.", text(row(messages, 0), R.id.txtMessage));
        assertEquals("Hello Priya. Let us make a plan for your study days.", text(row(messages, 1), R.id.txtMessage));
        assertEquals("Thank you, that helps.", text(row(messages, 2), R.id.txtMessage));
    }

    @Test
    public void aCounsellorOpensPastChatWithAStudentFromThePreviousTab() {
        HomeDashboard_activity home = signIn(COUNSELLOR, COUNSELLOR_PASSWORD);
        // The counsellor has no upcoming bookings, so sign-in shows this toast; waiting for it
        // also lets the home screen's first fetch finish.
        toast("You have no upcoming appointments");
        click(home, R.id.btnHiddenPastImage);
        View past = row(list(home, R.id.pastAppointmentListView, 1), 0);
        assertEquals("Priya Sharma", text(past, R.id.txtName));
        // The history button on a past booking opens the same ChatHistory screen, here titled with
        // the student's name.
        past.findViewById(R.id.btnHistory).performClick();

        ChatHistory history = next(home, ChatHistory.class);
        assertEquals("Priya Sharma", text(history, R.id.chatUserName));
        assertEquals(day(-2), text(history, R.id.meLbl));
        assertNull(history.findViewById(R.id.messageEdit));
        ListView messages = list(history, R.id.messagesContainer, 3);
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("Hello doctor, exams are making me anxious.", text(row(messages, 0), R.id.txtMessage));
        // The counsellor sees the same three messages, in the same order, as the student.
        assertEquals("Thank you, that helps.", text(row(messages, 2), R.id.txtMessage));
    }
}
