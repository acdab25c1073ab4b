// SKELETON: to be replaced by the real class
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import data.AppItem;

import java.util.ArrayList;

public class ExitAppAdapter extends BaseAdapter {
    public ExitAppAdapter(Activity activity, ArrayList<AppItem> apps) {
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
