/*
 * Opens the exit and redeem dialogs over a fully set-up MainActivity backed by the local test
 * server. The tests drive the dialogs by clicking bound views or by sending back key events. After
 * every step the paused main looper is idled, so posted dismissals and activity starts run before
 * the asserts. closed counts a dialog as gone only when it has no Dialog and is no longer added.
 */
package app.promo;

import static home.HomeTestSupport.layout;
import static home.HomeTestSupport.logged;
import static home.HomeTestSupport.startServer;
import static home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.model.app.Item;

import home.MainActivity;
import sh.RedeemAd;
import zh.ExitAppDialogBinding;
import zh.RedeemDialogBinding;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoDialogsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MainActivity activity;

    @After
    public void stop() {
        home.HomeTestSupport.stopServer();
    }

    /**
     * Each call starts the server and builds a new activity, so a test calls show once and then
     * opens any later dialog on that same activity.
     */
    private <T extends DialogFragment> T show(T dialog) throws Exception {
        startServer(temp);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((g.BaseDialogFragment) dialog).showDialog(activity.getSupportFragmentManager(), "promo");
        idle();
        return dialog;
    }

    private static void idle() {
        // Robolectric's paused main looper runs posted work only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressBack(DialogFragment dialog) {
        // Back needs both a down and an up event, because a Dialog handles back on key up after
        // tracking the key down.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static boolean closed(DialogFragment dialog) {
        return dialog.getDialog() == null && !dialog.isAdded();
    }

    @Test
    public void exitDialog_yesLeavesTheApp() throws Exception {
        ExitAppDialogFragment dialog = show(new ExitAppDialogFragment());
        // logged checks that opening the dialog recorded its show event.
        assertTrue(logged("exit_pop show"));
        ((ExitAppDialogBinding) dialog.binding).okTV.performClick();
        idle();
        // The yes label finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialog_noAndBackDismissIt() throws Exception {
        ExitAppDialogFragment dialog = show(new ExitAppDialogFragment());
        ((ExitAppDialogBinding) dialog.binding).noTV.performClick();
        idle();
        assertTrue(closed(dialog));

        // Back is checked on a second, fresh instance, because the first was already dismissed;
        // back must close the dialog without finishing the activity.
        ExitAppDialogFragment again = new ExitAppDialogFragment();
        again.showDialog(activity.getSupportFragmentManager(), "again");
        idle();
        pressBack(again);
        assertTrue(closed(again));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void redeemDialog_listsThemePagesWithAdRows_andAPageOpensItsDetail() throws Exception {
        RedeemDialogFragment dialog = show(new RedeemDialogFragment());
        assertTrue(logged("redeem_pop show"));
        // The redeem ad is expected to be loaded by the time the dialog shows.
        assertTrue(RedeemAd.INSTANCE.isLoaded());
        RedeemDialogBinding binding = (RedeemDialogBinding) dialog.binding;
        // The list gets its adapter only after the pages load; by then the loading bar must be
        // gone.
        waitFor(() -> binding.appsRV.getAdapter() != null);
        assertEquals(View.GONE, binding.loadingPB.getVisibility());
        List<com.bralerix.data.model.Item> items = ((ThemePageAdapter) binding.appsRV.getAdapter()).items;
        // Four items with a native ad at index 2 and theme pages at 0, 1 and 3; position 1 is the
        // second page, whose detail opens below.
        assertEquals(4, items.size());
        assertEquals("Red", ((ThemePageItem) items.get(0)).getPageItem().name);
        assertTrue(items.get(2) instanceof NativeAdItem);
        assertEquals("Green", ((ThemePageItem) items.get(3)).getPageItem().name);

        RecyclerView list = binding.appsRV;
        // The list is laid out first so that view holders exist for
        // findViewHolderForAdapterPosition.
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity", intent.getComponent().getClassName());
        assertEquals("theme.blue", ((Item) intent.getParcelableExtra("key_item")).pkgName);
        // The detail page gets the item under key_item and the source redeem.
        assertEquals("redeem", intent.getStringExtra("key_source"));
    }

    @Test
    public void redeemDialog_moreAppsOpensTheStore_closeAndBackDismissIt() throws Exception {
        RedeemDialogFragment dialog = show(new RedeemDialogFragment());
        ((RedeemDialogBinding) dialog.binding).moreAppsTV.performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data must contain this app's package name.
        assertTrue(store.getDataString().contains(activity.getPackageName()));
        // The same click also closes the dialog.
        assertTrue(closed(dialog));

        // Close and back are each checked on a new instance, since the first dialog is already
        // gone.
        RedeemDialogFragment closing = new RedeemDialogFragment();
        closing.showDialog(activity.getSupportFragmentManager(), "close");
        idle();
        ((RedeemDialogBinding) closing.binding).closeIV.performClick();
        idle();
        assertTrue(closed(closing));

        RedeemDialogFragment backed = new RedeemDialogFragment();
        backed.showDialog(activity.getSupportFragmentManager(), "back");
        idle();
        pressBack(backed);
        assertTrue(closed(backed));
    }
}
