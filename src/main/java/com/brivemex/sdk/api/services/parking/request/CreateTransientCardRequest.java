/*
 * Collects the data of a transient card through a chained Builder and turns it into a request
 * object. Each Builder setter stores one value and returns the same Builder, so calls can be
 * chained in any order. build rejects the object if any of six fields is null, then hands the
 * Builder to the private constructor, which copies every field across. timeToExitInMinutes and
 * binaryData are the only fields that may stay null. The binaryData array reference is passed
 * along as is, so later changes to that array show up in the request.
 */
package com.brivemex.sdk.api.services.parking.request;

public class CreateTransientCardRequest {
    private String installationCode;
    private String identifier;
    private String mediaType;
    private String reference;
    private Long creationDate;
    private Integer creationDateGmt;
    private Integer timeToExitInMinutes;
    private byte[] binaryData;

    /**
     * Private, so build, after its null checks, is the only way to obtain an instance.
     */
    private CreateTransientCardRequest(Builder builder) {
        installationCode = builder.installationCode;
        identifier = builder.identifier;
        mediaType = builder.mediaType;
        reference = builder.reference;
        creationDate = builder.creationDate;
        creationDateGmt = builder.creationDateGmt;
        timeToExitInMinutes = builder.timeToExitInMinutes;
        binaryData = builder.binaryData;
    }


    /**
     * Static and nested, so it can be created without a request and can reach the private
     * constructor.
     */
    public static final class Builder {
        private String installationCode;
        private String identifier;
        private String mediaType;
        private String reference;
        private Long creationDate;
        private Integer creationDateGmt;
        private Integer timeToExitInMinutes;
        private byte[] binaryData;

        public Builder() {
        }

        public Builder installationCode(String val) {
            installationCode = val;
            return this;
        }

        public Builder identifier(String val) {
            identifier = val;
            return this;
        }

        public Builder mediaType(String val) {
            mediaType = val;
            return this;
        }

        public Builder reference(String val) {
            reference = val;
            return this;
        }

        public Builder creationDate(Long val) {
            creationDate = val;
            return this;
        }

        /**
         * Boxed Integer, so leaving it unset is detectable as null in build.
         */
        public Builder creationDateGmt(Integer val) {
            creationDateGmt = val;
            return this;
        }

        public Builder timeToExitInMinutes(Integer val) {
            timeToExitInMinutes = val;
            return this;
        }

        /**
         * The array is stored by reference, not copied.
         */
        public Builder binaryData(byte[] val) {
            binaryData = val;
            return this;
        }

        /**
         * Checks run in field order and stop at the first null, so with installationCode and
         * reference both missing only the installationCode message is thrown; empty strings pass.
         */
        public CreateTransientCardRequest build() {
            if (installationCode == null) {
                throw new IllegalArgumentException("installationCode is mandatory");
            }
            if (identifier == null) {
                throw new IllegalArgumentException("identifier is mandatory");
            }
            if (mediaType == null) {
                throw new IllegalArgumentException("mediaType is mandatory");
            }
            if (reference == null) {
                throw new IllegalArgumentException("reference is mandatory");
            }
            if (creationDate == null) {
                throw new IllegalArgumentException("creationDate is mandatory");
            }
            if (creationDateGmt == null) {
                throw new IllegalArgumentException("creationDateGmt is mandatory");
            }
            // Passing this lets the constructor read the Builder's private fields directly.
            return new CreateTransientCardRequest(this);
        }
    }
}
