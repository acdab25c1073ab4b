/*
 * Robolectric tests for the saved-images grid on StartActivity. open() writes two PNGs into the
 * app's folder in external storage. They differ only in width, 5 and 7, so a displayed or applied
 * bitmap's width shows which file it came from. It then builds StartActivity and lets its grid lay
 * out. The tests check the order, the full-screen dialog, sharing, setting the wallpaper, and
 * deletion with its confirmation.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyderel.boyphotoeditor.R;
import com.cyderel.boyphotoeditor.SplashExit.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.photo.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdapterTest {

    File older, newer;
    StartActivity home;
    GridView grid;

    /**
     * The files must exist before the activity is built, since the grid is filled from the folder
     * when it starts.
     */
    void open() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstants.appName);
        dir.mkdirs();
        older = save(dir, "20240101_100000.png", 5);
        newer = save(dir, "20250101_100000.png", 7);
        home = Robolectric.buildActivity(StartActivity.class).setup().get();
        grid = home.findViewById(R.id.gvGallery);
        // Draining the main looper lets the grid create and lay out its children, which getChildAt
        // needs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a transparent bitmap of the given width and height 3 as PNG; the width is the file's
     * marker.
     */
    static File save(File dir, String name, int width) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Taps the grid item at the position and returns the full-screen dialog. */
    Dialog tap(int position) {
        // The click goes to the item's image view, not through the grid's item click.
        grid.getChildAt(position).findViewById(R.id.imgIcon).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedImagesShowNewestFirstAndOpenFullScreen() throws Exception {
        open();
        assertEquals(2, grid.getChildCount());
        assertEquals(newer.getAbsolutePath(), AppConstants.savedImagePaths.get(0));
        // Position 1 holds the older file, so the dialog's bitmap must be 5 pixels wide.
        Dialog full = tap(1);
        assertTrue(full.isShowing());
        ImageView big = full.findViewById(R.id.imgDisplay);
        assertEquals(5, ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void shareSendsContentUriAndSetAsSetsWallpaper() throws Exception {
        open();
        tap(0).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and the image travels as its EXTRA_STREAM.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The content Uri maps external storage to the external_files root, followed by the app
        // folder and file name.
        assertEquals("content://com.cyderel.boyphotoeditor.fileprovider/external_files/BoyPhotoEditor/20250101_100000.png", uri.toString());
        tap(1).findViewById(R.id.imgSetAs).performClick();
        // The shadow WallpaperManager keeps the bitmap it was given; width 5 proves the older
        // image was used.
        assertEquals(5, shadowOf(WallpaperManager.getInstance(home)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenRemovesFileAndItem() throws Exception {
        open();
        tap(0).findViewById(R.id.imgDelete).performClick();
        // Answering no keeps both the file and the grid item.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_no).performClick();
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getCount());
        tap(0).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getCount());
        // After the newer file is deleted, the older one moves to the front of the shared path
        // list.
        assertEquals(older.getAbsolutePath(), AppConstants.savedImagePaths.get(0));
        // No toast appears while an image remains.
        assertNull(ShadowToast.getLatestToast());
        // Draining the looper lets the grid rebuild its children after the data change before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(0).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(older.exists());
        // Deleting the last image shows this toast.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }
}
