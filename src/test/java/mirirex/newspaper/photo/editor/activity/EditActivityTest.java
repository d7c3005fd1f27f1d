/*
 * Robolectric tests of EditActivity opened on MainActivityTest's 200x100 PNG, red on the left and
 * blue on the right. JUnit builds a new instance per test, so each test starts from a fresh
 * activity whose photo has already been shown. The tests drive the toolbar, the row buttons, the
 * lists and the child activities, then check the shown pixel, the frame resource, the clip-art
 * views, and the bitmap handed to FinalActivity through ImageUtils.sharedBitmap.
 */
package mirirex.newspaper.photo.editor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.utils.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    EditActivity edit;
    ShadowActivity shadow;

    public EditActivityTest() throws Exception {
        Intent intent = new Intent().putExtra("FINAL_URI", MainActivityTest.halfRedHalfBlue().toString());
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadow = shadowOf(edit);
        // Idles the paused main looper up to 500 times with 10 ms sleeps, about five seconds in
        // all, until the photo's drawable is set. The sleeps give work on other threads time to
        // post back.
        for (int i = 0; i < 500 && edit.mainImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void photoShowsUnderFirstFrameAndRowsChangeTheFrame() {
        // Pixel (0,0) lies in the red left half, so red means the photo is shown unchanged.
        assertEquals(Color.RED, shownPixel());
        assertEquals(R.drawable.frame_1, shadowOf(edit.frameImage.getDrawable()).getCreatedFromResId());
        assertEquals("NEWSPAPER PHOTO", edit.toolbar.getTitle());
        // Opening the filter row and then the shape row must hide the filter list.
        edit.filterButton.performClick();
        edit.shapeButton.performClick();
        assertEquals(View.GONE, edit.filterList.getVisibility());
        // Lets the RecyclerView lay out its rows so that getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        edit.frameList.getChildAt(1).performClick();
        assertEquals(R.drawable.frame_2, shadowOf(edit.frameImage.getDrawable()).getCreatedFromResId());
        // Pressing the toolbar's navigation button must finish the editor.
        MainActivityTest.back(edit.toolbar);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void eachFilterStartsFromTheUnfilteredPhoto() {
        edit.filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 is Invert in EffectData, whose matrix sets each channel to 255 minus its value.
        View invert = edit.filterList.getChildAt(2);
        invert.performClick();
        // Inverting twice would give red back if effects stacked. Cyan, which is red inverted
        // once, shows that each filter starts from the unfiltered photo.
        invert.performClick();
        assertEquals(Color.CYAN, shownPixel());
        edit.filterList.getChildAt(0).performClick();
        // Row 0 is Grey, with luminance weights in every row: 0.2126 × 255 ≈ 54, which is 0x36 in
        // each channel.
        assertEquals(0xFF363636, shownPixel());
        // The source bitmap itself stays red, so filters work on copies.
        assertEquals(Color.RED, edit.sourceBitmap.getPixel(0, 0));
    }

    @Test
    public void clipArtMovesResizesHidesAndIsRemoved() {
        edit.smileyButton.performClick();
        SmileyActivity smiley = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        ((ViewGroup) smiley.findViewById(R.id.layout_categories)).getChildAt(2).performClick();
        ((ViewGroup) smiley.findViewById(R.id.layout_smileys)).getChildAt(1).performClick();
        // Hands SmileyActivity's result back to the editor as if it had returned from the started
        // activity.
        shadow.receiveResult(shadow.getNextStartedActivity(), shadowOf(smiley).getResultCode(), shadowOf(smiley).getResultIntent());

        // Children 0 and 1 exist before any sticker is added (after the delete the count is 2
        // again), so the new clip art is child 2. Its children are the image, the delete control
        // and the resize handle.
        ViewGroup clipArt = (ViewGroup) edit.canvasLayout.getChildAt(2);
        assertEquals(R.drawable.smiley_3_2, shadowOf(((ImageView) clipArt.getChildAt(0)).getDrawable()).getCreatedFromResId());
        View delete = clipArt.getChildAt(1);
        MainActivityTest.touch(clipArt, 10, 10, 40, 10);
        assertEquals(View.VISIBLE, delete.getVisibility());
        int width = clipArt.getLayoutParams().width;
        // Dragging the resize handle 20 px to the right widens the sticker by exactly 20 px.
        MainActivityTest.touch(clipArt.getChildAt(2), 0, 0, 20, 0);
        assertEquals(width + 20, clipArt.getLayoutParams().width);
        assertEquals(40f, clipArt.getTranslationX(), 0);
        // The hide menu action hides the delete control without removing it.
        edit.toolbar.getMenu().performIdentifierAction(R.id.btn_hide_main, 0);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(2, edit.canvasLayout.getChildCount());
    }

    @Test
    public void textStickerIsRenderedIntoTheFinalScreen() {
        edit.textButton.performClick();
        AddtextActivity addText = Robolectric.buildActivity(AddtextActivity.class).setup().get();
        ((EditText) addText.findViewById(R.id.edit_text)).setText("News");
        ((Spinner) addText.findViewById(R.id.spinner_color)).setSelection(2);
        ((CheckBox) addText.findViewById(R.id.check_pattern)).setChecked(true);
        addText.findViewById(R.id.btn_done_text).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), shadowOf(addText).getResultCode(), shadowOf(addText).getResultIntent());
        TextView text = (TextView) ((ViewGroup) edit.canvasLayout.getChildAt(2)).getChildAt(0);
        assertEquals("News", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);

        edit.toolbar.getMenu().performIdentifierAction(R.id.btn_done_main, 0);
        // The bitmap must be as tall as the canvas layout, so the whole canvas was rendered,
        // sticker included.
        assertEquals(edit.canvasLayout.getHeight(), ImageUtils.sharedBitmap.getHeight());
        // FinalActivity is built from the intent the editor started.
        FinalActivity done = Robolectric.buildActivity(FinalActivity.class, shadow.getNextStartedActivity()).setup().get();
        // FinalActivity must show that same shared bitmap.
        assertEquals(ImageUtils.sharedBitmap, ((BitmapDrawable) done.finalImage.getDrawable()).getBitmap());
    }

    /**
     * Top-left pixel of the bitmap currently shown in the main image.
     */
    int shownPixel() {
        return ((BitmapDrawable) edit.mainImage.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
