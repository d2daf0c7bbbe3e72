/*
 * Contract for asking the server to verify an email address.
 */
package com.dalralin.android.feature.data.email.datasource

interface EmailRemoteDataSource {
    suspend fun verifyEmail(email: String)
}
