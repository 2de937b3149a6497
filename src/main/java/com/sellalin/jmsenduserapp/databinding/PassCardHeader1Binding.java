/*
 * Fills a pass card header from an observable PassCardHeaderViewModelInterface: a colored view, a
 * label, a type icon, and a background image with a dotted overlay that is visible only when an
 * image is available. setViewModelHeader registers a listener on the view model in slot 0, so each
 * property change reaches onFieldChange. There onChangeViewModelHeader maps the property to one
 * dirty bit. executeBindings then reads and clears the bits under the lock, calls only the getters
 * whose bits are set, and updates only the views tied to those bits.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.parking.viewmodel.SelectableParkingCardViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardHeaderViewModelInterface;
import com.facebook.drawee.view.SimpleDraweeView;

public class PassCardHeader1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView backgroundImageView;
    /**
     * Bit 1 means a new view model or a change to all properties. Bit 2 is headerColor, 4
     * imageAvailable, 8 imageUrl, 16 headerLabel, 32 headerIcon, and 64 the full refresh from
     * invalidateAll.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView imageViewBackgroundDottedPattern;
    @NonNull
    public final ImageView imageViewType;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final LinearLayout layoutName;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final JMSTextView mboundView4;
    @Nullable
    private PassCardHeaderViewModelInterface mViewModelHeader;
    @NonNull
    public final RelativeLayout passCardHeader1;

    @Nullable
    public PassCardHeaderViewModelInterface getViewModelHeader() {
        return this.mViewModelHeader;
    }

    static {
        sIncludes = null;
        // layout_content and layout_name are found by id at indices 6 and 7 instead of by binding
        // tag, so the constructor never clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_content, 6);
        sViewsWithIds.put(R.id.layout_name, 7);
    }

    public PassCardHeader1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields, matching the single registration slot 0 used for
        // the view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Eight views sit at indices 0 to 7: indices 0 to 5 are found through binding tags, and 6
        // and 7 through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backgroundImageView = (SimpleDraweeView) bindings[2];
        this.backgroundImageView.setTag(null);
        this.imageViewBackgroundDottedPattern = (ImageView) bindings[3];
        this.imageViewBackgroundDottedPattern.setTag(null);
        this.imageViewType = (ImageView) bindings[5];
        this.imageViewType.setTag(null);
        this.layoutContent = (RelativeLayout) bindings[6];
        this.layoutName = (LinearLayout) bindings[7];
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (JMSTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.passCardHeader1 = (RelativeLayout) bindings[0];
        this.passCardHeader1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone meets every mask in executeBindings (127, 81, 67, 97, 69, 73), so a
            // full refresh updates every bound view.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sellalin.jmsenduserapp.BR.viewModelHeader == variableId) {
            setViewModelHeader((PassCardHeaderViewModelInterface) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModelHeader(@Nullable PassCardHeaderViewModelInterface viewModelHeader) {
        // This moves the change listener from any previous view model to the new one, so later
        // property changes arrive in onFieldChange with local id 0.
        updateRegistration(0, viewModelHeader);
        this.mViewModelHeader = viewModelHeader;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelHeader);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class schedule a rebind; a false result leaves the views as
        // they are.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHeader((PassCardHeaderViewModelInterface) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelHeader(PassCardHeaderViewModelInterface ViewModelHeader, int fieldId) {
        // _all means any property may have changed. It sets bit 1, which is part of every mask and
        // so refreshes every view.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.headerColor) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.imageAvailable) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.imageUrl) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.headerLabel) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId != com.sellalin.jmsenduserapp.BR.headerIcon) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelHeaderIsImageAvailableViewVISIBLEViewGONE;
        String viewModelHeaderIsImageAvailableGetImageUrl = null;
        int viewModelHeaderGetHeaderColor = 0;
        Drawable viewModelHeaderGetHeaderIcon = null;
        int viewModelHeaderGetHeaderIconJavaLangObjectNullViewGONEViewVISIBLE = 0;
        String viewModelHeaderGetHeaderLabel = null;
        boolean viewModelHeaderIsImageAvailable = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PassCardHeaderViewModelInterface ViewModelHeader = this.mViewModelHeader;
        // 127 covers bits 1 through 64. If none of them is set, no getter runs and only the
        // visibility default is assigned.
        if ((dirtyFlags & 127) != 0) {
            // Each mask is 64 + 1 plus the property's own bit: 81 = 64+16+1 for the label, 67 =
            // 64+2+1 for color, 97 = 64+32+1 for the icon, 69 = 64+4+1 for image availability, and
            // 73 = 64+8+1 for the image URL.
            if ((dirtyFlags & 81) != 0 && ViewModelHeader != null) {
                viewModelHeaderGetHeaderLabel = ViewModelHeader.getHeaderLabel();
            }
            // With a null view model the color stays 0 and is still applied to the background
            // below.
            if ((dirtyFlags & 67) != 0 && ViewModelHeader != null) {
                viewModelHeaderGetHeaderColor = ViewModelHeader.getHeaderColor();
            }
            if ((dirtyFlags & 97) != 0) {
                if (ViewModelHeader != null) {
                    viewModelHeaderGetHeaderIcon = ViewModelHeader.getHeaderIcon();
                }
                // A null view model also leaves the icon null, so the icon view ends up hidden.
                boolean viewModelHeaderGetHeaderIconJavaLangObjectNull = viewModelHeaderGetHeaderIcon == null;
                if ((dirtyFlags & 97) != 0) {
                    if (viewModelHeaderGetHeaderIconJavaLangObjectNull) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE: a null icon hides imageViewType, and any
                // drawable shows it.
                viewModelHeaderGetHeaderIconJavaLangObjectNullViewGONEViewVISIBLE = viewModelHeaderGetHeaderIconJavaLangObjectNull ? 8 : 0;
            }
            if ((dirtyFlags & 69) != 0) {
                if (ViewModelHeader != null) {
                    viewModelHeaderIsImageAvailable = ViewModelHeader.isImageAvailable();
                }
                if ((dirtyFlags & 69) != 0) {
                    if (viewModelHeaderIsImageAvailable) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // The value is 0 (shown) when an image is available and 8 (gone) otherwise,
                // including when the view model is null.
                viewModelHeaderIsImageAvailableViewVISIBLEViewGONE = viewModelHeaderIsImageAvailable ? 0 : 8;
            } else {
                // This default is reached only when mask 69 fails, and the visibility is then not
                // applied below.
                viewModelHeaderIsImageAvailableViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 73) != 0 && ViewModelHeader != null) {
                viewModelHeaderIsImageAvailableGetImageUrl = ViewModelHeader.getImageUrl();
            }
        } else {
            viewModelHeaderIsImageAvailableViewVISIBLEViewGONE = 0;
        }
        // Example: a headerLabel change sets only bit 16. 16 & 69, 16 & 73, 16 & 97 and 16 & 67
        // are all 0, while 16 & 81 is 16, so only the label text is rewritten.
        if ((dirtyFlags & 69) != 0) {
            // The photo and its dotted overlay share one visibility value, so they appear and
            // disappear together.
            this.backgroundImageView.setVisibility(viewModelHeaderIsImageAvailableViewVISIBLEViewGONE);
            this.imageViewBackgroundDottedPattern.setVisibility(viewModelHeaderIsImageAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 73) != 0) {
            // The URL is passed whenever bit 8, 64 or 1 is set, whatever isImageAvailable returns;
            // the visibility set above is handled separately.
            SelectableParkingCardViewModel.loadImage(this.backgroundImageView, viewModelHeaderIsImageAvailableGetImageUrl);
        }
        if ((dirtyFlags & 97) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewType, viewModelHeaderGetHeaderIcon);
            this.imageViewType.setVisibility(viewModelHeaderGetHeaderIconJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 67) != 0) {
            // The color int is wrapped in a drawable and set as this view's background.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(viewModelHeaderGetHeaderColor));
        }
        if ((dirtyFlags & 81) != 0) {
            // A null label, which comes from a null view model, is passed to the text view
            // unchanged.
            TextViewBindingAdapter.setText(this.mboundView4, viewModelHeaderGetHeaderLabel);
        }
    }

    @NonNull
    public static PassCardHeader1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHeader1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PassCardHeader1Binding) DataBindingUtil.inflate(inflater, R.layout.pass_card_header_1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassCardHeader1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHeader1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates without a parent and then goes through bind, so the root tag check applies
        // here too.
        return bind(inflater.inflate(R.layout.pass_card_header_1, null, false), bindingComponent);
    }

    @NonNull
    public static PassCardHeader1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardHeader1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string; any other view throws a
        // RuntimeException that names the tag it found.
        if ("layout/pass_card_header_1_0".equals(view.getTag())) {
            return new PassCardHeader1Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
