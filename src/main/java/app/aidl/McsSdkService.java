/*
 * Binder client for a status-report call. Proxy wraps a remote IBinder. reportStatus writes the
 * interface token, a presence marker of 1 and the Bundle, sends them as transaction 1, then
 * rethrows any exception the remote wrote into the reply.
 */
package app.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    void reportStatus(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements McsSdkService {
        public static final int defaultResult = 0;

        public static final class Proxy implements McsSdkService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void reportStatus(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // The bundle must be non-null, because writeToParcel is called on it directly
                    // after this marker.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    if (!remote.transact(1, data, reply, 0)) {
                        int result = McsSdkService.Stub.defaultResult;
                    }
                    reply.readException();
                } finally {
                    // Both parcels are recycled whether or not the call threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
