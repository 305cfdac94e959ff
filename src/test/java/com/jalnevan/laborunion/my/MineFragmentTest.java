/*
 * Drives the main screen's profile tab under Robolectric against the stub server. Each test starts
 * from a fresh server and a logged-in test user, builds MainActivity and finds the MineFragment's
 * view. The tests then click views and read what the shadow activity recorded: started activities,
 * activities started for a result, and the shown dialog. The avatar tests answer the camera or
 * gallery request themselves with receiveResult, then block in My.answered until the upload reply
 * has been handled, so the toast and the stored icon URL can be read afterwards.
 */
package com.jalnevan.laborunion.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalnevan.laborunion.MainActivity;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.home.MineFragment;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.server.Wait;
import com.jalnevan.laborunion.server.WebViewActivityTest;
import com.jalnevan.laborunion.util.Preferences;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity main;
    private View mine;
    private Preferences prefs;

    @Before
    public void setUp() throws Exception {
        My.freshStart();
        // loggedIn fills the Preferences instance that freshStart just cleared, so it has to run
        // before the activity is built.
        prefs = My.loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        // Keeps the MineFragment among the attached fragments. If there is none, the assertion
        // below stops the test there instead of letting a NullPointerException surface later.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        assertNotNull(mine);
        // Each call pops one recorded start, so the empty loop drains the queue. Without it,
        // opened() would return a screen MainActivity started on creation instead of the one a
        // click opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened by itself
        }
    }

    /**
     * Clicks the row and returns the class name of the activity it started. If the click started
     * nothing, this ends in a NullPointerException.
     */
    private String opened(int row) {
        mine.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTabShowsTheUserAndEachRowOpensItsScreen() {
        assertEquals("姓名：Test User", My.text(mine, R.id.tv_user_nickname));
        // The seed phone 13000000000 is shown with its middle five digits masked: 130, then *****,
        // then 000.
        assertEquals("电话：130*****000", My.text(mine, R.id.tv_phone));
        assertEquals("工会：City One Workers Union", My.text(mine, R.id.tv_union));

        assertEquals(MyOrderActivity.class.getName(), opened(R.id.ll_orders));
        assertEquals(ShoppingActivity.class.getName(), opened(R.id.iv_shopping));
        assertEquals(MySaveActivity.class.getName(), opened(R.id.ll_collect));
        assertEquals(MyCouponActivty.class.getName(), opened(R.id.ll_coupons));
        assertEquals(SettingActivity.class.getName(), opened(R.id.ll_settings));
        assertEquals(FeedbackActivity.class.getName(), opened(R.id.ll_feedback));
        assertEquals(MyMoreActivity.class.getName(), opened(R.id.ll_more));
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheAvatar() throws Exception {
        mine.findViewById(R.id.iv_avatar).performClick();
        My.dialog().getWindow().getDecorView().findViewById(R.id.ll_customer_layout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the output file in EXTRA_OUTPUT, and the test writes a 40×40 JPEG there in
        // the camera's place. The parent directory is created first because it may not exist yet.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // The result intent is empty, so the app has to take the picture from the file it asked
        // for, not from the result data.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        My.answered(ApiUrls.uploadAvatarUrl);

        assertEquals("头像修改成功", My.toast());
        // The icon URL in preferences is now the one the server returned for the upload.
        assertTrue(prefs.getIconUrl().contains("upload/avatar1"));
    }

    @Test
    public void theGalleryButtonPicksAnImage() throws Exception {
        mine.findViewById(R.id.iv_avatar).performClick();
        My.dialog().getWindow().getDecorView().findViewById(R.id.ll_confirm_layout).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // a picked picture whose provider gives no file path (the test gallery holds none) is no crash
        Robolectric.setupContentProvider(WebViewActivityTest.Gallery.class, "svc.gallery");
        // Answers the pick with a content URI under the authority the test provider was registered
        // with. The test passes if the app still reaches the upload request without throwing.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://svc.gallery/images/1")));
        My.answered(ApiUrls.uploadAvatarUrl);
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        mine.findViewById(R.id.btn_quit).performClick();
        My.clickInDialog("确定");

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logout clears the uid to an empty string, not to null.
        assertFalse(prefs.isLogin());
        assertEquals("", prefs.getUid());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTurnedCameraPhotoGoesUpWithinTheSizeLimit() throws Exception {
        mine.findViewById(R.id.iv_avatar).performClick();
        My.dialog().getWindow().getDecorView().findViewById(R.id.ll_customer_layout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        // The image is 600×900 pixels of seeded noise. The fixed seed gives the same image on
        // every run, and random pixels keep the JPEG from compressing small, so the size limit
        // below is really exercised.
        BufferedImage image = new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int i = 0; i < 600 * 900; i++) {
            // i walks the pixels row by row: i = 601 sets x = 1 and y = 1.
            image.setRGB(i % 600, i / 600, random.nextInt(0x1000000));
        }
        ImageIO.write(image, "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Marks the photo as turned 90 degrees in its EXIF data, which is the case this test
        // covers.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        My.answered(ApiUrls.uploadAvatarUrl);

        // Downloads the uploaded picture back from the URL the app stored.
        byte[] uploaded = new URL(prefs.getIconUrl()).openStream().readAllBytes();
        // This is integer division: up to 257023 bytes counts as 250 and passes, while 257024
        // bytes gives 251 and fails.
        assertTrue(uploaded.length / 1024 <= 250);
    }
}
