package ru.fenlenex.keyboard.stub

import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

/*
 * Stands in for VK ID sign-in (id.vk.ru), which cannot be had here. It plays the browser page and
 * the user who signs in: given the authorisation URL that the app opened, it answers with the
 * app's redirect (its redirect_uri with the state echoed, a one-time code and a device id), as VK
 * ID does after a sign-in. PoluslovoBackendStub then exchanges the code here, with the PKCE
 * verifier, as the real server exchanges it with VK ID.
 */
class VkIdStub(val userId: String = "100500", val deviceId: String = "stub-device") {
    private class Grant(val challenge: String, val clientId: String)

    private val grants = mutableMapOf<String, Grant>()

    /** The redirect that VK ID sends the app to after the user signed in. */
    @Synchronized
    fun answer(authorizationUrl: String): String {
        val query = URI(authorizationUrl).rawQuery.split('&')
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val code = token()
        grants[code] = Grant(query.getValue("code_challenge"), query.getValue("client_id"))
        return "${query.getValue("redirect_uri")}?code=$code&state=${query.getValue("state")}&device_id=$deviceId"
    }

    /**
     * The server's side: a code is good once, for the app it was issued to, and only with the
     * verifier whose S256 is the challenge of its authorisation. Gives the VK user, or null.
     */
    @Synchronized
    fun exchange(code: String, verifier: String, deviceId: String, clientId: String): String? {
        val grant = grants.remove(code) ?: return null
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
        return userId.takeIf { challenge == grant.challenge && clientId == grant.clientId && deviceId == this.deviceId }
    }

    private fun token(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also(SecureRandom()::nextBytes))
}
