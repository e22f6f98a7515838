/*
 * Picks the cover, title and subtitle views out of a list item's data binding: a VideoItemBinding
 * yields its matching child view, while any other binding, and every header or footer request,
 * yields null.
 */
package com.mivorio.dev694692.app732897;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev694692.app732897.databinding.VideoItemBinding;

public final class DefaultItemBindingUtils implements ItemBindingUtils {
    @Override
    public View getHeaderView (ViewDataBinding binding) {
        return null;
    }

    @Override
    public View getFooterView (ViewDataBinding binding) {
        return null;
    }

    @Override
    public View getCoverView (ViewDataBinding binding) {
        // A null binding fails instanceof too, so it also returns null.
        if (binding instanceof VideoItemBinding) {
            return ((VideoItemBinding)binding).cover;
        }
        return null;
    }

    @Override
    public View getTitleView (ViewDataBinding binding) {
        if (binding instanceof VideoItemBinding) {
            return ((VideoItemBinding)binding).title;
        }
        return null;
    }

    @Override
    public View getSubtitleView (ViewDataBinding binding) {
        if (binding instanceof VideoItemBinding) {
            return ((VideoItemBinding)binding).subtitle;
        }
        return null;
    }
}
