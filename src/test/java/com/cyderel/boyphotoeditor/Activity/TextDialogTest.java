/*
 * Robolectric tests for the text dialog of ImageEditingActivity with native graphics. Each test
 * builds the editor over an 8 by 8 photo, taps the text tool, and keeps the opened dialog and its
 * EditText. The tests cover the done button with and without text, every font and a colour, back
 * closing only the dialog, and the gravity button's cycle.
 */
package com.cyderel.boyphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.cyderel.boyphotoeditor.R;
import com.cyderel.boyphotoeditor.SplashExit.Activity.MainsplshActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDialogTest {
    private ImageEditingActivity activity;
    private Dialog dialog;
    private EditText editor;

    @Before
    public void setUp() {
        MainsplshActivity.photoBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The static bitmap is reset so a value left by another test cannot satisfy the checks
        // below.
        ImageEditingActivity.cachedBitmap = null;
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        activity.findViewById(R.id.text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        editor = dialog.findViewById(R.id.edittext);
    }

    @Test
    public void doneAddsTheStyledText() {
        // Done with empty text must leave the canvas, the active text and the dialog unchanged.
        int children = activity.canvasFrame.getChildCount();
        dialog.findViewById(R.id.iv_done).performClick();
        assertEquals(children, activity.canvasFrame.getChildCount());
        assertNull(activity.activeTextView);
        assertTrue(dialog.isShowing());

        editor.setText("Hi");
        GridView fonts = dialog.findViewById(R.id.gvfontlist);
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the looper lets the font grid lay out one sample view per font.
        assertEquals(13, fonts.getChildCount()); // a sample of each font
        for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
            // Clicking each position makes every font asset load; the last one stays selected.
            fonts.performItemClick(null, i, i); // each font asset loads
        }
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 0, 0);
        dialog.findViewById(R.id.iv_done).performClick();
        assertFalse(dialog.isShowing());
        // The new sticker is appended after the existing children and becomes the active text.
        assertSame(activity.activeTextView, activity.canvasFrame.getChildAt(children));
        assertTrue(activity.pendingViews.contains(activity.activeTextView));
        Bitmap text = ImageEditingActivity.cachedBitmap;
        boolean red = false;
        // Scans the bitmap's middle row for at least one red pixel.
        for (int x = 0; x < text.getWidth(); x++) {
            red |= text.getPixel(x, text.getHeight() / 2) == Color.RED;
        }
        assertTrue(red);
    }

    @Test
    public void backClosesOnlyTheDialog() {
        // A full down and up of the back key closes the dialog while the activity keeps running.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gravityCycles() {
        int[] expected = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        for (int g : expected) {
            dialog.findViewById(R.id.iv_gravity).performClick();
            // The mask drops the vertical bits, so three clicks yield right, left, then centre.
            assertEquals(g, editor.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }
}
