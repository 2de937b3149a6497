/*
 * Feeds a voucher detail card through data binding. setVoucher stores the voucher, starts building
 * a QR bitmap when the voucher code changes and notifies every bound property. The bitmap is made
 * on the computation scheduler and stored on the main thread. Its arrival triggers a second
 * imageCode notification and the optional listener. The getters show "---" for missing fields, and
 * the expiration date is formatted with the user's locale from Settings.
 */
package com.sellalin.jmsenduserapp.voucher.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.ticket.listener.JpCodeImageGeneratorListener;
import com.sellalin.jmsenduserapp.utils.CodeGenerator;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import timber.log.Timber;

/**
 * Model view to display the details (i.e. qr code) of a {@link Voucher}.
 */
public class VoucherCardViewModel extends BaseObservable {

    /**
     * Called after each QR generation finishes, whether it succeeded or failed.
     */
    @Nullable
    private JpCodeImageGeneratorListener codeImageGenerateListener = null;

    /**
     * The context.
     */
    private final Context context;
    private final CodeGenerator codeGenerator;
    /**
     * The voucher to represent.
     */
    private Voucher voucher;

    /**
     * Null when there is no code, while a new code is being generated, or after generation failed.
     */
    private Bitmap imageCode;

    public VoucherCardViewModel(Context context) {
        this.context = context;
        this.codeGenerator = new CodeGenerator();

    }

    public String getQrCodeId() {
        return voucher == null ? null:voucher.getVoucherCode();
    }

    /**
     * set a {@link JpCodeImageGeneratorListener} that will be called when qr code image
     * generation is done
     */
    public void setCodeImageGenerateListener(@Nullable JpCodeImageGeneratorListener codeImageGenerateListener) {
        this.codeImageGenerateListener = codeImageGenerateListener;
    }

    /**
     * Sets the voucher to display.
     */
    public void setVoucher(Voucher ticket) {
        // The old code is read before the voucher is replaced, so that setting a voucher with the
        // same code keeps the current bitmap and skips regeneration.
        String oldQRCodeId = getQrCodeId();
        voucher = ticket;

        String newQRCodeContentId = getQrCodeId();
        // A null or empty code clears the image and starts no generation.
        if(TextUtils.isEmpty(newQRCodeContentId)) {
            imageCode = null;

        } else if (!newQRCodeContentId.equals(oldQRCodeId)) {
            // Cleared first so the card doesn't show the previous voucher's QR code while the new
            // one is being generated.
            imageCode = null;

            this.codeGenerator
                    .execute(CodeGenerator.CodeSize.SMALL, newQRCodeContentId, CodeGenerator.CodeFormat.QR_CODE, Color.BLACK, Color.WHITE)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumer<Bitmap, Throwable>() {
                        @Override
                        public void accept(@NonNull Bitmap imageCode, @NonNull Throwable throwable) throws Exception {
                            // On failure the image stays null and the error is logged; in both
                            // cases the bound image is refreshed and the listener is told.
                            if (throwable != null) {
                                VoucherCardViewModel.this.imageCode = null;
                                Timber.e(throwable);
                            } else {
                                VoucherCardViewModel.this.imageCode = imageCode;
                            }
                            VoucherCardViewModel.this.notifyPropertyChanged(BR.imageCode);

                            if (codeImageGenerateListener != null) {
                                codeImageGenerateListener.onCodeImageGenerated();
                            }
                        }
                    });
        }
        // The image is notified now too, so the cleared image is shown immediately.
        notifyPropertyChanged(BR.imageCode);
        notifyPropertyChanged(BR.voucherIdTitle);
        notifyPropertyChanged(BR.voucherID);
        notifyPropertyChanged(BR.parkingNameTitle);
        notifyPropertyChanged(BR.parkingName);
        notifyPropertyChanged(BR.expirationDateTitle);
        notifyPropertyChanged(BR.expirationDate);
    }

    @Bindable
    public String getVoucherID() {
        // "---" stands in when there is no voucher or no code.
        return (voucher != null) && (voucher.getVoucherCode() != null) ? "" + voucher.getVoucherCode() : "---";
    }

    @Bindable
    public String getVoucherIdTitle() {
        return JWLocalizer.get(R.string.voucher_details_titleId, context);
    }

    @Bindable
    public String getParkingNameTitle() {
        return JWLocalizer.get(R.string.voucher_details_titleParking, context);
    }

    @Bindable
    public String getParkingName() {
        return (voucher != null) && (voucher.getParkingName() != null) ? "" + voucher.getParkingName() : "---";
    }

    @Bindable
    public String getExpirationDateTitle() {
        return JWLocalizer.get(R.string.voucher_details_titleExpiration, context);
    }

    @Bindable
    public String getExpirationDate() {
        // The date pattern comes from a localized string resource and the locale from
        // getUserLocale.
        return (voucher != null) && (voucher.getEndValidity() != null) ? JMSUtils.convertDateTimeToStringWithLocale(voucher.getEndValidity(), JWLocalizer.get(R.string.generic_format_date, context), getUserLocale()) : "---" ;
    }

    @Bindable
    public String getDiscount() {
        return (voucher != null) && (voucher.getDiscountDescription() != null) ? voucher.getDiscountDescription() : "---" ;
    }

    /**
     * The logged-in user's locale is preferred over the app's settings locale.
     */
    private Locale getUserLocale() {
        Settings settings = Settings.get(context);
        String locale;
        if (settings.getUser() != null) {
            locale = settings.getUser().getLocale();
        }else {
            locale = settings.getLocale();
        }
        // Expects a "language-country" string, for example "fr-CA" becomes new Locale("fr", "CA");
        // with no locale set, English is used.
        return locale != null ? new Locale(locale.split("-")[0], locale.split("-")[1]) : Locale.ENGLISH;
    }


    @Bindable
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Bindable
    public Drawable getImageCode() {
        // Builds a new drawable around the current bitmap on every call.
        return new BitmapDrawable(context.getResources(), imageCode);
    }

}
