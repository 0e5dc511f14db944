/*
 * Authenticator that always returns null, so OkHttp never retries a challenged request with
 * credentials.
 */
package http.client

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class NoAuthenticator internal constructor() : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        return null
    }
}
