package com.mivorio.dev694692.app732897;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Finds the parts of a list item in its binding.
 */
public interface ItemBindingUtils {
    /**
     * Each getter may return null when the binding has no such part.
     */
    View getHeaderView (ViewDataBinding binding);
    View getFooterView (ViewDataBinding binding);
    View getCoverView (ViewDataBinding binding);
    View getTitleView (ViewDataBinding binding);
    View getSubtitleView (ViewDataBinding binding);
}
