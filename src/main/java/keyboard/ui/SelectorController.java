/*
 * Builds the keyboard selector's rows once, in the constructor, from the system's enabled input
 * methods, and switches keyboards through the running LatinIME instance. The current keyboard is
 * read from the secure settings' default input method id. A row is marked only when its id equals
 * that string.
 */
package keyboard.ui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.sports.racing.car.R;

/** The keyboard selector: one row per enabled keyboard, the current one marked; a tap switches to it. */
public final class SelectorController {
    public final Context context;

    public SelectorController(Context context, View view) {
        this.context = context;
        LinearLayout list = view.findViewById(R.id.selector_list);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.selector_item, list, false);
            row.setText(info.loadLabel(context.getPackageManager()));
            row.setSelected(info.getId().equals(current));
            // Each row's listener closes over its own InputMethodInfo, so a tap passes that
            // keyboard's id.
            row.setOnClickListener(v -> select(info.getId()));
            list.addView(row);
        }
    }

    /** Switches the running input method to the keyboard (before Android 9 through the manager, with the window's token). */
    public void select(String id) {
        // switchInputMethod exists on InputMethodService from Android 9 on. Before that, the
        // service's dialog window supplies the token the manager needs. With no running instance a
        // tap does nothing.
        if (LatinIME.instance != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LatinIME.instance.switchInputMethod(id);
        } else if (LatinIME.instance != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .setInputMethod(LatinIME.instance.getWindow().getWindow().getAttributes().token, id);
        }
    }
}
