/*
 * Sends NetworkRequests through one OkHttp client built at construction. A request is refused when
 * the checker sees no connection; otherwise it is copied for the interceptors to change, converted
 * and sent. The response is read fully into memory and passed to the interceptors, and only then
 * rejected when its code is 400 or more. Any TLS failure, including a refused host name or pin,
 * surfaces as SslConnectionException.
 */
package com.rensatec.network.impl

import android.content.Context
import com.rensatec.ethermobilesdk.sslpinning.SslPinningApiConfig
import com.rensatec.ethermobilesdk.sslpinning.SslPinningTrustManager
import com.rensatec.network.ConnectionChecker
import com.rensatec.network.NetworkWorker
import com.rensatec.network.constant.Method
import com.rensatec.network.exceptions.ConnectionException
import com.rensatec.network.exceptions.NotConnectionAvailable
import com.rensatec.network.exceptions.SslConnectionException
import com.rensatec.network.interceptor.NetworkInterceptor
import com.rensatec.network.model.ConnectionStatusEvent
import com.rensatec.network.model.ConnectionThreshold
import com.rensatec.network.model.NetworkRequest
import com.rensatec.network.model.multipart.PartBody
import com.rensatec.network.model.pinning.PinningCatalog
import com.rensatec.network.model.request.MutableNetworkRequest
import com.rensatec.network.model.request.NetworkRequestBody
import com.rensatec.network.model.response.MutableNetworkResponse
import com.rensatec.network.model.response.NetworkResponse
import com.rensatec.network.model.response.body.BytesBody
import com.rensatec.network.state.NetworkStateEmitter
import kotlinx.coroutines.flow.Flow
import okhttp3.FormBody
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.net.CookieManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException

/**
 * [NetworkWorker] on OkHttp. Each request passes through the interceptors (in the order added)
 * before it is sent, and each response before it is returned. Cookies are kept in [cookieManager];
 * the connection status comes from [connectionChecker].
 * @param client the client whose settings the worker starts from.
 * @param pinningCatalog the catalog of pins for the secure connections (see [clientBuilder]).
 */
class OkHttpNetworkWorker(
    context: Context,
    client: OkHttpClient = OkHttpClient(),
    private val pinningCatalog: PinningCatalog? = null,
    private val cookieManager: CookieManager = CookieManager(),
    private val connectionChecker: ConnectionChecker = AndroidConnectionChecker(context),
) : NetworkWorker {

    /**
     * Copy-on-write, because handshakes read the list while addInterceptor may be adding to it.
     */
    private val interceptors = CopyOnWriteArrayList<NetworkInterceptor>()
    /**
     * Starts from the given client and keeps its settings. The verifier reads interceptors at each
     * handshake, so interceptors added later still vote; with an empty list, the given client's
     * host check alone decides.
     */
    private val okHttpClient: OkHttpClient = clientBuilder(client, context).build()
    private val stateEmitter by lazy { NetworkStateEmitter(connectionChecker, ConnectionThreshold()) }

    /**
     * The one place where the worker sets up its OkHttp client: cookies, and the interceptors' check
     * of each new secure connection after the client's own host name check. With a [pinningCatalog],
     * a server is trusted only as far as the catalog allows its host and chain.
     */
    private fun clientBuilder(client: OkHttpClient, context: Context): OkHttpClient.Builder = client.newBuilder()
        .cookieJar(JavaNetCookieJar(cookieManager))
        .hostnameVerifier { host, session ->
            client.hostnameVerifier.verify(host, session) &&
                interceptors.all { it.verifyConnection(host, session) }
        }
        .apply {
            pinningCatalog?.let {
                // The trust manager loads its catalog only at the first handshake, so a bad
                // catalog shows up as failed requests, not here.
                val trustManager = SslPinningTrustManager(context, SslPinningApiConfig(it.catalogRes, it.fallbackFile))
                // Null key managers and randomness make the context fall back to the providers'
                // defaults.
                val tls = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
                sslSocketFactory(tls.socketFactory, trustManager)
            }
        }

    override fun addInterceptor(interceptor: NetworkInterceptor) {
        interceptors += interceptor
    }

    override fun execute(request: NetworkRequest): NetworkResponse {
        // Checked before any interceptor runs, so an offline request never reaches them.
        if (!connectionChecker.isNetworkAvailable()) throw NotConnectionAvailable()
        // Interceptors edit one copy in turn, each seeing earlier changes; the caller's
        // NetworkRequest, whose fields are all read-only, stays as it was.
        val sent = MutableNetworkRequest(request)
            .also { mutable -> interceptors.forEach { it.onRequest(mutable) } }
            .toNetworkRequest()
        // A timeout of 5000 yields a derived client with a 5000 ms call timeout; newBuilder shares
        // the pool and dispatcher. A null timeout keeps the shared client.
        val call = sent.timeout
            ?.let { okHttpClient.newBuilder().callTimeout(it.toLong(), TimeUnit.MILLISECONDS).build() }
            ?: okHttpClient
        // use closes the response once the body is read into memory.
        val response = try {
            call.newCall(sent.toOkHttp()).execute().use { it.toNetworkResponse() }
        } catch (e: SSLException) {
            // Only SSLExceptions are wrapped, with the url actually sent; other IOExceptions
            // propagate unchanged.
            throw SslConnectionException(sent.url, e)
        }
        val received = MutableNetworkResponse(sent, response)
            .also { mutable -> interceptors.forEach { it.onResponse(mutable) } }
            .toNetworkResponse()
        // Runs on the intercepted response, so an interceptor that rewrites the code decides the
        // outcome: 404 throws, 304 returns.
        if (received.code >= 400) throw ConnectionException("HTTP ${received.code}", received)
        return received
    }

    override fun cleanAllCookies(): Boolean {
        cookieManager.cookieStore.removeAll()
        return cookieManager.cookieStore.cookies.isEmpty()
    }

    override fun connectionStatus(delay: Long): Flow<ConnectionStatusEvent> = stateEmitter.events(delay)

    private fun NetworkRequest.toOkHttp(): Request {
        val headers = headers
        // Matched case-insensitively, so a content-type header counts too; the first match wins.
        val contentType = headers.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value
        // A raw body's own content type wins over the header. With neither, or with one that
        // doesn't parse, the body goes without a media type.
        val body: RequestBody? = when (val body = body) {
            is NetworkRequestBody.RequestBody ->
                body.body?.toRequestBody((body.contentType ?: contentType)?.toMediaTypeOrNull())
            is NetworkRequestBody.FormBody ->
                FormBody.Builder().apply { body.fields.forEach { (name, value) -> add(name, value) } }.build()
            is NetworkRequestBody.MultipartBody -> MultipartBody.Builder()
                .setType(body.type.mediaType.toMediaTypeOrNull()!!)
                .apply {
                    body.parts.forEach { part ->
                        val mediaType = part.mediaType?.toMediaTypeOrNull()
                        when (val content = part.body) {
                            is PartBody.FileBody ->
                                addFormDataPart(part.name, part.filename, content.file.asRequestBody(mediaType))
                            is PartBody.ValueBody ->
                                addFormDataPart(part.name, part.filename, content.value.toRequestBody(mediaType))
                        }
                    }
                }
                .build()
            null -> null
        }
        return Request.Builder()
            .url(url)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .method(
                method.name,
                when (method) {
                    // OkHttp throws on a GET or HEAD with a body and on a POST, PUT or PATCH
                    // without one, so bodies are dropped or an empty one is supplied. DELETE may
                    // go either way.
                    Method.GET, Method.HEAD -> null
                    Method.POST, Method.PUT, Method.PATCH -> body ?: ByteArray(0).toRequestBody()
                    Method.DELETE -> body
                },
            )
            .build()
    }

    private fun Response.toNetworkResponse(): NetworkResponse {
        // OkHttp's names() holds each header name once, ignoring case, and values() returns all of
        // that name's values.
        val names = headers.names()
        val multiHeaders = names.associateWith { headers.values(it) }
        // headers joins repeated values with ", " (two Set-Cookie lines become one string), while
        // multiHeaders keeps them apart. The body's charset defaults to UTF-8.
        return NetworkResponse(
            code = code,
            url = request.url.toString(),
            headers = multiHeaders.mapValues { it.value.joinToString(", ") },
            body = body!!.let { BytesBody(it.bytes(), it.contentType()?.charset() ?: Charsets.UTF_8) },
            multiHeaders = multiHeaders,
        )
    }
}
