/*
 * Opens PlayVideoFromMyCreationActivity for the clip at a fixed list position, passing its path
 * under the extra key video_path.
 */
package listener;

import android.content.Intent;
import android.view.View;

import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;
import ff.flashlight.colortorch.discolight.activity.PlayVideoFromMyCreationActivity;

public class OpenVideoClickListener implements View.OnClickListener {
    public final MyCreationActivity.CreationAdapter adapter;
    public final int position;

    public OpenVideoClickListener(MyCreationActivity.CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PlayVideoFromMyCreationActivity.class);
        // The path is read from adapter.videoPaths at tap time, so position must still be a valid
        // index then.
        intent.putExtra("video_path", adapter.videoPaths.get(position));
        adapter.context.startActivity(intent);
    }

}
