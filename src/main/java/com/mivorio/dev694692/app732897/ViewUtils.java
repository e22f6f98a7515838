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
     * Sets the ratio of the child in its ConstraintLayout parent by rebuilding a ConstraintSet
     * from every sibling. A null ratio, or any other kind of parent, does nothing.
     */
    public static void setDimensionRatio (View child, String ratio) {
        if (ratio == null) {
            return;
        }
        ViewParent parent = child.getParent();
        if (parent instanceof ConstraintLayout) {
            ConstraintLayout layout = (ConstraintLayout) parent;
            ConstraintSet set = new ConstraintSet();
            // snapshot the current constraints of every child of the layout
            int count = layout.getChildCount();
            set.a.clear();
            for (int i = 0; i < count; i++) {
                View view = layout.getChildAt (i);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                int viewId = view.getId();
                // Every child needs an id; one without an id stops the snapshot with an exception.
                if (viewId == -1) {
                    throw new RuntimeException ("All children of ConstraintLayout must have ids to use ConstraintSet");
                }
                if (!set.a.containsKey (viewId)) {
                    set.a.put (viewId, new ConstraintSet.a((byte) 0));
                }
                ConstraintSet.a constraint = set.a.get (viewId);
                constraint.a (viewId, params);
                constraint.J = view.getVisibility();
                // Alpha, rotation, scale, pivot and translation are copied only on API 17 and
                // above, and translationZ and elevation only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    constraint.U = view.getAlpha();
                    constraint.X = view.getRotation();
                    constraint.Y = view.getRotationX();
                    constraint.Z = view.getRotationY();
                    constraint.aa = view.getScaleX();
                    constraint.ab = view.getScaleY();
                    float pivotX = view.getPivotX();
                    float pivotY = view.getPivotY();
                    // The pivot is kept only when it is not (0, 0).
                    if (pivotX != 0.0f || pivotY != 0.0f) {
                        constraint.ac = pivotX;
                        constraint.ad = pivotY;
                    }
                    constraint.ae = view.getTranslationX();
                    constraint.af = view.getTranslationY();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        constraint.ag = view.getTranslationZ();
                        if (constraint.V) {
                            constraint.W = view.getElevation();
                        }
                    }
                }
            }
            int id = child.getId();
            if (!set.a.containsKey (id)) {
                set.a.put (id, new ConstraintSet.a((byte) 0));
            }
            set.a.get (id).w = ratio;
            // Applying the set writes all the copied constraints back, including the new ratio.
            set.a (layout);
        }
    }
}
