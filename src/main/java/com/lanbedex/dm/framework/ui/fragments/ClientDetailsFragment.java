/*
 * Shows one client's details: a header with photo or initials, name, role, a
 * gender/age/date-of-birth line and special cautions, followed by a read-only form built from the
 * client's dynamic data. onCreate takes the client from the fragment arguments and loads its
 * relatable, and onViewCreated injects dependencies before the first refresh so the header can use
 * them. The edit menu item opens an overlay, and a result under "editClientResultSuccess" reloads
 * the client and redraws with animation. Between onStart and onStop a local receiver handles
 * "savePhoto" broadcasts: it either caches and uploads a new client photo and shows its thumbnail,
 * or reopens the photo picker.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.clients.EditClientOverlayFragment;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.raltalor.collect.android.views.TextShapeDrawable;

/**
 * Presents the detailed view of an individual client.
 */
public class ClientDetailsFragment extends BaseDetailTabFragment {

    /**
     * Argument key for the parcelable client that onCreate reads back.
     */
    private static final String CLIENT = "client"; 

    /**
     * Argument key read on every initHeader call; when false, the photo and caution anchor are
     * hidden and the header padding is changed.
     */
    private static final String SHOW_PHOTO = "showPhoto"; 

    // This constant is not the KEY_CLIENT_EMAIL but the EmailFieldID
    private static final String KEY_CLIENT_EMAIL = "email";

    /**
     * Duration in milliseconds given to both the pop and shrink animations of the cautions icon.
     */
    private static final int SPECIAL_CAUTION_ANIMATION_DURATION = 300;

    /**
     * Set from the arguments in onCreate and later refreshed in place through ClientDao, so the
     * header, form, menu and receiver all work on this one object.
     */
    private Client client;
    /**
     * Loaded once in onCreate; gives the view screen ID for the form and the edit screen ID for
     * the menu, and getFragmentMenu falls back to "edit_client" when it is null.
     */
    private ClientRelatable clientRelatable;
    /**
     * Injected in onViewCreated, so it is not set before the view exists; initHeader reads the
     * show-year setting from it when formatting the age.
     */
    @Inject
    protected LanbedexSharedPreferences sharedPreferences;
    /**
     * Stores both the full image and the thumbnail of a saved photo.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Passed to uploadImage once the photo has been cached.
     */
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts arrive only while the
     * fragment is started.
     */
    private final BroadcastReceiver photoSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra yields -1 and is ignored.
            int requestID = intent.getIntExtra("requestID", -1);

            // Only request ID 2 is handled, the same value this class passes to every
            // GetPhotoListener it creates.
            if (requestID == 2) {
                // The database lookup and bitmap decoding run on the IO thread; all view work is
                // posted back to the main looper further down.
                DMExecutors.ioThread(() -> {
                    boolean shouldSaveImage = intent.getBooleanExtra("saveImage", false);
                    long id = intent.getLongExtra("imageRelatableID", -1);
                    // The ID and type from the broadcast together select the record to load.
                    ImageRelatable.RELATABLE_TYPE type = (ImageRelatable.RELATABLE_TYPE) intent.getSerializableExtra("imageRelatableType");

                    // The record is looked up fresh instead of reusing the fragment's client, so
                    // the broadcast decides which relatable is updated.
                    final ImageRelatable imageRelatable = Transaction.get(new Transaction.Getter<ImageRelatable>() {
                        @Override
                        public ImageRelatable get() throws Exception {
                            return ImageRelatableDao.getInstance().getImageRelatable(id, type);
                        }
                    });
                    // Saving happens only when the save flag is set and the record is a Client; in
                    // every other case the picker is opened again through the else branch.
                    if (shouldSaveImage && imageRelatable instanceof Client) {
                        String uriString = intent.getStringExtra("imageUri");
                        // The URI string is accepted only if it validates as an internal file for
                        // this context; a null result means nothing is saved and the view is left
                        // unchanged.
                        File tempImageFileToDelete = FileValidator.INSTANCE.validateInternalFilePath(
                                uriString, requireContext());
                        if (tempImageFileToDelete != null) {
                            Uri imageUri = Uri.fromFile(tempImageFileToDelete);
                            Bitmap image = BaseImageUtil.getBitmapFromURI(imageUri);
                            // The thumbnail is derived from the decoded full bitmap; both go to
                            // the cache and the thumbnail is also what the header shows.
                            final Bitmap thumbnail = BaseImageUtil.getImageThumbnail(image);
                            fileCacheUtil.saveImage(imageRelatable, image, thumbnail);

                            // The upload starts only after saveImage has written the cached files.
                            imageRelatable.uploadImage(uploadHandlerGroup);

                            if (imageRelatable.getImageRelatableType() == ImageRelatable.RELATABLE_TYPE.CLIENT) {
                                // The fragment's client is reloaded only when the saved record has
                                // the same internal ID, so its photo file names match what was
                                // just saved.
                                if (client != null && client.getInternalID() == imageRelatable.getInternalID()) {
                                    Transaction.run(new Transaction.Work() {
                                        @Override
                                        public void work() throws Exception {
                                            ClientDao.getInstance().refresh(client);
                                        }
                                    });
                                }
                            }
                            // getView is checked on the main thread because the view may have been
                            // destroyed while the IO work ran.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                View root = getView();
                                if (root != null) {
                                    ImageView clientPhoto = root.findViewById(R.id.fragment_client_details_image);
                                    clientPhoto.setImageBitmap(thumbnail);
                                    // Run again because the saved record may now have photo file
                                    // names, which switches the description.
                                    updatePhotoContentDescription(imageRelatable, clientPhoto);
                                }
                            });
                        }
                    } else {
                        // Reached when saving is not requested or the record is not a Client; the
                        // view is again checked for null before use.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            View root = getView();
                            if (root != null) {
                                ViewGroup imageContainer = root.findViewById(R.id.fragment_details_custom);
                                GetPhotoListener listener = new GetPhotoListener(
                                        getActivity(),
                                        imageRelatable,
                                        2,
                                        false,
                                        isTakePhotoDisabled());
                                // Starts the same flow as a tap, with the custom data container as
                                // the clicked view.
                                listener.onClick(imageContainer);
                            }
                        });
                    }
                });
            }
        }
    };

    
    /**
     * Builds the fragment with the client and the photo flag stored in its arguments, which
     * onCreate and initHeader read back.
     */
    public static ClientDetailsFragment newInstance(Client client, boolean showPhoto) {
        ClientDetailsFragment frag = new ClientDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(CLIENT, client);
        args.putBoolean(SHOW_PHOTO, showPhoto);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Does nothing when taking photos is disabled; otherwise the "save photo" prompt is used when
     * both the full and thumbnail file names are null or empty, and the header label when either
     * one is set.
     */
    private void updatePhotoContentDescription(ImageRelatable imageRelatable, ImageView clientPhoto) {
        if (isTakePhotoDisabled()) {
            return;
        }
        String fullPhotoFileName = imageRelatable.getFullPhotoFileName();
        String thumbnailPhotoFileName = imageRelatable.getThumbnailPhotoFileName();
        if (StringUtil.isNullOrEmpty(fullPhotoFileName) && StringUtil.isNullOrEmpty(thumbnailPhotoFileName)) {
            clientPhoto.setContentDescription(getString(R.string.save_client_photo));
        } else {
            clientPhoto.setContentDescription(getString(R.string.client_photo_header));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so creating it
        // through newInstance is expected.
        client = requireArguments().getParcelable(CLIENT);
        // The relatable is read inside Transaction.get.
        clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return client.getRelatable();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_client_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection comes before super and before refresh so sharedPreferences is set when
        // initHeader formats the age.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        // Edit results posted under this key go to onClientUpdated.
        FragmentNavigator.Companion.getInstance().listenForResult(
                "editClientResultSuccess",
                this,
                (requestKey, result) -> {
                    onClientUpdated(result);
                });
        // The first fill has no animation; only updates after an edit animate the cautions icon.
        refresh(false);
    }

    @Override
    public void onResume() {
        // Hides the keyboard each time the fragment resumes.
        DeviceUtil.toggleKeyboard(false, getView());
        super.onResume();
    }

    /**
     * Returns without work when there is no view; otherwise redraws the header and rebuilds the
     * custom container.
     */
    private void refresh(boolean shouldAnimate) {
        View root = getView();
        if (root == null) {
            return;
        }
        initHeader(client, root, shouldAnimate);

        LinearLayout customDataContainer = root.findViewById(R.id.fragment_details_custom);
        // Clearing first stops a second refresh from appending a duplicate set of fields.
        customDataContainer.removeAllViews();
        addCustomDataViews(client, customDataContainer);
    }

    /**
     * Adds any custom data views for this client
     */
     protected void addCustomDataViews(Client client, LinearLayout mainContainer) {
        List<DynamicData> dynamicData = client.getDynamicData();

        // Views added by the hook go in synchronously, so they appear above the dynamic fields,
        // which are added later on the main thread.
        preAddCustomData(client, mainContainer);

        addCustomDynamicFields(mainContainer, dynamicData);
    }

     protected void addCustomDynamicFields(LinearLayout mainContainer, List<DynamicData> dynamicData) {
         // The handler is bound to the main looper, whatever thread calls this method.
         Handler handler = new Handler(Looper.getMainLooper());
         if (getView() == null) {
             return;
         }
         DMExecutors.ioThread(()-> {
             // The screen definition is read on the IO thread from the relatable's view screen ID.
             DynamicScreenData detailsScreenContent = DynamicScreenLoader.read(clientRelatable.getViewScreenID());
             List formFields = detailsScreenContent.getFields();

             // Values are keyed by field ID, with the email stored first, so a dynamic data item
             // with the same ID, or a later duplicate ID, overwrites the earlier value.
             HashMap<String, String> itemsData = new HashMap<>();
             itemsData.put(KEY_CLIENT_EMAIL, client.getEmail());
             for (DynamicData dynamicDataItem : dynamicData) {
                 itemsData.put(dynamicDataItem.getFieldID(), dynamicDataItem.getValue());
             }

             handler.post(()-> {
                 // Skips building the form if the fragment was detached while the IO work ran.
                 Context context = getContext();
                 if (context == null) {
                     return;
                 }
                 // The form is generated on the main thread into the container captured before the
                 // IO hop.
                 new FormGenerator().generateReadOnlyForm(formFields, itemsData, mainContainer, context, new TextView(context));
             });
         });
     }

     /**
     * Override to perform actions before the custom dynamic fields are added.
     */
    protected void preAddCustomData(Client client, ViewGroup mainContainer) {

    }

    /**
     * @return The {@link Client} being viewed
     */
    protected Client getClient() {
        return client;
    }

    /**
     * Reloads the client from the database, then applies a role from the result on top of it;
     * without a "role" key the reloaded role stays, and the redraw is animated.
     */
    private void onClientUpdated(Bundle result) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                ClientDao.getInstance().refresh(client);
            }
        });
        if (result != null && result.containsKey("role")) {
            String newRole = result.getString("role");
            client.setRole(newRole);
        }
        refresh(true);
    }

    /**
     * Chooses the initials background by gender, using the unknown colour for any other value, and
     * returns 0 when the fragment has no context.
     */
    private @ColorInt int getPhotoDrawableColor(Client client) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        @ColorInt int drawableColor = ContextCompat.getColor(context, R.color.allegation_unknown);
        Client.GENDER_TYPE gender = client.getGenderType();
        if (Client.GENDER_TYPE.FEMALE.equals(gender)) {
            drawableColor = ContextCompat.getColor(context, R.color.allegation_female);
        } else if (Client.GENDER_TYPE.MALE.equals(gender)) {
            drawableColor = ContextCompat.getColor(context, R.color.allegation_male);
        }
        return drawableColor;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(photoSaveReceiver, new IntentFilter("savePhoto"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(photoSaveReceiver);
        super.onStop();
    }


    /**
     * Fills every header view from the client; shouldAnimate only affects how the cautions icon is
     * shown or hidden.
     */
    protected void initHeader(final Client client, View fragmentView, boolean shouldAnimate) {
        ImageView clientPhoto = fragmentView.findViewById(R.id.fragment_client_details_image);
        final ImageView cautionsIcon = fragmentView.findViewById(R.id.fragment_client_details_cautions);
        TextView clientRole = fragmentView.findViewById(R.id.fragment_client_details_role);
        TextView clientName = fragmentView.findViewById(R.id.fragment_client_details_name);
        TextView clientDOB = fragmentView.findViewById(R.id.fragment_client_details_dob);
        TextView specialCautionsText = fragmentView.findViewById(R.id.fragment_client_details_cautions_text);

        boolean showPhoto = requireArguments().getBoolean(SHOW_PHOTO);

        if (showPhoto) {
            // The round initials drawable, coloured by gender, is passed to getPhotoThumbnail
            // together with the photo view.
            TextShapeDrawable drawable = ClientUtil.getInitialsBuilder(getResources()).buildRound(
                    StringUtil.getInitials(getContext(), client.getFirstName(), client.getLastName()),
                    getPhotoDrawableColor(client));

            BaseImageUtil imageUtil = new BaseImageUtil();
            imageUtil.getPhotoThumbnail(getContext(), client, clientPhoto, true, drawable);
        } else {
            View header = fragmentView.findViewById(R.id.fragment_client_details_header);
            View specialCautionHeader = fragmentView.findViewById(R.id.fragment_client_special_caution_anchor);
            // With no photo, the start padding is set to zero and ViewUtil then applies its
            // dynamic screen item padding.
            header.setPaddingRelative(0, header.getPaddingTop(), header.getPaddingEnd(), header.getPaddingBottom());
            ViewUtil.addDynamicScreenItemPadding(header);
            clientPhoto.setVisibility(View.GONE);
            specialCautionHeader.setVisibility(View.GONE);
        }

        clientName.setText(client.getFullName(getContext()));

        String role = client.getLocalisedRole();
        if (!StringUtil.isNullOrEmpty(role)) {
            clientRole.setVisibility(View.VISIBLE);
            clientRole.setText(role);
        } else {
            clientRole.setVisibility(View.GONE);
        }

        String genderLocalized = client.getGenderLocalizedString();

        int age = client.getAge();
        String dateOfBirth = client.getDateOfBirth();
        // An empty or null date of birth skips parsing and leaves the formatted date null.
        boolean isDateOfBirthInvalid = StringUtil.isNullOrEmpty(dateOfBirth);
        Date clientDOBInDateFormat = isDateOfBirthInvalid ? null : DateUtil.parseISODateString(dateOfBirth);

        if (isDateOfBirthInvalid) {
            clientDOBInDateFormat = null;
        }

        String clientDOBString = isDateOfBirthInvalid ? null : DateUtil.getSystemFormattedHumanReadableDate(getContext(), clientDOBInDateFormat);

        // The age string is always built, but it is only shown when a formatted date of birth
        // exists.
        String ageString = ClientUtil.getFormattedAge(getContext(), dateOfBirth, age, sharedPreferences.isDisplayYearInClientAgeEnabled());

        clientDOB.setVisibility(View.VISIBLE);
        // With both gender and date the combined string is used, with only the date the age and
        // date string, with only gender the gender alone, and with neither the line is hidden.
        if (clientDOBString != null && genderLocalized != null) {
            clientDOB.setText(getString(R.string.client_gender_age_dob, genderLocalized, ageString, clientDOBString));
        } else if (clientDOBString != null) {
            clientDOB.setText(getString(R.string.client_age_dob, ageString, clientDOBString));
        } else if (genderLocalized != null) {
            clientDOB.setText(genderLocalized);
        } else {
            clientDOB.setVisibility(View.GONE);
        }

        // showSpecialCautions may be overridden, so the icon can be shown while the caution text
        // is hidden when the client has no caution codes.
        boolean hasSpecialCautions = showSpecialCautions();
        String specialCautions = client.getSpecialCautions();
        boolean cautionsExist = !StringUtil.isNullOrEmpty(specialCautions);
        if (hasSpecialCautions) {
            if (showPhoto) {
                // The pop plays only on an animated refresh when the icon is not already visible,
                // and visibility is set at animation start so the icon shows while it grows.
                if (shouldAnimate && cautionsIcon.getVisibility() != View.VISIBLE) {
                    Animation cautionIconAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pop);
                    cautionIconAnimation.setDuration(SPECIAL_CAUTION_ANIMATION_DURATION);
                    cautionIconAnimation.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            cautionsIcon.setVisibility(View.VISIBLE);
                        }
                    });
                    cautionsIcon.startAnimation(cautionIconAnimation);
                } else {
                    cautionsIcon.setVisibility(View.VISIBLE);
                }
            }

            if (cautionsExist) {
                // Codes are split on runs of whitespace and each is looked up in
                // "DMSpecialCaution"; for example two codes whose values are "Zeta" and "Alpha"
                // are shown as "Alpha, Zeta".
                String[] cautions = specialCautions.split("\\s+");
                String[] cautionTypes = new String[cautions.length];
                for (int i = 0; i < cautions.length; i++) {
                    String cautionCode = cautions[i];
                    cautionTypes[i] = CodeLookupCollection
                            .getInstance()
                            .get("DMSpecialCaution", cautionCode)
                            .getValue();
                }
                Arrays.sort(cautionTypes);
                String allCautions = TextUtils.join(", ", cautionTypes);
                specialCautionsText.setText(allCautions);
                specialCautionsText.setVisibility(View.VISIBLE);
            } else {
                specialCautionsText.setVisibility(View.GONE);
            }
        } else {
            // The shrink plays only if the icon is currently visible, and it is hidden at
            // animation end so it stays on screen while shrinking.
            if (shouldAnimate && cautionsIcon.getVisibility() == View.VISIBLE) {
                Animation hide = AnimationUtils.loadAnimation(getContext(), R.anim.shrink);
                hide.setDuration(SPECIAL_CAUTION_ANIMATION_DURATION);
                hide.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cautionsIcon.setVisibility(View.GONE);
                    }
                });
                cautionsIcon.startAnimation(hide);
            } else {
                cautionsIcon.setVisibility(View.GONE);
            }
            specialCautionsText.setVisibility(View.GONE);
        }

        FragmentActivity activity = getActivity();

        // Update the image for editing purposes
        clientPhoto.setOnClickListener(clickedView -> new GetPhotoListener(activity, client, 2, true, isTakePhotoDisabled())
                .onClick(clickedView));

        // Called on every header redraw, so the description follows the client's current photo
        // file names.
        updatePhotoContentDescription(client, clientPhoto);
    }

    /**
     * By default cautions are shown exactly when the client has a non-empty special cautions
     * string.
     */
    protected boolean showSpecialCautions() {
        return !StringUtil.isNullOrEmpty(client.getSpecialCautions());
    }

    @Override
    protected int getFragmentMenu() {
        // Copied to a local so the null check and the read use the same value.
        ClientRelatable clientRelatable = this.clientRelatable;

        String editScreenID = "edit_client";
        if (clientRelatable != null) {
            editScreenID = clientRelatable.getEditScreenID();
        }

        DynamicScreenData editScreenContent = DynamicScreenLoader.readIfExists(editScreenID);
        // The edit menu is offered only for a client that is not read-only and whose edit screen
        // exists and has at least one field; otherwise the base menu is used.
        if (!client.isReadOnly() && editScreenContent != null && !editScreenContent.getFields().isEmpty()) {
            return R.menu.client_details;
        }

        return super.getFragmentMenu();
    }

    @Override
    protected boolean onToolbarMenuClick(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();

        // The edit item opens the edit overlay and returns true as handled; any other item returns
        // false.
        if (menuItemId == R.id.client_details_edit) {
            EditClientOverlayFragment editClientDetailsFragment = EditClientOverlayFragment.Companion.newInstance(client, clientRelatable);
            NavigationEvent event = new NavigationEvent(editClientDetailsFragment, null, true);
            FragmentNavigator.Companion.getInstance().showOverlay(event);

            return true;
        }

        return false;
    }

    /**
     * Subclasses return true to disable taking photos, which also leaves the photo content
     * description unchanged.
     */
    protected boolean isTakePhotoDisabled() {
        return false;
    }
}
