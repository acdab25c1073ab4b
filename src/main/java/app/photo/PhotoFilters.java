/*
 * Recolours the photo shown in an ImageView without touching its bitmap. Each public method builds
 * a 4x5 colour matrix and sets it as the view's colour filter: a scale and offset per channel, a
 * saturation matrix, or a fixed matrix. toOriginal removes the filter. A new filter replaces the
 * one before, so effects do not stack.
 */
package app.photo;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo effects: each sets a colour matrix filter on the ImageView
 */
public final class PhotoFilters {

    public static void toOriginal(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void toGrayscale(ImageView imageView) {
        saturate(imageView, 0f);
    }

    public static void toDesaturated(ImageView imageView) {
        saturate(imageView, 0.5f);
    }

    public static void toHighContrast(ImageView imageView) {
        scale(imageView, 2f, 2f, 2f, -128f);
    }

    public static void toContrast(ImageView imageView) {
        scale(imageView, 1.5f, 1.5f, 1.5f, -64f);
    }

    public static void toBrighter(ImageView imageView) {
        scale(imageView, 1f, 1f, 1f, 50f);
    }

    public static void toSoftGlow(ImageView imageView) {
        scale(imageView, 1.1f, 1.1f, 1.1f, 25f);
    }

    public static void toLightInvert(ImageView imageView) {
        // -0.5x + 255 maps 0 to 255 and 255 to 127.5, so the inverted picture keeps only the upper
        // half of the range.
        scale(imageView, -0.5f, -0.5f, -0.5f, 255f);
    }

    public static void toInvert(ImageView imageView) {
        scale(imageView, -1f, -1f, -1f, 255f);
    }

    public static void toCoolTint(ImageView imageView) {
        scale(imageView, 0.9f, 1f, 1.2f, 0f);
    }

    /** Sepia. */
    public static void toVintage(ImageView imageView) {
        apply(imageView, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Polaroid. */
    public static void toRetro(ImageView imageView) {
        apply(imageView, new float[]{
                1.438f, -0.062f, -0.062f, 0, -8f,
                -0.122f, 1.378f, -0.122f, 0, 13f,
                -0.016f, -0.016f, 1.483f, 0, -5f,
                0, 0, 0, 1, 0});
    }

    public static void toSunny(ImageView imageView) {
        scale(imageView, 1.2f, 1.1f, 0.9f, 10f);
    }

    public static void toBright(ImageView imageView) {
        scale(imageView, 1.3f, 1.3f, 1.3f, 0f);
    }

    public static void toSoft(ImageView imageView) {
        scale(imageView, 0.9f, 0.9f, 0.9f, 20f);
    }

    public static void toFaded(ImageView imageView) {
        // 0.75x + 55 lifts black to 55 and brings white down to about 246, which flattens the
        // range.
        scale(imageView, 0.75f, 0.75f, 0.75f, 55f);
    }

    public static void toWarm(ImageView imageView) {
        scale(imageView, 1.1f, 1f, 0.85f, 0f);
    }

    public static void toMuted(ImageView imageView) {
        saturate(imageView, 0.7f);
    }

    public static void toBlueFade(ImageView imageView) {
        scale(imageView, 0.75f, 0.8f, 0.95f, 55f);
    }

    /** Scales red, green and blue and adds the offset to each. */
    private static void scale(ImageView imageView, float red, float green, float blue, float offset) {
        // Each row's first four entries multiply the input R, G, B and A, and the fifth is added;
        // results are clamped to 0..255. With toHighContrast (2, -128), an input of 64 gives 0,
        // 128 stays 128, and 192 gives 256, clamped to 255. The alpha row keeps alpha unchanged.
        apply(imageView, new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static void saturate(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives pure grey and 1 leaves colours unchanged; 0.5 and 0.7 sit between.
        matrix.setSaturation(saturation);
        apply(imageView, matrix.getArray());
    }

    private static void apply(ImageView imageView, float[] matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
