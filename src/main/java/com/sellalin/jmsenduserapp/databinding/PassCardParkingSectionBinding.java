/*
 * Holds the views of a pass card's parking section and copies values from a PassCardViewModel into
 * them. Setting the view model, or a change notice from it routed through onFieldChange, ORs a bit
 * into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under
 * the object lock, reads only the view model properties whose bits are set, and writes them to the
 * views. Bit 0x1 means the whole view model changed, bits 0x2 to 0x80 each stand for one property,
 * and 0x100 is the full refresh set by invalidateAll. The static inflate and bind methods build an
 * instance from the pass_card_parking_section layout.
 */
package com.sellalin.jmsenduserapp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;

public class PassCardParkingSectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_park_info, 5);
    }

    @NonNull
    public final JMSTextView blueLine;
    @NonNull
    public final ImageView imageViewQrcode;
    @NonNull
    public final LinearLayout layoutParkInfo;
    @NonNull
    public final JMSTextView textViewParkAddress;
    @NonNull
    public final JMSTextView textViewParkName;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1 (every bit set), but the constructor's invalidateAll call replaces it with
     * 0x100 before any binding runs. Every read and write of it is done under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private PassCardViewModel mViewModelParkingSection;

    public PassCardParkingSectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // The 1 is the number of observed objects; the only one is slot 0, the view model
        // registered in setViewModelParkingSection.
        super(bindingComponent, root, 1);
        // Returns six views indexed by slot: 0 is the root, 1 to 4 are found by their binding
        // tags, and 5 by its id. Each tagged view's tag is then set to null once the view has been
        // found.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.blueLine = (JMSTextView) bindings[1];
        this.blueLine.setTag(null);
        this.imageViewQrcode = (ImageView) bindings[4];
        this.imageViewQrcode.setTag(null);
        this.layoutParkInfo = (LinearLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewParkAddress = (JMSTextView) bindings[3];
        this.textViewParkAddress.setTag(null);
        this.textViewParkName = (JMSTextView) bindings[2];
        this.textViewParkName.setTag(null);
        // Attaches this binding to the root view, so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Schedules the first full bind, so every bound view is written once even if no view model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x100 on its own is enough, because every mask tested in
            // executeBindings includes 0x100, so all views are rewritten.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the starting value -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is reported back as not handled.
        if (com.sellalin.jmsenduserapp.BR.viewModelParkingSection == variableId) {
            setViewModelParkingSection((PassCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModelParkingSection(@Nullable PassCardViewModel ViewModelParkingSection) {
        // Moves listening in slot 0 from the old view model to the new one, so the new one's
        // property notices reach onFieldChange with localFieldId 0. Passing null leaves nothing
        // observed.
        updateRegistration(0, ViewModelParkingSection);
        this.mViewModelParkingSection = ViewModelParkingSection;
        synchronized (this) {
            // Bit 0x1 is part of every property mask, so a new view model rewrites every view.
            // With null, the reads are skipped and the defaults (0, null, false) apply, so both
            // visibilities become GONE.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellalin.jmsenduserapp.BR.viewModelParkingSection);
        super.requestRebind();
    }

    @Nullable
    public PassCardViewModel getViewModelParkingSection() {
        return mViewModelParkingSection;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModelParkingSection = false;
        // Slot 0 is the only observed object; any other localFieldId returns false and schedules
        // no rebind.
        switch (localFieldId) {
            case 0:
                onChangeViewModelParkingSection = onChangeViewModelParkingSection((PassCardViewModel) object, fieldId);
                return onChangeViewModelParkingSection;
        }
        return false;
    }

    // Maps the generated field ids of the view model's properties to dirty flag bits.
    private boolean onChangeViewModelParkingSection(PassCardViewModel ViewModelParkingSection, int fieldId) {
        // Returning true makes the base class schedule a rebind; an unknown property id returns
        // false and is ignored. BR._all sets 0x1, the same bit as replacing the view model, so
        // every property is reread.
        if (fieldId == com.sellalin.jmsenduserapp.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.backgroundColor) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.companyInfoVisible) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.passColor) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingName) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.parkingAddress) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.qrCodeImage) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == com.sellalin.jmsenduserapp.BR.qrCodeVisible) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that arrives while binding
            // runs sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelParkingSectionVisibleQrCodeViewVISIBLEViewGONE = 0;
        int passColor = 0;
        int ViewModelParkingSectionVisibleCompanyInfoViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable ViewModelParkingSectionQrCodeImage = null;
        int backgroundColor = 0;
        java.lang.String ViewModelParkingSectionParkingName = null;
        java.lang.String ViewModelParkingSectionParkingAddress = null;
        boolean ViewModelParkingSectionVisibleQrCode = false;
        boolean ViewModelParkingSectionVisibleCompanyInfo = false;
        com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel ViewModelParkingSection = mViewModelParkingSection;

        // 0x1ff covers bits 0x1 to 0x100. If none are set, no property is read, and each write
        // below also needs one of these bits, so nothing is written.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is 0x100 | 0x80 | 0x1: a full refresh, a qrCodeVisible notice, or a new view
            // model. For example, only a parkingName notice (0x10) fails this test, so the QR
            // visibility is left as it was.
            if ((dirtyFlags & 0x181L) != 0) {
                if (ViewModelParkingSection != null) {
                    // read ViewModelParkingSection.qrCodeVisible
                    ViewModelParkingSectionVisibleQrCode = ViewModelParkingSection.isQrCodeVisible();
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (ViewModelParkingSectionVisibleQrCode) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read ViewModelParkingSection.qrCodeVisible ? View.VISIBLE : View.GONE
                ViewModelParkingSectionVisibleQrCodeViewVISIBLEViewGONE = ViewModelParkingSectionVisibleQrCode ? View.VISIBLE : View.GONE;
            }
            // 0x109 adds the passColor bit 0x8 to the refresh and view model bits. The later masks
            // follow the same pattern: 0x103 for backgroundColor, 0x111 for parkingName, 0x121 for
            // parkingAddress and 0x141 for qrCodeImage.
            if ((dirtyFlags & 0x109L) != 0) {

                if (ViewModelParkingSection != null) {
                    // read ViewModelParkingSection.passColor
                    passColor = ViewModelParkingSection.getPassColor();
                }
            }
            if ((dirtyFlags & 0x103L) != 0) {


                if (ViewModelParkingSection != null) {
                    // read ViewModelParkingSection.backgroundColor
                    backgroundColor = ViewModelParkingSection.getBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {


                if (ViewModelParkingSection != null) {
                    // read ViewModelParkingSection.parkingName
                    ViewModelParkingSectionParkingName = ViewModelParkingSection.getParkingName();
                }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                if (ViewModelParkingSection != null) {
                    // read ViewModelParkingSection.parkingAddress
                    ViewModelParkingSectionParkingAddress = ViewModelParkingSection.getParkingAddress();
                }
            }
            if ((dirtyFlags & 0x141L) != 0) {


                if (ViewModelParkingSection != null) {
                    // read ViewModelParkingSection.qrCodeImage
                    ViewModelParkingSectionQrCodeImage = ViewModelParkingSection.getQrCodeImage();
                }
            }
            // 0x105 pairs bit 0x4 (companyInfoVisible) with the refresh and view model bits. This
            // value drives the visibility of the whole root layout, not only layoutParkInfo.
            if ((dirtyFlags & 0x105L) != 0) {


                if (ViewModelParkingSection != null) {
                    // read ViewModelParkingSection.companyInfoVisible
                    ViewModelParkingSectionVisibleCompanyInfo = ViewModelParkingSection.isCompanyInfoVisible();
                }
                if ((dirtyFlags & 0x105L) != 0) {
                    if (ViewModelParkingSectionVisibleCompanyInfo) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read ViewModelParkingSection.companyInfoVisible ? View.VISIBLE : View.GONE
                ViewModelParkingSectionVisibleCompanyInfoViewVISIBLEViewGONE = ViewModelParkingSectionVisibleCompanyInfo ? View.VISIBLE : View.GONE;
            }
        }
        // The writes come after all the reads and use the same masks, so a view is touched only
        // when its own property, the view model, or a full refresh is dirty. passColor becomes a
        // color drawable used as the background of blueLine.
        if ((dirtyFlags & 0x109L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.blueLine, Converters.convertColorToDrawable(passColor));
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // A null drawable, for example after a null view model, clears the QR image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewQrcode, ViewModelParkingSectionQrCodeImage);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.imageViewQrcode.setVisibility(ViewModelParkingSectionVisibleQrCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // backgroundColor paints the root; with no view model, 0 is converted to the drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // When companyInfoVisible is false, the entire section is GONE, including the QR code
            // and the parking texts.
            this.mboundView0.setVisibility(ViewModelParkingSectionVisibleCompanyInfoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.textViewParkAddress, ViewModelParkingSectionParkingAddress);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.textViewParkName, ViewModelParkingSectionParkingName);
        }
    }

    @NonNull
    public static PassCardParkingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardParkingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout and lets DataBindingUtil create the binding, attaching it to root
        // only when attachToRoot is true.
        return DataBindingUtil.<PassCardParkingSectionBinding>inflate(inflater, com.sellalin.jmsenduserapp.R.layout.pass_card_parking_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PassCardParkingSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardParkingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the root tag check
        // still applies.
        return bind(inflater.inflate(com.sellalin.jmsenduserapp.R.layout.pass_card_parking_section, null, false), bindingComponent);
    }

    @NonNull
    public static PassCardParkingSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassCardParkingSectionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag; a view from any other layout throws here instead of
        // being cast into the wrong slots.
        if (!"layout/pass_card_parking_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassCardParkingSectionBinding(bindingComponent, view);
    }
}
