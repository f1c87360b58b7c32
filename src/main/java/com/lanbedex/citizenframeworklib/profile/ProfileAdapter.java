/*
 * List adapter that shows one row per profile item with a title, an optional description and a
 * pencil icon when the item is editable. Rows are recycled through a ViewHolder kept in the view's
 * tag. Tapping an editable row opens an edit fragment as a dialog on the hosting navigation
 * activity. A script-based editor is used when the item's form type ID is zero or more, and the
 * dynamic screen editor otherwise.
 */
package com.lanbedex.citizenframeworklib.profile;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListViewAdapter;
import com.lanbedex.citizenframeworklib.base.BaseNavigationActivity;
import com.lanbedex.citizenframeworklib.data.models.ProfileData;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.ui.ClickChecker;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;

public class ProfileAdapter extends BaseDMListViewAdapter<ProfileData>
{
    private final ProfileFragment profileFragment;
    /**
     * A single checker shared by every row, so one tap gate covers the whole list.
     */
    private final ClickChecker clickChecker = new ClickChecker();
    private final Drawable pencilDrawable;

    public ProfileAdapter(ProfileFragment profileFragment)
    {
        super(profileFragment.getContext());
        FragmentActivity activity = profileFragment.getActivity();
        this.profileFragment = profileFragment;

        // The tinted pencil is built once and the same drawable is set on every editable row.
        pencilDrawable = DrawableUtil.getColouredDrawable(activity, R.drawable.ic_pencil, R.color.accent);
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // A new row is inflated and its holder attached only when there is no recycled view to
        // reuse.
        if (rowView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.profile_list_item, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) rowView.getTag();

        final ProfileData profileData = getItem(position);

        viewHolder.profileTitle.setText(profileData.getTitle());

        String profileDescription = profileData.getDataString();
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier item.
        if (StringUtil.isNullOrEmpty(profileDescription))
            viewHolder.profileDescription.setVisibility(View.GONE);
        else
        {
            viewHolder.profileDescription.setText(profileDescription);
            viewHolder.profileDescription.setVisibility(View.VISIBLE);
        }

        boolean isEditable = profileData.isEditable();
        if (isEditable)
        {
            viewHolder.editProfile.setImageDrawable(pencilDrawable);
            viewHolder.editProfile.setVisibility(View.VISIBLE);

            // A recycled row may have been disabled for a read-only item, so enabling is set again
            // here.
            rowView.setEnabled(true);
            rowView.setClickable(true);
            rowView.setOnClickListener(view ->
            {
                if (clickChecker.canClickCheck())
                {
                    BaseEditProfileFragment editProfileFragment;
                    // A form type ID of 0 opens the script editor, and -1 opens the dynamic screen
                    // editor.
                    if (profileData.getFormTypeID() >= 0)
                        editProfileFragment = EditProfileScriptFragment.Companion.newInstance(profileData, profileFragment);
                    else
                        editProfileFragment = EditProfileDynamicScreenFragment.newInstance(profileData, profileFragment);
                    // When the fragment is detached, getActivity returns null and no dialog is
                    // shown.
                    BaseNavigationActivity activity = (BaseNavigationActivity) profileFragment.getActivity();
                    // An empty list, so the dialog is shown with no shared-element transitions.
                    ArrayList<Pair<View, String>> shareElementList = new ArrayList<>();
                    if (activity != null)
                        activity.showFragmentAsDialog(editProfileFragment, profileData.getTitle(), shareElementList);
                }
            });
        }
        else
        {
            viewHolder.editProfile.setVisibility(View.GONE);

            // The listener is cleared so a recycled row does not keep the previous item's click
            // handler.
            rowView.setEnabled(false);
            rowView.setOnClickListener(null);
        }

        return rowView;
    }

    /**
     * Caches the three child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder
    {
        private final TextView profileTitle;
        private final TextView profileDescription;
        private final ImageView editProfile;

        public ViewHolder(View view)
        {
            profileTitle = view.findViewById(R.id.profile_type);
            profileDescription = view.findViewById(R.id.profile_description);
            editProfile = view.findViewById(R.id.profile_edit);
        }
    }
}
