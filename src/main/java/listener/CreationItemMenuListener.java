/*
 * Shows a popup menu for one clip in MyCreationActivity's list and carries out its share, delete
 * and rename items. Share has the media scanner index the file and hands the result to
 * ShareScanListener. Delete asks for confirmation, removes the file and its entry in
 * adapter.videoPaths and refreshes the list. Rename asks for a name, renames the matching .mp4 in
 * the app folder and calls loadVideos. Each action reads the clip path from adapter.videoPaths at
 * the position fixed when the listener was built.
 */
package listener;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import ff.flashlight.colortorch.discolight.R;
import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;

import java.io.File;

public class CreationItemMenuListener implements View.OnClickListener {
    public final MyCreationActivity.CreationAdapter adapter;
    /**
     * Index into adapter.videoPaths fixed at construction and read again at each menu or dialog
     * tap, so it must still point at the same clip by then.
     */
    public final int position;

    public CreationItemMenuListener(MyCreationActivity.CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the tapped view; its listener is set and the menu inflated
        // before show(), so the items exist and respond when it appears.
        PopupMenu popup = new PopupMenu(adapter.context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.cre_share:
                        String path = adapter.videoPaths.get(position);
                        // With null MIME types the scanner infers the type from the file
                        // extension; ShareScanListener is the callback run when the scan is done.
                        MediaScannerConnection.scanFile(adapter.context, new String[]{path}, null, new ShareScanListener(adapter));
                        break;
                    case R.id.cre_delete: {
                        final Dialog delete = new Dialog(adapter.context, R.style.customDialog);
                        delete.setContentView(R.layout.delete_dialog);
                        // The window fills the screen before show(); further down, after show(),
                        // its attributes are set again.
                        delete.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView cancel = delete.findViewById(R.id.txt_cancel);
                        delete.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                File file = new File(adapter.videoPaths.get(position));
                                if (file.exists()) {
                                    file.delete();
                                }
                                // The path is dropped from videoPaths whether or not the file
                                // existed; later entries shift down by one, and
                                // notifyDataSetChanged makes the adapter rebind its rows.
                                adapter.videoPaths.remove(position);
                                adapter.notifyDataSetChanged();
                                // A toast is shown after the last clip has been deleted.
                                if (adapter.videoPaths.size() == 0) {
                                    Toast.makeText(adapter.activity, "No Image Found..", Toast.LENGTH_SHORT).show();
                                }
                                delete.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                delete.dismiss();
                            }
                        });
                        delete.show();
                        // Runs after show(). Other window attributes are copied; width becomes
                        // MATCH_PARENT and height WRAP_CONTENT.
                        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
                        Window window = delete.getWindow();
                        layoutParams.copyFrom(window.getAttributes());
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(layoutParams);
                        break;
                    }
                    case R.id.cre_rename: {
                        final Dialog renameDialog = new Dialog(adapter.context);
                        // It must be requested before setContentView.
                        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        renameDialog.setContentView(R.layout.rename_dialog);
                        renameDialog.setCancelable(false);
                        // A transparent color, so only the layout's own background
                        // shows.
                        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final EditText edittext = renameDialog.findViewById(R.id.ren_edittext);
                        renameDialog.findViewById(R.id.ren_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty name sets an error on the field and keeps the dialog
                                // open; a name of only spaces passes this check and, after the
                                // trim below, becomes just .mp4.
                                if (TextUtils.isEmpty(edittext.getText().toString())) {
                                    edittext.setError("Please Enter File Name");
                                    return;
                                }
                                // The dialog closes before the search, so it also closes when no
                                // match is found and nothing is renamed.
                                renameDialog.dismiss();
                                // Searches <external storage>/<folder_name>/ for a .mp4 whose name
                                // matches the selected file's name, ignoring case.
                                String root = String.valueOf(Environment.getExternalStorageDirectory());
                                String folderName = adapter.activity.getResources().getString(R.string.folder_name);
                                File file = new File(root + "/" + folderName + "/");
                                String fileName = null;
                                if (file.exists()) {
                                    // When several names match, for example CLIP.mp4 and clip.mp4,
                                    // the last one returned by listFiles wins, and listFiles gives
                                    // no fixed order.
                                    for (File f : file.listFiles()) {
                                        if (f.isFile()) {
                                            if (f.getName().contains(".mp4") && f.getName().equalsIgnoreCase(new File(adapter.videoPaths.get(position)).getName())) {
                                                fileName = f.getName();
                                            }
                                        }
                                    }
                                    // The selected clip is no longer in the folder.
                                    if (fileName == null) {
                                        return;
                                    }

                                    File from = new File(file, fileName);
                                    // Target is the trimmed input plus .mp4 in the same folder;
                                    // input " party " gives party.mp4.
                                    File to = new File(file, edittext.getText().toString().trim() + ".mp4");
                                    if (from.exists()) {
                                        from.renameTo(to);
                                        // loadVideos is called only here, so when the source file
                                        // is missing the list stays as it was.
                                        adapter.activity.loadVideos();
                                    }
                                }
                            }
                        });
                        renameDialog.findViewById(R.id.ren_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                renameDialog.dismiss();
                            }
                        });
                        renameDialog.show();
                        break;
                    }
                }
                // Returning false reports the menu click as not consumed; the chosen action has
                // already run by then.
                return false;
            }
        });
        popup.inflate(R.menu.main_menu2);
        popup.show();
    }



}
