package bitmap;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file that can be shared
 */
public final class BitmapUriHelper {

    private BitmapUriHelper() {
    }

    /**
     * Writes the bitmap to a PNG file and returns its Uri, or null when it cannot be written.
     * The Uri is the app's FileProvider one (external_files in res/xml/file_paths.xml), as
     * FileProvider.getUriForFile gives it: a file:// Uri cannot leave the app since API 24.
     */
    public static Uri toUri(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), "drawing_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return new Uri.Builder().scheme("content").authority("com.cyderel.boyphotoeditor.fileprovider")
                .appendPath("external_files").appendPath(file.getName()).build();
    }
}
