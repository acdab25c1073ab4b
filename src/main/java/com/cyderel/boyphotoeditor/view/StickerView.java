// SKELETON: to be replaced by the real class
package com.cyderel.boyphotoeditor.view;

import android.content.Context;
import android.view.View;

public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
    }

    public void setOperationListener(StickerOperationListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public interface StickerOperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }
}
