package network

import kotlinx.coroutines.flow.StateFlow

/** The network state of NetworkMonitor, under the names some callers use. */
object AppStateHolder {
    val isNetworkConnected: Boolean get() = NetworkMonitor.isAvailable
    val networkFlow: StateFlow<Boolean> get() = NetworkMonitor.stateFlow
}
