/*
 * Value types for backend calls: an endpoint configuration whose equality and hash use only the
 * endpoint, a session holding both tokens, and an exception carrying a numeric status code.
 */
package ru.fenlenex.keyboard

object PoluslovoBackendClient {
    class Config(val endpoint: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Config && endpoint == other.endpoint
        }

        // Hashes as an endpoint followed by an always-null pairing token.
        override fun hashCode() = endpoint.hashCode() * 31

        override fun toString() = "Config(endpoint=$endpoint, pairingToken=null)"
    }

    /**
     * Printing a Session includes both token strings in full.
     */
    data class Session(val accessToken: String, val refreshToken: String?) {
        override fun toString(): String {
            return "Session(accessToken=$accessToken, refreshToken=$refreshToken)"
        }
    }

    class BackendFailure(val statusCode: Int, message: String) : IllegalStateException(message)
}
