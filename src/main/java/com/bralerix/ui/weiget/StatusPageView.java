/*
 * Builds a centred ProgressBar and a centred error block, text over a retry button, in code, both
 * starting hidden. setLoadingVisible and setErrorVisible switch them independently, so both can
 * show at once; a retry click goes to whatever Function0 was last set.
 */
package com.bralerix.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ikeyboard.theme.sports.racing.car.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A page's status: a loading bar, or an error text with a retry button. Both start hidden. */
public class StatusPageView extends FrameLayout {
    private final ProgressBar loadingBar;
    private final LinearLayout errorLayout;
    /**
     * Null until set; while it is null a retry click does nothing.
     */
    private Function0<Unit> retryListener;

    public StatusPageView(Context context) {
        // Delegates with no attributes.
        this(context, null);
    }

    public StatusPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(View.GONE);
        addView(loadingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorLayout = new LinearLayout(context);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        errorLayout.setVisibility(View.GONE);
        TextView errorText = new TextView(context);
        // Ids from resources let callers look these views up.
        errorText.setId(R.id.statusErrorTV);
        errorText.setText(R.string.status_page_error);
        errorLayout.addView(errorText);
        Button retryButton = new Button(context);
        retryButton.setId(R.id.statusRetryBT);
        retryButton.setText(R.string.status_page_retry);
        // The listener is read at click time, so one set after construction still takes effect.
        retryButton.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.invoke();
            }
        });
        errorLayout.addView(retryButton);
        addView(errorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Replaces any earlier listener; null turns retry off.
     */
    public void setRetryListener(Function0<Unit> listener) {
        retryListener = listener;
    }

    public void setErrorVisible(boolean visible) {
        // Hidden means GONE, so the block takes no space.
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoadingVisible(boolean visible) {
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
