/*
 * Start screen of AuthDebuggerActivity: signs in with Google, Facebook or FirebaseUI, turns the
 * provider's user into a Firebase user, reads its ID token, and logs in, registers or frees the
 * backend account bound to that token (FirebaseApi).
 */
package com.dalralin.android.firebase_auth.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalralin.android.ActionListener
import com.dalralin.android.MyActivity
import com.dalralin.android.NetManager
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.databinding.FragmentTestLoginBinding
import com.dalralin.android.firebase_auth.BackendLoginResult
import com.dalralin.android.firebase_auth.FacebookSignInResult
import com.dalralin.android.firebase_auth.FirebaseLoginRequest
import com.dalralin.android.firebase_auth.FirebaseRegisterRequest
import com.dalralin.android.firebase_auth.FirebaseUserByFacebookAccessTokenResult
import com.dalralin.android.firebase_auth.GoogleIdTokenCredentialResult
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import java.security.MessageDigest
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class TestLoginFragment : Fragment() {
    private var _binding: FragmentTestLoginBinding? = null
    /**
     * This throws outside the span between onCreateView and onDestroyView. Callbacks that can
     * arrive after the view is gone read _binding instead.
     */
    private val binding get() = _binding!!

    private val firebaseAuth: FirebaseAuth get() = FirebaseAuth.getInstance()
    /**
     * The Facebook button's callback and facebookSignIn register on this one manager.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * This holds the last successful Google credential, which the Firebase-by-Google button needs.
     * A failed sign-in sets it back to null, and logout clears it.
     */
    private var googleIdTokenCredential: GoogleIdTokenCredential? = null
    /**
     * This holds the last token that showFacebookSignInResult saw succeed. A failed sign-in keeps
     * the old token, and only logout clears it.
     */
    private var facebookAccessToken: AccessToken? = null

    /** Whether the FirebaseUI result goes on to the backend login. */
    private var loginAfterFirebaseUI = false
    /**
     * The launcher is registered at construction, as registerForActivityResult requires. Any
     * result other than RESULT_OK is treated as no user, even if FirebaseAuth still holds one.
     */
    private val firebaseUILauncher = registerForActivityResult(FirebaseAuthUIActivityResultContract()) { result ->
        val user = if (result.resultCode == Activity.RESULT_OK) firebaseAuth.currentUser else null
        showFirebaseUser(user)
        if (loginAfterFirebaseUI) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Without a user the flow stops at PROVIDER_USER_ERROR. Otherwise the user goes
                // through the full backend login.
                showBackendLoginResult(if (user == null) BackendLoginResult.PROVIDER_USER_ERROR else loginToBackend(user))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTestLoginBinding.inflate(inflater, container, false)
        // Firebase keeps its user between launches, so a signed-in user can show before any button
        // is pressed.
        showFirebaseUser(firebaseAuth.currentUser)
        setListeners()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views. Later async callbacks check _binding
        // and skip their UI updates.
        _binding = null
    }

    private fun setListeners() {
        // Google
        binding.btGoogleSignIn.setOnClickListener { runWithProgress { getGoogleIdTokenCredential(false) } }
        binding.btGetFirebaseUserByGoogleSignInAccount.setOnClickListener {
            // This uses the credential cached by the Google sign-in button, without asking again.
            val credential = googleIdTokenCredential ?: return@setOnClickListener toast("Sign in with Google first")
            runWithProgress { showFirebaseUser(getFirebaseUserByGoogleIdToken(credential.idToken)) }
        }
        binding.btOneTapLoginByGoogleSignIn.setOnClickListener {
            runWithProgress {
                // The one-tap path asks only for accounts already authorized. A null credential
                // ends at PROVIDER_USER_ERROR before Firebase is called.
                val credential = getGoogleIdTokenCredential(true)
                showBackendLoginResult(
                    if (credential == null) BackendLoginResult.PROVIDER_USER_ERROR
                    else loginToBackend(getFirebaseUserByGoogleIdToken(credential.idToken))
                )
            }
        }

        // Facebook
        binding.btFacebookSdkContinueButton.setFragment(this)
        binding.btFacebookSdkContinueButton.setPermissions(*FACEBOOK_PERMISSIONS.toTypedArray())
        // Results from the SDK's own button reach the same display and token cache as
        // facebookSignIn.
        binding.btFacebookSdkContinueButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = showFacebookSignInResult(FacebookSignInResult.Success(result.accessToken))
            override fun onCancel() = showFacebookSignInResult(FacebookSignInResult.UserCancelled)
            override fun onError(error: FacebookException) = showFacebookSignInResult(FacebookSignInResult.Error)
        })
        binding.btGetFacebookAccessToken.setOnClickListener { runWithProgress { showFacebookSignInResult(facebookSignIn()) } }
        binding.btGetFirebaseUserByFacebookAccessToken.setOnClickListener {
            // This falls back to the SDK's stored current token, for example from an earlier
            // session.
            val token = facebookAccessToken ?: AccessToken.getCurrentAccessToken()
                ?: return@setOnClickListener toast("Sign in with Facebook first")
            runWithProgress { showFirebaseUserResult(getFirebaseUserByFacebookAccessToken(token)) }
        }
        binding.btOneTapLoginByFacebookSignIn.setOnClickListener {
            runWithProgress {
                val signIn = facebookSignIn()
                showFacebookSignInResult(signIn)
                // A cancel or error still shows on the Facebook line, then ends the flow as
                // PROVIDER_USER_ERROR.
                if (signIn !is FacebookSignInResult.Success) {
                    showBackendLoginResult(BackendLoginResult.PROVIDER_USER_ERROR)
                    return@runWithProgress
                }
                val result = getFirebaseUserByFacebookAccessToken(signIn.accessToken)
                showFirebaseUserResult(result)
                // A collision or another error leaves the user null, so loginToBackend reports
                // FIREBASE_USER_ERROR.
                val user = (result as? FirebaseUserByFacebookAccessTokenResult.FirebaseUserResult)?.firebaseUser
                showBackendLoginResult(loginToBackend(user))
            }
        }
        binding.btShowFacebookKeyHashes.setOnClickListener { binding.tvFacebookKeyHashes.text = getKeyHashes() }

        // FirebaseUI
        binding.btGetFirebaseUserByFirebaseUI.setOnClickListener { launchFirebaseUI(false) }
        binding.btOneTapLoginByFirebaseUI.setOnClickListener { launchFirebaseUI(true) }

        // Firebase user
        binding.btGetFirebaseIdToken1.setOnClickListener {
            val user = firebaseAuth.currentUser ?: return@setOnClickListener toast("No Firebase user")
            // With false, a cached token can come back. The completion may come after the view is
            // gone, hence _binding.
            user.getIdToken(false).addOnCompleteListener { task ->
                _binding?.tvFirebaseIdToken?.text = if (task.isSuccessful) task.result?.token else "Error: ${task.exception}"
            }
        }
        binding.btGetFirebaseIdToken2.setOnClickListener {
            val user = firebaseAuth.currentUser ?: return@setOnClickListener toast("No Firebase user")
            // With true, Firebase fetches a fresh token even if the cached one is still valid.
            user.getIdToken(true).addOnCompleteListener { task ->
                _binding?.tvFirebaseIdToken?.text = if (task.isSuccessful) task.result?.token else "Error: ${task.exception}"
            }
        }
        binding.btGetFirebaseIdToken3.setOnClickListener {
            // This is the same read done as a coroutine through getIdToken, which also turns
            // failures into null.
            runWithProgress { binding.tvFirebaseIdToken.text = getIdToken(firebaseAuth.currentUser) ?: "No ID token" }
        }
        // Logout signs out of Firebase and of the Facebook SDK and drops both cached provider
        // credentials, so the next flow starts from scratch.
        binding.btLogoutFromFirebase.setOnClickListener {
            firebaseAuth.signOut()
            LoginManager.getInstance().logOut()
            googleIdTokenCredential = null
            facebookAccessToken = null
            showFirebaseUser(null)
            binding.tvFirebaseIdToken.text = ""
        }
        binding.btSetCustomEmailToFirebaseUser.setOnClickListener {
            val user = firebaseAuth.currentUser ?: return@setOnClickListener toast("No Firebase user")
            val inputView = EditText(requireContext())
            AlertDialog.Builder(requireContext())
                .setTitle("Email for the Firebase user")
                .setView(inputView)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    runWithProgress {
                        try {
                            // A failed email change only shows a toast. The user line is redrawn
                            // either way from the current Firebase user.
                            user.updateEmail(inputView.text.toString()).await()
                        } catch (e: Exception) {
                            toast("Error: $e")
                        }
                        showFirebaseUser(firebaseAuth.currentUser)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // Backend
        binding.btBackendLogin.setOnClickListener {
            runWithProgress { showBackendLoginResult(loginToBackend(firebaseAuth.currentUser)) }
        }
        binding.btBackendRegister.setOnClickListener { runWithProgress { registerOnBackend() } }
        binding.btFreeFirebaseAccount.setOnClickListener { runWithProgress { freeFirebaseAccount() } }
        // This works only when the host activity is a MyActivity. Any other host makes the cast
        // throw.
        binding.btRestartApp.setOnClickListener { (requireActivity() as MyActivity).restartAll() }
    }

    // ---- Google (Credential Manager)

    /** oneTap asks for an account already used with the app; otherwise the Google sign-in sheet. */
    private suspend fun getGoogleIdTokenCredential(oneTap: Boolean): GoogleIdTokenCredential? {
        // The ID token is requested for this server client id, the one Firebase's Google provider
        // checks.
        val clientId = getString(R.string.default_web_client_id)
        val option = if (oneTap) {
            // Auto-select lets the sheet pick an account without a tap when the filter leaves one
            // to choose.
            GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(true).setAutoSelectEnabled(true)
                .setServerClientId(clientId).build()
        } else {
            GetSignInWithGoogleOption.Builder(clientId).build()
        }
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        // A custom credential of the Google ID token type becomes Success, and any other
        // credential becomes Error. Cancellation is caught before the general Exception so it maps
        // to UserCancelled.
        val result = try {
            val credential = CredentialManager.create(requireContext()).getCredential(requireContext(), request).credential
            if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                GoogleIdTokenCredentialResult.Success(GoogleIdTokenCredential.createFrom(credential.data))
            } else {
                GoogleIdTokenCredentialResult.Error
            }
        } catch (e: GetCredentialCancellationException) {
            GoogleIdTokenCredentialResult.UserCancelled
        } catch (e: Exception) {
            Timber.e(e, "Google sign-in failed")
            GoogleIdTokenCredentialResult.Error
        }
        binding.tvGoogleUserInfo.text = when (result) {
            is GoogleIdTokenCredentialResult.Success ->
                "${result.idTokenCredential.displayName} (${result.idTokenCredential.id})"
            GoogleIdTokenCredentialResult.UserCancelled -> "Cancelled by user"
            GoogleIdTokenCredentialResult.Error -> "Error"
        }
        // Only a Success is kept. Cancel and error both clear the cached credential.
        googleIdTokenCredential = (result as? GoogleIdTokenCredentialResult.Success)?.idTokenCredential
        return googleIdTokenCredential
    }

    private suspend fun getFirebaseUserByGoogleIdToken(idToken: String): FirebaseUser? = try {
        // The access token argument is null because the Google ID token alone builds the
        // credential.
        firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).await().user
    } catch (e: Exception) {
        Timber.e(e, "Firebase sign-in by Google failed")
        null
    }

    // ---- Facebook

    private suspend fun facebookSignIn(): FacebookSignInResult = suspendCancellableCoroutine { cont ->
        val loginManager = LoginManager.getInstance()
        // The coroutine resumes from whichever callback fires first. This callback goes on the
        // shared LoginManager, not on the button.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = finish(FacebookSignInResult.Success(result.accessToken))
            override fun onCancel() = finish(FacebookSignInResult.UserCancelled)
            override fun onError(error: FacebookException) = finish(FacebookSignInResult.Error)

            private fun finish(result: FacebookSignInResult) {
                // Unregistering stops later logins from reaching this finished call. The isActive
                // check skips the resume when the coroutine was cancelled or already resumed.
                loginManager.unregisterCallback(callbackManager)
                if (cont.isActive) cont.resume(result)
            }
        })
        try {
            // If the login cannot even start, the callback is removed and the caller gets Error at
            // once instead of waiting.
            loginManager.logInWithReadPermissions(this, callbackManager, FACEBOOK_PERMISSIONS)
        } catch (e: Exception) {
            Timber.e(e, "Facebook sign-in failed")
            loginManager.unregisterCallback(callbackManager)
            if (cont.isActive) cont.resume(FacebookSignInResult.Error)
        }
    }

    private fun showFacebookSignInResult(result: FacebookSignInResult) {
        if (result is FacebookSignInResult.Success) facebookAccessToken = result.accessToken
        binding.tvFacebookUserInfo.text = when (result) {
            is FacebookSignInResult.Success -> "userId=${result.accessToken.userId}\ntoken=${result.accessToken.token}"
            FacebookSignInResult.UserCancelled -> "Cancelled by user"
            FacebookSignInResult.Error -> "Error"
        }
    }

    /**
     * An account with the same email under another provider gets its own result. Every other
     * failure becomes OtherExceptionResult.
     */
    private suspend fun getFirebaseUserByFacebookAccessToken(token: AccessToken): FirebaseUserByFacebookAccessTokenResult = try {
        val user = firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.token)).await().user
        FirebaseUserByFacebookAccessTokenResult.FirebaseUserResult(user)
    } catch (e: FirebaseAuthUserCollisionException) {
        FirebaseUserByFacebookAccessTokenResult.UserCollisionsResult
    } catch (e: Exception) {
        Timber.e(e, "Firebase sign-in by Facebook failed")
        FirebaseUserByFacebookAccessTokenResult.OtherExceptionResult
    }

    private fun showFirebaseUserResult(result: FirebaseUserByFacebookAccessTokenResult) {
        when (result) {
            is FirebaseUserByFacebookAccessTokenResult.FirebaseUserResult -> showFirebaseUser(result.firebaseUser)
            FirebaseUserByFacebookAccessTokenResult.UserCollisionsResult ->
                binding.tvFirebaseUserInfo.text = "An account with this email already exists with another provider"
            FirebaseUserByFacebookAccessTokenResult.OtherExceptionResult -> binding.tvFirebaseUserInfo.text = "Error"
        }
    }

    @Suppress("DEPRECATION")
    private fun getKeyHashes(): String {
        val context = requireContext()
        val signatures = try {
            // GET_SIGNATURES is deprecated, hence the suppression. If the package lookup fails,
            // the result is the "No signatures" text.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        if (signatures.isNullOrEmpty()) return "No signatures"
        return signatures.joinToString("\n") { signature ->
            val md = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            Base64.encodeToString(md.digest(), Base64.NO_WRAP)
        }
    }

    // ---- FirebaseUI

    private fun launchFirebaseUI(loginAfter: Boolean) {
        // This must be set before launching, because the launcher callback reads it when the
        // result comes back.
        loginAfterFirebaseUI = loginAfter
        val providers = listOf(
            AuthUI.IdpConfig.EmailBuilder().build(),
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build(),
        )
        try {
            // The launch can fail with ActivityNotFoundException when nothing handles the sign-in
            // intent. That failure shows as a toast instead of a crash.
            firebaseUILauncher.launch(AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).build())
        } catch (e: ActivityNotFoundException) {
            toast("FirebaseUI is not available")
        }
    }

    // ---- Firebase user and backend

    private fun showFirebaseUser(user: FirebaseUser?) {
        binding.tvFirebaseUserInfo.text =
            if (user == null) "No Firebase user" else "uid=${user.uid}\nemail=${user.email}\nname=${user.displayName}"
    }

    private suspend fun getIdToken(user: FirebaseUser?): String? = try {
        // A null user yields null without a call. With false, Firebase can return its cached
        // token.
        user?.getIdToken(false)?.await()?.token
    } catch (e: Exception) {
        Timber.e(e, "Can't get Firebase ID token")
        null
    }

    /** Logs in the backend account bound to the user's ID token, then the app into it. */
    private suspend fun loginToBackend(user: FirebaseUser?): BackendLoginResult {
        // Result mapping: no user gives FIREBASE_USER_ERROR and no token gives
        // FIREBASE_TOKEN_ID_ERROR. A thrown call gives BACKEND_OTHER_ERROR, and an unsuccessful
        // reply or a missing url gives BACKEND_USER_NOT_EXIST_ERROR. Otherwise the result is
        // whatever authByUrl reports.
        showFirebaseUser(user)
        if (user == null) return BackendLoginResult.FIREBASE_USER_ERROR
        val idToken = getIdToken(user) ?: return BackendLoginResult.FIREBASE_TOKEN_ID_ERROR
        binding.tvFirebaseIdToken.text = idToken
        val response = try {
            NetManager.firebaseApi.loginByToken(FirebaseLoginRequest(idToken))
        } catch (e: Exception) {
            Timber.e(e, "LoginByToken failed")
            return BackendLoginResult.BACKEND_OTHER_ERROR
        }
        if (!response.success || response.url == null) {
            // The backend's code and message stay in the text, and showBackendLoginResult then
            // writes the result name above them. An example is "BACKEND_USER_NOT_EXIST_ERROR"
            // followed by a new line and then "<errorCode>: <error>".
            binding.tvBackendUserInfo.text = "${response.errorCode}: ${response.error}"
            return BackendLoginResult.BACKEND_USER_NOT_EXIST_ERROR
        }
        return if (authByUrl(response.url)) BackendLoginResult.SUCCESS else BackendLoginResult.BACKEND_OTHER_ERROR
    }

    private suspend fun registerOnBackend() {
        val user = firebaseAuth.currentUser ?: return toast("No Firebase user")
        val idToken = getIdToken(user) ?: return toast("No ID token")
        // Only the female button picks "female". Any other state, including neither button
        // checked, sends "male".
        val gender = if (binding.rbFemale.isChecked) "female" else "male"
        val response = try {
            // The birthdate goes as typed, without parsing or checks.
            NetManager.firebaseApi.registerByToken(
                FirebaseRegisterRequest(idToken, binding.etBirthdate.text.toString(), gender)
            )
        } catch (e: Exception) {
            Timber.e(e, "RegisterByToken failed")
            binding.tvBackendUserInfo.text = "Error: $e"
            return
        }
        if (!response.success || response.url == null) {
            binding.tvBackendUserInfo.text = "${response.errorCode}: ${response.error}"
            return
        }
        showBackendLoginResult(if (authByUrl(response.url)) BackendLoginResult.SUCCESS else BackendLoginResult.BACKEND_OTHER_ERROR)
    }

    private suspend fun freeFirebaseAccount() {
        // Unlike login, a failed reply here is shown through errorText.
        val idToken = getIdToken(firebaseAuth.currentUser) ?: return toast("No ID token")
        binding.tvBackendUserInfo.text = try {
            val response = NetManager.firebaseApi.freeFirebaseAccount(FirebaseLoginRequest(idToken))
            if (response.success) "Firebase account is free" else "${response.errorCode}: ${response.errorText}"
        } catch (e: Exception) {
            "Error: $e"
        }
    }

    /** Logs the app in through the backend's auto-login url, as the other login screens do. */
    private suspend fun authByUrl(url: String): Boolean = suspendCancellableCoroutine { cont ->
        val auth = UserAuth.get()
        // This suspends until the async login reports back. It resumes true on success and false
        // on error, and the isActive checks skip a resume after cancellation.
        auth.authByUrlAsync(url, object : ActionListener {
            override fun onSuccess() {
                // As a login by url leaves the app: the previous account's stored session ends, and
                // the account logged in to is stored under its own email, with its cookies.
                val cookies = auth.cookiesForRequest
                // The cookies are read before logout and set back after it, so the saved session
                // keeps the cookies of the account just logged in.
                auth.logout()
                auth.email = auth.userProfile.email
                auth.cookiesForRequest = cookies
                auth.saveLoginData()
                auth.saveCookies()
                if (cont.isActive) cont.resume(true)
            }

            override fun onError(msg: String) {
                if (cont.isActive) cont.resume(false)
            }
        })
    }

    private fun showBackendLoginResult(result: BackendLoginResult) {
        // When the view is gone the result is dropped.
        val binding = _binding ?: return
        // Success shows the email now stored by UserAuth. A failure is written above the existing
        // text, so details set earlier stay visible.
        binding.tvBackendUserInfo.text = if (result == BackendLoginResult.SUCCESS) {
            "$result: ${UserAuth.get().email}"
        } else {
            "$result\n${binding.tvBackendUserInfo.text}"
        }
    }

    // ---- helpers

    private fun runWithProgress(block: suspend () -> Unit) {
        // The view's lifecycle scope cancels the block when the view is destroyed. The finally
        // hides the progress bar after a normal end, an exception or a cancellation, and reads
        // _binding because the view may be gone by then.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.pbProgressIndicator.visibility = View.VISIBLE
            try {
                block()
            } finally {
                _binding?.pbProgressIndicator?.visibility = View.GONE
            }
        }
    }

    private fun toast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Both the SDK button and facebookSignIn ask for these read permissions.
         */
        private val FACEBOOK_PERMISSIONS = listOf("public_profile", "email")
    }
}
