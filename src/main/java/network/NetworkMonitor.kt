package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.AppContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the device has a usable network. Starts watching the system's connectivity on first
 * use; [stateFlow] emits each change, [isAvailable] is the current value.
 */
object NetworkMonitor {

    private val state = MutableStateFlow(true)

    @Volatile
    private var started = false

    val stateFlow: StateFlow<Boolean>
        get() {
            start()
            return state.asStateFlow()
        }

    val isAvailable: Boolean
        get() {
            start()
            return state.value
        }

    @Synchronized
    private fun start() {
        if (started) return
        started = true
        val manager = AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        state.value = currentlyConnected(manager)
        try {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    state.value = true
                }

                override fun onLost(network: Network) {
                    state.value = currentlyConnected(manager)
                }
            })
        } catch (e: RuntimeException) {
            // the callback could not be registered; the value read above stays
        }
    }

    private fun currentlyConnected(manager: ConnectivityManager): Boolean {
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
