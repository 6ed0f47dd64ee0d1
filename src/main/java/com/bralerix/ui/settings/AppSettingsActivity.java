/*
 * Hosts the app settings list: a view model supplies the setting items, an observer copies each
 * non-null list into the adapter, and a click handler routes each tapped item by its numeric type.
 * The binding is inflated by hand and throws at once when a required child view is missing;
 * initViews then attaches the adapter and back navigation, and observeData subscribes to the list
 * and installs the click handler. The language, personal dictionary and settings items first call
 * launchKeyboardSetup, which starts the keyboard setup screen through settingsLauncher and cancels
 * the item's own action when setup is still needed. The other item types share the app, open an
 * FAQ page, compose a feedback email or open the About screen, and each is followed by an
 * analytics event.
 */
package com.bralerix.ui.settings;

import feature.FeatureGate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BindingActivity;

import setup.SetupInfo;
import setup.SetupRepository;

import launcher.ActivityLauncher;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.event.app.AppEventLogger;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebViewActivity;

import config.ConfigHolder;

import feature.FeatureChecker;

import kotlin.Unit;

import bundle.BundleFactory;

import databinding.AppSettingsBinding;

import java.util.List;
import java.util.Locale;

import appsettings.SettingItem;
import appsettings.SettingsAdapter;
import appsettings.SettingsViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AppSettingsActivity extends BindingActivity {
    /**
     * Static helper so callers can open this screen with only a Context.
     */
    public static final Launcher launcher = new Launcher();

    public final ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Resolves SettingsViewModel lazily from this activity's view-model store, default factory and
     * creation extras, so the instance is created on the first getValue, which happens in
     * observeData.
     */
    public final ViewModelLazy viewModel;
    public final SettingsAdapter adapter;

    public AppSettingsActivity() {
        super();

        viewModel = new androidx.lifecycle.ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingsViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());
        adapter = new SettingsAdapter();
        // Registered in the constructor because result launchers must be registered before the
        // activity is created; IgnoreResultCallback receives whatever the setup screen returns.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), IgnoreResultCallback.INSTANCE);
    }

    public static final class Launcher {
        public final void start(Context context) {
            // Starts this screen with a plain explicit intent, with no extras and no flags.
            context.startActivity(new Intent(context, AppSettingsActivity.class));
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent; the root view is cast to LinearLayout when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.activity_app_settings, null, false);

        // id records which required view is being checked, the recycler first and then the
        // toolbar, so the exception below names the first view that was not found.
        int id = R.id.recycler_list1;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.tool_bar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                return new AppSettingsBinding((LinearLayout)  view, recyclerView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Attaches the adapter to the recycler and a back-navigation listener to the toolbar, both
     * taken from the binding.
     */
    @Override
    public final void initViews() {
        ((AppSettingsBinding)getBinding()).recyclerList.setAdapter(adapter);
        ((AppSettingsBinding)getBinding()).toolbar.setNavigationOnClickListener(new NavigationBackListener(this, 4));
    }

    /**
     * Subscribes ListObserver to the view model's item list for this activity's lifecycle and
     * makes an ItemClickHandler, bound to this activity, the adapter's click callback.
     */
    @Override
    public final void observeData() {
        // Observe list
        ((SettingsViewModel)viewModel.getValue()).items.observe(this, new ListObserver()::invoke);

        // Click handler
        adapter.onItemClick = this.new ItemClickHandler();
    }

    /**
     * Launch keyboard setup screen if required
     *
     * @return true if launched
     */
    public final boolean launchKeyboardSetup() {
        // FeatureChecker decides whether setup is needed; when it is not, nothing starts and the
        // false result lets the caller run its own action.
        if (FeatureChecker.needsSetup(this)) {
            // Title and description come from the stored setup info and fall back to empty strings
            // when the info or either field is null, so the bundle never gets null text.
            SetupInfo setupInfo = SetupRepository.ThemeSettingsHolder.ThemeColors.setupInfo;
            String title = setupInfo != null ? setupInfo.title : null;
            if (title == null) {
                title = "";
            }
            String description = setupInfo != null ? setupInfo.description : null;
            if (description == null) {
                description = "";
            }

            // BundleFactory receives "settings" along with both texts, and the result travels as
            // the "extra_bundle" extra.
            Bundle bundle = BundleFactory.create("settings", title, description);
            Intent intent = new Intent(this, SetupKeyboardActivity.class);
            intent.putExtra("extra_bundle", bundle);

            // Started through settingsLauncher, so the result goes to the callback registered in
            // the constructor.
            ActivityLauncher.launch(settingsLauncher, intent);
            return true;
        }

        return false;
    }

    /**
     * Skips a null list and keeps the current items; a non-null list replaces the items completely
     * and redraws the whole list.
     */
    final class ListObserver extends Lambda implements Function1 {
        ListObserver() {
            super(1);
        }

        public final Object invoke(Object obj) {
            List list = (List)obj;
            if (list != null) {
                adapter.items.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Dispatches on item.type; a type not handled below does nothing and still returns Unit.
     */
    final class ItemClickHandler extends Lambda implements Function1 {
        ItemClickHandler() {
            super(1);
        }
        public final Object invoke(Object obj) {
            SettingItem item = (SettingItem)obj;

            AppSettingsActivity activity = AppSettingsActivity.this;

            int itemType = item.type;

            // Language: runs only when setup is not needed and a config has been loaded; CLEAR_TOP
            // brings forward an existing chooser by finishing the activities above it, and
            // NEW_TASK with RESET_TASK_IF_NEEDED starts it in a suitable task.
            if (itemType == 3) {
                if (!launchKeyboardSetup() && ConfigHolder.instance.config != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LanguageChooserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    activity.startActivity(intent);
                    AppEventLogger.logEvent(activity, "app_menu", "language", "item");
                }
            } else if (itemType == 1) {
                if (!launchKeyboardSetup()) {
                    Intent intent = new Intent();
                    // Opens the system user dictionary screen through its settings action string,
                    // in a new task.
                    intent.setAction("android.settings.USER_DICTIONARY_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    AppEventLogger.logEvent(activity, "app_menu", "personal_dictionary", "item");
                }
            } else if (itemType == 5) {
                if (!launchKeyboardSetup()) {
                    // When FeatureGate is off, a toast is shown instead of the settings screen,
                    // but the event is still logged.
                    if (FeatureGate.isEnabled()) {
                        Intent intent = new Intent(activity, SettingsActivity.class);
                        activity.startActivity(intent);
                    } else {
                        activity.showToast(R.string.setting_load_failed);
                    }
                    AppEventLogger.logEvent(activity, "app_menu", "settings", "item");
                }
            } else if (itemType == 11) {
                try {
                    String shareAppUrl = "https://play.google.com/store/apps/details?id=com.ikeyboard.theme.sports.racing.car";
                    // The shared text is the formatted share message with the app name inserted,
                    // followed directly by the store URL with no separator.
                    String content = activity.getString(R.string.about_share_content, getString(com.kika.modulesystem.R.string.app_name)) + shareAppUrl;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A chooser lets the user pick the target app; any failure is printed, and the
                    // share event is logged either way.
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.title_about)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                AppEventLogger.logEvent(activity, "app_menu", "share", "item");
            } else if (itemType == 7) {
                // The language comes from the activity's configuration and the country from the
                // default locale, with "US" kept if that lookup throws.
                String language = activity.getResources().getConfiguration().locale.getLanguage();
                String country = "US";
                try {
                    country = Locale.getDefault().getCountry();
                } catch (Exception ignored) {
                }
                // For an English device in the US this builds a query ending in
                // lang=en&country=US&version=0, then the device maker and type=faq.
                String url = "https://api.assets-host.example/assets/getAssets" + "?packageName=" + "com.neon.led.theme.keyboard" + "&lang=" + language + "&country=" + country + "&version=" + String.valueOf(0) + "&phone=" + Build.MANUFACTURER + "&type=faq";
                String title = activity.getString(R.string.title_faq);
                // The page is handed over through the "title" and "url" extras.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                AppEventLogger.logEvent(activity, "app_menu", "help", "item");
            } else if (itemType == 6) {
                String address = activity.getString(R.string.email);
                String subject = activity.getString(R.string.title_feedback);
                try {
                    // A mailto URI with SENDTO offers only apps that handle email; the subject
                    // comes from a string resource and the body is empty, and any failure is
                    // swallowed while feedback is still logged.
                    String uriText = "mailto:" + address;
                    Uri uri = Uri.parse(uriText);
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                AppEventLogger.logEvent(activity, "app_menu", "feedback", "item");
            } else if (itemType == 9) {
                // About: opened with a plain explicit intent, then logged.
                Intent intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
                AppEventLogger.logEvent(activity, "app_menu", "about", "item");
            }

            return Unit.INSTANCE;
        }
    }

}
