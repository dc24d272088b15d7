/*
 * Holds app-wide static strings and a shared list of image paths that scanImages fills from one
 * directory, keeping files over 1 KB whose path names a JPEG or PNG extension.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public final class AppInfo {
    public static String appName = "Mirror Lab";
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio&hl=en";
    public static String appNameCopy = "Mirror Lab";

    /**
     * Paths accumulate in imagePaths across calls because the list is never cleared here; a null
     * listFiles result only prints a message.
     */
    public static void scanImages(final File f) {
        File[] files = f.listFiles();

        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);

                if (file.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else {
                    // A case-sensitive substring test on the whole path, so "photo.JPG" is not
                    // added.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(path);
                    }
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }
}
