/*
 * A report-result dialog that closes itself, with a duration of 2000. It binds an icon and a
 * message into its layout; either one falls back to the success resource when its id is left at 0.
 */
package sticker.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.sports.racing.car.R;

public class ReportResultDialog extends BaseStickerDialog {
    /**
     * Both ids are read in bindContent, so they must be set before the content is bound; 0 selects
     * the default success icon or message.
     */
    public int iconResId = 0;
    public int messageResId = 0;

    @Override
    public final boolean shouldAutoDismiss() {
        return true;
    }

    @Override
    public final int getDuration() {
        return 2000;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialogfg_sticker2_detail_report_result;
    }

    @Override
    public void bindContent(View view) {
        AppCompatImageView iv = view.findViewById(R.id.icon);
        AppCompatTextView tv = view.findViewById(R.id.title);
        iv.setImageResource(iconResId == 0 ? R.drawable.sticker_2_shop_add_sucessful : iconResId);
        tv.setText(resources.getString(messageResId == 0 ? R.string.sticker2_store_sticker_detail_report_result_successful : messageResId));
    }
}
