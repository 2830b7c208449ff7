/*
 * Turns a raw IBinder into an IMcsSdkService, in the usual AIDL stub manner keyed by a fixed
 * descriptor string.
 */
package d.g.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class b_2 extends Binder implements IMcsSdkService {
    public static IMcsSdkService asInterface(IBinder iBinder) {
        // A null binder yields null rather than a wrapper.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
        // A local object that already implements the interface is returned directly; any other
        // case is wrapped in a new a_2 around the binder.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IMcsSdkService)) ? new a_2(iBinder) : (IMcsSdkService) queryLocalInterface;
    }
}
