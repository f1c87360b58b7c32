package com.lanbedex.dm.core.data;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to provide access to assets in the app.
 */
public final class AssetLoader
{
    /**
     * The file path that holds the project Bootstrap properties.
     */
    private static final String FILE_BOOTSTRAP_PROPERTIES = "properties/bootstrap.properties";

    private AssetLoader()
    {
        // do not instantiate this class
    }

    /**
     * Get an asset as a JSONObject from within the 'assets' directory.
     *
     * @param context  the app context
     * @param filepath the filepath of the asset to get
     * @return the asset as a JSONObject, or null if it could not be read or parsed
     */
    public static JSONObject getJSONFromAsset(final Context context, final String filepath)
    {
        // The bytes are decoded as UTF-8 below; a null result means the asset could not be opened.
        final byte[] assetBytes = getBytesFromAsset(context, filepath);
        JSONObject jsonObject = null;

        if (assetBytes != null)
        {
            try
            {
                // A JSONException is swallowed, so callers cannot tell a malformed file from a
                // missing one; both return null.
                jsonObject = new JSONObject(new String(assetBytes, StandardCharsets.UTF_8));
            }
            catch (final JSONException ignored)
            {
                // will return null
            }
        }

        return jsonObject;
    }

    /**
     * Get an asset as a byte array from within the 'assets' directory.
     *
     * @param context  the app context
     * @param filepath the filepath of the asset to get
     * @return the asset as a byte array, or null if the asset could not be retrieved
     */
    public static byte[] getBytesFromAsset(final Context context, final String filepath)
    {
        try
        {
            final InputStream in = context.getAssets().open(filepath);
            // The buffer is sized from available() and filled with a single read, whose result is
            // not checked, so the whole asset is assumed to arrive in one call.
            final byte[] assetBytes = new byte[in.available()];
            // noinspection ResultOfMethodCallIgnored
            in.read(assetBytes);
            // The stream is closed only on success; if read throws, it is left open.
            in.close();
            return assetBytes;
        }
        catch (final IOException ignored)
        {
            // will return null
        }
        return null;
    }

    /**
     * Get the project Bootstrap configuration associated with this Contexts asset in 'properties/bootstrap.properties'.
     *
     * @param context the context to retrieve the asset for
     * @return the project bootstrap configuration
     * @throws RuntimeException if the properties could not be loaded
     */
    public static Properties getBootstrapPropertiesFromAsset(final Context context)
    {
        final Properties properties = new Properties();
        final AssetManager assetManager = context.getAssets();
        try
        {
            // The opened stream is not closed here. Any IOException is rethrown unchecked, so a
            // missing bootstrap file stops the caller.
            properties.load(assetManager.open(FILE_BOOTSTRAP_PROPERTIES));
        }
        catch (final IOException e)
        {
            throw new RuntimeException("Error loading properties from '" + FILE_BOOTSTRAP_PROPERTIES + "'.", e);
        }
        return properties;
    }
}
