/*
 * Callback interface that receives an Android Context plus title and text strings.
 */
package org.raltalor.collect.android.listeners;

import android.content.Context;

public interface OnHelpClickListener {

    void onHelpClick(Context context, String title, String text);
}
