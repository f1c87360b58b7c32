package org.raltalor.collect.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * This class is a custom WebView class
 */
public class DMWebView extends WebView {

    /**
     * Constructor for creating a DMWebView with a specific context.
     *
     * @param context The context to be used.
     */
    public DMWebView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor for creating a DMWebView with a specific context and attribute set.
     *
     * @param context The context to be used.
     * @param attrs   The attribute set for the WebView.
     */
    public DMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor for creating a DMWebView with a specific context, attribute set, and style.
     *
     * @param context  The context to be used.
     * @param attrs    The attribute set for the WebView.
     * @param defStyle The default style for the WebView.
     */
    public DMWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initialization method to set up a WebViewClient.
     */
    private void init() {
        // Every constructor installs the intercepting client, so all loads go through
        // DMWebViewClient.
        setWebViewClient(new DMWebViewClient());
    }
}
