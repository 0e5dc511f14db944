/*
 * Resolves host names with InetAddress.getAllByName and returns every address found as a list.
 */
package http.client

import okhttp3.Dns

import java.net.InetAddress
import java.net.UnknownHostException

class SystemDns internal constructor() : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val addresses: Array<InetAddress> = InetAddress.getAllByName(hostname)
            return addresses.asList()
        } catch (e: NullPointerException) {
            val unknownHost = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHost.initCause(e)
            throw unknownHost
        }
    }
}
