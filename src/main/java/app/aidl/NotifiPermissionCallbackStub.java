/*
 * Receives a notification-permission result over binder and relays it once. Transaction 1 means
 * success, and transaction 2 means failure with a code and a message. Each resets requestTime,
 * forwards the result to the stored INotificationPermissionCallback, then drops that callback.
 * Every instance is cast to PushController.PermissionCallback, whose fields it writes.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.msp.push.callback.INotificationPermissionCallback;

import push.PushController;

public abstract class NotifiPermissionCallbackStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                // INTERFACE_TRANSACTION answers with the descriptor; any other unknown code goes
                // to the default Binder handling.
                if (i != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.mcs.aidl.INotifiPermissionCallback");
                return true;
            }
            parcel.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
            // Reads the int code, then the string message, so the sender must write them in that
            // order.
            int i3 = parcel.readInt();
            String readString = parcel.readString();
            PushController.PermissionCallback permissionCallback = (PushController.PermissionCallback) this;
            permissionCallback.requestTime = 0L;
            INotificationPermissionCallback iNotificationPermissionCallback = permissionCallback.callback;
            if (iNotificationPermissionCallback != null) {
                iNotificationPermissionCallback.onFail(i3, readString);
            }
            // Nulling the callback means a repeated result reaches no one.
            permissionCallback.callback = null;
            parcel2.writeNoException();
            return true;
        } else {
            parcel.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
            PushController.PermissionCallback permissionCallback = (PushController.PermissionCallback) this;
            permissionCallback.requestTime = 0L;
            INotificationPermissionCallback iNotificationPermissionCallback2 = permissionCallback.callback;
            if (iNotificationPermissionCallback2 != null) {
                iNotificationPermissionCallback2.onSuccess();
            }
            permissionCallback.callback = null;
            parcel2.writeNoException();
            return true;
        }
    }

    public NotifiPermissionCallbackStub() {
        // Registers this object under the descriptor so that queryLocalInterface in the same
        // process can find it.
        attachInterface(this, "com.mcs.aidl.INotifiPermissionCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
