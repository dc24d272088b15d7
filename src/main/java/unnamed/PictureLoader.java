package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Puts a picture file into an ImageView, decoded through BitmapLoader so that it fits within
 * 780x1200 and stands upright.
 */
public final class PictureLoader {

    private String path;

    public static PictureLoader with(Context context) {
        return new PictureLoader();
    }

    public PictureLoader load(File file) {
        return load(file.getAbsolutePath());
    }

    public PictureLoader load(String path) {
        this.path = path;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageBitmap(BitmapLoader.loadScaledBitmap(path));
    }
}
