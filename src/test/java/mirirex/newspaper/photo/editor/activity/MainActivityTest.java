/*
 * Robolectric tests of the start screen and the flows it starts. Each test gets a freshly set-up
 * MainActivity and its shadow, clicks buttons, then hands permission answers and activity results
 * back by hand. Photos come from halfRedHalfBlue. The back and touch helpers here are also used by
 * EditActivityTest.
 */
package mirirex.newspaper.photo.editor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mirirex.newspaper.photo.editor.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller is kept so the camera test can recreate the activity.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    ShadowActivity shadow = shadowOf(main);

    // The README's start: the launcher's screen, written to a PNG.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsTheStartScreen() throws Exception {
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        // The package's launch intent must name MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, so the PNG lands in target under the directory the tests run from.
        File file = new File("target/start-screen.png").getAbsoluteFile();
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        System.out.println("Start screen: " + file);
        // All four start buttons must be visible.
        for (int id : new int[]{R.id.img_camera, R.id.img_gallery, R.id.img_creation, R.id.img_setting}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void buttonsOpenScreensAndSecondBackExits() {
        main.findViewById(R.id.img_creation).performClick();
        assertEquals(CreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.img_setting).performClick();
        // The settings screen is built from the intent MainActivity started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadow.getNextStartedActivity()).setup().get();
        back((Toolbar) settings.findViewById(R.id.list_toolbar));
        assertTrue(settings.isFinishing());

        // The first back press only shows a toast.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the next press counts as a first press again and must not finish. Only the
        // third press, made right after it, exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // A corner goes 40 and 20 photo pixels in (kept square), then far right.
    @Test
    public void galleryPickIsCroppedForTheEditor() throws Exception {
        main.findViewById(R.id.img_gallery).performClick();
        // The gallery click first asks for a permission, recorded under request code 200.
        assertEquals(200, shadow.getNextStartedActivityForResult().requestCode);
        // -1 is PERMISSION_DENIED, so nothing opens; 0 is PERMISSION_GRANTED, so the picker
        // starts.
        main.onRequestPermissionsResult(200, new String[1], new int[]{-1});
        assertNull(shadow.getNextStartedActivityForResult());
        main.onRequestPermissionsResult(200, new String[1], new int[]{0});
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // -1 is RESULT_OK; the picker returns the test PNG's URI.
        shadow.receiveResult(pick, -1, new Intent().setData(halfRedHalfBlue()));

        Intent request = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        View view = crop.findViewById(R.id.crop_image_view);
        // One photo pixel spans scale view pixels when the 200x100 photo is fitted into the view.
        // For a 400x400 view, min(2, 4) = 2.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        // With the photo centred, this is the view point of photo pixel (150, 100), the
        // bottom-right corner of a centred 100x100 square.
        float right = (view.getWidth() + 100 * scale) / 2, bottom = (view.getHeight() + 100 * scale) / 2;
        touch(view, right, bottom, right - 40 * scale, bottom - 20 * scale);
        touch(view, right - 60 * scale, bottom - 40 * scale, right + 1000, 0);
        ((Toolbar) crop.findViewById(R.id.crop_toolbar)).getMenu().performIdentifierAction(0, 0);
        Intent data = shadowOf(crop).getResultIntent();
        // Hands the crop activity's result back to MainActivity under the crop request.
        shadow.receiveResult(request, shadowOf(crop).getResultCode(), data);

        Bitmap cropped = BitmapFactory.decodeFile(CropImage.getActivityResult(data).getUri().getPath());
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        // The low byte is blue, so a value over 200 means the crop's top-left corner landed in the
        // blue right half.
        assertTrue((cropped.getPixel(0, 0) & 255) > 200);
        // After cropping, MainActivity opens the editor with the crop's file URI as FINAL_URI.
        assertTrue(shadow.getNextStartedActivity().getStringExtra("FINAL_URI").startsWith("file:"));
    }

    @Test
    public void cameraWritesToANewMediaEntryThenCrops() {
        // Granting the camera permission first makes the click reach the camera-feature check.
        shadowOf(main.getApplication()).grantPermissions("android.permission.CAMERA");
        main.findViewById(R.id.img_camera).performClick();
        // Without a camera feature, only a toast starting with "Sorry!" appears.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry!"));
        shadowOf(main.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        main.findViewById(R.id.img_camera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        // The capture writes to a new content URI rather than to a file path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The result arrives in a new instance, so MainActivity must keep the output URI across
        // recreation.
        main = controller.recreate().get();
        // Request code 1 with RESULT_OK and no data, because the photo is already at the output
        // URI.
        main.onActivityResult(1, -1, null);
        assertEquals(output, shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra("CROP_IMAGE_SOURCE"));
    }

    @Test
    public void unreadablePhotoEndsInErrorToast() {
        // Cropping a missing file makes CropImageActivity return a failure, which MainActivity
        // must report as a toast.
        CropImage.activity(Uri.parse("file:///missing.jpg")).start(main);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        shadow.receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The toolbar's navigation button is an ImageButton child, so clicking every such child
     * presses back.
     */
    static void back(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * A one-finger down, move and up at zero time, in the view's own coordinates.
     */
    static void touch(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    // A 200x100 PNG, red on the left half, blue on the right.
    static Uri halfRedHalfBlue() throws Exception {
        int[] pixels = new int[200 * 100];
        for (int i = 0; i < pixels.length; i++) {
            // i % 200 is the column in row-major order, so columns 0 to 99 are red and 100 to 199
            // are blue.
            pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        }
        File file = File.createTempFile("photo", ".png");
        Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        // A file URI to a temporary PNG, which is new on every call.
        return Uri.fromFile(file);
    }
}
