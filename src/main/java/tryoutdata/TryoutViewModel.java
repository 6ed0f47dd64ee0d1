/*
 * Holds the try-out screen's observable state: its rows, whether the theme is ready, and a
 * message. report logs the page's event using the theme found for the intent's package. It looks
 * for a local theme first, then a setup entry.
 */
package tryoutdata;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.Multiple;
import com.bralerix.event.app.AppEventLogger;
import com.bralerix.plugin.manager.App;

import java.util.List;

import bundle.BundleFactory;
import setup.SetupInfo;
import setup.SetupRepository;

/** State of the try-out screen: its list rows, whether the theme is ready, and messages. */
public final class TryoutViewModel extends ViewModel {
    public final MutableLiveData<List<Multiple>> mutableItems = new MutableLiveData<>();
    public final LiveData<List<Multiple>> items = mutableItems;
    public final MutableLiveData<Boolean> mutableThemeReady = new MutableLiveData<>();
    public final LiveData<Boolean> themeReady = mutableThemeReady;
    public final MutableLiveData<String> mutableMessage = new MutableLiveData<>();
    public final LiveData<String> message = mutableMessage;

    /** Logs the apply page event for the intent's theme: name, key, apply count and source. */
    public void report(Intent intent, String action) {
        Context context = App.getContext();
        // A null intent or missing extra gives "" as the package.
        String packageName = intent != null ? intent.getStringExtra("key_package_name") : null;
        if (packageName == null) packageName = "";
        String source = intent != null ? intent.getStringExtra("key_source") : null;
        SetupRepository repository = SetupRepository.Holder.INSTANCE;
        SetupInfo theme = repository.findLocalTheme(packageName);
        if (theme == null) theme = repository.findSetup(packageName);
        AppEventLogger.EventParams params = AppEventLogger.params(context);
        // Without a found theme or name, the package string doubles as the name.
        params.put("name", theme != null && theme.name != null ? theme.name : packageName);
        params.put("key", packageName);
        // The apply count is sent as decimal text.
        params.put("n", String.valueOf(BundleFactory.getApplyCount(context)));
        // A missing source is sent as "", never omitted.
        params.put("source", source != null ? source : "");
        AppEventLogger.logEvent("theme_apply_page", action, params);
    }
}
