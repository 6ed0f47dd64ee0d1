/*
 * Builds the quick theme popup, passing themeName on to its controller, and on dismiss removes
 * that controller as a listener from SetupRepository.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;

import setup.SetupRepository;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.sports.racing.car.R;

import keyboard.ui.QuickThemeController;

import lh.BasePopup;

public final class QuickThemePopup extends BasePopup {
  /**
   * Must be set before createView runs, because it is copied into the controller only there.
   */
  public String themeName;
  public QuickThemeController controller;

  @Override
  public final View createView(Context context) {
    LatinIME latinIME = LatinIME.instance;
    View root = View.inflate(context, R.layout.popup_quick_theme_new, null);
    controller = new QuickThemeController(context, root, latinIME);
    controller.themeName = this.themeName;
    return root;
  }

  @Override
  public final void onDismiss() {
    super.onDismiss();
    // Guarded because controller is assigned only in createView.
    if (controller != null) {
      SetupRepository.Holder.INSTANCE.removeListener(controller);
    }
  }
}
