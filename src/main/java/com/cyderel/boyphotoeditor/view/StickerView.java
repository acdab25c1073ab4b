/*
 * Draws one drawable at its intrinsic size, placed at the view's centre plus the offset built up
 * by drags. The view covers its parent, so touches outside the image return false and reach the
 * views below. A down touch on the image selects and raises it. In edit mode a frame and a delete
 * mark are drawn, and a down touch on the mark calls onDelete instead.
 */
package com.cyderel.boyphotoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image over the whole canvas: centred at first, moved by drags, framed with a delete mark while in edit
 */
public class StickerView extends View {
    Drawable image;
    private StickerOperationListener listener;
    private boolean inEdit;
    /**
     * The offsets are the total drag in pixels; lastX and lastY hold the previous touch point, so
     * each move adds only its own delta.
     */
    private float offsetX, offsetY, lastX, lastY;
    private final Rect bounds = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markRadius;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        markRadius = 12 * density;
        paint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        image = getResources().getDrawable(resId, null);
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    // the image's place: the centre moved by the drags so far
    private void updateBounds() {
        // Example: a 1080 by 1080 view with a 200 by 100 image and no offsets gives left 440 and
        // top 490.
        int left = Math.round((getWidth() - image.getIntrinsicWidth()) / 2f + offsetX);
        int top = Math.round((getHeight() - image.getIntrinsicHeight()) / 2f + offsetY);
        bounds.set(left, top, left + image.getIntrinsicWidth(), top + image.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateBounds();
        image.setBounds(bounds);
        image.draw(canvas);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            // delete mark: a red circle with an X at the top-left corner
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(bounds.left, bounds.top, markRadius, paint);
            paint.setColor(Color.WHITE);
            float d = markRadius / 2;
            canvas.drawLine(bounds.left - d, bounds.top - d, bounds.left + d, bounds.top + d, paint);
            canvas.drawLine(bounds.left - d, bounds.top + d, bounds.left + d, bounds.top - d, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recomputed so the hit test matches the current size and offsets, not just the last
            // drawing.
            updateBounds();
            // The mark is a circle around the frame's top-left corner, so a touch just outside the
            // image can still delete. It is checked first and only in edit mode. The image and
            // listener must be set before touches arrive.
            if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= markRadius) {
                listener.onDelete();
                return true;
            }
            if (!bounds.contains((int) x, (int) y)) {
                return false; // not on the image: the views below get it
            }
            listener.onSelect(this);
            bringToFront();
            listener.onBringToFront(this);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += x - lastX;
            offsetY += y - lastY;
            invalidate();
        }
        // Also recorded on down, so the first move adds only the motion since the finger touched.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface StickerOperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }
}
