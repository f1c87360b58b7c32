package com.lanbedex.dm.framework.ui;

import org.raltalor.collect.android.application.Collect;

/**
 * Handed to the form engine (Collect) as the delegate for its drawing screen, which the framework
 * provides as DMDrawActivity.
 */
public class DMDrawDelegate implements Collect.DrawActivityDelegate {
}
