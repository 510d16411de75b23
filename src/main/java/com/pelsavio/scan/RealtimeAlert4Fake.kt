package com.pelsavio.scan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelsavio.callblock.R
import com.pelsavio.callblock.databinding.Realtimealert4fakeBinding
import com.pelsavio.util.Log

/**
 * Pop-up for a fake (repackaged) app found by a realtime scan (ScanUtil.showAlertPage4Fake).
 * Remove uninstalls it; the details link opens the original app's page (realAppUrl, else
 * realAppUrlWeb) when the scan named one.
 */
class RealtimeAlert4Fake : AppCompatActivity() {

    companion object {
        private const val TAG = "RealtimeAlert4Fake"
    }

    private lateinit var binding: Realtimealert4fakeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Realtimealert4fakeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        val pkgName = intent.getStringExtra("FakePackageName")
        val realAppUrl = intent.getStringExtra("realAppUrl") ?: intent.getStringExtra("realAppUrlWeb")
        Log.i(TAG, "fake app alert: $pkgName, original: $realAppUrl")

        // FakePackageInfo is " <virus name> | <app name>"
        binding.tvAppName.text = intent.getStringExtra("FakePackageInfo")?.substringAfterLast("|")?.trim() ?: pkgName ?: ""
        try {
            pkgName?.let { binding.imgIcon.setImageDrawable(packageManager.getApplicationIcon(it)) }
        } catch (e: Exception) {
            // already gone: the layout's icon stays
        }
        binding.tvThreatDesc.text = getString(R.string.scan_result_fake_desc)
        binding.tvUninstallSuggest.text = getString(R.string.app_remove_warning)
        if (realAppUrl.isNullOrEmpty()) {
            binding.tvDetailsLink.visibility = View.GONE
        } else {
            binding.tvDetailsLink.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(realAppUrl)))
            }
        }

        binding.btnRemove.setOnClickListener {
            pkgName?.let { startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$it"))) }
            finish()
        }
        binding.btnCancel.setOnClickListener { finish() }
    }
}
