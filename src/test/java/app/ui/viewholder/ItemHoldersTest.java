/*
 * Checks view holders in isolation. Each holder is built on a layout inflated as an adapter would,
 * and all its view fields must be found. The colour group holder is also shown in a real activity
 * so its horizontal list lays out. The test then checks that list's colours and the spacing its
 * decorations give the first, middle and last entries.
 */
package app.ui.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

import app.holder.PreviewCardHolder;
import app.holder.ThemeCardHolder;
import theme.holder.ThemeViewHolder;
import util.DimensionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ItemHoldersTest {
    /**
     * The activity and parent are fields, so each test gets new ones.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final ViewGroup parent = new FrameLayout(activity);

    /** Inflates an item the way an adapter's onCreateViewHolder does. */
    private View inflate(int layout) {
        // attachToRoot false returns the item itself, given layout params from parent but not
        // added to it, as a list expects.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Any null fails the test, and the varargs let one call cover every view of a holder.
     */
    private static void assertAllFound(Object... views) {
        for (Object view : views) {
            assertNotNull(view);
        }
    }

    @Test
    public void themeCategoryAndCoverHoldersFindEveryView() {
        ThemeViewHolder theme = new ThemeViewHolder(inflate(R.layout.item_theme));
        assertAllFound(theme.rootView, theme.coverView, theme.actionView, theme.containerView);
        CategoryViewHolder category = new CategoryViewHolder(inflate(R.layout.item_category));
        assertAllFound(category.categoryContent, category.cover, category.content, category.container);
        ThemeCoverViewHolder cover = new ThemeCoverViewHolder(inflate(R.layout.item_theme_cover));
        assertAllFound(cover.cover, cover.name);
    }

    @Test
    public void cardHoldersFindEveryView() {
        ThemeCardHolder card = new ThemeCardHolder(inflate(R.layout.item_theme_card));
        assertAllFound(card.cardView, card.imageView, card.themeIcon, card.deleteButton, card.selectedOverlay,
                card.progressBar, card.previewHint, card.vipBadge);
        // PreviewCardHolder is built on the same item_theme_card layout as ThemeCardHolder.
        PreviewCardHolder preview = new PreviewCardHolder(inflate(R.layout.item_theme_card));
        assertAllFound(preview.rootView, preview.cardView, preview.imageView, preview.themeIcon,
                preview.deleteButton, preview.selectedOverlay, preview.previewHint, preview.vipBadge);
    }

    private RecyclerView showColorGroup(String groupType) {
        ColorGroupViewHolder holder = new ColorGroupViewHolder(inflate(R.layout.item_color_group), groupType);
        // Making the item the content view and idling the looper lets the list run its layout so
        // rows exist.
        activity.setContentView(holder.itemView);
        ShadowLooper.idleMainLooper();
        return holder.colorGroupList;
    }

    @Test
    public void colorGroupListsTheColoursOfItsGroupHorizontally() {
        RecyclerView list = showColorGroup("warm");
        int[] warm = activity.getResources().getIntArray(R.array.colorgroup_warm);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        // Every colour of the warm array must be a laid-out child, in array order, painted as a
        // ColorDrawable of that colour.
        assertEquals(warm.length, list.getChildCount());
        for (int i = 0; i < warm.length; i++) {
            assertEquals(warm[i], ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
        }
    }

    @Test
    public void colorGroupSpacesTheFirstMiddleAndLastColour() {
        RecyclerView list = showColorGroup("cool");
        int minor = DimensionUtils.dpToPx(activity, 8f);
        int margin = DimensionUtils.dpToPx(activity, 16f);
        // Rects read left, top, right, bottom. Every entry gets the 8 dp top and 16 dp bottom; the
        // first also gets 8 dp on the left, the middle ones 8 dp on the right, and the last no
        // side space. At density 2, 8 dp and 16 dp would be 16 and 32 px.
        Rect[] expected = {new Rect(minor, minor, 0, margin), new Rect(0, minor, minor, margin),
                new Rect(0, minor, minor, margin), new Rect(0, minor, 0, margin)};
        for (int i = 0; i < expected.length; i++) {
            Rect offsets = new Rect();
            // calculateItemDecorationsForChild sums the offsets of all the list's decorations into
            // offsets.
            list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(i), offsets);
            assertEquals(expected[i], offsets);
        }
    }
}
