/*
 * Shows the saved clipboard entries as a vertical list in a keyboard panel, with per-row pin,
 * remove and share buttons and a swipe gesture on each row. The constructor finds the views and
 * tints the empty-state label with the theme's colorSuggested color. It then wires a
 * ClipboardAdapter and a swipe helper to the list, fills the items list from the repository, sorts
 * it, and shows the empty label if nothing is there. The adapter and the row listeners all read
 * and change that one items list, so any listener that reorders it must also notify the adapter.
 * onClick, for a view with id tv1, posts the view's tag text as a ClipboardEvent on the default
 * EventBus.
 */
package keyboard.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseViewHolder;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.model.app.ClipBoardItem;
import events.ClipboardEvent;
import hh.ClipboardManager;
import org.greenrobot.eventbus.EventBus;
import swipe.ItemTouchCallback;
import swipe.ItemTouchHelper;
import swipe.ItemTouchScrollListener;
import setup.SetupRepository;
import util.DimensionUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class ClipboardPanel extends BaseViewHolder implements View.OnClickListener {
    public Context context;
    public ClipboardManager repository;
    public ClipboardAdapter adapter;
    /**
     * Starts as a sorted copy of the repository's entries. The adapter binds rows from it by
     * position, and PinClickListener reorders it in place, so its order is the displayed order.
     */
    public ArrayList<ClipBoardItem> items;
    public AppCompatTextView emptyView;
    /**
     * Kept as a field so PinClickListener can scroll back to the top after pinning an entry.
     */
    public LinearLayoutManager layoutManager;

    public final class ClipboardAdapter extends RecyclerView.Adapter<ClipboardItemHolder> {
        // Gives the item click listeners access to the panel
        public final ClipboardPanel panel = ClipboardPanel.this;

        @Override
        public ClipboardItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the panel's context rather than the parent's, so rows use that
            // context's theme.
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.setting_clipboard_item, parent, false);
            return new ClipboardItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ClipboardItemHolder holder, final int position) {
            final ClipBoardItem item = items != null && position < items.size() ? items.get(position) : null;
            // Null content is shown and shared as an empty string, which the share listener then
            // ignores.
            final String contentText = item.getContent() == null ? "" : item.getContent();
            holder.contentText.setText(contentText);
            holder.contentText.setOnClickListener(new ClipTextClickListener(this, contentText, 0));
            // Posting runs the row reset on a later pass of the view's message queue, after this
            // bind has returned.
            holder.contentText.post(new ClipboardRowResetTask(holder, 3));
            // Each listener holds the position from bind time, so it depends on the row being
            // rebound after the list changes. PinClickListener's range notifications cause those
            // rebinds.
            holder.topButton.setOnClickListener(new PinClickListener(this, item, position));
            holder.removeButton.setOnClickListener(new RemoveClickListener(this, position));
            holder.shareButton.setOnClickListener(new ActionClickListener(this, contentText, 0));
            // Pinned rows show the pin icon, a grey background and the divider. Unpinned rows
            // clear all three, which a recycled holder that last showed a pinned row needs.
            if (item.isTop()) {
                holder.topIcon.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundColor(context.getResources()
                        .getColor(R.color.top_gray_background));
                holder.splitView.setVisibility(View.VISIBLE);
            } else {
                holder.topIcon.setVisibility(View.GONE);
                holder.itemLayout.setBackground(null);
                holder.splitView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A list that is not set yet shows no rows, rather than failing.
            if (items == null) {
                return 0;
            }

            return items.size();
        }
    }

    /**
     * Row views for the clipboard list. Through the swipe interface it tells the swipe helper to
     * slide the row layout and to use a distance threshold.
     */
    public static final class ClipboardItemHolder extends RecyclerView.ViewHolder implements ItemTouchHelper.ItemTouchViewHolder {
        public final View itemLayout;
        public final TextView contentText;
        public View topButton;
        public View shareButton;
        public View removeButton;
        public View slideView;
        public View topIcon;
        public View splitView;

        public ClipboardItemHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_clipboard_item);
            contentText = itemView.findViewById(R.id.tv1);
            topButton = itemView.findViewById(R.id.button_top);
            shareButton = itemView.findViewById(R.id.button_share);
            removeButton = itemView.findViewById(R.id.button_remove);
            slideView = itemView.findViewById(R.id.slide);
            topIcon = itemView.findViewById(R.id.iv_clipboard_item_top);
            splitView = itemView.findViewById(R.id.view_button_split);
        }

        @Override
        public float getSwipeThreshold() {
            // 144 dp converted for the screen density, for example 432 px at density 3.
            return DimensionUtils.dpToPx(itemView.getContext(), 144.0F);
        }

        @Override
        public View getForegroundView() {
            return itemLayout;
        }

        @Override
        public View getContentView() {
            return contentText;
        }
    }

    public ClipboardPanel(Context context, View view) {
        super(view);
        this.context = context;
        repository = ClipboardManager.getInstance();

        RecyclerView recyclerView = view.findViewById(R.id.coverflow);
        emptyView = view.findViewById(R.id.tv_clipboard_empty);

        int colorSuggested = SetupRepository.ThemeSettingsHolder.ThemeColors.getColor("colorSuggested", 0);
        emptyView.setTextColor(colorSuggested);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClipboardAdapter();
        recyclerView.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback());
        // Attach the swipe helper to the list, detaching it from a previous one first
        RecyclerView attachedView = itemTouchHelper.recyclerView;
        if (attachedView != recyclerView) {
            if (attachedView != null) {
                attachedView.removeItemDecoration(itemTouchHelper);
                itemTouchHelper.recyclerView.removeOnItemTouchListener(itemTouchHelper.onItemTouchListener);
                itemTouchHelper.recyclerView.removeOnChildAttachStateChangeListener(itemTouchHelper);
                int size = itemTouchHelper.recoverAnimations.size();
                while (--size >= 0) {
                    ItemTouchHelper.RecoverAnimation animation =
                            itemTouchHelper.recoverAnimations.get(0);
                    itemTouchHelper.callback.clearView(animation.viewHolder);
                }
                itemTouchHelper.recoverAnimations.clear();
                VelocityTracker velocityTracker = itemTouchHelper.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.velocityTracker = null;
                }
            }
            // Swipe velocities and touch slop are read from the new list's resources and
            // configuration, so they match that list's display.
            itemTouchHelper.recyclerView = recyclerView;
            Resources resources = recyclerView.getResources();
            itemTouchHelper.swipeEscapeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
            itemTouchHelper.maxSwipeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
            itemTouchHelper.slop = ViewConfiguration.get(itemTouchHelper.recyclerView.getContext()).getScaledTouchSlop();
            itemTouchHelper.recyclerView.addItemDecoration(itemTouchHelper);
            itemTouchHelper.recyclerView.addOnItemTouchListener(itemTouchHelper.onItemTouchListener);
            itemTouchHelper.recyclerView.addOnChildAttachStateChangeListener(itemTouchHelper);
            itemTouchHelper.recyclerView.addOnScrollListener(new ItemTouchScrollListener(itemTouchHelper));
        }
        itemTouchHelper.mode = 2;

        // Copying keeps the panel's sorting and reordering out of the repository's own list,
        // although both lists hold the same ClipBoardItem objects.
        items = new ArrayList<>(repository.getItems());
        // The ClipBoardItem natural ordering sets the first row order.
        Collections.sort(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    public void updateEmptyState() {
        // With no empty-state view in the layout, there is nothing to toggle.
        if (emptyView == null) {
            return;
        }
        // The label shows for a null or empty list and hides once any entry exists.
        emptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a context the click is ignored.
        if (context == null) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.tv1) {
            // The text is taken from the view's tag, not from its displayed text. An empty or null
            // tag posts nothing.
            final String content = (String) v.getTag();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            EventBus.getDefault().post(new ClipboardEvent(17, content));
        }
    }
}
