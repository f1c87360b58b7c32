/*
 * Gives cancel and repeat empty bodies, so subclasses only have to implement onAnimationStart and
 * onAnimationEnd.
 */
package com.lanbedex.citizenframeworklib.login;

import android.animation.Animator;

/**
 * Listener of the login screen's reveal animation; only its start and end are of interest.
 */
public abstract class LoginAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
