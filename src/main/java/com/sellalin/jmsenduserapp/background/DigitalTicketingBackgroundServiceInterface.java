/*
 * Declares a binder interface with no methods beyond IInterface. Stub attaches itself under
 * DESCRIPTOR, and asInterface returns that local object when the binder lives in this process;
 * otherwise it returns a Proxy that wraps the remote binder. onTransact answers only the interface
 * query by writing the descriptor and passes other codes to Binder.
 */
package com.sellalin.jmsenduserapp.background;

public interface DigitalTicketingBackgroundServiceInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface {
        /**
         * The key used to attach the stub and to look it up through queryLocalInterface.
         */
        private static final java.lang.String DESCRIPTOR = "com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface interface,
         * generating a proxy if needed.
         */
        public static com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface asInterface(android.os.IBinder obj) {
            // A null binder yields null, not a proxy.
            if ((obj == null)) {
                return null;
            }
            // This finds the object attached in the Stub constructor when caller and binder share
            // a process, so no proxy is needed.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface))) {
                return ((com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface) iin);
            }
            return new com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Writes the descriptor so a caller can check which interface the binder
                    // implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundServiceInterface {
            /**
             * The binder that asBinder hands back; no calls are forwarded through it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }
    }
}
