/*
 * Reads the device's network identity through java.net: the first usable hardware address as text,
 * and the first non-loopback IP address of a chosen family. Both walk the interfaces in the order
 * the platform lists them and stop at the first match, so that order decides which value comes
 * back.
 */
package com.pritenor.focus.utils

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface

object DeviceUtils {
    /**
     * Hardware address of the first non-loopback interface that has one, as upper-case hex
     * pairs joined by ':'; "" when none.
     */
    fun getMacAddress(): String {
        for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
            if (networkInterface.isLoopback) continue
            // Interfaces without a hardware address give null here and are skipped, as loopback
            // interfaces are.
            val mac = networkInterface.hardwareAddress ?: continue
            if (mac.isEmpty()) continue
            // Java's %02X adds 256 to a negative Byte first, so a byte of -1 becomes "FF" and 10
            // becomes "0A".
            return mac.joinToString(":") { String.format("%02X", it) }
        }
        return ""
    }

    /**
     * First non-loopback address of the asked family (IPv6 without its %zone); "" when none.
     */
    fun getIPAddress(useIPv4: Boolean): String {
        for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
            // Loopback interfaces are not skipped here; only their loopback addresses are, on the
            // next line.
            for (address in networkInterface.inetAddresses) {
                if (address.isLoopbackAddress) continue
                if (useIPv4 && address is Inet4Address) return address.hostAddress ?: ""
                // A scoped address such as fe80::1%wlan0 becomes fe80::1; an address without '%'
                // is kept whole.
                if (!useIPv4 && address is Inet6Address) return (address.hostAddress ?: "").substringBefore('%')
            }
        }
        return ""
    }
}
