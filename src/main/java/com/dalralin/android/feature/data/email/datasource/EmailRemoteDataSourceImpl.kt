/*
 * Sends the address to EmailApi with the cookies from UserAuth and a keep-alive header, and turns
 * a non-success response into EmailAlreadyExists.
 */
package com.dalralin.android.feature.data.email.datasource

import com.dalralin.android.UserAuth
import com.dalralin.android.feature.data.email.api.EmailApi
import com.dalralin.android.feature.data.email.entity.EmailError
import javax.inject.Inject

class EmailRemoteDataSourceImpl @Inject constructor(
    private val emailApi: EmailApi
) : EmailRemoteDataSource {
    override suspend fun verifyEmail(email: String) {
        val headers = mapOf(
            "Connection" to "keep-alive",
            "Cookie" to UserAuth.get().cookiesForRequest
        )
        // Every unsuccessful reply maps to this one error; network failures propagate unchanged.
        if (!emailApi.verifyEmail(headers = headers, email = email).success) throw EmailError.EmailAlreadyExists()
    }
}
