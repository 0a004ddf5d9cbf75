package listener;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MyCreationActivity.CreationAdapter adapter;

    public ShareScanListener(MyCreationActivity.CreationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Once the clip is in the media store, its content URI is offered to any app that takes
        // a video.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        adapter.context.startActivity(Intent.createChooser(intent, "Share Video using"));
    }
}
