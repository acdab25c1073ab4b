/*
 * Robolectric tests for BackActivity, the exit screen. open() stores the exit JSON in
 * AppPreferences with a fetch time of now, builds the activity and drains the main looper. The
 * tests cover the cached app list and opening a link, an empty cache, and a service answer of an
 * empty list that must be handled once only. They also cover the exit dialog: its buttons must
 * stand out from its background, and its smile, no and yes actions are checked.
 */
package com.cyderel.boyphotoeditor.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.cyderel.boyphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.photo.AppConstants;
import data.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    BackActivity open(String exitJson) {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("exit_json", exitJson);
        // The fetch time is written as the present moment, in dd-MM-yyyy HH:mm:ss, so the test
        // fixes how old the cached list looks.
        prefs.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return back;
    }

    @Test
    public void cachedAppsShowAndOpenTheirLinks() {
        // Two apps, each with a name, a market link and an icon name.
        BackActivity back = open("{\"data\":[{\"application_name\":\"One\",\"application_link\":\"market://details?id=one\",\"icon\":\"1.png\"},"
                + "{\"application_name\":\"Two\",\"application_link\":\"market://details?id=two\",\"icon\":\"2.png\"}]}");
        GridView grid = back.findViewById(R.id.gvAppList);
        assertEquals(2, grid.getChildCount());
        assertEquals("Two", ((TextView) grid.getChildAt(1).findViewById(R.id.txtAppName)).getText().toString());
        // Clicking the second row must open its own link with ACTION_VIEW.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=two", open.getDataString());
    }

    @Test
    public void nothingCachedOpensEmpty() {
        BackActivity back = open("");
        // An empty string leaves the grid with no items.
        assertEquals(0, ((GridView) back.findViewById(R.id.gvAppList)).getCount());
    }

    @Test
    public void emptyListIsFetchedOnceMoreOnly() throws Exception {
        // the promotion service's answer, an empty list, as Volley keeps it: served without a network
        DiskBasedCache cache = new DiskBasedCache(new File(RuntimeEnvironment.getApplication().getCacheDir(), "volley"));
        cache.initialize();
        Cache.Entry answer = new Cache.Entry();
        answer.data = "{\"data\":[]}".getBytes();
        answer.responseHeaders = new HashMap<>();
        // The greatest ttl and soft ttl keep the entry from expiring or needing a refresh, so it
        // is served without any network.
        answer.ttl = answer.softTtl = Long.MAX_VALUE;
        cache.put("https://apps.example/ws/service/app_link/exit_3/" + AppConstants.lastCode, answer);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured with autoflush because the activity prints Response- for each answer
        // it handles.
        System.setOut(new PrintStream(printed, true));
        try {
            BackActivity back = open("{\"data\":[]}");
            // This waits up to 100 rounds of 20 ms for the first answer.
            for (int wait = 0; wait < 100 && !printed.toString().contains("Response-"); wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Five more rounds of 50 ms give a second fetch the chance to show up.
            for (int more = 0; more < 5; more++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, ((GridView) back.findViewById(R.id.gvAppList)).getCount());
        } finally {
            System.setOut(out);
        }
        // A limit of -1 keeps trailing empty pieces, so pieces minus one equals the number of
        // matches. For example, "aResponse-bResponse-" gives 3 pieces and 2 matches.
        assertEquals(1, printed.toString().split("Response-", -1).length - 1);
    }

    /** Pixels of the view, drawn with its dialog, that stand out clearly from the dialog's background */
    private static int contrastingPixels(View view, View dialogLayout) {
        // Draws the whole window and samples the background one pixel inside the dialog layout's
        // top-left corner. It then counts the pixels in the view's bounds whose summed RGB
        // distance from that background exceeds 200. White on black, for example, differs by 765.
        View root = view.getRootView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        int[] layoutAt = new int[2];
        int[] at = new int[2];
        dialogLayout.getLocationInWindow(layoutAt);
        view.getLocationInWindow(at);
        int background = drawn.getPixel(layoutAt[0] + 1, layoutAt[1] + 1);
        int count = 0;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                int difference = Math.abs(Color.red(pixel) - Color.red(background)) + Math.abs(Color.green(pixel) - Color.green(background))
                        + Math.abs(Color.blue(pixel) - Color.blue(background));
                if (difference > 200) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exitDialogRatesStaysOrExits() {
        BackActivity back = open("");
        back.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View yes = dialog.findViewById(R.id.btn_yes);
        // The dialog layout is the yes button's grandparent; its first and third children are
        // checked as well.
        ViewGroup layout = (ViewGroup) yes.getParent().getParent();
        // Each checked view needs at least one clearly contrasting pixel, so it is visible against
        // the dialog.
        assertTrue(contrastingPixels(yes, layout) > 0 && contrastingPixels(layout.getChildAt(0), layout) > 0
                && contrastingPixels(layout.getChildAt(2), layout) > 0);
        dialog.findViewById(R.id.smile_4).performClick();
        // The fourth smile opens the app's store page.
        assertEquals("market://details?id=com.cyderel.boyphotoeditor", shadowOf(back).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btn_no).performClick();
        // No leaves the dialog and starts StartActivity.
        assertEquals(StartActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Back shows the dialog again, and yes leads to ThankYouActivity.
        assertEquals(ThankYouActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
