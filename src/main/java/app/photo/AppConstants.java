package app.photo;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * Values the screens share
 */
public final class AppConstants {

    public static final String appName = "BoyPhotoEditor";
    public static final String appTitle = "Boy Photo Editor";
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=com.cyderel.boyphotoeditor";

    /** This app's code in the maker's promotion service, part of the exit screen's address. */
    public static final String lastCode = "com.cyderel.boyphotoeditor";

    /** The promotion banner's image and the app id its tap opens; the promotion service that filled them is no part of this app. */
    public static String tempPath = "";
    public static String savedPath = "";

    /** The saved images, newest first. */
    public static ArrayList<String> savedImagePaths = new ArrayList<>();

    /** The last saved image. */
    public static String currentPath = "";
    public static Bitmap currentBitmap;

    /**
     * The bitmap less its outer rows and columns that are all white, or the bitmap itself when nothing would be left.
     */
    public static Bitmap cropWhiteBorders(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int top = 0;
        while (top < height && isWhiteRow(source, top)) {
            top++;
        }
        if (top == height) {
            return source;
        }
        int bottom = height - 1;
        while (isWhiteRow(source, bottom)) {
            bottom--;
        }
        int left = 0;
        while (isWhiteColumn(source, left, top, bottom)) {
            left++;
        }
        int right = width - 1;
        while (isWhiteColumn(source, right, top, bottom)) {
            right--;
        }
        return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
    }

    private static boolean isWhiteRow(Bitmap source, int y) {
        for (int x = 0; x < source.getWidth(); x++) {
            if (source.getPixel(x, y) != Color.WHITE) {
                return false;
            }
        }
        return true;
    }

    private static boolean isWhiteColumn(Bitmap source, int x, int top, int bottom) {
        for (int y = top; y <= bottom; y++) {
            if (source.getPixel(x, y) != Color.WHITE) {
                return false;
            }
        }
        return true;
    }
}
