/*
 * Keeps tab labels styled by selection. The constructor installs the pair as the bar's colour
 * state list, normal then selected. On each selection change, style then sets the colour and
 * weight directly on the tab's text views.
 */
package tab;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import kotlin.Pair;

/** Colours a tab's text as selected (bold, first colour) or not (second colour). */
public final class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    private final Pair<Integer, Integer> colors;

    public TabSwitchListener(TabLayout tabLayout, Pair<Integer, Integer> colors) {
        this.colors = colors;
        tabLayout.setTabTextColors(colors.getSecond(), colors.getFirst());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        style(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        style(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Walks the tab view's direct children only, so a label nested deeper is not restyled.
     * Typeface null with a style picks the default family in bold or normal.
     */
    private void style(TabLayout.Tab tab, boolean selected) {
        ViewGroup tabView = tab.view;
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? colors.getFirst() : colors.getSecond());
                ((TextView) child).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
