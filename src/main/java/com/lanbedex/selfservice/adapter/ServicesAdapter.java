/*
 * Binds each service in a scrolling list to a reusable card view that shows the service name, its
 * provider, a location map, the next session, how often it recurs and session progress. Each card
 * also has contact buttons and an expandable details panel. getView looks up or creates a
 * ViewHolder and fills every field from the ServiceData wrapped in an ExpandableItem, calling
 * bindLocationData and bindContactListeners for the map and the contact actions. The expanded
 * state and height live on the ExpandableItem, and the arrow click asks the ExpandableListView to
 * toggle that position. The ViewHolder is also the map-ready callback, so its location must be set
 * before the map is requested.
 */
package com.lanbedex.selfservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lanbedex.citizenframeworklib.base.BaseDMListViewAdapter;
import com.lanbedex.citizenframeworklib.expandablelistview.ExpandableItem;
import com.lanbedex.citizenframeworklib.expandablelistview.ExpandableLayout;
import com.lanbedex.citizenframeworklib.expandablelistview.ExpandableListView;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.adapters.OverflowMenuAdapter;
import com.lanbedex.dm.framework.adapters.binding.LocationDataBinder;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.listeners.EmailClickListener;
import com.lanbedex.dm.framework.listeners.MapClickListener;
import com.lanbedex.dm.framework.listeners.SMSClickListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.ProgressImageView;
import com.lanbedex.selfservice.data.ProviderData;
import com.lanbedex.selfservice.data.ServiceData;
import com.lanbedex.selfservice.lib.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

import org.raltalor.collect.android.utilities.PhoneNumberClickListener;

/**
 * Adapter whose items are ExpandableItem wrappers, so the expanded flag and expanded height travel
 * with the data rather than with the recycled view.
 */
public class ServicesAdapter extends BaseDMListViewAdapter<ExpandableItem<ServiceData>>
{
    /**
     * Arrow rotation in degrees for an expanded card. Collapsed cards use 0, and the click handler
     * compares against this value to decide which way to turn.
     */
    private static final float HALF_ROTATION = 180.0f;
    private final Context mContext;
    /**
     * List view that owns expansion; the arrow's click handler calls toggleViewExpansion on it
     * with the row position.
     */
    private final ExpandableListView expandableListView;

    public ServicesAdapter(Context context, ExpandableListView expandableListView)
    {
        super(context);
        mContext = context;
        this.expandableListView = expandableListView;
    }

    /**
     * Views are recycled, so every branch below sets visibility both ways; otherwise a row would
     * keep fields left visible by the service it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final Context context = getContext();
        View v = convertView;
        final ViewHolder viewHolder;
        // New rows are inflated without attaching to the parent, because the list attaches the
        // returned view itself. The holder is stored as the tag so later binds skip the
        // findViewById lookups.
        if (v == null)
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.services_list_item, parent, false);
            viewHolder = new ViewHolder(v, mContext);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) v.getTag();
        }
        final ExpandableItem<ServiceData> expandableService = getItem(position);
        final ServiceData service = expandableService.getData();

        // setup expand/collapse arrow
        ImageView servicesExpandButton = viewHolder.servicesExpandButton;
        // Tints the expand icon with the accent colour on every bind.
        servicesExpandButton.setImageDrawable(DrawableUtil.getColouredDrawable(context, R.drawable.ic_expand, R.color.accent));
        // Arrow rotation and panel visibility follow the item's expanded flag so a recycled row
        // matches the item it now shows.
        if (expandableService.isExpanded())
        {
            servicesExpandButton.setRotation(HALF_ROTATION);
            viewHolder.providerContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            servicesExpandButton.setRotation(0.0f);
            viewHolder.providerContainer.setVisibility(View.GONE);
        }

        viewHolder.serviceImage.setImageResource(R.drawable.ic_services);
        viewHolder.serviceName.setText(service.getServiceName());

        // With no provider, location stays null, which makes bindLocationData hide the address and
        // both map views.
        ProviderData provider = service.getProvider();
        JSONLocation location = null;
        if (provider != null)
        {
            location = provider.getLocation();
            viewHolder.providerName.setText(provider.getName());
            viewHolder.providerName.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.providerName.setVisibility(View.GONE);
        }


        bindLocationData(viewHolder, service, location);

        if (service.getNextSessionDate() != null)
        {
            // Formats the date in long form with a relative part in brackets, then inserts it into
            // the services_next_session template.
            String dateInLongFormatWithRelativeInBrackets = DateUtil.getDateInLongFormatWithRelativeInBrackets(mContext, service.getNextSessionDate());
            String dateText = mContext.getString(R.string.services_next_session, dateInLongFormatWithRelativeInBrackets);
            viewHolder.nextSession.setText(dateText);
            viewHolder.nextSession.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.nextSession.setVisibility(View.GONE);
        }
        String frequency = service.getFrequency();
        if (StringUtil.isNullOrEmpty(frequency))
        {
            viewHolder.recurringText.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.recurringText.setText(frequency);
            viewHolder.recurringText.setVisibility(View.VISIBLE);
        }

        // in service card, we have two fields related to data: progress bar and session count text
        // when progress bar is visible, the count text is visible
        // when progress bar is NOT visible, the count text is also NOT visible
        final int noOfSessionsPlanned = service.getNoOfSessionsPlanned();
        // Progress shows only when sessions are planned. For example, 10 planned and 4 completed
        // gives a bar with max 10 and progress 4, plus text from services_progress with arguments
        // 4 and 10. A value of 0 or below hides both the bar and the text.
        if (noOfSessionsPlanned > 0)
        {
            final int noOfSessionsCompleted = service.getNoOfSessionsCompleted();
            String progressText = context.getString(R.string.services_progress, noOfSessionsCompleted, noOfSessionsPlanned);
            viewHolder.progressText.setText(progressText);
            viewHolder.progressBar.setMax(noOfSessionsPlanned);
            viewHolder.progressBar.setProgress(noOfSessionsCompleted);
            viewHolder.progressText.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.progressText.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        // Without a provider there is nothing to contact, so both action buttons are hidden. The
        // action row and the overflow spinner are hidden as well.
        if(provider!=null)
        {
            // bindContactListeners decides the visibility of both buttons, the action row and the
            // overflow spinner from the provider's phone, email and mobile values.
            bindContactListeners(viewHolder, provider);
        }
        else
        {
            viewHolder.actionButton1.setVisibility(View.GONE);
            viewHolder.actionButton2.setVisibility(View.GONE);
            viewHolder.servicesActionRow.setVisibility(View.GONE);
            viewHolder.menu.setVisibility(View.GONE);
        }

        String fees = service.getFees();
        String documentsRequired = service.getDocumentsRequired();
        String generalInformation = service.getGeneralInformation();
        String customDataText = service.getCustomData();
        boolean showCustomDataInMoreDetails = service.isCustomDataInMoreDetailsPanel();
        boolean showCustomDataMoreInformation;
        // Custom data goes in the expandable panel only when it is non-empty and the service asks
        // for that placement. Non-empty custom data without that flag is shown at the top of the
        // card instead.
        if (!StringUtil.isNullOrEmpty(customDataText) && showCustomDataInMoreDetails)
        {

            showCustomDataMoreInformation = true;
        }
        else
        {
            showCustomDataMoreInformation = false;
        }

        // Hides the arrow when the panel would be empty. These checks are for null only, so an
        // empty but non-null fee, document or information string still counts as content.
        if (fees == null && documentsRequired == null && generalInformation == null && !showCustomDataMoreInformation)
        {
            viewHolder.servicesExpandButton.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.servicesExpandButton.setVisibility(View.VISIBLE);
            if (fees != null)
            {
                String fees_title = mContext.getString(R.string.services_provider_fees);
                // Title and body are joined by a newline, and the span runs from index 0 to the
                // title's length, so only the title takes the card_secondary_text style. A
                // 4-character title styles indices 0 to 3, and the body keeps the TextView's
                // default look.
                SpannableString spannableString = new SpannableString(fees_title + "\n" + fees);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.card_secondary_text), 0, mContext.getString(R.string.services_provider_fees).length(), 0);
                viewHolder.feesInformation.setText(fees == null ? "" : spannableString);
                viewHolder.feesInformation.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.feesInformation.setVisibility(View.GONE);
            }

            if (documentsRequired != null)
            {
                String documents_required_title = mContext.getString(R.string.services_provider_required_documents);
                // Same title-plus-body layout as fees: the span covers only the title part.
                SpannableString spannableString = new SpannableString(documents_required_title + "\n" + documentsRequired);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.card_secondary_text), 0, mContext.getString(R.string.services_provider_required_documents).length(), 0);
                viewHolder.requiredDocuments.setText(documentsRequired == null ? "" : spannableString);
                viewHolder.requiredDocuments.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.requiredDocuments.setVisibility(View.GONE);
            }

            if (generalInformation != null)
            {
                String general_info_title = mContext.getString(R.string.services_provider_general_information);
                // Same pattern again, for the general information title.
                SpannableString spannableString = new SpannableString(general_info_title + "\n" + generalInformation);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.card_secondary_text), 0, mContext.getString(R.string.services_provider_general_information).length(), 0);
                viewHolder.generalInformation.setText(generalInformation == null ? "" : spannableString);
                viewHolder.generalInformation.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.generalInformation.setVisibility(View.GONE);
            }

            if(showCustomDataMoreInformation)
            {
                // Custom data is treated as HTML markup and made selectable so the user can copy
                // it.
                viewHolder.customDataMore.setText(Html.fromHtml(customDataText));
                viewHolder.customDataMore.setVisibility(View.VISIBLE);
                viewHolder.customDataMore.setTextIsSelectable(true);
            }else {
                viewHolder.customDataMore.setVisibility(View.GONE);
            }
        }

        // if custom data needs to be show in top of the card
        if(!StringUtil.isNullOrEmpty(customDataText) && !showCustomDataInMoreDetails)
        {
            // Top placement is used for non-empty custom data that is not meant for the details
            // panel.
            if (!StringUtil.isNullOrEmpty(customDataText))
            {
                viewHolder.customDataTop.setText(Html.fromHtml(customDataText));
                viewHolder.customDataTop.setVisibility(View.VISIBLE);
                viewHolder.customDataTop.setTextIsSelectable(true);
            }
        }
        else
        {
            viewHolder.customDataTop.setVisibility(View.GONE);
        }

        // The expanded height is kept on the item, and the item is registered for size changes, so
        // the measured height survives the view being recycled for another row.
        viewHolder.providerContainer.setExpandedHeight(expandableService.getExpandedHeight());
        viewHolder.providerContainer.setSizeChangedListener(expandableService);

        // Visibility is applied again after the height and listener are set on the container.
        if (!expandableService.isExpanded())
        {
            viewHolder.providerContainer.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.providerContainer.setVisibility(View.VISIBLE);
        }

        // Double-tap guard. The timestamp lives in a one-element array because the anonymous
        // listener can only capture effectively final locals. A new array is made on each bind, so
        // rebinding a row clears the guard.
        final long MIN_CLICK_INTERVAL = 500L; // 0.5 second
        final long[] mLastClickTime = {0}; // because can't reference long non-final variable mLastClickTime
        //add listener for click on arrow view
        servicesExpandButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mis-clicking prevention, using threshold of 500 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime[0] < MIN_CLICK_INTERVAL)
                {
                    return;
                }
                mLastClickTime[0] = SystemClock.elapsedRealtime();

                ImageView servicesExpandButton = viewHolder.servicesExpandButton;
                // Target angle flips from the current one: 180 goes to 0, and any other angle goes
                // to 180. The animation runs alongside the list's own expansion.
                float rotation = (servicesExpandButton.getRotation() == HALF_ROTATION) ? 0.0f : HALF_ROTATION;
                servicesExpandButton.animate().rotation(rotation).setInterpolator(new AccelerateDecelerateInterpolator());
                // The list view toggles this position. The next bind reads isExpanded() to set the
                // rotation and container visibility.
                if (expandableService.isExpanded())
                {
                    ServicesAdapter.this.expandableListView.toggleViewExpansion(position);
                }
                else
                {
                    ServicesAdapter.this.expandableListView.toggleViewExpansion(position);
                }
            }
        });
        return v;
    }

    /**
     * Three outcomes. With no location, everything is hidden. With a location but no image id, a
     * live MapView is shown when coordinates exist. With an image id, a stored static map image is
     * loaded and the live map is hidden.
     */
    private void bindLocationData(ViewHolder viewHolder, final ServiceData service, JSONLocation location)
    {
        if (location == null)
        {
            viewHolder.providerLocation.setVisibility(View.GONE);
            viewHolder.mapImage.setVisibility(View.GONE);
            viewHolder.mapView.setVisibility(View.GONE);
        }
        else
        {
            String address = location.getAddress();
            viewHolder.providerLocation.setText(address);
            viewHolder.providerLocation.setVisibility(View.VISIBLE);

            String imageBinaryID = location.getImageBinaryID();
            final ImageView mapImageView = viewHolder.mapImage.getImageView();
            final ProgressBar progressBar = viewHolder.mapImage.getProgressBar();

            if (StringUtil.isNullOrEmpty(imageBinaryID))
            {
                viewHolder.mapImage.setVisibility(View.GONE);
                // setMapLocation has to come before getMapAsync, because onMapReady reads the
                // holder's mapLocation when the map becomes available.
                if (location.hasCoordinates())
                {
                    viewHolder.mapView.setVisibility(View.VISIBLE);
                    viewHolder.setMapLocation(location);
                    viewHolder.mapView.getMapAsync(viewHolder);
                }
                else
                {
                    viewHolder.mapView.setVisibility(View.GONE);
                }

            }
            else
            {
                // Tapping the static map opens a map at this address and latitude/longitude
                // through MapClickListener.
                JSONCoordinates coordinates = location.getCoordinates();

                mapImageView.setOnClickListener(new MapClickListener(mContext, new DMLocation(address, coordinates.getLatitude(), coordinates.getLongitude())));
                // The image id is stored on the service so BaseImageUtil can load the image for
                // it. The loader shows map_placeholder and drives the progress bar inside the
                // ProgressImageView.
                service.setImage(imageBinaryID);
                Transaction.run(new Transaction.Work()
                {
                    @Override
                    public void work() throws Exception
                    {
                        new BaseImageUtil().getFullImage(mContext, service, mapImageView, progressBar, R.drawable.map_placeholder);
                    }
                });
                // Only one of the static image and the live MapView is visible at a time.
                viewHolder.mapImage.setVisibility(View.VISIBLE);
                viewHolder.mapView.setVisibility(View.GONE);
                mapImageView.setContentDescription(mContext.getString(R.string.location_map_link));
            }
        }

    }


    /**
     * Fills two buttons by priority: phone, then email, then mobile. Phone and email give Call and
     * Mail. Phone and mobile give Call and SMS. Email and mobile give Mail and SMS. Mobile alone
     * gives SMS on the first button. When all three exist, SMS moves to the overflow spinner.
     */
    private void bindContactListeners(ViewHolder holder, ProviderData provider)
    {
        final Context context = getContext();
        Button actionButton1 = holder.actionButton1;
        Button actionButton2 = holder.actionButton2;

        final String phoneNumber = provider.getPhoneNumber();
        final String email = provider.getEmail();
        final String mobileNumber = provider.getMobileNumber();
        final String call = context.getString(R.string.call);
        final String mail = context.getString(R.string.mail);
        final String sms = context.getString(R.string.sms);
        View.OnClickListener callListener = new PhoneNumberClickListener(phoneNumber);
        // SMS listener gets an empty message body.
        final View.OnClickListener smsClickListener = new SMSClickListener(mobileNumber, "");
        View.OnClickListener emailListener = new EmailClickListener(email);

        // Both buttons are hidden first so a recycled row does not keep buttons from a provider
        // that had more contact details.
        actionButton1.setVisibility(View.GONE);
        actionButton2.setVisibility(View.GONE);

        // if contact's phone number exists
        if (!StringUtil.isNullOrEmpty(phoneNumber))
        {
            setActionButton(actionButton1, call, callListener);
            if (!StringUtil.isNullOrEmpty(email))
            {
                setActionButton(actionButton2, mail, emailListener);
            }
            else if (!StringUtil.isNullOrEmpty(mobileNumber))
            {
                setActionButton(actionButton2, sms, smsClickListener);
            }
        }
        // if there is no phone number but an email exists
        else if (!StringUtil.isNullOrEmpty(email))
        {
            setActionButton(actionButton1, mail, emailListener);
            if (!StringUtil.isNullOrEmpty(mobileNumber))
            {
                setActionButton(actionButton2, sms, smsClickListener);
            }
        }

        // if only mobileNumber exists
        else if (!StringUtil.isNullOrEmpty(mobileNumber))
        {
            setActionButton(actionButton1, sms, smsClickListener);
        }

        // The whole action row is hidden when the provider has no phone, email or mobile number.
        if (StringUtil.isNullOrEmpty(phoneNumber) && StringUtil.isNullOrEmpty(email) && StringUtil.isNullOrEmpty(mobileNumber))
        {
            holder.servicesActionRow.setVisibility(View.GONE);
        }
        else
        {
            holder.servicesActionRow.setVisibility(View.VISIBLE);
        }

        final Spinner overflowSpinner = holder.menu;
        // The overflow menu is offered only when all three contacts exist, since that is the one
        // case where SMS has no button.
        if (!StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phoneNumber) && !StringUtil.isNullOrEmpty(mobileNumber))
        {
            // Assemble the data which will be displayed in the spinner
            List<String> list = new ArrayList<String>();
            list.add(sms);

            // Create the SpinnerAdapter
            SpinnerAdapter adapter = new OverflowMenuAdapter((Activity) context, android.R.layout.simple_spinner_item, list);
            overflowSpinner.setAdapter(adapter);
            overflowSpinner.setVisibility(View.VISIBLE);

            // Create a listener to be notified when the overflow item is selected
            AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Ignore position 0
                    if (position > 0)
                    {
                        smsClickListener.onClick(view);
                        overflowSpinner.setSelection(0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                    // Do nothing
                }

            };
            overflowSpinner.setOnItemSelectedListener(onItemSelectedListener);
        }
        else
        {
            overflowSpinner.setVisibility(View.GONE);
        }
    }

    // setup buttons (titles and click listeners) for the first two actions
    private void setActionButton(Button button, String title, View.OnClickListener clickListener)
    {
        // Clears compound drawables so a recycled button shows only its text, and reuses the title
        // as the accessibility description.
        button.setText(title);
        button.setVisibility(View.VISIBLE);
        button.setCompoundDrawables(null, null, null, null);
        button.setOnClickListener(clickListener);
        button.setContentDescription(title);
    }


    /**
     * Caches the card's child views so a recycled row skips the lookups. It also acts as the
     * map-ready callback, reading the location stored by the most recent bind.
     */
    private static class ViewHolder implements OnMapReadyCallback
    {
        private final ImageView serviceImage;
        private final TextView serviceName;
        private final TextView providerName;
        private final TextView providerLocation;
        private final TextView nextSession;
        private final TextView recurringText;
        private final ProgressBar progressBar;
        private final TextView progressText;
        private final Button actionButton1;
        private final Button actionButton2;
        private final ImageView servicesExpandButton;
        private final ExpandableLayout providerContainer;
        private final TextView feesInformation;
        private final TextView requiredDocuments;
        private final TextView generalInformation;
        private final Spinner menu;
        private final LinearLayout servicesActionRow;
        private final MapView mapView;
        private final ProgressImageView mapImage;
        private final TextView customDataTop;
        private final TextView customDataMore;
        private final Context context;
        /**
         * Only mutable field. bindLocationData sets it before each getMapAsync call so onMapReady
         * renders the current row's location.
         */
        private JSONLocation mapLocation;

        public ViewHolder(View itemView, Context context)
        {
            serviceImage = itemView.findViewById(R.id.services_image);
            serviceName = itemView.findViewById(R.id.service_name);
            providerName = itemView.findViewById(R.id.service_provider_name);
            providerLocation = itemView.findViewById(R.id.service_provider_location);
            nextSession = itemView.findViewById(R.id.service_next_session);
            recurringText = itemView.findViewById(R.id.service_recur_text);
            progressBar = itemView.findViewById(R.id.services_availed_progress);
            progressText = itemView.findViewById(R.id.service_progress_text);
            actionButton1 = itemView.findViewById(R.id.service_action_item_1);
            actionButton2 = itemView.findViewById(R.id.service_action_item_2);
            servicesExpandButton = itemView.findViewById(R.id.services_expand_button);
            providerContainer = itemView.findViewById(R.id.expanding_layout);
            feesInformation = itemView.findViewById(R.id.service_provider_fees);
            requiredDocuments = itemView.findViewById(R.id.service_required_documents);
            generalInformation = itemView.findViewById(R.id.service_provider_general_info);
            menu = itemView.findViewById(R.id.services_menu);
            servicesActionRow = itemView.findViewById(R.id.services_actions_row);
            mapImage = itemView.findViewById(R.id.map_image);
            mapView = itemView.findViewById(R.id.service_map);
            customDataMore = itemView.findViewById(R.id.service_custom_data_more);
            customDataTop = itemView.findViewById(R.id.service_custom_data);
            this.context = context;
            // A MapView must receive onCreate before it can deliver a map. The null bundle means
            // no saved state. The guard covers a layout without the service_map id, where
            // findViewById returns null.
            if (mapView != null)
            {
                mapView.onCreate(null);
            }
        }

        @Override
        public void onMapReady(GoogleMap googleMap)
        {
            // Delegates the drawing of the location on the map to LocationDataBinder, using the
            // location stored on this holder.
            LocationDataBinder.onMapReady(context, mapView, googleMap, mapLocation);
        }

        public void setMapLocation(JSONLocation mapLocation)
        {
            this.mapLocation = mapLocation;
        }
    }
}
