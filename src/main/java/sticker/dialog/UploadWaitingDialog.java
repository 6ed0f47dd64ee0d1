/*
 * A waiting dialog shown during a sticker upload; it supplies its layout and adds a Cancel
 * negative button wired to NegativeClickListener.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.ikeyboard.theme.sports.racing.car.R;

public class UploadWaitingDialog extends BaseStickerDialog {
    @Override
    public final int getLayoutId() {
        return R.layout.dialogfg_sticker2_upload_sticker_waiting;
    }

    @Override
    public final AlertDialog.Builder addNegativeButton(AlertDialog.Builder builder) {
        // The label is read through context.getResources() rather than the resources field that
        // the sibling dialogs use.
        builder.setNegativeButton(context.getResources().getString(R.string.sticker2_store_cancel),
                new NegativeClickListener());
        return builder;
    }
}
