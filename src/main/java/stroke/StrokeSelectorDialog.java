/*
 * A DialogFragment that picks the paint's stroke width with a SeekBar. newInstance stores the
 * current stroke and the maximum in the fragment's arguments, so they survive recreation. The
 * listener is a plain field that is not saved, so a recreated fragment dismisses itself. Callers
 * must call setOnStrokeSelectedListener before showing the dialog. OK reports the slider's
 * progress. There is no cancel button, so closing by back or outside touch reports nothing.
 */
package stroke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

/**
 * Lets the user pick the paint's stroke width with a slider.
 */
public class StrokeSelectorDialog extends DialogFragment {
    private OnStrokeSelectedListener listener;

    /**
     * The arguments Bundle is kept across recreation, unlike fields; onCreateDialog reads it.
     */
    public static StrokeSelectorDialog newInstance(int stroke, int max) {
        StrokeSelectorDialog dialog = new StrokeSelectorDialog();
        Bundle args = new Bundle();
        args.putInt("stroke", stroke);
        args.putInt("max", max);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnStrokeSelectedListener(OnStrokeSelectedListener listener) {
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
        final SeekBar seekBar = new SeekBar(getActivity());
        // The maximum is set before the progress because SeekBar clamps progress to its current
        // maximum, which defaults to 100. For example, a stroke of 150 with a maximum of 200 would
        // otherwise become 100.
        seekBar.setMax(getArguments().getInt("max"));
        seekBar.setProgress(getArguments().getInt("stroke"));
        return new AlertDialog.Builder(getActivity())
                .setTitle("Stroke width")
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after the positive button, so only the
                        // listener call is needed.
                        StrokeSelectorDialog.this.listener.onStrokeSelected(seekBar.getProgress());
                    }
                })
                .create();
    }

    /**
     * Receives the chosen width, from 0 up to the maximum passed to newInstance.
     */
    public interface OnStrokeSelectedListener {
        void onStrokeSelected(int stroke);
    }
}
