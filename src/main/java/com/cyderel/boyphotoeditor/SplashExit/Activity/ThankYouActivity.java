/*
 * Shows a centred thank-you text without a layout file. After 1500 ms on the main thread,
 * finishAffinity closes this activity and those below it in the task.
 */
package com.cyderel.boyphotoeditor.SplashExit.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class ThankYouActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("Thank you for using Boy Photo Editor");
        message.setGravity(Gravity.CENTER);
        setContentView(message);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ThankYouActivity.this.finishAffinity();
            }
        }, 1500);
    }
}
