/*
 * Carries one yes/no question across a binder. A caller gets an interface from asInterface; the
 * Proxy writes the interface token into a parcel and transacts, and the Stub's onTransact checks
 * the token, runs the service's own isMagiskPresent and writes the answer back as an int. Both
 * sides must agree on the descriptor and the transaction code, or the call is refused or left to
 * Binder's default handling.
 */
package com.rensatec.ethermobilesdk.devicechecker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the isolated MagiskService, written as the aidl tool would generate it from
 * MagiskServiceApi.aidl: {@link Stub} is the service side, its Proxy the caller side across
 * processes.
 */
public interface MagiskServiceApi extends IInterface {

    boolean isMagiskPresent() throws RemoteException;

    abstract class Stub extends Binder implements MagiskServiceApi {
        /**
         * The interface token: Proxy writes it and onTransact enforces it, so a parcel written for
         * another interface is rejected with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.rensatec.ethermobilesdk.devicechecker.MagiskServiceApi";
        /**
         * Method codes start at FIRST_CALL_TRANSACTION because lower codes are reserved for system
         * transactions such as INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_isMagiskPresent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process finds it and asInterface skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service itself when it runs in this process, else a proxy that calls it over the binder.
         */
        public static MagiskServiceApi asInterface(IBinder obj) {
            if (obj == null) return null;
            // In the service's own process this returns the attached Stub, so calls stay plain
            // method calls with no parcels.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MagiskServiceApi) return (MagiskServiceApi) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a query for the interface name with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isMagiskPresent:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isMagiskPresent();
                    // The no-exception marker must come before the result, because the Proxy's
                    // readException reads it first.
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy treats any
                    // non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MagiskServiceApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isMagiskPresent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so it blocks until the service has filled
                    // reply.
                    remote.transact(TRANSACTION_isMagiskPresent, data, reply, 0);
                    // Rethrows an exception that the service side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool whether the call returned or threw.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
