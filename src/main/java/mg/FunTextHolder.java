/*
 * Binds a text item into the cell's text_view, using the item's string first and its string
 * resource as a fallback, in the container color from SetupRepository.
 */
package mg;

import android.text.TextUtils;
import android.widget.TextView;

import setup.SetupRepository;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

public final class FunTextHolder extends FunItemHolder {
    @Override
    public final void bindItem(FunItemModel itemModel) {
        TextView tvEmoji = (TextView) viewFinder.find(R.id.text_view).view;
        tvEmoji.setTextColor(SetupRepository.Holder.INSTANCE.getColor("emojiBaseContainerColor"));
        String displayText = itemModel.dataItem.getString();
        int displayTextResId = itemModel.dataItem.getResId();
        // An empty string falls back to the resource id. Ids 0 and -1 are skipped, which leaves
        // the cell's previous text in place.
        if (!TextUtils.isEmpty(displayText)) {
            tvEmoji.setText(displayText);
        } else if(displayTextResId != 0 && displayTextResId != -1){
            tvEmoji.setText(displayTextResId);
        }
    }

    public FunTextHolder() {
        super(0);
    }
}
