package com.mivorio.dev694692.app732897;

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
    public void a(GlideBuilder builder)
    {
        // Prefer ARGB_8888 decoding
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
