/*
 * Fills an ArrayAdapter-backed list with client rows: name, reference, a round photo or initials
 * image coloured by gender, a details line of gender, age and birth date, an optional email link
 * and phone numbers. The constructor first injects its image, server and preference helpers, then
 * gathers the clients with no cached thumbnail and, only when online, asks the server for those
 * thumbnails asynchronously. When the reply arrives, its images are parsed, every client is
 * refreshed from ClientDao and the list is redrawn. getView reuses rows through a ViewHolder kept
 * in each row's tag, and an optional ContactPopupContainer can block the photo picker.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.contacts.ContactPopup;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONReadClientThumbnailsRequest;
import com.lanbedex.dm.framework.listeners.EmailClickListener;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.networking.BaseImageServerResponse;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.PhoneNumberList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;
import org.raltalor.collect.android.views.TextShapeDrawable;

public class ClientListAdapter extends ArrayAdapter<Client> {
    @Inject
    BaseImageUtil imageUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private final int resource;
    private final LayoutInflater layoutInflater;
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    private final FragmentActivity fragmentActivity;
    private final int unknownColor;
    private final int femaleColor;
    private final int maleColor;

    /**
     * This is the same list object handed to ArrayAdapter; getView reads rows from it by position
     * and the thumbnail reply refreshes each client in it.
     */
    private final List<Client> clients;

    /**
     * Stays null until setContactPopupContainer is called; while it is null, a photo tap always
     * opens the picker.
     */
    @Nullable
    private ContactPopup.ContactPopupContainer contactPopupContainer;

    public ClientListAdapter(int resource, @NonNull List<Client> clients, final FragmentActivity activity) {
        super(activity, resource, clients);
        this.resource = resource;

        InjectionWrapper injectionWrapper = InjectionWrapper.getInstance();
        // Injection has to come before the loop below, which calls the injected imageUtil.
        injectionWrapper.getLanbedexApplication().lanbedexComponent.inject(this);

        this.clients = clients;

        fragmentActivity = activity;
        layoutInflater = LayoutInflater.from(activity);
        initialsDrawableBuilder = ClientUtil.getInitialsBuilder(activity.getResources());
        unknownColor = ContextCompat.getColor(activity, R.color.allegation_unknown);
        femaleColor = ContextCompat.getColor(activity, R.color.allegation_female);
        maleColor = ContextCompat.getColor(activity, R.color.allegation_male);

        contactPopupContainer = null;

        // Collect the clients whose thumbnails are not cached yet
        List<String> clientIds = new ArrayList<>();
        // Kept in step with clientIds, so index i of both lists describes the same client: the IDs
        // go to the server request and the keys are given to the response handler.
        final List<String> clientKeys = new ArrayList<>();

        for (Client client : clients) {
            if (!imageUtil.hasCachedImage(activity, client)) {
                clientIds.add(client.getSORID());
                clientKeys.add(client.getKey());
            }
        }

        // When every thumbnail is already cached, neither a callback nor a request is created.
        if (!clientIds.isEmpty()) {
            BaseImageServerResponse baseImageServerResponse = new BaseImageServerResponse() {
                @Override
                public void parseImages(final JSONObject response) {
                    // Nothing to parse without data
                    if (response == null || !response.has("data"))
                        return;

                    // Skip if the activity is gone or going away
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    // Parsing, refreshing and redrawing run as one Transaction.run unit, so
                    // clients are reloaded only after the new thumbnails have been parsed.
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            imageUtil.parseClientImageThumbnails(activity, response);

                            // Refresh the clients so they pick up the new thumbnails
                            ClientDao clientDao = ClientDao.getInstance();
                            // Every client is refreshed, not only those that lacked a thumbnail,
                            // and then notifyDataSetChanged makes getView run again for the
                            // visible rows.
                            for (Client c : clients)
                                clientDao.refresh(c);

                            notifyDataSetChanged();
                        }
                    });
                }
            };
            baseImageServerResponse.setImageRelatables(clientKeys);

            // Only request thumbnails when online
            ConnectionUtil connectionUtil = ConnectionUtil.getInstance();
            if (connectionUtil.isOnline()) {
                // In ASYNCHRONOUS mode the constructor returns before the reply arrives; rows
                // first show whatever getPhotoThumbnail finds and are redrawn once parseImages
                // completes.
                serverRequestUtil.init(activity, baseImageServerResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
                JSONReadClientThumbnailsRequest thumbnailsRequest = new JSONReadClientThumbnailsRequest();
                thumbnailsRequest.setClientIDs(clientIds);
                serverRequestUtil.readClientThumbnails(thumbnailsRequest);
            }
        }
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowView = convertView;
        final Client curClient = clients.get(position);
        final ViewHolder holder;
        // A new row is inflated and its child views are found once; a recycled row takes the
        // holder saved in its tag and skips findViewById.
        if (rowView == null) {
            rowView = layoutInflater.inflate(resource, parent, false);

            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        int age = curClient.getAge();

        holder.memberName.setText(curClient.getName());
        holder.memberReference.setText(curClient.getReference());

        Client.GENDER_TYPE genderType = curClient.getGenderType();
        final String genderString = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return curClient.getGenderLocalizedString();
            }
        });

        // Female and male get their own colours; any other gender value, including null, keeps the
        // unknown colour.
        int shapeBackground = unknownColor;
        if (Client.GENDER_TYPE.FEMALE.equals(genderType)) {
            shapeBackground = femaleColor;
        } else if (Client.GENDER_TYPE.MALE.equals(genderType)) {
            shapeBackground = maleColor;
        }

        Context context = getContext();
        String initials = StringUtil.getInitials(context, curClient.getFirstName(), curClient.getLastName());
        TextShapeDrawable initialsDrawable = initialsDrawableBuilder.buildRound(initials, shapeBackground);

        BaseImageUtil imageUtil = new BaseImageUtil();
        imageUtil.getPhotoThumbnail(context, curClient, holder.memberImage, false, initialsDrawable);

        // Builds a line such as "<gender>, <age> (<birth date>)": the gender comes first, ", " is
        // added only when age or birth-date text may follow it, and the formatted birth date is
        // appended in brackets whenever one is set.
        boolean addSpace = false;
        StringBuilder builder = new StringBuilder();
        if (genderString != null) {
            builder.append(genderString);
            addSpace = true;
        }

        if (age > 0 || curClient.getDateOfBirth() != null) {
            if (addSpace)
                builder.append(", ");
        }

        // A positive age is used as it is; with an age of 0 or less but a birth date, the text
        // comes from DateUtil.calculateAgeInMonths on the parsed date instead.
        if (age > 0) {
            builder.append(ClientUtil.getFormattedAge(getContext(), age, sharedPreferences.isDisplayYearInClientAgeEnabled()));
        } else if (!StringUtil.isNullOrEmpty(curClient.getDateOfBirth())) {
            builder.append(DateUtil.calculateAgeInMonths(DateUtil.parseISODateString(curClient.getDateOfBirth()), fragmentActivity));
        }

        if (!StringUtil.isNullOrEmpty(curClient.getDateOfBirth())) {
            String formattedDoB = DateUtil.getSystemFormattedHumanReadableDate(context, DateUtil.parseISODateString(curClient.getDateOfBirth()));
            builder.append(" (" + formattedDoB + ")");
        }
        holder.memberDetails.setText(builder.toString());

        String email = curClient.getEmail();
        // With no email, the address and its icon are both hidden. With one, both are shown again,
        // which matters because a recycled row may have hidden them.
        if (email == null || email.isEmpty()) {
            holder.emailAddress.setVisibility(View.GONE);
            holder.emailIcon.setVisibility(View.GONE);
        } else {
            holder.emailAddress.setVisibility(View.VISIBLE);
            holder.emailIcon.setVisibility(View.VISIBLE);
            holder.emailAddress.setText(email);
            holder.emailAddress.setOnClickListener(new EmailClickListener(email));
        }

        // The lambda captures curClient from this binding, so on a recycled row the photo tap
        // targets the client most recently bound to it.
        holder.memberImage.setOnClickListener(v -> {
            if (contactPopupContainer == null || contactPopupContainer.canChangePhoto())
                new GetPhotoListener(fragmentActivity, curClient, 2).onClick(v);
        });

        // Phone numbers are read inside Transaction.run and copied into a new list before being
        // given to the row's PhoneNumberList.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                List phoneNumbers = curClient.getPhoneNumbers();
                holder.phoneNumberList.addPhoneNumbers(new ArrayList<>(phoneNumbers));
            }
        });

        return rowView;
    }

    /**
     * Holds the row's child views so they are looked up only when a row is first inflated.
     */
    private static class ViewHolder {
        private final TextView memberName;
        private final TextView memberReference;
        private final TextView memberDetails;
        private final ImageView memberImage;
        private final TextView emailAddress;
        private final ImageView emailIcon;
        private final PhoneNumberList phoneNumberList;

        public ViewHolder(View view) {
            memberName = view.findViewById(R.id.case_member_row_name);
            memberReference = view.findViewById(R.id.case_member_reference);
            memberDetails = view.findViewById(R.id.case_member_details);
            memberImage = view.findViewById(R.id.case_member_photo_with_initials);
            emailAddress = view.findViewById(R.id.case_member_row_email);
            emailIcon = view.findViewById(R.id.case_member_row_email_icon);
            phoneNumberList = view.findViewById(R.id.case_member_row_phone_list);
        }
    }

    /**
     * Can be set at any time; each later photo tap checks it through canChangePhoto.
     */
    public void setContactPopupContainer(ContactPopup.ContactPopupContainer contactPopupContainer) {
        this.contactPopupContainer = contactPopupContainer;
    }
}
