/*
 * Drop-down header that shows an upload error icon and is backed by an UploadErrorsAdapter built
 * with the given ActionBarUtil. Each click reloads the adapter's error list before the base class
 * handles the click. setHeader highlights the first child while it is active and makes it
 * transparent otherwise.
 */
package com.lanbedex.dm.framework.views;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.UploadErrorsAdapter;
import com.lanbedex.dm.framework.utils.ActionBarUtil;

public class UploadErrorsDropDown extends DropDownView {

    private ViewGroup v;
    private ImageView errorImageView;
    private UploadErrorsAdapter uploadErrorsAdapter;

    public UploadErrorsDropDown(FragmentActivity context, ActionBarUtil actionBarUtil) {
        this(context, null, 0, actionBarUtil);
    }

    public UploadErrorsDropDown(FragmentActivity context, AttributeSet attrs, int defStyle, ActionBarUtil actionBarUtil) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated group becomes the header passed to init. getErrorImageView exposes its icon
        // so callers can change it.
        v = (ViewGroup) inflater.inflate(R.layout.upload_error_icon, this, false);
        errorImageView = v.findViewById(R.id.upload_error_icon_image);
        uploadErrorsAdapter = new UploadErrorsAdapter(context, actionBarUtil);
        init(v, null, uploadErrorsAdapter);
    }

    @Override
    protected void setHeader(boolean active) {
        getChildAt(0).setBackgroundResource(active ? R.drawable.download_spinner_selected : R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        // Refreshing first means the base click handling works on the current list.
        uploadErrorsAdapter.refreshErrorList();
        super.onClick(view);
    }

    public ImageView getErrorImageView() {
        return errorImageView;
    }
}
