/*
 * Shows a full-screen WebView that loads the server's "captcha" page and passes the token it
 * returns to a CaptchaParent. That parent is the target fragment if it implements the interface,
 * and otherwise the hosting activity. The page calls sendResponse on the JavaScript object named
 * "AppInterface", which posts to the main thread, dismisses the dialog and then hands the token
 * over. A main-frame load error, an SSL error, or a load that finishes at about:blank shows a
 * server-unavailable alert and dismisses the dialog. When Safe Browsing can be started, the page
 * load waits for its callback.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CaptchaDialog extends DialogFragment {
    private static final String TAG = "CaptchaDialog";
    /**
     * A finished load of this URL counts as a failure in onPageFinished.
     */
    private static final String ABOUT_BLANK = "about:blank";

    /**
     * Implemented by the target fragment or the activity to receive the token the page sends.
     */
    public interface CaptchaParent {
        void receiveCaptchaResult(@NonNull final String token);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the title and sets the window to full screen before the content is attached;
        // onStart sets the layout again.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_captcha, container, false);
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final ProgressBar progressBar = view.findViewById(R.id.dialog_captcha_progress);
        // The spinner stays visible until a page other than about:blank finishes loading.
        progressBar.setVisibility(View.VISIBLE);

        final TextView hintTextView = view.findViewById(R.id.dialog_captcha_hint);
        // The help text is built from an HTML string resource and only becomes visible after the
        // page loads.
        hintTextView.setText(Html.fromHtml(getString(R.string.uploadOverlay_message_captchaHelpText)));

        final WebView webView = view.findViewById(R.id.dialog_captcha_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the page to call the AppInterface bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSafeBrowsingEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.error(TAG, error.toString());
                if (!request.isForMainFrame()) {
                    return;
                }
                onError();
            }
            // Older form of the callback with no request object, so every error it reports closes
            // the dialog.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                LogUtil.error(TAG, description);
                onError();
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                LogUtil.error(TAG, "SSL error loading web view: " + error.toString());
                handleSSLError(handler);
            }
            private void handleSSLError(SslErrorHandler handler) {
                // Cancel the request instead of proceeding.
                handler.cancel();
                onError();
            }
            // Shows a non-cancelable alert whose single OK button does nothing more, then
            // dismisses. If the alert cannot be shown, the failure is logged and the dismissal
            // still happens; dismissAllowingStateLoss lets this run after the state has been
            // saved.
            private void onError() {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
                    alertDialogBuilder.setMessage(R.string.common_message_serverUnavailableMessage);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton(
                            R.string.common_label_ok,
                            (dialog, id) -> { }
                    );
                    alertDialogBuilder.show();
                } catch (Exception e) {
                    LogUtil.error(TAG, "Failed to display error dialog.", e);
                }
                CaptchaDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished load of "about:blank" is treated as an error.
                if(url.equals(ABOUT_BLANK))
                {
                    onError();
                }
                else {
                    hintTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Picks the receiver of the token: the target fragment first, then the activity. If
        // neither implements CaptchaParent, no bridge is added and the page's response has nowhere
        // to go.
        final Object parent;
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof CaptchaParent) {
            parent = targetFragment;
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof CaptchaParent) {
                parent = activity;
            } else {
                parent = null;
            }
        }

        if (parent != null) {
            webView.addJavascriptInterface(new AppInterface((CaptchaParent) parent), "AppInterface");
        }

        // The page URL is the bootstrap server URL with "captcha" appended directly.
        String captchaUrl = BootstrapProperties.getInstance().getServerUrl() + "captcha";

        final Map<String, String> headersMap = new HashMap<>();
        // This header is sent with the page request.
        headersMap.put("X-Frame-Options", "DENY");

        if(WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
            // The page loads in the callback whether or not Safe Browsing started successfully.
            ValueCallback<Boolean> safeBrowsingCallback = success -> webView.loadUrl(captchaUrl, headersMap);
            WebViewCompat.startSafeBrowsing(requireContext(), safeBrowsingCallback);
        }
        else {
            webView.loadUrl(captchaUrl, headersMap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the full-screen layout and, when a context is available, paints the window
        // with the default_background color.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();

            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                final Context context = getContext();
                if (context != null) {
                    final int backgroundColor = ContextCompat.getColor(context, R.color.default_background);
                    window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
                }
            }
        }
    }

    class AppInterface {
        private final CaptchaParent captchaParent;

        public AppInterface(CaptchaParent captchaParent) {
            this.captchaParent = captchaParent;
        }

        @JavascriptInterface
        public void sendResponse(String response) {
            // Bridge calls arrive off the main thread, so the fragment work is posted to the main
            // looper; the dialog is dismissed before the token is delivered.
            new Handler(Looper.getMainLooper()).post(() -> {
                CaptchaDialog.this.dismiss();
                captchaParent.receiveCaptchaResult(response);
            });
        }
    }
}
