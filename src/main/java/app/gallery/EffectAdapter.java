/*
 * Shows a list of effect previews, each one an icon from a list of drawable resource IDs with a
 * colour filter applied through PhotoFilters according to its position. getView inflates
 * R.layout.effect only when no recycled view is passed, and keeps the ImageView in a holder stored
 * as the view's tag. It then sets the icon and applies the filter mapped to that position. The
 * order of the icon list must therefore match the order of the filter calls.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.photo.PhotoFilters;

import com.cyderel.boyphotoeditor.R;

import java.util.ArrayList;

/**
 * Adapter showing effect previews, each with its filter applied
 */
public class EffectAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a row has to be inflated.
     */
    private Context context;
    private ArrayList<Integer> effectIcons = new ArrayList<>();

    /**
     * Effect Adapter
     *
     * @param context - Context
     * @param effects - ArrayList<Integer>
     */
    public EffectAdapter(Context context, ArrayList<Integer> effects) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so getCount reflects any later change
        // the caller makes to it.
        this.effectIcons = effects;
    }

    @Override
    public int getCount() {
        return effectIcons.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EffectViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated and the
        // lookup of the ImageView is cached in the holder; reused rows read the holder back from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.effect, parent, false);

            viewHolder = new EffectViewHolder();
            viewHolder.image = convertView.findViewById(R.id.img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EffectViewHolder) convertView.getTag();
        }

        // The icon must be set before the filter, because each filter call acts on this same
        // ImageView. For example, position 1 shows the icon at index 1 in grayscale.
        viewHolder.image.setImageResource(effectIcons.get(position));

        // Each test is independent and at most one matches, so positions 0 to 18 each get exactly
        // one filter, and a position past 18 shows its icon with no filter call here.
        if(position == 0) PhotoFilters.toOriginal(viewHolder.image);
        if(position == 1) PhotoFilters.toGrayscale(viewHolder.image);
        if(position == 2) PhotoFilters.toDesaturated(viewHolder.image);
        if(position == 3) PhotoFilters.toHighContrast(viewHolder.image);
        if(position == 4) PhotoFilters.toContrast(viewHolder.image);
        if(position == 5) PhotoFilters.toBrighter(viewHolder.image);
        if(position == 6) PhotoFilters.toSoftGlow(viewHolder.image);
        if(position == 7) PhotoFilters.toLightInvert(viewHolder.image);
        if(position == 8) PhotoFilters.toInvert(viewHolder.image);
        if(position == 9) PhotoFilters.toCoolTint(viewHolder.image);
        if(position == 10) PhotoFilters.toVintage(viewHolder.image);
        if(position == 11) PhotoFilters.toRetro(viewHolder.image);
        if(position == 12) PhotoFilters.toSunny(viewHolder.image);
        if(position == 13) PhotoFilters.toBright(viewHolder.image);
        if(position == 14) PhotoFilters.toSoft(viewHolder.image);
        if(position == 15) PhotoFilters.toFaded(viewHolder.image);
        if(position == 16) PhotoFilters.toWarm(viewHolder.image);
        if(position == 17) PhotoFilters.toMuted(viewHolder.image);
        if(position == 18) PhotoFilters.toBlueFade(viewHolder.image);

        return convertView;
    }

    static class EffectViewHolder {
        ImageView image;
    }
}
