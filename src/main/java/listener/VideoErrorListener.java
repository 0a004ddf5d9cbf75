/*
 * Shows a long toast when the video cannot be played.
 */
package listener;

import android.media.MediaPlayer;
import android.widget.Toast;

import ff.flashlight.colortorch.discolight.activity.DiscoVideoViewActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final DiscoVideoViewActivity activity;
    public VideoErrorListener(DiscoVideoViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Toast.makeText(this.activity, "can\'t play video", Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
