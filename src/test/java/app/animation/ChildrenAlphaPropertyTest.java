/*
 * Checks that ChildrenAlphaProperty gives every child of a group the same alpha, and that its
 * getter reads that alpha back.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChildrenAlphaPropertyTest {

    @Test
    public void setGivesEveryChildTheAlphaAndGetReadsItBack() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = new View(group.getContext());
        View second = new View(group.getContext());
        group.addView(first);
        group.addView(second);
        FrameLayout untouched = new FrameLayout(group.getContext());

        // A group with no children reads 1.0.
        assertEquals(1.0f, ChildrenAlphaProperty.INSTANCE.get(untouched), 0f);
        ChildrenAlphaProperty.INSTANCE.set(group, 0.5f);
        // A delta of 0 demands exact equality, which holds because 0.5 is exactly representable as
        // a float.
        assertEquals(0.5f, first.getAlpha(), 0f);
        assertEquals(0.5f, second.getAlpha(), 0f);
        // Reading after the set gives 0.5, the value just given to both children.
        assertEquals(0.5f, ChildrenAlphaProperty.INSTANCE.get(group), 0f);
    }
}
