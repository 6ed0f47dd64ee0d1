/*
 * The input method service. On creation it publishes itself in instance and subscribes to the
 * EventBus. When the system asks for the input view, it builds an InputView holding the key board
 * and the menu. It registers the board in BoardManager so that InputView.relayout and
 * reloadKeyboard can reach it later. Clipboard events are delivered on the main thread and typed
 * into the current editor.
 */
package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.ikeyboard.theme.sports.racing.car.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import board.BoardType;
import boardview.BoardView;
import events.ClipboardEvent;
import hh.ClipboardManager;
import keyboard.ui.MenuBoardPanel;
import settings.KeyboardSettings;
import util.BoardManager;

/**
 * This app's input method. Its input view shows the board of keys below the menu key; the
 * keyboard's popups are laid over the keys.
 */
public class LatinIME extends InputMethodService {
    /** The running instance; null while the input method is not running. */
    public static LatinIME instance;
    /** The input view; null until the system asks for it. */
    public InputView inputView;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);
        // The clipboard history hears copies from now on, before its popup first opens.
        ClipboardManager.getInstance();
    }

    @Override
    public View onCreateInputView() {
        inputView = new InputView(this);
        BoardView board = new BoardView(this);
        if (KeyboardSettings.isOneHanded()) {
            board.switchToOneHand();
        }
        inputView.addBelowMenu(board);
        BoardManager.put(BoardType.BOARD_INPUT, board);
        View menu = getLayoutInflater().inflate(R.layout.keyboard_menu, inputView, false);
        // The menu is added last, so it lies above the board in drawing order; the board's top
        // margin keeps the two from overlapping.
        inputView.addView(menu);
        new MenuBoardPanel(menu);
        return inputView;
    }

    /** A tapped clip (type 17) is typed into the editor. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipboardEvent(ClipboardEvent event) {
        InputConnection connection = getCurrentInputConnection();
        if (event.type == 17 && connection != null) {
            // A cursor position of 1 leaves the cursor right after the committed text.
            connection.commitText(event.content, 1);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared only if no newer instance has replaced it in the meantime.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
