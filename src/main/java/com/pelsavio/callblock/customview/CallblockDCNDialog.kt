/*
 * Builds and shows a consent dialog whose description turns two localized phrases into tappable
 * links to license and policy pages. Text strings come from Global.sharedContext, while the
 * inflater, style and link color come from the passed context. Both callbacks receive the dialog.
 * Confirm runs before dismissal. cancelCb runs on the cancel button and also on any system cancel,
 * such as a back press.
 */
package com.pelsavio.callblock.customview

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pelsavio.callblock.R
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Global
import com.pelsavio.util.Utils

object CallblockDCNDialog {

    /**
     * JvmStatic and JvmOverloads let Java callers write CallblockDCNDialog.showPopup(context) with
     * either callback omitted; it returns the dialog already shown.
     */
    @JvmStatic
    @JvmOverloads
    fun showPopup(
        context: Context,
        confirmCb: ((AlertDialog) -> Unit)? = null,
        cancelCb: ((AlertDialog) -> Unit)? = null
    ): AlertDialog {
        // Records the analytics page as soon as the dialog is requested, overwriting whatever page
        // the caller had set.
        EventHelper.getInstanse().page = "EV_Screen_ScamAlert_Agreement"
        val dialog: AlertDialog
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = layoutInflater.inflate(R.layout.callblock_confirm_dialog, null)
        dialog = AlertDialog.Builder(context, R.style.ContentDialog)
                .setView(dialogView)
                .setOnCancelListener {
                    // A back press or outside touch cancels the dialog and lands here; the cast
                    // holds because this listener is registered on this AlertDialog.
                    cancelCb?.invoke(it as AlertDialog)
                }.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.new_style_alert_dialog_bg)
        val title = dialogView.findViewById<TextView>(R.id.tv_title)
        title.setText(R.string.callblock_add_contact_consent_title)
        // Each !! throws NullPointerException if Global.sharedContext is null, and that happens
        // before the dialog is shown.
        title.contentDescription = Global.sharedContext!!.getString(R.string.label_call_block_scam_alert_contact_dcn_dialog_title)
        val desc = dialogView.findViewById<TextView>(R.id.tv_desc)
        desc.contentDescription = Global.sharedContext!!.getString(R.string.label_call_block_scam_alert_contact_dcn_dialog_desc)
        val fullDesc: String = Global.sharedContext!!.getString(R.string.callblock_add_contact_consent_desc)
        val ss = SpannableString(fullDesc)
        val licenseSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.CALLBLOCK_LICENSE))
            }

            // super applies the link color and an underline; clearing the underline afterwards
            // keeps only the color.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val licenseText: String = Global.sharedContext!!.getString(R.string.callblock_add_contact_consent_clickable_1)
        // Link ranges come from a plain substring search. With fullDesc "Read License now" and
        // licenseText "License", pos is 5 and the span covers 5 up to 12. Only the first
        // occurrence gets a span.
        var pos = fullDesc.indexOf(licenseText)
        // If the phrase is empty or absent from the description, that text stays plain and cannot
        // be tapped.
        if (!TextUtils.isEmpty(licenseText) && pos >= 0) {
            ss.setSpan(licenseSpan, pos, pos + licenseText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val linkColor: Int = context.getColor(R.color.sysColorTextLink)
            // Adds a BulletSpan in the link color with a 24 px gap over the same range as the
            // clickable span.
            ss.setSpan(BulletSpan(24, linkColor), pos, pos + licenseText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val policySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.CALLBLOCK_POLICY))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val policyText: String = Global.sharedContext!!.getString(R.string.callblock_add_contact_consent_clickable_2)
        // Reuses pos; the policy phrase is searched in the full text on its own, so its order
        // relative to the license phrase does not matter.
        pos = fullDesc.indexOf(policyText)
        if (!TextUtils.isEmpty(policyText) && pos >= 0) {
            ss.setSpan(policySpan, pos, pos + policyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val linkColor: Int = context.getColor(R.color.sysColorTextLink)
            ss.setSpan(BulletSpan(24, linkColor), pos, pos + policyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        desc.text = ss
        // LinkMovementMethod makes the TextView deliver taps to the ClickableSpans; the
        // transparent highlight hides the tint that would show when a link is pressed.
        desc.movementMethod = LinkMovementMethod.getInstance()
        desc.highlightColor = Color.TRANSPARENT
        val mCancelButton = dialogView.findViewById<Button>(R.id.cancel_btn)
        val mOkButton = dialogView.findViewById<Button>(R.id.ok_btn)
        mCancelButton.setText(R.string.cancel)
        mCancelButton.contentDescription = Global.sharedContext!!.getString(R.string.label_call_block_scam_alert_contact_dcn_dialog_cancel_btn)
        // Calls cancelCb and then dismisses; dismiss does not trigger the cancel listener, so
        // cancelCb runs once per tap.
        mCancelButton.setOnClickListener {
            cancelCb?.invoke(dialog)
            dialog.dismiss()
        }
        mOkButton.setText(R.string.callblock_add_contact_consent_agree_continue)
        mOkButton.contentDescription = Global.sharedContext!!.getString(R.string.label_call_block_scam_alert_contact_dcn_dialog_agree_btn)
        // The confirm callback runs before dismiss, so it receives the dialog while it is still
        // showing.
        mOkButton.setOnClickListener {
            confirmCb?.invoke(dialog)
            dialog.dismiss()
        }
        dialog.show()
        return dialog
    }
}
