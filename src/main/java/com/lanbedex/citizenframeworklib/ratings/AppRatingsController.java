/*
 * Decides whether to show the in-app review prompt and starts it with the Play Core review API,
 * using preference flags to allow it at most once per session. The prompt needs ratings to be
 * enabled and no earlier display in the current session. Showing it sets that session flag before
 * the review flow is requested. resetFlags sets the stored profile-edit, login, login-day, upload
 * and payment counts back to their start.
 */
package com.lanbedex.citizenframeworklib.ratings;

import android.app.Activity;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class AppRatingsController {

    public static void showAppRatingsInformationalIfNeeded(Activity activity) {
        if (shouldShowAppRating(new CitizenSharedPreferences(activity))) {
            showAppRatingsInformational(activity);
        }
    }

    public static void showAppRatingsInformational(Activity activity) {
        // Marked before the asynchronous request, so a second call in the same session is stopped
        // by shouldShowAppRating even if this flow later fails.
        new CitizenSharedPreferences(activity).setRatingsDisplayedCurrentSession();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // A failed request ends without any message; the launch's completion is ignored,
            // because the review API does not report whether the user left a rating.
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {});
            }
        });
    }

    public static boolean shouldShowAppRating(CitizenSharedPreferences sharedPreferences) {
        // Example: enabled and not yet shown this session returns true; if ratings are disabled,
        // or the prompt was already shown this session, it returns false.
        if (sharedPreferences.isRatingsEnabled() == false) {
            return false;
        }
        return !sharedPreferences.hasRatingDisplayedCurrentSession();
    }

    public static void resetFlags(CitizenSharedPreferences sharedPreferences) {
        sharedPreferences.resetProfileEditCount();
        sharedPreferences.resetLoginCount();
        sharedPreferences.resetLoginDaysCount();
        sharedPreferences.resetUploadCount();
        sharedPreferences.resetPaymentCount();
    }
}
