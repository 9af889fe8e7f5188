/*
 * Server side of a Binder interface. The constructor registers the descriptor so that
 * queryLocalInterface returns this object. onTransact checks the token on each user call before
 * passing it to onCustomTransact, which subclasses override.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user call range are system transactions handled by Binder first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            boolean result = super.onTransact(code, data, reply, flags);
            if (result) {
                return result;
            }
        } else {
            // Throws SecurityException when the token written by the caller differs from the
            // registered descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onCustomTransact(code, data, reply, flags);
    }

    /**
     * The default handles no code; returning false tells Binder the code is unknown.
     */
    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
