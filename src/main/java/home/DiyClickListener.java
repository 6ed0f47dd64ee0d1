/*
 * Runs the click action chosen by caseId on the captured object; only case 4 acts, and any other
 * id makes the click do nothing. The captured object's type is fixed by the case, so a mismatched
 * pair fails with ClassCastException on click.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bralerix.themecreator.DiyThemeSaveActivity;

import customtheme.CustomTheme;

/** Click actions of the home screens, one case per site. */
public final class DiyClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public DiyClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 4) {
            // Keyboard home DIY button: the theme creator, for a new custom theme.
            Context context = ((KeyboardHomeFragment) captured).requireContext();
            context.startActivity(new Intent(context, DiyThemeSaveActivity.class)
                    .putExtra("custom_theme", new CustomTheme()));
        }
    }
}
