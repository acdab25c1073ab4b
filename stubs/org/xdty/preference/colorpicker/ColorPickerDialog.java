// SKELETON: to be replaced by the real class
package org.xdty.preference.colorpicker;

import android.app.DialogFragment;

public class ColorPickerDialog extends DialogFragment {
    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        return new ColorPickerDialog();
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
    }
}
