// Stand-in written for this app for the org.xdty colorpicker library, which no registry serves.
// Only the members this app calls: a titled grid of colour swatches; a tap reports the colour and closes.
package org.xdty.preference.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class ColorPickerDialog extends DialogFragment {
    private ColorPickerSwatch.OnColorSelectedListener listener;

    /** size: 1 large swatches, 2 small ones (as in the library). */
    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt("title_id", titleResId);
        args.putIntArray("colors", colors);
        args.putInt("selected_color", selectedColor);
        args.putInt("columns", columns);
        args.putInt("size", size);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (on rotation, say): the listener went with the old screen
        if (this.listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int[] colors = args.getIntArray("colors");
        final int side = (int) (getResources().getDisplayMetrics().density * (args.getInt("size") == 1 ? 64 : 48));
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(args.getInt("columns"));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return colors.length;
            }

            @Override
            public Object getItem(int position) {
                return colors[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = convertView;
                if (swatch == null) {
                    swatch = new View(parent.getContext());
                    swatch.setLayoutParams(new AbsListView.LayoutParams(side, side));
                }
                // The selected colour passed to newInstance is never read, so no swatch is marked
                // in this stub, unlike the library, which shows a check mark on the selected
                // swatch.
                swatch.setBackgroundColor(colors[position]);
                return swatch;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorPickerDialog.this.listener.onColorSelected(colors[position]);
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt("title_id"))
                .setView(grid)
                .create();
    }
}
