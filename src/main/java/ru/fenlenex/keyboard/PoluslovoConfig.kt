package ru.fenlenex.keyboard

/**
 * The two values that each build sets: the Poluslovo server's address and the VK ID app id. They
 * are read from system properties, so that the tests and the start command point the app at the
 * stand-ins in stubs/. Blank means that this build has none, and the callers say so.
 */
object PoluslovoConfig {
    val backendUrl: String get() = System.getProperty("poluslovo.backend_url", "")
    val vkAppId: String get() = System.getProperty("poluslovo.vk_app_id", "")
}
