package org.raltalor.collect.android.views;

import android.util.Base64;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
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
     * @return A WebResourceResponse containing the Base64-decoded data URL content.
     */
    private WebResourceResponse handleDataUrlRequest(WebResourceRequest request, Map<String, String> headers) {
        String url = request.getUrl().toString();
        // Everything after the first comma is decoded as Base64 and served as UTF-8 HTML, whatever
        // media type the URL declares.
        byte[] byteData = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(byteData);

        return new WebResourceResponse("text/html", "UTF-8", 200, "OK", headers, inputStream);
    }

    /**
     * Handles requests with regular HTTP or HTTPS URLs.
     *
     * @param request The web resource request.
     * @param headers The headers to set on the outgoing request.
     * @return A WebResourceResponse containing the HTTP response content or null if an error occurs.
     */
    private WebResourceResponse handleHttpUrlRequest(WebResourceRequest request, Map<String, String> headers) {
        try {
            String urlString = request.getUrl().toString();
            URL url = new URL(urlString);
            // Any non-data URL is loaded through HttpURLConnection with the WebView's own request
            // headers left out.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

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
