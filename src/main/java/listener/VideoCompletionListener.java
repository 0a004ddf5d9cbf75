/*
 * Resets the player screen when a video ends: the view goes back to 500 ms, the seek bar and start
 * time return to zero, progressRunnable is removed so it stops moving the bar, and playing is
 * cleared.
 */
package listener;

import android.media.MediaPlayer;

import ff.flashlight.colortorch.discolight.activity.DiscoVideoViewActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DiscoVideoViewActivity activity;

    public VideoCompletionListener(DiscoVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.activity.videoView.seekTo(500);
        this.activity.seekBar.setProgress(0);
        this.activity.startTimeText.setText("00:00");
        this.activity.handler.removeCallbacks(this.activity.progressRunnable);
        this.activity.playing = false;

    }
}
