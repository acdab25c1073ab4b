// SKELETON: to be replaced by the real class
package com.cyderel.boyphotoeditor.Activity;

import android.view.View;
import android.widget.TextView;

class DoneClickListener implements View.OnClickListener {
    DoneClickListener(ImageEditingActivity activity, TextView textView) {
    }

    public void onClick(View v) {
    }
}
