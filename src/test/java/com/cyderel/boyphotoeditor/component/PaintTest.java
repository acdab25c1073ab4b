/*
 * Checks the paint tools of ImageEditingActivity against a DrawingView. Native graphics mode makes
 * pixels read back as really drawn. Each test builds the editor only after the static photoBitmap
 * holds an 8x8 bitmap. The helpers share one sequence: click() presses a control and drains the
 * main looper, stroke() draws a horizontal line from x=20 to x=200 at a given row, and pixel()
 * samples column 100 inside that span. The colour dialog is a framework DialogFragment found
 * through getFragmentManager. The stroke dialog is an androidx one found through
 * getSupportFragmentManager.
 */
package com.cyderel.boyphotoeditor.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.cyderel.boyphotoeditor.Activity.ImageEditingActivity;
import com.cyderel.boyphotoeditor.R;
import com.cyderel.boyphotoeditor.SplashExit.Activity.MainsplshActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest {
    private ImageEditingActivity activity;
    private DrawingView view;

    @Before
    public void setUp() {
        // Must be set before buildActivity, because the editor is created straight after.
        MainsplshActivity.photoBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        view = activity.findViewById(R.id.main_drawing_view);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted to the main thread, such as showing a dialog fragment,
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stroke(float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN lands at x=20, and MOVE and UP land at x=200, so the sampled column 100 lies on
            // the drawn segment.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 20 : 200, y, 0));
        }
    }

    private int pixel(int y) {
        // Reads the view's own bitmap, so the result reflects what DrawingView drew.
        return view.getBitmap().getPixel(100, y);
    }

    @Test
    public void paintTabTogglesOptions() {
        // The same tab shows the options on the first click and hides them on the second.
        click(R.id.ll_paint);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearlayout1).getVisibility());
        click(R.id.ll_paint);
        assertEquals(View.GONE, activity.findViewById(R.id.linearlayout1).getVisibility());
    }

    @Test
    public void pickedColourDrawsAndUndoRedoOnTheirButtons() {
        click(R.id.main_fill_iv);
        // Swatch position 2 is expected to give 0xFFF44336, the value the pixel checks below
        // compare against.
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ColorPickerDialog");
        ((GridView) shadowOf((AlertDialog) picker.getDialog()).getView()).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a swatch must dismiss and remove the dialog fragment.
        assertNull(activity.getFragmentManager().findFragmentByTag("ColorPickerDialog"));
        stroke(100);
        assertEquals(0xFFF44336, pixel(100));
        click(R.id.main_undo_iv);
        // After undo the pixel is 0, fully transparent, so the stroke is gone.
        assertEquals(0, pixel(100));
        click(R.id.main_redo_iv);
        assertEquals(0xFFF44336, pixel(100));
        // a new stroke after undo: nothing left to redo
        click(R.id.main_undo_iv);
        stroke(200);
        // This redo has nothing to restore, so row 100 stays clear while the new stroke at row 200
        // stays.
        click(R.id.main_redo_iv);
        assertEquals(0, pixel(100));
        assertEquals(0xFFF44336, pixel(200));
    }

    @Test
    public void strokeDialogOkSetsWidth() {
        click(R.id.main_stroke_iv);
        AlertDialog dialog = (AlertDialog) ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("StrokeSelectorDialog")).getDialog();
        SeekBar bar = (SeekBar) shadowOf(dialog).getView();
        // The dialog opens with a width of 10.
        assertEquals(10, bar.getProgress());
        bar.setProgress(40);
        // The new width of 40 only reaches the view once OK is pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour is set directly so the check does not depend on the default paint colour.
        view.setPaintColor(Color.BLACK);
        stroke(100);
        // Row 115 is 15 px below the line at y=100. A width of 40 reaches 20 px each side and
        // covers it, while the starting width of 10 reaches only 5 px.
        assertEquals(Color.BLACK, pixel(115));
    }

    @Test
    public void strokeAndColourDialogsCloseWhenTheScreenIsRecreated() {
        // A controller of its own is kept because recreate() needs it.
        ActivityController<ImageEditingActivity> controller = Robolectric.buildActivity(ImageEditingActivity.class).setup();
        controller.get().findViewById(R.id.main_stroke_iv).performClick();
        controller.get().findViewById(R.id.main_fill_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating must not bring either open dialog back.
        ImageEditingActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recreated.getSupportFragmentManager().findFragmentByTag("StrokeSelectorDialog"));
        assertNull(recreated.getFragmentManager().findFragmentByTag("ColorPickerDialog"));
    }

    @Test
    public void permission112SharesDrawingOrToasts() throws Exception {
        // Request code 112 with a grant result of 0 (PERMISSION_GRANTED) should open a share
        // chooser.
        activity.onRequestPermissionsResult(112, new String[0], new int[]{0});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri decodes to an image as wide as the view, so the whole drawing is shared.
        assertEquals(view.getWidth(), BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri)).getWidth());
        // A result of -1 (PERMISSION_DENIED) should only show a toast.
        activity.onRequestPermissionsResult(112, new String[0], new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        // The chooser was already popped above, so null here shows the denial started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
