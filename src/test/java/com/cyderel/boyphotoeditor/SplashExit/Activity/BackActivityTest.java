package com.cyderel.boyphotoeditor.SplashExit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cyderel.boyphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import data.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    BackActivity open(String exitJson) {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("exit_json", exitJson);
        prefs.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return back;
    }

    @Test
    public void cachedAppsShowAndOpenTheirLinks() {
        BackActivity back = open("{\"data\":[{\"application_name\":\"One\",\"application_link\":\"market://details?id=one\",\"icon\":\"1.png\"},"
                + "{\"application_name\":\"Two\",\"application_link\":\"market://details?id=two\",\"icon\":\"2.png\"}]}");
        GridView grid = back.findViewById(R.id.gvAppList);
        assertEquals(2, grid.getChildCount());
        assertEquals("Two", ((TextView) grid.getChildAt(1).findViewById(R.id.txtAppName)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=two", open.getDataString());
    }

    @Test
    public void nothingCachedOpensEmpty() {
        BackActivity back = open("");
        assertEquals(0, ((GridView) back.findViewById(R.id.gvAppList)).getCount());
    }

    @Test
    public void exitDialogRatesStaysOrExits() {
        BackActivity back = open("");
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.smile_4).performClick();
        assertEquals("market://details?id=com.cyderel.boyphotoeditor", shadowOf(back).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(ThankYouActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
