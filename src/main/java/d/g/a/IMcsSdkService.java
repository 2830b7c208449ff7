/*
 * Binder interface with one call, g, that sends a Bundle and may throw RemoteException.
 */
package d.g.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMcsSdkService extends IInterface {
    void g(Bundle bundle) throws RemoteException;
}
