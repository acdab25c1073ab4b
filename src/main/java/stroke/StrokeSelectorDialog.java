// SKELETON: to be replaced by the real class
package stroke;

import androidx.fragment.app.DialogFragment;

public class StrokeSelectorDialog extends DialogFragment {
    public static StrokeSelectorDialog newInstance(int stroke, int max) {
        return new StrokeSelectorDialog();
    }

    public void setOnStrokeSelectedListener(OnStrokeSelectedListener listener) {
    }

    public interface OnStrokeSelectedListener {
        void onStrokeSelected(int stroke);
    }
}
