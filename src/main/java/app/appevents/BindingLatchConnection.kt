/*
 * Lets a caller wait on latch until a service bind settles. The latch opens on connect, with
 * binder stored, or on a null binding, with binder left null. Disconnection changes nothing.
 */
package app.appevents

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class BindingLatchConnection : ServiceConnection {
    val latch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        binder = serviceBinder
        latch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onNullBinding(name: ComponentName) {
        latch.countDown()
    }
}
