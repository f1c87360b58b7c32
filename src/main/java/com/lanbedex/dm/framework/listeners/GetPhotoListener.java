/*
 * Click handler for the photo of an ImageRelatable. If the item has neither a full nor a thumbnail
 * photo file name, or previews are turned off, it opens the camera dialog with the given request
 * code, unless taking photos is disabled. Otherwise it shows a photo preview overlay through the
 * fragment navigator and tells that overlay whether taking photos is disabled. The shorter
 * constructors default showPreview to true and takePhotoDisabled to false.
 */
package com.lanbedex.dm.framework.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.dialogs.OpenCameraDialog;
import com.lanbedex.dm.framework.ui.fragments.PhotoPreviewOverlayFragment;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import javax.inject.Inject;

public class GetPhotoListener implements View.OnClickListener
{
    @Inject
    BaseFileCacheUtil fileUtil;
    private final FragmentActivity fragmentActivity;
    private final ImageRelatable imageRelatable;
    private final int requestCode;
    private final boolean showPreview;
    private final boolean takePhotoDisabled;

    public GetPhotoListener(FragmentActivity fragmentActivity, ImageRelatable imageRelatable, int requestCode)
    {
        this(fragmentActivity, imageRelatable, requestCode, true);
    }

    public GetPhotoListener(FragmentActivity fragmentActivity, ImageRelatable imageRelatable, int requestCode, boolean showPreview)
    {
        this(fragmentActivity, imageRelatable, requestCode, showPreview, false);
    }

    public GetPhotoListener(FragmentActivity fragmentActivity, ImageRelatable imageRelatable, int requestCode, boolean showPreview, boolean takePhotoDisabled)
    {
        // Injection runs before the final fields are assigned, and the other two constructors
        // delegate here, so every instance gets injected.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
        this.fragmentActivity = fragmentActivity;
        this.imageRelatable = imageRelatable;
        this.requestCode = requestCode;
        this.showPreview = showPreview;
        this.takePhotoDisabled = takePhotoDisabled;
    }

    @Override
    public void onClick(View v)
    {
        String photoFilename = imageRelatable.getFullPhotoFileName();
        String thumbnailPhotoFileName = imageRelatable.getThumbnailPhotoFileName();
        // With showPreview true, the preview opens if either file name is set. With showPreview
        // false, the camera path is taken even when a photo already exists.
        if ((StringUtil.isNullOrEmpty(photoFilename) && StringUtil.isNullOrEmpty(thumbnailPhotoFileName)) || !showPreview)
        {
            // On this branch, when takePhotoDisabled is true the click does nothing at all.
            if(!takePhotoDisabled)
            {
                //only take photos if they are enabled
                OpenCameraDialog openCameraDialog = OpenCameraDialog.newInstance(imageRelatable, requestCode);
                openCameraDialog.show(fragmentActivity.getSupportFragmentManager(), "");
            }
        }
        else
        {
            PhotoPreviewOverlayFragment fragment = PhotoPreviewOverlayFragment.Companion.newInstance(imageRelatable, takePhotoDisabled);
            NavigationEvent navigationEvent = new NavigationEvent(fragment, null, true);
            FragmentNavigator.Companion.getInstance().showOverlay(navigationEvent);
        }

    }
}
