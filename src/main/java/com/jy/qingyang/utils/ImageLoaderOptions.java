/*
 * Shared image-display settings. Both cache in memory and on disc. fade_options fades each
 * displayed image in over 500 ms, while nomal_options keeps the loader's default displayer.
 */
package com.jy.qingyang.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderOptions {

    public static final DisplayImageOptions fade_options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new FadeInBitmapDisplayer(500))
            .build();

    public static final DisplayImageOptions nomal_options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
}
