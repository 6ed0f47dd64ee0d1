/*
 * Caches the child views of one preview card so binding code can reach them without repeating
 * lookups, and computes two corner sizes in pixels from 6 and 14 dp through DimensionUtils.dpToPx.
 * All lookups happen once in the constructor. An ID absent from the inflated layout leaves its
 * field null, because findViewById returns null rather than throwing.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.ikeyboard.theme.sports.racing.car.R;

import util.DimensionUtils;

import base.BaseViewHolder;

public final class PreviewCardHolder extends BaseViewHolder {
    /**
     * Both corner sizes are set only in the constructor, so they reflect the display density at
     * the time the holder is built.
     */
    public int cornerSmall;
    public int cornerLarge;
    public View rootView;
    public View cardView;
    public ImageView imageView;
    public AppCompatImageView themeIcon;
    public AppCompatImageButton deleteButton;
    public View selectedOverlay;
    public ImageView previewHint;
    public View vipBadge;

    public PreviewCardHolder(View rootView) {
        super(rootView);
        this.cornerSmall = DimensionUtils.dpToPx(6.f);
        this.cornerLarge = DimensionUtils.dpToPx(14.f);

        // This is the same view passed to the base constructor, also kept here as a plain field.
        this.rootView = rootView;
        cardView = rootView.findViewById(R.id.card_view);
        imageView = rootView.findViewById(R.id.image_view);
        themeIcon = rootView.findViewById(R.id.sound_super_theme_icon);
        deleteButton = rootView.findViewById(R.id.delete_button_action);
        selectedOverlay = rootView.findViewById(R.id.selected);
        previewHint = rootView.findViewById(R.id.image_preview_hint);
        vipBadge = rootView.findViewById(R.id.image_vip);
        // The update button and progress bar are looked up but not kept.
        AppCompatImageView btnUpdate = rootView.findViewById(R.id.btn_update);
        ProgressBar progressBar = rootView.findViewById(R.id.progress);
    }
}
