/*
 * Robolectric tests for app start-up and the home screen. SplashActivity must open
 * LauncherActivity once SPLASH_DELAY has passed, but not if it was destroyed first.
 * LauncherActivity's camera button requests three permissions and starts DiscoCameraFilterActivity
 * only when every one is granted, creating the app folder along the way. The splash tests sleep on
 * the real clock past the delay and then drain the main looper, so they expect the delayed start
 * to be timed in real time and posted to the main thread.
 */
package ff.flashlight.colortorch.discolight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ff.flashlight.colortorch.discolight.R;
import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;
import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheHomeScreenAfterItsDelay() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup the delay has not passed, so nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The extra 300 ms leaves slack for the timer thread before the looper is drained.
        Thread.sleep(SplashActivity.SPLASH_DELAY + 300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosedFirstOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash before the delay ends must cancel the pending start, so draining
        // later finds nothing.
        controller.pause().stop().destroy();
        Thread.sleep(SplashActivity.SPLASH_DELAY + 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void cameraButtonOpensTheCameraOnceThePermissionsAreGranted() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Robolectric records the permission request as a started activity with the
        // REQUEST_PERMISSIONS action. It is taken here so the next assertion can check that no
        // camera screen started yet.
        assertEquals(3, request.requestedPermissions.length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // Granting in the shadow application and then passing all-granted results stands for the
        // user accepting the dialog.
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        Intent next = shadow.getNextStartedActivity();
        assertEquals(DiscoCameraFilterActivity.class.getName(), next.getComponent().getClassName());
        // On the granted path the folder named by R.string.folder_name is created under external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                home.getString(R.string.folder_name)).isDirectory());
        // By the time the camera opens, the static adSettings must carry this interstitial unit
        // id.
        assertEquals("ca-app-pub-3940256099942544/1033173712", LauncherActivity.adSettings.getAdMobInter());
    }

    @Test
    public void aRefusedPermissionKeepsTheHomeScreen() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // CAMERA is already granted, yet the click still requests the permissions. A single denied
        // entry in the result is enough to start nothing and keep the home screen open.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void myCreationButtonOpensTheClipList() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The creation button needs no permission step and starts the clip list straight away.
        home.findViewById(R.id.btn_creation).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
    }
}
