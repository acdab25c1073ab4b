/*
 * Runs the photo editing screen: the photo from MainsplshActivity.photoBitmap is shown in a frame
 * where the user can apply filters from a horizontal effect list, draw on a DrawingView, add
 * movable stickers picked from a dialog with category tabs, and compose styled text in a
 * full-screen dialog. Three tab layouts share a set of open/closed flags, so opening one panel
 * marks the other two closed. The active sticker and the active text view are kept in fields, and
 * tapping the frame or the drawing view, or saving, takes both out of edit mode. Saving renders
 * the whole frame into a bitmap, trims it through AppConstants and writes a PNG to external
 * storage; on success it opens ShareActivity and shows an interstitial ad if one has loaded.
 */
package com.cyderel.boyphotoeditor.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyderel.boyphotoeditor.R;
import com.cyderel.boyphotoeditor.SplashExit.Activity.MainsplshActivity;
import com.cyderel.boyphotoeditor.component.DrawingView;
import com.cyderel.boyphotoeditor.view.EditableTextView;
import com.cyderel.boyphotoeditor.view.HorizontalListView;
import com.cyderel.boyphotoeditor.view.StickerView;

import org.xdty.preference.colorpicker.ColorPickerDialog;
import org.xdty.preference.colorpicker.ColorPickerSwatch;

import bitmap.BitmapUriHelper;
import fonts.FontAdapter;
import app.gallery.EffectAdapter;
import app.gallery.StickerAdapter;
import com.bumptech.glide.Glide;
import app.photo.AppConstants;
import app.photo.PhotoFilters;
import stroke.StrokeSelectorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All editor state lives in instance fields that are shared by the listeners created in onCreate
 * and by the dialog builders, so a change to a field here is seen by every handler that reads it
 * later.
 */
public class ImageEditingActivity extends AppCompatActivity {
    /**
     * Hold the bitmap and canvas from the latest viewToBitmap call; each call replaces both, so a
     * caller that needs an earlier result must keep its own reference.
     */
    public static Bitmap viewBitmap;
    public static Canvas viewCanvas;
    public static Bitmap cachedBitmap;
    /**
     * Width and height in pixels of each swatch cell in the text color grid; it is set directly on
     * AbsListView.LayoutParams, so it is not scaled by screen density.
     */
    private static int paletteCellSize = 80;
    /**
     * Handed to the drawing view in onCreate; clears edit mode on whichever text view and sticker
     * are active, and tolerates either of them being null.
     */
    OnDeselectListener deselectListener = new OnDeselectListener() {
        @Override
        public void onDeselect() {
            if (ImageEditingActivity.this.activeTextView != null) {
                ImageEditingActivity.this.activeTextView.setInEdit(false);
            }
            if (ImageEditingActivity.this.activeOverlay != null) {
                ImageEditingActivity.this.activeOverlay.setInEdit(false);
            }
        }
    };
    /**
     * Asset file names loaded with Typeface.createFromAsset; the font grid's click position
     * indexes this array directly, so its order must match what FontAdapter shows, and the
     * upper-case extensions must match the asset names exactly because asset lookup is
     * case-sensitive.
     */
    String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font20.ttf"};
    ImageView backButton;
    Dialog textDialog;
    ImageView saveButton;
    FrameLayout canvasFrame;
    /**
     * Stickers currently on the frame; onDelete removes entries from here and from the frame
     * together, and onBringToFront moves an entry to the end.
     */
    ArrayList<View> stickerViews;
    /**
     * Drawable ids of the sticker category loaded last; each load method clears and refills this
     * list and the grid click handler reads position i from it, so the list has to match the
     * adapter currently set on the grid.
     */
    ArrayList<Integer> stickerResIds = new ArrayList<>();
    LinearLayout stickerTabLayout;
    LinearLayout optionsPanel;
    LinearLayout paintTabLayout;
    /**
     * The sticker currently in edit mode; null until the first sticker is added.
     */
    private StickerView activeOverlay;
    /**
     * These mirror the values pushed into drawingView by initPaintSettings and the picker dialogs;
     * paintColor and strokeWidth are also passed back to those dialogs when they open.
     */
    private int backgroundColor;

   private int strokeWidth;

    private int paintColor;

    private LinearLayout fontListLayout;
    private LinearLayout colorListLayout;

    ImageView colorButton;
    StickerAdapter stickerAdapter;
    ImageView textButton;

    ImageView doneButton, keyboardButton;

    ImageView fontStyleButton;

    /**
     * Text color applied to the editor and the preview; starts white and keeps the last picked
     * color across text dialogs.
     */
    int textColor = Color.WHITE;
    private ImageView gravityButton;
    private InterstitialAd interstitialAd;
    /**
     * Alignment cycle state for the text dialog: from 0 the next tap aligns right, from 1 left,
     * from 2 center; as a field, the place in the cycle carries over between dialogs.
     */
    private int textGravityMode = 0;
    /**
     * Shows the photo and is the target of every PhotoFilters call in the effect list.
     */
    ImageView selectedImageView;
    ImageView strokeButton;
    LinearLayout effectTabLayout;
    HorizontalListView effectListView;
    /**
     * Shows the ad only once it has finished loading and does nothing otherwise; after a shown ad
     * is closed, onAdClosed starts the next load.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Converts hue in degrees plus saturation and value in 0..1 into an opaque ARGB int; alpha 255
     * means no transparency, so for example (120, 1, 1) gives pure green, 0xFF00FF00.
     */
    public static int hsvToColorInt(float h, float s, float v) {
        float[] hsv = new float[]{h, s, v};    // hue in degrees, saturation and value in [0..1]
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Builds the text color palette in a fixed order: 19 hues (0 to 360 in steps of 20) at full
     * strength, then those hues at saturation 0.25, 0.5 and 0.75, then at value 0.5 and 0.75, then
     * 11 grays. That gives 19 + 57 + 38 + 11 = 125 boxed Integers, and the color grid shows them
     * in this order.
     */
    public static ArrayList buildColorPalette() {
        ArrayList palette = new ArrayList();

        // Add fully saturated colors
        for (int h = 0; h <= 360; h += 20) {
            palette.add(hsvToColorInt(h, 1.0f, 1.0f));
        }

        // Add colors with different saturation
        for (int h = 0; h <= 360; h += 20) {
            palette.add(hsvToColorInt(h, 0.25f, 1.0f));
            palette.add(hsvToColorInt(h, 0.5f, 1.0f));
            palette.add(hsvToColorInt(h, 0.75f, 1.0f));
        }

        // Add colors with different brightness (darker)
        for (int h = 0; h <= 360; h += 20) {
            palette.add(hsvToColorInt(h, 1.0f, 0.5f));
            palette.add(hsvToColorInt(h, 1.0f, 0.75f));
        }

        // Add grayscale
        for (int v = 0; v <= 10; v++) {
            palette.add(hsvToColorInt(0.0f, 0.0f, v / 10f));
        }

        return palette;
    }

    /**
     * Opens the paint color picker with the colors in R.array.palette and the current paintColor
     * as the selection, passing 5 and 2 as the column count and swatch size. The chosen color is
     * stored first and then pushed to the drawing view, so later strokes use it and the next
     * picker opens on it.
     */
    private void showColorPicker() {
        final ColorPickerDialog mColorPickerDialog = ColorPickerDialog.newInstance(R.string.color_picker_default_title, getResources().getIntArray(R.array.palette), paintColor, 5, 2);
        mColorPickerDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                ImageEditingActivity.this.paintColor = color;
                ImageEditingActivity.this.drawingView.setPaintColor(ImageEditingActivity.this.paintColor);
            }
        });
        mColorPickerDialog.show(getFragmentManager(), "ColorPickerDialog");
    }

    DrawingView drawingView;
    ImageView undoButton;
    ImageView redoButton;
    ImageView fillButton;
    /**
     * Sends the image at uri through a system chooser so the user picks the receiving app; the
     * subject and text extras are empty strings.
     */
    private void shareImage(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }
    /**
     * Opens the stroke picker with the current width and 50; the selected width is stored before
     * it goes to drawingView, so the next dialog starts from it.
     */
    private void showStrokeDialog() {
        StrokeSelectorDialog mStrokeSeclectorDialog = StrokeSelectorDialog.newInstance(strokeWidth, 50);
        mStrokeSeclectorDialog.setOnStrokeSelectedListener(
                new StrokeSelectorDialog.OnStrokeSelectedListener() {
                    @Override
                    public void onStrokeSelected(int stroke) {
                        ImageEditingActivity.this.strokeWidth = stroke;
                        ImageEditingActivity.this.drawingView.setPaintStrokeWidth(strokeWidth);
                    }
                }
        );
        mStrokeSeclectorDialog.show(getSupportFragmentManager(), "StrokeSelectorDialog");
    }
    /**
     * Creates a sticker from the given drawable id and wires its delete, select and bring-to-front
     * callbacks. It is added as the frame's last child, so it draws over the existing content,
     * then recorded in stickerViews and made the sticker in edit mode.
     */
    private void addStickerView(int icone) {

        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(icone);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                ImageEditingActivity.this.stickerViews.remove(sticker);
                ImageEditingActivity.this.canvasFrame.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                ImageEditingActivity.this.activeOverlay.setInEdit(false);
                ImageEditingActivity.this.activeOverlay = sticker;
                ImageEditingActivity.this.activeOverlay.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView sticker) {
                int position = ImageEditingActivity.this.stickerViews.indexOf(sticker);
                if (position == ImageEditingActivity.this.stickerViews.size() - 1) {
                    return;
                }
                View removed = ImageEditingActivity.this.stickerViews.remove(position);
                ImageEditingActivity.this.stickerViews.add(ImageEditingActivity.this.stickerViews.size(), removed);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.canvasFrame.addView(sticker, params);
        this.stickerViews.add(sticker);
        setActiveOverlay(sticker);
    }
    /**
     * Draws the frame and every child it holds, such as the added stickers, into a new ARGB_8888
     * bitmap of the frame's current size. The frame must already be laid out, because a zero width
     * or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap renderEditedBitmap() {
        canvasFrame.setDrawingCacheEnabled(true);
        Bitmap saveBitmap = Bitmap.createBitmap(canvasFrame.getWidth(), canvasFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas saveImageCanvas = new Canvas(saveBitmap);
        saveImageCanvas.setBitmap(saveBitmap);
        saveImageCanvas.drawColor(Color.TRANSPARENT);
        canvasFrame.draw(new Canvas(saveBitmap));
        return saveBitmap;
    }
    /**
     * Sets the drawing defaults (transparent background, black paint, width 10) and pushes them
     * into the drawing view; it must run after onCreate has looked up drawingView.
     */
    private void initPaintSettings() {
        backgroundColor = ContextCompat.getColor(this, android.R.color.transparent);
        paintColor = ContextCompat.getColor(this, android.R.color.black);
        strokeWidth = 10;

        drawingView.setBackgroundColor(backgroundColor);
        drawingView.setPaintColor(paintColor);
        drawingView.setPaintStrokeWidth(strokeWidth);
    }


    /**
     * Requests a fresh interstitial; interstitialAd must already exist, which onCreate ensures by
     * creating it just before the first load.
     */
    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Renders a view into a new bitmap. A view whose measured height is 0 or less is measured and
     * laid out at the origin at its own size first; otherwise its current size and position are
     * reused. The result is also stored in viewBitmap and viewCanvas.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        view.draw(viewCanvas);
        return viewBitmap;
    }
    /**
     * Writes the bitmap as a PNG into a folder named AppConstants.appName at the root of external
     * storage, with a file name made from a timestamp accurate to the second, so two saves within
     * one second use the same name. Returns true only when compress succeeds; any exception shows
     * a toast and returns false, which makes the save button skip the share screen.
     */
    private boolean saveBitmapToGallery(Bitmap bitmap) {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root.getAbsolutePath() + "/" + AppConstants.appName);
        // mkdirs creates any missing parents and returns false when the folder already exists; its
        // result is not checked, so a folder that cannot be used shows up as an exception when the
        // stream is opened below.
        folder.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(folder, timeStamp + ".png");
        file.renameTo(file);
        String cachePath = "file://" + root.getAbsolutePath() + "/" + AppConstants.appName + "/" + timeStamp + ".png";
        AppConstants.currentPath = root.getAbsolutePath() + "/" + AppConstants.appName + "/" + timeStamp + ".png";
        Log.d("cache uri=", cachePath);
        // Try-with-resources closes the stream on success and on failure. compress reports an
        // encoding failure by returning false rather than throwing, so that case is turned into an
        // IOException to reach the same failure branch; the quality value 100 has no effect on
        // lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Image not written: " + file);
            }
            out.flush();
            Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Callback given to the drawing view through setListener; the activity's implementation takes
     * the active text and sticker out of edit mode.
     */
    public interface OnDeselectListener {
        void onDeselect();
    }

    EditableTextView activeTextView;
    /**
     * Takes edit mode away from the previous sticker before giving it to the new one; the argument
     * must be non-null because setInEdit is called on it.
     */
    private void setActiveOverlay(StickerView sticker) {
        if (this.activeOverlay != null) {
            this.activeOverlay.setInEdit(false);
        }
        this.activeOverlay = sticker;
        this.activeOverlay.setInEdit(true);
    }

    /**
     * Records the text view being edited; null is accepted and clears the reference. Unlike
     * setActiveOverlay, it leaves the previous text view's edit state as it was.
     */
    final void setActiveTextView(EditableTextView editableTextView) {
        this.activeTextView = editableTextView;
        if (editableTextView != null) {
            editableTextView.setInEdit(true);
        }
    }
    EditText textEditor;
    Typeface currentTypeface;

    GridView fontGrid;

    GridView colorGrid;

    InputMethodManager inputMethodManager;

    /**
     * Crops a bitmap to the smallest rectangle holding every pixel whose alpha is above 0. The
     * bounds start inverted (left at the width, right at -1), so the first visible pixel sets all
     * four. Example: a 4x3 bitmap whose only visible pixels are (1,1) and (2,1) gives left 1,
     * right 2, top 1, bottom 1, hence a 2x1 crop. Each pixel is read with getPixel, so the cost
     * grows with width times height.
     */
    Bitmap trimTransparentBorders(Bitmap source) {
        int left = source.getWidth();
        int right = -1;
        int top = source.getHeight();
        int bottom = -1;

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 0xFF isolates the alpha byte;
                // the mask is needed because the signed shift would otherwise carry the sign bits
                // down.
                int alpha = (source.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > 0) {   // pixel is not 100% transparent
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }

        // If no pixel had any alpha, right stays at -1 and left stays at the width, so this test
        // catches a fully transparent image and returns null, which callers must handle.
        if ((right < left) || (bottom < top)) {
            return null; // image is entirely transparent
        }

        // One is added to each size because both bounds are inclusive.
        return Bitmap.createBitmap(source, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    /**
     * Replaces the shared list with the glasses and goggles set; like the other loaders it clears
     * first so the grid never mixes categories, and the caller sets a new adapter after each load.
     */
    private void loadGlassesStickers() {
        stickerResIds.clear();
        stickerResIds.add(R.drawable.glass5);
        stickerResIds.add(R.drawable.glass6);
        stickerResIds.add(R.drawable.glass17);
        stickerResIds.add(R.drawable.glass18);
        stickerResIds.add(R.drawable.glass20);
        stickerResIds.add(R.drawable.glasses5);
        stickerResIds.add(R.drawable.glasses14);
        stickerResIds.add(R.drawable.glasses20);
        stickerResIds.add(R.drawable.glasses24);
        stickerResIds.add(R.drawable.glasses39);
        stickerResIds.add(R.drawable.glasses40);
        stickerResIds.add(R.drawable.glasses44);
        stickerResIds.add(R.drawable.goggle_4);
        stickerResIds.add(R.drawable.goggle_5);
        stickerResIds.add(R.drawable.goggle_6);
        stickerResIds.add(R.drawable.goggle_8);
        stickerResIds.add(R.drawable.goggle_11);
        stickerResIds.add(R.drawable.goggle_12);
        stickerResIds.add(R.drawable.goggle_13);
        stickerResIds.add(R.drawable.goggle_14);
        stickerResIds.add(R.drawable.goggle_15);
        stickerResIds.add(R.drawable.goggle_16);
        stickerResIds.add(R.drawable.goggle_18);
        stickerResIds.add(R.drawable.goggle_19);
        stickerResIds.add(R.drawable.goggle_20);
        stickerResIds.add(R.drawable.goggle_24);
        stickerResIds.add(R.drawable.goggle_26);
        stickerResIds.add(R.drawable.goggle_27);
        stickerResIds.add(R.drawable.goggle_31);
        stickerResIds.add(R.drawable.goggle_34);
        stickerResIds.add(R.drawable.goggle_36);
        stickerResIds.add(R.drawable.goggle_42);
        stickerResIds.add(R.drawable.goggle_43);
        stickerResIds.add(R.drawable.goggle_47);
        stickerResIds.add(R.drawable.goggle_48);
        stickerResIds.add(R.drawable.goggle9);
    }
    /**
     * Replaces the shared list with caps followed by ties; grid position i maps to index i in this
     * order.
     */
    private void loadCapStickers() {
        stickerResIds.clear();
        stickerResIds.add(R.drawable.cap_10);
        stickerResIds.add(R.drawable.cap_29);
        stickerResIds.add(R.drawable.cap_33);
        stickerResIds.add(R.drawable.cap_34);
        stickerResIds.add(R.drawable.cap3);
        stickerResIds.add(R.drawable.cap12);
        stickerResIds.add(R.drawable.cap24);
        stickerResIds.add(R.drawable.cap33);
        stickerResIds.add(R.drawable.cap41);
        stickerResIds.add(R.drawable.cap48);
        stickerResIds.add(R.drawable.cap49);
        stickerResIds.add(R.drawable.cap52);
        stickerResIds.add(R.drawable.cap60);
        stickerResIds.add(R.drawable.cap63);
        stickerResIds.add(R.drawable.cap64);
        stickerResIds.add(R.drawable.cap65);
        stickerResIds.add(R.drawable.cap74);
        stickerResIds.add(R.drawable.cap76);
        stickerResIds.add(R.drawable.cap77);
        stickerResIds.add(R.drawable.cap80);
        stickerResIds.add(R.drawable.cap89);
        stickerResIds.add(R.drawable.cap90);
        stickerResIds.add(R.drawable.cap92);
        stickerResIds.add(R.drawable.cap98);
        stickerResIds.add(R.drawable.cap99);
        stickerResIds.add(R.drawable.cap100);
        stickerResIds.add(R.drawable.tie1);
        stickerResIds.add(R.drawable.tie2);
        stickerResIds.add(R.drawable.tie3);
        stickerResIds.add(R.drawable.tie4);
        stickerResIds.add(R.drawable.tie5);
        stickerResIds.add(R.drawable.tie6);
        stickerResIds.add(R.drawable.tie10);
        stickerResIds.add(R.drawable.tie11);
        stickerResIds.add(R.drawable.tie12);
        stickerResIds.add(R.drawable.tie14);
        stickerResIds.add(R.drawable.tie15);
        stickerResIds.add(R.drawable.tie16);
        stickerResIds.add(R.drawable.tie17);
    }

    /**
     * Replaces the shared list with beards followed by moustaches; this is the category shown when
     * the sticker dialog first opens.
     */
    private void loadBeardStickers() {
        stickerResIds.clear();
        stickerResIds.add(R.drawable.beared1);
        stickerResIds.add(R.drawable.beared2);
        stickerResIds.add(R.drawable.beared3);
        stickerResIds.add(R.drawable.beared4);
        stickerResIds.add(R.drawable.beared5);
        stickerResIds.add(R.drawable.beared7);
        stickerResIds.add(R.drawable.beared14);
        stickerResIds.add(R.drawable.beared15);
        stickerResIds.add(R.drawable.beared16);
        stickerResIds.add(R.drawable.beared35);
        stickerResIds.add(R.drawable.beared44);
        stickerResIds.add(R.drawable.beared45);
        stickerResIds.add(R.drawable.moustache6);
        stickerResIds.add(R.drawable.moustache17);
        stickerResIds.add(R.drawable.moustache18);
        stickerResIds.add(R.drawable.moustache20);
        stickerResIds.add(R.drawable.moustaches_1);
        stickerResIds.add(R.drawable.moustaches_2);
        stickerResIds.add(R.drawable.moustaches_4);
        stickerResIds.add(R.drawable.moustaches_5);
        stickerResIds.add(R.drawable.moustaches_6);
        stickerResIds.add(R.drawable.moustaches_7);
        stickerResIds.add(R.drawable.moustaches_8);
        stickerResIds.add(R.drawable.moustaches_9);
        stickerResIds.add(R.drawable.moustaches_10);
        stickerResIds.add(R.drawable.moustaches_13);
        stickerResIds.add(R.drawable.moustaches_17);
        stickerResIds.add(R.drawable.moustaches_22);
        stickerResIds.add(R.drawable.moustaches_23);
        stickerResIds.add(R.drawable.moustaches_28);
        stickerResIds.add(R.drawable.moustaches_30);
        stickerResIds.add(R.drawable.moustaches_31);
        stickerResIds.add(R.drawable.moustaches_32);
        stickerResIds.add(R.drawable.moustaches_33);
        stickerResIds.add(R.drawable.moustaches_34);
        stickerResIds.add(R.drawable.mustaches7);
    }

    // Wig
    private void loadWigStickers() {
        // Clears and refills the shared list with the wig set; the order of the adds is the order
        // of the grid.
        stickerResIds.clear();
        stickerResIds.add(R.drawable.h1);
        stickerResIds.add(R.drawable.h3);
        stickerResIds.add(R.drawable.h5);
        stickerResIds.add(R.drawable.h7);
        stickerResIds.add(R.drawable.h9);
        stickerResIds.add(R.drawable.h8);
        stickerResIds.add(R.drawable.h10);
        stickerResIds.add(R.drawable.h6);
        stickerResIds.add(R.drawable.h13);
        stickerResIds.add(R.drawable.h22);
        stickerResIds.add(R.drawable.h33);
        stickerResIds.add(R.drawable.h45);
        stickerResIds.add(R.drawable.h56);
        stickerResIds.add(R.drawable.h58);
        stickerResIds.add(R.drawable.h59);
        stickerResIds.add(R.drawable.h64);
        stickerResIds.add(R.drawable.h68);
        stickerResIds.add(R.drawable.h78);
        stickerResIds.add(R.drawable.wig_1);
        stickerResIds.add(R.drawable.wig_2);
        stickerResIds.add(R.drawable.wig_4);
        stickerResIds.add(R.drawable.wig_6);
        stickerResIds.add(R.drawable.wig_7);
        stickerResIds.add(R.drawable.wig_8);
        stickerResIds.add(R.drawable.wig_15);
        stickerResIds.add(R.drawable.wig_20);
        stickerResIds.add(R.drawable.wig_22);
        stickerResIds.add(R.drawable.wig_23);
        stickerResIds.add(R.drawable.wig_26);
        stickerResIds.add(R.drawable.wigs6);
    }

    /**
     * Starts ShareActivity with request code 3, then shows the interstitial if one is loaded; in
     * this class it runs only after a successful save.
     */
    private void openShareScreen() {
        startActivityForResult(new Intent(getApplicationContext(), ShareActivity.class), 3);
        showInterstitialAd();
    }

    /**
     * Builds the interstitial with the ad unit id from resources; its listener starts a new load
     * each time an ad is closed, so the next ad is fetched as soon as the shown one is dismissed.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                ImageEditingActivity.this.loadAdRequest();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    /**
     * Builds a translucent, untitled sticker picker with four category tabs over one grid. Each
     * tab reloads stickerResIds and sets a new StickerAdapter on that same list; tapping an item
     * adds that sticker to the frame and closes the dialog, while the back image or a touch
     * outside only closes it.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(ImageEditingActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ImageView back_dialog = (ImageView) dialog.findViewById(R.id.back_dialog);
        back_dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }});

        final ImageView beardTab = (ImageView) dialog.findViewById(R.id.c1);
        final ImageView wigTab = (ImageView) dialog.findViewById(R.id.c2);
        final ImageView glassesTab = (ImageView) dialog.findViewById(R.id.c3);
        final ImageView capTab = (ImageView) dialog.findViewById(R.id.c4);

        // A fresh list is made for each dialog, and the beard category is loaded into it, so the
        // dialog opens on beards whichever tab was used last time.
        stickerResIds = new ArrayList<Integer>();
        loadBeardStickers();
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerResIds);
        final GridView stickerGrid = (GridView) dialog.findViewById(R.id.gridStickerList);
        stickerGrid.setAdapter(stickerAdapter);


        beardTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBeardStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerResIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });

        wigTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWigStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerResIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });

        glassesTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                loadGlassesStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerResIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });

        capTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCapStickers();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerResIds);
                stickerGrid.setAdapter(stickerAdapter);
            }
        });

        stickerGrid.setAdapter(stickerAdapter);

        // Position i is read from stickerResIds at click time, so it resolves against the category
        // tab tapped last, which is the list the current adapter shows.
        stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                ImageEditingActivity.this.addStickerView(ImageEditingActivity.this.stickerResIds.get(i));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills the horizontal effect list with 19 entries that all use the same thumbnail drawable,
     * and maps each position to one PhotoFilters call on the displayed photo. Position 0 restores
     * the original; the list size and the last handled position (18) must stay in step, or taps
     * past it do nothing.
     */
    public void setupEffectList() {
        effectListView = (HorizontalListView) findViewById(R.id.effectlist);
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        // All 19 cells share one drawable id, so the cells differ only by their position in the
        // click handler.
        Integer flower = R.drawable.flower;
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        arrayList.add(flower);
        effectListView.setAdapter(new EffectAdapter(this, arrayList));


        effectListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    PhotoFilters.toOriginal(selectedImageView);
                }
                if (i == 1) {
                    PhotoFilters.toGrayscale(selectedImageView);
                }
                if (i == 2) {
                    PhotoFilters.toDesaturated(selectedImageView);
                }
                if (i == 3) {
                    PhotoFilters.toHighContrast(selectedImageView);
                }
                if (i == 4) {
                    PhotoFilters.toContrast(selectedImageView);
                }
                if (i == 5) {
                    PhotoFilters.toBrighter(selectedImageView);
                }

                if (i == 6) {
                    PhotoFilters.toSoftGlow(selectedImageView);
                }
                if (i == 7) {
                    PhotoFilters.toLightInvert(selectedImageView);
                }
                if (i == 8) {
                    PhotoFilters.toInvert(selectedImageView);
                }
                if (i == 9) {
                    PhotoFilters.toCoolTint(selectedImageView);
                }
                if (i == 10) {
                    PhotoFilters.toVintage(selectedImageView);
                }
                if (i == 11) {
                    PhotoFilters.toRetro(selectedImageView);
                }
                if (i == 12) {
                    PhotoFilters.toSunny(selectedImageView);
                }
                if (i == 13) {
                    PhotoFilters.toBright(selectedImageView);
                }
                if (i == 14) {
                    PhotoFilters.toSoft(selectedImageView);
                }

                if (i == 15) {
                    PhotoFilters.toFaded(selectedImageView);
                }
                if (i == 16) {
                    PhotoFilters.toWarm(selectedImageView);
                }
                if (i == 17) {
                    PhotoFilters.toMuted(selectedImageView);
                }
                if (i == 18) {
                    PhotoFilters.toBlueFade(selectedImageView);
                }

            }
        });

    }
    /**
     * Open/closed state of the three tabs, all starting closed. Opening any tab sets the other two
     * to closed, so a tap on a different tab opens its panel rather than closing it.
     */
    boolean effectPanelClosed = true;
    boolean stickerPanelClosed = true;
    boolean paintPanelClosed = true;

    /**
     * Order matters here: the effect list is set up before the tab listeners that use it, the ad
     * object is created before its first load, stickerViews exists before any sticker can be
     * added, and drawingView is found before initPaintSettings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        setupEffectList();

        interstitialAd = createInterstitialAd();
        loadAdRequest();

        stickerViews = new ArrayList<View>();

        selectedImageView = (ImageView) findViewById(R.id.selectedimage);
        ImageView effect = (ImageView) findViewById(R.id.effect);

        // The photo is taken from the static field MainsplshActivity.photoBitmap.
        selectedImageView.setImageBitmap(MainsplshActivity.photoBitmap);

        saveButton = (ImageView) findViewById(R.id.iv_save);
        backButton = (ImageView) findViewById(R.id.iv_back);
        textButton = (ImageView) findViewById(R.id.text);
        effectTabLayout = (LinearLayout) findViewById(R.id.ll_effect);
        stickerTabLayout = (LinearLayout) findViewById(R.id.ll_sticker);
        canvasFrame = (FrameLayout) findViewById(R.id.framelayout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linerlayout);
        optionsPanel = (LinearLayout) findViewById(R.id.linearlayout1);


        paintTabLayout = (LinearLayout) findViewById(R.id.ll_paint);
        ImageView paint = (ImageView) findViewById(R.id.paint);

        drawingView = (DrawingView) findViewById(R.id.main_drawing_view);
        drawingView.setListener(deselectListener);

        initPaintSettings();
        fillButton = (ImageView) findViewById(R.id.main_fill_iv);
        strokeButton = (ImageView) findViewById(R.id.main_stroke_iv);
        undoButton = (ImageView) findViewById(R.id.main_undo_iv);
        redoButton = (ImageView) findViewById(R.id.main_redo_iv);
        // Glide loads the banner from AppConstants.tempPath; tapping it opens the store listing
        // whose id is AppConstants.savedPath, and a device without a store app gets a toast
        // because the ActivityNotFoundException is caught.
        Glide.with(this).load(AppConstants.tempPath).into((ImageView) findViewById(R.id.banner_gif));

        ((ImageView) findViewById(R.id.banner_gif)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + AppConstants.savedPath);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ImageEditingActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Tapping empty frame space or the drawing view ends edit mode on the active text and
        // sticker; both null checks are needed because either may not exist yet.
        canvasFrame.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ImageEditingActivity.this.activeTextView != null) {
                    ImageEditingActivity.this.activeTextView.setInEdit(false);
                }
                if (ImageEditingActivity.this.activeOverlay != null) {
                    ImageEditingActivity.this.activeOverlay.setInEdit(false);
                }
            }
        });


        drawingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ImageEditingActivity.this.activeTextView != null) {
                    ImageEditingActivity.this.activeTextView.setInEdit(false);
                }
                if (ImageEditingActivity.this.activeOverlay != null) {
                    ImageEditingActivity.this.activeOverlay.setInEdit(false);
                }

            }
        });
        // Edit mode is cleared first so the active items are rendered out of edit mode. The render
        // is then trimmed, kept in AppConstants.currentBitmap and written to storage, and the
        // share screen opens only if the write succeeded.
        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {


                if (activeTextView != null) {
                    activeTextView.setInEdit(false);
                }
                if (activeOverlay != null) {
                    activeOverlay.setInEdit(false);
                }

                Bitmap trimmed = AppConstants.cropWhiteBorders(renderEditedBitmap());
                AppConstants.currentBitmap = trimmed;
                if (saveBitmapToGallery(trimmed)) {
                    openShareScreen();
                }
            }
        });




        // Starts MainsplshActivity and finishes this one, so the editor and its unsaved edits are
        // not kept on the back stack.
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent loadnext = new Intent(ImageEditingActivity.this, MainsplshActivity.class);
                startActivity(loadnext);
                finish();
            }
        });

        textButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showTextDialog();
            }
        });



        // Toggles the effect list; either way the options panel is hidden and the other two tabs
        // are marked closed. Example: with the paint tab open, one tap here shows the effects and
        // hides the paint options panel.
        effectTabLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (effectPanelClosed) {

                    effectListView.setVisibility(View.VISIBLE);
                    optionsPanel.setVisibility(View.GONE);
                    effectPanelClosed = false;
                    stickerPanelClosed = true;
                    paintPanelClosed = true;


                } else {
                    effectListView.setVisibility(View.GONE);
                    optionsPanel.setVisibility(View.GONE);
                    effectPanelClosed = true;
                    stickerPanelClosed = true;
                    paintPanelClosed = true;
                }

            }
        });

        // The sticker dialog opens on every tap, in both branches; the flag only toggles, and the
        // effect list and options panel are hidden either way.
        stickerTabLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showStickerDialog();
                if (stickerPanelClosed) {
                    stickerPanelClosed = false;
                    effectListView.setVisibility(View.GONE);
                    optionsPanel.setVisibility(View.GONE);
                    stickerPanelClosed = false;
                    effectPanelClosed = true;
                    paintPanelClosed = true;

                } else {
                    stickerPanelClosed = true;
                    effectListView.setVisibility(View.GONE);
                    optionsPanel.setVisibility(View.GONE);
                    effectPanelClosed = true;
                    paintPanelClosed = true;
                }
            }
        });

        // Toggles the options panel and always hides the effect list; opening it marks the other
        // tabs closed, and closing it leaves all three closed.
        paintTabLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (paintPanelClosed) {
                    paintPanelClosed = false;
                    effectListView.setVisibility(View.GONE);
                    optionsPanel.setVisibility(View.VISIBLE);
                    stickerPanelClosed = true;
                    effectPanelClosed = true;
                    paintPanelClosed = false;

                } else {
                    paintPanelClosed = true;
                    effectListView.setVisibility(View.GONE);
                    optionsPanel.setVisibility(View.GONE);
                    effectPanelClosed = true;
                    stickerPanelClosed = true;
                }
            }
        });
        // Fill and stroke open their picker dialogs, while undo and redo go straight to the
        // drawing view's own history.
        fillButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker();
            }
        });
        strokeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showStrokeDialog();
            }
        });
        redoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.redo();
            }
        });
        undoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.undo();
            }
        });
    }
    /**
     * Handles request code 112. An empty result, which the platform returns when the request is
     * interrupted, counts as a denial and shows a long toast; on a grant only the drawing view's
     * bitmap, not the composed frame, is turned into a Uri and shared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            } else {
                shareImage(BitmapUriHelper.toUri(this.drawingView.getBitmap()));
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    ArrayList<View> pendingViews = new ArrayList<View>();


    /**
     * Builds a new text editor dialog on each call and forces the soft keyboard up. The font list
     * and color list start hidden; showing one list hides the other and the keyboard, and the
     * keyboard button hides both lists. Typeface, color and alignment choices go to both the
     * EditText and a detached TextView.
     */
    protected void showTextDialog() {
        this.textDialog = new Dialog(this);
        this.textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.textDialog.setContentView(R.layout.activity_text);
        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // This TextView is created here and never attached to a layout; it only mirrors the
        // editor's style choices.
        final TextView txtEnteredText = new TextView(this);
        this.textEditor = (EditText) this.textDialog.findViewById(R.id.edittext);
        this.textEditor.requestFocus();
        this.fontListLayout = (LinearLayout) this.textDialog.findViewById(R.id.lyfontlist);
        this.fontListLayout.setVisibility(View.GONE);
        this.fontGrid = (GridView) this.textDialog.findViewById(R.id.gvfontlist);
        this.fontGrid.setAdapter(new FontAdapter(this, this.fontFiles));
        this.fontGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes fontFiles, the same array given to FontAdapter; an asset that
                // cannot be found makes createFromAsset throw a RuntimeException.
                ImageEditingActivity.this.currentTypeface = Typeface.createFromAsset(ImageEditingActivity.this.getAssets(), ImageEditingActivity.this.fontFiles[i]);
                ImageEditingActivity.this.textEditor.setTypeface(ImageEditingActivity.this.currentTypeface);
                txtEnteredText.setTypeface(ImageEditingActivity.this.currentTypeface);
            }
        });
        this.colorListLayout = (LinearLayout) this.textDialog.findViewById(R.id.lycolorlist);
        this.colorListLayout.setVisibility(View.GONE);
        this.colorGrid = (GridView) this.textDialog.findViewById(R.id.gvcolorlist);
        // The 125 palette entries are boxed Integers, so getView and the click handler unbox each
        // entry with an Integer cast.
        final ArrayList darkercolorIds = buildColorPalette();
        ArrayAdapter<Integer> colorAdapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, darkercolorIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                int colorpos = (Integer) darkercolorIds.get(position);
                textView.setBackgroundColor(colorpos);
                textView.setText("");
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) textView.getLayoutParams();
                params.width = ImageEditingActivity.paletteCellSize;
                params.height = ImageEditingActivity.paletteCellSize;
                textView.setLayoutParams(params);
                textView.requestLayout();
                return textView;
            }
        };
        this.colorGrid.setAdapter(colorAdapter);
        this.colorGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The color is read from the adapter item at the tapped position, so it matches
                // the swatch the user touched.
                ImageEditingActivity.this.textColor = (Integer) adapterView.getItemAtPosition(i);
                ImageEditingActivity.this.textEditor.setTextColor(ImageEditingActivity.this.textColor);
                txtEnteredText.setTextColor(ImageEditingActivity.this.textColor);
            }
        });
        this.keyboardButton = (ImageView) this.textDialog.findViewById(R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager keyboard = (InputMethodManager) ImageEditingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(ImageEditingActivity.this.textEditor, InputMethodManager.SHOW_FORCED);
                ImageEditingActivity.this.fontListLayout.setVisibility(View.GONE);
                ImageEditingActivity.this.colorListLayout.setVisibility(View.GONE);
            }
        });
        this.fontStyleButton = (ImageView) this.textDialog.findViewById(R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageEditingActivity.this.fontListLayout.setVisibility(View.VISIBLE);
                ImageEditingActivity.this.colorListLayout.setVisibility(View.GONE);
                InputMethodManager mgr = (InputMethodManager) ImageEditingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(ImageEditingActivity.this.textEditor.getWindowToken(), 0);
            }
        });
        this.colorButton = (ImageView) this.textDialog.findViewById(R.id.iv_color);
        this.colorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager mgr = (InputMethodManager) ImageEditingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(ImageEditingActivity.this.textEditor.getWindowToken(), 0);
                ImageEditingActivity.this.colorListLayout.setVisibility(View.VISIBLE);
                ImageEditingActivity.this.fontListLayout.setVisibility(View.GONE);
            }
        });
        this.gravityButton = (ImageView) this.textDialog.findViewById(R.id.iv_gravity);
        this.gravityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles right, left, center, updating the icon, the editor and the preview
                // together; for example, from mode 0 one tap gives right alignment and mode 1, and
                // three taps return to center and mode 0.
                if (ImageEditingActivity.this.textGravityMode == 0) {
                    ImageEditingActivity.this.textGravityMode = 1;
                    ImageEditingActivity.this.gravityButton.setImageDrawable(ImageEditingActivity.this.getResources().getDrawable(R.drawable.alignright));
                    ImageEditingActivity.this.textEditor.setGravity(Gravity.RIGHT);
                    txtEnteredText.setGravity(Gravity.RIGHT);
                } else if (ImageEditingActivity.this.textGravityMode == 1) {
                    ImageEditingActivity.this.gravityButton.setImageDrawable(ImageEditingActivity.this.getResources().getDrawable(R.drawable.alignleft));
                    ImageEditingActivity.this.textEditor.setGravity(Gravity.LEFT);
                    txtEnteredText.setGravity(Gravity.LEFT);
                    ImageEditingActivity.this.textGravityMode = 2;
                } else if (ImageEditingActivity.this.textGravityMode == 2) {
                    ImageEditingActivity.this.textGravityMode = 0;
                    ImageEditingActivity.this.gravityButton.setImageDrawable(ImageEditingActivity.this.getResources().getDrawable(R.drawable.aligncenter));
                    ImageEditingActivity.this.textEditor.setGravity(Gravity.CENTER);
                    txtEnteredText.setGravity(Gravity.CENTER);
                }
            }
        });
        this.doneButton = (ImageView) this.textDialog.findViewById(R.id.iv_done);

        // The preview TextView from the dialog layout has its drawing cache enabled before it and
        // this activity are passed to DoneClickListener.
        TextView textv = (TextView) this.textDialog.findViewById(R.id.txtEnteredText);
        textv.setDrawingCacheEnabled(true);
        this.doneButton.setOnClickListener(new DoneClickListener(this, textv));

        this.textDialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only a back-key release that was not canceled, and cancels the dialog
                // for it; every other key event returns false, so the dialog's default handling
                // still runs.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
                    return false;
                }
                ImageEditingActivity.this.textDialog.cancel();
                return true;
            }
        });
        this.textDialog.show();
        // After show(), the current window attributes are copied, widened to MATCH_PARENT in both
        // directions and set back, so the dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
