// Stand-in for the OpenVPN engine's service interface (ics-openvpn AIDL IOpenVPNServiceInternal),
// as plain Java: vpn.openvpn.OpenVpnSession reads Stub.transactionId, takes the binder of the
// OpenVPNService stand-in through queryLocalInterface (descriptor
// com.module.openvpn.core.IOpenVPNServiceInternal) or wraps it in Stub.Proxy, and calls stopVpn.
package app.vpn.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenVpnServiceInterface extends IInterface {

    boolean stopVpn(boolean replaceConnection) throws RemoteException;

    abstract class Stub extends Binder implements OpenVpnServiceInterface {
        static final String DESCRIPTOR = "com.module.openvpn.core.IOpenVPNServiceInternal";
        public static final int transactionId = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == transactionId) {
                data.enforceInterface(DESCRIPTOR);
                boolean result = stopVpn(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements OpenVpnServiceInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean stopVpn(boolean replaceConnection) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(replaceConnection ? 1 : 0);
                    remote.transact(transactionId, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
