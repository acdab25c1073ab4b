package imaging;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Puts an image file or a drawable resource into an ImageView
 */
public final class ImageLoader {

    private String path;
    private int resourceId;

    private ImageLoader() {
    }

    public static ImageLoader withActivity(Activity activity) {
        return new ImageLoader();
    }

    public static ImageLoader withContext(Context context) {
        return new ImageLoader();
    }

    public ImageLoader loadPath(String path) {
        this.path = path;
        return this;
    }

    public ImageLoader loadResource(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * Decodes the file, or sets the resource, into the view; an empty or missing file leaves it empty.
     */
    public void into(ImageView imageView) {
        if (resourceId != 0) {
            imageView.setImageResource(resourceId);
        } else if (!TextUtils.isEmpty(path)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
