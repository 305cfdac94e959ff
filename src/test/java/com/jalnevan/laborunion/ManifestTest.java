/*
 * Checks the manifest that Robolectric loads: the application class, the launcher activity and an
 * upper bound on the target SDK. It then checks that every declared activity and service name
 * loads as a class of the right kind.
 */
package com.jalnevan.laborunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest starts the app as NewsApplication with SplashActivity as the launcher, and every
 * screen and service it declares is a class of the tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void appStartsFromSplashActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // If no launch intent existed, the next check would fail with a NullPointerException
        // rather than an assertion message.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.jalnevan.laborunion");

        assertTrue(app instanceof NewsApplication);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app.getApplicationInfo().targetSdkVersion <= 34);
    }

    @Test
    public void everyDeclaredComponentIsAClassOfTheTree() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                "com.jalnevan.laborunion", PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

        for (ActivityInfo a : info.activities) {
            // A declared name with no class behind it makes Class.forName throw
            // ClassNotFoundException, which fails the test; the name is also the message of a
            // failing assertion.
            assertTrue(a.name, Activity.class.isAssignableFrom(Class.forName(a.name)));
        }
        for (ServiceInfo s : info.services) {
            assertTrue(s.name, Service.class.isAssignableFrom(Class.forName(s.name)));
        }
        // A floor on the count, so a manifest that yields only a few activities cannot pass the
        // loops above with little checked.
        assertTrue(info.activities.length >= 40);
    }
}
