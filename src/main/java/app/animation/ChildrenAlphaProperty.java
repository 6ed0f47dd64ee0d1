/*
 * Exposes a float property that animators can drive to fade every child of a ViewGroup at once.
 * The value is stored as a tag on the group, so get returns the last value set, not any child's
 * own alpha, and 1.0 when none was set.
 */
package app.animation;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ikeyboard.theme.sports.racing.car.R;

/** An {@link android.util.Property} which controls the view's alpha value for all of its children. */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
  public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

  public ChildrenAlphaProperty() {
    super(Float.class, "childrenAlpha");
  }

  @NonNull
  @Override
  public Float get(@NonNull ViewGroup viewGroup) {
    Object value = viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
    return value != null ? (Float) value : 1.0f;
  }

  @Override
  public void set(@NonNull ViewGroup viewGroup, @NonNull Float alpha) {
    viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
    // Only children present at this moment are updated; a child added later keeps its own alpha
    // until the next set.
    int count = viewGroup.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = viewGroup.getChildAt(i);
      child.setAlpha(alpha);
    }
  }
}
