/*
 * Tests rebinding a member's phone. submitWith types the ID number, union card and new phone,
 * requests an SMS code, types the code the stub recorded, submits, and waits for the user request
 * of type 3. A successful rebind stores the uid and new phone in Preferences, opens the main
 * screen and updates the Mine tab, which one test watches on a live MainActivity. The other tests
 * cover a wrong union card, a code that was never sent, and a server failure.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jalnevan.laborunion.MainActivity;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.home.MineFragment;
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
public class ForgetPhoneActivityTest {

    private ForgetPhoneActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        screen = Robolectric.buildActivity(ForgetPhoneActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
    }

    private void submitWith(String unionCard) throws Exception {
        My.type(root, R.id.ForgetPasswordActivity_idcard, "110101198505050022");
        My.type(root, R.id.ForgetPhoneActivity_unioncard, unionCard);
        My.type(root, R.id.common_order_edit_phone, "13900000012");
        root.findViewById(R.id.ForgetPhoneActivity_sendcode).performClick();
        My.answered(ApiUrls.SMS_URL);
        My.type(root, R.id.ForgetPhoneActivity_code, StubServer.lastSmsCode("13900000012"));
        root.findViewById(R.id.common_submit).performClick();
        // The user endpoint handles several request types, so the wait matches type 3, the rebind.
        My.answeredWith(ApiUrls.USER_URL, "type", "3");
    }

    @Test
    public void aMemberBindsANewPhoneWhichTheMineTabShowsAndReachesTheMainScreen() throws Exception {
        // The stored phone starts as the old number, so whatever the Mine tab shows afterwards
        // must come from the rebind.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setTel("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling lets MainActivity attach its fragments before the loop below searches them.
        Wait.settle();
        View mine = null;
        // Scans the attached fragments for the Mine tab and keeps its view; mine stays null if the
        // tab is not found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        submitWith("U0002");

        assertEquals("3", StubServer.lastRequest(ApiUrls.USER_URL).get("type").getAsString());
        Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("2", prefs.getUid());
        assertEquals("13900000012", prefs.getTel());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The tab masks the middle of the number, showing only the first three and last three
        // digits.
        assertEquals("the phone-changed event reached the Mine tab", "电话：139*****012", My.text(mine, R.id.tv_phone));
    }

    @Test
    public void aWrongUnionCardGetsTheServersCode2Message() throws Exception {
        // This union card does not match the member, and the server's code 2 reply becomes the
        // toast checked below.
        submitWith("U9999");

        assertEquals("身份证号或工会卡号错误", My.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aCodeThatWasNeverSentIsRefusedByTheServerAndThePhoneStaysBound() throws Exception {
        // Same fields as submitWith, but the send-code button is never tapped, so the stub holds
        // no code for this phone.
        My.type(root, R.id.ForgetPasswordActivity_idcard, "110101198505050022");
        My.type(root, R.id.ForgetPhoneActivity_unioncard, "U0002");
        My.type(root, R.id.common_order_edit_phone, "13900000012");
        My.type(root, R.id.ForgetPhoneActivity_code, "123456");
        root.findViewById(R.id.common_submit).performClick();
        My.answeredWith(ApiUrls.USER_URL, "type", "3");

        assertEquals("123456", StubServer.lastRequest(ApiUrls.USER_URL).get("code").getAsString());
        assertEquals("验证码错误", My.toast());
        // Entry 1 in the users array is the member; under the lock, the test confirms its phone is
        // still the old number.
        synchronized (StubServer.state()) {
            assertEquals("13800000002", StubServer.state().getAsJsonArray("users").get(1).getAsJsonObject().get("phone").getAsString());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailedSubmitHidesTheLoadingView() throws Exception {
        synchronized (StubServer.state()) {
            StubServer.state().addProperty("unions", "down"); // the server fails (HTTP 500) as it answers
        }
        submitWith("U0002");

        assertEquals("网络异常", My.toast());
        // After the failed request the loading view ends up hidden.
        assertEquals(View.GONE, root.findViewById(R.id.common_loading).getVisibility());
    }
}
