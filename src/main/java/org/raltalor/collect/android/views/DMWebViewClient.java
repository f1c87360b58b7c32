package org.raltalor.collect.android.views;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class is a custom WebViewClient that intercept the request
 */
public class DMWebViewClient extends WebViewClient {

    // Tag for logging
    final String TAG = "DM-DMWebViewClient";

    /**
     * Intercepts network requests made by the WebView.
     *
     * @param view  The WebView instance.
     * @param request The web resource request.
     * @return A WebResourceResponse to modify the response or null to proceed as usual.
     */

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Map<String, String> headers = new HashMap<>();
        // This same map is sent on the outgoing request and, for data URLs, returned as response
        // headers.
        headers.put("X-Frame-Options", "DENY");

        // Check the URL scheme to determine whether it's a data URL or a regular HTTP/HTTPS URL
        if ("data".equals(request.getUrl().getScheme())) {
            return handleDataUrlRequest(request, headers);
        } else {
            return handleHttpUrlRequest(request, headers);
        }
    }

    /**
     * Handles requests with data URLs (e.g., data:text/html;base64,...).
     *
     * @param request The web resource request.
     * @param headers The headers to include in the response.
     * @return A WebResourceResponse containing the decoded data URL content.
     */
    private WebResourceResponse handleDataUrlRequest(WebResourceRequest request, Map<String, String> headers) {
        String url = request.getUrl().toString();
        // Everything after the first comma is decoded as Base64 or percent-encoded text, as the URL
        // declares, and served as UTF-8 HTML, whatever media type the URL declares.
        int dataStart = url.indexOf(',') + 1;
        String data = url.substring(dataStart);
        byte[] byteData = url.substring(0, dataStart).toLowerCase(Locale.ROOT).endsWith(";base64,")
                ? Base64.decode(data, Base64.DEFAULT)
                : Uri.decode(data).getBytes(StandardCharsets.UTF_8);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(byteData);

        return new WebResourceResponse("text/html", "UTF-8", 200, "OK", headers, inputStream);
    }

    /**
     * Handles requests with regular HTTP or HTTPS URLs.
     *
     * @param request The web resource request.
     * @param headers The headers to set on the outgoing request.
     * @return A WebResourceResponse containing the HTTP response content, or null if an error occurs
     * or the request is left to the WebView.
     */
    private WebResourceResponse handleHttpUrlRequest(WebResourceRequest request, Map<String, String> headers) {
        try {
            String urlString = request.getUrl().toString();
            String scheme = request.getUrl().getScheme();
            if (!"GET".equalsIgnoreCase(request.getMethod())
                    || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                // Other methods and non-HTTP schemes are left to the WebView.
                return null;
            }
            URL url = new URL(urlString);
            // HTTP(S) GET requests are loaded through HttpURLConnection with the WebView's own
            // request headers and cookies.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            String cookies = CookieManager.getInstance().getCookie(urlString);
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }

            // Set headers for the request
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Read the Content-Type header
            String contentType = connection.getContentType();
            // Without a Content-Type both stay null and the response is passed on as is.
            String mimeType = null;
            String encoding = null;

            if (contentType != null) {
                String[] contentTypeParts = contentType.split(";");
                mimeType = contentTypeParts[0].trim(); // MIME type

                for (String part : contentTypeParts) {
                    part = part.trim();
                    if (part.startsWith("charset=")) {
                        // Eight is the length of "charset=", so this keeps only the charset name.
                        encoding = part.substring(8); // Extract charset
                        break;
                    }
                }
            }

            InputStream responseStream = connection.getInputStream();
            // This constructor reports no status code and no response headers.
            return new WebResourceResponse(mimeType, encoding, responseStream);

        } catch (IOException e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
            // Returning null lets the WebView load the resource itself.
            return null;
        }
    }
}
