package com.lanbedex.dm.framework.interfaces;

import android.graphics.Bitmap;

/**
 * An interface to allow asynchronous loading of images into a {@link com.lanbedex.dm.framework.views.widgets.dynamicimageview.DynamicImageView}.
 */
public interface ImageLoad {

    /**
     * Called when the image has been loaded, so it can be displayed.
     *
     * @param bitmap the {@link Bitmap} to display in the {@link com.lanbedex.dm.framework.views.widgets.dynamicimageview.DynamicImageView}.
     */
    void onImageLoaded(final Bitmap bitmap);
}
