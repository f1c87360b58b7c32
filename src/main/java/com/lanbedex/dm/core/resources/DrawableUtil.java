package com.lanbedex.dm.core.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Utility class for drawables.
 */
public final class DrawableUtil
{
    /**
     * This class should never be instantiated.
     */
    private DrawableUtil()
    {
        // Throws instead of staying empty, so even reflective construction fails.
        throw new RuntimeException("Do not instantiate");
    }

    /**
     * Get a drawable and apply a colour to it.
     *
     * @param context    the context
     * @param drawableID the drawable resource
     * @param colourID   the colour resource to apply
     * @return the modified drawable with the colour applied
     */
    public static Drawable getColouredDrawable(final Context context, final @DrawableRes int drawableID, final @ColorRes int colourID)
    {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableID);
        final int colour = ContextCompat.getColor(context, colourID);
        return tintDrawable(drawable, colour);
    }

    /**
     * Tint a drawable.
     * Uses {@link #applyColourFilter(Drawable, int)} internally.
     *
     * @param drawable The drawable
     * @param colour   The colour to tint with
     * @return The drawable
     */
    public static Drawable tintDrawable(final Drawable drawable, final @ColorInt int colour)
    {
        return applyColourFilter(drawable, colour);
    }

    /**
     * Apply a colour filter to a drawable.
     * This modifies the input Drawable.
     *
     * @param drawable the drawable to modify
     * @param colour   the colour filter to apply
     * @return the modified drawable with the colour filter applied
     */
    public static Drawable applyColourFilter(final Drawable drawable, final @ColorInt int colour)
    {
        if (drawable == null)
        {
            // Null is passed through so callers can chain ContextCompat.getDrawable results
            // without checking.
            return drawable;
        }
        // mutate() gives this drawable its own state, so the filter does not tint other users of
        // the same resource. SRC_IN keeps the shape's alpha and replaces its colour.
        drawable.mutate().setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Apply a colour filter to an ImageView's drawable.
     * This modifies the underlying ImageView drawable, existing drawable resources are unaffected.
     *
     * @param image  the image view
     * @param colour the colour filter to apply
     * @return the modified image view drawable with the colour filter applied
     */
    public static Drawable applyColourFilter(final ImageView image, final @ColorInt int colour)
    {
        if (image == null)
        {
            return null;
        }
        // A null drawable on the view returns null via the overload above.
        return applyColourFilter(image.getDrawable(), colour);
    }

    /**
     * Get a Bitmap from the data held within a Drawable resource.
     *
     * @param context  the context
     * @param drawable the drawable
     * @return the bitmap of the drawable
     */
    public static Bitmap getBitmap(final Context context, @DrawableRes final int drawable)
    {
        return getBitmap(ContextCompat.getDrawable(context, drawable));
    }

    /**
     * Get a Bitmap from the data held within a Drawable.
     *
     * @param drawable the drawable
     * @return the bitmap of the drawable
     */
    public static Bitmap getBitmap(final Drawable drawable)
    {
        final Bitmap bitmap;
        if (drawable instanceof BitmapDrawable)
        {
            // An existing bitmap is returned directly, not copied.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        else if (drawable instanceof VectorDrawable)
        {
            bitmap = getBitmap((VectorDrawable) drawable);
        }
        else
        {
            // Only bitmap and vector drawables are handled; others, including a null drawable,
            // throw.
            throw new IllegalArgumentException("unsupported drawable type");
        }
        return bitmap;
    }

    private static Bitmap getBitmap(final VectorDrawable vectorDrawable)
    {
        // The bitmap uses the vector's intrinsic size; a vector with no intrinsic size would make
        // createBitmap fail.
        final Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the vector draws at its previous bounds.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Gets a Drawable resource identifier.
     *
     * @param context  the application context
     * @param drawable the drawable identifier
     * @return the drawable resource ID
     */
    public static int getDrawableResourceID(final Context context, final String drawable)
    {
        return ResourceLoader.getResourceIdentifier(context, ResourceLoader.ResourceType.DRAWABLE, drawable,
                ResourceLoader.INVALID_RESOURCE);
    }

    /**
     * Gets a Drawable resource identifier.
     * Returns the default value if the identifier name could not be resolved to a drawable identifier.
     *
     * @param context      the application context
     * @param drawable     the drawable identifier
     * @param defaultValue the default value if the resource identifier is invalid
     * @return the drawable resource ID
     */
    public static int getDrawableResourceID(final Context context, final String drawable, final int defaultValue)
    {
        final int resource = getDrawableResourceID(context, drawable);
        // The resolver already returns INVALID_RESOURCE (0) for unknown names, so this swaps in
        // the caller's fallback.
        return resource == ResourceLoader.INVALID_RESOURCE ? defaultValue : resource;
    }

    /**
     * Draw a circle in the GradientDrawable for the given color.
     *
     * @param gradientColor color to be set for circle
     * @return gradient drawable
     */
    public static GradientDrawable drawCircle(int gradientColor)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // no rounding on any corner
        float[] cornerRadii = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setColor(gradientColor);
        return gradientDrawable;
    }
}
