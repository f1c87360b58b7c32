/*
 * Lists a client's relationships, ordered by the related client's age with the oldest first, then
 * by internal ID with the larger first. Each row shows the related client's name with age, the
 * relationship type, an initials avatar coloured by the related client's gender, and a delete icon
 * hidden for read-only relationships. The constructor injects the preferences and the upload
 * handler group before reading the year-display setting. deleteByRelationshipID removes the row
 * and calls the loader's delete inside one transaction. updateRelatedPhoto passes rows for a given
 * client to updateItem.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.data.RelationshipLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Relationship;
import com.lanbedex.dm.framework.db.RelationshipType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

import javax.inject.Inject;

import org.raltalor.collect.android.views.TextShapeDrawable;

public class RelationshipTabAdapter extends SortedDetailAdapter<Relationship> {

    private final RelationshipDeleteListener deleteListener;
    private final Context context;
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    private final int unknownColor;
    private final int femaleColor;
    private final int maleColor;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    /**
     * Read once at construction, so a later change to the setting only shows in a new adapter.
     */
    private final boolean showYears;

    public RelationshipTabAdapter(List<Relationship> items, Context context, RelationshipDeleteListener deleteListener) {
        super(items);
        // Must run before the showYears line below, which reads sharedPreferences and would
        // otherwise hit a null field.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.context = context;
        this.deleteListener = deleteListener;
        this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
        this.unknownColor = ContextCompat.getColor(context, R.color.allegation_unknown);
        this.femaleColor = ContextCompat.getColor(context, R.color.allegation_female);
        this.maleColor = ContextCompat.getColor(context, R.color.allegation_male);
        this.showYears = sharedPreferences.isDisplayYearInClientAgeEnabled();
    }

    @Override
    protected SortedList<Relationship> createSortedList() {
        return new SortedList<>(Relationship.class, new DMSortListCallback<Relationship>(this) {

            @Override
            public int compare(Relationship o1, Relationship o2) {
                Client client1 = o1.getRelatedClient();
                Client client2 = o2.getRelatedClient();

                // Older clients come first. For ages 40 (o1) and 12 (o2), Integer.compare(12, 40)
                // is negative, so o1 sorts ahead.
                int age = client1.getAge();
                int ageCompare = Integer.compare(client2.getAge(), age);
                if (ageCompare != 0) {
                    return ageCompare;
                }

                // Equal ages fall back to the relationship's own internal ID, with the larger
                // first.
                return Long.compare(o2.getInternalID(), o1.getInternalID());
            }

            @Override
            public boolean areItemsTheSame(Relationship item1, Relationship item2) {
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(Relationship oldItem, Relationship newItem) {
                // Always false, so every matched re-add rebinds the row.
                return false;
            }
        });
    }

    @Override
    public DetailItemViewHolder<Relationship> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_relationship, parent, false);
        return new RelationshipViewHolder(view);
    }

    public class RelationshipViewHolder extends DetailItemViewHolder<Relationship> {

        private final TextView nameView;
        private final TextView typeView;
        private final ImageView photoView;
        private final ImageView deleteView;

        public RelationshipViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.row_relationship_image);
            nameView = itemView.findViewById(R.id.row_relationship_name);
            typeView = itemView.findViewById(R.id.row_relationship_type);
            deleteView = itemView.findViewById(R.id.row_relationship_delete);

            // The tap only reports the relationship to the listener. Nothing is removed here, and
            // a tap at NO_POSITION or with no listener is ignored.
            deleteView.setOnClickListener(
                    v -> {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        if (deleteListener != null) {
                            deleteListener.delete(getItem(getAdapterPosition()));
                        }
                    }
            );
        }

        @Override
        public void bindData(Relationship related, int position) {

            final Client relatedClient = related.getRelatedClient();
            // The final true and showYears control how the age appears next to the name in
            // ClientUtil.
            nameView.setText(ClientUtil.getClientFullNameAge(context, relatedClient, true, showYears));

            final RelationshipType relationshipType = related.getRelationshipType();
            if (relationshipType != null) {
                typeView.setText(relationshipType.getName());
            }

            // The initials come from the relationship's own name fields, while the colour and
            // photo come from the related client.
            String initials = StringUtil.getInitials(context, related.getFirstName(), related.getLastName());

            // Unknown is the default, used whenever the gender type matches neither female nor
            // male, including null.
            int backgroundColour = unknownColor;
            Client.GENDER_TYPE genderType = relatedClient.getGenderType();
            if (Client.GENDER_TYPE.FEMALE.equals(genderType)) {
                backgroundColour = femaleColor;
            } else if (Client.GENDER_TYPE.MALE.equals(genderType)) {
                backgroundColour = maleColor;
            }

            TextShapeDrawable initialsDrawable = initialsDrawableBuilder.buildRound(initials, backgroundColour);
            new BaseImageUtil().getPhotoThumbnail(context, relatedClient, photoView, false, initialsDrawable);

            // Both branches set visibility, so a recycled row never shows delete for a read-only
            // relationship.
            if (related.isReadOnly()) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scans the rows for the first matching internal ID; an ID that matches nothing does nothing.
     * The break matters: itemCount was read before the removal, so looping on would index past the
     * shrunk list.
     */
    public void deleteByRelationshipID(long relationshipID) {
        final int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            final Relationship relationship = getItem(i);
            if (relationship.getInternalID() == relationshipID) {
                // The row removal and the stored delete run in the same Transaction.run work unit.
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        removeItem(relationship);
                        RelationshipLoader.deleteRelationship(relationship, uploadHandlerGroup, sharedPreferences);
                    }
                });
                break;
            }
        }
    }

    public void updateRelatedPhoto(Client client) {
        // Does not stop at the first match, so each relationship whose related client has that
        // internal ID goes to updateItem. getItemCount is read again on each pass.
        for (int i = 0; i < getItemCount(); i++) {
            Relationship relationship = getItem(i);
            if (relationship.getRelatedClient().getInternalID() == client.getInternalID()) {
                updateItem(relationship);
            }
        }
    }

    /**
     * Called from a row's delete icon. The adapter removes nothing on a tap, so the listener
     * decides whether to call deleteByRelationshipID.
     */
    public interface RelationshipDeleteListener {
        void delete(Relationship relationship);
    }
}
