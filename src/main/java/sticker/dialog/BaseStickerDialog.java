/*
 * A DialogFragment template. onCreateDialog inflates the subclass's layout, lets the subclass bind
 * its views, then lets it add buttons to an AlertDialog builder before the dialog is created. The
 * optional auto-close is scheduled on a main-thread handler each time the fragment starts and
 * cancelled when its view is destroyed. The default hooks add nothing and never close the dialog
 * on their own.
 */
package sticker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A sticker dialog: an AlertDialog over the subclass's layout, with the buttons the subclass adds.
 * When shouldAutoDismiss is true it closes itself getDuration() ms after it is shown.
 */
public abstract class BaseStickerDialog extends DialogFragment {
    /**
     * Set in onCreateDialog before bindContent and the button hooks run; null before that.
     */
    protected Context context;
    protected Resources resources;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable object, so removeCallbacks cancels exactly what postDelayed scheduled.
     */
    private final Runnable autoDismiss = this::dismissAllowingStateLoss;

    public abstract int getLayoutId();

    /**
     * Hook for adding a button. onCreateDialog ignores the return value and keeps using its own
     * builder, so the button must be added to the builder passed in.
     */
    public AlertDialog.Builder addPositiveButton(AlertDialog.Builder builder) {
        return builder;
    }

    public AlertDialog.Builder addNegativeButton(AlertDialog.Builder builder) {
        return builder;
    }

    public boolean shouldAutoDismiss() {
        return false;
    }

    /**
     * Read only when shouldAutoDismiss is true; the default 0 closes the dialog on the main
     * thread's next pass.
     */
    public int getDuration() {
        return 0;
    }

    public void bindContent(View view) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = requireContext();
        resources = context.getResources();
        // Inflated with no parent, because the dialog takes the view; the root element's layout
        // params are therefore dropped.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // Runs before either button hook.
        bindContent(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view);
        addPositiveButton(builder);
        addNegativeButton(builder);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldAutoDismiss()) {
            // onStart can run more than once, so the earlier timer is cancelled and the full
            // duration starts again.
            handler.removeCallbacks(autoDismiss);
            handler.postDelayed(autoDismiss, getDuration());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending auto-close so it cannot fire after the view is gone.
        handler.removeCallbacks(autoDismiss);
        super.onDestroyView();
    }

    /** Positive button: closes the dialog. */
    public class PositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Allowing state loss lets the click close the dialog even after the host has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }

    /** Negative button: closes the dialog. */
    public class NegativeClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissAllowingStateLoss();
        }
    }
}
