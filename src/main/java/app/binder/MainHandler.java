/*
 * A Handler subclass whose constructors pass the looper, and optionally a callback, to Handler,
 * and also record the process main looper.
 */
package app.binder;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    private final Looper mainLooper;

    public MainHandler(Looper looper) {
        super(looper);
        mainLooper = Looper.getMainLooper();
    }

    public MainHandler(Looper looper, Callback callback) {
        super(looper, callback);
        mainLooper = Looper.getMainLooper();
    }
}
