/*
 * A sticker-creation guide dialog that supplies its layout and adds one positive button, labelled
 * from a string resource and wired to PositiveClickListener.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.ikeyboard.theme.sports.racing.car.R;

public class CreateStickerGuideDialog extends BaseStickerDialog {
    @Override
    public final int getLayoutId() {
        return R.layout.dialogfg_sticker2_create_sticker_guide;
    }

    @Override
    public final AlertDialog.Builder addPositiveButton(AlertDialog.Builder builder) {
        builder.setPositiveButton(resources.getString(R.string.sticker2_store_create_stickers_guide_btn),
                new PositiveClickListener());
        return builder;
    }
}
