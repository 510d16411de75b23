/*
 * Runs a dial pad that builds a phone number, looks it up once it reaches ten characters, and
 * places the call, asking for confirmation first when the lookup returned 2001. Each key press
 * changes the shared number in the companion object and, at ten or more characters, starts
 * checkNumber. checkNumber disables the call button, resolves the number from contacts or through
 * CallHelper's network check on a background thread, and returns to the UI thread. There,
 * applyResult and enableCallIfCurrent drop results for a number that is no longer dialed.
 * updateResult stores the result code in lastResult, which the call button reads on its next
 * press.
 */
package com.pelsavio.callblock.activity

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.pelsavio.callblock.CallHelper
import com.pelsavio.callblock.R
import com.pelsavio.callblock.databinding.ActivityCallblockDialerBinding
import com.pelsavio.callblock.model.ContactItem
import com.pelsavio.callblock.utils.DialogUtils
import com.pelsavio.license.LicenseState
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse
import com.pelsavio.tmcmodule.data.Response.Response
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Log
import com.pelsavio.util.Permission
import com.pelsavio.util.Utils

import java.util.Objects

class CallDialerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCallblockDialerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature is requested before super.onCreate and setContentView, since window
        // features can no longer be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState)

        binding = ActivityCallblockDialerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Objects.requireNonNull throws when there is no action bar, so the safe call after it
        // only runs on a non-null value.
        Objects.requireNonNull(supportActionBar)?.hide()

        initView()

        // The dial state lives in the companion object and survives the previous instance, so each
        // new screen starts from an empty number, no pending check and result 5, which
        // updateResult shows as no information.
        number = ""
        checking = false
        lastResult = 5

        // initView has already run here, so when the permission is missing the layout is built and
        // the screen then finishes right after opening the permission page.
        if (!Permission.checkPermission(Permission.Feature.CallBlock)) {
            Utils.openPage(Utils.Page.CALL_PERMISSION, null)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        EventHelper.getInstanse().setPage("EV_Screen_ScamAlert_Dialer")
    }

    private fun initView() {
        binding!!.rlStatus.visibility = View.INVISIBLE

        // On small screens the top margins of the number view and of keypad rows one to five are
        // cleared and both text sizes shrink, fitting the pad into less height.
        if (Utils.isSmallScreen()) {
            var layoutParams: RelativeLayout.LayoutParams =
                binding!!.tvNumber.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                0,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            binding!!.tvNumber.layoutParams = layoutParams
            binding!!.tvNumber.textSize = 18f
            binding!!.tvStatus.textSize = 12f

            var llLayoutParams: LinearLayout.LayoutParams =
                binding!!.llRow1.layoutParams as LinearLayout.LayoutParams
            llLayoutParams.setMargins(
                llLayoutParams.leftMargin,
                0,
                llLayoutParams.rightMargin,
                0
            )
            binding!!.llRow1.layoutParams = llLayoutParams

            llLayoutParams =
                binding!!.llRow2.layoutParams as LinearLayout.LayoutParams
            llLayoutParams.setMargins(
                llLayoutParams.leftMargin,
                0,
                llLayoutParams.rightMargin,
                0
            )
            binding!!.llRow2.layoutParams = llLayoutParams

            llLayoutParams =
                binding!!.llRow3.layoutParams as LinearLayout.LayoutParams
            llLayoutParams.setMargins(
                llLayoutParams.leftMargin,
                0,
                llLayoutParams.rightMargin,
                0
            )
            binding!!.llRow3.layoutParams = llLayoutParams

            llLayoutParams =
                binding!!.llRow4.layoutParams as LinearLayout.LayoutParams
            llLayoutParams.setMargins(
                llLayoutParams.leftMargin,
                0,
                llLayoutParams.rightMargin,
                0
            )
            binding!!.llRow4.layoutParams = llLayoutParams

            llLayoutParams =
                binding!!.llRow5.layoutParams as LinearLayout.LayoutParams
            llLayoutParams.setMargins(
                llLayoutParams.leftMargin,
                0,
                llLayoutParams.rightMargin,
                0
            )
            binding!!.llRow5.layoutParams = llLayoutParams
        }
    }

    /**
     * Dispatches by view id: digit, plus and sharp keys append, delete removes one character,
     * close finishes, and make call either dials at once or asks first.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_0 -> addNumberDigit("0")
            R.id.btn_1 -> addNumberDigit("1")
            R.id.btn_2 -> addNumberDigit("2")
            R.id.btn_3 -> addNumberDigit("3")
            R.id.btn_4 -> addNumberDigit("4")
            R.id.btn_5 -> addNumberDigit("5")
            R.id.btn_6 -> addNumberDigit("6")
            R.id.btn_7 -> addNumberDigit("7")
            R.id.btn_8 -> addNumberDigit("8")
            R.id.btn_9 -> addNumberDigit("9")
            R.id.btn_plus -> addNumberDigit("+")
            R.id.btn_sharp -> addNumberDigit("#")
            R.id.btn_close -> finish()
            R.id.btn_delete -> removeNumberDigit()
            R.id.btn_make_call -> {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamAlert_Call"))
                // Only a last result of 2001 leads to the confirmation dialog. Choosing call there
                // dials and clears the pad; cancel only sends an event and keeps the number.
                if (lastResult == 2001) {
                    val activity = this
                    DialogUtils.showSimpleActionDialog(this,
                        getString(R.string.callblock_popup_call_scam_title),
                        getString(R.string.callblock_popup_call_scam_desc),
                        getString(R.string.callblock_popup_call_scam_call),
                        {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamAlert_CallScam"))
                            CallHelper.makeCall(activity, number!!)
                            removeAllNumberDigit()
                        },
                        getString(R.string.cancel),
                        {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamAlert_CallScamCancel"))
                        })
                } else {
                    CallHelper.makeCall(this, number!!)
                    removeAllNumberDigit()
                }
            }
        }
    }

    /**
     * Every key from the tenth character on starts a new lookup. For example, "012345678" plus "9"
     * gives length 10 and calls checkNumber, and an eleventh key starts another one.
     */
    fun addNumberDigit(digit: String) {
        CallDialerActivity.Companion.number += digit
        binding!!.tvNumber.text = CallDialerActivity.Companion.number
        if (CallDialerActivity.Companion.number!!.length > 9) {
            checkNumber()
        }
    }

    /**
     * On an empty number the delete key changes nothing. Going from 10 to 9 characters hides the
     * status, and going from 11 to 10 checks the shorter number again.
     */
    fun removeNumberDigit() {
        if (CallDialerActivity.Companion.number!!.length > 0) {
            CallDialerActivity.Companion.number = CallDialerActivity.Companion.number!!.substring(
                0,
                CallDialerActivity.Companion.number!!.length - 1
            )
            binding!!.tvNumber.text = CallDialerActivity.Companion.number
        }
        if (CallDialerActivity.Companion.number!!.length < 10) {
            binding!!.rlStatus.visibility = View.INVISIBLE
        }
        if (CallDialerActivity.Companion.number!!.length > 9) {
            checkNumber()
        }
    }

    /**
     * Setting lastResult back to 5 keeps a scam result for the old number from bringing up the
     * confirmation dialog for the next call.
     */
    fun removeAllNumberDigit() {
        CallDialerActivity.Companion.number = ""
        binding!!.tvNumber.text = CallDialerActivity.Companion.number
        binding!!.rlStatus.visibility = View.INVISIBLE
        lastResult = 5
    }

    fun checkNumber() {
        // Without a valid license nothing is looked up, the call button stays enabled and no
        // status appears.
        if (!LicenseState.isValidLicense()) {
            return
        }
        CallDialerActivity.Companion.checking = true
        setCallBtn(false)
        val activity = this
        // The number is read once here. Later typing changes the companion value but not this
        // copy, which is what applyResult compares against.
        val checkedNumber = CallDialerActivity.Companion.number
        // The contact and network lookups block, so they run off the main thread. The background
        // task checks the number that started the check, and its result is applied only while
        // that number is still the dialed one.
        AsyncTask.execute {
            val name =
                CallHelper.nameFromContact(checkedNumber)
            if (!TextUtils.isEmpty(name)) {
                // A name found in contacts is reported as result 101, which updateResult puts in
                // the same group as 1 and shows with that name.
                activity.runOnUiThread { applyResult(checkedNumber, 101, name!!) }
            } else {
                CallHelper.checkNumber(
                    checkedNumber,
                    null,
                    "callout",
                    object : CallHelper.OnCheckCompleteHandler {
                        override fun onSuccess(
                            result: ContactItem,
                            tag: Int,
                            response: CheckPhoneNumberResponse
                        ) {
                            Log.i(LOG_TAG, "checkNumber success")
                            // This log reads the current companion number at callback time, which
                            // may already differ from checkedNumber.
                            Log.d(
                                LOG_TAG, "checkNumber success : " + CallDialerActivity.Companion
                                    .number
                            )
                            activity.runOnUiThread {
                                val name = result.name
                                applyResult(checkedNumber, result.result, name)
                            }
                        }

                        // Nothing here calls updateResult; the button is enabled again without a
                        // status.
                        override fun onFailed(result: Response) {
                            Log.e(LOG_TAG, "checkNumber failed")
                            Log.d(
                                LOG_TAG, "checkNumber failed : " + CallDialerActivity.Companion
                                    .number
                            )
                            activity.runOnUiThread { enableCallIfCurrent(checkedNumber) }
                        }
                    })
            }
        }
    }

    /**
     * A result for a number the user has since changed is never shown. The button is only
     * re-enabled under the rule in enableCallIfCurrent.
     */
    private fun applyResult(checkedNumber: String, result: Int, name: String) {
        if (CallDialerActivity.Companion.number == checkedNumber) {
            updateResult(result, name)
        } else {
            enableCallIfCurrent(checkedNumber)
        }
    }

    /**
     * A stale check re-enables the button only when the number is now shorter than ten characters,
     * so no newer check was started. For example, a check for "0123456789" that returns after one
     * deletion leaves nine characters and enables the button. After an added digit, the newer
     * check in progress does this instead.
     */
    private fun enableCallIfCurrent(checkedNumber: String) {
        if (CallDialerActivity.Companion.number == checkedNumber ||
            CallDialerActivity.Companion.number.length < 10) {
            CallDialerActivity.Companion.checking = false
            setCallBtn(true)
        }
    }

    fun setCallBtn(enabled: Boolean) {
        // Turning off clickability, not enabled state, blocks presses while a check runs. The
        // plain icon is swapped for a disabled one.
        binding!!.btnMakeCall.isClickable = enabled
        if (enabled) {
            binding!!.ivMakeCallDefault.visibility = View.VISIBLE
            binding!!.ivMakeCallDisabled.visibility = View.GONE
            binding!!.ivMakeCallDisabled.clearAnimation()
        } else {
            binding!!.ivMakeCallDefault.visibility = View.GONE
            binding!!.ivMakeCallDisabled.visibility = View.VISIBLE

            // The disabled icon spins around its own center, one full turn every 2000 ms at
            // constant speed and without end. It keeps spinning until the enabled branch calls
            // clearAnimation.
            val anim = RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 2000
            anim.interpolator = LinearInterpolator()
            anim.repeatCount = Animation.INFINITE

            binding!!.ivMakeCallDisabled.startAnimation(anim)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "onDestroy")
    }

    /**
     * Clears the checking state, re-enables the call button, shows the status row and records the
     * result code for the next call press. Codes are grouped as named or protected, suspicious, no
     * information, international and scam, and any other code falls back to no information.
     */
    fun updateResult(result: Int, name: String) {
        CallDialerActivity.Companion.checking = false
        setCallBtn(true)
        binding!!.rlStatus.visibility = View.VISIBLE
        CallDialerActivity.Companion.lastResult = result
        when (result) {
            1, 101, 1001, 1002, 1003, 1004, 1005 -> {
                binding!!.tvStatus.text = name
                binding!!.ivStatusIcon.contentDescription = getString(R.string.label_dial_pad_result_protected_icon)
            }
            2, 2002, 2003 -> {
                binding!!.tvStatus.setText(R.string.callblock_popup_status_sus)
                binding!!.ivStatusIcon.contentDescription = getString(R.string.label_dial_pad_result_risk_icon)
            }
            4, 5 -> {
                binding!!.tvStatus.setText(R.string.callblock_popup_status_no_info)
                binding!!.ivStatusIcon.contentDescription = getString(R.string.label_dial_pad_result_unknown_icon)
            }
            10 -> {
                binding!!.tvStatus.setText(R.string.callblock_popup_status_international)
                binding!!.ivStatusIcon.contentDescription = getString(R.string.label_dial_pad_result_risk_icon)
            }
            2001 -> {
                binding!!.tvStatus.setText(R.string.callblock_popup_status_scam)
                binding!!.ivStatusIcon.contentDescription = getString(R.string.label_dial_pad_result_danger_icon)
            }
            else -> {
                binding!!.tvStatus.setText(R.string.callblock_popup_status_no_info)
                binding!!.ivStatusIcon.contentDescription = getString(R.string.label_dial_pad_result_unknown_icon)
            }
        }

        // In every branch the icon view ends up hidden, while its content description is still set
        // for the matching group.
        binding!!.ivStatusIcon.visibility = View.GONE
    }

    /**
     * This state is static and is shared by the activity instance and its background callbacks.
     * onCreate resets it, and it lasts beyond a single screen.
     */
    companion object {
        const val LOG_TAG = "CallDialerActivity"

        var checking = false
        var number = ""
        var lastResult = 5
    }
}
