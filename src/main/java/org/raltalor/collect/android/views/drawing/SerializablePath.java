/*
 * Platform Path marked Serializable, adding no fields or methods of its own.
 */
package org.raltalor.collect.android.views.drawing;

import android.graphics.Path;

import java.io.Serializable;

public class SerializablePath extends Path implements Serializable {
}
