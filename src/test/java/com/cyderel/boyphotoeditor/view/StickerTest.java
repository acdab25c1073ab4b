/*
 * Tests the sticker picker and the StickerView overlays it adds to ImageEditingActivity, with
 * native graphics so rendered pixels can be read. setUp opens the picker through ll_sticker and
 * keeps its grid, so tab() can click a category and check its size and first drawable. add() opens
 * a fresh picker, picks item 0, expects the dialog closed and returns the newest child of the
 * framelayout. framed() renders a view and reports edit mode by looking for a pure red pixel.
 */
package com.cyderel.boyphotoeditor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyderel.boyphotoeditor.Activity.ImageEditingActivity;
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
public class StickerTest {
    private ImageEditingActivity activity;
    private Dialog dialog;
    private GridView grid;

    @Before
    public void setUp() {
        MainsplshActivity.photoBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        activity.findViewById(R.id.ll_sticker).performClick();
        // The sticker dialog is not a fragment, so it is fetched as the latest dialog shown.
        dialog = ShadowDialog.getLatestDialog();
        grid = dialog.findViewById(R.id.gridStickerList);
    }

    private void tab(int tabId, int count, int first) {
        dialog.findViewById(tabId).performClick();
        assertEquals(count, grid.getAdapter().getCount());
        // Grid items are drawable resource ids, compared directly with R.drawable values.
        assertEquals(first, grid.getAdapter().getItem(0));
    }

    private StickerView add() {
        activity.findViewById(R.id.ll_sticker).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((GridView) d.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        assertFalse(d.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup canvas = activity.findViewById(R.id.framelayout);
        // A new sticker is appended last, on top of the canvas's children.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static Bitmap drawn(View v) {
        // Bitmap.createBitmap throws on a zero size, so the view must already be laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    // in edit mode the image gets a frame and a red delete mark
    private static boolean framed(View v) {
        Bitmap b = drawn(v);
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int p : pixels) {
            // Only an exactly opaque red pixel, 0xFFFF0000, counts as the delete mark.
            if (p == Color.RED) {
                return true;
            }
        }
        return false;
    }

    private static boolean touch(View v, int action, float x, float y) {
        // The down time is 0 and the event time is now, with no meta state.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void tabsSwitchTheSet() {
        // Before any tab is clicked the grid shows 36 items, the same set c1 returns to.
        assertEquals(36, grid.getAdapter().getCount());
        tab(R.id.c2, 30, R.drawable.h1);
        tab(R.id.c3, 36, R.drawable.glass5);
        tab(R.id.c4, 39, R.drawable.cap_10);
        tab(R.id.c1, 36, R.drawable.beared1);
    }

    @Test
    public void stickersTakeEditModeMoveAndDelete() {
        // setUp's dialog is closed because add() opens its own.
        dialog.dismiss();
        StickerView first = add();
        assertTrue(framed(first));
        // An opaque centre pixel shows the sticker image itself was drawn, not just its frame.
        assertEquals(255, Color.alpha(drawn(first).getPixel(first.getWidth() / 2, first.getHeight() / 2)));
        StickerView second = add();
        // Adding a second sticker takes edit mode away from the first.
        assertFalse(framed(first));
        assertTrue(framed(second));

        float cx = first.getWidth() / 2f;
        float cy = first.getHeight() / 2f;
        // a touch on the earlier one selects it and brings it to the front
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, cx, cy));
        // Dragging by (60, 40) moves the sticker that far.
        touch(first, MotionEvent.ACTION_MOVE, cx + 60, cy + 40);
        touch(first, MotionEvent.ACTION_UP, cx + 60, cy + 40);
        ViewGroup canvas = (ViewGroup) first.getParent();
        // Last child means drawn in front of the others.
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));
        assertTrue(framed(first));
        assertFalse(framed(second));
        // moved: its old centre is outside it now and passes on
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, cx, cy));
        // the delete mark at the moved image's top-left corner (96 px placeholder)
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, cx + 60 - 48, cy + 40 - 48));
        // An index of -1 means the sticker was removed from the canvas.
        assertEquals(-1, canvas.indexOfChild(first));
        // Deleting one sticker leaves the other in place.
        assertSame(canvas, second.getParent());
    }
}
