/*
 * The launcher activity. It hosts SplashFragment in a container built in code and starts the
 * remote config fetch on its own thread. As the partner entry host, it opens the entry's link in a
 * web view or moves on to the main screen.
 */
package ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.ui.WebViewActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import app.partner.PartnerEntryHost;
import config.RemoteConfig;
import home.MainActivity;

/** The launcher: the splash, then the partner entry (a "data" link) or the main screen. */
public class SplashActivity extends AppCompatActivity implements PartnerEntryHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction find this code-built container.
        container.setId(R.id.splash_container);
        setContentView(container);
        // After recreation the fragment manager restores the splash itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.splash_container, new SplashFragment()).commit();
        }
        // The remote config is read while the splash shows.
        new Thread(RemoteConfig::fetch, "remote-config").start();
    }

    /** Opens the partner page at the link. */
    @Override
    public void openEntry(String data) {
        // The page title comes from a string resource, and data is passed as the link.
        startActivity(WebViewActivity.createIntent(this, getString(R.string.web_title_appluck), data));
    }

    /** Goes past the partner entry, to the main screen. */
    @Override
    public void closeEntry() {
        // This activity is not finished here, so it stays in the back stack.
        startActivity(new Intent(this, MainActivity.class));
    }
}
