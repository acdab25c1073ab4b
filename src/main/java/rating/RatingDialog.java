// SKELETON: to be replaced by the real class
package rating;

import android.app.Dialog;
import android.content.Context;

public class RatingDialog extends Dialog {
    RatingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(int threshold) {
            return this;
        }

        public Builder ratingBarColor(int colorRes) {
            return this;
        }

        public Builder onFormSubmit(FormSubmitListener listener) {
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context);
        }

        public interface FormSubmitListener {
            void onSubmit(String feedback);
        }
    }
}
