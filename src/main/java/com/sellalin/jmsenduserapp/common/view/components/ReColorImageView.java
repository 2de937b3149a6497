/*
 * ImageView that, when inflated with attributes, tints its image with a color filter in SRC_ATOP
 * mode. It also offers static helpers for decoding a raw resource and for binding drawables by
 * resource id.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;

/**
 * This class is used for icons with the SRC_ATOP property set.
 */
public class ReColorImageView extends ImageView {

    public ReColorImageView(Context context) {
        super(context);
    }


    public ReColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ReColorImageView, 0, 0);
        // Uses the borderColor attribute, or the primary white-label color when it is absent. The
        // one-argument constructor applies no filter at all.
        int filterColor = typedArray.getColor(R.styleable.ReColorImageView_borderColor, WLColors.Type.primary.get());
        typedArray.recycle();
        setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
    }

    public static Bitmap getDrawable(Resources res, int resId){

        // BitmapFactory.decodeStream returns null when the resource data cannot be decoded.
        return BitmapFactory.decodeStream(res.openRawResource(resId));
    }

    /**
     * Both adapters accept any ImageView, not only this class, and resolve the id through
     * JMSUtils.
     */
    @BindingAdapter("srcIcon")
    public static void setSrcIcon(ImageView imageView, @DrawableRes int drawableResId) {
        imageView.setImageDrawable(JMSUtils.getDrawableFromResID(imageView.getContext(), drawableResId));
    }

    @BindingAdapter("backgroundIcon")
    public static void setBackgroundIcon(ImageView imageView, @DrawableRes int drawableResId) {
        imageView.setBackground(JMSUtils.getDrawableFromResID(imageView.getContext(), drawableResId));
    }
}
