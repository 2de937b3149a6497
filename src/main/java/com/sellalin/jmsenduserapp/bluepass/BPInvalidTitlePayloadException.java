/*
 * Checked exception with only a message; BPTitlesStorage catches it from mapper calls and rethrows
 * BPStorageException.
 */
package com.sellalin.jmsenduserapp.bluepass;

public class BPInvalidTitlePayloadException extends Exception {
    public BPInvalidTitlePayloadException(String message) {
        super(message);
    }
}
