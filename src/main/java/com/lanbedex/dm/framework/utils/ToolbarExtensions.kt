package com.lanbedex.dm.framework.utils

import android.app.Activity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.lanbedex.dm.framework.R

/**
 * Sets the navigation button drawable, description and onClickListener.
 */
fun Toolbar.setNavigationIcon(
    @DrawableRes drawableID: Int,
    @StringRes contentDescriptionResID: Int,
    onClickListener: View.OnClickListener
) {
    this.setNavigationIcon(drawableID)
    this.setNavigationContentDescription(contentDescriptionResID)
    this.setNavigationOnClickListener(onClickListener)
}

/**
 * Sets a back press drawable as the button icon. On click, back is pressed if there is no
 * [onClick] listener or the listener returns true.
 */
fun Toolbar.setNavigationIconBack(
    activity: Activity,
    onClick: (() -> Boolean)? = null
) {
    // The listener can return false to stop the back press, for example to handle it itself.
    setNavigationIcon(R.drawable.ic_arrow_back, R.string.nav_button_back) {
        if (onClick == null || onClick()) {
            activity.onBackPressed()
        }
    }
}

/**
 * Sets a close drawable as the button icon. On click, [onClose] is invoked if given and back is
 * then pressed.
 */
fun Toolbar.setNavigationIconClose(
    activity: Activity,
    onClose: (() -> Unit)? = null
) {
    setNavigationIcon(R.drawable.ic_close, R.string.close_drawer) {
        // Close always ends in a back press; onClose cannot prevent it.
        onClose?.invoke()
        activity.onBackPressed()
    }
}
