/*
 * A RecyclerView holder for a color group row. Once, in the constructor, it finds the inner list,
 * attaches a ColorAdapter built for the given group type, and lays the list out horizontally with
 * spacing from a SpacingItemDecoration.
 */
package app.ui.viewholder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

import colorgroup.ColorAdapter;
import decoration.SpacingItemDecoration;
import util.DimensionUtils;

public final class ColorGroupViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView colorGroupList;

    public ColorAdapter adapter;
    public static final int DEFAULT_FLAG = 0;

    public ColorGroupViewHolder(View itemView, String groupType) {
        super(itemView);
        colorGroupList = itemView.findViewById(R.id.colorgroup_list);
        adapter = new ColorAdapter(itemView.getContext(), groupType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        int mMinor = DimensionUtils.dpToPx(itemView.getContext(), 8.0F);
        int mMargin = DimensionUtils.dpToPx(itemView.getContext(), 16.0F);
        // Rect arguments are left, top, right, bottom. With mMinor at 8dp and mMargin at 16dp,
        // this rect gives 8dp left and top and 16dp below.
        Rect outRectHorizontalRect = new Rect(mMinor, mMinor, 0, mMargin);
        // The other two rects keep the same 8dp top and 16dp bottom and differ only at the sides:
        // 8dp on the right, or nothing on either side.
        Rect outRectHorizontalNoneFirstLastRect = new Rect(0, mMinor, mMinor, mMargin);
        Rect outRectHorizontalRightRect = new Rect(0, mMinor, 0, mMargin);
        SpacingItemDecoration outRectParentHorizontal = new SpacingItemDecoration(outRectHorizontalRect, 
                 outRectHorizontalNoneFirstLastRect, outRectHorizontalRightRect);
        colorGroupList.addItemDecoration(outRectParentHorizontal);
        colorGroupList.setLayoutManager(layoutManager);
        colorGroupList.setAdapter(adapter);
    }
}
