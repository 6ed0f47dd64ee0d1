/*
 * Holds the settings rows as LiveData with a fixed initial list. The list order, not the type
 * codes, decides the order of rows on screen.
 */
package appsettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ikeyboard.theme.sports.racing.car.R;

import java.util.Arrays;
import java.util.List;

/** The rows of the app settings screen. */
public class SettingsViewModel extends ViewModel {
    /**
     * Arrays.asList gives a fixed-size list, so rows cannot be added to or removed from it.
     */
    public final LiveData<List<SettingItem>> items = new MutableLiveData<>(Arrays.asList(
            new SettingItem(3, R.string.setting_item_language),
            new SettingItem(1, R.string.setting_item_dictionary),
            new SettingItem(5, R.string.setting_item_settings),
            new SettingItem(11, R.string.setting_item_share),
            new SettingItem(7, R.string.title_faq),
            new SettingItem(6, R.string.title_feedback),
            new SettingItem(9, R.string.title_about)));
}
