/*
 * Builds the keyboard selector popup by inflating its layout and handing that view to a
 * SelectorController, which is not kept after construction.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;

import com.ikeyboard.theme.sports.racing.car.R;

import keyboard.ui.SelectorController;

import lh.BasePopup;

public final class KeyboardSelectorPopup extends BasePopup {
  @Override
  public final View createView(Context context) {
    View view = View.inflate(context, R.layout.popup_selector, null);
    new SelectorController(context, view);
    return view;
  }
}
