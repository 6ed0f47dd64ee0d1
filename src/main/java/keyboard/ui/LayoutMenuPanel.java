/*
 * Runs the keyboard's layout menu, which offers four modes: normal, split, one-handed and
 * floating. The constructor tints the labels and icons with the theme's colorSuggested color and
 * hides the split option when split is not supported. It then marks exactly one mode as active and
 * shows that mode's selection frame, with a margin that depends on the wide-layout setting. A
 * click turns off whichever mode was on, turns on the chosen one through the keyboard settings and
 * boards, and on most paths then calls clearContainers. clearContainers closes the menu boards and
 * nulls the containers, so any later click on this panel only closes the boards again.
 */
package keyboard.ui;

import base.BaseViewHolder;
import board.BoardType;
import boardview.BoardView;
import floating.FloatingKeyboardState;
import reload.KeyboardRefresher;
import service.ServiceLocator;
import service.ServiceType;
import settings.KeyboardSettings;
import settings.SettingsState;
import suggestion.SuggestionController;
import setup.SetupRepository;
import util.DimensionUtils;
import util.BoardManager;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.event.app.AppEventLogger;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;

public final class LayoutMenuPanel extends BaseViewHolder implements View.OnClickListener {
    public AppCompatImageView normalIcon;
    public AppCompatImageView splitIcon;
    public AppCompatImageView oneHandIcon;
    public AppCompatImageView floatIcon;
    /**
     * Read once at construction, and it decides both whether the split option is visible and
     * whether split counts as the active mode.
     */
    public boolean splitEnabled;
    /**
     * The theme's colorSuggested color, applied to the four labels and multiplied into the four
     * icons.
     */
    public int highlightColor;
    public LatinIME inputMethod;
    public ViewGroup normalContainer;
    public ViewGroup splitContainer;
    public ViewGroup oneHandContainer;
    public ViewGroup floatContainer;
    public AppCompatTextView normalText;
    public AppCompatTextView splitText;
    public AppCompatTextView oneHandText;
    public AppCompatTextView floatText;
    public Context context;

    public LayoutMenuPanel(Context context, View view) {
        super(view);
        this.context = context;
        // Captures the input method instance at construction; onClick passes it to the event
        // logger.
        inputMethod = LatinIME.instance;
        SettingsLinearLayout settingsLinearLayout = (SettingsLinearLayout) view;
        this.normalContainer = settingsLinearLayout.findViewById(R.id.normal);
        splitContainer = settingsLinearLayout.findViewById(R.id.split);
        this.oneHandContainer = settingsLinearLayout.findViewById(R.id.one_hand);
        floatContainer = settingsLinearLayout.findViewById(R.id.fl_float);

        normalText = settingsLinearLayout.findViewById(R.id.normal_text);
        splitText = settingsLinearLayout.findViewById(R.id.split_text);
        oneHandText = settingsLinearLayout.findViewById(R.id.one_hand_text);
        floatText = settingsLinearLayout.findViewById(R.id.float_text);

        normalIcon = settingsLinearLayout.findViewById(R.id.normal_img);
        splitIcon = settingsLinearLayout.findViewById(R.id.split_img);
        oneHandIcon = settingsLinearLayout.findViewById(R.id.one_hand_img);
        floatIcon = settingsLinearLayout.findViewById(R.id.float_img);

        this.normalContainer.setOnClickListener(this);
        splitContainer.setOnClickListener(this);
        this.oneHandContainer.setOnClickListener(this);
        floatContainer.setOnClickListener(this);

        splitEnabled = BoardManager.isSplitSupported();

        highlightColor = SetupRepository.ThemeSettingsHolder
                .ThemeColors.getColor("colorSuggested", 0);
        normalText.setTextColor(highlightColor);
        splitText.setTextColor(highlightColor);
        oneHandText.setTextColor(highlightColor);
        floatText.setTextColor(highlightColor);

        // Must come after the highlightColor assignment, because setTintedIcon reads that field.
        setTintedIcon(normalIcon, R.drawable.menu_layout_normal);
        setTintedIcon(splitIcon, R.drawable.menu_layout_slip);
        setTintedIcon(oneHandIcon, R.drawable.menu_layout_one_hand);
        setTintedIcon(floatIcon, R.drawable.menu_layout_float);

        KeyboardSettings settings = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);

        // All four start inactive, and the chain below activates one of them.
        this.normalContainer.setActivated(false);
        splitContainer.setActivated(false);
        this.oneHandContainer.setActivated(false);
        floatContainer.setActivated(false);

        if (!splitEnabled) {
            splitContainer.setVisibility(View.GONE);
        }

        int margin;
        int menuContainerId;
        // Frame margin example: a wide layout uses 35 dp, which is 105 px at density 3; otherwise
        // 12 dp, which is 36 px.
        if (KeyboardSettings.isWideLayout()) {
            margin = DimensionUtils.dpToPx(this.context, 35.0F);
        } else {
            margin = DimensionUtils.dpToPx(this.context, 12.0F);
        }

        // Mark the currently active layout mode
        if (KeyboardSettings.isOneHanded()) {
            oneHandContainer.setActivated(true);
            menuContainerId = R.id.one_hand_selected;
        } else if (splitEnabled && settings.isSplit()) {
            splitContainer.setActivated(true);
            menuContainerId = R.id.split_selected;
        } else if (FloatingKeyboardState.isFloating()) {
            floatContainer.setActivated(true);
            menuContainerId = R.id.float_selected;
        } else {
            normalContainer.setActivated(true);
            menuContainerId = R.id.normal_selected;
        }

        // Every branch of the chain above sets menuContainerId, so the lookup always has an id.
        // The order of checks is one-handed, then split when supported, then floating, then
        // normal.
        View selectedView = settingsLinearLayout.findViewById(menuContainerId);
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)selectedView.getLayoutParams();
        // The same margin on all four sides insets the selection frame inside its container.
        layoutParams.setMargins(margin, margin, margin, margin);
        selectedView.setLayoutParams(layoutParams);
        selectedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a context the menu just closes.
        if (context == null) {
            clearContainers();
            return;
        }
        // Null containers mean clearContainers already ran for this panel, so the click only
        // closes the boards.
        if (normalContainer == null || splitContainer == null
                || oneHandContainer == null || floatContainer == null) {
            clearContainers();
            return;
        }
        // Every mode is deactivated before the clicked container is marked, so only one shows as
        // active.
        normalContainer.setActivated(false);
        splitContainer.setActivated(false);
        oneHandContainer.setActivated(false);
        floatContainer.setActivated(false);
        // Read before any branch changes it, so each branch acts on the mode that was on when the
        // click arrived.
        boolean isBoardOneHand = KeyboardSettings.isOneHanded();
        v.setActivated(true);
        KeyboardSettings settings = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        final int id = v.getId();
        if (id == R.id.normal) {
            AppEventLogger.logEvent(inputMethod,
                    "keyboard_menu_layout",
                    "normal",
                    "item");
            // While floating is active, choosing normal only turns floating off and returns.
            // One-hand and split settings stay as they are, and the menu is not closed.
            if (SettingsState.isFloatingActive()) {
                SuggestionController.getInstance().setFloating(false);
                return;
            }

            // The one-hand flag is cleared before the keyboard reloads. The split branch below
            // reloads first and clears the flag afterwards.
            if (isBoardOneHand) {
                KeyboardSettings.setOneHanded(false);
                LatinIME.instance.inputView.reloadKeyboard();
                BoardType boardType = BoardType.BOARD_INPUT;
                BoardManager.showBoard(boardType, null);
                BoardView boardView = (BoardView) BoardManager.getBoard(boardType);
                if (boardView != null) {
                    boardView.switchToNormal();
                }
            }
            // Turning split off here takes both a keyboard refresh and a relayout of the input
            // view.
            if (settings.isSplit()) {
                settings.setSplit(false);
                KeyboardRefresher.refresh();
                BoardManager.getInputView().relayout();
            }
        } else if (id == R.id.split) {
            // Choosing split while already split only closes the menu.
            if (settings.isSplit()) {
                clearContainers();
                return;
            }
            // Floating is turned off first, because split replaces it.
            if (FloatingKeyboardState.isFloating()) {
                SuggestionController.getInstance().setFloating(false);
            }

            if (isBoardOneHand) {
                LatinIME.instance.inputView.reloadKeyboard();
                BoardType boardType = BoardType.BOARD_INPUT;
                BoardManager.showBoard(boardType, null);
                KeyboardSettings.setOneHanded(false);
                BoardView boardView = (BoardView) BoardManager.getBoard(boardType);
                if (boardView != null) {
                    boardView.switchToNormal();
                }
            }
            // Split is turned on only after the other modes are undone, and it is followed by the
            // same refresh and relayout used to turn it off.
            settings.setSplit(true);
            KeyboardRefresher.refresh();
            BoardManager.getInputView().relayout();
            AppEventLogger.logEvent(inputMethod,
                    "keyboard_menu_layout",
                    "split",
                    "item");
        } else if (id == R.id.one_hand) {
            // Already one-handed: the click returns without logging or closing the menu.
            if (isBoardOneHand) {
                return;
            }
            AppEventLogger.logEvent(inputMethod,
                    "keyboard_menu_layout",
                    "one_hand",
                    "item");
            // While floating is active, the one-hand flag is set and floating is turned off, with
            // no reload or board switch, and the menu stays open.
            if (SettingsState.isFloatingActive()) {
                KeyboardSettings.setOneHanded(true);
                SuggestionController.getInstance().setFloating(false);
                return;
            }
            // Split is turned off with a refresh only; the reload below follows instead of a
            // relayout.
            if (settings.isSplit()) {
                settings.setSplit(false);
                KeyboardRefresher.refresh();
            }

            // The flag is set first, then the keyboard reloads, and the input board is shown
            // before it is switched to one-handed.
            KeyboardSettings.setOneHanded(true);
            LatinIME.instance.inputView.reloadKeyboard();
            BoardType boardType = BoardType.BOARD_INPUT;
            BoardManager.showBoard(boardType, null);
            BoardView boardView = (BoardView) BoardManager.getBoard(boardType);
            if (boardView != null) {
                boardView.switchToOneHand();
            }
        } else if (id == R.id.fl_float) {
            // Already floating: the click returns without closing the menu.
            if (FloatingKeyboardState.isFloating()) {
                return;
            }
            if (settings.isSplit()) {
                settings.setSplit(false);
                KeyboardRefresher.refresh();
            }
            // Clears the one-hand flag without a reload; floating is turned on right after.
            if (isBoardOneHand) {
                KeyboardSettings.setOneHanded(false);
            }
            SuggestionController.getInstance().setFloating(true);
            AppEventLogger.logEvent(inputMethod,
                    "keyboard_menu_layout",
                    "float",
                    "item");
        }

        clearContainers();
    }

    /**
     * Nulling the containers makes the guard in onClick treat any later click as done. Both the
     * menu board and the layout board are closed.
     */
    public void clearContainers() {
        normalContainer = null;
        splitContainer = null;
        oneHandContainer = null;
        floatContainer = null;

        BoardManager.closeBoard(BoardType.BOARD_MENU);
        BoardManager.closeBoard(BoardType.BOARD_LAYOUT);
    }

    /**
     * Null image views are skipped, and this needs context and highlightColor to be set already.
     */
    public void setTintedIcon(AppCompatImageView imageView, int drawableRes) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableRes, null);
        if (drawable != null) {
            // MULTIPLY multiplies each pixel's color by highlightColor, so white areas take the
            // theme color and black areas stay black.
            drawable.setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
            imageView.setImageDrawable(drawable);
        }
    }
}
