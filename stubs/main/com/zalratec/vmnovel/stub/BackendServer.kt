// Stand-in for the app's backend (api/*), the Luomi ad server (lm/*) and its download host (files/*): in-memory state seeded from stubs/backend-seed.json.
package com.zalratec.vmnovel.stub

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Random
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * HTTP server on 127.0.0.1:[PORT]. Every api/<name> call is a form POST answered with
 * {"code","message","result"}; the token parameter picks the signed-in user (none or unknown = the guest).
 * collectBookAction keeps the book ids (or the url) it gets per log type and position and answers with all kept so far.
 * Counters (see [count]): "api:<name>" per request, "ad_<show|click|get>:<tag_id>" for adApiBack,
 * "api_ad:<tag_id>" for getApiAd, "ad_info:<logType>:<adPosition>:<adSource>" the ads that arrived (postAdInfoLog), "lm_ad" and "lm_<show|click|sdown|edown|finish>" for Luomi, "file:<name>" per download.
 */
object BackendServer {
    const val PORT = 18760
    const val BASE = "http://localhost:$PORT/"
    private val PRIVATE_KEYS = listOf("password", "invite_code", "invite_num", "invited_code", "shelf", "cost")

    private val gson = Gson()
    private var server: HttpServer? = null
    private var seed = JsonObject()
    private val books = LinkedHashMap<Int, JsonObject>()
    private val users = LinkedHashMap<Int, JsonObject>()
    private val tokens = HashMap<String, Int>()
    private val daily = HashMap<String, Int>()
    private val actions = HashMap<String, JsonArray>()
    private val counters = ConcurrentHashMap<String, Int>()
    private var lmIndex = 0

    private class ApiError(val code: Int, msg: String) : Exception(msg)
    private class NotFound : Exception()

    /** Starts once (until [stop]). */
    @JvmStatic
    @Synchronized
    fun start() {
        if (server != null) return
        reset()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        s.start()
        server = s
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Drops all state (sign-ins, shelves, counters) and reloads the seed file. */
    @JvmStatic
    @Synchronized
    fun reset() {
        seed = JsonParser.parseString(File(System.getProperty("backend.seed") ?: "stubs/backend-seed.json").readText()).asJsonObject
        books.clear(); users.clear(); tokens.clear(); daily.clear(); actions.clear(); counters.clear()
        lmIndex = 0
        for (e in seed.getAsJsonArray("books")) books[e.asJsonObject["book_id"].asInt] = e.asJsonObject
        for (e in seed.getAsJsonArray("users")) users[e.asJsonObject["user_id"].asInt] = e.asJsonObject
    }

    @JvmStatic
    fun count(kind: String): Int = counters[kind] ?: 0

    private fun bump(kind: String, n: Int = 1) {
        counters.merge(kind, n) { a, b -> a + b }
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            when {
                path.startsWith("/api/") -> {
                    val name = path.removePrefix("/api/")
                    bump("api:$name")
                    val resp = try {
                        obj("code" to 10000, "message" to "ok", "result" to synchronized(this) { api(name, form(body)) })
                    } catch (e: ApiError) {
                        obj("code" to e.code, "message" to e.message)
                    }
                    sendJson(ex, resp)
                }
                path == "/lm/ad" -> sendJson(ex, synchronized(this) { luomi(body) })
                path == "/lm/report" -> {
                    bump("lm_" + form(ex.requestURI.rawQuery)["kind"])
                    sendJson(ex, obj("succ" to 1))
                }
                path.startsWith("/files/") -> {
                    val name = path.removePrefix("/files/")
                    val bytes = file(name) ?: throw NotFound()
                    bump("file:$name")
                    send(ex, 200, bytes)
                }
                else -> throw NotFound()
            }
        } catch (e: NotFound) {
            send(ex, 404, "Not Found".toByteArray())
        } catch (e: Exception) {
            runCatching { send(ex, 500, e.toString().toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun api(name: String, p: Map<String, String>): JsonElement? {
        val u = users.getValue(tokens[p["token"].orEmpty()] ?: seed["guest_id"].asInt)
        return when (name) {
            "sysInit" -> seed["sys_init"].deepCopy().asJsonObject.apply { add("user_info", userInfo(u)) }
            // A seed without ad positions answers no result at all.
            "adInfo" -> seed.getAsJsonObject("ad_positions")?.let { positions -> JsonObject().apply {
                for ((pos, list) in positions.entrySet()) add(pos, obj("md5" to EncryptUtils.encryptMD5ToString(list.toString()), "sdk_list" to list))
            } }
            "apiSdkConfig" -> seed["sdk_config"].deepCopy()
            "getUserInfo" -> userInfo(u)
            "login" -> {
                val user = users.values.firstOrNull { it.s("account") == p["account"] && it.s("password") == p["password"] }
                        ?: throw ApiError(20001, "账号或密码错误")
                val newToken = "tk" + UUID.randomUUID().toString().replace("-", "")
                tokens[newToken] = user["user_id"].asInt
                obj("login_info" to obj("user_id" to user["user_id"], "token" to newToken, "account" to user["account"], "login_type" to 2),
                        "user_info" to userInfo(user))
            }
            "inviteCode" -> {
                val invite = seed.getAsJsonObject("invite")
                obj("code" to u.s("invite_code"), "url" to invite.s("url") + u.s("invite_code"),
                        "invite_num" to u["invite_num"], "get_vip_day" to invite["get_vip_day"],
                        "invited_code" to u.s("invited_code").ifEmpty { null },
                        "rule" to invite["rule"], "img_base64" to invite["img_base64"])
            }
            "bindInviteCode" -> {
                val code = p.getValue("code")
                if (code.isEmpty()) throw ApiError(20002, "请输入邀请码")
                val inviter = users.values.firstOrNull { it.s("invite_code").equals(code, true) }
                        ?: throw ApiError(20003, "邀请码不存在")
                if (inviter === u) throw ApiError(20004, "不能填写自己的邀请码")
                if (u.s("invited_code").isNotEmpty()) throw ApiError(20005, "已填写过邀请码")
                u.addProperty("invited_code", inviter.s("invite_code"))
                inviter.addProperty("invite_num", inviter["invite_num"].asInt + 1)
                null
            }
            "getClassify" -> JsonArray().apply { blocks(p.int("sex")).forEach { add(block(it)) } }
            "getBlockBooks" -> {
                val id = p.int("block_id")
                block((blocks(1) + blocks(2)).first { it["block_id"].asInt == id })
            }
            "getRankList" -> {
                val gender = p.int("gender")
                JsonArray().apply { books.values.filter { it["gender"].asInt == gender }.forEach { add(brief(it)) } }
            }
            "getNovelDetail" -> book(p.int("book_id")).deepCopy()
            "joinShuJia" -> {
                val id = book(p.int("book_id"))["book_id"].asInt
                val shelf = u.getAsJsonArray("shelf")
                if (shelf.none { it.asInt == id }) shelf.add(id)
                shelf(u)
            }
            "syncShuJia" -> {
                u.add("shelf", JsonParser.parseString(p["ids"]))
                shelf(u)
            }
            "costChapters" -> u["cost"].deepCopy()
            "postCode" -> {
                val target = seed.getAsJsonObject("pass_codes")[p["code"]]?.asJsonObject
                        ?: throw ApiError(20007, "口令无效")
                brief(book(target["book_id"].asInt)).apply { addProperty("chapter_id", target["chapter_id"].asInt) }
            }
            "saveReadtimelen" -> obj("today_read_time" to addToday("read", u, p.int("read_time")))
            "onLineTime" -> obj("today_online_time" to addToday("online", u, p.int("online_time")))
            "collectBookAction" -> actions.getOrPut("${p["log_type"]}|${p["position"]}") { JsonArray() }.apply {
                (p["book_id"] ?: p["url"])?.let { add(it) }
            }.deepCopy()
            "postAdInfoLog" -> {
                bump("ad_info:${p["logType"]}:${p["adPosition"]}:${p["adSource"]}", p.int("ad_success"))
                null
            }
            "adApiBack" -> {
                bump("ad_" + listOf("show", "click", "get")[p.int("is_click")] + ":" + p["tag_id"], maxOf(p.int("count"), 1))
                null
            }
            "getApiAd" -> {
                val tag = p.getValue("tag_id")
                val conf = seed.getAsJsonObject("ad_positions").getAsJsonArray(p["ad_type"])
                        ?.map { it.asJsonObject }?.firstOrNull { it.s("tag_id") == tag && it["sdk_id"].asInt == p.int("sdk_id") }
                        ?: throw ApiError(20009, "暂无广告")
                bump("api_ad:$tag")
                conf.deepCopy().apply {
                    seed.getAsJsonObject("api_ad").entrySet().forEach { (k, v) -> add(k, v.deepCopy()) }
                    addProperty("img_url", BASE + "files/ad.png")
                }
            }
            else -> throw NotFound()
        }
    }

    private fun luomi(body: String): JsonObject {
        bump("lm_ad")
        val adsz = JsonParser.parseString(body).asJsonObject.getAsJsonObject("adsimp").s("adsz")
        val list = seed.getAsJsonArray("luomi")
        val ad = list[lmIndex++ % list.size()].asJsonObject.deepCopy()
        val report = BASE + "lm/report?kind="
        ad.addProperty("imgurl", BASE + "files/ad.png")
        ad.addProperty("mediaid", adsz)
        ad.add("count_url", JsonArray().apply { add(report + "show") })
        ad.add("click_url", JsonArray().apply { add(report + "click") })
        ad.addProperty("sdown_url", report + "sdown")
        ad.addProperty("edown_url", report + "edown")
        ad.addProperty("finish_url", report + "finish")
        return obj("apiversion" to "1", "succ" to 1, "code" to 0, "ads" to ad)
    }

    private fun userInfo(u: JsonObject) = u.deepCopy().apply { PRIVATE_KEYS.forEach { remove(it) } }

    private fun book(id: Int) = books[id] ?: throw ApiError(20010, "书籍不存在")

    private fun brief(b: JsonObject) = b.deepCopy().apply { remove("chapters") }

    private fun shelf(u: JsonObject) = JsonArray().apply { u.getAsJsonArray("shelf").forEach { add(brief(book(it.asInt))) } }

    private fun blocks(gender: Int) = seed.getAsJsonObject("classify").getAsJsonArray("$gender").map { it.asJsonObject }

    private fun block(b: JsonObject) = b.deepCopy().apply {
        val list = JsonArray()
        remove("book_ids").asJsonArray.forEach { id -> books[id.asInt]?.let { list.add(brief(it)) } }
        add("book_list", list)
        addProperty("num", list.size())
    }

    /** Adds [secs] to the user's [kind] total of today and gives the new total. */
    private fun addToday(kind: String, u: JsonObject, secs: Int) =
            daily.merge("$kind|${u["user_id"]}|${SimpleDateFormat("yyyy-MM-dd").format(Date())}", secs, Int::plus)!!

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in pairs) add(k, gson.toJsonTree(v))
    }

    private fun JsonObject.s(key: String): String = get(key).asString

    private fun Map<String, String>.int(k: String) = getValue(k).toInt()

    /** Parses "a=1&b=2". */
    private fun form(s: String?): Map<String, String> = s.orEmpty().split("&").filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    /** Any .png is the invite QR image of the seed. */
    private fun file(name: String): ByteArray? = when {
        name.endsWith(".png") -> Base64.getDecoder().decode(seed.getAsJsonObject("invite").s("img_base64"))
        name == "tts.zip" -> zip("bd_etts_text.dat" to noise(24 * 1024, 1), "bd_etts_speech_female.dat" to noise(24 * 1024, 2))
        name == "app.apk" -> zip("AndroidManifest.xml" to noise(2 * 1024, 3), "classes.dex" to noise(16 * 1024, 4))
        else -> null
    }

    private fun noise(size: Int, salt: Long) = ByteArray(size).also { Random(salt).nextBytes(it) }

    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z -> entries.forEach { (n, b) -> z.putNextEntry(ZipEntry(n)); z.write(b); z.closeEntry() } }
        return out.toByteArray()
    }

    private fun sendJson(ex: HttpExchange, json: JsonObject) = send(ex, 200, json.toString().toByteArray())

    /** No Content-Type: OkHttp reads a body without one as UTF-8. */
    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray) {
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
