/*
 * Plays the video at the path given in the "video_path" extra as soon as the screen opens, with
 * the platform MediaController attached for pausing and seeking. The back icon and the back key
 * both just finish the activity.
 */
package ff.flashlight.colortorch.discolight.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import ff.flashlight.colortorch.discolight.R;

public class PlayVideoFromMyCreationActivity extends AppCompatActivity implements View.OnClickListener {

    public VideoView videoView;

    public ImageView backButton;

    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_from_my_creation);

        videoPath = getIntent().getStringExtra("video_path");

        videoView = findViewById(R.id.vvMyCreationVideo);
        videoView.setVideoURI(Uri.parse(videoPath));
        MediaController mediaController = new MediaController(this);
        // The controller is anchored to the video view and drives it as its media player, so its
        // buttons act on this video.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Finishing here returns to the previous screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
            return;
        }
    }

}
