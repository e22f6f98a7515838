package com.mivorio.dev694692.app732897;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Custom image loading global configuration
 * Loads images in ARGB_8888 format
 */

public class GlideConfiguration implements GlideModule
{
    /**
     * Applied globally when Glide builds its configuration.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder)
    {
        // Prefer ARGB_8888 decoding
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide)
    {
    }

}
