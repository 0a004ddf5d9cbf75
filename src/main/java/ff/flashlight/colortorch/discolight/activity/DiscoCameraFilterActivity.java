/*
 * Runs a full-screen camera preview with a scrollable row of color filters, a flash toggle and
 * video recording. onCreate builds one instance of each filter and an ordered filterChain, which
 * the adapter displays and applyFilterIntensity indexes into through filterIndex. onResume
 * releases and reopens the camera and builds cameraPipeline with the selected filter, videoPath
 * and recordAudio, rendering into renderView. onPause stops any recording before releasing the
 * camera. The click, touch and layout handlers are separate listener classes that are handed this
 * activity, whose fields are all public. stopRecording passes videoPath on to
 * DiscoVideoViewActivity, and OrientationTracker snaps the sensor angle into lastOrientation.
 */
package ff.flashlight.colortorch.discolight.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ff.flashlight.colortorch.discolight.R;
import ff.flashlight.colortorch.discolight.ui.LauncherActivity;

import adapter.FilterAdapter;
import callback.FilterListener;

import app.filter.ColorBandCoolFilter;
import app.filter.ColorBandFilter;
import app.filter.ColorBandMutedFilter;
import app.filter.ColorBandWarmFilter;
import app.filter.HueRotateCycleFilter;
import app.filter.HueRotateFilter;
import app.filter.HueRotateSoftFilter;
import app.filter.HueRotateStaticFilter;
import app.filter.HueRotateStepFilter;
import app.filter.HueRotateTimerFilter;
import app.filter.HueRotateToggleFilter;
import app.filter.HueShiftFilter;
import app.filter.HueShiftPulseFilter;
import app.filter.HueShiftSoftFilter;
import app.filter.HueShiftTimedFilter;
import app.filter.HueStepFilter;
import app.filter.LumaHueRotateFilter;
import app.filter.MosaicColorCycleFilter;
import filter.NoFilter;
import app.filter.PulseColorFilter;
import app.filter.TimeColorBlinkFilter;
import app.filter.TimeColorShiftFilter;

import listener.ActionClickListener;
import listener.CollapseAnimationListener;
import listener.ExpandAnimationListener;
import listener.FirstTimeHintListener;
import listener.InterstitialAdListener;
import listener.LayoutReadyListener;
import listener.ModeSwitchClickListener;
import listener.ModeToggleClickListener;
import listener.RecordToggleClickListener;
import listener.SecondActionClickListener;
import listener.SeekTouchListener;
import listener.TorchClickListener;

import render.ShaderFilter;
import util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DiscoCameraFilterActivity extends AppCompatActivity {
    /**
     * Position of noFilter in filterChain; it matches the first add in onCreate.
     */
    public static final int NO_FILTER_INDEX = 0;

    public Handler uiHandler = new Handler();

    public int defaultMode = 2;

    /**
     * -1 means no surface height is known yet, so openCamera hands sizing to LayoutReadyListener
     * instead of calling setSurfaceSize directly.
     */
    public int requestedHeight = -1;

    /**
     * The clicked filter argument is not read. The scroll target is selectedFilter's index in
     * filterChain, or 0 when nothing is selected.
     */
    public FilterListener filterListener = new FilterListener() {
        public void onFilterClick(v1.b_2 filter) {
            filterList.smoothScrollToPosition(selectedFilter == null ? 0 : filterChain.indexOf(selectedFilter));
        }
    };
    public DisplayMetrics displayMetrics;
    public v1.e_2 cameraPipeline;
    public v1.b_2 selectedFilter;
    public v1.b_2 previousFilter;
    /**
     * Starts on the front camera. Both configureCamera and openCamera read this id, so a new value
     * takes effect on the next openCamera.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public FrameLayout audioSwitch;
    public ImageView audioSwitchOn;
    public ImageView audioSwitchOff;
    public ImageView switchCameraIcon;
    public ImageView flashOnIcon;
    public ImageView flashOffIcon;
    public OrientationTracker orientationTracker;
    public ObjectAnimator recordDotAnimator;
    public RecyclerView filterList;
    public TextView timerText;
    public LinearLayout recorderView;
    public ImageView recordButton;
    public ImageView recorderDot;
    public SurfaceFitView renderView;
    public LinearLayout filterContainer;
    public RelativeLayout surfaceLayout;
    public FrameLayout flashSwitch;
    public ImageView hideFilterButton;
    public ImageView filterButton;
    public z1.c_2 videoRecorder;
    public u1.c_2 cameraSource;
    /**
     * Copied into the pipeline builder on every openCamera, so a change takes effect only after
     * the camera is reopened.
     */
    public Boolean recordAudio = true;
    /**
     * Holds the same filter objects as the individual fields below. List positions 0 to 21 are the
     * filterIndex values that applyFilterIntensity branches on.
     */
    public ArrayList<v1.b_2> filterChain;
    public FilterAdapter filterAdapter;
    /**
     * An int field that starts at 0, not -1. OrientationTracker therefore compares its first
     * reading against 0 rather than taking the "no previous value" branch.
     */
    public int lastOrientation;

    public NoFilter noFilter;
    public HueShiftFilter hueShiftFilter;
    public LumaHueRotateFilter lumaHueRotateFilter;
    public HueRotateStaticFilter hueRotateStaticFilter;
    public HueShiftSoftFilter hueShiftSoftFilter;
    public HueShiftTimedFilter hueShiftTimedFilter;
    public HueRotateSoftFilter hueRotateSoftFilter;
    public HueRotateFilter hueRotateFilter;
    public HueStepFilter hueStepFilter;
    public HueRotateTimerFilter hueRotateTimerFilter;
    public HueRotateCycleFilter hueRotateCycleFilter;
    public PulseColorFilter pulseColorFilter;
    public HueRotateStepFilter hueRotateStepFilter;
    public HueRotateToggleFilter hueRotateToggleFilter;
    public ColorBandFilter colorBandFilter;
    public MosaicColorCycleFilter mosaicColorCycleFilter;
    public HueShiftPulseFilter defaultFilter;
    public ColorBandMutedFilter colorBandMutedFilter;
    public TimeColorShiftFilter timeColorShiftFilter;
    public TimeColorBlinkFilter timeColorBlinkFilter;
    public ColorBandCoolFilter colorBandCoolFilter;
    public ColorBandWarmFilter colorBandWarmFilter;

    public PowerManager powerManager;
    /**
     * Created in onCreate and released in stopRecording only when it is held, so releasing it
     * twice cannot throw.
     */
    public PowerManager.WakeLock wakeLock;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public Boolean flash_on;
    public Boolean audioMuted;
    public InterstitialAd interstitialAd;

    public Camera camera;
    public Camera.Parameters cameraParams;
    public String videoPath = null;
    public ProgressDialog waitDialog = null;
    /**
     * stopRecording does not clear this flag. onPause clears it after stopping.
     */
    public boolean isRecording = false;
    public boolean surfaceSizePending = true;
    /**
     * Position in filterChain whose intensity the seek gesture adjusts. 0 is the unfiltered entry
     * and is ignored by applyFilterIntensity.
     */
    public int filterIndex = 0;
    public int screenWidth = -1;
    public int touchX;
    public int pixelsPerStep;
    public int touchProgress;

    /**
     * These are uptime-clock milliseconds. elapsedTime is the current segment and accumulatedTime
     * is the sum of finished segments.
     */
    public long recordStartTime = 0L;
    public long elapsedTime = 0L;
    public long accumulatedTime = 0L;

    // Updates the recording timer text as mm:ss
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses SystemClock.uptimeMillis to match recordStartTime. For example, a start at
            // 10000 and a reading at 135000 give 125000 ms for this segment.
            elapsedTime = SystemClock.uptimeMillis() - recordStartTime;
            totalTime = accumulatedTime + elapsedTime;
            // Whole seconds split into minutes and seconds. For example, a total of 125000 ms is
            // 125 s, which is shown as "02:05".
            int seconds = (int) (totalTime / 1000L);
            timerText.setText(String.format("%02d", seconds / 60) + ":"
                    + String.format("%02d", seconds % 60));
            // Re-posts itself on uiHandler, so the text keeps updating until stopRecording removes
            // the callback.
            uiHandler.postDelayed(this, 0L);
        }
    };
    public long totalTime = 0L;

    /**
     * Static helper that takes the activity explicitly. A positive height means the panel is
     * showing, so it collapses; a height of 0 makes it expand. Both branches spin hideFilterButton
     * from 180 to 360 degrees over 500 ms.
     */
    public static void togglePanel(DiscoCameraFilterActivity activity) {
        if (activity.filterContainer.getHeight() > 0) {
            RotateAnimation animation = new RotateAnimation(180.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(500);
            animation.setInterpolator(new LinearInterpolator());
            activity.hideFilterButton.startAnimation(animation);
            // Animates from the current measured height to dpToPx(80) minus dpToPx(80), which is
            // 0. Each value is handed to CollapseAnimationListener.
            ValueAnimator animator = ValueAnimator.ofInt(activity.filterContainer.getMeasuredHeight(),
                    ScreenUtils.dpToPx(80) - ScreenUtils.dpToPx(80));
            animator.addUpdateListener(new CollapseAnimationListener(activity));
            animator.setDuration(500);
            animator.start();
        } else {
            RotateAnimation animation = new RotateAnimation(180.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(500);
            animation.setInterpolator(new LinearInterpolator());
            activity.hideFilterButton.startAnimation(animation);
            // Animates from the current measured height, 0 when collapsed, up to 80 dp. Each value
            // is handed to ExpandAnimationListener.
            ValueAnimator animator = ValueAnimator.ofInt(activity.filterContainer.getMeasuredHeight(),
                    ScreenUtils.dpToPx(0) + ScreenUtils.dpToPx(80));
            animator.addUpdateListener(new ExpandAnimationListener(activity));
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * The controls are restored and the dot animation is cancelled even when videoRecorder is
     * null. The timer, wake lock, dialog and hand-off steps run only when a recorder was found in
     * the pipeline.
     */
    public final void stopRecording() {
        switchCameraIcon.setVisibility(View.VISIBLE);
        audioSwitch.setVisibility(View.VISIBLE);
        recorderView.setVisibility(View.INVISIBLE);
        recordDotAnimator.cancel();
        if (videoRecorder != null) {
            // turnFlashOff reads camera. Callers must run this while the camera is still open,
            // which is why onPause calls stopRecording before releaseCamera.
            if (flash_on) {
                turnFlashOff();
            }
            videoRecorder.b();
            // Adds the last segment into accumulatedTime, which timerRunnable adds to every later
            // reading.
            accumulatedTime += elapsedTime;
            uiHandler.removeCallbacks(timerRunnable);
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // This dialog cannot be cancelled, so it blocks input for the 1000 ms before the next
            // screen opens. onPause dismisses it if it is still showing.
            waitDialog = new ProgressDialog(this, R.style.AppDialogTheme);
            waitDialog.setMessage("Please Wait...");
            waitDialog.setCancelable(false);
            waitDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitDialog.dismiss();
                    Intent intent = new Intent(DiscoCameraFilterActivity.this, DiscoVideoViewActivity.class);
                    // Passes the output path built in openCamera. The receiving activity reads it
                    // under the "videourl" key.
                    intent.putExtra("videourl", videoPath);
                    intent.putExtra("isfrommain", "exit");
                    startActivity(intent);
                    // The interstitial is shown only if loaded. Otherwise the hand-off proceeds
                    // without it.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Requires an open camera. It reads the current parameters so only the flash mode changes,
     * keeps the icons in step, and clears flash_on so stopRecording will not call it again.
     */
    public void turnFlashOff() {
        flashOnIcon.setVisibility(View.GONE);
        flashOffIcon.setVisibility(View.VISIBLE);
        flash_on = false;
        cameraParams = camera.getParameters();
        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(cameraParams);
    }

    // Applies the seek progress to the filter at the current position in the filter chain
    public void applyFilterIntensity(int progress) {
        // Each branch writes to the filter at that position in filterChain. Changing the list
        // order in onCreate requires changing these branches too.
        int index = filterIndex;
        if (index != 0) {
            if (index == 1) {
                // Most entries use a 0.012 factor, so a progress of 50 gives 0.6.
                defaultFilter.sliderValue = progress * 0.012F;
            } else if (index == 2) {
                colorBandFilter.sliderValue = progress * 0.012F;
            } else if (index == 3) {
                lumaHueRotateFilter.sliderValue = progress * 0.012F;
            } else if (index == 4) {
                hueRotateToggleFilter.sliderValue = progress * 0.012F;
            } else if (index == 5) {
                mosaicColorCycleFilter.sliderValue = progress * 0.012F;
            } else if (index == 6) {
                hueRotateStaticFilter.sliderValue = progress * 0.012F;
            } else if (index == 7) {
                colorBandMutedFilter.sliderValue = progress * 0.012F;
            } else if (index == 8) {
                // Writes baseValue and sliderValue together, so both start from the same level.
                hueRotateStepFilter.baseValue = hueRotateStepFilter.sliderValue = progress * 0.012F;
            } else if (index == 9) {
                hueShiftSoftFilter.sliderValue = progress * 0.012F;
            } else if (index == 10) {
                timeColorShiftFilter.sliderValue = progress * 0.012F;
            } else if (index == 11) {
                pulseColorFilter.sliderBase = pulseColorFilter.sliderValue = progress * 0.012F;
            } else if (index == 12) {
                hueShiftTimedFilter.sliderValue = progress * 0.012F;
            } else if (index == 13) {
                timeColorBlinkFilter.sliderValue = progress * 0.012F;
            } else if (index == 14) {
                // Uses a 1.12 factor, so a progress of 50 gives 56 rather than 0.6.
                hueRotateCycleFilter.baseValue = hueRotateCycleFilter.sliderValue = progress * 1.12F;
            } else if (index == 15) {
                hueRotateSoftFilter.sliderValue = progress * 0.012F;
            } else if (index == 16) {
                colorBandCoolFilter.sliderValue = progress * 0.012F;
            } else if (index == 17) {
                // Entries 17 to 21 use a 0.12 factor, so a progress of 50 gives 6.0.
                hueRotateTimerFilter.baseValue = hueRotateTimerFilter.sliderValue = progress * 0.12F;
            } else if (index == 18) {
                hueRotateFilter.sliderValue = progress * 0.12F;
            } else if (index == 19) {
                colorBandWarmFilter.sliderValue = progress * 0.12F;
            } else if (index == 20) {
                hueStepFilter.sliderBase = hueStepFilter.sliderValue = progress * 0.12F;
            } else if (index == 21) {
                hueShiftFilter.sliderValue = progress * 0.12F;
            } else {
                Toast.makeText(this, "Default Camera Filter", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @SuppressLint({"InvalidWakeLockTag"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_disco_filter);

        interstitialAd = new InterstitialAd(DiscoCameraFilterActivity.this);
        // The ad unit id comes from the static adSettings on LauncherActivity, which must already
        // be populated when this screen is created.
        interstitialAd.setAdUnitId(LauncherActivity.adSettings.getAdMobInter());
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        loadInterstitialAd();

        // The same preferences file holds the FIRST_TIME flag that decides whether the hint
        // overlay appears.
        prefs = getSharedPreferences("MY_PRIVATE", MODE_PRIVATE);
        prefsEditor = prefs.edit();


        FrameLayout hintOverlay = findViewById(R.id.lin_instruction);
        TextView okButton = findViewById(R.id.txt_ok);

        // The overlay is shown only while FIRST_TIME is missing or true. FirstTimeHintListener
        // handles the OK tap on it.
        if (prefs.getBoolean("FIRST_TIME", true)) {
            hintOverlay.setVisibility(View.VISIBLE);
        }

        okButton.setOnClickListener(new FirstTimeHintListener(this, hintOverlay));

        // All filters are created before filterChain is filled, so the list never holds null
        // entries.
        noFilter = new NoFilter();
        hueShiftFilter = new HueShiftFilter();
        lumaHueRotateFilter = new LumaHueRotateFilter();
        hueRotateStaticFilter = new HueRotateStaticFilter();
        hueShiftSoftFilter = new HueShiftSoftFilter();
        hueShiftTimedFilter = new HueShiftTimedFilter();
        hueRotateSoftFilter = new HueRotateSoftFilter();
        hueRotateFilter = new HueRotateFilter();
        hueStepFilter = new HueStepFilter();
        hueRotateTimerFilter = new HueRotateTimerFilter();
        hueRotateCycleFilter = new HueRotateCycleFilter();
        pulseColorFilter = new PulseColorFilter();
        hueRotateStepFilter = new HueRotateStepFilter();
        hueRotateToggleFilter = new HueRotateToggleFilter();
        colorBandFilter = new ColorBandFilter();
        mosaicColorCycleFilter = new MosaicColorCycleFilter();
        defaultFilter = new HueShiftPulseFilter();
        colorBandMutedFilter = new ColorBandMutedFilter();
        timeColorShiftFilter = new TimeColorShiftFilter();
        timeColorBlinkFilter = new TimeColorBlinkFilter();
        colorBandCoolFilter = new ColorBandCoolFilter();
        colorBandWarmFilter = new ColorBandWarmFilter();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here. Acquiring it is left to other code, and stopRecording releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Cached for openCamera, which uses it as the surface width.
        screenWidth = displayMetrics.widthPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        flash_on = false;
        audioMuted = false;

        recorderView = findViewById(R.id.ll_recorder_view);
        recorderDot = findViewById(R.id.img_recorder_dot);
        renderView = findViewById(R.id.render_view);

        recordButton = findViewById(R.id.record);
        filterList = findViewById(R.id.rc_filters);
        timerText = findViewById(R.id.timer);
        flashSwitch = findViewById(R.id.flash_switch);
        audioSwitch = findViewById(R.id.audio_switch);

        flashOnIcon = findViewById(R.id.flash_switchon);
        flashOffIcon = findViewById(R.id.flash_switchoff);
        audioSwitchOff = findViewById(R.id.audio_switchoff);
        audioSwitchOn = findViewById(R.id.audio_switchon);

        renderView.setScaleType(x1.b_2.a.CENTER_CROP);
        // Chosen before onResume runs, so the first pipeline built by openCamera already includes
        // this filter.
        selectedFilter = defaultFilter;
        orientationTracker = new OrientationTracker(this);

        filterContainer = findViewById(R.id.ll_recycler);

        surfaceLayout = findViewById(R.id.surfacerel);
        switchCameraIcon = findViewById(R.id.switch_camera);
        switchCameraIcon.setOnClickListener(new ModeToggleClickListener(this));


        hideFilterButton = findViewById(R.id.hide_filter);
        hideFilterButton.setOnClickListener(new ActionClickListener(this));
        filterButton = findViewById(R.id.filter);
        filterButton.setOnClickListener(new SecondActionClickListener(this));


        //Animation for record dot and record button
        recordDotAnimator = ObjectAnimator.ofPropertyValuesHolder(recorderDot,
                PropertyValuesHolder.ofFloat("scaleX", 1.1F),
                PropertyValuesHolder.ofFloat("scaleY", 1.1F));
        recordDotAnimator.setDuration(350);
        recordDotAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        recordDotAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // Kept only as a local and handed to RecordToggleClickListener, unlike recordDotAnimator,
        // which is stored so stopRecording can cancel it.
        ObjectAnimator recordButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(recordButton,
                PropertyValuesHolder.ofFloat("scaleX", 1.1F),
                PropertyValuesHolder.ofFloat("scaleY", 1.1F));
        recordButtonAnimator.setDuration(350);
        recordButtonAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        recordButtonAnimator.setRepeatMode(ObjectAnimator.REVERSE);


        //ON Record click
        recordButton.setOnClickListener(new RecordToggleClickListener(this, recordButtonAnimator));

        //On Flash click
        flashSwitch.setOnClickListener(new TorchClickListener(this));
        audioSwitch.setOnClickListener(new ModeSwitchClickListener(this));


        //intitialize filterchain
        filterChain = new ArrayList<>();
        // This order defines the indices used by applyFilterIntensity and NO_FILTER_INDEX, and the
        // order the adapter shows. Position 0 must stay the unfiltered entry.
        filterChain.add(noFilter);
        filterChain.add(defaultFilter); //Hue Shift Pulse
        filterChain.add(colorBandFilter); // ColorBand
        filterChain.add(lumaHueRotateFilter); //LumaHueRotate
        filterChain.add(hueRotateToggleFilter); //HueRotateToggle
        filterChain.add(mosaicColorCycleFilter); //MosaicColorCycle
        filterChain.add(hueRotateStaticFilter); //HueRotateStatic
        filterChain.add(colorBandMutedFilter); //ColorBand Muted
        filterChain.add(hueRotateStepFilter); //HueRotateStep
        filterChain.add(hueShiftSoftFilter); //HueShiftSoft
        filterChain.add(timeColorShiftFilter); //TimeColorShift
        filterChain.add(pulseColorFilter); //Pulse Color
        filterChain.add(hueShiftTimedFilter); //HueShiftTimed
        filterChain.add(timeColorBlinkFilter); //TimeColorBlink

        filterChain.add(hueRotateCycleFilter); //HueRotateCycle
        filterChain.add(hueRotateSoftFilter); //HueRotateSoft
        filterChain.add(colorBandCoolFilter); //ColorBand Cool
        filterChain.add(hueRotateTimerFilter); //HueRotateTimer
        filterChain.add(hueRotateFilter); //HueRotate
        filterChain.add(colorBandWarmFilter); //ColorBand warm
        filterChain.add(hueStepFilter); //HueStep
        filterChain.add(hueShiftFilter); //HueShift


        // A horizontal list. The adapter positions match filterChain indices.
        RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterAdapter = new FilterAdapter(this, filterChain, filterListener);
        filterList.setLayoutManager(horizontalLayoutManager);
        filterList.setAdapter(filterAdapter);




        // Touches on the preview go to SeekTouchListener, which works with the touch fields
        // declared above.
        renderView.setOnTouchListener(new SeekTouchListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timed filters re-post themselves on the main looper, so they are stopped here.
        for (v1.b_2 filter : filterChain) {
            ((ShaderFilter) filter).cancelTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops before releaseCamera because stopRecording may call turnFlashOff, which needs the
        // camera.
        if (isRecording) {
            stopRecording();
            isRecording = false;
        }
        // Closes a wait dialog left open by stopRecording while the screen is going away.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        releaseCamera();
        orientationTracker.disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // releaseCamera does nothing when camera is already null. Calling it first means
        // openCamera never opens a second handle while one is still held.
        releaseCamera();
        orientationTracker.enable();
        openCamera();
    }

    /**
     * Requests a new ad only when none is loaded, so repeated calls do not restart a ready ad.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @SuppressLint("MissingPermission")
    public final void openCamera() {
        // Adds the current time in milliseconds, so every open of the camera gets a new output
        // file name.
        videoPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folder_name) + "/" + getResources().getString(R.string.namevideo) + System.currentTimeMillis() + ".mp4";

        try {
            camera = Camera.open(cameraId);
            cameraParams = camera.getParameters();
            // Orientation, flash and focus settings are applied before the flash check and before
            // the pipeline is built.
            configureCamera();


            boolean flashOn = false;
            if (camera != null && cameraParams.getFlashMode() != null) {
                List<String> supportedFlashModes = cameraParams.getSupportedFlashModes();
                if (supportedFlashModes != null && !supportedFlashModes.isEmpty()) {
                    // The flash counts as usable unless the only mode listed is off. For example,
                    // ["off"] gives false and ["off", "torch"] gives true. A null or empty list
                    // also gives false.
                    flashOn = supportedFlashModes.size() != 1 || !supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF);
                }
            }

            if (flashOn) {
                // Flash is available, show switch.
                flashSwitch.setVisibility(View.VISIBLE);
                flashSwitch.setClickable(true);
            } else {
                // No usable flash, hide switch.
                flashSwitch.setVisibility(View.INVISIBLE);
                flashSwitch.setClickable(false);

            }
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            w1.a sharedConfig = t1.b_2.a;
            t1.b_2.a pipelineBuilder = new u1.a(camera, previewSize);

            // selectedFilter is added to the builder's list only when it is not already there, so
            // the filter appears once.
            if (null != selectedFilter && !pipelineBuilder.a.contains(selectedFilter)) {
                sharedConfig = t1.b_2.a;
                pipelineBuilder.a.add(selectedFilter);
            }
            pipelineBuilder.d = videoPath;
            pipelineBuilder.b = true;
            pipelineBuilder.c = recordAudio;
            // The builder receives videoPath and recordAudio before it builds cameraPipeline
            // against renderView.
            cameraPipeline = pipelineBuilder.a(renderView);
        } catch (Throwable e) {
            // Without an open camera there is no pipeline to take the source and recorder from.
            Log.e("Error", "can't open camera " + cameraId, e);
            // Returns before the fields below are read. cameraSource and videoRecorder keep their
            // values from the previous open.
            return;
        }

        v1.a input = cameraPipeline.d;
        if (input instanceof u1.c_2) {
            cameraSource = (u1.c_2) input;
        }
        // If several nodes match, the last one wins. If none match, videoRecorder keeps its
        // previous value.
        for (v1.c_2 node : cameraPipeline.f) {
            if (node instanceof z1.c_2) {
                videoRecorder = (z1.c_2) node;
            }
        }

        // Before the first measurement, sizing waits for a global layout pass of surfaceLayout.
        // Once requestedHeight is known, the size is set at once.
        if (requestedHeight == -1) {
            surfaceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        } else {
            if (screenWidth > 1000) {
                videoRecorder.setSurfaceSize(screenWidth, requestedHeight);
            } else {
                videoRecorder.setSurfaceSize(screenWidth, requestedHeight);
            }
        }
    }

    /**
     * The order is: clear the preview callback, stop the preview, lock, release. Setting camera to
     * null afterwards makes a repeat call do nothing.
     */
    public final void releaseCamera() {
        if (null != camera) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    /**
     * Replaces cameraParams with a fresh read, then writes everything back in one setParameters
     * call at the end.
     */
    public final void configureCamera() {
        cameraParams = camera.getParameters();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            cameraParams.set("orientation", "portrait");
            int rotation;
            // For the front camera the display angle is 360 minus the sensor angle, so a sensor at
            // 270 gives 90. The back camera uses the sensor angle as it is, for example 90.
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = 360;
                cameraParams.set("rotation", 270);
                rotation -= info.orientation;
            } else {
                cameraParams.set("rotation", 90);
                rotation = info.orientation;
            }
            camera.setDisplayOrientation(rotation);
        } else {
            // Landscape uses no display rotation, and no "rotation" parameter is set.
            cameraParams.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
        }
        //check if torch available
        if (getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            Log.e("Error", "no flash in device");
        }
        // Continuous video focus is requested only for cameras other than the front one.
        if (cameraId != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(cameraParams);
    }

    /**
     * Tracks the device angle while enabled. onResume enables it and onPause disables it.
     */
    public class OrientationTracker extends OrientationEventListener {
        public OrientationTracker(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Readings of ORIENTATION_UNKNOWN are ignored and leave lastOrientation unchanged.
            if (orientation != ORIENTATION_UNKNOWN) {
                int last = lastOrientation;
                boolean changed;
                if (last != -1) {
                    int diff = Math.abs(orientation - last);
                    // The distance is measured around the circle. From 0, a reading of 350 is 10
                    // degrees away and 320 is 40 away, so neither counts as a change. A reading of
                    // 60 counts.
                    changed = Math.min(diff, 360 - diff) >= 50;
                } else {
                    changed = true;
                }
                // Snap to the nearest multiple of 90 degrees once the change is large enough
                lastOrientation = changed ? (orientation + 45) / 90 * 90 % 360 : last;
            }
        }
    }

}
