/*
 * Builds the rating dialog from values gathered by chained setters, each of which returns the
 * builder itself. build() inflates the dialog_rating layout, sets its stars and tint, and wraps it
 * in an AlertDialog. defaultRating and starColor are read once, inside build(). listener is read
 * only when the positive button is clicked, so setting it after build() still takes effect.
 * defaultRating starts at 0 and starColor at colorAccent when their setters are never called.
 */
package com.garderia.rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garderia.R;

/**
 * Builds the "rate this app" dialog: stars at a default rating, a feedback box, a button that
 * hands the typed feedback to the listener and one that closes without it.
 */
public class RatingDialogBuilder {

    public interface FeedbackListener {
        void onFeedback(String feedback);
    }

    private final Context context;
    private float defaultRating;
    private int starColor = R.color.colorAccent;
    private FeedbackListener listener;

    /**
     * The context both inflates the layout and resolves starColor into a colour, so it must be one
     * that can show a dialog.
     */
    public RatingDialogBuilder(Context context) {
        this.context = context;
    }

    public RatingDialogBuilder setDefaultRating(float rating) {
        this.defaultRating = rating;
        return this;
    }

    /**
     * Takes a colour resource id.
     */
    public RatingDialogBuilder setStarColor(int colorRes) {
        this.starColor = colorRes;
        return this;
    }

    public RatingDialogBuilder setListener(FeedbackListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog build() {
        View view = View.inflate(context, R.layout.dialog_rating, null);
        RatingBar stars = (RatingBar) view.findViewById(R.id.rating_stars);
        // Changing defaultRating after this call does not move the stars of a dialog already
        // built.
        stars.setRating(defaultRating);
        // starColor is a resource id and is resolved here; passing a colour value instead of an id
        // makes the resource lookup fail.
        stars.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(starColor)));
        // Declared final so the click listener can read the text at click time rather than at
        // build time.
        final EditText feedback = (EditText) view.findViewById(R.id.rating_feedback);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setView(view)
                .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener the click only closes the dialog and the typed text is
                        // dropped.
                        if (listener != null) {
                            listener.onFeedback(feedback.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.not_now, null)
                .create();
    }
}
