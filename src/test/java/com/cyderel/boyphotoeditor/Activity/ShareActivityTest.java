/*
 * Robolectric tests for ShareActivity. Before each test, a 7 by 5 PNG is written to external
 * storage and its path is set in AppConstants.currentPath, then the activity is built. The tests
 * cover the Glide-loaded preview, the rating dialog shown on open, the share chooser with a
 * FileProvider Uri, the WhatsApp toast, navigation home and back, and both rating outcomes.
 */
package com.cyderel.boyphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyderel.boyphotoeditor.R;
import com.cyderel.boyphotoeditor.SplashExit.Activity.MainsplshActivity;
import com.cyderel.boyphotoeditor.SplashExit.Activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.photo.AppConstants;
import rating.RatingDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private ShareActivity activity;
    private File file;

    @Before
    public void setUp() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        file = new File(dir, "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path must be set before the activity is built, since the activity shows this file.
        AppConstants.currentPath = file.getPath();
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private RatingDialog dialog() {
        // The latest dialog is the rating dialog that ShareActivity opens.
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsImageAndRatingDialog() throws InterruptedException {
        ImageView image = activity.findViewById(R.id.finalimg);
        // Glide decodes on its own threads and sets the image on the main thread
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the saved 7 x 5 image, fitted to the view's width
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(image.getWidth(), shown.getWidth());
        // The 7 by 5 ratio is kept: a view 700 wide would give a bitmap 500 high.
        assertEquals(Math.round(image.getWidth() * 5 / 7f), shown.getHeight());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void shares() {
        activity.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected Uri comes from FileProvider itself, with the same authority, for the same
        // file.
        assertEquals(FileProvider.getUriForFile(activity, "com.cyderel.boyphotoeditor.fileprovider", file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With this on, the WhatsApp intent resolves nowhere, so nothing is recorded as started
        // and a toast appears.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAndBack() {
        activity.findViewById(R.id.home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly these two, which start a fresh task in place of the current
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
        // The home intent is replayed into a real splash screen, which must start StartActivity
        // once and finish.
        MainsplshActivity splash = Robolectric.buildActivity(MainsplshActivity.class, home).setup().get();
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // A second ShareActivity is built because the first is already finishing.
        Activity other = Robolectric.buildActivity(ShareActivity.class).setup().get();
        other.findViewById(R.id.ic_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void highRatingOpensStore() {
        ((RatingBar) dialog().findViewById(R.id.rating_bar)).setRating(4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.cyderel.boyphotoeditor", store.getDataString());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void lowRatingAsksFeedback() {
        // A one-element array lets the anonymous listener hand back the feedback.
        final String[] sent = new String[1];
        // With threshold 3, a rating of 2 leads to the feedback form rather than the store.
        RatingDialog form = new RatingDialog.Builder(activity).threshold(3).ratingBarColor(R.color.colorPrimary)
                .onFormSubmit(new RatingDialog.Builder.FormSubmitListener() {
                    @Override
                    public void onSubmit(String feedback) {
                        sent[0] = feedback;
                    }
                }).build();
        form.show();
        ((RatingBar) form.findViewById(R.id.rating_bar)).setRating(2);
        form.findViewById(R.id.rating_submit).performClick();
        // Submitting with empty feedback calls nothing and leaves the form open.
        assertNull(sent[0]);
        assertTrue(form.isShowing());
        ((TextView) form.findViewById(R.id.rating_feedback)).setText("More stickers");
        form.findViewById(R.id.rating_submit).performClick();
        // With text entered, the feedback is delivered and the form closes.
        assertEquals("More stickers", sent[0]);
        assertFalse(form.isShowing());
    }
}
