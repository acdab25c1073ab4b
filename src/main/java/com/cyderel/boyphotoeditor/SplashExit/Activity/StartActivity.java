/*
 * Home screen. The Start button opens MainsplshActivity to pick a photo, and a grid lists the
 * files in the app's folder on external storage. The list is rebuilt in onResume, so files saved
 * while another screen was in front show up when the user comes back. The list is kept in
 * AppConstants.savedImagePaths, where other screens share it.
 */
package com.cyderel.boyphotoeditor.SplashExit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.cyderel.boyphotoeditor.R;

import app.gallery.GalleryAdapter;
import app.photo.AppConstants;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * The home screen: Start and the saved creations
 */
public class StartActivity extends Activity {

    GridView galleryGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        galleryGrid = (GridView) findViewById(R.id.gvGallery);
        Button startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MainsplshActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSavedImages();
    }

    /** Lists the images saved under the app's folder, newest first, and shows them. */
    private void loadSavedImages() {
        AppConstants.savedImagePaths.clear();
        // listFiles gives null when the folder does not exist or cannot be read; the grid then
        // gets an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstants.appName).listFiles();
        if (files != null) {
            // File compares path names lexicographically, so the reverse order puts name_2.png
            // before name_1.png.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // Subfolders are skipped.
                if (file.isFile()) {
                    AppConstants.savedImagePaths.add(file.getAbsolutePath());
                }
            }
        }
        galleryGrid.setAdapter(new GalleryAdapter(this, AppConstants.savedImagePaths));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
