/*
 * Sorts files newest first by lastModified; the constructor's activity argument is not kept.
 */
package listener;

import ff.flashlight.colortorch.discolight.activity.MyCreationActivity;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator<File> {
    public FileDateComparator(MyCreationActivity ignoredActivity) {
    }

    @Override
    public int compare(File file1, File file2) {
        // Comparing avoids casting a long difference to int; times 2000 and 1000 return -1, so the
        // first file sorts first.
        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
