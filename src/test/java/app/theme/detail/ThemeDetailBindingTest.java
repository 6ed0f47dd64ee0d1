package app.theme.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.ui.themes.detail.ThemeDetailFragment;
import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import databinding.ThemeDetailFragmentBinding;
import databinding.ThemeDetailFullLayoutBinding;
import databinding.ThemeDetailLayoutBinding;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailBindingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The shortest page over ThemeDetailBinding: either layout, and close finishes. */
    public static class Host extends AppCompatActivity {
        ThemeDetailBinding detail;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            detail = getIntent().getBooleanExtra("full", false)
                    ? new ThemeDetailBinding.ThemeDetailFullActivityBinding(this)
                    : new ThemeDetailBinding.ThemeDetailActivityBinding(this);
            setContentView(detail.getRoot());
            detail.getCloseButton().setOnClickListener(v -> finish());
        }
    }

    private Host open(boolean full) {
        return Robolectric.buildActivity(Host.class, new Intent(app, Host.class).putExtra("full", full)).setup().get();
    }

    private static Theme theme() {
        Theme theme = new Theme();
        theme.name = "Racing Red";
        theme.pushIcon = "";
        theme.author = new Designer("Studio");
        return theme;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailLayout_idleLoadingThemeErrorDownloadProgressReadyFailedAndClose() {
        Host host = open(false);
        ThemeDetailLayoutBinding b = ((ThemeDetailBinding.ThemeDetailActivityBinding) host.detail).binding;
        host.detail.showIdleState();
        assertEquals(app.getString(R.string.app_name), b.nameTV.getText().toString());
        assertEquals("Set " + app.getString(R.string.ime_name) + " as your keyboard", b.descTV.getText().toString());
        assertTrue(shown(b.tvDownload));
        assertFalse(shown(b.tvAction));
        host.detail.setLoading(true);
        assertTrue(shown(b.loadingBar));
        host.detail.setLoading(false);
        assertFalse(shown(b.loadingBar));
        host.detail.bindTheme(theme());
        assertEquals("Racing Red", b.nameTV.getText().toString());
        assertNotNull(b.promotionIV.getDrawable());
        host.detail.showError(() -> Unit.INSTANCE);
        assertEquals(app.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());

        AtomicInteger clicks = new AtomicInteger();
        host.detail.setOnDownloadClick(() -> {
            clicks.incrementAndGet();
            return Unit.INSTANCE;
        });
        b.tvDownload.performClick();
        assertEquals(1, clicks.get());
        host.detail.showDownloading();
        host.detail.setProgress(40);
        assertTrue(shown(b.pbDownloadPercent));
        assertEquals("40%", b.tvDownloadPercent.getText().toString());
        assertFalse(shown(b.tvDownload));
        host.detail.showDownloadComplete();
        host.detail.showReadyState();
        assertTrue(shown(b.ivDownloadComplete));
        assertTrue(shown(b.tvAction));
        assertFalse(shown(b.pbDownloadPercent));

        host.detail.showDownloadFailed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = host.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.download_failed), snack.getText().toString());
        host.detail.getCloseButton().performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void fullLayout_idleReadyLoadingErrorRetryThemeDownloadFailedAndAd() {
        Host host = open(true);
        ThemeDetailFullLayoutBinding b = ((ThemeDetailBinding.ThemeDetailFullActivityBinding) host.detail).binding;
        host.detail.showIdleState();
        assertEquals(app.getString(R.string.apply), b.tvAction.getText().toString());
        host.detail.setLoading(true);
        assertTrue(shown(b.viewDetailStatus.getChildAt(0)));

        AtomicInteger retries = new AtomicInteger();
        host.detail.showError(() -> {
            retries.incrementAndGet();
            return Unit.INSTANCE;
        });
        View retry = b.viewDetailStatus.findViewById(R.id.statusRetryBT);
        assertTrue(shown((View) retry.getParent()));
        retry.performClick();
        assertEquals(1, retries.get());
        assertFalse(shown((View) retry.getParent()));
        host.detail.bindTheme(theme());
        assertEquals("Studio", b.nameTV.getText().toString());

        AtomicInteger clicks = new AtomicInteger();
        host.detail.setOnDownloadClick(() -> {
            clicks.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertFalse(b.tvAction.isEnabled());
        host.detail.showDownloadButton();
        assertEquals(app.getString(R.string.download), b.tvAction.getText().toString());
        b.tvAction.performClick();
        assertEquals(1, clicks.get());
        host.detail.showDownloading();
        host.detail.setProgress(50);
        assertFalse(shown(b.tvAction));
        assertEquals(50, b.pbDownloadPercent.getProgress());
        host.detail.showDownloadFailed();
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(b.tvAction));
        assertFalse(shown(b.pbDownloadPercent));
        host.detail.showUnlockState();
        assertEquals(app.getString(R.string.unlock), b.tvAction.getText().toString());
        host.detail.showAd();
        assertTrue(shown(b.adContainer));
        assertEquals(1, b.adContainer.getChildCount());
    }

    @Test
    public void fragmentHandlers_successShowsMessageAndAction_failureToastsLong() {
        AppCompatActivity host = open(false);
        ThemeDetailFragment fragment = new ThemeDetailFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ThemeDetailFragmentBinding b = (ThemeDetailFragmentBinding) fragment.binding;

        new DownloadSuccessHandler(fragment).invoke(Unit.INSTANCE);
        assertFalse(shown(b.flDownload));
        assertFalse(shown(b.flUnlock));
        assertEquals(app.getString(R.string.download_theme_success_text), b.tvMessage.getText().toString());
        assertTrue(shown(b.tvAction));

        new DownloadFailedHandler(fragment).invoke(Boolean.TRUE);
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
