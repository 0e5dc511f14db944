/*
 * Cookie jar that drops every cookie from responses and sends no cookies with any request.
 */
package http.client

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class NoCookies internal constructor() : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }
}
