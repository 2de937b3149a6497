// Stand-in for Firebase (com.google.firebase): the identifiers of a Firebase project.
package com.google.firebase;

public class FirebaseOptions {

    private final String gcmSenderId;
    private final String applicationId;

    private FirebaseOptions(String gcmSenderId, String applicationId) {
        this.gcmSenderId = gcmSenderId;
        this.applicationId = applicationId;
    }

    public static class Builder {

        private String gcmSenderId;
        private String applicationId;

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * Builds options with no application id too, unlike Firebase, which then throws.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(gcmSenderId, applicationId);
        }
    }
}
