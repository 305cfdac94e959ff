/*
 * Tests the feedback screen. send types the advice, taps submit and lets pending work settle. A
 * valid text then waits for the feedback request and checks that the text was trimmed. Invalid
 * texts expect a toast and no recorded request. The refusals covered are blank text, more than 500
 * characters, and special characters.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.server.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        My.loggedIn();
        screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
    }

    private void send(String advise) throws Exception {
        My.type(root, R.id.FeedbackActivity_advise, advise);
        root.findViewById(R.id.common_submit).performClick();
        // Settling is enough for a refusal toast to appear; a valid send still needs an explicit
        // wait for the request to be answered.
        Wait.settle();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        send("  More union events please  ");
        My.answered(ApiUrls.FEEDBACK_URL);

        // The spaces around the text are trimmed before it is sent.
        assertEquals("More union events please", StubServer.lastRequest(ApiUrls.FEEDBACK_URL).get("advise").getAsString());
        assertEquals("反馈成功", My.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        // Only spaces, so the text counts as empty once it is trimmed.
        send("   ");

        assertEquals("内容不能为空", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.FEEDBACK_URL));
    }

    @Test
    public void feedbackOver500CharactersIsNotSent() throws Exception {
        StringBuilder sb = new StringBuilder();
        // Builds 501 characters, one over the limit named in the toast.
        for (int i = 0; i < 501; i++) {
            sb.append('a');
        }
        send(sb.toString());

        assertEquals("内容不能超过500字", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.FEEDBACK_URL));
    }

    @Test
    public void feedbackWithSpecialCharactersIsNotSent() throws Exception {
        // Contains characters the screen treats as special, so nothing is sent.
        send("good <script>");

        assertEquals("内容不能包含特殊符号", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.FEEDBACK_URL));
    }
}
