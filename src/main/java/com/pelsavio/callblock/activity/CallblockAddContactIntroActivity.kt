/*
 * Shows an intro screen for adding contacts to scam alert. The text and button it shows depend on
 * whether CallblockSettings already holds contacts. Either visible button opens the consent dialog
 * from CallblockDCNDialog. Only the dialog's confirm path opens CallblockScamAlertListActivity,
 * closes this screen and clears the intro-flow flag; cancelling leaves the user here.
 */
package com.pelsavio.callblock.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelsavio.callblock.R
import com.pelsavio.callblock.customview.CallblockDCNDialog
import com.pelsavio.callblock.databinding.ActivityCallblockAddContactIntroBinding
import com.pelsavio.callblock.settings.CallblockSettings
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Log
import com.pelsavio.util.Utils
import java.util.Objects

class CallblockAddContactIntroActivity : AppCompatActivity() {

    companion object {
        const val LOG_TAG = "CallblockAddContactIntroActivity"
    }

    /**
     * Assigned in onCreate before any view access; because it is lateinit, reading it earlier
     * throws.
     */
    private lateinit var binding: ActivityCallblockAddContactIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallblockAddContactIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Objects.requireNonNull(supportActionBar)?.hide()
        Utils.setTextViewBold(binding.tvTitle)

        binding.ivBack.setOnClickListener { finish() }
        // With no saved contacts the screen offers Add, otherwise Review; in both states the Later
        // button stays hidden.
        if (CallblockSettings.contacts().isEmpty()) {
            binding.tvSubtitle.setText(R.string.callblock_add_contact_intro_title1)
            binding.tvDesc.setText(R.string.callblock_add_contact_intro_desc1)
            binding.btnAdd.visibility = View.VISIBLE
            binding.btnReview.visibility = View.GONE
            binding.btnLater.visibility = View.GONE
        } else {
            binding.tvSubtitle.setText(R.string.callblock_add_contact_intro_title2)
            binding.tvDesc.setText(R.string.callblock_add_contact_intro_desc2)
            binding.btnAdd.visibility = View.GONE
            binding.btnReview.visibility = View.VISIBLE
            binding.btnLater.visibility = View.GONE
        }

        Utils.setTextViewBold(binding.tvSubtitle)
        // Sets the analytics page for this screen; opening the consent dialog replaces it with the
        // dialog's own page name.
        EventHelper.getInstanse().page = "EV_Screen_ScamAlert_Intro"
    }

    /**
     * Dispatches on the clicked view id; any id other than the three buttons matches no branch and
     * does nothing.
     */
    fun onClick(v: View) {
        when(v.id) {
            R.id.btn_add -> {
                // On confirm it opens the list with autoAdd set to true, finishes this screen and
                // turns off the intro flow. The cancel callback is empty, so this screen stays
                // open.
                CallblockDCNDialog.showPopup(
                        this,
                        confirmCb = {
                            val intent = Intent(this, CallblockScamAlertListActivity::class.java)
                            intent.putExtra("autoAdd", true)
                            startActivity(intent)
                            finish()
                            CallblockSettings.setShouldShowCallblockIntroFlow(false)
                        },
                        cancelCb = {
                        }
                )
            }
            // Same flow as the add path, but it starts the list without the autoAdd extra.
            R.id.btn_review -> {
                CallblockDCNDialog.showPopup(
                        this,
                        confirmCb = {
                            startActivity(Intent(this, CallblockScamAlertListActivity::class.java))
                            finish()
                            CallblockSettings.setShouldShowCallblockIntroFlow(false)
                        },
                        cancelCb = {
                        }
                )
            }
            // Closes the screen and leaves the intro-flow setting unchanged.
            R.id.btn_later -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "onDestroy")
    }
}
