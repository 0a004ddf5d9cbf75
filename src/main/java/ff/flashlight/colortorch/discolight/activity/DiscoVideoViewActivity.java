/*
 * Plays one video file, whose path arrives in the "videourl" intent extra, through a VideoView
 * with its own play/pause button, seek bar and elapsed-time label. It also offers buttons that
 * send the same file through ACTION_SEND intents. onCreate reads the path, wires every view and
 * listener, and hands this activity to separate prepared, error and completion listener classes.
 * The playing flag, the shared Handler and progressRunnable form the playback loop:
 * playPauseListener flips the flag and starts or stops a 200 ms poll that copies the video
 * position into the seek bar, while onProgressChanged moves the video only when the user drags.
 * onResume puts the screen back into its paused state each time the activity returns to the
 * foreground.
 */
package ff.flashlight.colortorch.discolight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import listener.VideoBackClickListener;
import listener.VideoPreparedListener;
import listener.VideoErrorListener;
import listener.VideoCompletionListener;
import listener.AdViewLoadedListener;

import ff.flashlight.colortorch.discolight.R;
import ff.flashlight.colortorch.discolight.ui.LauncherActivity;
import ff.flashlight.colortorch.discolight.ui.SplashActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class DiscoVideoViewActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public VideoView videoView;
    public ImageView playButton;

    public SeekBar seekBar;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * run on the UI thread and may touch views directly.
     */
    public Handler handler = new Handler();

    public TextView startTimeText;
    public TextView endTimeText;

    public RelativeLayout videoContainer;

    /**
     * Video length in milliseconds, the same unit as getCurrentPosition and the seek bar progress;
     * progressRunnable compares against it and writes it into the bar.
     */
    public int duration = 0;

    /**
     * Text after the last dot of videoPath, set in onCreate and used only to look up the MIME type
     * for the media scan.
     */
    public String fileExtension;

    public String fromMain;


    public LinearLayout whatsappButton;

    public LinearLayout instagramButton;

    public LinearLayout facebookButton;

    public LinearLayout hikeButton;

    public LinearLayout shareButton;

    /**
     * Formats milliseconds as zero-padded minutes and seconds; the seconds term subtracts the
     * whole minutes, so 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, "02:05". Minutes are
     * not wrapped into hours, so 3600000 ms prints "60:00" and 100 minutes or more prints three
     * digits.
     */
    public static String formatTime(long l) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(l), TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));
    }

    @Override
    @SuppressLint("ShowToast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_view);

        // The banner is built in code with the unit id from LauncherActivity's ad settings, and
        // AdViewLoadedListener receives both the container and the view, so any placement of the
        // loaded banner goes through that listener.
        FrameLayout adContainer = findViewById(R.id.admob_native);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(LauncherActivity.adSettings.getAdMobBanner());
        adView.setAdListener(new AdViewLoadedListener(adContainer, adView));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The container is emptied right after the load is requested, and only when the layout has
        // one; loadAd returns before the ad arrives.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }

        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videourl");
        fromMain = intent.getStringExtra("isfrommain");
        // Without a path there is nothing to play, so the splash screen opens and this activity
        // finishes; the return stops the rest of onCreate, whose substring and File calls would
        // fail on a null path.
        if (videoPath == null) {
            startActivity(new Intent(DiscoVideoViewActivity.this, SplashActivity.class));
            finish();
            return;
        }


        intent.getIntExtra("position", 0);
        intent.getBooleanExtra("isfrommain", false);

        videoPath.charAt(videoPath.length() - 5);

        ImageView img = DiscoVideoViewActivity.this.findViewById(R.id.home);
        img.setOnClickListener(new VideoBackClickListener(this));

        videoView = findViewById(R.id.vvScreen);
        seekBar = findViewById(R.id.sbVideo);
        seekBar.setOnSeekBarChangeListener(this);

        startTimeText = findViewById(R.id.tvStartVideo);
        endTimeText = findViewById(R.id.tvEndVideo);
        // Takes the text after the last dot: "/x/clip.mp4" gives "mp4"; with no dot, lastIndexOf
        // returns -1, the index becomes 0 and the whole path is used, which then maps to no MIME
        // type.
        fileExtension = videoPath.substring(videoPath.lastIndexOf(".") + 1);
        // The scan takes the MIME type of that extension. The callback is null, so the outcome of
        // the scan is never observed.
        MediaScannerConnection.scanFile(DiscoVideoViewActivity.this, new String[]{new File(this.videoPath).getAbsolutePath()}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.fileExtension)}, null);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        this.playButton = findViewById(R.id.btnPlayVideo);

        this.videoContainer = findViewById(R.id.flVideoView);
        try {
            try {
                new SimpleDateFormat("dd_MM_yyyy").parse("");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            new SimpleDateFormat("dd MMMM yyyy");
        } catch (Exception ignored) {
        }


        this.whatsappButton = findViewById(R.id.tvwhatsup);
        this.facebookButton = findViewById(R.id.tvfb);
        this.instagramButton = findViewById(R.id.tvinsta);
        this.hikeButton = findViewById(R.id.tvhike);
        this.shareButton = findViewById(R.id.tvshare);

        this.whatsappButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.hikeButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        // Taps on the button and anywhere on the video container go to the same toggle, so either
        // one flips playing.
        this.playButton.setOnClickListener(this.playPauseListener);
        this.videoContainer.setOnClickListener(this.playPauseListener);
    }

    /**
     * Whether the user last asked for playback; playPauseListener flips it and onResume resets it
     * to false.
     */
    public boolean playing = false;

    public View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starting first seeks to the seek bar's value, which holds a position in
            // milliseconds, so playback continues from where the bar stands, including a point the
            // user dragged to while paused.
            if (!playing) {
                videoView.seekTo(seekBar.getProgress());
                videoView.start();
                // The first progress update comes 200 ms after start; pausing removes the pending
                // runnable so the bar stops moving while paused.
                handler.postDelayed(progressRunnable, 200);
                playButton.setImageResource(R.drawable.ic_pause);
            } else {
                videoView.pause();
                handler.removeCallbacks(progressRunnable);
                playButton.setImageResource(R.drawable.ic_play);
            }
            // The flag is flipped after either branch, so it always records the state just
            // entered.
            playing = !playing;
        }
    };

    public Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(endRunnable);
            // Always fails with a NullPointerException.
            throw new NullPointerException();
        }
    };
    /**
     * Path of the video, read from the "videourl" extra in onCreate and used for playback, the
     * media scan and every share action.
     */
    public String videoPath = "";

    /**
     * Holds the content URI built by the most recent app-specific share; the generic share builds
     * its own URI and leaves this field as it is.
     */
    public Uri videoUri;

    /**
     * Polls the player every 200 ms while it plays, copying the position into the bar and label;
     * at 61500 ms the bar gets 61500 and the label "01:01". A position exactly equal to duration
     * resets the display to zero and stops polling. Once the player is no longer playing, by
     * reaching the end or by being paused outside the toggle, the bar and label are set to
     * duration and the loop stops.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int currentPosition = videoView.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                startTimeText.setText("" + formatTime(currentPosition));

                if (currentPosition == duration) {
                    seekBar.setProgress(0);
                    startTimeText.setText("00:00");
                    handler.removeCallbacks(progressRunnable);
                } else {
                    handler.postDelayed(progressRunnable, 200);
                }
            } else {
                seekBar.setProgress(duration);
                startTimeText.setText("" + formatTime(duration));
                handler.removeCallbacks(progressRunnable);
            }
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the video; progressRunnable's setProgress calls also land here, and
        // seeking on those would feed each polled position back into the player.
        if (fromUser) {
            videoView.seekTo(progress);
            startTimeText.setText("" + formatTime(progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Pauses playback, then starts the splash screen with NEW_TASK and CLEAR_TASK, which clears
     * the current task including this activity; super is not called, so leaving this screen
     * depends on that task clear.
     */
    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        Intent i = new Intent(this, SplashActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onPause() {
        // Playback stops whenever the activity leaves the foreground; the playing flag is left
        // unchanged here and onResume resets it.
        super.onPause();
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        Log.e("VideoLight___", "on pause");
    }

    @Override
    public void onResume() {
        Log.e("VideoLight___", "on resume");
        super.onResume();
        // Each return to the foreground shows the paused state: flag false, play icon, bar at 0
        // and label "00:00", so the next tap seeks to the bar's 0 and starts.
        playing = false;
        playButton.setImageResource(R.drawable.ic_play);

        // Raises the play button above its siblings so the video view does not cover it.
        this.playButton.bringToFront();

        // The player is placed 500 ms into the video while the bar reads 0; the next toggle seeks
        // to the bar's 0 before starting.
        this.videoView.seekTo(500);
        seekBar.setProgress(0);

        startTimeText.setText("00:00");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item behaves like the back key; super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Drops the keep-screen-on window flag as the activity is destroyed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // The file's existence is checked on every click, so a video removed after this screen
        // opened makes each share show the error toast instead of sending a URI to a missing file.
        File mFile = new File(videoPath);

        switch (view.getId()) {
            case R.id.tvfb:
                if (mFile.exists()) {
                    videoUri = FileProvider.getUriForFile(DiscoVideoViewActivity.this, "ff.flashlight.colortorch.discolight.provider", new File(videoPath));

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    String app_name = DiscoVideoViewActivity.this.getResources().getString(R.string.app_name);
                    String app_link = "https://play.google.com/store/apps/details?id=" + DiscoVideoViewActivity.this.getPackageName();
                    String shareBodyText = app_name + "\nCreated By : " + app_link;
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    try {
                        intent.setPackage("com.facebook.katana");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                    return;
                }
            // Same intent as the case above, addressed to the package set below.
            case R.id.tvhike:
                if (mFile.exists()) {
                    videoUri = FileProvider.getUriForFile(DiscoVideoViewActivity.this, "ff.flashlight.colortorch.discolight.provider", new File(videoPath));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    String app_name = DiscoVideoViewActivity.this.getResources().getString(R.string.app_name);
                    String app_link = "https://play.google.com/store/apps/details?id=" + DiscoVideoViewActivity.this.getPackageName();
                    String shareBodyText = app_name + "\nCreated By : " + app_link;
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    try {
                        intent.setPackage("com.twitter.android");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                    return;
                }
            // Same steps again, with this case's own target package.
            case R.id.tvinsta:
                if (mFile.exists()) {
                    videoUri = FileProvider.getUriForFile(DiscoVideoViewActivity.this, "ff.flashlight.colortorch.discolight.provider", new File(videoPath));

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    String app_name = DiscoVideoViewActivity.this.getResources().getString(R.string.app_name);
                    String app_link = "https://play.google.com/store/apps/details?id=" + DiscoVideoViewActivity.this.getPackageName();
                    String shareBodyText = app_name + "\nCreated By : " + app_link;
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    try {
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                    return;
                }
            // The generic share uses the FileProvider URI on every Android version and wraps the
            // intent in a chooser, so it targets no single package and has no catch.
            case R.id.tvshare:
                if (mFile.exists()) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("video/*");
                    String app_name = DiscoVideoViewActivity.this.getResources().getString(R.string.app_name);
                    String app_link = "https://play.google.com/store/apps/details?id=" + DiscoVideoViewActivity.this.getPackageName();
                    String shareBodyText = app_name + "\nCreated By : " + app_link;
                    i.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                    i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "ff.flashlight.colortorch.discolight.provider", new File(videoPath)));
                    startActivity(Intent.createChooser(i, "Share Video using"));
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                    return;
                }
            // Same steps as the other app-specific cases, with a different target package.
            case R.id.tvwhatsup:
                if (mFile.exists()) {
                    videoUri = FileProvider.getUriForFile(DiscoVideoViewActivity.this, "ff.flashlight.colortorch.discolight.provider", new File(videoPath));

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    String app_name = DiscoVideoViewActivity.this.getResources().getString(R.string.app_name);
                    String app_link = "https://play.google.com/store/apps/details?id=" + DiscoVideoViewActivity.this.getPackageName();
                    String shareBodyText = app_name + "\nCreated By : " + app_link;
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    try {
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                    return;
                }
            // Clicks from any other view do nothing.
            default:
                return;
        }
    }
}
