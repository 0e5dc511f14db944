package http.client

/**
 * Drops every received cookie and sends none with requests.
 */
class NoCookies internal constructor() : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }
}
