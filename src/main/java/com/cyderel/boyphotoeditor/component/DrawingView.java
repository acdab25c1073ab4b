// SKELETON: to be replaced by the real class
package com.cyderel.boyphotoeditor.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.cyderel.boyphotoeditor.Activity.ImageEditingActivity;

public class DrawingView extends View {
    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ImageEditingActivity.OnDeselectListener listener) {
    }

    public void setPaintColor(int color) {
    }

    public void setPaintStrokeWidth(int width) {
    }

    public void undo() {
    }

    public void redo() {
    }

    public Bitmap getBitmap() {
        return null;
    }
}
