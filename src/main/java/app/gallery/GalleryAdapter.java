/*
 * Shows saved image files as Glide-loaded thumbnails, and a tap opens a full-screen dialog where
 * the image can be shared, set as wallpaper or deleted after a confirmation. The listeners are
 * static nested classes linked by reference: each one holds its parent listener, so the adapter,
 * the activity and the tapped position reach the innermost delete handler. Deleting removes the
 * file, drops its path from the list, asks the media scanner to rescan it and refreshes the
 * adapter. Because the list is the caller's own, the caller sees these removals too.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import app.photo.AppConstants;

import com.cyderel.boyphotoeditor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    /**
     * File paths, one per row; the constructor swaps this list for the caller's list.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Supplies display metrics, the wallpaper manager, the dialogs and the share chooser launch.
     */
    Activity activity;

    public GalleryAdapter(Activity galleryActivity, ArrayList<String> imagePathsArray) {
        this.activity = galleryActivity;
        this.imagePaths = imagePathsArray;
        LayoutInflater mInflater = (LayoutInflater) galleryActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray(this.imagePaths.size());
    }

    /**
     * Decodes the whole file into a bitmap, hands it to WallpaperManager, and then suggests half
     * the screen size as the desired dimensions. With a 1080x2340 display the suggestion is
     * 540x1170, using integer division. An IOException from setBitmap shows the failure toast
     * instead of the success toast.
     */
    @SuppressLint("MissingPermission")
    final void setWallpaper(String label, String imagePath) {
        WallpaperManager instance = WallpaperManager.getInstance(this.activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour and alpha at four bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            instance.setBitmap(BitmapFactory.decodeFile(imagePath, options));
            instance.suggestDesiredDimensions(screenWidth / 2, screenHeight / 2);
            Toast.makeText(this.activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "Wallpaper Not Set", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int i) {
        // The position doubles as both item and ID.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder viewHolder;

        // Holder pattern: the layout is inflated and the ImageView looked up only for new rows,
        // and recycled rows read the holder from their tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_gallary, parent, false);
            viewHolder = new GalleryViewHolder();
            viewHolder.image = convertView.findViewById(R.id.imgIcon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GalleryViewHolder) convertView.getTag();
        }

        // Recycled rows must open the image at their current position
        viewHolder.image.setOnClickListener(new ImageClickListener(this, position));

        // Glide loads the file asynchronously, and the request is tied to the activity's
        // lifecycle.
        Glide.with(activity).load(imagePaths.get(position)).into(viewHolder.image);
        System.gc();
        return convertView;
    }

    /**
     * Captures the adapter and the row position at bind time, so every dialog action works on that
     * index.
     */
    static class ImageClickListener implements View.OnClickListener {
        final GalleryAdapter adapter;
        final int position;

        ImageClickListener(GalleryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            final Dialog dialog = new Dialog(adapter.activity, android.R.style.Theme_Translucent);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            double deviceHeight = displayMetrics.heightPixels;
            double deviceWidth = displayMetrics.widthPixels;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Full-screen flags, together with the window sized to the display's pixel size (a 1.0
            // factor, so 1080x2340 stays 1080x2340), make the viewer cover the whole screen.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.layout_fullscreen_image);
            dialog.getWindow().setLayout((int) (deviceWidth * 1.0), (int) (deviceHeight * 1.0));
            dialog.setCanceledOnTouchOutside(true);
            ImageView bigImage = dialog.findViewById(R.id.imgDisplay);
            ImageView deleteImage = dialog.findViewById(R.id.imgDelete);
            ImageView shareImage = dialog.findViewById(R.id.imgShare);
            ImageView setAsImage = dialog.findViewById(R.id.imgSetAs);
            // The large preview is read from AppConstants.savedImagePaths at the same index,
            // parsed as a URI.
            bigImage.setImageURI(Uri.parse(AppConstants.savedImagePaths.get(position)));

            // Each action gets this listener, to reach the adapter and position, and the viewer
            // dialog, so it can close it.
            shareImage.setOnClickListener(new ShareClickListener(this, dialog));

            setAsImage.setOnClickListener(new SetWallpaperClickListener(this, dialog));

            deleteImage.setOnClickListener(new DeleteClickListener(this, dialog));

            dialog.show();
        }

        static class ShareClickListener implements View.OnClickListener {
            final ImageClickListener imageListener;
            final Dialog dialog;

            ShareClickListener(ImageClickListener imageListener, Dialog dialog) {
                this.imageListener = imageListener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.appTitle + " Create By" + " : " + AppConstants.playStoreUrl);
                // FileProvider.getUriForFile needs this authority to match a provider declared in
                // the manifest, or it throws. The file path comes from the adapter list at the
                // captured position.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(imageListener.adapter.activity, "com.cyderel.boyphotoeditor.fileprovider", new File(imageListener.adapter.imagePaths.get(imageListener.position))));
                imageListener.adapter.activity.startActivity(Intent.createChooser(shareIntent,"Share Image using"));
                // The viewer closes once the chooser has been started.
                dialog.dismiss();
            }
        }

        static class SetWallpaperClickListener implements View.OnClickListener {
            final ImageClickListener imageListener;
            final Dialog dialog;

            SetWallpaperClickListener(ImageClickListener imageListener, Dialog dialog) {
                this.imageListener = imageListener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                // The label argument is passed through, and the path at the tapped index is what
                // gets decoded.
                imageListener.adapter.setWallpaper("Diversity", imageListener.adapter.imagePaths.get(imageListener.position));
                dialog.dismiss();
            }
        }

        static class DeleteClickListener implements View.OnClickListener {
            final ImageClickListener imageListener;
            final Dialog dialog;

            DeleteClickListener(ImageClickListener imageListener, Dialog dialog) {
                this.imageListener = imageListener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // The confirmation opens as a second dialog on top of the viewer, which stays open
                // behind it.
                final Dialog deleteDialog = new Dialog(imageListener.adapter.activity, android.R.style.Theme_Translucent);
                deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                deleteDialog.setContentView(R.layout.delete_confirmation);
                // A transparent window background leaves only the confirmation layout visible.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.setCanceledOnTouchOutside(true);

                TextView yes = deleteDialog.findViewById(R.id.delete_yes);
                TextView no = deleteDialog.findViewById(R.id.delete_no);

                yes.setOnClickListener(new DeleteConfirmListener(this, deleteDialog));

                // Cancelling closes only the confirmation, leaving the viewer showing.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                deleteDialog.show();
            }

            static class DeleteConfirmListener implements View.OnClickListener {
                final DeleteClickListener deleteListener;
                final Dialog dialog;

                DeleteConfirmListener(DeleteClickListener deleteListener, Dialog dialog) {
                    this.deleteListener = deleteListener;
                    this.dialog = dialog;
                }

                @Override
                public void onClick(View v) {
                    File deleteFile = new File(deleteListener.imageListener.adapter.imagePaths.get(deleteListener.imageListener.position));

                    // A path whose file is already gone skips deletion but still falls through, so
                    // its entry is removed from the grid anyway.
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                    }

                    // Because position is an int, ArrayList.remove(int) removes by index. Later
                    // paths shift down one place, and notifyDataSetChanged rebinds their rows with
                    // new positions.
                    deleteListener.imageListener.adapter.imagePaths.remove(deleteListener.imageListener.position);
                    // The scan request tells the media store that the file at this path changed,
                    // so other galleries drop it.
                    deleteListener.imageListener.adapter.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(String.valueOf(deleteFile)))));
                    deleteListener.imageListener.adapter.notifyDataSetChanged();

                    // Tells the user when the last image has been deleted and the grid is empty.
                    if (deleteListener.imageListener.adapter.imagePaths.size() == 0) {
                        Toast.makeText(deleteListener.imageListener.adapter.activity, "No Image Found..", Toast.LENGTH_LONG).show();
                    }

                    // Both dialogs are closed: first the confirmation, then the full-screen
                    // viewer.
                    dialog.dismiss();
                    deleteListener.dialog.dismiss();
                }
            }
        }
    }

    static class GalleryViewHolder {
        ImageView image;
    }
}
