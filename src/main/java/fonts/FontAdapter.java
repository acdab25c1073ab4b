// SKELETON: to be replaced by the real class
package fonts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FontAdapter extends BaseAdapter {
    public FontAdapter(Context context, String[] fontFiles) {
    }

    public int getCount() {
        return 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View v, ViewGroup g) {
        return null;
    }
}
