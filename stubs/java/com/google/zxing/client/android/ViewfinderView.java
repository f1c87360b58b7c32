// Stands in for zxing's com.google.zxing.client.android.ViewfinderView (the capture layout's overlay view), not served.
package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
