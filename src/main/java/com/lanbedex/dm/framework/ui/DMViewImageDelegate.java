package com.lanbedex.dm.framework.ui;

import org.raltalor.collect.android.application.Collect;

/**
 * Handed to the form engine (Collect) as the delegate for viewing an image, which the framework
 * provides as DMViewImageActivity.
 */
public class DMViewImageDelegate implements Collect.ViewImageActivityDelegate {
}
