/*
 * The Builder holds the context, threshold, rating bar colour and submit listener that the dialog
 * reads. Each rating change is checked against the threshold. At or above it, the store app opens
 * on this app's package and the dialog closes; below it, the feedback box and submit button
 * appear. Submitting non-blank text hands it to the listener and closes the dialog.
 */
package rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyderel.boyphotoeditor.R;

/**
 * Asks for a rating: a high one opens this app's store page, a lower one asks for feedback
 */
public class RatingDialog extends Dialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    private final Builder builder;
    private final EditText feedbackText;
    private final View submitButton;

    RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        // ratingBarColor is resolved as a colour resource, so it must be set to a valid id before
        // build.
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(builder.context, builder.ratingBarColor)));
        ratingBar.setOnRatingBarChangeListener(this);
        feedbackText = (EditText) findViewById(R.id.rating_feedback);
        submitButton = findViewById(R.id.rating_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Example: with threshold 4, a rating of 4 or 4.5 opens the store and 3.5 asks for
        // feedback. Left unset, the threshold is 0, so any rating opens the store. The check also
        // runs for changes not made by the user.
        if (rating >= builder.threshold) {
            try {
                builder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + builder.context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(builder.context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
            }
            dismiss();
        } else {
            feedbackText.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Text of only spaces is ignored and the dialog stays open.
        String feedback = feedbackText.getText().toString().trim();
        if (feedback.isEmpty()) {
            return;
        }
        // The listener must be set whenever a rating below the threshold is possible.
        builder.formSubmitListener.onSubmit(feedback);
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private int threshold;
        private int ratingBarColor;
        private FormSubmitListener formSubmitListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        /** A colour resource id. */
        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColor = colorRes;
            return this;
        }

        public Builder onFormSubmit(FormSubmitListener listener) {
            this.formSubmitListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }

        public interface FormSubmitListener {
            void onSubmit(String feedback);
        }
    }
}
