/*
 * Checks both ends of a VK ID authorization-code sign-in with PKCE. It derives the S256 challenge
 * from a verifier, verifies that an authorization URL matches the expected app id, redirect, state
 * and challenge, and parses the redirect into a PoluslovoVkIdCallback. Failed checks throw through
 * require rather than returning false, and URI() throws URISyntaxException on malformed input.
 * Every query string goes through parseQuery.
 */
package ru.fenlenex.keyboard

import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.LinkedHashMap
import java.util.regex.Pattern

internal object PoluslovoVkIdFlow {
    /**
     * Only URL-unreserved characters are allowed, 32 to 128 of them, so a state survives a query
     * string unchanged.
     */
    val statePattern = Regex("[A-Za-z0-9._~-]{32,128}")

    fun createCodeChallenge(verifier: String): String {
        // The digest is 32 bytes, which base64url without padding turns into 43 characters.
        require(Pattern.compile("[A-Za-z0-9._~-]{43,128}").matcher(verifier).matches())
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(verifier.toByteArray(Charsets.US_ASCII))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
    }

    fun validateAuthorizationUrl(
        uri: String,
        state: String,
        challenge: String,
    ) {
        require(uri.length <= 8192)
        require(Pattern.compile("[0-9]{1,20}").matcher(PoluslovoConfig.vkAppId).matches())
        require(statePattern.matches(state))
        val parsed = URI(uri)
        // Comparing rawAuthority with the bare host rejects any port or user info, which a check
        // on host alone would let through.
        require(
            parsed.scheme == "https" &&
                parsed.host == "id.vk.ru" &&
                parsed.rawAuthority == "id.vk.ru" &&
                parsed.path == "/authorize" &&
                parsed.rawFragment == null,
        )
        val query = parseQuery(parsed.rawQuery)
        require(query["client_id"] == PoluslovoConfig.vkAppId)
        require(query["redirect_uri"] == "vk${PoluslovoConfig.vkAppId}://vk.ru/blank.html")
        require(query["response_type"] == "code")
        require(query["state"] == state)
        require(query["code_challenge"] == challenge)
        require(query["code_challenge_method"] == "s256")
    }

    fun parseCallback(
        uri: String,
        scheme: String,
        expectedState: String,
    ): PoluslovoVkIdCallback? {
        require(uri.length <= 8192)
        require(statePattern.matches(expectedState))
        val parsed = URI(uri)
        require(
            parsed.scheme == scheme &&
                parsed.host == "vk.ru" &&
                parsed.rawAuthority == "vk.ru" &&
                parsed.path == "/blank.html" &&
                parsed.rawFragment == null,
        )
        val query = parseQuery(parsed.rawQuery)
        val returnedState = query["state"]
        require(returnedState != null && returnedState == expectedState && statePattern.matches(returnedState))
        // An error parameter returns a cancellation before code and device_id are required, but
        // only after the state has matched.
        if (query["error"] != null) return PoluslovoVkIdCallback(null, returnedState, null, true)
        val code = query["code"]
        val deviceId = query["device_id"]
        require(!code.isNullOrBlank() && code.length <= 4096 && code.none(Char::isWhitespace))
        require(!deviceId.isNullOrBlank() && deviceId.length <= 256)
        return PoluslovoVkIdCallback(code, returnedState, deviceId, false)
    }

    fun parseQuery(raw: String?): LinkedHashMap<String, String> {
        require(raw != null && raw.length <= 8192)
        val result = LinkedHashMap<String, String>()
        val parts = raw.split('&')
        require(parts.size <= 16)
        for (part in parts) {
            require(part.isNotEmpty())
            val separator = part.indexOf('=')
            // The key must come before '=', so 'a' and '=x' fail, while 'a=' gives an empty value
            // and 'a=b=c' gives the value 'b=c'.
            require(separator > 0)
            val key = URLDecoder.decode(part.substring(0, separator), "UTF-8")
            val value = URLDecoder.decode(part.substring(separator + 1), "UTF-8")
            // Duplicates are checked after decoding, so 'a=1&%61=2' fails because both keys decode
            // to 'a'.
            require(key.isNotBlank() && key !in result)
            result[key] = value
        }
        return result
    }
}
