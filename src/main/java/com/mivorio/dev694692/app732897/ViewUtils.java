package com.mivorio.dev694692.app732897;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewParent;

public final class ViewUtils {
    public static void setViewBackground (View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground (background);
        } else {
            view.setBackgroundDrawable (background);
        }
    }

    /**
     * Sets the ratio of the child in its ConstraintLayout parent through a ConstraintSet cloned
     * from the layout. A null ratio, or any other kind of parent, does nothing.
     */
    public static void setDimensionRatio (View child, String ratio) {
        if (ratio == null) {
            return;
        }
        ViewParent parent = child.getParent();
        if (parent instanceof ConstraintLayout) {
            ConstraintLayout layout = (ConstraintLayout) parent;
            ConstraintSet set = new ConstraintSet();
            // Every child needs an id; cloning a layout with a child without one throws.
            set.clone (layout);
            set.setDimensionRatio (child.getId(), ratio);
            // Applying the set writes all the cloned constraints back, including the new ratio.
            set.applyTo (layout);
        }
    }
}
