/*
 * Owns one OkHttp RealConnectionPool; the no-argument constructor keeps up to 5 idle connections
 * alive for 5 minutes.
 */
package http.client

import okhttp3.internal.connection.RealConnectionPool
import java.util.concurrent.TimeUnit

class ConnectionPoolHolder (maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {
    constructor() :this(5, 5, TimeUnit.MINUTES)
    val pool = RealConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit)
}
