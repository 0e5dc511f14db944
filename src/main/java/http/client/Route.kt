package http.client

import okhttp3.Address
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * The concrete route used by a connection to reach an abstract origin server.
 *
 *
 * [Route] objects are hashable, so they can be used as keys in sets and maps.
 */
class Route
/**
 * Constructs a route.
 */
    (
    /**
     * Returns the target this route routes to.
     */
    val address: Address,

    /**
     * Returns the [java.net.Proxy] of this route.
     */
    val proxy: Proxy,


    /**
     * Returns the socket address.
     */
    val socketAddress: InetSocketAddress
) {

    /**
     * Returns true if the address has an [Address.sslSocketFactory] value and this route goes
     * through an HTTP proxy.
     */
    fun requiresTunnel(): Boolean {
        // SOCKS and direct proxies never need a tunnel, whatever sslSocketFactory() returns.
        return address.sslSocketFactory() != null
                && proxy.type() == Proxy.Type.HTTP
    }

    // Compares the same three fields as hashCode, so equal routes always hash alike.
    override fun equals(other: Any?): Boolean {
        if (other is Route) {
            return other.address == address
                    && other.proxy == proxy
                    && other.socketAddress == socketAddress
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds each field hash as 31 * result + hash, starting from 17.
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        // Only the socket address is printed, so distinct routes may print alike.
        return "Route{$socketAddress}"
    }

}
