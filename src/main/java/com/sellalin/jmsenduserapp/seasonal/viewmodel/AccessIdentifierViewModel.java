/*
 * Adapts one access identifier of a seasonal pass to the pass-card view model, supplying QR
 * content, the status header text and icon, and fixed colours. setAccessIdentifier must run before
 * the getters that read seasonal, because getStatusHeaderLabel, getStatusHeaderIcon and getName
 * dereference it without a null check. It makes the QR code visible only when the identifier
 * belongs to a JUNGLE_PASS card of the seasonal. When the identifier changes it clears or
 * regenerates the code image. The timer, cost and type-icon hooks return fixed null or false
 * values.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.BPUtils;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AccessIdentifierViewModel extends PassCardViewModel {

    private AccessIdentifier accessIdentifier;
    private Seasonal seasonal;
    /**
     * Cached result of the membership scan in setAccessIdentifier; isQrCodeVisible returns it, so
     * it stays false until that method has run.
     */
    private boolean hasJPMediaType;

    public AccessIdentifierViewModel(Context context) {
        super(context);
    }

    public void setAccessIdentifier(AccessIdentifier accessIdentifier, Seasonal seasonal) {
        // The old id is read before the fields are replaced so it can be compared with the new
        // one. Only a changed id triggers a fresh render through switchCodeFormat.
        String oldQRCodeId = getQrCodeId();
        this.accessIdentifier = accessIdentifier;
        this.seasonal = seasonal;

        hasJPMediaType = false;
        // Stops at the first JUNGLE_PASS card whose identifier list contains this identifier, so
        // contains depends on AccessIdentifier equality. seasonal must not be null here.
        for (SeasonalCard seasonalCard : seasonal.getSeasonalCards()) {
            if (seasonalCard.getMediaType() == SeasonalCard.MediaType.JUNGLE_PASS) {
                if (seasonalCard.getAccessIdentifiers().contains(accessIdentifier)) {
                    hasJPMediaType = true;
                    break;
                }
            }
        }

        // There are three outcomes. A hidden code or an empty id clears the bitmap and the 2D
        // flag. A new non-empty id clears them and then re-renders. An unchanged id keeps the
        // current image: old "JPS123" and new "JPS123" reset nothing.
        if (isQrCodeVisible()) {
            String newQRCodeContentId = getQrCodeId();
            if (TextUtils.isEmpty(newQRCodeContentId)) {
                setImageCodeBitmap(null);
                setShowCodeIn2DFormat(false);
            } else if (!newQRCodeContentId.equals(oldQRCodeId)) {
                setImageCodeBitmap(null);
                setShowCodeIn2DFormat(false);
                switchCodeFormat();
            }
        } else {
            setImageCodeBitmap(null);
            setShowCodeIn2DFormat(false);
        }
        // Both bindings are notified because the visibility and the image may each have changed.
        notifyPropertyChanged(BR.qrCodeImage);
        notifyPropertyChanged(BR.qrCodeVisible);
    }

    @Override
    public String getQrCodeId() {
        String qrCodeId = accessIdentifier == null ? null : accessIdentifier.getIdentifier();
        // Empty identifiers become null so callers test only for null. When the parking asks for a
        // prefix, identifier "123" becomes "JPS123". getParking is reached only when the
        // identifier text is non-empty.
        qrCodeId = (qrCodeId == null || qrCodeId.isEmpty()) ? null : getParking().isQrCodePrefixNeeded() ? "JPS" + qrCodeId : qrCodeId;
        return qrCodeId;
    }

    @Nullable
    @Override
    public String getQrCodeContent() {
        return getQrCodeId();
    }

    @Override
    public boolean getTimerStopCondition() {
        return false;
    }

    @Nullable
    @Override
    public String getStatusHeaderLabel() {
        String statusHeaderLabel;
        // Precedence is as follows. An entry date is shown as date and time. Otherwise validTo is
        // shown for a valid seasonal, then a future validFrom, then validTo regardless of
        // validity, else null. Example: a seasonal that is not valid, with validFrom tomorrow,
        // gets the "valid from" label.
        if (seasonal.getSeasonalStatus() != null && seasonal.getSeasonalStatus().getEntryDate() != null) {
            statusHeaderLabel = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(getContext(), R.string.generic_format_dateTime, seasonal.getSeasonalStatus().getEntryDate().toJodaDateTime(), null);
        } else {
            JMSDate validToDateTime = getSeasonalValidTo();

            if (validToDateTime != null && seasonal.isValid()) {
                String validUntilDate = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(getContext(), R.string.generic_format_date, validToDateTime.toJodaDateTime(), null);
                statusHeaderLabel = JWLocalizer.get(R.string.seasonal_validUntil, getContext(), validUntilDate);
            } else {
                // The comparison is made in UTC: validFrom is converted with toJodaUTCDateTime and
                // checked against the current UTC instant.
                DateTime now = new DateTime(DateTimeZone.UTC);
                JMSDate validFromDateTime = getSeasonalValidFrom();

                if (validFromDateTime != null && validFromDateTime.toJodaUTCDateTime().isAfter(now)) {
                    String validFromDate = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(getContext(), R.string.generic_format_date, validFromDateTime.toJodaDateTime(), null);
                    statusHeaderLabel = JWLocalizer.get(R.string.seasonal_validFrom, getContext(), validFromDate);
                } else {
                    // Here validFrom is absent or already past and the seasonal is not flagged
                    // valid, yet validTo is still shown when known.
                    if (validToDateTime != null) {
                        String validUntilDate = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(getContext(), R.string.generic_format_date, validToDateTime.toJodaDateTime(), null);
                        statusHeaderLabel = JWLocalizer.get(R.string.seasonal_validUntil, getContext(), validUntilDate);
                    } else {
                        statusHeaderLabel = null;
                    }
                }
            }
        }
        return statusHeaderLabel;
    }

    @Override
    public boolean showSynchronizingStatusIcon() {
        return false;
    }

    @Bindable
    @Override
    public Drawable getStatusHeaderIcon() {
        Drawable statusHeaderIcon;
        // showSynchronizingStatusIcon returns false in this class, so this branch is skipped
        // unless a subclass overrides it.
        if (showSynchronizingStatusIcon() && isSynchronizingSectionVisible()) {
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // users of the same icon resource.
            statusHeaderIcon = JMSUtils.getValidInvalidIcon(getContext(), false).mutate();
            statusHeaderIcon.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_IN);
        } else if (seasonal.getSeasonalStatus() == null) {
            statusHeaderIcon = null;
        } else {
            // The icon reflects the seasonal status state and is tinted with the light white-label
            // colour, like the synchronizing icon.
            statusHeaderIcon = BPUtils.getSeasonalStateIconDrawable(getContext(), seasonal.getSeasonalStatus().getState());
            statusHeaderIcon.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_IN);
        }

        return statusHeaderIcon;
    }

    @Override
    public Drawable getTypeIcon() {
        return null;
    }

    @Override
    public Parking getParking() {
        // Returns null until an identifier is set.
        return accessIdentifier == null ? null : accessIdentifier.getParking();
    }

    @Bindable
    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getQRCodeBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getPassColor() {
        return WLColors.Type.seasonal.get();
    }

    @Override
    public boolean isQrCodeVisible() {
        return hasJPMediaType;
    }

    @Override
    public String getTimerLabel() {
        return null;
    }

    @Override
    public SpannableStringBuilder getTimerValueLabel() {
        return null;
    }

    @Nullable
    @Override
    protected Cost getCost() {
        return null;
    }

    @Override
    @Nullable
    public String getTypeName() {
        return JWLocalizer.get(R.string.pass_type_seasonal, getContext());
    }

    @Override
    @Nullable
    public String getName() {
        return seasonal.getNameLabel();
    }


    public Seasonal getSeasonal() {
        return seasonal;
    }

    /**
     * Null-safe readers for the status dates; both return null when the seasonal or its status is
     * missing.
     */
    @Nullable
    private JMSDate getSeasonalValidFrom() {

        return getSeasonal() != null && getSeasonal().getSeasonalStatus() != null ? getSeasonal().getSeasonalStatus().getValidFrom() : null;
    }

    @Nullable
    private JMSDate getSeasonalValidTo() {
        return getSeasonal() != null && getSeasonal().getSeasonalStatus() != null ? getSeasonal().getSeasonalStatus().getValidTo() : null;
    }

    /**
     * Replaces the parking on the current identifier. This changes the prefix decision on the next
     * getQrCodeId call, and it requires setAccessIdentifier to have been called first.
     */
    void updateCompany(Parking parking) {
        accessIdentifier.setParking(parking);
    }
}
