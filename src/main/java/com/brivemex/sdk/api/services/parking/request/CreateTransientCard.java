package com.brivemex.sdk.api.services.parking.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Everything is marked NonNull except time to exit and binary data, which may be absent.
 */
public interface CreateTransientCard {
    /**
     * Info from the transient parking card
     * @return transient parking card external code
     */
    @NonNull
    String getTicketIdentifier();

    /**
     * Info from the certified casting partner linked to the transient parking card
     * @return Casting partner code
     */
    @NonNull
    String getInstallationCode();

    /**
     * Info from the mediaType linked to the transient parking card
     * @return Media Type
     */
    @NonNull
    String getMediaType();

    /**
     * Info from the site reference linked to the transient parking card
     * @return Site reference
     */
    @NonNull
    String getReference();

    /**
     * Info from the creation date
     * @return creation date
     */
    @NonNull
    Long getCreationDate();

    /**
     * Info from the creation date in gmt
     * @return creation date in gmt
     */
    int getCreationDateGmtInMillis();

    /**
     * Info from time to exit in minutes
     * @return time to exit in minutes
     */
    @Nullable
    Integer getTimeToExitInMinutes();

    /**
     * Validation physical ticket binary data
     * @return binary data
     */
    @Nullable
    byte[] getBinaryData();
}
