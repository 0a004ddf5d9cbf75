/*
 * Home screen with two buttons: one opens the saved clips list, the other opens the camera screen
 * once camera, microphone and storage permissions are all granted. openCamera checks each
 * permission; if any is missing it requests the whole set and returns. The permission callback
 * calls openCamera again only when every result is granted, and that second pass rechecks, creates
 * the clip folder on external storage and starts the camera screen. adSettings is a shared static
 * that other screens read for their ad unit ids.
 */
package ff.flashlight.colortorch.discolight.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import ff.flashlight.colortorch.discolight.R;
import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;
import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;

/**
 * The home screen: opens the camera screen once its permissions are granted, or the saved clips.
 */
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The request code that onRequestPermissionsResult checks before reopening the camera flow.
     */
    public static final int PERMISSION_REQUEST = 1;
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The ad unit ids the camera and video screens ask for.
     */
    public static AdSettings adSettings = new AdSettings();

    public static class AdSettings {
        public String getAdMobInter() {
            return "ca-app-pub-3940256099942544/1033173712";
        }

        public String getAdMobBanner() {
            return "ca-app-pub-3940256099942544/6300978111";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_camera) {
            openCamera();
        } else if (view.getId() == R.id.btn_creation) {
            startActivity(new Intent(this, MyCreationActivity.class));
        }
    }

    /**
     * Asks for any permission not yet granted; with all of them, makes the clip folder and opens
     * the camera screen.
     */
    public void openCamera() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The full set is requested even when only one permission is missing; the flow
                // continues in onRequestPermissionsResult rather than here.
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST);
                return;
            }
        }
        // mkdirs returns false when the folder already exists, and that result is ignored, so a
        // second visit goes straight on to the camera screen.
        new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name)).mkdirs();
        startActivity(new Intent(this, DiscoCameraFilterActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied result ends the flow, and the user stays on the home screen until the
        // button is tapped again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty grantResults passes the loop above untouched, so this length check is what
        // keeps an empty result from reopening the flow.
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0) {
            openCamera();
        }
    }
}
