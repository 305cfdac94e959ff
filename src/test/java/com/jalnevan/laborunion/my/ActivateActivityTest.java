/*
 * Robolectric tests fill ActivateActivity's form with a name, ID card and phone, request an SMS
 * code and submit. They then check what StubServer recorded under ApiUrls.ACTIVATE, the toast
 * shown and the screen started next. fill() reads the code the stub issued for that phone, so it
 * has to follow the SEND_SMS click and its answer. The seed users decide each outcome through the
 * phone and ID given, and setUp builds a fresh screen for every test.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.MainActivity;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.server.Wait;
import com.jalnevan.laborunion.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest {

    /**
     * screen and root are rebuilt in setUp before each test, so no test sees another's form.
     */
    private ActivateActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        screen = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
    }

    /** Fills the form with the code the server sent to this phone. */
    private void fill(String name, String idCard, String phone) throws Exception {
        My.type(root, R.id.input_name_edit_text, name);
        My.type(root, R.id.input_id_edit_text, idCard);
        My.type(root, R.id.input_phone_edit_text, phone);
        root.findViewById(R.id.getcode_text_view).performClick();
        My.answered(ApiUrls.SEND_SMS);
        // lastSmsCode has a code for this phone only after the send request has been answered,
        // which is why the click and its answer come first.
        My.type(root, R.id.input_verify_edit_text, StubServer.lastSmsCode(phone));
    }

    private void submit() throws Exception {
        root.findViewById(R.id.submit_text_view).performClick();
        My.answered(ApiUrls.ACTIVATE);
    }

    @Test
    public void aMemberActivatesWithTheSmsCodeAndReachesTheMainScreen() throws Exception {
        // The ID card is typed with a lowercase x, and the check below expects it sent in upper
        // case.
        fill("Wang Fang", "11010119920202003x", "13900000003");
        submit();

        assertEquals("2", StubServer.lastRequest(ApiUrls.ACTIVATE).get("type").getAsString());
        assertEquals("11010119920202003X", StubServer.lastRequest(ApiUrls.ACTIVATE).get("idCard").getAsString());
        // The uid "3" stored from the reply is what lets the main screen open.
        assertEquals("3", Preferences.getInstance(RuntimeEnvironment.getApplication()).getUid());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMemberOfAUnionNotYetOpenIsSentToTheUnionApplication() throws Exception {
        fill("Zhao Lei", "110101198808080044", "13900000004");
        submit();

        assertEquals("工会未开通", My.toast());
        assertEquals(GonghuiApplyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAlreadyActiveMemberIsToldToLogInAndTheScreenCloses() throws Exception {
        fill("Li Ming", "110101198505050022", "13900000005");
        submit();

        assertEquals("用户已激活，请登录", My.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheProtocolBoxNothingIsSentAndTheProtocolOpensFromAssets() throws Exception {
        fill("Wang Fang", "11010119920202003X", "13900000003");
        // Clicking the protocol image clears the agreement box, so the submit that follows must be
        // refused before anything is sent.
        root.findViewById(R.id.updata_protocol_image_view).performClick();
        root.findViewById(R.id.submit_text_view).performClick();
        Wait.settle();

        assertEquals("同意协议后才能使用App", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.ACTIVATE));

        root.findViewById(R.id.protocol_text_view).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The protocol opens from the app's assets in WebViewActivity.
        assertEquals("file:///android_asset/protocol.html", web.getStringExtra("WEB_URL"));
    }

    @Test
    public void aWrongCodeIsRefusedByTheServerAndNothingIsActivated() throws Exception {
        fill("Wang Fang", "11010119920202003X", "13900000003");
        // Chooses whichever of two codes differs from the one issued, so the submitted code is
        // always wrong.
        String wrong = StubServer.lastSmsCode("13900000003").equals("000000") ? "000001" : "000000";
        My.type(root, R.id.input_verify_edit_text, wrong);
        submit();

        assertEquals(wrong, StubServer.lastRequest(ApiUrls.ACTIVATE).get("code").getAsString());
        assertEquals("验证码错误", My.toast());
        synchronized (StubServer.state()) {
            // The third seed user still has isActive "N", and the submit button is enabled again
            // for another try.
            assertEquals("N", StubServer.state().getAsJsonArray("users").get(2).getAsJsonObject().get("isActive").getAsString());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(root.findViewById(R.id.submit_text_view).isEnabled());
    }
}
