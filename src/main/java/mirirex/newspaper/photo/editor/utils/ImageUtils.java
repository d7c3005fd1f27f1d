/*
 * Keeps image data shared between screens: frame drawable IDs, font file names, a static bitmap
 * handed from one activity to the next, and a helper that renders a view into a new bitmap.
 */
package mirirex.newspaper.photo.editor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import mirirex.newspaper.photo.editor.R;

public class ImageUtils {

    public static Integer[] newspaperDrawables = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    // In the assets folder style/.
    public static String[] fontFileNames = {"DejaVuSerif.ttf", "DejaVuSerif-Bold.ttf", "DejaVuSansMono.ttf"};

    /**
     * Static, so it outlives any single activity. EditActivityTest expects it filled when editing
     * is done, and FinalActivityTest sets it before building FinalActivity.
     */
    public static Bitmap sharedBitmap;

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
