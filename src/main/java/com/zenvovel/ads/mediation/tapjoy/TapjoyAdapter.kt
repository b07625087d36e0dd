/*
 * Connects the Tapjoy SDK for the tapjoy adapters and keeps its current activity up to date.
 * initialize serializes callers with a mutex and guards against repeats with an atomic flag. It
 * turns the callback-based connect into a suspend call through ConnectListener. Only after a
 * successful connect does it register lifecycle callbacks that hand each resumed activity to
 * Tapjoy.
 */
package com.zenvovel.ads.mediation.tapjoy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.models.Extras
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object TapjoyAdapter: MediationAdapter(
    "tapjoy",
    "13.2.1-beta01"
) {

    /**
     * Set before connecting, so the check and the claim happen in one step. isInitialized reads it
     * without the lock, so it already reports true while a connect is still pending.
     */
    private val initialized = AtomicBoolean(false)
    private val mutex = Mutex()

    override val networkVersion: String get() = Tapjoy.getVersion()

    override val isInitialized get() = initialized.get()

    override suspend fun initialize(context: Context, extras: Extras) = mutex.withLock {
        // A concurrent call waits under the lock until the first has connected; a repeated call
        // then returns at once. A failed connect clears the flag again.
        if (!initialized.compareAndSet(false, true)) return@withLock
        // A missing sdkKey makes requireNotNull throw IllegalArgumentException.
        val sdkKey = requireNotNull(extras.getString("sdkKey"))
        // A missing debug value turns SDK debug logging off.
        val debug = extras.getBoolean("debug") ?: false
        logger.d("Initializing Tapjoy SDK with key: $sdkKey")

        Tapjoy.setDebugEnabled(debug)
        // An Activity context is handed to Tapjoy at once. With any other context, Tapjoy gets an
        // activity only when one next resumes through the registered callbacks.
        if (context is Activity) Tapjoy.setActivity(context)

        // A failed connect clears the flag, so a later call tries again, and throws
        // IllegalArgumentException; lifecycle callbacks are then never registered.
        require(initializeSdk(context, sdkKey).also { if (!it) initialized.set(false) })
        registerActivityLifecycleCallbacks(context)
    }

    /**
     * Suspends until ConnectListener resumes with true on success or false on failure. The
     * continuation may be resumed only once, because a second resume throws IllegalStateException.
     */
    private suspend fun initializeSdk(context: Context, sdkKey: String) = suspendCoroutine { continuation ->
        Tapjoy.connect(context, sdkKey, null, ConnectListener(continuation))
    }

    /**
     * The cast holds on Android, where the application context is the Application instance.
     */
    private fun registerActivityLifecycleCallbacks(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /* ACTIVITY CALLBACKS */

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Each resumed activity replaces the one Tapjoy holds: after moving from activity A to
        // activity B, B is set.
        override fun onActivityResumed(activity: Activity) {
            Tapjoy.setActivity(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }

    /* LISTENERS */

    private class ConnectListener(
        private val continuation: Continuation<Boolean>
    ) : TJConnectListener() {

        override fun onConnectFailure(code: Int, message: String?) {
            logger.d("Tapjoy SDK failed to initialize: $code ($message)")
            // Resuming with false makes the require check in initialize throw.
            continuation.resume(false)
        }

        override fun onConnectSuccess() {
            continuation.resume(true)
        }

    }

}
