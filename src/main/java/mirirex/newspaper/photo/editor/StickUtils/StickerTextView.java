/*
 * A sticker whose content is a centred TextView with uniform auto-size, so the text scales to fit
 * the box. Its paint shader comes from applyShader(), which prefers a horizontal gradient over the
 * chosen colour pair and falls back to a tiled pattern bitmap. Each setter that changes either
 * source, and every size change, applies the shader again.
 */
package mirirex.newspaper.photo.editor.StickUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import mirirex.newspaper.photo.editor.utils.EditResources;

/**
 * Text filling its box, painted by a pattern or a colour pair; the pair wins.
 */
public class StickerTextView extends StickerView {

    TextView textView;
    Shader pattern;
    int[] colorCombination;

    public StickerTextView(Context context) {
        super(context, new TextView(context));
        textView = (TextView) content;
        textView.setGravity(Gravity.CENTER);
        textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * A disabled call leaves any earlier pattern in place; patternPos indexes
     * EditResources.textPatterns.
     */
    public void setshader(int patternPos, boolean enabled) {
        if (enabled) {
            pattern = new BitmapShader(BitmapFactory.decodeResource(getResources(), EditResources.textPatterns[patternPos]),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            applyShader();
        }
    }

    public void setColorCombinationShaderAddText(int pos, boolean enabled) {
        if (enabled) {
            colorCombination = EditResources.colorCombinations[pos];
            applyShader();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyShader();
    }

    void applyShader() {
        // The gradient spans the view's width, so it needs a measured width. Before layout the
        // pattern, or null, is used, and onSizeChanged() applies the gradient later.
        textView.getPaint().setShader(colorCombination != null && getWidth() > 0
                ? new LinearGradient(0, 0, getWidth(), 0, colorCombination, null, Shader.TileMode.CLAMP) : pattern);
        textView.invalidate();
    }
}
