// SKELETON: to be replaced by the real class
package app.photo;

import android.widget.ImageView;

public final class PhotoFilters {
    public static void toOriginal(ImageView imageView) {
    }
    public static void toGrayscale(ImageView imageView) {
    }
    public static void toDesaturated(ImageView imageView) {
    }
    public static void toHighContrast(ImageView imageView) {
    }
    public static void toContrast(ImageView imageView) {
    }
    public static void toBrighter(ImageView imageView) {
    }
    public static void toSoftGlow(ImageView imageView) {
    }
    public static void toLightInvert(ImageView imageView) {
    }
    public static void toInvert(ImageView imageView) {
    }
    public static void toCoolTint(ImageView imageView) {
    }
    public static void toVintage(ImageView imageView) {
    }
    public static void toRetro(ImageView imageView) {
    }
    public static void toSunny(ImageView imageView) {
    }
    public static void toBright(ImageView imageView) {
    }
    public static void toSoft(ImageView imageView) {
    }
    public static void toFaded(ImageView imageView) {
    }
    public static void toWarm(ImageView imageView) {
    }
    public static void toMuted(ImageView imageView) {
    }
    public static void toBlueFade(ImageView imageView) {
    }
}
