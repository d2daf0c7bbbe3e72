/*
 * Models an authentication outcome: success, or an error carrying an integer code.
 */
package com.dalralin.android

sealed class AuthResult {
    class Error(val code: Int) : AuthResult()
    object Success : AuthResult()
}
