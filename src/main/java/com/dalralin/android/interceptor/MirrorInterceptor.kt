/*
 * OkHttp interceptor that retries a request on other hosts when it fails with a host-level error.
 * intercept first sends the request unchanged and rethrows any other exception. On a host error,
 * proceedWithMirrors gets a host list from the MirrorProvider and tries each host in order,
 * counting every attempt in MirrorAnalytics. The first mirror to return a response wins; if none
 * does, the original exception is thrown.
 */
package com.dalralin.android.interceptor

import com.dalralin.android.analytic.MirrorAnalytics
import com.dalralin.android.provider.MirrorProvider
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MirrorInterceptor(
    private val mirrorProvider: Lazy<MirrorProvider>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val lastResult = chain.proceed(chain.request())
            return lastResult
        } catch (e: Throwable) {
            if (!isHostError(e) || chain.call().isCanceled()) {
                throw e
            }
            return proceedWithMirrors(chain, e)
        }
    }

    private fun proceedWithMirrors(chain: Interceptor.Chain, error: Throwable): Response {
        val request = chain.request()
        // intercept is synchronous, so the suspending provider call blocks the OkHttp thread until
        // the list arrives.
        val mirrorsApi = runBlocking {
            mirrorProvider.get().providerMirrors(request.url.toString())
        }
        for (host in mirrorsApi) {
            // Only the host changes, so path and query stay the same, and a thrown mirror error
            // moves the loop on to the next host. Any response, even a 500, is returned as is.
            val response = runCatching {
                chain.proceed(
                    request = request.newBuilder()
                        .url(request.url.newBuilder().host(host).build())
                        .build())
            }
            if (response.isSuccess) {
                MirrorAnalytics.trackMirrorSuccess()
            }

            if (response.exceptionOrNull() != null) {
                MirrorAnalytics.trackMirrorError()
            }

            response.getOrNull()?.let {
                return it
            }

        }

        // else end with error
        throw error
    }

    private fun isHostError(e: Throwable): Boolean =
        e is UnknownHostException
                || e is ConnectException
                || e is SocketTimeoutException
                || e is IOException
}
