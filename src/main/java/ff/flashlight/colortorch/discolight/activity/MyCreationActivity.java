/*
 * Lists the files with ".mp4" in their names from the folder named by the folder_name string under
 * external storage, in the order FileDateComparator gives. They appear as a two-column grid of
 * names and thumbnails, or a no-video message shows when there are none. onCreate wires the
 * banner, the back button and the views, then loadVideos fills the static createdVideoPaths list
 * and binds a CreationAdapter that holds that same list. Taps on a thumbnail or its overflow icon
 * go to listener classes given the adapter and the item's position.
 */
package ff.flashlight.colortorch.discolight.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import listener.FileDateComparator;
import listener.CreationBackClickListener;
import listener.AdContainerClearCallback;
import listener.OpenVideoClickListener;
import listener.CreationItemMenuListener;

import ff.flashlight.colortorch.discolight.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import u7.h0_2;
import u7.k0_2;
import u7.l0_2;
import u7.v_2;

public class MyCreationActivity extends AppCompatActivity {

    /**
     * Static, so the list outlives any one instance; each loadVideos call replaces it with a new
     * list, and the adapter keeps a reference to that same object.
     */
    public static ArrayList<String> createdVideoPaths;
    public RecyclerView recyclerView;
    public TextView noVideoText;
    public File[] videoFiles = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        v4.a.r0(this, "YOUR_APP_KEY", h0_2.BANNER);
        FrameLayout adContainer = findViewById(R.id.bannerContainer);
        k0_2 adView = v4.a.v(this, v_2.d);
        adContainer.addView(adView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        adView.setBannerListener(new AdContainerClearCallback(this, adContainer));
        l0_2.c_2.a.s(adView, "");

        ImageView backButton = findViewById(R.id.btnBaack);
        backButton.setOnClickListener(new CreationBackClickListener(this));

        noVideoText = findViewById(R.id.txtNoVideo);
        recyclerView = findViewById(R.id.rv_videolist);

        loadVideos();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @SuppressLint({"WrongConstant"})
    public final void loadVideos() {
        createdVideoPaths = new ArrayList<>();
        createdVideoPaths.clear();
        File f = new File(Environment.getExternalStorageDirectory(), "/" + this.getResources().getString(R.string.folder_name) + "/");
        // When the folder does not exist, the list stays empty and the no-video message is shown.
        if (f.isDirectory()) {
            videoFiles = f.listFiles();
            // Sorting happens before filtering, so the kept paths stay in comparator order.
            Arrays.sort(videoFiles, new FileDateComparator(this));
            for (File videoFile : videoFiles) {
                // This is a substring test, so a name such as "a.mp4.bak" is kept while "A.MP4" is
                // not.
                if (videoFile.getName().contains(".mp4")) {
                    createdVideoPaths.add(videoFile.getAbsolutePath());
                }
            }
        }
        // Exactly one of the message and the grid is visible after this check.
        if (createdVideoPaths.size() <= 0) {
            this.noVideoText.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.noVideoText.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        CreationAdapter creationAdapter = new CreationAdapter(this, createdVideoPaths, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(creationAdapter);

    }

    public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

        public List<String> videoPaths;
        public Context context;
        public MyCreationActivity activity;


        public class CreationViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public ImageView thumbnailView;
            public ImageView overflowButton;

            public CreationViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.title);
                thumbnailView = view.findViewById(R.id.thumbnail);
                overflowButton = view.findViewById(R.id.overflow);

            }
        }


        public CreationAdapter(Context context, ArrayList<String> paths, Activity activity) {
            this.context = context;
            this.videoPaths = paths;
            // The cast throws ClassCastException unless the activity passed in is a
            // MyCreationActivity.
            this.activity = (MyCreationActivity) activity;

        }

        @Override
        public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.creation_item, parent, false);
            return new CreationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CreationViewHolder holder, int position) {
            // The position read here is used for the title, the thumbnail and both click
            // listeners, so each listener keeps the index from bind time.
            int adapterPosition = holder.getAdapterPosition();
            holder.titleText.setText(new File(videoPaths.get(adapterPosition)).getName());
            try {
                // Loads the video's thumbnail into the item image.
                RequestManager requestManager = Glide.with(context);
                String path = videoPaths.get(adapterPosition);
                requestManager.load(path).into(holder.thumbnailView);
                holder.thumbnailView.setOnClickListener(new OpenVideoClickListener(this, adapterPosition));
                holder.overflowButton.setOnClickListener(new CreationItemMenuListener(this, adapterPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return videoPaths.size();
        }


    }
}
