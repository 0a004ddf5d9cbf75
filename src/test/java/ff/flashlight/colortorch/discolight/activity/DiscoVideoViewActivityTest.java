/*
 * Robolectric tests for the video screen, which is opened on a clip path passed in the videourl
 * extra. Each test writes a small file into the clip folder and sets up the screen. It then acts
 * as the device on the shadow video view, setting a 65 s duration and firing the prepared event.
 * The tests cover play, pause and seek with their time labels, completion, resume and errors, the
 * banner ad, the share buttons and their target packages, the toasts for a missing app or a
 * missing file, and the routes back to the splash screen.
 */
package ff.flashlight.colortorch.discolight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import ff.flashlight.colortorch.discolight.R;
import ff.flashlight.colortorch.discolight.ui.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class DiscoVideoViewActivityTest {
    private File clip;
    private ActivityController<DiscoVideoViewActivity> controller;
    private DiscoVideoViewActivity activity;
    private ShadowVideoView video;

    @Before
    public void openClip() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DiscoLight");
        folder.mkdirs();
        clip = new File(folder, "disco_1.mp4");
        // The content only makes the file exist; the share URI is built from its path.
        try (FileWriter out = new FileWriter(clip)) {
            out.write("clip");
        }
        controller = Robolectric.buildActivity(DiscoVideoViewActivity.class,
                new Intent().putExtra("videourl", clip.getPath())).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        video = shadowOf(activity.videoView);
        // The device's part: the clip is 65 s long and has been prepared.
        video.setDuration(65000);
        // Firing the prepared listener by hand lets the screen read the duration that was just
        // set.
        video.getOnPreparedListener().onPrepared(null);
    }

    private Intent share(int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Every share carries ACTION_SEND, the target app's package, and a content URI from the app's
     * file provider under a clips root that maps the clip folder.
     */
    private void assertSharesTheClip(Intent intent, String app) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(app, intent.getPackage());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://ff.flashlight.colortorch.discolight.provider/clips/DiscoLight/disco_1.mp4",
                stream.toString());
    }

    @Test
    public void playPauseAndSeekFollowThePlayback() {
        // 65000 ms shows as 01:05 in minutes and seconds, and the seek bar's max is the duration
        // in milliseconds.
        assertEquals("01:05", activity.endTimeText.getText().toString());
        assertEquals(65000, activity.seekBar.getMax());
        activity.playButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        activity.videoView.seekTo(30000);
        // 200 ms of looper time lets the screen's progress update copy the position to the bar and
        // the start label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(30000, activity.seekBar.getProgress());
        assertEquals("00:30", activity.startTimeText.getText().toString());

        // A tap on the video frame pauses playback and switches the icon back to play.
        activity.findViewById(R.id.flVideoView).performClick();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        // A change flagged as coming from the user seeks the video and updates the start label.
        activity.onProgressChanged(activity.seekBar, 10000, true);
        assertEquals(10000, activity.videoView.getCurrentPosition());
        assertEquals("00:10", activity.startTimeText.getText().toString());
    }

    @Test
    public void completionResumeAndErrorsResetOrReport() {
        activity.playButton.performClick();
        activity.videoView.seekTo(30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Completion rewinds the bar and the label to zero and clears playing.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(0, activity.seekBar.getProgress());
        assertEquals("00:00", activity.startTimeText.getText().toString());
        assertFalse(activity.playing);

        activity.playButton.performClick();
        // After pause and resume, playback stays stopped and the label stays at 00:00.
        controller.pause().resume();
        assertFalse(activity.playing);
        assertEquals("00:00", activity.startTimeText.getText().toString());

        // onError returns true, so the screen handles the error itself by showing a toast.
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));
        assertEquals("can't play video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerLandsInItsContainer() {
        FrameLayout container = activity.findViewById(R.id.admob_native);
        // The banner is added as the container's only child.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void shareButtonsSendTheClipToTheirAppsOrToastWhatIsMissing() {
        assertSharesTheClip(share(R.id.tvwhatsup), "com.whatsapp");
        assertSharesTheClip(share(R.id.tvfb), "com.facebook.katana");
        assertSharesTheClip(share(R.id.tvinsta), "com.instagram.android");
        // The button with id tvhike sends to com.twitter.android.
        assertSharesTheClip(share(R.id.tvhike), "com.twitter.android");

        Intent chooser = share(R.id.tvshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the same send intent, with no package set.
        assertSharesTheClip(send, null);

        // FileProvider keeps its roots for the whole run, so the error paths share this test.
        shadowOf(activity.getApplication()).checkActivities(true);
        share(R.id.tvwhatsup);
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        share(R.id.tvfb);
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        share(R.id.tvinsta);
        assertEquals("Instragram doesn't installed", ShadowToast.getTextOfLatestToast());
        share(R.id.tvhike);
        assertEquals("Twitter doesn't installed", ShadowToast.getTextOfLatestToast());

        // With the file gone, every button, the chooser included, shows the same generic toast.
        clip.delete();
        for (int button : new int[]{R.id.tvwhatsup, R.id.tvfb, R.id.tvinsta, R.id.tvhike, R.id.tvshare}) {
            ShadowToast.reset();
            share(button);
            assertEquals("Something wen't wrong", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backHomeIconAndActionBarHomeReturnToTheSplashWithAClearedTask() {
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Back, the home icon and the action bar home item each restart the splash with NEW_TASK
        // and CLEAR_TASK, which drops the back stack.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(flags, back.getFlags());

        activity.findViewById(R.id.home).performClick();
        assertEquals(flags, shadowOf(activity).getNextStartedActivity().getFlags());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(flags, shadowOf(activity).getNextStartedActivity().getFlags());
    }

    @Test
    public void withoutAClipItGoesToTheSplash() {
        // Only create is run: without a videourl extra, the screen starts the splash and finishes
        // during onCreate.
        DiscoVideoViewActivity empty = Robolectric.buildActivity(DiscoVideoViewActivity.class).create().get();
        Intent next = shadowOf(empty).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(empty.isFinishing());
    }
}
