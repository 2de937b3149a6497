/*
 * Presents a seasonal pass as a card by filling the PassCardViewModel bindings: status header,
 * countdown timer, balance, QR code, list of sites and info banner. setSeasonal is the entry
 * point: it stores the pass and rebuilds one site entry per parking. It then resets or regenerates
 * the code image, restarts the timer runnable and notifies the data-binding properties that depend
 * on the pass. Most getters read the seasonal field without a null check, so they assume
 * setSeasonal has already run. The renew settings child model is fed each new pass, and its
 * manual-renewal flag decides whether the balance is shown.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.BPUtils;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalRecurringPaymentSettings;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalState;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalStatus;
import com.sellalin.jmsenduserapp.seasonal.listener.UseWithJunglePassClickListener;
import com.sellalin.jmsenduserapp.seasonal.presenter.SeasonalCardPresenter;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassInfoSectionViewModel;
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SeasonalCardViewModel extends PassCardViewModel implements SeasonalCardPresenter {

    /**
     * Flipped only by toggleSites; it selects the plus or minus button image and whether the site
     * list is shown.
     */
    private boolean isShowingSites = false;
    /**
     * Rebuilt on every setSeasonal with one entry per distinct parking; more than one entry makes
     * the card multisite, which hides the QR code and company info.
     */
    private List<AccessIdentifierViewModel> sites = new LinkedList<>();
    private Seasonal seasonal;
    /**
     * Created once in the constructor and given each new pass in setSeasonal; isCostVisible reads
     * its manual-renewal flag.
     */
    private SeasonalDetailRenewSettingsViewModel renewSettingsViewModel;
    /**
     * Called by the info section retry action, and only for the retry-to-convert banner; if it is
     * null the retry does nothing.
     */
    private UseWithJunglePassClickListener useWithJunglePassClickListener;

    public void setUseWithJunglePassClickListener(UseWithJunglePassClickListener useWithJunglePassClickListener) {
        this.useWithJunglePassClickListener = useWithJunglePassClickListener;
    }

    public SeasonalCardViewModel(Context context) {
        super(context);
        this.renewSettingsViewModel = new SeasonalDetailRenewSettingsViewModel(context);
    }

    /**
     * Checks run in a fixed order: a missing status gives "---", and always-valid or
     * never-expiring passes give null so no header text is shown. A pending pass shows its
     * localized start date and any other pass shows its end date, with "---" when that date is
     * missing.
     */
    @Override
    @NonNull
    public String getStatusHeaderLabel() {

        SeasonalStatus seasonalStatus = seasonal.getSeasonalStatus();
        if (seasonalStatus == null)
            return "---";
        if (seasonal.isAlwaysValid())
            return null;
        if (seasonal.isPending()) {
            JMSDate validFrom = getSeasonalValidFrom();
            return validFrom == null ? "---" : JWLocalizer.get(R.string.seasonal_validFrom, getContext(), DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(getContext(), R.string.generic_format_date, validFrom.toJodaDateTime(), null));
        } else if (seasonal.neverExpires()) {
            return null;
        } else {
            JMSDate validTo = getSeasonalValidTo();
            return validTo == null ? "---" : JWLocalizer.get(R.string.seasonal_validUntil, getContext(), DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(getContext(), R.string.generic_format_date, validTo.toJodaDateTime(), null));
        }
    }

    @Override
    public boolean getTimerStopCondition() {
        // Stops the timer when there is no end date or the current UTC time is past it. For
        // example, a validTo of yesterday gives true. A pending pass whose validTo is still ahead
        // keeps the timer running, so its start countdown keeps updating.
        JMSDate dateTo = getSeasonalValidTo();
        boolean result;
        if (dateTo == null) {
            result = true;
        } else {
            DateTime dateTimeNow = new DateTime(DateTimeZone.UTC);
            result = dateTimeNow.isAfter(dateTo.toJodaUTCDateTime());
        }
        return result;
    }

    @Override
    @NonNull
    public String getTimerLabel() {

        // Uses the same branch order as getStatusHeaderLabel, but it also separates a valid pass
        // ("expires in") from an expired one, upper-cased for the card.
        SeasonalStatus seasonalStatus = seasonal.getSeasonalStatus();
        if (seasonalStatus == null)
            return "---";
        if (seasonal.isAlwaysValid())
            return null;
        if (seasonal.isPending())
            return JWLocalizer.get(R.string.seasonal_activeIn, getContext()).toUpperCase();
        else if (seasonal.neverExpires()) {
            return null;
        } else if (seasonal.isValid())
            return JWLocalizer.get(R.string.seasonal_expireIn, getContext()).toUpperCase();
        else
            return JWLocalizer.get(R.string.seasonal_expired, getContext()).toUpperCase();
    }


    @Override
    @NonNull
    public SpannableStringBuilder getTimerValueLabel() {
        // Now is taken once in UTC, and both counters format the gap between a target instant and
        // now. A pending pass counts down to validFrom and a valid pass counts down to validTo.
        // Missing status, always-valid, never-expiring, expired or missing-date cases all show
        // "---".
        DateTime dateTimeNow = new DateTime(DateTimeZone.UTC);
        SpannableStringBuilder timerValueLabel;

        SeasonalStatus seasonalStatus = seasonal.getSeasonalStatus();
        if (seasonalStatus == null) {
            timerValueLabel = SpannableStringBuilder.valueOf("---");
        } else if (seasonal.isAlwaysValid()) {
            timerValueLabel = SpannableStringBuilder.valueOf("---");
        } else if (seasonal.isPending()) {
            JMSDate validFrom = getSeasonalValidFrom();
            timerValueLabel = validFrom == null ? SpannableStringBuilder.valueOf("---") : JMSUtils.formatTimeCounter(validFrom.toJodaUTCDateTime().getMillis(), dateTimeNow.getMillis(), JWLocalizer.get(R.string.pass_timer_format, getContext()));
        } else if (seasonal.neverExpires()) {
            timerValueLabel = SpannableStringBuilder.valueOf("---");
        } else {
            if (seasonal.isValid()) {
                JMSDate validTo = getSeasonalValidTo();
                timerValueLabel = validTo == null ? SpannableStringBuilder.valueOf("---") : JMSUtils.formatTimeCounter(validTo.toJodaUTCDateTime().getMillis(), dateTimeNow.getMillis(), JWLocalizer.get(R.string.pass_timer_format, getContext()));
            } else {
                timerValueLabel = SpannableStringBuilder.valueOf("---");
            }
        }
        return timerValueLabel;
    }


    @Override
    protected Cost getCost() {
        // The balance comes from the pass status; with no status there is no cost, which also
        // makes getLabelCost and getCostValueLabel return null.
        return seasonal.getSeasonalStatus() != null ? seasonal.getSeasonalStatus().getBalance() : null;
    }

    @Override
    public boolean isQrCodeVisible() {
        // A code is only shown for a single-site pass that has a JP media type.
        return !isMultisite() && seasonal.hasJpMediaType();
    }

    @Override
    public Parking getParking() {
        // The parking of the only site; with no sites, or several, there is no single parking to
        // show.
        return isMultisite() || sites.isEmpty() ? null : sites.get(0).getParking();
    }

    @Nullable
    @Override
    public String getParkingAddress() {
        // A multisite card replaces the address with a localized placeholder, because no one
        // parking applies.
        return isMultisite() ? JWLocalizer.get(R.string.seasonal_multisite_placeholder, getContext()) : super.getParkingAddress();
    }

    @Nullable
    @Override
    public String getQrCodeId() {
        // The QR id and content both come from the only site entry, so they follow the filtering
        // done in setSeasonal.
        return seasonal == null || isMultisite() || sites.isEmpty() ? null : sites.get(0).getQrCodeId();
    }

    @Nullable
    @Override
    public String getQrCodeContent() {
        return seasonal == null || isMultisite() || sites.isEmpty() ? null : sites.get(0).getQrCodeContent();
    }

    public Seasonal getSeasonal() {
        return seasonal;
    }

    public void setSeasonal(Seasonal seasonal) {
        // The old QR id must be read before the sites are rebuilt, because getQrCodeId reads the
        // site list; on the first call it is null.
        String qrCodeId = getQrCodeId();

        this.seasonal = seasonal;
        updateSynchronizingSection(seasonal);
        this.sites.clear();
        // One access identifier per parking, Jungle Pass cards take precedence
        Map<String, AccessIdentifier> filter = new HashMap<>();
        for (SeasonalCard seasonalCard : this.seasonal.getSeasonalCards()) {
            for (AccessIdentifier accessIdentifier : seasonalCard.getAccessIdentifiers()) {
                if (!filter.containsKey(accessIdentifier.getParking().getJWParkingId()) || seasonalCard.getMediaType() == SeasonalCard.MediaType.JUNGLE_PASS) {
                    filter.put(accessIdentifier.getParking().getJWParkingId(), accessIdentifier);
                }
            }
        }
        // HashMap iteration order is unspecified, so the order of the site list is not tied to the
        // order of the cards.
        for (AccessIdentifier accessIdentifier : filter.values()) {
            AccessIdentifierViewModel accessIdentifierViewModel = new AccessIdentifierViewModel(getContext());
            accessIdentifierViewModel.setAccessIdentifier(accessIdentifier, seasonal);
            this.sites.add(accessIdentifierViewModel);
        }

        // An empty new id clears the image, and a changed id clears it and calls switchCodeFormat
        // to regenerate it. An unchanged id keeps the current image, and a hidden code is always
        // cleared.
        if (isQrCodeVisible()) {
            String newQrCodeId = getQrCodeId();
            if (TextUtils.isEmpty(newQrCodeId)) {
                setImageCodeBitmap(null);
                setShowCodeIn2DFormat(false);
            } else if (!newQrCodeId.equals(qrCodeId)) {
                setImageCodeBitmap(null);
                setShowCodeIn2DFormat(false);
                switchCodeFormat();
            }
        } else {
            setImageCodeBitmap(null);
            setShowCodeIn2DFormat(false);
        }

        notifyPropertyChanged(BR.qrCodeImage);
        notifyPropertyChanged(BR.qrCodeVisible);
        // Removing before posting keeps only one pending timer runnable, so repeated setSeasonal
        // calls do not stack tick loops.
        getTimerHandler().removeCallbacks(getRunnable());
        getTimerHandler().post(getRunnable());

        notifyPropertyChanged(BR.timerLabel);
        notifyPropertyChanged(BR.timerValueLabel);
        notifyPropertyChanged(BR.mediaTypes);
        notifyPropertyChanged(BR.passColor);
        notifyPropertyChanged(BR.statusHeaderIcon);
        notifyPropertyChanged(BR.statusHeaderLabel);

        // Banner priority: without a JP media type, a pass not usable from JW is not convertible
        // and a usable one offers a retry. Recurring payment pending or error is reported only for
        // passes that have a JP media type and recurring permission; all other cases clear the
        // banner.
        if (!seasonal.isUsableFormJW() && !seasonal.hasJpMediaType()) {
            updateInfoSection(PassInfoSectionViewModel.Type.SEASONAL_NOT_CONVERTIBLE);
        } else if (seasonal.isUsableFormJW() && !seasonal.hasJpMediaType()) {
            updateInfoSection(PassInfoSectionViewModel.Type.SEASONAL_RETRY_TO_CONVERT);
        } else if (seasonal.hasRecurringPermission() && seasonal.getRecurringPaymentSettings() != null && seasonal.getRecurringPaymentSettings().getStatus() == SeasonalRecurringPaymentSettings.Status.PENDING) {
            updateInfoSection(PassInfoSectionViewModel.Type.SEASONAL_RECURRING_PAYMENT_PENDING);
        } else if (seasonal.hasRecurringPermission() && seasonal.getRecurringPaymentSettings() != null && seasonal.getRecurringPaymentSettings().getStatus() == SeasonalRecurringPaymentSettings.Status.ERROR) {
            updateInfoSection(PassInfoSectionViewModel.Type.SEASONAL_RECURRING_PAYMENT_ERROR);
        } else {
            updateInfoSection(PassInfoSectionViewModel.Type.NONE);
        }

        // The renew model must be updated before costVisible is notified, since isCostVisible
        // reads its manual-renewal flag.
        renewSettingsViewModel.updateSeasonal(this.seasonal);
        notifyPropertyChanged(BR.costVisible);

    }

    @Override
    public void updateInfoSection(@NotNull PassInfoSectionViewModel.Type type) {
        super.updateInfoSection(type);
        getInfoSectionViewModel().setActionListener(new PassInfoSectionViewModel.ActionListener() {
            @Override
            public void onRetry(PassInfoSectionViewModel.Type typeI) {
                if (typeI == PassInfoSectionViewModel.Type.SEASONAL_RETRY_TO_CONVERT && useWithJunglePassClickListener != null) {
                    useWithJunglePassClickListener.onClick(seasonal);
                }
            }
        });
    }

    @Override
    public String getPassId() {
        return this.seasonal == null ? null : this.seasonal.getContractNumber();
    }

    @Override
    public int getPassColor() {
        // Pass and header share the white-label seasonal color.
        return WLColors.Type.seasonal.get();
    }

    @Override
    public int getHeaderColor() {
        return WLColors.Type.seasonal.get();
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

    @Bindable
    @Override
    @Nullable
    public Drawable getTypeIcon() {
        // The menu icon is tinted with the light white-label color; a null drawable is returned
        // untinted.
        Drawable drawable = JMSUtils.getDrawable(getContext(), R.drawable.icon_menu_seasonals);
        if (drawable != null) {
            drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    @Nullable
    @Override
    public String getName() {
        return this.seasonal.getNameLabel();
    }

    @Nullable
    @Override
    public String getTypeName() {
        return JWLocalizer.get(R.string.pass_type_seasonal, getContext());
    }

    @Override
    public boolean showSynchronizingStatusIcon() {
        return true;
    }

    @Override
    @Bindable
    public Drawable getStatusHeaderIcon() {
        // The synchronizing icon takes precedence whenever its section is visible, since
        // showSynchronizingStatusIcon always returns true. mutate() gives that drawable its own
        // state, so tinting it does not change other uses of the same resource.
        if (showSynchronizingStatusIcon() && isSynchronizingSectionVisible()) {
            Drawable drawable = JMSUtils.getValidInvalidIcon(getContext(), false).mutate();
            drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_IN);
            return drawable;
        } else if (this.seasonal.getSeasonalStatus() == null) {
            return null;
        } else {
            // Otherwise the icon reflects the status state and is tinted light; a missing status
            // yields no icon.
            Drawable drawable = BPUtils.getSeasonalStateIconDrawable(getContext(), this.seasonal.getSeasonalStatus().getState());
            drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_IN);
            return drawable;
        }
    }

    @Nullable
    private JMSDate getSeasonalValidFrom() {
        // Null-safe date accessors for both a missing pass and a missing status; the header and
        // timer methods turn null into "---".
        return getSeasonal() == null || getSeasonal().getSeasonalStatus() == null ? null : getSeasonal().getSeasonalStatus().getValidFrom();
    }

    @Nullable
    private JMSDate getSeasonalValidTo() {
        return getSeasonal() == null || getSeasonal().getSeasonalStatus() == null ? null : getSeasonal().getSeasonalStatus().getValidTo();
    }


    @Override
    public String getLabelCost() {
        // The label is shown only when a balance exists, so it appears and disappears with the
        // value from getCostValueLabel.
        return getCost() == null ? null : JWLocalizer.get(R.string.seasonal_balance, getContext()).toUpperCase();
    }

    @Bindable
    @Override
    public SpannableStringBuilder getCostValueLabel() {
        Cost cost = getCost();
        return cost == null ? null : JMSUtils.formatPrice(cost.getValue(), cost.getCurrency());
    }

    @Bindable
    public String getSeasonalDescriptionLabel() {
        return this.seasonal.getDescriptionLabel();
    }

    @Bindable
    public List<SeasonalCard.MediaType> getMediaTypes() {
        // Removes repeated media types while keeping the order they were first seen; for example,
        // cards [JP, X, JP] give [JP, X]. A null card list gives an empty list.
        List<SeasonalCard.MediaType> result = new LinkedList<>();
        if (this.seasonal.getSeasonalCards() != null)
            for (SeasonalCard seasonalCard : this.seasonal.getSeasonalCards())
                if (!result.contains(seasonalCard.getMediaType()))
                    result.add(seasonalCard.getMediaType());
        return result;
    }

    @Bindable
    public boolean isMultisite() {
        // Counts distinct parkings after filtering, not cards, so two cards on one parking are
        // still single-site.
        return sites.size() > 1;
    }

    @Bindable
    public List<AccessIdentifierViewModel> getSites() {
        return this.sites;
    }

    @Bindable
    public String getCurrentInParkingInstallationCode() {
        SeasonalStatus seasonalStatus = this.seasonal.getSeasonalStatus();
        // The installation code of the parking the pass is currently present in, or null when
        // there is no status.
        return seasonalStatus != null ? seasonalStatus.getPresenceParkingInstallationCode() : null;
    }

    @Override
    public boolean isCompanyInfoVisible() {
        // Company info belongs to a single parking, so it is hidden on multisite cards.
        return !isMultisite();
    }

    @Bindable
    public String getMultisiteLabel() {
        return JWLocalizer.get(R.string.seasonal_multiSite, getContext());
    }

    @Bindable
    public boolean isShowingSites() {
        return isShowingSites;
    }

    @Bindable
    public Drawable getToggleSitesButtonImage() {
        // Minus while the sites are expanded, plus while they are collapsed.
        return isShowingSites ? JMSUtils.getDrawable(getContext(), R.drawable.minus) : JMSUtils.getDrawable(getContext(), R.drawable.plus);
    }

    @Override
    public void toggleSites(View view) {
        // All three bound properties are notified, so the flag, the button image and the list stay
        // in step.
        isShowingSites = !isShowingSites;
        notifyPropertyChanged(BR.showingSites);
        notifyPropertyChanged(BR.toggleSitesButtonImage);
        notifyPropertyChanged(BR.sites);
    }

    @Override
    public void setCurrentPeripheral(JPPeripheral peripheral) {
        // The peripheral is cleared when the pass is disposed, when the device type is unknown, or
        // when the pass is not valid for the peripheral's parking. A missing status also clears
        // the peripheral.
        if (this.seasonal == null || peripheral == null || peripheral.getDeviceType() == null || this.seasonal.getSeasonalStatus() == null || this.seasonal.getSeasonalStatus().getState() == SeasonalState.DISPOSED || !this.seasonal.isJPValidForSite(peripheral.getParking().getInstallationCode())) {
            super.setCurrentPeripheral(null);
            return;
        }
        // Only entry and exit devices (WAY_IN, WAY_OUT, WAY_OUT_WITH_PAYMENT_AREA_BT) are kept as
        // the current peripheral; any other device type clears it.
        switch (peripheral.getDeviceType()) {
            case WAY_IN:
            case WAY_OUT:
            case WAY_OUT_WITH_PAYMENT_AREA_BT:
                super.setCurrentPeripheral(peripheral);
                return;
            default:
                super.setCurrentPeripheral(null);
        }
    }

    public void setRenewListener(SeasonalDetailRenewSettingsViewModel.Listener listener) {
        // The listener is set on the renew model, which also lives for the whole card.
        renewSettingsViewModel.setListener(listener);
    }

    @Override
    public boolean isCostVisible() {
        // The balance is hidden when the pass is renewed manually and shown otherwise.
        return !renewSettingsViewModel.isManuallyRenewable();
    }

    @Bindable
    public SeasonalDetailRenewSettingsViewModel getRenewViewModel() {
        return renewSettingsViewModel;
    }
}
