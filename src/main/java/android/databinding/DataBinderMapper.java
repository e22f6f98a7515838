package android.databinding;

import android.view.View;

import com.mivorio.dev694692.app732897.R;
import com.mivorio.dev694692.app732897.databinding.VideoItemBinding;

/**
 * Written by hand in place of the data binding compiler's output: maps the app's one binding
 * layout to its binding class.
 */
public class DataBinderMapper {
    /**
     * The lowest Android API level this mapper declares it targets.
     */
    public static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Only R.layout.video_item gets a binding; any other layout id gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.video_item ? new VideoItemBinding(component, view) : null;
    }

    /**
     * Layouts with several root views are never bound here, so this always returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }
}
