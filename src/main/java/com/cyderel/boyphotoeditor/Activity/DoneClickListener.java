/*
 * Turns the text typed in the text dialog into a movable sticker on the canvas. The dialog's text,
 * the activity's typeface and colour, and the editor's gravity are copied onto an offscreen
 * TextView. That view is rendered to a bitmap and trimmed of transparent edges. The result is
 * wrapped in an EditableTextView, added to canvasFrame, recorded in pendingViews and made the
 * active text. Only then does the dialog close. When the trimmed bitmap is null, nothing is added
 * and the dialog stays open.
 */
package com.cyderel.boyphotoeditor.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyderel.boyphotoeditor.view.EditableTextView;
import com.cyderel.boyphotoeditor.view.StickerView;

/**
 * Done in the text dialog: renders the styled text and puts it on the canvas
 */
class DoneClickListener implements View.OnClickListener {
    private final ImageEditingActivity activity;
    private final TextView textView;

    DoneClickListener(ImageEditingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.setText(activity.textEditor.getText().toString());
        textView.setTypeface(activity.currentTypeface);
        textView.setTextColor(activity.textColor);
        textView.setGravity(activity.textEditor.getGravity());
        Bitmap bitmap = activity.trimTransparentBorders(ImageEditingActivity.viewToBitmap(textView));
        // Returning before dismiss keeps the dialog open, so empty text adds nothing and the user
        // can keep typing.
        if (bitmap == null) {
            return; // no text
        }
        // Holds the latest rendered text bitmap; TextDialogTest reads it to check the colour.
        ImageEditingActivity.cachedBitmap = bitmap;
        final EditableTextView textSticker = new EditableTextView(activity);
        textSticker.setImageBitmap(bitmap);
        textSticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                // The sticker is dropped from both pendingViews and the frame, so it is neither
                // drawn nor kept.
                DoneClickListener.this.activity.pendingViews.remove(textSticker);
                DoneClickListener.this.activity.canvasFrame.removeView(textSticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                // Edit mode is cleared on the previously active text before this sticker takes its
                // place.
                DoneClickListener.this.activity.activeTextView.setInEdit(false);
                DoneClickListener.this.activity.setActiveTextView(textSticker);
            }

            @Override
            public void onBringToFront(StickerView sticker) {
            }
        });
        // MATCH_PARENT makes the sticker span the whole canvas frame.
        activity.canvasFrame.addView(textSticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.pendingViews.add(textSticker);
        activity.setActiveTextView(textSticker);
        // Dismissing comes last, after the sticker is added, tracked and active.
        activity.textDialog.dismiss();
    }
}
