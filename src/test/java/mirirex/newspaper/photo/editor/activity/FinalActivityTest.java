/*
 * Robolectric tests of FinalActivity's save, share and wallpaper buttons. The open helper puts a
 * bitmap in ImageUtils.sharedBitmap before building the activity, since FinalActivity shows that
 * static field. A save is checked through the folder ImageActionHelper resolves for the save
 * folder name, and through CreationActivity listing what was saved.
 */
package mirirex.newspaper.photo.editor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.standlib.imagetasklib.helper.ImageActionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.utils.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    /**
     * Uses the same name as EditResources.saveFolderName.
     */
    File folder = ImageActionHelper.picturesFolder("Newspaper Photo");

    static FinalActivity open(Bitmap bitmap) {
        ImageUtils.sharedBitmap = bitmap;
        return Robolectric.buildActivity(FinalActivity.class).setup().get();
    }

    @Test
    public void saveWritesAJpegThatCreationsShows() {
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Before any save, the creations screen shows its message view.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.text_message).getVisibility());
        open(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)).findViewById(R.id.btn_save).performClick();
        File saved = folder.listFiles()[0];
        // A width of 60 shows that the shared bitmap itself was written and can be read back as an
        // image.
        assertEquals(60, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getPath()));
        creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // A freshly built creations screen lists the one saved file.
        assertEquals(1, ((ViewGroup) creations.findViewById(R.id.layout_list)).getChildCount());
    }

    @Test
    public void shareOffersAReadableImageAndWallpaperIsSet() throws Exception {
        FinalActivity done = open(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        done.findViewById(R.id.btn_share).performClick();
        // The started activity is a chooser, and its EXTRA_INTENT holds the send intent carrying
        // the image URI.
        Intent send = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the URI through the content resolver and getting height 40 proves other apps are
        // given a readable copy.
        assertEquals(40, BitmapFactory.decodeStream(done.getContentResolver().openInputStream(uri)).getHeight());
        done.findViewById(R.id.btn_setwallpaper).performClick();
        // The system wallpaper must be the 60 px wide shared bitmap.
        assertEquals(60, shadowOf(WallpaperManager.getInstance(done)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void noImageShowsTheErrorAndSavesNothing() {
        // With no shared bitmap, saving must only show the error.
        open(null).findViewById(R.id.btn_save).performClick();
        assertEquals("Image not found", ShadowToast.getTextOfLatestToast());
        // listFiles gives null when the folder does not exist, so not even the folder was created.
        assertNull(folder.listFiles());
    }
}
