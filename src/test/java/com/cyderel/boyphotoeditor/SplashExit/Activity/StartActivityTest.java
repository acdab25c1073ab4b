/*
 * Robolectric tests of the start-up flow. The launcher entry resolves to StartActivity, whose
 * start button opens MainsplshActivity and whose back key opens BackActivity. MainsplshActivity
 * asks for an image for a result as soon as it is set up. On RESULT_OK it decodes the returned
 * file into the static MainsplshActivity.photoBitmap and opens ImageEditingActivity; on
 * RESULT_CANCELED it finishes. Because photoBitmap is static and outlives each test, a test clears
 * it before checking that a pick set it.
 */
package com.cyderel.boyphotoeditor.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.cyderel.boyphotoeditor.Activity.ImageEditingActivity;
import com.cyderel.boyphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherStartsHomeAndStartOpensPicker() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so this check fails if another
        // activity becomes the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its layout exists and
        // btn_start can be clicked.
        StartActivity home = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // Nothing really starts under Robolectric; getNextStartedActivity pops the recorded intent
        // so its target class can be compared.
        assertEquals(MainsplshActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyOpensExitScreen() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotoOpensEditor() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "picked.png");
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Clearing the static field means the width check below can only pass if this pick filled
        // it.
        MainsplshActivity.photoBitmap = null;
        MainsplshActivity picker = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        // The picker's request for a result is recorded during setup(), so it can be read at once.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // receiveResult passes the fake result back to onActivityResult under the recorded
        // request's code.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(4, MainsplshActivity.photoBitmap.getWidth());
        assertEquals(ImageEditingActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingPickedCloses() {
        MainsplshActivity picker = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        // A cancelled pick with null data must finish the picker rather than fail on the missing
        // Uri.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
    }
}
