package com.pelsavio.scan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelsavio.callblock.R
import com.pelsavio.callblock.databinding.RealtimealertBinding
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.util.Log
import java.io.File

/**
 * Pop-up shown over other apps when a realtime scan finds a threat (ScanUtil.showAlertPage). The
 * extras name the app (or the file, FilePath) and the detection; Remove uninstalls the app or
 * deletes the file.
 */
class RealtimeAlert : AppCompatActivity() {

    companion object {
        private const val TAG = "RealtimeAlert"
    }

    private lateinit var binding: RealtimealertBinding

    private var pkgName: String? = null
    private var filePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RealtimealertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        val virusName = intent.getStringExtra("MalwareVirusName")
        val appName = intent.getStringExtra("MalwareAppName")
        val isRansom = intent.getBooleanExtra("IsRansom", false)
        pkgName = intent.getStringExtra("MalwarePackageName")
        filePath = intent.getStringExtra("FilePath")
        Log.i(TAG, "alert: app=$appName, virus=$virusName, file=$filePath")

        binding.tvAppName.text = appName ?: pkgName ?: filePath?.let { File(it).name } ?: ""
        try {
            pkgName?.let { binding.imgIcon.setImageDrawable(packageManager.getApplicationIcon(it)) }
        } catch (e: Exception) {
            // not installed (a file alert): the layout's icon stays
        }
        binding.tvThreatDesc.text = Html.fromHtml(getString(R.string.scan_result_threat_desc), Html.FROM_HTML_MODE_COMPACT)
        binding.tvRansomDesc.visibility = if (isRansom) View.VISIBLE else View.GONE
        if (isRansom) binding.tvRansomDesc.text = getString(R.string.scan_result_ransom_desc)
        binding.tvAdwareLink.visibility = View.GONE
        val removeWarning = getString(if (filePath.isNullOrEmpty()) R.string.app_remove_warning else R.string.file_remove_warning)
        binding.tvUninstallSuggest.text = if (isRansom) "${getString(R.string.ransom_warning)} $removeWarning" else removeWarning

        binding.btnRealtimeRemove.setOnClickListener {
            remove()
            finish()
        }
        binding.dialogBtnCancel.setOnClickListener { finish() }
    }

    private fun remove() {
        val path = filePath
        if (!path.isNullOrEmpty()) {
            // A threat file is deleted here; its record goes only when the delete succeeded.
            if (File(path).delete()) {
                MarsManager.getInstance().getAppScanResultRecorder().removeVirusRecord(path)
            }
        } else {
            pkgName?.let { startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$it"))) }
        }
    }
}
