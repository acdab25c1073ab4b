/*
 * Feeds a list or grid one white 24sp "Abc" sample per entry of fontFiles, each set in the
 * typeface loaded from the asset at that path. Views are reused through the holder kept in each
 * view's tag. getItem gives the asset path, and the id is the position.
 */
package fonts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter showing a sample of each font from the assets
 */
public class FontAdapter extends BaseAdapter {

    private Context context;
    private String[] fontFiles;

    public FontAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder viewHolder;
        if (convertView == null) {
            TextView sample = new TextView(context);
            sample.setText("Abc");
            sample.setTextSize(24);
            sample.setTextColor(Color.WHITE);
            sample.setGravity(Gravity.CENTER);
            convertView = sample;

            viewHolder = new FontViewHolder();
            viewHolder.sample = sample;
            convertView.setTag(viewHolder);
        } else {
            // A reused view keeps its text and style; only the typeface is replaced below.
            viewHolder = (FontViewHolder) convertView.getTag();
        }

        // Each call loads the typeface from assets again.
        viewHolder.sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return convertView;
    }

    static class FontViewHolder {
        TextView sample;
    }
}
