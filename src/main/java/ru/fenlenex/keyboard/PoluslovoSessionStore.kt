package ru.fenlenex.keyboard

import android.content.Context
import android.content.SharedPreferences
import android.view.inputmethod.InputConnection
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoRequestException

/**
 * This device's Poluslovo session: the account's access and refresh tokens, the install id, the
 * last loaded profile and the pending VK ID flow, all in the "poluslovo_session" preferences. The
 * first call that needs a token opens a guest session.
 */
object PoluslovoSessionStore {
    /** A VK ID link that was started and waits for its callback. */
    class PendingVkFlow(val state: String, val verifier: String)

    // encrypt and decrypt are called without a context, so they reach their key through the
    // application context that the store was last given.
    @Volatile private var appContext: Context? = null

    private fun prefs(context: Context): SharedPreferences {
        appContext = context.applicationContext
        return context.applicationContext.getSharedPreferences("poluslovo_session", Context.MODE_PRIVATE)
    }

    /** The editor the keyboard is typing into, if the keyboard is running. */
    fun currentInputConnection(): InputConnection? = FlorisImeServiceReference.get()?.currentInputConnection

    @Synchronized
    fun installId(context: Context): String {
        val prefs = prefs(context)
        return prefs.getString("install_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).apply() }
    }

    /** The stored access token; without one a guest session is opened for it. */
    fun currentAccessToken(context: Context): String? =
        prefs(context).getString("access_token", null) ?: refreshAccessToken(context, null)

    /**
     * Called after the server refused [rejected]. Another thread may have renewed the token
     * already; otherwise the refresh token buys a new pair, and without one a guest session opens.
     */
    @Synchronized
    fun refreshAccessToken(context: Context, rejected: String?): String? {
        val prefs = prefs(context)
        val stored = prefs.getString("access_token", null)
        if (stored != null && stored != rejected) return stored
        val refreshToken = prefs.getString("refresh_token", null)
        val tokens = try {
            if (refreshToken != null) request(context, "/v1/session/refresh", JSONObject().put("refresh_token", refreshToken), "POST", null)
            else request(context, "/v1/session/guest", JSONObject().put("install_id", installId(context)), "POST", null)
        } catch (error: PoluslovoRequestException) {
            // A refused refresh token is dropped, so that the next call opens a new guest session.
            if (error.statusCode == 401) prefs.edit().remove("access_token").remove("refresh_token").apply()
            throw error
        }
        saveTokens(prefs, tokens)
        return tokens.getString("access_token")
    }

    /** A call with the session's token. A 401 renews the token once and repeats the call; any other failure throws. */
    fun authorized(context: Context, path: String, body: JSONObject? = null, method: String = "GET"): JSONObject {
        val token = currentAccessToken(context)
        return try {
            request(context, path, body, method, token)
        } catch (error: PoluslovoRequestException) {
            if (error.statusCode != 401) throw error
            request(context, path, body, method, refreshAccessToken(context, token))
        }
    }

    /** The profile that was loaded last, or null before the first load. */
    fun currentSession(context: Context): JSONObject? =
        prefs(context).getString("profile", null)?.let(::JSONObject)

    /** Loads the account from the server and keeps it for currentSession. */
    fun loadSession(context: Context): JSONObject {
        val response = authorized(context, "/v1/me")
        val profile = response.optJSONObject("profile") ?: response
        prefs(context).edit().putString("profile", profile.toString()).apply()
        return profile
    }

    /** Deletes the guest account on the server, then forgets its tokens and profile here. */
    fun deleteGuest(context: Context) {
        authorized(context, "/v1/me", method = "DELETE")
        prefs(context).edit().remove("access_token").remove("refresh_token").remove("profile").apply()
    }

    /**
     * Hands the VK ID callback to the server. The answer holds the linked profile, and new tokens
     * when that VK ID already had an account, which this device then uses.
     */
    fun completeVkIdLink(context: Context, code: String, state: String, deviceId: String, verifier: String): JSONObject {
        val response = authorized(
            context,
            "/v1/identity/vk/complete",
            JSONObject().put("code", code).put("state", state).put("device_id", deviceId).put("code_verifier", verifier),
            "POST",
        )
        if (response.has("access_token")) saveTokens(prefs(context), response)
        response.optJSONObject("profile")?.let { prefs(context).edit().putString("profile", it.toString()).apply() }
        return response
    }

    fun clearPendingVkFlow(context: Context) {
        prefs(context).edit().remove("vk_flow_state").remove("vk_flow_verifier").remove("vk_flow_created_at").apply()
    }

    /** AES-GCM; the 12-byte nonce goes in front of the ciphertext, all in base64. */
    fun encrypt(value: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key())
        return Base64.getEncoder().encodeToString(cipher.iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)))
    }

    fun decrypt(value: String): String {
        val bytes = Base64.getDecoder().decode(value)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12), Charsets.UTF_8)
    }

    // A plain AES key, made on first use. It lives in the no-backup folder, apart from the values
    // it encrypts, so that a backup of the preferences does not carry its own key.
    @Synchronized
    private fun key(): SecretKeySpec {
        val file = File(checkNotNull(appContext).noBackupFilesDir, "poluslovo_flow.key")
        if (!file.exists()) file.writeBytes(ByteArray(32).also(SecureRandom()::nextBytes))
        return SecretKeySpec(file.readBytes(), "AES")
    }

    private fun saveTokens(prefs: SharedPreferences, tokens: JSONObject) {
        prefs.edit().putString("access_token", tokens.getString("access_token"))
            .putString("refresh_token", tokens.getString("refresh_token")).apply()
    }

    private fun request(context: Context, path: String, body: JSONObject?, method: String, token: String?): JSONObject {
        val baseUrl = PoluslovoConfig.backendUrl.trimEnd('/')
        check(baseUrl.isNotBlank()) { "Сервис пока не подключён" }
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // Hosts under this suffix take the token in a separate header, as PoluslovoAiController
            // sends it.
            val tokenHeader = if (URL(baseUrl).host.endsWith(".containers.yandexcloud.net")) "X-ContextKey-Authorization" else "Authorization"
            if (token != null) connection.setRequestProperty(tokenHeader, "Bearer $token")
            connection.setRequestProperty("X-Install-ID", installId(context))
            connection.setRequestProperty("X-Client-Version", "0.1.0")
            if (body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            // The error body's code picks the user's message; an unreadable body falls back to
            // the status.
            if (code !in 200..299) {
                val text = connection.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
                val errorCode = runCatching { JSONObject(text).optJSONObject("error")?.optString("code").orEmpty() }.getOrDefault("")
                throw PoluslovoRequestException(code, ImePerformance.userMessage(code, errorCode))
            }
            val text = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        } finally {
            connection.disconnect()
        }
    }
}
