/*
 * Sets up HTTP access through Koin: the module resolves a disk cache and a NetworkConfig, builds
 * one OkHttpClient from them, and builds one Retrofit instance on top of that client using the
 * config's base URL and Gson conversion. The logging interceptor can be added to the config's
 * interceptor list. It times each call and logs the headers and request body, then reads the whole
 * response body and returns a rebuilt copy.
 */
package com.brivilin.ultra.network

import android.util.Log

import com.google.gson.Gson
import com.brivilin.ultra.Ultra
import com.brivilin.ultra.appContext

import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

import okio.Buffer

import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Used with TimeUnit.SECONDS, so each timeout is 700 seconds, about 11.7 minutes.
 */
private const val TIMEOUT = 700L

val networkModule = module {
    // Being a factory, each resolution creates a new Cache object over the same directory.
    factory { provideDefaultCache() }
    single { provideHttpClient(get(), get()) }
    single { providerRetrofit(get(), get()) }
}


fun providerRetrofit(
    networkConfig: NetworkConfig,
    okHttpClient: OkHttpClient
): Retrofit = Retrofit.Builder()
    .baseUrl(networkConfig.baseUrl)
    .callFactory(okHttpClient)
    .addConverterFactory(GsonConverterFactory.create(Gson()))
    .build()

fun provideHttpClient(cache: Cache?, networkConfig: NetworkConfig): OkHttpClient {
    // A pool with zero idle connections and a one-nanosecond keep-alive drops each connection as
    // soon as it goes idle, so connections are not reused between calls.
    val builder = OkHttpClient.Builder()
        .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS)) //连接池管理，配置单个连接的存活时间 longTime
        .retryOnConnectionFailure(true) //失败重连
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS) //间隔时间
        .writeTimeout(TIMEOUT, TimeUnit.SECONDS) //同上
        .readTimeout(TIMEOUT, TimeUnit.SECONDS) //同上
        .cache(cache)
    // These are added as application interceptors and run in the order the config lists them.
    builder.interceptors().addAll(networkConfig.interceptors)
//添加外部配置的拦截器
    return builder.build()
}

/**
 * Requests whose URL contains "oss" or "upload" log no body. Otherwise the body is copied into a
 * Buffer and decoded with its content-type charset, falling back to UTF-8.
 */
private fun getParamsString(request: Request): String = when {
    request.url.toString().contains("oss") -> ""
    request.url.toString().contains("upload") -> ""
    else -> if (null == request.body) "" else with(Buffer().apply { request.body!!.writeTo(this) }) {
        val charset = Charset.forName("UTF-8")
        readString(request.body!!.contentType()?.charset(charset) ?: charset)
    }
}

fun provideDefaultCache() =
    File(appContext.cacheDir.absolutePath, "/okhttp/")
        .let { cacheDirectory ->
            if (!cacheDirectory.mkdirs() && !cacheDirectory.isDirectory) {
                // When the directory can neither be created nor already exists, the result is
                // null, and the client is then built with no cache.
                return@let null
            }
            // 10 × 1024 × 1024 = 10,485,760 bytes.
            val cacheSize: Long = 10 * 1024 * 1024
            Cache(cacheDirectory, cacheSize)
        }

fun provideLogControlInterceptor() =
    Interceptor { chain ->
        if (!Ultra.isDebug) return@Interceptor chain.proceed(chain.request())
        // Elapsed nanoseconds are divided by 1e6 for milliseconds, e.g. 12,345,678 ns is logged as
        // 12.3ms.
        val t1 = System.nanoTime()
        val request = chain.request()
        val response = chain.proceed(request)
        val t2 = System.nanoTime()
        try {
            Log.w(
                Ultra.TAG,
                String.format(
                    Locale.getDefault(),
                    "Received response for %s in %.1fms%n%s%s",
                    response.request.url,
                    (t2 - t1) / 1e6,
                    request.headers,
                    getParamsString(request)
                )
            )//添加网络请求耗时时间
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // string() reads the whole body into memory and uses it up, so a new ResponseBody is made
        // from that text with the same media type, letting later readers still read it.
        val content = response.body!!.string()
        Log.w(Ultra.TAG, "response body:$content")
        val mediaType = response.body!!.contentType()
        response.newBuilder()
            .body(ResponseBody.create(mediaType, content))
            .build()
    }
