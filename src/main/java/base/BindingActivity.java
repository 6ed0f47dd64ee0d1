/*
 * Base activity that inflates its binding in onCreate and exposes the binding and its root. The
 * binding stays null until then, so getRootLayout returns null before onCreate. destroyed becomes
 * true as onDestroy begins.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.BaseActivity;

/**
 * An activity whose content is a view binding. onCreate sets the binding's root as the content,
 * then runs initViews and observeData in that order.
 */
public abstract class BindingActivity<B extends ViewBinding> extends BaseActivity {
    private B binding;
    /** Set in onDestroy, for callbacks that may arrive after it. */
    public boolean destroyed;

    public abstract B inflateBinding();

    public B getBinding() {
        return binding;
    }

    /** Sets up the views; runs once the content is set. */
    public void initViews() {
    }

    /** Starts observing data and listening to events; runs after initViews. */
    public void observeData() {
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View getRootLayout() {
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        // The content is set before initViews, so the hooks find their views already attached.
        setContentView(binding.getRoot());
        initViews();
        observeData();
    }

    @Override
    protected void onDestroy() {
        // This is set before super.onDestroy, so anything reacting during the base teardown
        // already sees it.
        destroyed = true;
        super.onDestroy();
    }
}
