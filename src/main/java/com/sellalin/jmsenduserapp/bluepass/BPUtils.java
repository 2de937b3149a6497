/*
 * Static helpers that translate BluePass brand types to and from lowercase strings, pick and tint
 * status icons for transient cards and seasonals, and tell whether a brand lies outside the five
 * that have string names. The two convert methods are inverses for those five brands, with PARQUBE
 * written as "parkplus" and HUB as "jbl"; any other value maps to "unknown" or
 * BPBrandType.UNKNOWN.
 */
package com.sellalin.jmsenduserapp.bluepass;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bririno.bluepass.core.BPBrandType;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalState;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class BPUtils {

    /**
     * A null type, or any constant without a case below, returns "unknown".
     */
    public static String convert(BPBrandType type) {
        String brandType = "unknown";
        if (type == null) {
            return brandType;
        }

        switch (type) {
            case PARQUBE:
                brandType = "parkplus";
                break;
            case ZEAG:
                brandType = "zeag";
                break;
            case DATAPARK:
                brandType = "datapark";
                break;
            case CTR:
                brandType = "ctr";
                break;
            case HUB:
                brandType = "jbl";
                break;
        }
        return brandType;
    }

    /**
     * Matching is exact and case-sensitive, so "ZEAG" or "parkplus " gives UNKNOWN, and null also
     * gives UNKNOWN.
     */
    public static BPBrandType convert(String brandType) {
        BPBrandType type = BPBrandType.UNKNOWN;
        if (brandType == null) {
            return type;
        }

        switch (brandType) {
            case "parkplus":
                type = BPBrandType.PARQUBE;
                break;
            case "zeag":
                type = BPBrandType.ZEAG;
                break;
            case "datapark":
                type = BPBrandType.DATAPARK;
                break;
            case "ctr":
                type = BPBrandType.CTR;
                break;
            case "jbl":
                type = BPBrandType.HUB;
                break;
        }
        return type;
    }

    /**
     * Picks an icon for each card status and tints it: NOT_ACTIVE gets the schedule icon in the
     * light colour, the three disposed states get the error icon and colour, PAID and CONSUMED get
     * their own icons, and any other status gets the parked icon; all but the first two groups use
     * the success colour.
     */
    @Nullable
    public static Drawable getStateIconDrawable(Context context, Status status) {
        int statusIcon;
        WLColors.Type color = WLColors.Type.success;
        switch (status) {
            case NOT_ACTIVE:
                statusIcon = R.drawable.icon_schedule;
                color = WLColors.Type.light;
                break;
            case PAID:
                statusIcon = R.drawable.status_paid_icon;
                break;
            case CONSUMED:
                statusIcon = R.drawable.status_parked_success_icon;
                break;
            case LOCALLY_DISPOSED_BY_APP:
            case DISPOSED_BY_APP:
            case DISPOSED:
                statusIcon = R.drawable.status_error_icon;
                color = WLColors.Type.error;
                break;
            default:
                statusIcon = R.drawable.status_parked_icon;
                break;
        }

        Drawable stateIcon = JMSUtils.getDrawable(context, statusIcon);
        // SRC_IN replaces the icon's colours with the chosen colour and keeps its shape from the
        // alpha channel.
        stateIcon.setColorFilter(color.get(), PorterDuff.Mode.SRC_IN);
        return stateIcon;
    }

    /**
     * Only ACTIVE shows the parked icon in the success colour; every other state, null included,
     * shows the schedule icon in the light colour.
     */
    public static Drawable getSeasonalStateIconDrawable(Context context, SeasonalState state) {
        int statusIcon;
        WLColors.Type color = WLColors.Type.success;
        if (state == SeasonalState.ACTIVE) {
            statusIcon = R.drawable.status_parked_icon;
        } else {
            statusIcon = R.drawable.icon_schedule;
            color = WLColors.Type.light;
        }

        Drawable stateIcon = JMSUtils.getDrawable(context, statusIcon);
        stateIcon.setColorFilter(color.get(), PorterDuff.Mode.SRC_IN);
        return stateIcon;
    }

    /**
     * Returns false for the five brands that have string names above and true for everything else,
     * UNKNOWN included.
     */
    public static boolean filterBrandType(BPBrandType bpBrandType) {
        switch (bpBrandType) {
            case PARQUBE:
            case ZEAG:
            case DATAPARK:
            case CTR:
            case HUB:
                return false;
            default:
                return true;
        }
    }
}
