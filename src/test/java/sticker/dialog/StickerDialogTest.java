/*
 * Shows the sticker dialog fragments in a Robolectric AppCompatActivity and checks the AlertDialog
 * each one builds. The upload-waiting and guide dialogs show their message once and have a single
 * visible button that closes both the dialog and the fragment. The report-result dialogs show the
 * given icon and message, or the success ones by default, and close themselves after two seconds.
 */
package sticker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.sports.racing.car.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StickerDialogTest {

    private AlertDialog show(BaseStickerDialog dialog) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "sticker");
        // Idling runs the fragment transaction, so the dialog exists and is showing before
        // getDialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertTrue(shown.isShowing());
        return shown;
    }

    private void assertOnlyButtonDismisses(BaseStickerDialog dialog, int which, int other, int label, int text) {
        AlertDialog shown = show(dialog);
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view holds the message text, so the dialog's layout was inflated once.
        shown.getWindow().getDecorView().findViewsWithText(found, dialog.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        Button button = shown.getButton(which);
        assertEquals(dialog.getString(label), button.getText().toString());
        // The other button is hidden, leaving the labelled one as the only way out.
        assertEquals(Button.GONE, shown.getButton(other).getVisibility());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());
        // isAdded is false, so the click removed the fragment too and did not only hide its
        // window.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void uploadWaitingShowsItsLayoutAndCancelDismissesIt() {
        UploadWaitingDialog dialog = new UploadWaitingDialog();
        assertOnlyButtonDismisses(dialog, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE,
                R.string.sticker2_store_cancel, R.string.sticker2_store_upload_waiting);
    }

    @Test
    public void createStickerGuideShowsItsLayoutAndItsButtonDismissesIt() {
        CreateStickerGuideDialog dialog = new CreateStickerGuideDialog();
        assertOnlyButtonDismisses(dialog, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                R.string.sticker2_store_create_stickers_guide_btn, R.string.sticker2_store_create_stickers_guide);
    }

    private static int iconOf(AlertDialog shown) {
        ImageView icon = shown.findViewById(R.id.icon);
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String titleOf(AlertDialog shown) {
        TextView title = shown.findViewById(R.id.title);
        return title.getText().toString();
    }

    @Test
    public void reportResultShowsTheGivenIconAndMessage() {
        for (ReportResultDialog dialog : new ReportResultDialog[]{new ReportResultDialog(), new ReportResultImageDialog()}) {
            // The icon and message fields are set before show, since the dialog reads them when it
            // builds its views.
            dialog.iconResId = android.R.drawable.ic_dialog_alert;
            dialog.messageResId = R.string.sticker2_store_cancel;
            AlertDialog shown = show(dialog);
            assertEquals(android.R.drawable.ic_dialog_alert, iconOf(shown));
            assertEquals(dialog.getString(R.string.sticker2_store_cancel), titleOf(shown));
        }
    }

    @Test
    public void reportResultDefaultsToTheSuccessIconAndMessage() {
        for (ReportResultDialog dialog : new ReportResultDialog[]{new ReportResultDialog(), new ReportResultImageDialog()}) {
            AlertDialog shown = show(dialog);
            assertEquals(R.drawable.sticker_2_shop_add_sucessful, iconOf(shown));
            assertEquals(dialog.getString(R.string.sticker2_store_sticker_detail_report_result_successful),
                    titleOf(shown));
        }
    }

    @Test
    public void reportResultClosesItselfAfterTwoSeconds() {
        ReportResultDialog dialog = new ReportResultDialog();
        AlertDialog shown = show(dialog);
        // Still showing at 1999 ms and closed 1 ms later, so the timer runs exactly 2000 ms and
        // removes the fragment as well.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(shown.isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(shown.isShowing());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void imageVariantKeepsTheLayoutImageWhenTheIconCannotBeLoaded() {
        ReportResultImageDialog dialog = new ReportResultImageDialog();
        // This icon id does not load, so the image variant keeps the success image from its
        // layout.
        dialog.iconResId = 0x7f7f0001;
        AlertDialog shown = show(dialog);
        assertEquals(R.drawable.sticker_2_shop_add_sucessful, iconOf(shown));
    }
}
