package ff.flashlight.colortorch.discolight.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ff.flashlight.colortorch.discolight.R;
import timer.CancelableTimer;

/**
 * Shows the app's name for a moment, then opens the home screen and closes.
 */
public class SplashActivity extends AppCompatActivity implements CancelableTimer.TimeUpCallback {
    public static final long SPLASH_DELAY = 1000L;

    public CancelableTimer timer = new CancelableTimer(SPLASH_DELAY);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        timer.schedule(this);
    }

    /**
     * Runs on the timer's thread, so the screen change is posted to the UI thread.
     */
    @Override
    public void onTimeUp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // A splash closed before its time drops the pending switch.
        timer.cancelTimer();
        super.onDestroy();
    }
}
