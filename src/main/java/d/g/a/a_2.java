/*
 * Sends IMcsSdkService calls across a binder. The proxy keeps the remote IBinder. g writes the
 * interface token and an optional Bundle into a pooled Parcel and sends them as the first
 * transaction code. It then rethrows any exception the remote side wrote into the reply.
 */
package d.g.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The AIDL proxy of IMcsSdkService: each call is sent as a transaction to the remote binder.
 */
class a_2 implements IMcsSdkService {
    private final IBinder mRemote;

    a_2(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void g(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
            // The leading 1 or 0 tells the receiving side whether a Bundle follows or the argument
            // was null.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // The Parcels come from a pool, so both are returned to it in finally even when the
            // transaction throws.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
