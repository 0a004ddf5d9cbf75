/*
 * Robolectric tests drive MyCreationActivity against a real DiscoLight folder under the emulated
 * external storage. Each test creates empty files with set modification times, opens the activity
 * and drains the main looper. It then acts through the list rows and their overflow popup menus.
 * The helpers chain: menu() calls item() to find the row, clicks its overflow button, fires the
 * chosen entry through the popup shadow's listener and returns the latest dialog.
 * createdVideoPaths is static on the activity, so each assertion on it reads the list from the
 * last load.
 */
package ff.flashlight.colortorch.discolight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import ff.flashlight.colortorch.discolight.R;
import listener.ShareScanListener;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private File folder;

    /**
     * Runs before each test, so the folder exists before open() lets the activity scan it.
     */
    @Before
    public void makeFolder() {
        folder = new File(Environment.getExternalStorageDirectory(), "DiscoLight");
        folder.mkdirs();
    }

    /**
     * The file stays empty; only its name and modification time are used here. Setting the time
     * lets a test fix the sort order, for example 1000000005000 sorting ahead of 1000000000000.
     */
    private File clip(String name, long modified) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /**
     * setup() takes the activity through create, start and resume. idle() then runs the tasks it
     * posted to the main looper, such as loading the list and any ad callbacks.
     */
    private MyCreationActivity open() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Draining the looper first gives the RecyclerView its layout. Without it,
     * findViewHolderForAdapterPosition can return null and the chained itemView call would throw.
     */
    private View item(MyCreationActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * choice is a menu item id such as R.id.cre_delete. The returned dialog is whichever dialog
     * the activity showed last, so this depends on the choice opening exactly one.
     */
    private Dialog menu(MyCreationActivity activity, int position, int choice) {
        item(activity, position).findViewById(R.id.overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(choice));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheClipsNewestFirstInTwoColumns() throws Exception {
        // notes.txt is the newest file but must not appear: only the two .mp4 files are listed,
        // disco_2 (5000 ms later) ahead of disco_1.
        clip("disco_1.mp4", 1000000000000L);
        clip("disco_2.mp4", 1000000005000L);
        clip("notes.txt", 1000000009000L);
        MyCreationActivity activity = open();
        RecyclerView list = activity.recyclerView;
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList(new File(folder, "disco_2.mp4").getAbsolutePath(),
                new File(folder, "disco_1.mp4").getAbsolutePath()), MyCreationActivity.createdVideoPaths);
        assertEquals("disco_2.mp4", ((TextView) item(activity, 0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.noVideoText.getVisibility());
        // After open() the banner container is expected to hold no view at all.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.bannerContainer)).getChildCount());
    }

    @Test
    public void withoutClipsTheNoVideoTextShows() throws Exception {
        // A folder whose only file is not a clip counts as empty, so the list hides and the text
        // shows.
        clip("notes.txt", 1000000000000L);
        MyCreationActivity activity = open();
        assertEquals(View.VISIBLE, activity.noVideoText.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void tappingAClipPlaysItAndBackClosesThePlayer() throws Exception {
        File clip = clip("disco_1.mp4", 1000000000000L);
        MyCreationActivity activity = open();
        // The thumbnail starts the player with the clip's absolute path under "video_path". The
        // player is then built from that same intent, which checks the handoff between the two
        // activities end to end.
        item(activity, 0).findViewById(R.id.thumbnail).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("video_path"));

        PlayVideoFromMyCreationActivity player =
                Robolectric.buildActivity(PlayVideoFromMyCreationActivity.class, play).setup().get();
        assertEquals(clip.getAbsolutePath(), shadowOf(player.videoView).getVideoURIString());
        player.findViewById(R.id.ivBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareScansTheClipThenOffersIt() throws Exception {
        File clip = clip("disco_1.mp4", 1000000000000L);
        MyCreationActivity activity = open();
        // Share first submits the clip's path to the media scanner. The chooser comes only from
        // the scan callback, which the shadow scanner never makes on its own.
        menu(activity, 0, R.id.cre_share);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(clip.getAbsolutePath()));

        // The device's part: the scanner reports the clip's media URI.
        Uri scanned = Uri.parse("content://media/external/video/media/7");
        // The listener is bound to the list's adapter, which is how the scan result finds its way
        // back to the activity to start the chooser.
        new ShareScanListener((MyCreationActivity.CreationAdapter) activity.recyclerView.getAdapter())
                .onScanCompleted(clip.getAbsolutePath(), scanned);
        // The chooser wraps the send intent under EXTRA_INTENT. Its stream is the scanned content
        // URI rather than the file path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheClipOnlyOnceConfirmed() throws Exception {
        File clip = clip("disco_1.mp4", 1000000000000L);
        MyCreationActivity activity = open();
        Dialog dialog = menu(activity, 0, R.id.cre_delete);
        // Cancel must dismiss the dialog and leave the file in place.
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(clip.exists());

        // The menu is opened again because the first dialog is gone. Position 0 still holds the
        // same clip.
        dialog = menu(activity, 0, R.id.cre_delete);
        dialog.findViewById(R.id.txt_ok).performClick();
        assertFalse(clip.exists());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        // Deleting the only clip empties the adapter and shows a toast with exactly this text.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameNeedsANameThenRenamesTheClipAndReloads() throws Exception {
        File clip = clip("disco_1.mp4", 1000000000000L);
        MyCreationActivity activity = open();
        Dialog dialog = menu(activity, 0, R.id.cre_rename);
        EditText name = dialog.findViewById(R.id.ren_edittext);
        // With the field empty, OK sets an error on the field and keeps the dialog open.
        dialog.findViewById(R.id.ren_ok).performClick();
        assertEquals("Please Enter File Name", name.getError().toString());
        assertTrue(dialog.isShowing());

        // Surrounding spaces are trimmed and the extension is added, so " party " becomes
        // party.mp4 in the same folder.
        name.setText(" party ");
        dialog.findViewById(R.id.ren_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(clip.exists());
        File renamed = new File(folder, "party.mp4");
        assertTrue(renamed.exists());
        // The list is reloaded from the folder, so the static paths now hold only the new name.
        assertEquals(Arrays.asList(renamed.getAbsolutePath()), MyCreationActivity.createdVideoPaths);

        // A clip that left the folder since the list was made is not renamed.
        renamed.delete();
        // The row at position 0 still points at party.mp4, which no longer exists. The rename must
        // therefore check that the file exists before moving anything.
        dialog = menu(activity, 0, R.id.cre_rename);
        ((EditText) dialog.findViewById(R.id.ren_edittext)).setText("gone");
        dialog.findViewById(R.id.ren_ok).performClick();
        assertFalse(new File(folder, "gone.mp4").exists());
    }

    @Test
    public void backButtonClosesTheList() {
        MyCreationActivity activity = open();
        // The back button finishes the activity and starts nothing in its place.
        activity.findViewById(R.id.btnBaack).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
