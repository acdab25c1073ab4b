/*
 * Shows the exit screen's promoted apps, one row per AppItem with its name and an icon fetched
 * over the network. Rows are inflated once, and then recycled through a ViewHolder kept in the
 * row's tag. For each row, getView sets the name, clears the icon, records the URL the row now
 * waits for and queues a Volley ImageRequest. The queue is shared statically by every adapter
 * instance. A response only sets the bitmap if the row still waits for that same URL, so a late
 * answer cannot overwrite a row that has since been recycled for another app.
 */
package adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import com.cyderel.boyphotoeditor.R;

import data.AppItem;

import java.util.ArrayList;

/**
 * The exit screen's apps: icon and name
 */
public class ExitAppAdapter extends BaseAdapter {

    /**
     * The activity supplies the inflater, and its application context builds the queue.
     */
    Activity activity;
    /**
     * The list is read on every call; nothing here copies or changes it.
     */
    ArrayList<AppItem> apps;
    /** One queue for the icons of every exit screen */
    static RequestQueue requestQueue;

    public ExitAppAdapter(Activity activity, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.apps = apps;
        // The queue is static and outlives this activity, so it is built once per process and from
        // the application context.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means a new row, so its child views are looked up once here and
        // cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.exit_app_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.imgAppIcon);
            viewHolder.name = convertView.findViewById(R.id.txtAppName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AppItem app = apps.get(position);
        viewHolder.name.setText(app.getName());
        // Clearing first keeps a recycled row from showing the previous app's icon while the new
        // one loads.
        viewHolder.icon.setImageDrawable(null);
        // The callback compares against this field. The request passes 0, 0 as the maximum width
        // and height, which Volley reads as no downscaling.
        viewHolder.iconUrl = app.getIcon();
        // On failure the icon stays empty
        requestQueue.add(new ImageRequest(app.getIcon(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // A recycled row may show another app by now
                if (app.getIcon().equals(viewHolder.iconUrl)) {
                    viewHolder.icon.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
        return convertView;
    }

    /**
     * Holds the row's child views plus the icon URL it last asked for. The URL is written in
     * getView and read in the response listener, both on the main thread, where Volley delivers
     * responses.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        String iconUrl;
    }
}
