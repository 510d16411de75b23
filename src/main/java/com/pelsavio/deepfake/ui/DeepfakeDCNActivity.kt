/*
 * Shows a screen without a title bar whose content comes from view binding; its only action closes
 * it. onClick is not registered in this code, so it runs only if the layout routes clicks to it,
 * and any view other than btn_take is ignored.
 */
package com.pelsavio.deepfake.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import com.pelsavio.callblock.R
import com.pelsavio.callblock.databinding.ActivityDeepfakeDcnBinding
import com.pelsavio.util.Log

class DeepfakeDCNActivity : Activity() {
    private lateinit var binding: ActivityDeepfakeDcnBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The platform requires window features to be requested before content is added, so this
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = ActivityDeepfakeDcnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_take -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "onDestroy")
    }

    private fun initView() {

    }

    companion object {
        const val LOG_TAG = "DeepfakeDCNActivity"
        /**
         * JvmStatic lets Java callers use DeepfakeDCNActivity.show(activity) directly; it launches
         * the screen with an explicit intent from the given activity.
         */
        @JvmStatic
        fun show(activity: Activity) {
            val intent = Intent(activity, DeepfakeDCNActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
