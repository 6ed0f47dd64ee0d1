/*
 * Binds one emoji item to a TextView cell. On API 24 and above, an item with a non-negative index
 * reads a stored entry: normal entries give their first code point and extra entries give a skin
 * tone. A value above U+1F3FA is added to the text. Indexed cells also get a background drawable,
 * while every other cell gets only text, color and a cleared background.
 */
package mg;

import android.os.Build;
import android.widget.TextView;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import ag.SkinToneUtils;
import setup.SetupRepository.ThemeSettingsHolder.ThemeColors;

import k0.CodePointStrings;

import lf.EmojiDataItem;
import lf.EmojiDataRepository;

import uf.CodePointUtils;
import uf.EmojiTextUtils;

public final class FunEmojiHolder extends FunItemHolder {

    @Override
    public final void bindItem(FunItemModel itemModel) {
        EmojiDataItem emojiDataItem = itemModel.dataItem;
        TextView tvEmoji = (TextView) viewFinder.view;
        // Returns without touching the view, so a recycled cell keeps its previous content when
        // the item or the view is missing.
        if (emojiDataItem == null || tvEmoji == null) {
            return;
        }
        String emoji = EmojiTextUtils.getDisplayText(emojiDataItem);
        // Below API 24 an indexed item falls through to the plain path and shows no tone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if (emojiDataItem.hasIndex) {
                int index = emojiDataItem.index;
                if (index >= 0) {
                    int skinTone;
                    // With, for example, 500 normal entries, index 12 reads normal[12] and index
                    // 10003 reads extra[3].
                    if (index < EmojiDataRepository.getInstance().getNormalEmojis().length) {
                        skinTone = CodePointUtils.firstCodePoint(EmojiDataRepository.getInstance().getNormalEmojis()[index]);
                    } else {
                        // indexes from 10000 on point into the extra emoji list
                        skinTone = CodePointUtils.firstSkinTone(EmojiDataRepository.getInstance().getExtraEmojis()[index - 10000]);
                    }
                    // skin tone modifiers start at U+1F3FB
                    if (skinTone > 0x1F3FA) {
                        // Normal entries get the single modifier code point appended, while extra
                        // entries go through insertSkinTone.
                        if (index < EmojiDataRepository.getInstance().getNormalEmojis().length) {
                            emoji = new StringBuilder(emoji).append(CodePointStrings.fromCodePoint(skinTone)).toString();
                        } else {
                            emoji = SkinToneUtils.insertSkinTone(emoji, skinTone);
                        }
                    }
                    // Text color is read from the theme on each bind, so a theme change shows on
                    // rebinding.
                    tvEmoji.setTextColor(ThemeColors.getTextColor());
                    tvEmoji.setText(emoji);
                    tvEmoji.setBackground(null);
                    tvEmoji.setBackgroundResource(R.drawable.more_emoji_background);
                    return;
                }
            }
        }
        tvEmoji.setTextColor(ThemeColors.getTextColor());
        tvEmoji.setText(emoji);
        // Clearing the background stops a recycled cell from keeping the drawable of an indexed
        // item it showed before.
        tvEmoji.setBackground(null);
    }

    public FunEmojiHolder() {
        super(0);
    }
}
