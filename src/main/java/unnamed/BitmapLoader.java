/*
 * Loads an image file as a bitmap scaled down to fit 780x1200 and turned upright. loadScaledBitmap
 * first reads only the bounds and derives a target size that keeps the aspect ratio. It then has
 * calculateInSampleSize pick a decode step from the full and target sizes, and stretches the
 * sampled decode onto a canvas of exactly the target size before rotating and re-encoding it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapLoader {

    public static BitmapLoader instance;

    /**
     * Starts from the rounded smaller of the height and width ratios, then raises the step until
     * the sampled pixel count is at most twice the target area. Example: a 3000x4000 source with
     * target 780x1040 gives round(3.85)=4 for both ratios, and 12,000,000/16 = 750,000 is under
     * the cap of 1,622,400, so 4 is returned.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Decodes the file to fit within 780x1200 and turns it upright from its EXIF orientation. The
     * result is a fresh decode of a JPEG at quality 85, so it has no alpha. A file that does not
     * decode, or a decode that runs out of memory, gives null.
     */
    public static Bitmap loadScaledBitmap(final String path) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int outHeight = options.outHeight;
        int outWidth = options.outWidth;

        // 780/1200 is 0.65, so this ratio decides which side hits its limit: below 0.65 the image
        // is relatively taller, above it wider. Example: 1000x2000 (0.5) becomes 600x1200, and
        // 3000x4000 (0.75) becomes 780x1040.
        float aspectRatio = ((float) outWidth / (float) outHeight);

        // fit the target size into 780x1200, keeping the aspect ratio
        if (outHeight > 1200.0f || outWidth > 780.0f) {
            if (aspectRatio < 0.65f) {
                outWidth = (int) ((float) outWidth * (1200.0f / (float) outHeight));
                outHeight = 1200;
            } else if (aspectRatio > 0.65f) {
                outHeight = (int) ((float) outHeight * (780.0f / (float) outWidth));
                outWidth = 780;
            } else {
                outHeight = 1200;
                outWidth = 780;
            }
        }

        // options still holds the full source size from the bounds pass, which is what the sample
        // step is measured against.
        options.inSampleSize = calculateInSampleSize(options, outWidth, outHeight);

        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }

        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the real decode, options.outWidth and outHeight hold the sampled bitmap's size, so
        // these ratios stretch it to fill the target exactly; scaling about the centre and drawing
        // centred makes its edges meet the canvas edges, e.g. a 750x1000 decode scaled by 1.04
        // both ways onto 780x1040.
        float ratioX = outWidth / (float) options.outWidth;
        float ratioY = outHeight / (float) options.outHeight;

        float middleX = outWidth / 2.0f;
        float middleY = outHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - (bitmap.getWidth() / 2), middleY - (bitmap.getHeight() / 2), new
                Paint(Paint.FILTER_BITMAP_FLAG));

        try {

            ExifInterface exif = new ExifInterface(path);
            // The three rotations turn the image by 90, 180 and 270 degrees. Other values, mirrored
            // ones included, leave the image unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            // A 90 or 270 degree turn swaps the sides, so a 780x1040 bitmap comes back 1040x780.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] imageBytes = baos.toByteArray();
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (IOException ex) {
            ex.printStackTrace();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] imageBytes = baos.toByteArray();
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
    }
}
