/*
 * On the first touch, swaps the fit-centred display for a matrix copied from the current image
 * matrix. Each later move adds the shift of the finger midpoint as a translation and the ratio of
 * finger spans as a scale about that midpoint.
 */
package mirirex.newspaper.photo.editor.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that one finger drags and two fingers pinch-zoom, from its centred start.
 */
public class NewTouchImageView extends ImageView {

    Matrix matrix = new Matrix();
    /**
     * Midpoint, span and pointer index from the previous event, used as the base for the next
     * move.
     */
    float lastX, lastY, lastSpan;
    int lastSecond;

    public NewTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Gives 0 for one finger and 1 for two or more, so only the first two pointers count. With
        // one finger, x and y are that finger's position and span is 0.
        int second = Math.min(event.getPointerCount(), 2) - 1;
        float x = (event.getX(0) + event.getX(second)) / 2, y = (event.getY(0) + event.getY(second)) / 2;
        float span = (float) Math.hypot(event.getX(0) - event.getX(second), event.getY(0) - event.getY(second));
        // A move counts only with the fingers of the last event, so the photo does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && second == lastSecond) {
            matrix.postTranslate(x - lastX, y - lastY);
            // A span of 0 means one finger, so this skips scaling for drags and avoids dividing by
            // zero. A span going from 200 to 300 scales by 1.5.
            if (lastSpan > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastSecond = second;
        // Consuming every event keeps the later move events coming to this view.
        return true;
    }
}
