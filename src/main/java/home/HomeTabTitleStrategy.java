/*
 * Gives each tab its text when TabLayoutMediator configures it for a page position. Only case 6
 * acts, asking the keyboard home's pager adapter for that position's title, so other ids leave
 * tabs without text.
 */
package home;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Tab titles of the home tab bars, one case per site. */
public final class HomeTabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final Object captured;
    private final int caseId;

    public HomeTabTitleStrategy(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (caseId == 6) {
            // Keyboard home: the category's name.
            tab.setText(((KeyboardHomeFragment) captured).homePagerAdapter.getTitle(position));
        }
    }
}
