/*
 * Tests PoluslovoSessionStore against PoluslovoBackendStub, which shares a VkIdStub for the link
 * flow. The property is set before each test and cleared after it. A session exists only after
 * loadSession has fetched and stored a profile, and deleteGuest forgets it. The VK link runs
 * start, URL check, state encryption, callback parsing and completion, in that order, and each
 * step uses the result of the one before.
 */
package ru.fenlenex.keyboard

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoRequestException
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub
import ru.fenlenex.keyboard.stub.VkIdStub

@RunWith(RobolectricTestRunner::class)
class PoluslovoSessionStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val vk = VkIdStub()
    private val backend = PoluslovoBackendStub(vk).start()

    @Before
    fun pointAtTheStandIn() {
        System.setProperty("poluslovo.backend_url", backend.baseUrl)
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("poluslovo.backend_url")
    }

    @Test
    fun loadOpensAGuestSessionAndKeepsItsProfile() {
        // No session is stored before the first load, so currentSession gives null.
        assertNull(PoluslovoSessionStore.currentSession(context))
        val profile = PoluslovoSessionStore.loadSession(context)
        assertEquals(700, profile.getInt("actions_remaining"))
        assertEquals(700, profile.getInt("actions_limit"))
        assertFalse(profile.getBoolean("recovery_linked"))
        assertEquals(3, profile.getInt("upgrade_multiplier"))
        // The stored session must match the profile that loadSession returned.
        assertEquals(profile.toString(), PoluslovoSessionStore.currentSession(context).toString())
    }

    @Test
    fun aDeletedGuestIsForgottenAndTheNextLoadOpensANewOne() {
        val deleted = PoluslovoSessionStore.loadSession(context).getString("id")
        PoluslovoSessionStore.deleteGuest(context)
        assertNull(PoluslovoSessionStore.currentSession(context))
        assertNotEquals(deleted, PoluslovoSessionStore.loadSession(context).getString("id"))
    }

    @Test
    fun vkLinkStartsAndCompletesWithTheCallbackButNotWithAnotherState() {
        // 43 characters, the shortest code verifier that PKCE allows. The challenge derived from
        // it goes to the start call, and the verifier itself goes to the completion.
        val verifier = "v".repeat(43)
        val challenge = PoluslovoVkIdFlow.createCodeChallenge(verifier)
        val start = PoluslovoSessionStore.authorized(context, "/v1/identity/vk/start", JSONObject().put("code_challenge", challenge), "POST")
        val state = start.getString("state")
        val url = start.getString("authorization_url")
        // The returned URL is checked against the same state and challenge before it is used.
        PoluslovoVkIdFlow.validateAuthorizationUrl(url, state, challenge)
        // The flow waits for the callback encrypted.
        val stored = PoluslovoSessionStore.encrypt(state)
        assertNotEquals(state, stored)
        assertEquals(state, PoluslovoSessionStore.decrypt(stored))
        // vk.answer gives the redirect for this URL, and parseCallback reads the code and device
        // id from it for the expected state.
        val callback = PoluslovoVkIdFlow.parseCallback(vk.answer(url), "vk12345678", state)!!
        val refused = assertThrows(PoluslovoRequestException::class.java) {
            // Same code and verifier, but a state that was never issued. The backend answers 400,
            // and the real state can still complete the link afterwards.
            PoluslovoSessionStore.completeVkIdLink(context, callback.code!!, "s".repeat(43), callback.deviceId!!, verifier)
        }
        assertEquals(400, refused.statusCode)
        val linked = PoluslovoSessionStore.completeVkIdLink(context, callback.code!!, state, callback.deviceId!!, verifier)
            .getJSONObject("profile")
        assertTrue(linked.getBoolean("recovery_linked"))
        // 2100 is a guest's limit of 700 actions times the upgrade multiplier of 3 checked in the
        // first test.
        assertEquals(2100, linked.getInt("actions_limit"))
    }
}
