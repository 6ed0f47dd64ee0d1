/*
 * Holds the views of one theme card, looked up once in the constructor so binding code can reach
 * them directly. It finds the same IDs as PreviewCardHolder, but it keeps the progress bar and has
 * no corner sizes or root-view field. An ID missing from the layout leaves its field null.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.ikeyboard.theme.sports.racing.car.R;

import base.BaseViewHolder;

public final class ThemeCardHolder extends BaseViewHolder {
    public View cardView;
    public ImageView imageView;
    public AppCompatImageView themeIcon;
    public AppCompatImageButton deleteButton;
    public View selectedOverlay;
    public ProgressBar progressBar;
    public ImageView previewHint;
    public View vipBadge;

    public ThemeCardHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.card_view);
        imageView = view.findViewById(R.id.image_view);
        themeIcon = view.findViewById(R.id.sound_super_theme_icon);
        deleteButton = view.findViewById(R.id.delete_button_action);
        selectedOverlay = view.findViewById(R.id.selected);
        previewHint = view.findViewById(R.id.image_preview_hint);
        vipBadge = view.findViewById(R.id.image_vip);
        // The update button is looked up but not kept.
        AppCompatImageView btnUpdate = view.findViewById(R.id.btn_update);
        // This is the only lookup here that PreviewCardHolder performs but does not keep.
        progressBar = view.findViewById(R.id.progress);
    }
}
