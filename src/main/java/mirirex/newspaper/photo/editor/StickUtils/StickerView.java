/*
 * Wraps a content view in a FrameLayout with a delete control at the top-left and a resize control
 * at the bottom-right. Both controls sit half over the content's margin. Dragging the sticker and
 * dragging the resize control both go through drag(), which works in raw screen coordinates and
 * keeps the last touch in shared fields. Lifting the finger shows the border and controls again,
 * and setControlItemsHidden() hides them.
 */
package mirirex.newspaper.photo.editor.StickUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mirirex.newspaper.photo.editor.R;

/**
 * A content view with a border, delete and resize controls. It moves by translation; being
 * centred, a resize shifts it by half the change.
 */
public class StickerView extends FrameLayout {

    View content;
    GradientDrawable border = new GradientDrawable();
    ImageView deleteControl;
    ImageView resizeControl;
    int controlSize;
    float lastX, lastY;

    public StickerView(Context context, View content) {
        super(context);
        this.content = content;
        controlSize = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins of half a control leave room for the corner controls to sit over the content's
        // edge.
        inner.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(content, inner);
        border.setStroke(3, 0xFF1976D2);
        deleteControl = addControl(R.drawable.ic_sticker_delete, Gravity.TOP | Gravity.START);
        resizeControl = addControl(R.drawable.ic_sticker_resize, Gravity.BOTTOM | Gravity.END);

        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event, true);
            }
        });
    }

    private ImageView addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag(event, false);
    }

    boolean drag(MotionEvent event, boolean resize) {
        // Raw coordinates are used because the view itself moves during the drag, which would
        // shift view-relative ones.
        float x = event.getRawX(), y = event.getRawY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (resize) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // The size grows by the finger's movement and never drops below three control
                // widths, which keeps the two controls apart.
                int width = Math.max(params.width + Math.round(x - lastX), 3 * controlSize);
                int height = Math.max(params.height + Math.round(y - lastY), 3 * controlSize);
                // The parent centres the view, so growing it by 40 px would pull its left edge 20
                // px left. Shifting by half the change keeps the top-left corner where it was.
                setTranslationX(getTranslationX() + (width - params.width) / 2f);
                setTranslationY(getTranslationY() + (height - params.height) / 2f);
                params.width = width;
                params.height = height;
                setLayoutParams(params);
            } else {
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            setControlsVisibility(VISIBLE);
        }
        lastX = x;
        lastY = y;
        // Returning true keeps the gesture's later events coming here.
        return true;
    }

    public void setControlItemsHidden() {
        setControlsVisibility(INVISIBLE);
    }

    void setControlsVisibility(int visibility) {
        content.setBackground(visibility == VISIBLE ? border : null);
        deleteControl.setVisibility(visibility);
        resizeControl.setVisibility(visibility);
    }
}
