package com.cyderel.boyphotoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A text item on the canvas: its rendered text, moved, selected and deleted like a sticker
 */
public class EditableTextView extends StickerView {
    public EditableTextView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = new BitmapDrawable(getResources(), bitmap);
        invalidate();
    }
}
