/*
 * Robolectric tests for the camera filter screen. Each test starts from a freshly set-up screen
 * with a fake back and front camera and an existing clip folder. Frames are driven by calling the
 * shadow camera's preview callback, filters are picked by clicking rows of the filter list, and
 * intensity is set by sending touch events to the render view. The tests check camera choice and
 * orientation, filter switching and per-frame updates, the intensity mapping per filter, the panel
 * animation, the torch, camera and audio switches, and recording through to the video screen.
 */
package ff.flashlight.colortorch.discolight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import ff.flashlight.colortorch.discolight.R;
import util.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class DiscoCameraFilterActivityTest {
    private ActivityController<DiscoCameraFilterActivity> controller;
    private DiscoCameraFilterActivity activity;

    @Before
    public void openScreen() {
        // The device's part: a back camera (id 0) and a front one (id 1).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        // The facing constant doubles as the camera id, back being 0 and front 1, which lets later
        // checks compare getLastOpenedCameraId with these constants.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        // The home screen makes the clip folder before it opens this screen.
        new File(Environment.getExternalStorageDirectory(), "DiscoLight").mkdirs();
        // setup runs the screen from create through resume, which opens the camera; the idle that
        // follows runs whatever the screen posted during start-up.
        controller = Robolectric.buildActivity(DiscoCameraFilterActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void frame() {
        // The bytes only trigger the callback; nothing reads their content.
        shadowOf(activity.camera).invokePreviewCallback(new byte[16]);
    }

    private void pick(int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled and the looper idled before the row is looked up.
        activity.filterList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        activity.filterList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void touch(int action, float x) {
        // y stays fixed at 10 and both times at 0; only x feeds the intensity mapping.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        activity.renderView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void opensTheFrontCameraWithItsPreviewRunningThroughTheFilter() {
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        // 90 is the display orientation expected for a front camera reporting 270.
        assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());
        assertEquals(View.VISIBLE, activity.flashSwitch.getVisibility());
        // Moving startTime back by 3000 makes the next frame see at least 3 s elapsed, so t
        // reaches 3 or more.
        activity.defaultFilter.startTime -= 3000;
        frame();
        assertTrue(activity.defaultFilter.t >= 3f);
    }

    @Test
    public void aCameraThatFailsToOpenLeavesTheScreenUpWithoutAPipeline() {
        controller.pause();
        // The device's part: the camera reports no information, so setting it up fails.
        ShadowCamera.clearCameraInfo();
        // The cleared camera info makes setup fail, yet the screen must stay open with no pipeline
        // built.
        DiscoCameraFilterActivity failed = Robolectric.buildActivity(DiscoCameraFilterActivity.class).setup().get();
        assertNull(failed.cameraPipeline);
        assertFalse(failed.isFinishing());
    }

    @Test
    public void closingTheScreenStopsTheTimedFilters() {
        // Timed filters post repeating work to the main looper; after destroy and idle, ZERO as
        // the next scheduled time means nothing is left queued.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void firstRunHintStaysHiddenOnceConfirmedAndALoneOffFlashHidesTheSwitch() {
        View hint = activity.findViewById(R.id.lin_instruction);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The confirmation is remembered, so the screen rebuilt below starts with the hint already
        // hidden.
        activity.findViewById(R.id.txt_ok).performClick();
        assertEquals(View.GONE, hint.getVisibility());

        // With off as the only supported mode, the rebuilt screen hides the flash switch as
        // INVISIBLE rather than GONE and also makes it unclickable.
        shadowOf(activity.camera.getParameters()).setSupportedFlashModes("off");
        controller.pause();
        DiscoCameraFilterActivity again = Robolectric.buildActivity(DiscoCameraFilterActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.lin_instruction).getVisibility());
        assertEquals(View.INVISIBLE, again.flashSwitch.getVisibility());
        assertFalse(again.flashSwitch.isClickable());
    }

    @Test
    public void pickingAFilterReplacesTheRunningOneAndRunsItsCodeOnEachFrame() {
        // The chain has 22 entries. The screen starts with defaultFilter running, so after the
        // first pick it becomes previousFilter.
        assertEquals(22, activity.filterList.getAdapter().getItemCount());
        pick(3);
        assertSame(activity.lumaHueRotateFilter, activity.selectedFilter);
        assertSame(activity.defaultFilter, activity.previousFilter);
        assertEquals(3, activity.filterIndex);
        // Idling lets the rebind requested by notifyDataSetChanged run before the row's selected
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.filterList.findViewHolderForAdapterPosition(3).itemView.isSelected());

        // Both filters are aged by 4 s, but only the picked one advances on the frame; the
        // replaced default keeps t at 0.
        activity.lumaHueRotateFilter.startTime -= 4000;
        activity.defaultFilter.startTime -= 4000;
        frame();
        assertTrue(activity.lumaHueRotateFilter.elapsedTime >= 4f);
        assertEquals(0f, activity.defaultFilter.t, 0f);
    }

    @Test
    public void touchingOrDraggingAcrossThePreviewSetsThePickedFiltersIntensity() {
        // step is one hundredth of the screen width, so x = step * n falls in slot n; the extra
        // pixel at 50 shows a touch just past a boundary still counts as slot 50.
        int step = activity.screenWidth / 100;
        pick(1);
        touch(MotionEvent.ACTION_DOWN, step * 50 + 1);
        // For this entry, sliderValue is the slot times 0.012: slot 50 gives 0.6, and a later move
        // to slot 25 gives 0.3, so drags update it just as the first touch does.
        assertEquals(50 * 0.012f, activity.defaultFilter.sliderValue, 1e-5f);
        touch(MotionEvent.ACTION_MOVE, step * 25);
        assertEquals(25 * 0.012f, activity.defaultFilter.sliderValue, 1e-5f);
    }

    @Test
    public void intensityScalesPerFilterAndIgnoresTheUnfilteredEntry() {
        int step = activity.screenWidth / 100;
        pick(8);
        touch(MotionEvent.ACTION_DOWN, step * 50);
        // The same slot 50 gives 0.6 for position 8, 56 for position 14 and 6 for position 20, so
        // each filter applies its own scale.
        assertEquals(0.6f, activity.hueRotateStepFilter.sliderValue, 1e-5f);
        assertEquals(0.6f, activity.hueRotateStepFilter.baseValue, 1e-5f);
        pick(14);
        touch(MotionEvent.ACTION_DOWN, step * 50);
        assertEquals(56f, activity.hueRotateCycleFilter.baseValue, 1e-4f);
        pick(20);
        touch(MotionEvent.ACTION_DOWN, step * 50);
        assertEquals(6f, activity.hueStepFilter.sliderBase, 1e-4f);

        // Position 0 takes no intensity: a touch at slot 10 leaves hueStepFilter at the 6 it had
        // and defaultFilter at its starting 0.5.
        pick(0);
        touch(MotionEvent.ACTION_DOWN, step * 10);
        assertEquals(6f, activity.hueStepFilter.sliderValue, 1e-4f);
        assertEquals(0.5f, activity.defaultFilter.sliderValue, 0f);
    }

    @Test
    public void hideAndFilterButtonsCollapseAndExpandThePanel() {
        // The panel starts 80 dp tall, converted to pixels with the display density.
        assertEquals(ScreenUtils.dpToPx(80), activity.filterContainer.getHeight());
        activity.hideFilterButton.performClick();
        // 700 ms of looper time covers the collapse animation, and the expand below gets the same
        // allowance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(0, activity.filterContainer.getHeight());
        activity.filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(ScreenUtils.dpToPx(80), activity.filterContainer.getHeight());
    }

    @Test
    public void flashSwitchTurnsTheTorchOnAndOff() {
        activity.flashSwitch.performClick();
        // Each click flips the flash mode between torch and off and swaps which of the two icons
        // is shown.
        assertEquals("torch", activity.camera.getParameters().getFlashMode());
        assertEquals(View.VISIBLE, activity.flashOnIcon.getVisibility());
        assertEquals(View.GONE, activity.flashOffIcon.getVisibility());
        activity.flashSwitch.performClick();
        assertEquals("off", activity.camera.getParameters().getFlashMode());
        assertEquals(View.GONE, activity.flashOnIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.flashOffIcon.getVisibility());
    }

    @Test
    public void switchButtonReopensTheOtherCamera() {
        Camera front = activity.camera;
        activity.switchCameraIcon.performClick();
        // After the switch the old camera is released, the other camera is the last one opened,
        // and its preview is running.
        assertTrue(shadowOf(front).isReleased());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        activity.switchCameraIcon.performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void audioSwitchSetsSoundForTheNextRecording() {
        Camera before = activity.camera;
        assertEquals(View.VISIBLE, activity.audioSwitchOn.getVisibility());
        // Changing the audio setting releases the current camera; the flag applies to the next
        // recording.
        activity.audioSwitch.performClick();
        assertTrue(shadowOf(before).isReleased());
        assertFalse(activity.videoRecorder.audio);
        assertEquals(View.GONE, activity.audioSwitchOn.getVisibility());
        assertEquals(View.VISIBLE, activity.audioSwitchOff.getVisibility());
        activity.audioSwitch.performClick();
        assertTrue(activity.videoRecorder.audio);
        assertEquals(View.VISIBLE, activity.audioSwitchOn.getVisibility());
    }

    @Test
    public void recordingWritesTheClipAndOpensTheVideoScreenOnIt() throws Exception {
        // The path is read before recording starts; the file at this path is read back at the end
        // of the test.
        String clip = activity.videoPath;
        activity.recordButton.performClick();
        assertEquals(View.VISIBLE, activity.recorderView.getVisibility());
        assertEquals(View.INVISIBLE, activity.switchCameraIcon.getVisibility());
        // Recording holds a wake lock until it stops.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // Three frames are fed, and the written clip records that count as text.
        frame();
        frame();
        frame();
        // The timer re-posts itself at once, so the looper is stepped rather than idled.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
        for (int i = 0; i < 20 && activity.timerText.getText().toString().equals("00:00"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("01:05", activity.timerText.getText().toString());

        activity.recordButton.performClick();
        assertFalse(activity.isRecording);
        assertFalse(wakeLock.isHeld());
        // Stopping shows a dialog that closes within 1000 ms of looper time, after which the video
        // screen opens with the clip path in the videourl extra.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new String(Files.readAllBytes(new File(clip).toPath())).contains("3 frames"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoVideoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip, next.getStringExtra("videourl"));
    }

    @Test
    public void leavingWhileRecordingStopsTheRecording() {
        String clip = activity.videoPath;
        activity.recordButton.performClick();
        frame();
        // Pausing mid-recording must stop it, keep the file it wrote and bring the camera switch
        // back.
        controller.pause();
        assertFalse(activity.isRecording);
        assertTrue(new File(clip).exists());
        assertEquals(View.VISIBLE, activity.switchCameraIcon.getVisibility());
    }
}
