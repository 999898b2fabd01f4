/*
 * Makes blocking HTTP calls with one shared OkHttpClient. get fetches a URL, one post sends a JSON
 * string, and the other post sends a form with the given headers. Every call runs synchronously on
 * the calling thread, so on Android it must not run on the main thread. Each call returns the
 * response body as text whatever the HTTP status, but the three differ in how they report
 * failures.
 */
package com.zalratec.vmnovel.utils

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.lang.reflect.InvocationTargetException

object OkHttpUtil {
    /**
     * MediaType.parse returns null for an unparseable string, which is why this is typed nullable.
     */
    val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
    /**
     * One client for all calls, so connections and threads are shared and reused.
     */
    val client = OkHttpClient()

    /**
     * Being an operator, this can be called as OkHttpUtil[url]. string() reads the whole body and
     * closes it.
     */
    operator fun get(address: String): String? {
        val request = Request.Builder().url(address).build()

        try {
            val response = client.newCall(request).execute()
            return response.body()?.string()
        } catch (e: IOException) {
            MLog.e("=========>>> " + e.message)
            // On an IOException there is no body.
            return null
        }
    }

    @Throws(IOException::class)
    fun post(url: String, json: String): String? {
        val body = RequestBody.create(JSON, json)
        val request = Request.Builder().url(url).post(body).build()
        try {
            // use closes the response. Any Exception, not only IOException, is logged and returns
            // "", whereas get returns null on failure.
            client.newCall(request).execute().use { response -> return response.body()?.string() }
        } catch (e: Exception) {
            MLog.e("=========>>> " + e.message)
            return ""
        }

    }

    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun post(url: String, body: HashMap<String, String>, headers: Headers): String? {
        val formBuilder = FormBody.Builder()
        // Each key comes from keys, so body[key] is present. HashMap order makes the order of the
        // form fields unspecified.
        for (key in body.keys) {
            formBuilder.add(key, body[key])
        }
        var request = Request.Builder().url(url).headers(headers).post(formBuilder.build()).build()
        // Unlike the other two methods, nothing here is caught, so network errors reach the
        // caller.
        var response = client.newCall(request).execute()

        return response.use {
            it.body()?.string()
        }

    }
}
