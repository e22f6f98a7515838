/*
 * Holds the cover, title and subtitle views of one inflated video_item layout, each looked up once
 * by id at construction, so binding a row needs no further view search.
 */
package com.mivorio.dev694692.app732897.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev694692.app732897.R;

/**
 * Written by hand in place of the data binding compiler's output for layout/video_item.xml,
 * which binds no variables.
 */
public class VideoItemBinding extends ViewDataBinding {
    public final ImageView cover;
    public final TextView title;
    public final TextView subtitle;

    public VideoItemBinding(DataBindingComponent component, View root) {
        // The 0 is the number of observable fields to watch, which fits onFieldChange never
        // reporting a change.
        super(component, root, 0);
        cover = (ImageView) root.findViewById(R.id.cover);
        title = (TextView) root.findViewById(R.id.title);
        subtitle = (TextView) root.findViewById(R.id.subtitle);
        // Stores this binding as the root view's tag, so the binding can be found again from the
        // view.
        setRootTag(root);
    }

    public static VideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null DataBindingComponent is passed. VideoListAdapter asks for attachToParent false,
        // because RecyclerView adds the item view itself.
        return new VideoItemBinding(null, inflater.inflate(R.layout.video_item, parent, attachToParent));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
