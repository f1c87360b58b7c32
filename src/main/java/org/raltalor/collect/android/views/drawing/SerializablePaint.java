/*
 * Platform Paint marked Serializable, adding no fields or methods of its own.
 */
package org.raltalor.collect.android.views.drawing;

import android.graphics.Paint;

import java.io.Serializable;

public class SerializablePaint extends Paint implements Serializable {
}
