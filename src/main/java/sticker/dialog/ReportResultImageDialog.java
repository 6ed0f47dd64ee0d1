/*
 * Shows the same report result as its parent, but loads the icon through Resources.getDrawable and
 * ignores a failure, so the image that the layout already has stays in place instead of the dialog
 * crashing.
 */
package sticker.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.ikeyboard.theme.sports.racing.car.R;

public class ReportResultImageDialog extends ReportResultDialog {
    @Override
    public final void bindContent(View view) {
        AppCompatImageView iv = view.findViewById(R.id.icon);
        AppCompatTextView tv = view.findViewById(R.id.title);
        // No custom icon was set, so the success drawable is loaded directly without the try
        // block.
        if (iconResId == 0) {
            iv.setImageDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.sticker_2_shop_add_sucessful));
        } else {
            try {
                iv.setImageDrawable(view.getContext().getResources().getDrawable(iconResId));
            } catch (Exception exception) {
                // keep the layout's image when the resource cannot be loaded
            }
        }
        tv.setText(resources.getString(messageResId == 0
                ? R.string.sticker2_store_sticker_detail_report_result_successful
                : messageResId));
    }
}
