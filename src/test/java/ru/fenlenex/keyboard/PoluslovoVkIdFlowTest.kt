/*
 * Tests the three checks of PoluslovoVkIdFlow for a VK ID sign-in: the S256 code challenge made
 * from a verifier, the validation of an authorization URL against one state and challenge, and the
 * parsing of the app-scheme callback. All tests share one state and one challenge. url builds a
 * valid URL from them, and a test changes one part of it to see that part refused.
 */
package ru.fenlenex.keyboard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PoluslovoVkIdFlowTest {
    /**
     * 40 characters long, so the wrong state used below differs in content only, not in length.
     */
    private val state = "s".repeat(40)
    /**
     * Built from a 43-character verifier, which createCodeChallenge accepts, unlike the "short"
     * one refused below.
     */
    private val challenge = PoluslovoVkIdFlow.createCodeChallenge("v".repeat(43))

    private fun url(host: String = "id.vk.ru", state: String = this.state, challenge: String = this.challenge) =
        "https://$host/authorize?client_id=12345678&redirect_uri=vk12345678%3A%2F%2Fvk.ru%2Fblank.html" +
            "&response_type=code&state=$state&code_challenge=$challenge&code_challenge_method=s256"

    @Test
    fun challengeIsTheS256OfTheVerifier() {
        // Unpadded base64url of the verifier's SHA-256, as Python's hashlib and base64 give it.
        assertEquals(
            "ngF5GsXcbwljx6u133FFr3Xht9xooA_DuaX_3QwODtc",
            PoluslovoVkIdFlow.createCodeChallenge("dBjftJeZ4CVP-mJ92K27uhbUJU1p1r_wW1gFWFOEjXk"),
        )
        // A verifier that is too short is refused with IllegalArgumentException rather than
        // hashed.
        assertThrows(IllegalArgumentException::class.java) { PoluslovoVkIdFlow.createCodeChallenge("short") }
    }

    @Test
    fun authorizationUrlMustBeVkIdsWithThisStateAndChallenge() {
        PoluslovoVkIdFlow.validateAuthorizationUrl(url(), state, challenge)
        // Each wrong URL changes one thing: another host, the right host with a port, another
        // state, or another challenge.
        for (wrong in listOf(url(host = "id.vk.com"), url(host = "id.vk.ru:8443"), url(state = "t".repeat(40)), url(challenge = "x"))) {
            // Passing wrong as the message names the URL that failed to throw.
            assertThrows(wrong, IllegalArgumentException::class.java) {
                PoluslovoVkIdFlow.validateAuthorizationUrl(wrong, state, challenge)
            }
        }
    }

    @Test
    fun callbackGivesCodeAndDeviceIdOrACancellation() {
        val scheme = "vk12345678"
        val done = PoluslovoVkIdFlow.parseCallback("$scheme://vk.ru/blank.html?code=abc&state=$state&device_id=d1", scheme, state)
        // A completed sign-in gives the code, the echoed state and device_id, with cancelled
        // false.
        assertEquals(PoluslovoVkIdCallback("abc", state, "d1", false), done)
        // An error parameter in place of a code still gives a callback, marked cancelled, not
        // null.
        val cancelled = PoluslovoVkIdFlow.parseCallback("$scheme://vk.ru/blank.html?error=access_denied&state=$state", scheme, state)
        assertTrue(cancelled!!.cancelled)
        // A callback whose state differs from the expected one throws, even with a code in it.
        assertThrows(IllegalArgumentException::class.java) {
            PoluslovoVkIdFlow.parseCallback("$scheme://vk.ru/blank.html?code=abc&state=${"t".repeat(40)}&device_id=d1", scheme, state)
        }
    }
}
