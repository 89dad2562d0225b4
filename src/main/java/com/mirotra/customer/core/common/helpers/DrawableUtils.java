/*
 * Helpers that build and tint drawables through the application's resources. They make ripple
 * backgrounds, read theme attributes and tint drawable resources with SRC_ATOP, which keeps each
 * pixel's alpha and replaces its color. One helper scales a tinted bitmap, and another draws a
 * drawable into a bitmap for a Yandex map ImageProvider. The tinting helpers mutate each loaded
 * drawable before changing it, and the public tint methods pass color resources or theme colors to
 * two private workers.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.yandex.runtime.image.ImageProvider;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.yumasoft.ypos.tilitesto.customer.R;

public class DrawableUtils {
    /**
     * A single Paint is shared by every mask this class creates. Each boundless call sets it to
     * white again, and masks only use the painted shape.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static Drawable createRippleDrawable(int rippleColor, boolean boundless) {
        Drawable drawableMask = null;
        // When boundless, the mask draws a circle with an 18dp radius at the center of the view's
        // bounds, so the ripple is limited to that circle. Otherwise no mask is passed.
        if (boundless) {
            paint.setColor(Color.WHITE);
            drawableMask = new Drawable() {
                @Override
                public void draw(@NonNull Canvas canvas) {
                    Rect bounds = getBounds();
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), ResourceStrings.dpToPx(18), paint);
                }

                @Override
                public void setAlpha(int alpha) {
                }

                @Override
                public void setColorFilter(@Nullable ColorFilter colorFilter) {
                }

                @Override
                public int getOpacity() {
                    return PixelFormat.UNKNOWN;
                }
            };

        }
        // One empty state set matches every state, so the ripple has the same color whether the
        // view is pressed, focused or idle.
        ColorStateList mBackgroundColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{rippleColor});
        return new RippleDrawable(mBackgroundColor, null, drawableMask);
    }

    public static Drawable getThemedDrawable(int drawableResId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(Application.getInstance().getResources(), drawableResId, theme);
    }

    /**
     * The attribute is resolved against R.style.AppTheme, not against the context's current theme,
     * and the result is 0 when the attribute has no resource. The TypedArray must be recycled
     * after reading.
     */
    public static int getAttrResourceId(Context context, int attr) {
        int[] attrs = new int[]{attr};
        int resourceId = 0;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);
        resourceId = typedArray.getResourceId(0, resourceId);
        typedArray.recycle();
        return resourceId;
    }

    private static Drawable getTintedDrawableFromColorRes(int drawableResId, int colorRes) {
        Resources res = Application.getInstance().getResources();
        Drawable drawable = ResourcesCompat.getDrawable(res, drawableResId, null);
        // Without mutate, the tint would also change other drawables loaded from the same
        // resource, because they share one constant state.
        drawable.mutate();
        Drawable updatedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintMode(updatedDrawable, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(updatedDrawable, res.getColor(colorRes));
        return updatedDrawable;
    }

    private static Drawable getTintedDrawableByColor(int drawableResId, int color) {
        Resources res = Application.getInstance().getResources();
        Drawable drawable = ResourcesCompat.getDrawable(res, drawableResId, null);
        drawable.mutate();
        Drawable updatedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintMode(updatedDrawable, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(updatedDrawable, color);
        return updatedDrawable;
    }

    public static Drawable getTintedThemeDrawable(Context context, int drawableResId, int colorAttrId) {
        return getTintedDrawableByColor(drawableResId, ThemeUtils.getThemeColor(context, colorAttrId));
    }

    public static Drawable getTintedDrawableRes(int drawableResId, int colorRes) {
        return getTintedDrawableFromColorRes(drawableResId, colorRes);
    }

    public static Drawable getScaledDrawable(int drawableResId, int colorRes, int outWidth, int outHeight) {
        Drawable drawable = getTintedDrawableFromColorRes(drawableResId, colorRes);
        // The cast only works when the resource is a bitmap image; a vector or shape resource
        // throws ClassCastException here.
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        // The scaled bitmap is wrapped in a new drawable that takes the same tint.
        Bitmap drawableBitmap = Bitmap.createScaledBitmap(b, outWidth, outHeight, false);
        Resources res = Application.getInstance().getResources();
        Drawable scaledDrawable = new BitmapDrawable(res, drawableBitmap);
        DrawableCompat.setTintMode(scaledDrawable, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(scaledDrawable, res.getColor(colorRes));

        return scaledDrawable;
    }

    /**
     * Draws the drawable once at its intrinsic pixel size and wraps the bitmap for the map SDK.
     * Drawables with no intrinsic size, such as plain colors, report -1, and createBitmap then
     * throws.
     */
    public static ImageProvider toImageProvider(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);

        if (drawable == null) {
            throw new IllegalArgumentException("Drawable resource not found");
        }

        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // A drawable draws nothing until it has bounds; this makes it fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return ImageProvider.fromBitmap(bitmap);
    }
}
