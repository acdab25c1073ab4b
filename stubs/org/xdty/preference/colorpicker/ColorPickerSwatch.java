// Stand-in written for this app for the org.xdty colorpicker library, which no registry serves.
// Only the member this app uses.
package org.xdty.preference.colorpicker;

public class ColorPickerSwatch {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
