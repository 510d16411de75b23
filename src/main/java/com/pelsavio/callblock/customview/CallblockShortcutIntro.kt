/*
 * Shows a two-button shortcut intro dialog on a transparent window and returns it. Each button
 * passes the dialog to its optional callback and then dismisses it.
 */
package com.pelsavio.callblock.customview

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import com.pelsavio.callblock.R

object CallblockShortcutIntro {
    @JvmStatic
    @JvmOverloads
    fun showPopup(
            context: Context,
            confirmCb: ((AlertDialog) -> Unit)? = null,
            cancelCb: ((AlertDialog) -> Unit)? = null): AlertDialog {
        val dialog: AlertDialog
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = layoutInflater.inflate(R.layout.callblock_shortcut_intro_dialog, null)
        // No cancel listener is set, so closing by back press or outside touch dismisses the
        // dialog without calling cancelCb.
        dialog = AlertDialog.Builder(context, R.style.ContentDialog)
                .setView(dialogView)
                .create()
        // A transparent window background leaves the inflated layout as the only visible surface.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        val mCancelButton = dialogView.findViewById<Button>(R.id.cancel_btn)
        val mOkButton = dialogView.findViewById<Button>(R.id.ok_btn)
        mCancelButton.setOnClickListener {
            cancelCb?.invoke(dialog)
            dialog.dismiss()
        }
        mOkButton.setOnClickListener {
            confirmCb?.invoke(dialog)
            dialog.dismiss()
        }
        dialog.show()
        return dialog
    }
}
