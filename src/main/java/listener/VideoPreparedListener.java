/*
 * Sets up the player screen when the video is ready: the duration in milliseconds becomes the seek
 * bar maximum, the view moves to 500 ms and both time labels are filled in.
 */
package listener;

import android.media.MediaPlayer;

import ff.flashlight.colortorch.discolight.activity.DiscoVideoViewActivity;

import java.text.ParseException;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DiscoVideoViewActivity activity;

    public VideoPreparedListener(DiscoVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        activity.duration = activity.videoView.getDuration();
        activity.seekBar.setMax(activity.duration);
        activity.videoView.seekTo(500);
        activity.startTimeText.setText("00:00");
        try {
            // If formatTime throws, the stack trace is printed and the end label keeps its old
            // text.
            activity.endTimeText.setText(DiscoVideoViewActivity.formatTime(activity.duration) + "");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
