// SKELETON: to be replaced by the real class
package com.cyderel.boyphotoeditor.view;

import android.content.Context;

public class EditableTextView extends StickerView {
    public EditableTextView(Context context) {
        super(context);
    }
}
