/*
 * Draws a bitmap scaled to fit the view, puts a movable and resizable crop window over it, and
 * cuts the matching pixels out. All methods share two rectangles in view coordinates: image, where
 * the bitmap is drawn, and window, the selection, which touch handling keeps inside image.
 * resetWindow() rebuilds both when the bitmap, the ratio mode or the view size changes, and waits
 * until a bitmap and a laid-out size both exist. getCroppedImage() maps window back to bitmap
 * pixels by the inverse of the fit scale.
 */
package com.standlib.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A photo with a crop window: dragging inside moves it, a corner resizes it, always inside the
 * photo and square when the ratio is fixed. Guidelines.ON draws the rule-of-thirds lines.
 */
public class CropImageView extends View {

    public enum Guidelines {
        OFF, ON
    }

    private static final float MIN_SIZE = 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF image = new RectF();
    private final RectF window = new RectF();
    private Bitmap bitmap;
    private boolean guidelines;
    private boolean fixAspectRatio;
    // The dragged corner (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right), 4 the window.
    private int handle = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setGuidelines(boolean guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetWindow();
    }

    /**
     * The fit keeps the aspect ratio, so one scale serves both axes. A 2000-pixel-wide bitmap
     * drawn 500 wide gives scale 4, so a window starting 10 px right of image.left starts at
     * bitmap x 40. The min() caps stop rounding from reaching past the bitmap's edge.
     */
    public Bitmap getCroppedImage() {
        float scale = bitmap.getWidth() / image.width();
        int left = Math.round((window.left - image.left) * scale);
        int top = Math.round((window.top - image.top) * scale);
        int width = Math.min(Math.round(window.width() * scale), bitmap.getWidth() - left);
        int height = Math.min(Math.round(window.height() * scale), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        resetWindow();
    }

    // The window opens over the whole photo, or its largest centred square.
    private void resetWindow() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Fit-inside scale: a 1000x500 bitmap in a 400x400 view takes min(0.4, 0.8) = 0.4, giving
        // a 400x200 image with 100 px free above and below.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        window.set(image);
        if (fixAspectRatio) {
            float side = Math.min(w, h);
            // Only the longer side shrinks: with w 400 and h 200, 100 comes off each of left and
            // right.
            window.inset((w - side) / 2, (h - side) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        canvas.drawRect(window, paint);
        if (guidelines) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float reach = 24 * getResources().getDisplayMetrics().density;
            handle = window.contains(x, y) ? 4 : -1;
            // Corners are tested after the inside test, so a corner hit overrides a move; if the
            // reaches overlap, the highest-numbered corner wins.
            for (int i = 0; i < 4; i++) {
                if (Math.abs(x - cornerX(i)) < reach && Math.abs(y - cornerY(i)) < reach) {
                    handle = i;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && handle >= 0) {
            if (handle == 4) {
                // Each offset is clamped to the gap between the window and image edges, so a move
                // stops at the border with the size unchanged.
                window.offset(clamp(x - lastX, image.left - window.left, image.right - window.right),
                        clamp(y - lastY, image.top - window.top, image.bottom - window.bottom));
            } else {
                resize(x, y);
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void resize(float x, float y) {
        // The opposite corner, 3 - handle, is the anchor: dragging top-right (1) keeps bottom-left
        // (2) fixed.
        float fixedX = cornerX(3 - handle), fixedY = cornerY(3 - handle);
        // dir is +1 when the dragged corner lies right of or below the anchor. Sizes are clamped
        // between MIN_SIZE and the room left to the image edge. In square mode both sides take the
        // larger drag, capped by the smaller room.
        float dirX = handle % 2 == 0 ? -1 : 1, dirY = handle < 2 ? -1 : 1;
        float maxW = dirX > 0 ? image.right - fixedX : fixedX - image.left;
        float maxH = dirY > 0 ? image.bottom - fixedY : fixedY - image.top;
        float w = clamp((x - fixedX) * dirX, MIN_SIZE, maxW);
        float h = clamp((y - fixedY) * dirY, MIN_SIZE, maxH);
        if (fixAspectRatio) {
            w = h = Math.min(Math.max(w, h), Math.min(maxW, maxH));
        }
        window.set(Math.min(fixedX, fixedX + dirX * w), Math.min(fixedY, fixedY + dirY * h),
                Math.max(fixedX, fixedX + dirX * w), Math.max(fixedY, fixedY + dirY * h));
    }

    private float cornerX(int corner) {
        return corner % 2 == 0 ? window.left : window.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? window.top : window.bottom;
    }

    private static float clamp(float value, float low, float high) {
        return Math.min(Math.max(value, low), high);
    }
}
