/*
 * Tests, under Robolectric, how the emoji and text holders draw a bound FunItemModel. For an
 * indexed emoji, the skin tone comes from the EmojiDataRepository singleton and the background is
 * the more-tones drawable; any other emoji is drawn plain with no background. Each bind inflates a
 * fresh view and attaches a new holder, so no state carries over between binds except the
 * singleton's tone slots. Those slots are shared by the whole process, which is why tearDown
 * clears them again.
 */
package mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import lf.EmojiDataItem;
import lf.EmojiDataRepository;
import setup.SetupRepository;

@RunWith(RobolectricTestRunner.class)
public class FunItemHolderTest {
    private static final String THUMBS = "\uD83D\uDC4D";
    private static final String MEDIUM = "\uD83C\uDFFD";
    private final Context context = RuntimeEnvironment.getApplication();
    private final EmojiDataRepository tones = EmojiDataRepository.getInstance();

    @After
    public void tearDown() {
        // Clears the two tone slots that emojiSkinTones writes, so later tests that use the same
        // singleton start with no tone chosen.
        tones.getNormalEmojis()[5] = "";
        tones.getExtraEmojis()[2] = "";
    }

    private TextView bindEmoji(EmojiDataItem item) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.fun_emoji_item, null);
        // Sets a known background before binding, so a later null background shows that the holder
        // removed it rather than never touched it.
        view.setBackgroundResource(R.drawable.menu_layout_normal);
        FunEmojiHolder holder = new FunEmojiHolder();
        holder.attach(view);
        holder.bindItem(new FunItemModel(item));
        return view;
    }

    private static int background(View view) {
        // The Robolectric shadow reports which drawable resource a background was loaded from; a
        // view with no background maps to 0.
        return view.getBackground() == null ? 0 : Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Indexed emoji take their chosen skin tone and the more-tones background; others are plain. */
    @Test
    public void emojiSkinTones() {
        tones.getNormalEmojis()[5] = MEDIUM;
        // Index 5 reads normal slot 5, so THUMBS gets MEDIUM appended.
        TextView toned = bindEmoji(new EmojiDataItem(THUMBS, 0, 5));
        assertEquals(THUMBS + MEDIUM, toned.getText().toString());
        assertEquals(R.drawable.more_emoji_background, background(toned));
        assertEquals(SetupRepository.Holder.INSTANCE.getColor("emojiBaseContainerColor"), toned.getCurrentTextColor());

        // Extra emoji: the tone goes after the first person, in place of its variation selector.
        tones.getExtraEmojis()[2] = "\uD83D\uDD75" + MEDIUM + "\u200D\u2640\uFE0F";
        // Index 10002 picks up the value written to extra slot 2, so indices above 10000 reach the
        // extra array here.
        TextView extra = bindEmoji(new EmojiDataItem("\uD83D\uDD75\uFE0F\u200D\u2640\uFE0F", 0, 10002));
        assertEquals("\uD83D\uDD75" + MEDIUM + "\u200D\u2640\uFE0F", extra.getText().toString());

        // No tone chosen: the emoji as it is, still with the background.
        TextView untoned = bindEmoji(new EmojiDataItem(THUMBS, 0, 6));
        assertEquals(THUMBS, untoned.getText().toString());
        assertEquals(R.drawable.more_emoji_background, background(untoned));

        TextView noIndex = bindEmoji(new EmojiDataItem(THUMBS, 0));
        assertEquals(THUMBS, noIndex.getText().toString());
        assertNull(noIndex.getBackground());
        // An index of -1 binds like the two-argument constructor: plain text and no background.
        assertNull(bindEmoji(new EmojiDataItem(THUMBS, 0, -1)).getBackground());

        // Before API 24 an indexed emoji is plain too.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 23 by reflection, and the finally block restores it so later tests
        // see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            TextView old = bindEmoji(new EmojiDataItem(THUMBS, 0, 5));
            assertEquals(THUMBS, old.getText().toString());
            assertNull(old.getBackground());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** A text item shows its text, else its string resource; 0 and -1 leave the text as it was. */
    @Test
    public void textItems() {
        View item = LayoutInflater.from(context).inflate(R.layout.fun_text_item, null);
        TextView text = item.findViewById(R.id.text_view);
        FunTextHolder holder = new FunTextHolder();
        holder.attach(item);
        holder.bindItem(new FunItemModel(new EmojiDataItem(":-)", R.string.clipboard_pin)));
        assertEquals(":-)", text.getText().toString());
        // The text colour is the current setup's emojiBaseContainerColor, the same colour the
        // emoji views take.
        assertEquals(SetupRepository.Holder.INSTANCE.getColor("emojiBaseContainerColor"), text.getCurrentTextColor());
        // With null text, the holder shows the string resource, which resolves to "Pin".
        holder.bindItem(new FunItemModel(new EmojiDataItem(null, R.string.clipboard_pin)));
        assertEquals("Pin", text.getText().toString());
        holder.bindItem(new FunItemModel(new EmojiDataItem("", 0)));
        assertEquals("Pin", text.getText().toString());
        holder.bindItem(new FunItemModel(new EmojiDataItem(null, -1)));
        assertEquals("Pin", text.getText().toString());
    }
}
