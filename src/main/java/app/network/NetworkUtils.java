package app.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Utility class for network operation
 */
public final class NetworkUtils {

    /**
     * Check if the connection is considered metered or not.
     */
    public static boolean isMeteredConnection(ConnectivityManager connectivityManager) {
        // From Jelly Bean on, the platform decides whether the active network is metered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return connectivityManager.isActiveNetworkMetered();
        }
        // Older devices: anything but Wi-Fi, Ethernet or Bluetooth counts as metered
        NetworkInfo mActiveNet = connectivityManager.getActiveNetworkInfo();
        // No active network counts as metered.
        if (mActiveNet == null) {
            return true;
        }
        int netType = mActiveNet.getType();
        switch (netType) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_BLUETOOTH:
                return false;
            default:
                return true;
        }
    }
}
