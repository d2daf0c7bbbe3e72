/*
 * Shows one of two in-memory log sources, either LogTree's items or FenlavikTracker's items, as
 * plain text, and can upload that text. The source comes from an intent extra at launch and can
 * later be changed with the radio group. The radio group's listener stores the choice in mType and
 * redraws the log. Refresh rebuilds the text from the chosen source. Push uploads exactly what is
 * on screen, so a view that has not been refreshed sends older lines. Toasts reporting the upload
 * result are posted back to the UI thread.
 */
package com.dalralin.android.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlavik.tracker.FenlavikTracker
import com.dalralin.android.ActionListener
import com.dalralin.android.CuApplication
import com.dalralin.android.MyActivity
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.databinding.ActivityLogBinding
import kotlin.jvm.JvmStatic

class LogActivity : MyActivity() {
    private lateinit var mBinding: ActivityLogBinding

    /**
     * Current log source. updateLogView reads it; only onCreate and the radio listener change it.
     */
    private var mType = TYPE_APP


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityLogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Any type other than TYPE_FENLAVIK_TRACKER falls back to the app log, both in the radio
        // selection and in updateLogView.
        mType = intent.getIntExtra(EXTRA_TYPE, TYPE_APP)

        // This listener is registered before the check call at the end of onCreate, so checking a
        // button there can go through it and load the first log text.
        mBinding.rgType.setOnCheckedChangeListener { _, checkedId ->
            mType = if (checkedId == R.id.rb_fenlavikTracker) TYPE_FENLAVIK_TRACKER else TYPE_APP

            updateLogView()
        }


        findViewById<View>(R.id.btn_refresh)!!.setOnClickListener {
            CuApplication.get().registerUserAction()
            updateLogView()
        }

        findViewById<View>(R.id.btn_push)!!.setOnClickListener {
            CuApplication.get().registerUserAction()

            pushToServer()
        }

        when (mType) {
            TYPE_APP -> mBinding.rgType.check(R.id.rb_app) //show UI and logs
            TYPE_FENLAVIK_TRACKER -> mBinding.rgType.check(R.id.rb_fenlavikTracker) //show UI and logs
            else -> mBinding.rgType.check(R.id.rb_app)
        }
    }

    private fun updateLogView() {
        val items = when (mType) {
            TYPE_APP -> LogTree.getLogItems()
            TYPE_FENLAVIK_TRACKER -> FenlavikTracker.getInstance().logItems
            else -> LogTree.getLogItems()
        }

        // Each item is appended in its string form followed by a newline. Two items give "a\nb\n",
        // and an empty list clears the view.
        val sb = StringBuilder()
        for (item in items) {
            sb.append(item)
            sb.append("\n")
        }
        mBinding.tvLog.text = sb
    }

    private fun pushToServer() {
        val userAuth = UserAuth.get()
        // Sends the text view's contents, not a fresh read of the log source.
        userAuth.pushLogsToServerAsync(mBinding.tvLog.text.toString(), object : ActionListener {
            override fun onSuccess() {
                // runOnUiThread ensures the toast is shown on the main thread, whichever thread
                // calls the listener.
                runOnUiThread { Toast.makeText(this@LogActivity, "Success!", Toast.LENGTH_SHORT).show() }
            }

            // msg is not displayed, so every failure produces the same toast.
            override fun onError(msg: String) {
                runOnUiThread { Toast.makeText(this@LogActivity, "Error", Toast.LENGTH_SHORT).show() }
            }
        })
    }

    companion object {
        const val TYPE_APP = 0
        const val TYPE_FENLAVIK_TRACKER = 1

        private const val EXTRA_TYPE = "type"


        /**
         * Callers pass TYPE_APP or TYPE_FENLAVIK_TRACKER. The value is stored under EXTRA_TYPE and
         * read back in onCreate.
         */
        @JvmStatic fun getStartIntent(context: Context?, type: Int): Intent {
            val intent = Intent(context, LogActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            return intent
        }
    }
}
