/*
 * Holds the outcome of a seasonal import for one mail: a set of parkings that succeeded, and the
 * parkings that failed or raised warnings, grouped by message. The query methods report whether
 * each outcome occurred and how many parkings it covered. The error and warning checks look at the
 * set sizes rather than the number of keys, so a message key with an empty set adds nothing.
 */
package com.sellalin.jmsenduserapp.seasonal.model;

import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;

import java.util.Map;
import java.util.Set;

public class ImportResult
{

    private final String mail;
    private final Set<ImportSeasonalParking> successParkings;
    private final Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking> > errorParkingsMap;
    private final Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking> > warningParkingsMap;

    /**
     * Stores the passed set and maps as they are, without copying, so later changes made by the
     * caller show through the getters and the checks.
     */
    public ImportResult(
            @NonNull final Set<ImportSeasonalParking> successList,
            @NonNull Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking> > warningMapList,
            @NonNull Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking> > errorMapList,
            @NonNull String extraEmail
    )
    {
        mail = extraEmail;
        successParkings = successList;
        errorParkingsMap = errorMapList;
        warningParkingsMap = warningMapList;
    }

    public Set<ImportSeasonalParking> getSuccessParkings()
    {
        return successParkings;
    }

    public Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking> > getErrorParkingsMap()
    {
        return errorParkingsMap;
    }

    public Map<ImportSeasonal.SeasonalMessage, Set<ImportSeasonalParking> > getWarningParkingsMap()
    {
        return warningParkingsMap;
    }

    public String getMail()
    {
        return mail;
    }

    public boolean errorsOccurredOnImport()
    {
        for (ImportSeasonal.SeasonalMessage seasonalMessage : errorParkingsMap.keySet())
        {
            // A key whose set is empty does not count. Example: {A: {}, B: {p1}} returns true only
            // when B is reached.
            if (!errorParkingsMap.get(seasonalMessage).isEmpty())
            {
                return true;
            }
        }
        return false;
    }

    public boolean successOccurredOnImport()
    {
        return !successParkings.isEmpty();
    }

    public boolean warningsOccurredOnImport()
    {
        for (ImportSeasonal.SeasonalMessage seasonalMessage : warningParkingsMap.keySet())
        {
            if (!warningParkingsMap.get(seasonalMessage).isEmpty())
            {
                return true;
            }
        }
        return false;
    }



    public int countErrorsOccurredOnImport()
    {
        int result = 0;
        for (ImportSeasonal.SeasonalMessage seasonalMessage : errorParkingsMap.keySet())
        {
            // Example: {A: {p1, p2}, B: {p3}} gives 3. A parking listed under two messages is
            // counted once for each message.
            result += errorParkingsMap.get(seasonalMessage).size();
        }
        return result;
    }

    public int countWarningsOccurredOnImport()
    {
        int result = 0;
        for (ImportSeasonal.SeasonalMessage seasonalMessage : warningParkingsMap.keySet())
        {
            // Summed the same way as the errors, so a parking listed under several warning
            // messages is counted once for each message.
            result += warningParkingsMap.get(seasonalMessage).size();
        }
        return result;
    }
}
