/*
 * Drives the activation-application screen under Robolectric against the stub server. Each test
 * starts from a fresh state, builds the screen, fills the form and clicks submit, then checks two
 * things: the JSON request the stub recorded and the UI left behind. open must run before fill,
 * because fill types into the root view that open captures. The tests cover a successful
 * application, a name refused on the device, and a verification code refused by the server.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;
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
public class ActivateApplyActivityTest {

    private ActivateApplyActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // root is read from the window.
        screen = Robolectric.buildActivity(ActivateApplyActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
    }

    private void fill(String name) {
        My.type(root, R.id.input_name_edit_text, name);
        // The ID number ends in a lowercase x, and the first test expects it to reach the server
        // uppercased.
        My.type(root, R.id.id_card_edit_text, "11010119920202003x");
        My.type(root, R.id.input_gonghuikahao_edit_text, "U0003");
        My.type(root, R.id.input_company_edit_text, "Harbour Works");
        My.type(root, R.id.input_apply_phone_edit_text, "13900000006");
    }

    @Test
    public void anApplicationIsSentAndItsDialogLeadsBackToLogin() throws Exception {
        // The activation screen is built first so the test can later check that a successful
        // application also finishes it.
        ActivateActivity activate = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        open();
        fill("Wang Fang");
        root.findViewById(R.id.female_radio_button_id).performClick();
        root.findViewById(R.id.getcode_text_view).performClick();
        // Waiting for the SMS answer guarantees the stub has recorded a code for this phone before
        // lastSmsCode reads it.
        My.answered(ApiUrls.SEND_SMS);
        My.type(root, R.id.input_verify_edit_text, StubServer.lastSmsCode("13900000006"));

        root.findViewById(R.id.submit_text_view).performClick();
        My.answered(ApiUrls.ACTIVATE);

        JsonObject sent = StubServer.lastRequest(ApiUrls.ACTIVATE);
        assertEquals("4", sent.get("type").getAsString());
        // Type "4" marks this application on the activation endpoint, and sex "2" comes from the
        // female radio button clicked above.
        assertEquals("2", sent.get("sex").getAsString());
        assertEquals("11010119920202003X", sent.get("idCard").getAsString());
        assertEquals("U0003", sent.get("unionCard").getAsString());
        assertTrue(My.dialogText().contains("信息提交成功,请耐心等待审核结果!"));
        assertTrue("the activation screen behind closes", activate.isFinishing());

        My.clickInDialog("返回登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNameLongerThan20IsRefusedBeforeAnyRequest() throws Exception {
        open();
        // Twenty-one characters, one over the limit named in the toast, so the screen refuses
        // locally and the verify code can be any value.
        fill("ABCDEFGHIJKLMNOPQRSTU");
        My.type(root, R.id.input_verify_edit_text, "123456");
        root.findViewById(R.id.submit_text_view).performClick();
        Wait.settle();

        assertEquals("姓名过长,不能超过20字", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.ACTIVATE));
    }

    @Test
    public void aWrongCodeIsRefusedByTheServerAndNoApplicationIsKept() throws Exception {
        open();
        fill("Wang Fang");
        root.findViewById(R.id.getcode_text_view).performClick();
        My.answered(ApiUrls.SEND_SMS);
        // Picks a code that surely differs from the one sent: if the stub sent 000000 it uses
        // 000001, otherwise 000000.
        String wrong = StubServer.lastSmsCode("13900000006").equals("000000") ? "000001" : "000000";
        My.type(root, R.id.input_verify_edit_text, wrong);

        root.findViewById(R.id.submit_text_view).performClick();
        My.answered(ApiUrls.ACTIVATE);

        assertEquals(wrong, StubServer.lastRequest(ApiUrls.ACTIVATE).get("code").getAsString());
        assertEquals("验证码错误", My.toast());
        // Reads the shared stub state while holding its lock, as the tests do wherever they touch
        // that object.
        synchronized (StubServer.state()) {
            assertNull(StubServer.state().get("activateApplies"));
        }
        // After the refusal the submit button keeps its original label, so the form is left ready
        // for another try.
        assertEquals("提交审核", My.text(root, R.id.submit_text_view));
    }
}
