/*
 * Tests the union application screen. setUp waits until the activity has its region data.
 * openRegionPicker shows the three-wheel region dialog, and fillAllButTheRegion types the company
 * fields and supplies a licence photo through a faked camera result. Confirming a region writes it
 * into the screen's requestParam, which submit sends to the application endpoint. The tests cover
 * the cascading picker, a full submission, a missing region, and an oversized staff count.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.server.Wait;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GonghuiApplyActivityTest {

    private GonghuiApplyActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        screen = Robolectric.buildActivity(GonghuiApplyActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
        // Every test opens the picker, so setup blocks until the screen's region field is set.
        Wait.until("the region list", () -> screen.region != null);
    }

    /** Opens the region picker and returns its window. */
    private View openRegionPicker() {
        root.findViewById(R.id.btn_regon).performClick();
        return My.dialog().getWindow().getDecorView();
    }

    private static void next(View picker, int wheel) {
        // Each wheel has its own increment button, and one click moves that wheel to its next
        // entry.
        picker.findViewById(wheel).findViewById(R.id.increment).performClick();
    }

    @Test
    public void theRegionPickerCascadesFromProvinceToCityToDistrict() {
        View picker = openRegionPicker();
        // The picker opens on the first province, city and district.
        assertEquals("北京市北京市东城区", My.text(picker, R.id.area_select_result_text));

        // Moving the province resets the city and district to the first ones of the new province.
        next(picker, R.id.area_select_provinces_num);
        assertEquals("山东省济南市历下区", My.text(picker, R.id.area_select_result_text));
        // Moving the city likewise resets the district to that city's first.
        next(picker, R.id.area_select_cities_num);
        assertEquals("山东省青岛市市南区", My.text(picker, R.id.area_select_result_text));
        next(picker, R.id.area_select_district_num);
        picker.findViewById(R.id.area_select_confirm).performClick();

        // Confirming copies the chosen names into the region text, and the province, city and
        // district id into requestParam.
        assertEquals("山东省青岛市市北区", My.text(root, R.id.txt_region));
        assertEquals("山东省", screen.requestParam.getProvince());
        assertEquals("青岛市", screen.requestParam.getCity());
        assertEquals("370203", screen.requestParam.getDistrictId());
    }

    /** Everything but the region: the fields, and the licence photo taken with the camera. */
    private void fillAllButTheRegion() throws Exception {
        My.type(root, R.id.edit_company_name, "Harbour Works");
        My.type(root, R.id.edit_person_num, "120");
        My.type(root, R.id.edit_company_type, "Private");
        My.type(root, R.id.edit_boss_name, "Zhao Lei");
        My.type(root, R.id.edit_boss_phone, "13900000020");

        root.findViewById(R.id.img_preview).performClick();
        Dialog picker = My.dialog();
        // This row of the photo dialog is the one that launches the camera.
        picker.getWindow().getDecorView().findViewById(R.id.ll_customer_layout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera was asked to write to EXTRA_OUTPUT, so the test makes a real 40x30 JPEG at
        // that path before reporting success.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output folder may not exist yet in the test file system.
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Delivers RESULT_OK as if the camera had returned; the enabled submit button checked next
        // shows the screen accepted the photo.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertTrue(root.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void theFormGoesUpWithTheLicencePhotoAndTheDialogClosesTheScreen() throws Exception {
        fillAllButTheRegion();
        // Confirming at the first selection picks district 110101, which the request then carries.
        openRegionPicker().findViewById(R.id.area_select_confirm).performClick();

        root.findViewById(R.id.btn_submit).performClick();
        My.answered(ApiUrls.GONGHUI_APPLY_URL);

        JsonObject sent = StubServer.lastRequest(ApiUrls.GONGHUI_APPLY_URL);
        assertEquals("120", sent.get("personNum").getAsString());
        assertEquals("110101", sent.get("districtId").getAsString());
        assertTrue(My.dialogText().contains("信息提交成功,请耐心等待结果!"));
        My.clickInDialog("确定");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutARegionTheFormIsNotSent() throws Exception {
        fillAllButTheRegion();
        // No region was confirmed, so the submit is refused locally even though the other fields
        // and the photo are valid.
        root.findViewById(R.id.btn_submit).performClick();
        Wait.settle();

        assertEquals("请选择地区", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.GONGHUI_APPLY_URL));
    }

    @Test
    public void aStaffCountTooLongForTheFieldEndsInTheLimitToast() throws Exception {
        fillAllButTheRegion();
        // Eleven digits, well beyond the limit named in the toast; the region is still confirmed
        // so that only this field fails.
        My.type(root, R.id.edit_person_num, "99999999999");
        openRegionPicker().findViewById(R.id.area_select_confirm).performClick();
        root.findViewById(R.id.btn_submit).performClick();
        Wait.settle();

        assertEquals("在职人数不能超过1000000", My.toast());
        assertNull(StubServer.lastRequest(ApiUrls.GONGHUI_APPLY_URL));
    }
}
