/*
 * Keeps the finger strokes drawn over the photo as paths, each with its own paint. A down touch
 * starts a stroke, and moves and the up touch extend it with straight segments; onDraw paints the
 * list in order. Undo moves the last stroke to a second list and redo moves it back, while a new
 * stroke empties that list. getBitmap renders the same strokes off screen.
 */
package com.cyderel.boyphotoeditor.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyderel.boyphotoeditor.Activity.ImageEditingActivity;

import java.util.ArrayList;

/**
 * Finger drawing over the photo: each stroke is a path with its own paint, with undo and redo.
 */
public class DrawingView extends View {
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Used as a stack: redo takes back the stroke undone last.
     */
    private final ArrayList<Stroke> undoneStrokes = new ArrayList<>();
    private Stroke currentStroke;
    /**
     * Read only when a stroke starts, so later colour or width changes leave earlier strokes as
     * they were. Until set, the colour is 0 (fully transparent) and width 0 draws one-pixel
     * hairlines.
     */
    private int paintColor;
    private int strokeWidth;
    private ImageEditingActivity.OnDeselectListener listener;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ImageEditingActivity.OnDeselectListener listener) {
        this.listener = listener;
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    public void setPaintStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undoneStrokes.isEmpty()) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            invalidate();
        }
    }

    /** The strokes drawn so far, as a bitmap of the view's size. */
    public Bitmap getBitmap() {
        // The bitmap is transparent, view-sized and holds only the strokes, since onDraw draws no
        // background. The view must already be laid out, because createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        onDraw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener must be set before the first touch; it is told at the start of each
                // stroke.
                listener.onDeselect();
                currentStroke = new Stroke(paintColor, strokeWidth);
                currentStroke.path.moveTo(x, y);
                strokes.add(currentStroke);
                undoneStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                currentStroke.path.lineTo(x, y);
                break;
            // Other actions, such as cancel or a second finger, are declined and cause no redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(int color, int width) {
            paint.setColor(color);
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }
}
