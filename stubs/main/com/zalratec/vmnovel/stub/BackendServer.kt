// Stand-in for the app's backend (api/*), the Luomi ad server (lm/*) and its download host (files/*): in-memory state seeded from stubs/backend-seed.json.
package com.zalratec.vmnovel.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * HTTP server on 127.0.0.1:[PORT]. Every api/<name> call is a form POST answered with
 * {"code","message","result"}; the token parameter picks the signed-in user (none or unknown = the guest).
 * Counters (see [count]): "api:<name>" per request, "ad_show|ad_click|ad_get" and "ad_<kind>:<tag_id>" for
 * adApiBack, "api_ad:<tag_id>" for getApiAd, "lm_ad" and "lm_<show|click|sdown|edown|finish>" for Luomi,
 * "file:<name>" per download.
 */
object BackendServer {
    const val PORT = 18760
    const val BASE = "http://localhost:$PORT/"
    const val OK = 10000
    const val BAD_REQUEST = 40000
    private const val JVM_KEY = "com.zalratec.vmnovel.stub.BackendServer"
    private val PRIVATE_KEYS = listOf("password", "invite_code", "invite_num", "invited_code", "shelf", "cost")
    private val AD_KINDS = listOf("show", "click", "get")
    private val LM_KINDS = setOf("show", "click", "sdown", "edown", "finish")
    private val API_NAMES = setOf("sysInit", "adInfo", "apiSdkConfig", "getUserInfo", "login", "inviteCode", "bindInviteCode",
            "getClassify", "getBlockBooks", "getRankList", "getNovelDetail", "joinShuJia", "syncShuJia", "costChapters",
            "postCode", "saveReadtimelen", "onLineTime", "adApiBack", "getApiAd")

    private val gson = Gson()
    private var server: HttpServer? = null
    private var seed = JsonObject()
    private var adInfo = JsonObject()
    private val books = LinkedHashMap<Int, JsonObject>()
    private val users = LinkedHashMap<Int, JsonObject>()
    private val tokens = HashMap<String, Int>()
    private val daily = HashMap<String, Int>()
    private val counters = ConcurrentHashMap<String, Int>()
    private var guestId = 0
    private var lmIndex = 0
    private var adSerial = 0

    private class ApiError(val code: Int, msg: String) : Exception(msg)
    private class NotFound : Exception()

    /** Starts once per JVM; throws if another process holds the port. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (server != null) return
        // A copy of this class from another class loader (another Robolectric sandbox) may run here: replace it.
        (System.getProperties()[JVM_KEY] as? HttpServer)?.stop(0)
        reset()
        val s = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        } catch (e: BindException) {
            throw IllegalStateException("port $PORT is taken by another process", e)
        }
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        s.start()
        server = s
        System.getProperties()[JVM_KEY] = s
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.let { it.stop(0); System.getProperties().remove(JVM_KEY, it) }
        server = null
    }

    /** Drops all state (sign-ins, shelves, counters) and reloads the seed file. */
    @JvmStatic
    @Synchronized
    fun reset() {
        val file = File(System.getProperty("backend.seed") ?: "stubs/backend-seed.json")
        if (!file.isFile) throw IllegalStateException("backend seed not found: ${file.absolutePath}")
        seed = JsonParser.parseString(file.readText()).asJsonObject
        books.clear(); users.clear(); tokens.clear(); daily.clear(); counters.clear()
        lmIndex = 0; adSerial = 0
        for (e in seed.getAsJsonArray("books")) {
            val b = e.asJsonObject
            val chapters = b.getAsJsonArray("chapters")
            b.addProperty("chapter_count", chapters.size())
            b.addProperty("words_count", chapters.sumOf { it.asJsonObject["words_count"].asInt })
            if (!b.has("cover")) b.addProperty("cover", BASE + "files/cover${b["book_id"].asInt}.png")
            books[b["book_id"].asInt] = b
        }
        for (e in seed.getAsJsonArray("users")) users[e.asJsonObject["user_id"].asInt] = e.asJsonObject
        guestId = seed["guest_id"].asInt
        adInfo = JsonObject()
        for ((pos, list) in seed.getAsJsonObject("ad_positions").entrySet()) {
            val md5 = MessageDigest.getInstance("MD5").digest(list.toString().toByteArray()).joinToString("") { "%02x".format(it) }
            adInfo.add(pos, obj("md5" to md5, "sdk_list" to list))
        }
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
                    if (name !in API_NAMES) throw NotFound()
                    bump("api:$name")
                    val resp = try {
                        val params = form(ex.requestURI.rawQuery) + form(body)
                        if (ex.requestMethod != "POST") throw ApiError(BAD_REQUEST, "请求方式错误")
                        ok(synchronized(this) { api(name, params) })
                    } catch (e: ApiError) {
                        obj("code" to e.code, "message" to e.message)
                    } catch (e: IllegalArgumentException) {
                        obj("code" to BAD_REQUEST, "message" to "请求格式错误")
                    }
                    sendJson(ex, 200, resp)
                }
                path == "/lm/ad" -> sendJson(ex, 200, synchronized(this) { luomi(body, ex.requestURI.rawQuery) })
                path == "/lm/report" -> {
                    val kind = form(ex.requestURI.rawQuery)["kind"]
                    if (kind in LM_KINDS) bump("lm_$kind")
                    sendJson(ex, if (kind in LM_KINDS) 200 else 400, obj("succ" to if (kind in LM_KINDS) 1 else 0))
                }
                path.startsWith("/files/") -> {
                    val name = path.removePrefix("/files/")
                    val bytes = file(name) ?: throw NotFound()
                    bump("file:$name")
                    send(ex, 200, if (name.endsWith(".png")) "image/png" else "application/octet-stream", bytes)
                }
                else -> throw NotFound()
            }
        } catch (e: NotFound) {
            send(ex, 404, "text/plain", "Not Found".toByteArray())
        } catch (e: Exception) {
            runCatching { send(ex, 500, "text/plain", e.toString().toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun api(name: String, p: Map<String, String>): JsonElement? {
        val token = p["token"].orEmpty()
        val u = tokens[token]?.let { users[it] } ?: users.getValue(guestId)
        return when (name) {
            "sysInit" -> seed["sys_init"].deepCopy().asJsonObject.apply {
                add("login_info", loginInfo(u, token))
                add("user_info", userInfo(u))
                add("week_read_time", obj("today_read_time" to today("read", u)))
            }
            "adInfo" -> adInfo.deepCopy()
            "apiSdkConfig" -> seed["sdk_config"].deepCopy()
            "getUserInfo" -> userInfo(u)
            "login" -> {
                val account = p.str("account")
                val user = users.values.firstOrNull { it.s("account") == account && it.s("password") == p["password"] }
                        ?: throw ApiError(20001, "账号或密码错误")
                val newToken = "tk" + UUID.randomUUID().toString().replace("-", "")
                tokens[newToken] = user["user_id"].asInt
                obj("login_info" to loginInfo(user, newToken), "user_info" to userInfo(user))
            }
            "inviteCode" -> {
                val invite = seed.getAsJsonObject("invite")
                obj("code" to u.s("invite_code"), "url" to invite.s("url") + u.s("invite_code"),
                        "invite_num" to u["invite_num"].asInt, "get_vip_day" to invite["get_vip_day"].asInt,
                        "invited_code" to u.s("invited_code").ifEmpty { null },
                        "rule" to invite["rule"], "img_base64" to invite["img_base64"])
            }
            "bindInviteCode" -> {
                val code = p["code"].orEmpty().trim()
                if (code.isEmpty()) throw ApiError(20002, "请输入邀请码")
                val inviter = users.values.firstOrNull { it.s("invite_code").equals(code, true) }
                        ?: throw ApiError(20003, "邀请码不存在")
                if (inviter === u) throw ApiError(20004, "不能填写自己的邀请码")
                if (u.s("invited_code").isNotEmpty()) throw ApiError(20005, "已填写过邀请码")
                u.addProperty("invited_code", inviter.s("invite_code"))
                inviter.addProperty("invite_num", inviter["invite_num"].asInt + 1)
                null
            }
            "getClassify" -> {
                p.int("type")
                JsonArray().apply { blocks(p.gender("sex")).forEach { add(block(it)) } }
            }
            "getBlockBooks" -> {
                val id = p.int("block_id")
                (blocks(1) + blocks(2)).firstOrNull { it["block_id"].asInt == id }?.let { block(it) }
                        ?: throw ApiError(20006, "栏目不存在")
            }
            "getRankList" -> {
                val gender = p.gender("gender")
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
                val ids = try {
                    JsonParser.parseString(p.str("ids")).asJsonArray.map { it.asInt }
                } catch (e: RuntimeException) {
                    throw ApiError(BAD_REQUEST, "参数错误: ids")
                }
                u.add("shelf", JsonArray().apply { ids.distinct().filter { books.containsKey(it) }.forEach { add(it) } })
                shelf(u)
            }
            "costChapters" -> u["cost"].deepCopy()
            "postCode" -> {
                val target = seed.getAsJsonObject("pass_codes")[p.str("code")]?.asJsonObject
                        ?: throw ApiError(20007, "口令无效")
                brief(book(target["book_id"].asInt)).apply { addProperty("chapter_id", target["chapter_id"].asInt) }
            }
            "saveReadtimelen" -> {
                val b = book(p.int("book_id"))
                val chapterId = p.int("chapter_id")
                if (b.getAsJsonArray("chapters").none { it.asJsonObject["_id"].asInt == chapterId }) throw ApiError(20008, "章节不存在")
                val secs = p.int("read_time").takeIf { it >= 0 } ?: throw ApiError(BAD_REQUEST, "参数错误: read_time")
                u.addProperty("read_time", u["read_time"].asLong + secs)
                obj("today_read_time" to addToday("read", u, secs))
            }
            "onLineTime" -> {
                val secs = (p["online_time"] ?: p["time"])?.trim()?.toIntOrNull()?.takeIf { it >= 0 }
                        ?: throw ApiError(BAD_REQUEST, "参数错误: online_time")
                obj("today_online_time" to addToday("online", u, secs))
            }
            "adApiBack" -> {
                val kind = AD_KINDS.getOrNull(p.int("is_click")) ?: throw ApiError(BAD_REQUEST, "参数错误: is_click")
                val tag = p.str("tag_id")
                val n = maxOf(p.int("count"), 1)
                bump("ad_$kind", n)
                bump("ad_$kind:$tag", n)
                obj("tag_id" to tag, "total" to count("ad_$kind:$tag"))
            }
            "getApiAd" -> {
                val pos = p.int("ad_type").toString()
                val sdkId = p.int("sdk_id")
                val tag = p.str("tag_id")
                val conf = seed.getAsJsonObject("ad_positions").getAsJsonArray(pos)
                        ?.map { it.asJsonObject }?.firstOrNull { it.s("tag_id") == tag && it["sdk_id"].asInt == sdkId }
                        ?: throw ApiError(20009, "暂无广告")
                bump("api_ad:$tag")
                conf.deepCopy().apply {
                    seed.getAsJsonObject("api_ad").entrySet().forEach { (k, v) -> add(k, v.deepCopy()) }
                    addProperty("img_url", BASE + "files/ad.png")
                    addProperty("x_args", "ad-${++adSerial}")
                }
            }
            else -> throw NotFound()
        }
    }

    private fun luomi(body: String, rawQuery: String?): JsonObject {
        bump("lm_ad")
        val adsz = runCatching {
            JsonParser.parseString(body).asJsonObject.getAsJsonObject("adsimp").s("adsz")
        }.getOrNull() ?: form(rawQuery)["adsz"].orEmpty()
        if (adsz.isEmpty()) return obj("apiversion" to "1", "succ" to 0, "code" to BAD_REQUEST)
        val list = seed.getAsJsonArray("luomi")
        val ad = list[lmIndex++ % list.size()].asJsonObject.deepCopy()
        val report = BASE + "lm/report?adsz=" + URLEncoder.encode(adsz, "UTF-8") + "&kind="
        ad.addProperty("imgurl", BASE + "files/ad.png")
        ad.addProperty("mediaid", adsz)
        ad.addProperty("key", adsz)
        ad.add("count_url", JsonArray().apply { add(report + "show") })
        ad.add("click_url", JsonArray().apply { add(report + "click") })
        ad.addProperty("sdown_url", report + "sdown")
        ad.addProperty("edown_url", report + "edown")
        ad.addProperty("finish_url", report + "finish")
        return obj("apiversion" to "1", "succ" to 1, "code" to 0, "ads" to ad)
    }

    private fun loginInfo(u: JsonObject, token: String): JsonObject {
        val guest = u["user_id"].asInt == guestId
        return obj("user_id" to u["user_id"].asInt, "token" to if (guest || !tokens.containsKey(token)) "" else token,
                "is_first" to 0, "account" to u.s("account"), "login_type" to if (guest) 1 else 2)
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

    private fun todayKey(kind: String, u: JsonObject) = "$kind|${u["user_id"]}|${SimpleDateFormat("yyyy-MM-dd").format(Date())}"

    private fun today(kind: String, u: JsonObject) = daily[todayKey(kind, u)] ?: 0

    private fun addToday(kind: String, u: JsonObject, secs: Int) = (today(kind, u) + secs).also { daily[todayKey(kind, u)] = it }

    private fun ok(result: JsonElement?) = obj("code" to OK, "message" to "ok", "result" to result)

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in pairs) add(k, if (v is JsonElement) v else if (v == null) JsonNull.INSTANCE else gson.toJsonTree(v))
    }

    private fun JsonObject.s(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun Map<String, String>.str(k: String) = this[k]?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(BAD_REQUEST, "参数错误: $k")

    private fun Map<String, String>.int(k: String) = this[k]?.trim()?.toIntOrNull() ?: throw ApiError(BAD_REQUEST, "参数错误: $k")

    private fun Map<String, String>.gender(k: String) = int(k).takeIf { it == 1 || it == 2 } ?: throw ApiError(BAD_REQUEST, "参数错误: $k")

    /** Parses "a=1&b=2"; a pair without "=" or a bad escape throws IllegalArgumentException. */
    private fun form(s: String?): Map<String, String> = if (s.isNullOrEmpty()) emptyMap() else s.split("&").filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) throw IllegalArgumentException(it)
        URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

    private fun file(name: String): ByteArray? = when {
        name.endsWith(".png") && !name.contains('/') -> png(name)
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

    /** An RGB PNG with a checker pattern coloured from the file name. */
    private fun png(name: String): ByteArray {
        val w = 120
        val h = if (name == "ad.png") 60 else 160
        val c = name.hashCode()
        val raw = ByteArrayOutputStream()
        for (y in 0 until h) {
            raw.write(0)
            for (x in 0 until w) {
                val on = (x / 20 + y / 20) % 2 == 0
                raw.write(if (on) c shr 16 and 255 else 255)
                raw.write(if (on) c shr 8 and 255 else 255)
                raw.write(if (on) c and 255 else 255)
            }
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val td = type.toByteArray() + data
            out.write(ByteBuffer.allocate(4).putInt(data.size).array())
            out.write(td)
            out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(td) }.value.toInt()).array())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(byteArrayOf(8, 2, 0, 0, 0)).array())
        val idat = ByteArrayOutputStream()
        DeflaterOutputStream(idat).use { it.write(raw.toByteArray()) }
        chunk("IDAT", idat.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun sendJson(ex: HttpExchange, status: Int, json: JsonObject) =
            send(ex, status, "application/json; charset=utf-8", json.toString().toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("Content-Length", bytes.size.toString())
            ex.sendResponseHeaders(status, -1)
        } else {
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }
}
