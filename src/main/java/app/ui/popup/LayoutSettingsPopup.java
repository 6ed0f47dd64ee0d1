/*
 * Builds the layout settings popup from the running LatinIME instance and logs a menu event each
 * time the view is created.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.event.app.AppEventLogger;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;

import keyboard.ui.LayoutMenuPanel;

import lh.BasePopup;

public final class LayoutSettingsPopup extends BasePopup {
  @Override
  public final View createView(Context context) {
    LatinIME latinIME = LatinIME.instance;
    // Inflated with the LatinIME service rather than the given context; the context is used only
    // for logging.
    SettingsLinearLayout layoutRoot = (SettingsLinearLayout) View.inflate(latinIME, R.layout.popup_layout, null);
    new LayoutMenuPanel(latinIME, layoutRoot);
    AppEventLogger.logEvent(context, "keyboard_menu_setting", "layout", "item");
    return layoutRoot;
  }
}
