package ru.fenlenex.keyboard.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject
import ru.fenlenex.keyboard.PoluslovoConfig

/*
 * Stands in for the Poluslovo server, which cannot be had: a small HTTP server on 127.0.0.1 (the
 * JDK's com.sun.net.httpserver) for the tests and the start command. Start it, then point the
 * app's setting at it:
 *
 *     val backend = PoluslovoBackendStub().start()
 *     System.setProperty("poluslovo.backend_url", backend.baseUrl)
 *
 * It serves every endpoint that the app calls and keeps their bookkeeping: guest sessions with
 * access and refresh tokens, a weekly quota that /v1/me reports and each generation counts down,
 * the activity ping, guest deletion, VK ID linking (the code comes from VkIdStub), generation jobs
 * that go pending -> running -> done (one step per poll) and the /v1/generate fallback, and OCR
 * jobs.
 *
 * THE MODELS CANNOT BE HAD EITHER. The variants are not generated: they are the request's text
 * edited plainly according to its action (tidied, shortened, prefixed with the instruction or the
 * target language, and numbered), and an OCR job "reads" no text from the image: its text is
 * computed plainly from the image, its width and height and its main colour (the commonest pixel),
 * or only its size in bytes when the bytes are no image that the JDK can decode.
 *
 * Endpoints (JSON both ways; a refusal is {"error": {"code": ...}} with its HTTP status):
 *   POST /v1/session/guest {install_id}             -> {access_token, refresh_token}
 *   POST /v1/session/refresh {refresh_token}        -> {access_token, refresh_token}
 *   GET /v1/me -> {profile}; DELETE /v1/me deletes the account
 *   POST /v1/activity {}
 *   POST /v1/identity/vk/start {code_challenge}     -> {state, authorization_url}
 *   POST /v1/identity/vk/complete {code, state, device_id, code_verifier}
 *                                                   -> {profile[, access_token, refresh_token]}
 *   POST /v1/generate/jobs {request_id, action, context, draft, instruction, operation,
 *        variant_count, target_language[, ocr_job_id]} -> {job_id, request_id, status, variants}
 *   GET, DELETE /v1/generate/jobs/{id};  POST /v1/generate (the same request) -> {request_id, variants}
 *   POST /v1/ocr/jobs {image: base64}               -> {job_id, status}
 *   GET /v1/ocr/jobs/{id} -> {job_id, status[, text]}
 */
class PoluslovoBackendStub(
    private val vk: VkIdStub = VkIdStub(),
    private val actionsLimit: Int = 700,
    private val vkAppId: String = PoluslovoConfig.vkAppId,
) {
    private class Account(val id: String, var remaining: Int, var limit: Int, var periodEndsAt: Long) {
        var vkUser: String? = null
    }

    private class Job(val account: Account, val id: String, val requestId: String, val variants: List<String>) {
        var polls = 0
        var cancelled = false
    }

    private class OcrJob(val account: Account, val id: String, val text: String) {
        var polls = 0
    }

    private class Refusal(val status: Int, val code: String) : Exception(code)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val accounts = mutableListOf<Account>()
    private val accessTokens = mutableMapOf<String, Account>()
    private val refreshTokens = mutableMapOf<String, Account>()
    private val vkStarts = mutableMapOf<String, Pair<Account, String>>()
    private val jobs = mutableMapOf<String, Job>()
    private val ocrJobs = mutableMapOf<String, OcrJob>()

    /** Activity pings received, for the tests. */
    @Volatile var activityPings = 0
        private set

    /** When false, /v1/generate/jobs answers 404, as a server without jobs does, and the app falls back to /v1/generate. */
    @Volatile var jobsEnabled = true

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): PoluslovoBackendStub {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Makes every access token stale, as time does, so that the next call gets a 401 and refreshes. */
    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        val body = if (text.isBlank()) JSONObject() else JSONObject(text)
        val (status, answer) = try {
            200 to answer(exchange.requestMethod, exchange.requestURI.path, body, exchange.requestHeaders.getFirst("Authorization"))
        } catch (refusal: Refusal) {
            refusal.status to JSONObject().put("error", JSONObject().put("code", refusal.code))
        }
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(method: String, path: String, body: JSONObject, authorization: String?): JSONObject {
        when ("$method $path") {
            "POST /v1/session/guest" -> {
                if (body.optString("install_id").isBlank()) throw Refusal(422, "invalid_request")
                val account = Account(token(), actionsLimit, actionsLimit, System.currentTimeMillis() + WEEK)
                accounts += account
                return tokens(account)
            }
            "POST /v1/session/refresh" -> {
                val account = refreshTokens.remove(body.optString("refresh_token")) ?: throw Refusal(401, "session_expired")
                return tokens(account)
            }
        }
        val account = accessTokens[authorization?.removePrefix("Bearer ")] ?: throw Refusal(401, "unauthorized")
        renew(account)
        when ("$method $path") {
            "GET /v1/me" -> return JSONObject().put("profile", profile(account))
            "DELETE /v1/me" -> {
                accounts -= account
                accessTokens.values.removeAll { it == account }
                refreshTokens.values.removeAll { it == account }
                return JSONObject()
            }
            "POST /v1/activity" -> {
                activityPings++
                return JSONObject()
            }
            "POST /v1/identity/vk/start" -> {
                val challenge = body.optString("code_challenge")
                if (challenge.isBlank()) throw Refusal(422, "invalid_request")
                val state = token()
                vkStarts[state] = account to challenge
                val redirect = URLEncoder.encode("vk$vkAppId://vk.ru/blank.html", "UTF-8")
                return JSONObject().put("state", state).put(
                    "authorization_url",
                    "https://id.vk.ru/authorize?response_type=code&client_id=$vkAppId&redirect_uri=$redirect" +
                        "&state=$state&code_challenge=$challenge&code_challenge_method=s256&scope=vkid.personal_info",
                )
            }
            "POST /v1/identity/vk/complete" -> {
                // The state must be one that this account started, and it is good once.
                val started = vkStarts.remove(body.optString("state"))
                if (started == null || started.first != account) throw Refusal(400, "invalid_state")
                val user = vk.exchange(body.optString("code"), body.optString("code_verifier"), body.optString("device_id"), vkAppId)
                    ?: throw Refusal(400, "invalid_code")
                // A VK ID that already has an account signs this device into it; otherwise this
                // account is linked and gets the larger quota.
                val owner = accounts.find { it.vkUser == user }
                if (owner != null && owner != account) return tokens(owner).put("profile", profile(owner))
                if (owner == null) {
                    account.vkUser = user
                    account.remaining += actionsLimit * (UPGRADE - 1)
                    account.limit = actionsLimit * UPGRADE
                }
                return JSONObject().put("profile", profile(account))
            }
            "POST /v1/generate/jobs", "POST /v1/generate" -> {
                if (path == "/v1/generate/jobs" && !jobsEnabled) throw Refusal(404, "not_found")
                if (account.remaining <= 0) throw Refusal(429, "plan_limit")
                val variants = variants(account, body)
                account.remaining--
                if (path == "/v1/generate") return JSONObject().put("request_id", body.optString("request_id")).put("variants", json(variants))
                val job = Job(account, token(), body.optString("request_id"), variants)
                jobs[job.id] = job
                return job(job)
            }
            "POST /v1/ocr/jobs" -> {
                val image = runCatching { Base64.getDecoder().decode(body.optString("image")) }.getOrNull()
                if (image == null || image.isEmpty()) throw Refusal(422, "invalid_image")
                val job = OcrJob(account, token(), ocrText(image))
                ocrJobs[job.id] = job
                return JSONObject().put("job_id", job.id).put("status", "pending")
            }
        }
        val id = path.substringAfterLast('/')
        when {
            path == "/v1/generate/jobs/$id" -> {
                val job = jobs[id]?.takeIf { it.account == account } ?: throw Refusal(404, "not_found")
                if (method == "DELETE") job.cancelled = true else job.polls++
                return job(job)
            }
            path == "/v1/ocr/jobs/$id" && method == "GET" -> {
                val job = ocrJobs[id]?.takeIf { it.account == account } ?: throw Refusal(404, "ocr_job_missing")
                job.polls++
                val answer = JSONObject().put("job_id", id).put("status", if (job.polls < 2) "running" else "done")
                return if (job.polls < 2) answer else answer.put("text", job.text)
            }
        }
        throw Refusal(404, "not_found")
    }

    // A job shows nothing while pending, its first variant while running, and all when done.
    private fun job(job: Job): JSONObject {
        val status = when {
            job.cancelled -> "cancelled"
            job.polls == 0 -> "pending"
            job.polls == 1 -> "running"
            else -> "done"
        }
        val shown = when (status) {
            "pending" -> emptyList()
            "running" -> job.variants.take(1)
            else -> job.variants
        }
        return JSONObject().put("job_id", job.id).put("request_id", job.requestId).put("status", status).put("variants", json(shown))
    }

    /** The model's stand-in: the request's text, edited plainly as its action asks. */
    private fun variants(account: Account, request: JSONObject): List<String> {
        val ocr = request.optString("ocr_job_id").takeIf { it.isNotEmpty() }?.let { id ->
            ocrJobs[id]?.takeIf { it.account == account }?.text ?: throw Refusal(410, "ocr_job_missing")
        }
        val draft = request.optString("draft").trim()
        val context = listOfNotNull(ocr, request.optString("context").trim().ifEmpty { null }).joinToString(" ")
        val text = draft.ifEmpty { context }
        if (text.isBlank()) throw Refusal(422, "invalid_request")
        val instruction = request.optString("instruction").trim()
        val base = when (request.optString("operation")) {
            "translate" -> "[${request.optString("target_language")}] ${tidy(text)}"
            "shorten" -> tidy(text.split(Regex("\\s+")).let { words -> words.take(maxOf(1, words.size / 2)) }.joinToString(" "))
            "soften" -> "Пожалуйста, ${tidy(text).replaceFirstChar(Char::lowercaseChar)}"
            "business" -> "Добрый день! ${tidy(text)}"
            else -> when {
                instruction.isNotEmpty() -> "$instruction: ${tidy(text)}"
                request.optString("action") == "reply" && draft.isEmpty() -> "Спасибо, получил ваше сообщение: «${context.take(200)}»."
                else -> tidy(text)
            }
        }
        val count = request.optInt("variant_count", 3).coerceIn(1, 3)
        return (1..count).map { n -> (if (n == 1) base else "$base ($n)").take(3000) }
    }

    // The OCR stand-in's text: the image's size and main colour, not its text.
    private fun ocrText(image: ByteArray): String {
        val picture = runCatching { ImageIO.read(ByteArrayInputStream(image)) }.getOrNull()
            ?: return "Снимок получен: ${image.size} байт. Распознавание текста здесь не работает."
        val counts = HashMap<Int, Int>()
        for (y in 0 until picture.height) for (x in 0 until picture.width) counts.merge(picture.getRGB(x, y) and 0xFFFFFF, 1, Int::plus)
        val colour = "#%06X".format(counts.maxBy { it.value }.key)
        return "Снимок ${picture.width}×${picture.height}, основной цвет $colour. Распознавание текста здесь не работает."
    }

    // One space between words, a capital first letter and an end mark.
    private fun tidy(text: String): String {
        val words = text.trim().split(Regex("\\s+")).joinToString(" ").replaceFirstChar(Char::uppercaseChar)
        return if (words.last() in ".!?…") words else "$words."
    }

    // The quota renews each week from the account's start.
    private fun renew(account: Account) {
        while (System.currentTimeMillis() >= account.periodEndsAt) {
            account.periodEndsAt += WEEK
            account.remaining = account.limit
        }
    }

    private fun profile(account: Account) = JSONObject()
        .put("id", account.id)
        .put("actions_remaining", account.remaining)
        .put("actions_limit", account.limit)
        .put("period_ends_at", Instant.ofEpochMilli(account.periodEndsAt).toString())
        .put("recovery_linked", account.vkUser != null)
        .put("upgrade_multiplier", if (account.vkUser == null) UPGRADE else 1)

    private fun tokens(account: Account): JSONObject {
        val access = token()
        val refresh = token()
        accessTokens[access] = account
        refreshTokens[refresh] = account
        return JSONObject().put("access_token", access).put("refresh_token", refresh)
    }

    private fun json(values: List<String>) = JSONArray(values.map { JSONObject().put("text", it) })

    private fun token(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also(SecureRandom()::nextBytes))

    private companion object {
        const val WEEK = 7L * 24 * 60 * 60 * 1000
        const val UPGRADE = 3
    }
}
