/*
 * Shows the user's profile as a list screen whose header holds the user's name and, when photo
 * display is enabled in preferences, a tappable avatar. It overrides hooks of
 * BaseDMListViewFragment: loadDataFromServer asks the injected CitizenDataAccess to load the
 * profile, and getDataListToDisplay reads the resulting list back. Tapping the avatar checks
 * camera and, below Android 13, storage permission, and requests any that are missing;
 * onRequestPermissionsResult and onActivityResult then carry the image flow forward. A local
 * broadcast receiver, registered only between onResume and onPause, redraws the avatar on
 * "profileImageChanged". The start of a data refresh can also trigger the in-app rating prompt.
 */
package com.lanbedex.citizenframeworklib.profile;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListViewFragment;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.common.SelfServiceImageUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.ProfileData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.ratings.AppRatingsController;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileFragment extends BaseDMListViewFragment<ProfileAdapter, ProfileData> {

    /**
     * Both injected fields stay null until onCreate runs the injection, so code that runs before
     * that must not touch them.
     */
    @Inject
    CitizenDataAccess citizenDataAccess;
    @Inject
    CitizenSharedPreferences sharedPreferences;

    public static final String INFORMATIONAL_KEY = "profile";
    private ProgressBar profileHeaderProgressBar;
    private ImageView profileAvatarImageView;
    /**
     * Request code passed to requestPermissions from the avatar click; onRequestPermissionsResult
     * ignores results that carry any other code.
     */
    private static final int REQUEST_PROFILE_IMAGE_PERMISSIONS = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Members come from the application-wide component reached through the singleton wrapper,
        // which fills the @Inject fields of this fragment.
        CitizenInjectionWrapper injectionWrapper = CitizenInjectionWrapper.getInstance();
        injectionWrapper.getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public void loadDataFromServer(boolean isForceRefresh) {

        // Only a non-forced load passes the screen's progress bar; for example, isForceRefresh
        // true sends null, so no spinner is handed over for that load.
        ProgressBar progressBar = isForceRefresh ? null : getProgressBar();
        citizenDataAccess.loadProfile(isForceRefresh, progressBar);
    }
    @Override
    public List<ProfileData> getDataListToDisplay() {
        return citizenDataAccess.listProfile();
    }
    @Override
    public ProfileAdapter initAdapter() {
        return new ProfileAdapter(this);
    }
    @Override
    public String getBroadcastAction() {
        return "ProfileLoaded";
    }
    @Override
    protected String getEmptyText() {
        return "";
    }
    @Override
    protected ContentType getContentType() {
        return ContentType.LIST;
    }
    @Override
    protected View getHeaderView() {
        // Inflated with no parent; the progress bar and avatar are kept in fields because the
        // permission, activity-result and broadcast paths use them later.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.profile_header, null);
        profileHeaderProgressBar = headerView.findViewById(R.id.profile_header_progress);
        profileAvatarImageView = headerView.findViewById(R.id.profile_header_avatar);
        // With photos enabled, the stored profile image is shown with the header spinner, and the
        // avatar becomes the entry point for choosing a new image.
        if (sharedPreferences.isDisplayProfilePhoto()) {
            SelfServiceImageUtil.showProfileImage(profileAvatarImageView, true, profileHeaderProgressBar, true, null,
                    SelfServiceFileCacheUtil.getInstance());
            profileAvatarImageView.setOnClickListener(v -> {
                boolean isWritePermissionGranted;
                // From Android 13 (TIRAMISU) the storage write permission counts as granted and is
                // never requested, so only the camera permission can be missing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    isWritePermissionGranted = true;
                } else {
                    isWritePermissionGranted = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                boolean isCameraPermissionGranted = hasPermission(Manifest.permission.CAMERA);

                // Collects only the missing permissions; for example, on Android 12 with the
                // camera granted but storage not, the array holds just WRITE_EXTERNAL_STORAGE.
                List<String> permissions = new ArrayList<>();
                if (!isWritePermissionGranted) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (!isCameraPermissionGranted) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                int permissionsSize = permissions.size();
                if (permissionsSize > 0) {
                    // Copies the list into the array form requestPermissions takes; the answer
                    // comes back through onRequestPermissionsResult with the request code above.
                    String[] permissionsArray = new String[permissionsSize];
                    for (int i = 0; i < permissionsSize; i++) {
                        permissionsArray[i] = permissions.get(i);
                    }
                    requestPermissions(permissionsArray, REQUEST_PROFILE_IMAGE_PERMISSIONS);
                } else {
                    // Every needed permission is already held, so the image picker launches at
                    // once with this fragment passed as the caller.
                    SelfServiceImageUtil.launchNewProfileImageIntent(getActivity(), ProfileFragment.this,
                            profileAvatarImageView, SelfServiceFileCacheUtil.getInstance());
                }
            });
        } else {
            // Without a photo, the dividing guideline moves to the start edge (0%) and the avatar
            // is removed from layout.
            Guideline divideGuideline = headerView.findViewById(R.id.divide_guideline);
            ConstraintLayout.LayoutParams divideLayoutParams = (ConstraintLayout.LayoutParams) divideGuideline.getLayoutParams();
            divideLayoutParams.guidePercent = 0.0f;
            divideGuideline.setLayoutParams(divideLayoutParams);

            profileAvatarImageView.setVisibility(View.GONE);
        }
        TextView nameTv = headerView.findViewById(R.id.profile_header_name);
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(getContext());
        nameTv.setText(sharedPreferences.getUserFullName());
        return headerView;
    }
    @Override
    protected String getInformationalKey() {
        return INFORMATIONAL_KEY;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both flags start from the current grant state and are then overridden by the answers in
        // this result, so a permission that was not asked for keeps its current value. Example:
        // camera already granted, storage asked and denied gives write false and camera true, so
        // the toast shows.
        if (requestCode == REQUEST_PROFILE_IMAGE_PERMISSIONS) {
            boolean isWritePermissionGranted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                isWritePermissionGranted = true;
            } else {
                isWritePermissionGranted = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            boolean isCameraPermissionGranted = hasPermission(Manifest.permission.CAMERA);
            // permissions and grantResults are parallel arrays, so index i in one matches index i
            // in the other.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    isWritePermissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                } else if (permission.equals(Manifest.permission.CAMERA)) {
                    isCameraPermissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (isCameraPermissionGranted && isWritePermissionGranted) {
                // Unlike the click path, this call passes null instead of the fragment.
                SelfServiceImageUtil.launchNewProfileImageIntent(requireActivity(), null,
                        profileAvatarImageView, SelfServiceFileCacheUtil.getInstance());
            } else {
                Toast.makeText(requireContext(), R.string.profile_picture_permission_deny, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only if the permission is currently granted; requireContext throws if the fragment is
     * not attached.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // These are the request codes of the profile image capture/selection intents
        if (resultCode == Activity.RESULT_OK && (requestCode == CameraUtil.CAMERA_REQUEST
                || requestCode == SelfServiceImageUtil.GALLERY_REQUEST)) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(profileImageChangedReceiver,
                    new IntentFilter("profileImageChanged"));
            if (profileHeaderProgressBar != null) profileHeaderProgressBar.setVisibility(View.VISIBLE);
            DMExecutors.ioThread(() -> SelfServiceImageUtil.getImageFromIntent(getActivity(), intent,
                    resultCode, requestCode, SelfServiceFileCacheUtil.getInstance()));
        } else if (profileHeaderProgressBar != null) {
            profileHeaderProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so avatar updates are handled only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(profileImageChangedReceiver,
                new IntentFilter("profileImageChanged"));
    }

    /**
     * On a local "profileImageChanged" broadcast, shows the spinner and reloads the avatar through
     * showProfileImage.
     */
    private final BroadcastReceiver profileImageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            profileHeaderProgressBar.setVisibility(View.VISIBLE);
            SelfServiceImageUtil.showProfileImage(profileAvatarImageView, true, profileHeaderProgressBar,
                    true, null, SelfServiceFileCacheUtil.getInstance());
        }
    };

    @Override
    protected void onDataRefreshStart() {
        super.onDataRefreshStart();
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(getContext());
        // The prompt is considered only when the edit count reaches the configured minimum, the
        // host activity is an InformationalContainer and the last edit succeeded. For example,
        // with a minimum of 3, a count of 2 skips it, while a count of 3 passes on to
        // AppRatingsController, which still checks its own flags.
        int minEditsForRatingTimer = sharedPreferences.getMinProfileUpdatesForRating();
        int profileEditCount = sharedPreferences.getProfileEditCount();
        Activity activity = getActivity();
        if (profileEditCount >= minEditsForRatingTimer
                && activity instanceof InformationalContainer
                && sharedPreferences.isLastProfileEditSuccess()) {
            AppRatingsController.showAppRatingsInformationalIfNeeded(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(profileImageChangedReceiver);
    }

    @Override
    public boolean isDataLoaded() {
        // Loaded state comes from a preferences flag, not from whether the list has items.
        return new CitizenSharedPreferences(getContext()).isProfileLoaded();
    }

    @Override
    public String getName() {
        return "Profile";
    }

    @Override
    protected String getScreenID() {
        return "PROFILE";
    }

    @Override
    protected boolean allowEmptyState() {
        return false;
    }

    @Override
    protected int getListTopPadding(Resources resources) {
        return 0;
    }
}
