/*
 * Runs without a layout. With the ToHome extra it only forwards to StartActivity. Otherwise it
 * opens the system picker, decodes the chosen image into the static photoBitmap and starts
 * ImageEditingActivity. It finishes itself in every case.
 */
package com.cyderel.boyphotoeditor.SplashExit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.cyderel.boyphotoeditor.Activity.ImageEditingActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the system for a photo and opens the editor with it
 */
public class MainsplshActivity extends Activity {

    private static final int PICK_IMAGE = 1;
    /**
     * Static, so the picked image outlives this activity, which finishes right after starting the
     * editor; it holds the last picked image until another pick replaces it.
     */
    public static Bitmap photoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("ToHome", false)) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                photoBitmap = BitmapFactory.decodeStream(in);
                in.close();
                startActivity(new Intent(this, ImageEditingActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also reached on cancel or failure, so an aborted pick just closes this screen.
        finish();
    }
}
