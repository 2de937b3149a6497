/*
 * Abstract data-binding contract for a pass card header: subclasses supply the label, color, icon
 * and image URL, and say whether an image is available, so layouts bind to these getters.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public abstract class PassCardHeaderViewModelInterface extends BaseObservable {

    @Bindable
    @Nullable
    public abstract String getHeaderLabel();

    @Bindable
    public abstract int getHeaderColor();

    @Bindable
    @Nullable
    public abstract Drawable getHeaderIcon();


    @Bindable
    @Nullable
    public abstract String getImageUrl();

    @Bindable
    @Nullable
    public abstract boolean isImageAvailable();

}
