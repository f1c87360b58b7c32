/*
 * Lists client links as rows showing a name and age label, optionally with a photo or initials
 * badge and a caution marker, and optionally with the link's roles. Rows are sorted by the age of
 * each link's cached client and matched by internal ID. The row layout depends on showRole and
 * photo visibility depends on showPhotos, and both are fixed when the adapter is built. Taps go to
 * whatever listener is set at that moment. updateItem(Client) finds the row whose linked client
 * has the same internal ID and refreshes it.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

public class ClientTabAdapter extends SortedDetailAdapter<ClientLink> {

    /**
     * Receives the tapped row's link; setListener can replace or clear it at any time, because
     * rows read the field on each click.
     */
    public interface ClientLinkClickListener {
        public void onClientLinkClick(ClientLink clientLink);
    }

    /**
     * Builds the round initials badge used as the photo placeholder.
     */
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    private final LayoutInflater inflater;
    /**
     * Badge colours by client gender, resolved once from resources in the constructor.
     */
    private final int femaleColor;
    private final int maleColor;
    private final int unknownColor;
    private final LanbedexSharedPreferences sharedPreferences;
    /**
     * Chooses the row layout with the role line; it cannot change after construction.
     */
    private final boolean showRole;
    private boolean showPhotos;
    /**
     * Read from preferences in the constructor only and passed to the name label as its age flag.
     */
    private boolean showAge;
    private ClientLinkClickListener listener;

    public ClientTabAdapter(Context context, List<ClientLink> clients, LanbedexSharedPreferences sharedPreferences, boolean showRole, boolean showPhotos) {
        super(clients);
        this.sharedPreferences = sharedPreferences;
        this.showRole = showRole;
        Resources res = context.getResources();
        this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(res);
        inflater = LayoutInflater.from(context);
        unknownColor = ContextCompat.getColor(context, R.color.allegation_unknown);
        femaleColor = ContextCompat.getColor(context, R.color.allegation_female);
        maleColor = ContextCompat.getColor(context, R.color.allegation_male);
        this.showPhotos = showPhotos;
        this.showAge = sharedPreferences.isDisplayYearInClientAgeEnabled();
    }

    @Override
    protected SortedList<ClientLink> createSortedList() {
        return new SortedList<>(ClientLink.class, new DMSortListCallback<ClientLink>(this) {
            @Override
            public int compare(ClientLink o1, ClientLink o2) {
                // Uses the cached client on each link, whereas bindData calls getClient.
                return ClientUtil.compareByAge(o1.getCachedClient(), o2.getCachedClient());
            }

            @Override
            public boolean areItemsTheSame(ClientLink clientLink1, ClientLink clientLink2) {
                return clientLink1.getInternalID() == clientLink2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(ClientLink clientLink1, ClientLink clientLink2) {
                // Always false, so each update of a matching link rebinds its row.
                return false;
            }
        });
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked per adapter, not per item, so every row has the same shape.
        int resource = showRole ? R.layout.row_client_role_tab : R.layout.row_client_tab;
        return new ClientViewHolder(inflater.inflate(resource, parent, false), showPhotos);
    }

    public ClientLinkClickListener getListener() {
        return listener;
    }

    public void setListener(ClientLinkClickListener listener) {
        this.listener = listener;
    }


    /**
     * Shows the localised roles under the name, or hides the line when there are none; visibility
     * is reset on every call because rows are recycled.
     */
    private void addSecondLine(TextView detailView, ClientLink clientLink) {
        String rolesText = clientLink.getLocalisedRoles();
        detailView.setVisibility(View.VISIBLE);
        if (!StringUtil.isNullOrEmpty(rolesText)) {
            detailView.setText(rolesText);
        } else {
            detailView.setVisibility(View.GONE);
        }
    }

    public class ClientViewHolder extends DetailItemViewHolder<ClientLink> {

        private final ImageView imageView;
        private final ImageView cautionView;
        private final TextView nameView;
        private final TextView roleView;
        private final Context context;
        private boolean showPhoto;

        ClientViewHolder(View itemView, boolean showPhotos) {
            super(itemView);
            context = itemView.getContext();

            // Copied from the adapter's flag at creation; a hidden image takes no space in the
            // row.
            showPhoto = showPhotos;
            imageView = itemView.findViewById(R.id.row_client_image);
            cautionView = itemView.findViewById(R.id.row_client_cautions);
            nameView = itemView.findViewById(R.id.row_client_name);
            roleView = itemView.findViewById(R.id.row_client_role);

            // The link is looked up by the row's position at click time, so moves made after
            // binding are respected, and a row with no position ignores the click.
            View.OnClickListener clickListener = v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ClientLink clientLink = getItem(getAdapterPosition());
                if (listener != null) {
                    listener.onClientLinkClick(clientLink);
                }
            };

            if (showPhoto) {
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                imageView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(clickListener);
        }

        public void bindData(ClientLink clientLink, int color) {
            Client client = clientLink.getClient();

            // Without photos, neither the badge nor the caution marker is touched, so the caution
            // view keeps whatever state the layout gives it.
            if (showPhoto) {
                // A gender other than female or male, including null, keeps the unknown colour.
                int drawableColor = unknownColor;
                Client.GENDER_TYPE genderType = client.getGenderType();

                // The content description is set and cleared together with visibility, so a
                // recycled row does not announce a caution it no longer shows.
                if (StringUtil.isNullOrEmpty(client.getSpecialCautions())) {
                    cautionView.setVisibility(View.GONE);
                    cautionView.setContentDescription(null);
                    //We hide this image from the accessibility framework
                    cautionView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                } else {
                    cautionView.setVisibility(View.VISIBLE);
                    cautionView.setContentDescription(context.getString(R.string.special_caution_content_description));
                    //We show this image to the accessibility framework
                    cautionView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }

                if (Client.GENDER_TYPE.FEMALE.equals(genderType)) {
                    drawableColor = femaleColor;
                } else if (Client.GENDER_TYPE.MALE.equals(genderType)) {
                    drawableColor = maleColor;
                }

                String initials = StringUtil.getInitials(context, client.getFirstName(), client.getLastName());
                TextShapeDrawable initialsDrawable = initialsDrawableBuilder.buildRound(initials, drawableColor);
                // The initials badge is built on every bind and handed to the thumbnail call
                // together with the client and the target view.
                new BaseImageUtil().getPhotoThumbnail(context, client, imageView, false, initialsDrawable);
            }

            String clientLabel = ClientUtil.getClientFullNameAge(context, client, true, showAge);
            nameView.setText(clientLabel);
            // findViewById returns null when the inflated layout has no view with that ID, so the
            // role line is filled only when the layout has one.
            if (roleView != null) {
                addSecondLine(roleView, clientLink);
            }
        }
    }

    /**
     * Scans the rows in order and reads each link's client in its own transaction. Returns true
     * after refreshing the first row whose client has the same internal ID as the argument, and
     * false when none matches or the list is empty.
     */
    public boolean updateItem(final Client client) {
        for (int index = 0; index < getItemCount(); index++) {
            final ClientLink clientLink = getItem(index);
            Client currentClient = Transaction.get(new Transaction.Getter<Client>() {
                @Override
                public Client get() throws Exception {
                    return clientLink.getClient();
                }
            });

            if (client.getInternalID() == currentClient.getInternalID()) {
                updateItem(clientLink);
                return true;
            }
        }
        return false;
    }

}
