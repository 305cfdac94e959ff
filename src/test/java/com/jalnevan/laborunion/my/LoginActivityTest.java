/*
 * Tests SMS login. getCode types the phone and taps the code button; login types a code and taps
 * submit; the stub records both requests. A successful login stores the uid and phone in
 * Preferences and opens MainActivity, while failures end in toasts with nothing stored. One fixed
 * test phone skips the SMS step, and the server refuses inactive phones at both steps. The links
 * open the activation, union application and phone rebinding screens.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnevan.laborunion.MainActivity;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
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
public class LoginActivityTest {

    private LoginActivity screen;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void getCode(String phone) {
        My.type(screen.getWindow().getDecorView(), R.id.edit_phone, phone);
        screen.findViewById(R.id.btn_get_code).performClick();
    }

    private void login(String code) {
        My.type(screen.getWindow().getDecorView(), R.id.edit_login_code, code);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void theCodeSentBySmsLogsInAndOpensTheMainScreen() throws Exception {
        getCode("13800000002");
        My.answered(ApiUrls.SMS_CODE_URL);
        // Type 2 on the SMS endpoint is the login code request.
        assertEquals("2", StubServer.lastRequest(ApiUrls.SMS_CODE_URL).get("type").getAsString());
        // While it counts down, the button shows digits followed by ")", for example "59)".
        assertTrue(My.text(screen.getWindow().getDecorView(), R.id.btn_get_code).matches("\\d+\\)"));

        login(StubServer.lastSmsCode("13800000002"));
        My.answered(ApiUrls.LOGIN_URL);

        // Type 1 on the login endpoint is login by SMS code.
        assertEquals("1", StubServer.lastRequest(ApiUrls.LOGIN_URL).get("type").getAsString());
        Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("2", prefs.getUid());
        assertEquals("13800000002", prefs.getTel());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyPhoneAsksForOneAndSendsNothing() throws Exception {
        // An empty phone is refused on the device, so settling is enough and no SMS request is
        // recorded.
        getCode("");
        Wait.settle();

        assertEquals("手机号为空，请输入", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.SMS_CODE_URL));
    }

    @Test
    public void theTestAccountSkipsTheSmsAndLogsInWithItsFixedCode() throws Exception {
        // For this number the screen skips the SMS request and at once prompts for the code, so
        // the toast is checked without waiting.
        getCode("13000000000");
        assertEquals("请输入验证码直接登录", My.toast());

        login("111111");
        My.answered(ApiUrls.LOGIN_URL);

        assertNull(StubServer.lastRequest(ApiUrls.SMS_CODE_URL));
        assertEquals("the server checks the code (its seed holds it)", "111111", StubServer.lastRequest(ApiUrls.LOGIN_URL).get("code").getAsString());
        assertEquals("1", Preferences.getInstance(RuntimeEnvironment.getApplication()).getUid());
    }

    @Test
    public void aWrongCodeIsRefusedByTheServerAndNobodyIsLoggedIn() throws Exception {
        getCode("13800000002");
        My.answered(ApiUrls.SMS_CODE_URL);
        // Picks a code that surely differs from the one sent: if the stub sent 000000 it uses
        // 000001, otherwise 000000.
        String wrong = StubServer.lastSmsCode("13800000002").equals("000000") ? "000001" : "000000";

        login(wrong);
        My.answered(ApiUrls.LOGIN_URL);

        assertEquals(wrong, StubServer.lastRequest(ApiUrls.LOGIN_URL).get("code").getAsString());
        assertEquals("验证码错误", My.toast());
        // With nobody logged in, the stored uid stays an empty string.
        assertEquals("", Preferences.getInstance(RuntimeEnvironment.getApplication()).getUid());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anInactivePhoneGetsTheServersMessageAndTheButtonBack() throws Exception {
        getCode("13900000009");
        My.answered(ApiUrls.SMS_CODE_URL);

        assertEquals("手机未激活,请先激活", My.toast());
        // After the refusal the button's label and enabled state are restored, so the user can ask
        // again.
        assertEquals("获取验证码", My.text(screen.getWindow().getDecorView(), R.id.btn_get_code));
        assertTrue(screen.findViewById(R.id.btn_get_code).isEnabled());
    }

    @Test
    public void anAccountNoLongerActiveAtLoginIsAskedToActivate() throws Exception {
        getCode("13800000002");
        My.answered(ApiUrls.SMS_CODE_URL);
        // User 1 is deactivated only after its code was issued, so the SMS step succeeds and only
        // the login step sees the inactive flag.
        synchronized (StubServer.state()) {
            StubServer.state().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("isActive", "N");
        }

        login(StubServer.lastSmsCode("13800000002"));
        My.answered(ApiUrls.LOGIN_URL);

        assertEquals("请确定激活账号", My.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theLinksOpenActivationUnionApplicationAndPhoneRebinding() {
        // getNextStartedActivity takes each started intent off Robolectric's queue, so each
        // assertion sees only the start caused by the click before it.
        screen.findViewById(R.id.btn_activate).performClick();
        assertEquals(ActivateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_gonghui_apply).performClick();
        assertEquals(GonghuiApplyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_forget_phone).performClick();
        assertEquals(ForgetPhoneActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
