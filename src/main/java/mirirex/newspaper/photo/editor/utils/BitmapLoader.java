/*
 * Decodes an image from a content URI at about screen size. One pass reads only the dimensions,
 * then a power-of-two sample size is chosen, then a second pass decodes the pixels from a freshly
 * opened stream.
 */
package mirirex.newspaper.photo.editor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave the longer side at
        // least the screen's longer side. For a 4000 px image on a 1920 px screen, 4000/2=2000
        // passes and 4000/4=1000 fails, so the size is 2 and the image decodes at about 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2)
                >= Math.max(screen.widthPixels, screen.heightPixels)) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // Null here means the bytes did not decode as an image, so the caller gets an
            // IOException rather than a null bitmap.
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }
}
