package http.client

class NoAuthenticator internal constructor() : Authenticator {
    /**
     * Returns null for every challenge, so no follow-up request is built.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return null
    }
}
