/*
 * Drives PoluslovoVoicePermissionActivity through its two buttons with Screen. Continue must
 * request only RECORD_AUDIO and keep the activity open until the answer comes. Cancel must finish
 * it without asking. Each test instance builds and sets up its own activity first.
 */
package ru.fenlenex.keyboard

import android.Manifest
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PoluslovoVoicePermissionActivityTest {
    private val activity = Robolectric.buildActivity(PoluslovoVoicePermissionActivity::class.java).setup().get()

    @Test
    fun continueAsksForTheMicrophoneAndFinishesOnTheAnswer() {
        // Lets Compose lay out the content so that its texts can be found.
        Screen.idle()
        assertTrue(Screen.texts().containsAll(listOf("Голосовой ввод", "Продолжить", "Отмена")))
        Screen.click("Продолжить")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        assertFalse(activity.isFinishing)
        // The test hands the answer straight to the activity, with the same request code and
        // permissions and a grant, as the system would.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelFinishesWithoutAsking() {
        Screen.idle()
        Screen.click("Отмена")
        assertTrue(activity.isFinishing)
        // Null shows that no permission was ever requested.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}
