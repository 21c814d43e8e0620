package com.taltelin.design;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The application's Glide module: Glide's generated API ({@link GlideApp}) is made from it, with
 * Glide's default settings.
 */
@GlideModule
public final class KdsGlideModule extends AppGlideModule {
}
