/*
 * Shows the clipboard popup and keeps it connected to the clipboard data and the event bus while
 * it is visible. onShow registers with EventBus, adds a listener to the ClipboardManager singleton
 * and puts a FLOAT_CLIPBOARD_CLEAR board. onDismiss undoes each of these steps. A ClipboardEvent
 * with type 38 empties both the repository's items and the panel's own list, then updates the
 * panel's empty state.
 */
package app.ui.popup;

import util.BoardManager;

import android.content.Context;
import android.view.View;

import board.BoardType;

import com.ikeyboard.theme.sports.racing.car.R;

import keyboard.ui.ClipboardPanel;

import hh.ClipboardManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import lh.BasePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.ClipboardEvent;

public final class ClipboardPopup extends BasePopup {
  /**
   * Held weakly so the popup does not keep the panel alive; the event handler checks both the
   * reference and its target before use.
   */
  public WeakReference<ClipboardPanel> viewRef;
  /**
   * The same instance is added in onShow and removed in onDismiss, so remove finds the entry that
   * add inserted.
   */
  public ClipboardListener listener = new ClipboardListener(this);

  @Override
  public final View createView(Context context) {
    View popupView = View.inflate(context, R.layout.popup_clipboard, null);
    ClipboardPanel clipboardPanel = new ClipboardPanel(context, popupView);
    viewRef = new WeakReference<>(clipboardPanel);
    return popupView;
  }

  @Override
  public final void onDismiss() {
    EventBus.getDefault().unregister(this);
    ClipboardManager clipboardManager = ClipboardManager.getInstance();
    CopyOnWriteArrayList listeners = clipboardManager.listeners;
    if (listeners != null) {
      listeners.remove(listener);
    }
    // Guarded so a dismiss without a matching show does not try to remove a board that is absent.
    if (BoardManager.has(BoardType.FLOAT_CLIPBOARD_CLEAR)) {
      BoardManager.remove(BoardType.FLOAT_CLIPBOARD_CLEAR);
    }
    super.onDismiss();
  }

  @Override
  public final void onShow(String from) {
    super.onShow(from);
    EventBus.getDefault().register(this);
    ClipboardManager clipboardManager = ClipboardManager.getInstance();
    CopyOnWriteArrayList listeners = clipboardManager.listeners;
    if (listeners != null) {
      listeners.add(listener);
    }
    // Guarded so showing twice does not put the board a second time.
    if (!BoardManager.has(BoardType.FLOAT_CLIPBOARD_CLEAR)) {
      BoardManager.put(BoardType.FLOAT_CLIPBOARD_CLEAR, null);
    }
  }

  /**
   * Delivered on the main thread because it changes adapter data and views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ClipboardEvent event) {
    if (event == null) {
      return;
    }
    if (event.type == 38 &&
        viewRef != null && viewRef.get() != null) {
      ClipboardPanel popupView = viewRef.get();
      ClipboardManager dataRepository = popupView.repository;
      // The repository is cleared and refreshed only when it holds items, so an already empty list
      // triggers no refresh.
      if (dataRepository != null &&
          dataRepository.clipboardItems != null &&
          !dataRepository.clipboardItems.isEmpty()) {
        dataRepository.clipboardItems.clear();
        dataRepository.refresh(false);
      }
      // The panel keeps its own list, separate from the repository, so it must be cleared and its
      // adapter notified as well.
      if (popupView.items != null && !popupView.items.isEmpty()) {
        popupView.items.clear();
        if (popupView.adapter != null) {
          popupView.adapter.notifyDataSetChanged();
        }
      }
      // Runs for every type 38 event, even when both lists were already empty.
      popupView.updateEmptyState();
    }
  }
}
