/*
 * Platform TextPaint marked Serializable, adding no fields or methods of its own.
 */
package org.raltalor.collect.android.views.drawing;

import android.text.TextPaint;

import java.io.Serializable;

public class SerializableTextPaint extends TextPaint implements Serializable {
}
