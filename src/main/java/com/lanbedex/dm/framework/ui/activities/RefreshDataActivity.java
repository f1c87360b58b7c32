package com.lanbedex.dm.framework.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.databinding.ActivityRefreshDataBinding;
import com.lanbedex.dm.framework.listeners.DMAnimatorListener;
import com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Activity for refreshing data in the application.
 */
public class RefreshDataActivity extends DataBindingActivity<ActivityRefreshDataBinding> {

  /**
   * Property title for scale animations.
   */
  private static final String SCALE_Y = "scaleY";
  /**
   * Property title for scale animations.
   */
  private static final String SCALE_X = "scaleX";
  /**
   * Scale amount for growing animations.
   */
  private static final float GROW_SCALE = 1.0f;
  /**
   * Scale amount for shrinking animations.
   */
  private static final float SHRINK_SCALE = 0.0f;
  /**
   * Duration for the animation when changing between the refresh and checkmark images.
   */
  private static final int CHECK_ANIMATION_DURATION = 200;
  /**
   * Delay for how quickly to close the screen once on the checkmark.
   */
  private static final int CLOSE_SCREEN_DELAY = 100;

  /**
   * File cache util to inject.
   */
  @Inject
  BaseFileCacheUtil fileCacheUtil;

  /**
   * Name of the class to launch for the main screen of the app.
   */
  @Inject
  @Named("mainScreenClassName")
  String mainScreenClass;

  private RefreshDataViewModel viewModel;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Injection precedes super.onCreate so mainScreenClass and fileCacheUtil are set before base
    // setup runs.
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    super.onCreate(savedInstanceState);

    RefreshDataViewModel.Factory factory = new RefreshDataViewModel.Factory(getApplication());
    // The view model comes from ViewModelProvider, so it survives rotation and the refresh keeps
    // going instead of restarting.
    viewModel = new ViewModelProvider(this, factory).get(RefreshDataViewModel.class);

    dataBinding.setViewModel(viewModel);
    // The spinner starts before the observers are attached, so it is already turning if an event
    // is delivered at once.
    startRotation();

    viewModel.closeScreenEvent.observe(this, o -> closeScreen());
    viewModel.errorEvent.observe(this, this::showError);
    viewModel.refreshCompleteEvent.observe(this, o -> showRefreshComplete());
    findViewById(R.id.refresh_data_cancel_button).setOnClickListener(view -> viewModel.cancelOperation());
  }

  /**
   * Closes the screen.
   */
  private void closeScreen() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  /**
   * Back does not close the screen directly; it asks the view model to cancel, and the screen
   * closes when closeScreenEvent fires.
   */
  @Override
  public void onBackPressed() {
    viewModel.cancelOperation();
  }

  /**
   * Starts the rotation of the progress image.
   */
  private void startRotation() {
    // Each turn takes 800 ms; -1 is passed as the repeat argument so it keeps rotating until
    // stopRotation is called.
    dataBinding.progressImage.startRotation(800L, -1);
  }

  /**
   * Shows an error message.
   * @param errorMessage The error message to display.
   */
  private void showError(final String errorMessage) {
    // Every error closes the screen with RESULT_CANCELED once the toast is shown.
    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    closeScreen();
  }

  /**
   * Shows that the refresh was successful and sets the nextDataRefresh time.
   */
  private void showRefreshComplete() {
    // Two steps of 200 ms each: the image shrinks to scale 0, is swapped for the checkmark, then
    // grows back to 1. The swap is hidden because it happens at zero size.
    ObjectAnimator animateScaleX = ObjectAnimator.ofFloat(dataBinding.progressImage, SCALE_X, SHRINK_SCALE);
    ObjectAnimator animateScaleY = ObjectAnimator.ofFloat(dataBinding.progressImage, SCALE_Y, SHRINK_SCALE);
    // shrink animation
    AnimatorSet shrink = new AnimatorSet();
    shrink.setDuration(CHECK_ANIMATION_DURATION);
    shrink.setInterpolator(new AccelerateDecelerateInterpolator());
    shrink.playTogether(animateScaleX, animateScaleY);
    shrink.addListener(new DMAnimatorListener() {
      @Override
      public void onAnimationEnd(final Animator animation) {
        dataBinding.progressImage.setImageResource(R.drawable.refresh_complete);
        // The endless rotation is stopped before the grow step, which then plays a single 200 ms
        // turn so that the checkmark settles upright.
        dataBinding.progressImage.stopRotation();
        ObjectAnimator animateScaleXAfter = ObjectAnimator.ofFloat(dataBinding.progressImage, SCALE_X, GROW_SCALE);
        ObjectAnimator animateScaleYAfter = ObjectAnimator.ofFloat(dataBinding.progressImage, SCALE_Y, GROW_SCALE);
        // grow animation
        AnimatorSet grow = new AnimatorSet();
        grow.setDuration(CHECK_ANIMATION_DURATION);
        grow.setInterpolator(new AccelerateDecelerateInterpolator());
        grow.playTogether(animateScaleXAfter, animateScaleYAfter);
        grow.addListener(new DMAnimatorListener() {
          @Override
          public void onAnimationStart(final Animator animation) {
            dataBinding.progressImage.startRotation(CHECK_ANIMATION_DURATION, 0);
          }

          @Override
          public void onAnimationEnd(final Animator animation) {
            // The next refresh time is stored only after the success animation ends, not when the
            // refresh itself completes.
            sharedPreferences.setNextDataRefreshTime();

            //allow brief pause at the end with the checkmark showing
            new Handler().postDelayed(() -> {
              try {
                // mainScreenClass is an injected class name. If it cannot be resolved, the screen
                // just finishes and no main screen is opened.
                Class c = Class.forName(mainScreenClass);
                Intent intent = new Intent(RefreshDataActivity.this, c);
                // NEW_TASK with CLEAR_TASK removes this screen and the rest of the back stack, so
                // Back from the main screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                RefreshDataActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.full_screen_dialog_exit);
              } catch (ClassNotFoundException ignored) {
                finish();
              }
          }, CLOSE_SCREEN_DELAY);
        }});
        grow.start();
      }});
    shrink.start();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_refresh_data;
  }

  @Override
  public BaseFileCacheUtil getBaseFileCacheUtil() {
    return fileCacheUtil;
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.activity_fade_in, R.anim.full_screen_dialog_exit);
  }

}
