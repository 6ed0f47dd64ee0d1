/*
 * Handles one click in one of two ways, chosen by the mode given at construction. Mode 0 shares a
 * clipboard entry's text through the system share chooser. Any other mode passes the adapter's
 * wallpaper list and the clicked wallpaper to the adapter's callback. Each branch casts owner and
 * payload, so they must match the mode: a ClipboardPanel.ClipboardAdapter with a String for mode
 * 0, and a WallpaperAdapter with a WallpaperHolder otherwise.
 */
package keyboard.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.home.WallpaperAdapter;
import callback.WallpaperCallback;
import kotlin.collections.CollectionsKt;
import com.kika.modulesystem.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.event.app.AppEventLogger;
import provider.AppInstanceProvider;
import wallpaper.WallpaperHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final Object payload;
    /**
     * Picks the branch in onClick: 0 is the share action, and every other value is the wallpaper
     * action.
     */
    public final int mode;

    public ActionClickListener(RecyclerView.Adapter adapter, Object payload, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                ClipboardPanel.ClipboardAdapter adapter = (ClipboardPanel.ClipboardAdapter) owner;
                String content = (String) payload;
                // Empty or null text skips the share, the user-action notice and the log event
                // together.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, content);
                        Intent chooserIntent = Intent.createChooser(send,
                                adapter.panel.context.getResources().getString(R.string.app_name));
                        // NEW_TASK lets startActivity run from a context that is not an Activity,
                        // so the share works whatever kind of context the panel holds.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.panel.context.startActivity(chooserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(adapter.panel.context, adapter.panel.context.getString(com.ikeyboard.theme.sports.racing.car.R.string.text_share_failed), Toast.LENGTH_SHORT).show();
                    }
                    AppInstanceProvider.getInstance().onUserAction();
                    AppEventLogger.logEvent("copy_paste_tip", "share", "click", null, null);
                }
                return;
            default:
                // Other modes: owner is a WallpaperAdapter, and the holder's binding position
                // indexes its items. A holder with no position finds no item.
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) owner;
                WallpaperHolder holder = (WallpaperHolder) payload;
                // getOrNull also gives null for an index past the end, so a stale position left
                // after the list shrank ends here without any action.
                Item item = (Item) CollectionsKt.getOrNull(wallpaperAdapter.items, holder.getBindingAdapterPosition());
                if (item instanceof WallpaperItem) {
                    // Keeps only the WallpaperItem entries, in adapter order, so other Item kinds
                    // are left out of the list passed on.
                    ArrayList<Object> wallpapers = new ArrayList<>();
                    for (Object o: wallpaperAdapter.items) {
                        if (o instanceof WallpaperItem) {
                            wallpapers.add(o);
                        }
                    }
                    // The capacity hint is the size of the filtered list, since 10 only applies to
                    // inputs that are not collections. Each entry is then unwrapped to its
                    // wallpaper object.
                    ArrayList<Object> data = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wallpapers, 10));
                    Iterator<Object> iterator = wallpapers.iterator();
                    while (iterator.hasNext()) {
                        Object wallpaperWithItem = iterator.next();
                        data.add(((WallpaperItem) wallpaperWithItem).getWallpaper());
                    }
                    WallpaperCallback callback = wallpaperAdapter.callback;
                    if (callback != null) {
                        Object wallpaper = ((WallpaperItem) item).getWallpaper();
                        // The callback gets every wallpaper in adapter order plus the clicked one,
                        // which is also in that list. With no callback set, the click does
                        // nothing.
                        callback.invoke(data, wallpaper);
                    }
                }
                return;
        }
    }
}
