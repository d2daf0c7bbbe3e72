/*
 * Stores the outcome of one photo-staging Graph request at index b: the returned uri goes into
 * a[b], and any failure goes into the same index of c's errors instead. The latch d counts down in
 * every case, so a waiter wakes once each request is done.
 */
package com.facebook.internal

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import staging.ExceptionHolder
import java.util.concurrent.CountDownLatch

class h0_2(
    @JvmField val a: Array<String?>,
    @JvmField val b: Int,
    @JvmField val c: ExceptionHolder,
    @JvmField val d: CountDownLatch
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            val error = response.error
            if (error != null) {
                throw FacebookGraphResponseException(response, error.a() ?: "Error staging photo.")
            }
            val data = response.jsonObject ?: throw FacebookException("Error staging photo.")
            val stagedImageUri = data.optString("uri") ?: throw FacebookException("Error staging photo.")
            a[b] = stagedImageUri
        } catch (e: Exception) {
            (c.errors as Array<Exception?>)[b] = e
        }
        d.countDown()
    }
}
