/*
 * Holds the identity of one BluePass title (access type, title type, id and binary data) and
 * converts it to and from the byte payload carried by a BPTitle. It can be built from a transient
 * card, from a seasonal access identifier, or by parsing an existing BPTitle, whose JPTitleExtras
 * select the title type. toBytes writes, and the BPTitle constructor reads, the same layout for
 * every title type: one length byte, the id in US-ASCII, a second length byte, then the binary
 * data.
 */
package com.sellalin.jmsenduserapp.bluepass;

import com.bririno.bluepass.core.BPAccessType;
import com.bririno.bluepass.core.BPTitle;
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import timber.log.Timber;

public class BPTitlePayload {
    private BPAccessType accessType;
    private JPTitleType titleType;
    private String id;
    private byte[] binaryData;

    public BPTitlePayload(TransientCard transientCard) {
        // A BOOKING card is given SUBSCRIPTION access but keeps its own BOOKING title type; every
        // other card type becomes TRANSIENT access with the TRANSIENT_CARD title type.
        accessType = transientCard.getType() == TransientCard.Type.BOOKING ? BPAccessType.SUBSCRIPTION : BPAccessType.TRANSIENT;
        titleType = transientCard.getType() == TransientCard.Type.BOOKING ? JPTitleType.BOOKING : JPTitleType.TRANSIENT_CARD;
        id = transientCard.getReference();
        binaryData = transientCard.getTicketStatus().getBinaryData();
    }

    public BPTitlePayload(Seasonal seasonal, AccessIdentifier accessIdentifier) {
        accessType = BPAccessType.SUBSCRIPTION;
        titleType = JPTitleType.SEASONAL;
        // Id and binary data are taken only from the access identifier.
        id = accessIdentifier.getIdentifier();
        binaryData = accessIdentifier.getBinaryData();
    }

    public BPTitlePayload(BPTitle bpTitle) {
        if (bpTitle != null) {
            accessType = bpTitle.getAccessType();

            // A title without extras is treated as a transient card; a non-null extra is cast
            // directly to JPTitleExtras.
            if (bpTitle.getExtra() != null) {
                titleType = ((JPTitleExtras) bpTitle.getExtra()).getTitleType();
            } else {
                titleType = JPTitleType.TRANSIENT_CARD;
            }

            if (bpTitle.getPayload() != null) {
                // Any parse error is logged and swallowed, leaving id and binaryData as they were
                // when the failure happened, possibly null.
                try {
                    switch (titleType) {
                        case TRANSIENT_CARD:
                        case BOOKING:
                            parseTransientTitlePayload(bpTitle.getPayload());
                            break;
                        case SEASONAL:
                            parseSeasonalTitlePayload(bpTitle.getPayload());
                            break;
                    }
                } catch (Exception e) {
                    Timber.e(e, "BPTitlePayload: error parsing the payload.");
                }
            }
        }
    }

    private void parseTransientTitlePayload(byte[] payload) {
        int offset = 0;
        // At least two bytes are needed for the two length prefixes; a shorter payload leaves id
        // and binaryData unset.
        if (payload != null && payload.length >= 2) {
            // Length bytes are read as signed Java bytes, so a part longer than 127 bytes reads
            // back as a negative length and Arrays.copyOfRange throws, which the constructor logs.
            int length = payload[offset++];
            // Arrays.copyOfRange pads with zero bytes when a declared length runs past the end of
            // the payload.
            byte[] data = Arrays.copyOfRange(payload, offset, offset + length);
            try {
                id = new String(data, "US-ASCII");
            } catch (UnsupportedEncodingException e) {
                Timber.e(e, "parseBookedTitlePayload");
            }
            offset += length;
            // Example: {2,'A','B',3,9,8,7} gives id "AB", moves the offset to 3, then reads length
            // 3 and gives binaryData {9,8,7}.
            length = payload[offset++];
            binaryData = Arrays.copyOfRange(payload, offset, offset + length);
        }
    }

    /**
     * Seasonal payloads share the transient layout.
     */
    private void parseSeasonalTitlePayload(byte[] payload) {
        parseTransientTitlePayload(payload);
    }

    public String getId() {
        return id;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    /**
     * Encodes according to the title type; a type outside the three cases gives null.
     */
    public byte[] toBytes() {
        switch (titleType) {
            case TRANSIENT_CARD:
            case BOOKING:
                return getTransientTitlePayloadToBytes();
            case SEASONAL:
                return getSeasonalTitlePayloadToBytes();
            default:
                return null;
        }
    }

    public BPAccessType getAccessType() {
        return accessType;
    }

    public JPTitleType getTitleType() {
        return titleType;
    }

    private byte[] getTransientTitlePayloadToBytes() {
        byte[] idAsBytes = null;
        try {
            idAsBytes = id.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "getTransientTitlePayloadToBytes");
        }
        // Size is one prefix byte plus the id bytes plus one prefix byte plus the data bytes, e.g.
        // id "AB" with three data bytes gives 1+2+1+3 = 7.
        int packageLength = (idAsBytes == null ? 0 : idAsBytes.length) + 1;
        packageLength += 1 + (binaryData == null ? 0 : binaryData.length);

        byte[] bytes = new byte[packageLength];
        int offset = 0;

        // The length is cast to a byte, so only parts of up to 127 bytes parse back to the same
        // length; a null part is written as length 0 with no content.
        bytes[offset++] = idAsBytes == null ? (byte) 0 : (byte) idAsBytes.length;

        if (idAsBytes != null) {
            System.arraycopy(idAsBytes, 0, bytes, offset, idAsBytes.length);
            offset += idAsBytes.length;
        }

        bytes[offset++] = binaryData == null ? (byte) 0 : (byte) binaryData.length;

        if (binaryData != null) {
            System.arraycopy(binaryData, 0, bytes, offset, binaryData.length);
        }
        return bytes;
    }

    /**
     * Same layout as transient titles, matching parseSeasonalTitlePayload.
     */
    private byte[] getSeasonalTitlePayloadToBytes() {
        return getTransientTitlePayloadToBytes();
    }
}
