/*
 * Shows sticker drawables from a list of resource IDs, loading each one through Glide into its
 * row's ImageView. Rows are inflated from sticker_item only when no recycled view is passed, and
 * reused otherwise. getItem returns the resource ID at a position and getItemId returns the
 * position itself.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.cyderel.boyphotoeditor.R;

import java.util.ArrayList;

/**
 * Adapter showing sticker drawables
 */
public class StickerAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> stickers;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it refers only to the most recently bound row's image.
     */
    ImageView imageView;

    /**
     * Sticker Adapter
     *
     * @param context  - Context
     * @param stickers - ArrayList<Integer>
     */
    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sticker_item, null);
        }
        // No holder is cached, so the lookup runs on every bind, including for recycled rows.
        imageView = convertView.findViewById(R.id.img_editing);

        int stickerID = stickers.get(position);
        // Glide accepts the drawable resource ID directly and loads it asynchronously into the
        // view.
        Glide.with(context).load(stickerID).into(imageView);
        System.gc();
        return convertView;
    }
}
