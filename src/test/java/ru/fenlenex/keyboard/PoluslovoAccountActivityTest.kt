/*
 * Drives the account screen under Robolectric against PoluslovoBackendStub, which shares a
 * VkIdStub with the browser step. Kotlin runs the field initializers in order, so the backend is
 * started and named through the poluslovo.backend_url property before the activity is built from
 * it. await polls the screen until a text appears and no loading text shows. answerInBrowser takes
 * the page the app opened, gets the redirect for it from vk and delivers that as a new intent.
 * stop stops the backend and clears the property, so the next test starts again from a new
 * backend.
 */
package ru.fenlenex.keyboard

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.fenlenex.keyboard.stub.PoluslovoBackendStub
import ru.fenlenex.keyboard.stub.VkIdStub

@RunWith(RobolectricTestRunner::class)
class PoluslovoAccountActivityTest {
    private val vk = VkIdStub()
    /**
     * The property is set here, before the activity fields below are initialised, so the activity
     * built on the next line already finds this backend.
     */
    private val backend = PoluslovoBackendStub(vk).start().also { System.setProperty("poluslovo.backend_url", it.baseUrl) }
    private val controller = Robolectric.buildActivity(PoluslovoAccountActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("poluslovo.backend_url")
    }

    /** Lets the screen's worker threads answer: waits until [text] shows and nothing loads. */
    private fun await(text: String) {
        // Up to 100 rounds of idling plus 100 ms of sleep, about ten seconds in all, before the
        // wait fails and prints what is on screen.
        repeat(100) {
            Screen.idle()
            val texts = Screen.texts()
            // The wait ends only when the wanted text shows and the loading text is gone, so text
            // left over from earlier cannot end it while a request is still running.
            if (texts.any { text in it } && "Загрузка…" !in texts) return
            Thread.sleep(100)
        }
        error("\"$text\" never showed; on screen: ${Screen.texts()}")
    }

    /** Plays the browser: the page that the app opened answers through the VK stand-in, as VK ID would. */
    private fun answerInBrowser(controller: ActivityController<PoluslovoAccountActivity> = this.controller, edit: (String) -> String = { it }) {
        val activity = controller.get()
        var opened: Intent? = null
        // Polls for up to about ten seconds. nextStartedActivity removes the intent it returns, so
        // the loop stops as soon as one intent has appeared.
        for (i in 0 until 100) {
            Screen.idle()
            opened = shadowOf(activity).nextStartedActivity
            if (opened != null) break
            Thread.sleep(100)
        }
        val url = checkNotNull(opened) { "No page was opened; on screen: ${Screen.texts()}" }.dataString!!
        // Only an authorization page at this address is answered; any other opened page fails here
        // and is never passed to vk.
        assertTrue(url.startsWith("https://id.vk.ru/authorize?"))
        // edit can change the redirect before the app receives it.
        // anAnswerWithAnotherStateIsRefused uses it to alter the state value.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(edit(vk.answer(url)))))
    }

    @Test
    fun theAccountLoadsWithItsQuota() {
        await("Осталось 700 из 700")
        assertTrue(Screen.texts().containsAll(listOf("AI-доступ", "Войти через VK ID", "Обычный ввод доступен всегда")))
    }

    @Test
    fun theGuestIsDeletedAfterTheQuestion() {
        await("Осталось 700")
        // The guest's id is read before the deletion so the test can check afterwards that the
        // next loaded session is a different account.
        val deleted = PoluslovoSessionStore.authorized(activity, "/v1/me").getJSONObject("profile").getString("id")
        Screen.click("Удалить гостевой аккаунт")
        assertTrue(Screen.texts().contains("Удалить гостевой аккаунт?"))
        Screen.click("Удалить")
        await("Гостевой аккаунт удалён.")
        assertNotEquals(deleted, PoluslovoSessionStore.loadSession(activity).getString("id"))
    }

    @Test
    fun vkIdLinksThroughTheBrowser() {
        await("Осталось 700")
        Screen.click("Войти через VK ID")
        answerInBrowser()
        await("Доступ связан с VK ID. На другом устройстве войдите в тот же VK ID.")
        assertTrue(PoluslovoSessionStore.loadSession(activity).getBoolean("recovery_linked"))
    }

    @Test
    fun theStartVkLoginExtraLinksOnceTheAccountIsLoaded() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PoluslovoAccountActivity::class.java).putExtra("start_vk_login", true)
        // No click happens in this test: with start_vk_login set, the activity is expected to open
        // the page itself. That is why it gets its own controller built with the extra.
        answerInBrowser(Robolectric.buildActivity(PoluslovoAccountActivity::class.java, intent).setup())
        await("Доступ связан с VK ID. На другом устройстве войдите в тот же VK ID.")
    }

    @Test
    fun anAnswerWithAnotherStateIsRefused() {
        await("Осталось 700")
        Screen.click("Войти через VK ID")
        // Putting x in front of the state's value makes it differ from the state the app sent, so
        // the app must refuse the link and recovery_linked stays false.
        answerInBrowser { it.replace("state=", "state=x") }
        await("Не удалось проверить возврат из VK ID. Запустите привязку ещё раз.")
        assertEquals(false, PoluslovoSessionStore.loadSession(activity).getBoolean("recovery_linked"))
    }
}
