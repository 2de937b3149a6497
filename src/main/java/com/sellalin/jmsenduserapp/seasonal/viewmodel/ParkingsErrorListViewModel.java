/*
 * Builds the list shown after a seasonal import for one card type. For ERROR or WARNING it adds a
 * header for each message, followed by the parkings that message affected. For any other type it
 * adds one success header followed by the successful parkings. The list is built once in the
 * constructor and handed to the adapter, and every parking item is marked selected. Headers map
 * each seasonal message to localized text, and the verify-email header bolds the address inside
 * it.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonal.SeasonalMessage;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.parking.business.SelectableParking;
import com.sellalin.jmsenduserapp.seasonal.adapter.ParkingsErrorListAdapter;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.sellalin.jmsenduserapp.seasonal.model.ParkingsErrorsSectionOrItem;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

import static com.sellalin.jmsenduserapp.seasonal.model.CardType.ERROR;
import static com.sellalin.jmsenduserapp.seasonal.model.CardType.WARNING;

public class ParkingsErrorListViewModel extends JMSViewModel {

    /**
     * Created in the constructor with the card type and filled once; getAdapter exposes it to the
     * view.
     */
    private ParkingsErrorListAdapter adapter;

    public ParkingsErrorListViewModel(Context context, ImportResult importResult, ViewModelActionListener actionListener, @NonNull CardType cardType) {
        super(context, actionListener);
        adapter = new ParkingsErrorListAdapter(context, cardType);
        // The data set is assigned before notifyDataSetChanged so the first layout already sees
        // it.
        adapter.setDataSet(buildDataSet(importResult, cardType));
        adapter.notifyDataSetChanged();
    }

    private List<ParkingsErrorsSectionOrItem> buildDataSet(ImportResult importResult, CardType cardType) {
        List<ParkingsErrorsSectionOrItem> dataSet = new ArrayList<>();
        Map<SeasonalMessage, Set<ImportSeasonalParking>> errorParkingsMap = importResult.getErrorParkingsMap();
        Map<SeasonalMessage, Set<ImportSeasonalParking>> warningParkingsMap = importResult.getWarningParkingsMap();
        Set<ImportSeasonalParking> successParkings = importResult.getSuccessParkings();

        // WARNING reuses the error loop by swapping the map variable, so both types share one
        // section-and-item path. Entries with a null or empty parking set produce no header at
        // all. Section order follows the map's iteration order.
        if (cardType == ERROR || cardType == WARNING) {
            if (cardType != ERROR) {
                errorParkingsMap = warningParkingsMap;
            }
            for (Map.Entry<SeasonalMessage, Set<ImportSeasonalParking>> seasonalMessageSetEntry : errorParkingsMap.entrySet()) {
                Set<ImportSeasonalParking> parkings = seasonalMessageSetEntry.getValue();
                SeasonalMessage error = seasonalMessageSetEntry.getKey();
                if (parkings == null || parkings.isEmpty()) {
                    continue;
                }
                ParkingsErrorsSectionOrItem sectionObjectForError = getSectionObjectForError(error, importResult.getMail());
                if (sectionObjectForError == null) {
                    Timber.w("buildDataSet: something go wrong building the section item for error=[" + error + "]");
                    continue;
                }
                dataSet.add(sectionObjectForError);
                for (ImportSeasonalParking parking : parkings) {

                    ParkingsErrorsSectionOrItem itemObject = getItemForParking(parking);
                    if (itemObject == null) {
                        Timber.w("buildDataSet: something go wrong building the selectableParking for parking with jwId=[" + parking.getJwParkingId() + "]");
                        continue;
                    }
                    // Items start selected in both the error and success lists.
                    itemObject.getItem().setSelected(true);
                    dataSet.add(itemObject);
                }
            }
        } else {

            // The success header is always added, so an import with no successful parkings yields
            // a list holding only this header.
            ParkingsErrorsSectionOrItem parkingsErrorsSectionOrItem = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_import_success, context));
            dataSet.add(parkingsErrorsSectionOrItem);
            for (ImportSeasonalParking parking : successParkings) {
                ParkingsErrorsSectionOrItem itemObject = getItemForParking(parking);
                if (itemObject == null) {
                    Timber.w("buildDataSet: something go wrong building the selectableParking for parking with jwId=[" + parking.getJwParkingId() + "]");
                    continue;
                }
                itemObject.getItem().setSelected(true);
                dataSet.add(itemObject);
            }
        }

        return dataSet;
    }

    private ParkingsErrorsSectionOrItem getItemForParking(ImportSeasonalParking importSeasonalParking) {
        SelectableParking selectableParking = new SelectableParking(importSeasonalParking);
        return new ParkingsErrorsSectionOrItem(selectableParking);
    }

    private ParkingsErrorsSectionOrItem getSectionObjectForError(SeasonalMessage seasonalMessage, String mail) {
        ParkingsErrorsSectionOrItem section;

        // A null message falls back to the generic error text, the same text used for SERVER_ERROR
        // and the default case.
        if (seasonalMessage == null) {
            section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_genericError, context));
        } else {
            switch (seasonalMessage) {
                case PARKING_NOT_REACHABLE:
                    section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_parkingNotReachable, context));
                    break;
                case SERVER_ERROR:
                    section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_genericError, context));
                    break;
                case VERIFY_EMAIL:
                    // Only this case needs the import's mail address, which is inserted into the
                    // text and bolded.
                    section = buildStringForVerifyEmail(mail);
                    break;
                // Both messages share the "imported by another user" text.
                case EMAIL_ALREADY_USED:
                case IMPORTED_BY_ANOTHER_USER:
                    section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_importedByAnotherUser, context));
                    break;
                case COMMAND_NOT_SUPPORTED:
                    section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_notSupported, context));
                    break;
                case NOT_AVAILABLE:
                    section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_noSeasonalsAvailable, context));
                    break;
                case NOT_NEW_SEASONAL:
                    section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_noNewSeasonals, context));
                    break;
                default:
                    section = new ParkingsErrorsSectionOrItem(JWLocalizer.get(R.string.seasonals_importNotCompleted_genericError, context));
                    break;
            }
        }
        return section;
    }

    @NonNull
    private ParkingsErrorsSectionOrItem buildStringForVerifyEmail(String mail) {
        String localizeString = JWLocalizer.get(R.string.seasonals_importNotCompleted_verifyEmail, context, mail);
        // Only the first '@' is used. Without one, for example when the address is missing, the
        // text is returned unstyled.
        int atIndexOf = localizeString.indexOf('@');
        if (atIndexOf != -1) {
            // Bold the word that contains the '@' (delimited by spaces)
            int startCharIndex = 0;
            int endCharIndex = localizeString.length();
            for (int i = atIndexOf; i < localizeString.toCharArray().length; i++) {
                char c = localizeString.charAt(i);
                if (c == ' ') {
                    endCharIndex = i;
                    break;
                }
            }
            for (int i = atIndexOf; i >= 0; i--) {
                char c = localizeString.charAt(i);
                if (c == ' ') {
                    startCharIndex = i;
                    break;
                }
            }
            Spannable word = new SpannableString(localizeString);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted at either
            // edge of the span.
            word.setSpan(new JMSUtils.JMSTypefaceSpannable(WLFonts.Type.bold.getTypeface()), startCharIndex, endCharIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return new ParkingsErrorsSectionOrItem(word);
        } else {
            return new ParkingsErrorsSectionOrItem(localizeString);
        }
    }

    public ParkingsErrorListAdapter getAdapter() {
        return adapter;
    }


}
