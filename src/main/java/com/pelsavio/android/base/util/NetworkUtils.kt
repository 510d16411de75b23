/*
 * Reads the active network's capabilities from the system ConnectivityManager to answer whether
 * validated internet is available and whether the device is roaming. Each call queries fresh state
 * and keeps nothing between calls.
 */
package com.pelsavio.android.base.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object NetworkUtils {

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        // Without an app context from Global the block is skipped and the method returns false.
        Global.getAppContext()?.let { context ->
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = cm.activeNetwork
            val capabilities = network?.let {
                cm.getNetworkCapabilities(it)
            }
            Log.v("NetworkUtils: activeNetwork=$network, capabilities=$capabilities")

            capabilities?.run {
                Log.v("NetworkUtils: hasInternet=${this.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)}, hasValidated=${this.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)}")
            }

            // Both INTERNET and VALIDATED are required, so a network that claims internet but
            // failed validation yields false, as does having no active network.
            return (capabilities?.run {
                this.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && this.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
            } ?: false).also {
                Log.v("isNetworkAvailable: $it")
            }
        }
        return false
    }

    @JvmStatic
    fun isRoaming(context: Context): Boolean {
        val service = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
        // A missing or unexpected service becomes null, so the chain ends in null and the method
        // returns false instead of throwing.
        val connectivityManager = if (service is ConnectivityManager) service else null
        val network = connectivityManager?.activeNetwork
        val networkCapabilities = network?.let { net ->
            connectivityManager?.getNetworkCapabilities(net)
        }
        // Roaming when capabilities are known and lack NOT_ROAMING
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) == false
    }
}
