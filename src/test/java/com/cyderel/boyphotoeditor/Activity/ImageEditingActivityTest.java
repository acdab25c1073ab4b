/*
 * Robolectric tests for ImageEditingActivity with native graphics, so bitmaps hold real pixels.
 * Before each test, a 40 by 30 red bitmap is placed in MainsplshActivity.photoBitmap and the
 * editor is built around it. The tests cover the effects row and its filters, saving without
 * margins, back and the banner with no store app, and cropping an all-white bitmap.
 */
package com.cyderel.boyphotoeditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyderel.boyphotoeditor.R;
import com.cyderel.boyphotoeditor.SplashExit.Activity.MainsplshActivity;

import app.photo.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    private ImageEditingActivity editor;
    private ImageView photo;

    @Before
    public void openEditor() {
        // Must be set before buildActivity, since the editor shows this exact bitmap; the first
        // test checks for the same instance.
        MainsplshActivity.photoBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        MainsplshActivity.photoBitmap.eraseColor(Color.RED);
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        photo = editor.findViewById(R.id.selectedimage);
    }

    /**
     * A down, one move and an up at y = 5 inside the row. Equal start and end points make a tap.
     */
    private void drag(View row, float fromX, float toX) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    @Test
    public void effectTabShowsRowWhoseTapsApplyFilters() {
        assertSame(MainsplshActivity.photoBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        ViewGroup row = editor.findViewById(R.id.effectlist);
        assertEquals(View.GONE, row.getVisibility());
        editor.findViewById(R.id.ll_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.getVisibility());
        // The second child's left edge is one item's width plus any spacing, measured from the
        // first child at 0.
        int itemWidth = row.getChildAt(1).getLeft();
        // Dragging left by one item width scrolls the second item to the row's left edge.
        drag(row, 200, 200 - itemWidth);
        drag(row, 5, 5); // a tap on the second item, scrolled to the left edge
        ColorMatrix applied = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(applied);
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        // Saturation 0 is the grayscale matrix; entries may differ by up to 0.001.
        assertArrayEquals(gray.getArray(), applied.getArray(), 0.001f);
        // Dragging right by one item width scrolls back, so the tap at x = 5 lands on the first
        // item, which clears the filter.
        drag(row, 100, 100 + itemWidth);
        drag(row, 5, 5);
        assertNull(photo.getColorFilter());
        // The tab toggles: a second click hides the row.
        editor.findViewById(R.id.ll_effect).performClick();
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void saveWritesPhotoWithoutMarginsAndOpensShare() {
        editor.findViewById(R.id.iv_save).performClick();
        File saved = new File(AppConstants.currentPath);
        // The image is saved in the folder named appName under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConstants.appName), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image matches the photo view's size, and red at two opposite corners shows no
        // border around the photo.
        assertEquals(photo.getWidth(), image.getWidth());
        assertEquals(photo.getHeight(), image.getHeight());
        assertEquals(Color.RED, image.getPixel(0, 0));
        assertEquals(Color.RED, image.getPixel(image.getWidth() - 1, image.getHeight() - 1));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // Saving then starts ShareActivity.
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensPickerAndBannerWithoutStoreToasts() {
        // With this on, Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves, so the store link fails and the editor shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        editor.findViewById(R.id.banner_gif).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.iv_back).performClick();
        assertEquals(MainsplshActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Back starts the picker and also finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cropKeepsAllWhiteBitmap() {
        Bitmap white = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // All rows are white, so top reaches the height and the same instance comes back.
        assertSame(white, AppConstants.cropWhiteBorders(white));
    }
}
