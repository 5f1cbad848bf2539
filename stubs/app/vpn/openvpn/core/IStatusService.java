// Stand-in for the OpenVPN engine's status service interface (ics-openvpn AIDL IServiceStatus), as
// plain Java: com.module.openvpn.core.OpenVPNStatusService implements Stub and returns it from
// onBind.
package app.vpn.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IStatusService extends IInterface {

    ParcelFileDescriptor registerCallback(IStatusCallback cb) throws RemoteException;

    String getVersion() throws RemoteException;

    LogState getLogState() throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, it attaches no descriptor.
     */
    abstract class Stub extends Binder implements IStatusService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
