/*
 * Shows the deepfake detection tab: a start/stop detection button, a switch for the floating
 * button, a permission alert bar and a list of past detection results. The list is fed by a
 * LiveData from DeepfakeHistoryViewModel that the adapter renders row by row. Setup runs once per
 * view in onActivityCreated (initView, then initListener, then refreshUI), and refreshUI runs
 * again on every onResume. Most actions first pass through LicenseState.actionNeedLicense and then
 * through DeepfakeSettings.checkDeepfakePermission before touching DeepfakeManager or the floating
 * button. Two bottom-sheet tutorials link to each other through their next buttons.
 */
package com.pelsavio.deepfake.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelsavio.android.base.ui.ClickProxy
import com.pelsavio.callblock.R
import com.pelsavio.callblock.databinding.FragmentDeepfakeBinding
import com.pelsavio.callblock.fragment.MainTabFragmentBase
import com.pelsavio.deepfake.DeepfakeManager
import com.pelsavio.deepfake.ShowIntroEvent
import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry
import com.pelsavio.deepfake.settings.DeepfakeSettings
import com.pelsavio.license.LicenseState
import com.pelsavio.uicomponent.CommonAdapter
import com.pelsavio.uicomponent.RecycleViewHolder
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Permission
import com.pelsavio.util.Utils
import com.pelsavio.vm.DeepfakeHistoryViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class DeepfakeFragment : MainTabFragmentBase() {
    /**
     * Set to true whenever the permission flow is launched from this fragment.
     */
    private var isBackFromPermission = false
    private lateinit var binding: FragmentDeepfakeBinding
    /**
     * Created in initView; forceSyncHistory reuses this same adapter when it rebinds the list.
     */
    private var mAdapter: CommonAdapter<DeepfakeHistoryEntry>? = null
    private var mDataList: LiveData<List<DeepfakeHistoryEntry>>? = null
    private var mViewModel: DeepfakeHistoryViewModel? = null
    /**
     * Reassigned to a new dialog on every call to showTutorial1; the tutorialDialog2 field below
     * works the same way through showTutorial2.
     */
    private lateinit var tutorialDialog1: BottomSheetDialog
    private lateinit var tutorialDialog2: BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater, not the inflater passed in; the binding
        // is held for the whole view lifetime.
        binding = FragmentDeepfakeBinding.inflate(layoutInflater)
        return binding.root
    }

    @Deprecated("suppress warning")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The order matters: initListener and refreshUI use mAdapter, which initView creates
        // first.
        super.onActivityCreated(savedInstanceState)
        initView()
        initListener()
        refreshUI()
    }

    /**
     * Waits 2000 ms, then adds three history rows whose timestamps are offset from now by 0, 10
     * min (600000 ms), 15 min (900000), 20 min (1200000) and 23 min (1380000).
     */
    fun insertTestData() {
        Handler().postDelayed({
            DeepfakeManager.getInstance().historyManager.insertHistory(Date().time, Date().time, 0, 0)
            DeepfakeManager.getInstance().historyManager.insertHistory(Date().time + 600000, Date().time + 900000, 0, 0)
            DeepfakeManager.getInstance().historyManager.insertHistory(
                Date().time + 1200000,
                Date().time + 1380000,
                1380000 + Date().time,
                1
            )
        }, 2000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    private fun initView() {
        mAdapter = object : CommonAdapter<DeepfakeHistoryEntry>(activity, R.layout.deepfake_log_item) {
            override fun convert(holder: RecycleViewHolder, entry: DeepfakeHistoryEntry, payloads: List<Any>) {
                // The click opens DeepfakeResultActivity with the entry's occur time and image as
                // extras. The row only takes clicks in the result == 1 branch, because
                // setClickable is set to false otherwise.
                holder.setOnClickListener(R.id.rl_clickable, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(context, DeepfakeResultActivity::class.java)
                        intent.putExtra("com.pelsavio.deepfake.ui.DeepfakeResultActivity.EXTRA_DATE", entry.occur)
                        intent.putExtra("com.pelsavio.deepfake.ui.DeepfakeResultActivity.EXTRA_IMAGE", entry.image)
                        context?.startActivity(intent)
                    }

                })
                // Only a result of exactly 1 is drawn as a detection; any other value falls into
                // the not-detected layout.
                if (entry.result == 1) {
                    holder.setImageResource(R.id.iv_status_icon, R.drawable.callblock_status_danger)
                    holder.setText(R.id.tv_title, R.string.deepfake_history_title_detected)
                    holder.setTextColorRes(R.id.tv_title, R.color.red)
                    holder.setText(
                        R.id.tv_date, SimpleDateFormat(
                            "yyyy/MM/dd HH:mm",
                            Locale.US
                        ).format(entry.occur)
                    )
                    holder.setVisibility(R.id.tv_detail, View.VISIBLE)
                    holder.setVisibility(R.id.iv_arrow, View.VISIBLE)
                    holder.setClickable(R.id.rl_clickable, true)
                    // Each content description is "<layout position>_<label>", so the row at
                    // position 3 gets "3_" followed by the localized label. This keeps matching
                    // views in different rows apart.
                    holder.setContentDescription(
                        R.id.iv_status_icon, String.format(
                            "%s_%s", holder.getLayoutPosition(),
                            getString(R.string.label_deepfake_history_item_danger_icon)
                        )
                    )
                    holder.setContentDescription(
                        R.id.tv_title, String.format(
                            "%s_%s", holder.getLayoutPosition(),
                            getString(R.string.label_deepfake_history_item_title)
                        )
                    )
                    holder.setContentDescription(
                        R.id.tv_date, String.format(
                            "%s_%s", holder.getLayoutPosition(),
                            getString(R.string.label_deepfake_history_item_date)
                        )
                    )
                    holder.setContentDescription(
                        R.id.tv_detail, String.format(
                            "%s_%s", holder.getLayoutPosition(),
                            getString(R.string.label_deepfake_history_item_detail)
                        )
                    )
                } else {
                    // For a row that is not a detection, the date shows a span. For example, a
                    // start at 09:00 and an end at 09:15 on the same day render as the full start
                    // date and time, then " ~ 09:15", because only HH:mm is kept for the end.
                    holder.setImageResource(R.id.iv_status_icon, R.drawable.callblock_status_unknown)
                    holder.setText(R.id.tv_title, R.string.deepfake_history_title_not_detected)
                    holder.setTextColorRes(R.id.tv_title, R.color.sysColorTextPrimary)
                    holder.setText(
                        R.id.tv_date,
                        "${SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(
                            entry.start
                        )} ~ ${SimpleDateFormat("HH:mm", Locale.US).format(entry.end)}"
                    )
                    // INVISIBLE rather than GONE keeps the detail text and the arrow taking up
                    // space, so row heights stay the same for both kinds of entry.
                    holder.setVisibility(R.id.tv_detail, View.INVISIBLE)
                    holder.setVisibility(R.id.iv_arrow, View.INVISIBLE)
                    holder.setClickable(R.id.rl_clickable, false)
                    holder.setContentDescription(
                        R.id.iv_status_icon, String.format(
                            "%s_%s", holder.getLayoutPosition(),
                            getString(R.string.label_deepfake_history_item_unknown_icon)
                        )
                    )
                    holder.setContentDescription(
                        R.id.tv_title, String.format(
                            "%s_%s", holder.getLayoutPosition(),
                            getString(R.string.label_deepfake_history_item_title)
                        )
                    )
                    holder.setContentDescription(
                        R.id.tv_date, String.format(
                            "%s_%s", holder.getLayoutPosition(),
                            getString(R.string.label_deepfake_history_item_date)
                        )
                    )
                }
            }
        }
        binding!!.rvDeepfakeHistory.setAdapter(mAdapter)
        mViewModel = DeepfakeHistoryViewModel()
        // The observer is tied to viewLifecycleOwner, so list updates stop once the fragment's
        // view is destroyed.
        mDataList = mViewModel!!.getAll()
        mDataList!!.observe(viewLifecycleOwner) { mAdapter!!.setDataList(it) }
    }


    private fun initListener() {
        // The button toggles detection. Without permission it opens the permission flow instead.
        // When recording, it stops detection and refreshes the list after a short delay.
        binding!!.btnDetection.setOnClickListener(View.OnClickListener {
            LicenseState
                .actionNeedLicense(activity, "expdeepfake", { licenseState ->
                    if (!DeepfakeSettings.checkDeepfakePermission()) {
                        openPermissionTutorial()
                    } else {
                        if (DeepfakeSettings.isRecording()) {
                            DeepfakeManager.getInstance().stopDetect()
                            // The 1000 ms delay gives the stop a moment before the history is
                            // reloaded. The view != null check matters because forceSyncHistory
                            // reads viewLifecycleOwner, which throws if the view is already gone.
                            Handler()
                                .postDelayed({
                                    if (view != null) forceSyncHistory()
                                }, 1000)
                        } else {
                            DeepfakeManager.getInstance().startDetect()
                        }
                    }
                }, null)
        })

        binding!!.tvDeepfakeDescLink.setOnClickListener {
            showTutorial1()
        }

        // Shown as on only when all three conditions hold: a valid license, the permission, and
        // the stored floating-button setting.
        binding!!.deepfakeSwitcher.setChecked(
            LicenseState.isValidLicense() &&
                    DeepfakeSettings.checkDeepfakePermission() && DeepfakeSettings.getShowFloatingButton()
        )
        binding!!.deepfakeSwitcher.registerListener { switchView, isChecked, isChangedByTouch ->
            if (isChangedByTouch) {
                LicenseState
                    .actionNeedLicense(activity, "expdeepfake", { licenseState ->
                        if (!DeepfakeSettings.checkDeepfakePermission()) {
                            openPermissionTutorial()
                            // Without permission, the switch goes back to the stored setting, so
                            // the user's tap is not kept.
                            binding!!.deepfakeSwitcher.setChecked(DeepfakeSettings.getShowFloatingButton())
                        } else {

                            // The choice is saved before the floating button is shown or
                            // dismissed, so onResume and refreshUI read the new value.
                            DeepfakeSettings.setShowFloatingButton(isChecked)
                            if (isChecked) {
                                DeepfakeFloatingButtonView.getInstance().show()
                            } else {
                                DeepfakeFloatingButtonView.getInstance().dismiss()
                            }
                        }
                    }, null)
            }
        }

        binding!!.permissionAlert.permAlertBar.setOnClickListener(ClickProxy {
            clickActionBar()
        })
        // Posts a ShowIntroEvent to the default EventBus. Whichever subscriber is registered
        // decides how the intro appears.
        binding!!.ivInfo.setOnClickListener {
            EventBus.getDefault().post(ShowIntroEvent())
        }
    }

    /**
     * Public so others can call it. Each view access here goes through binding, so an exception
     * from any step ends the refresh silently through the empty catch.
     */
    fun refreshUI() {
        try {
            val darkMode = Utils.isDarkMode()
            if (darkMode) {
                binding!!.ivInfo.setColorFilter(Color.WHITE)
            } else {
                binding!!.ivInfo.setColorFilter(null)
            }
            // Without permission, the alert bar shows, the switch is disabled, a mask covers the
            // button and the status icon is dimmed to half opacity. The else branch reverses all
            // of these.
            if (!DeepfakeSettings.checkDeepfakePermission()) {
                binding!!.permissionAlert.permAlertBar.setVisibility(View.VISIBLE)
                binding!!.permissionAlert.alertMsg.setText(R.string.security_scan_permission_tip)
                binding!!.deepfakeSwitcher.setEnabled(false)
                binding!!.ivBtnMask.setVisibility(View.VISIBLE)
                binding!!.ivDeepfakeStatusIcon.setAlpha(0.5f)
            } else {
                binding!!.permissionAlert.permAlertBar.setVisibility(View.GONE)
                binding!!.deepfakeSwitcher.setEnabled(true)
                binding!!.deepfakeSwitcher.setChecked(DeepfakeSettings.getShowFloatingButton())
                // The history list is reloaded only when permission is granted.
                forceSyncHistory()
                binding!!.ivBtnMask.setVisibility(View.GONE)
                binding!!.ivDeepfakeStatusIcon.setAlpha(1.0f)
            }
        } catch (e: Exception) {
        }
    }

    fun sendUBM() {
        // A page event is recorded only while isFocused() reports true.
        if (!isFocused()) {
            return
        }
        EventHelper.getInstanse().setPage("EV_Screen_Deepfake")
    }

    /**
     * Replaces the view model and the LiveData with new instances and observes the new data, then
     * puts the same adapter back on the RecyclerView.
     */
    private fun forceSyncHistory() {
        mViewModel = DeepfakeHistoryViewModel()
        mDataList = mViewModel!!.getAll()
        mDataList!!.observe(viewLifecycleOwner) { mAdapter!!.setDataList(it) }
        binding!!.rvDeepfakeHistory.setAdapter(mAdapter)

    }

    override fun onResume() {
        super.onResume()
        refreshUI()
        // The floating button reappears on resume only when permission is granted, the user has
        // turned it on, and the intro no longer needs to be shown.
        if (DeepfakeSettings.checkDeepfakePermission() && DeepfakeSettings.getShowFloatingButton() && !DeepfakeSettings.getNeedShowDeepfakeIntro()) {
            DeepfakeFloatingButtonView.getInstance().show()
        }
    }

    private fun clickActionBar() {
        openPermissionTutorial()
    }

    private fun openPermissionTutorial() {
        isBackFromPermission = true
        // Asks Permission for the next missing request for the Deepfake feature and grants it only
        // while the fragment is attached to an activity.
        val permission = Permission.getNextPermissionRequest(Permission.Feature.Deepfake)
        if (activity != null) Permission.grantPermission(activity, permission)
    }

    /**
     * The tutorial sheet follows dark mode: it is tinted black in dark mode, and the tint is
     * cleared otherwise.
     */
    fun showTutorial1() {
        val inflater = LayoutInflater.from(context)
        val dialog = inflater.inflate(R.layout.dialog_deepfake_tutorial, null)
        if (Utils.isDarkMode()) {
            dialog.findViewById<LinearLayout>(R.id.llRoot)
                ?.setBackgroundTintList(context?.let { ContextCompat.getColorStateList(it, R.color.black) })
        } else {
            dialog.findViewById<LinearLayout>(R.id.llRoot)?.setBackgroundTintList(null)
        }

        // activity!! throws if the fragment is not attached when the tutorial is opened.
        tutorialDialog1 = BottomSheetDialog(activity!!, R.style.SheetDialog)
        val rl_next = dialog.findViewById<RelativeLayout>(R.id.rl_next)
        if (rl_next != null) {
            // Next closes this sheet and opens the second tutorial. The second one's Next leads
            // back here, so the two sheets cycle.
            rl_next.setOnClickListener {
                tutorialDialog1.dismiss()
                showTutorial2()
            }
        }
        tutorialDialog1.setContentView(dialog);
        // Sets the bottom sheet to expanded once it is shown, so the whole tutorial is visible
        // instead of a partly collapsed sheet.
        tutorialDialog1.setOnShowListener { dialogInterface ->
            val bottomSheet =
                tutorialDialog1.findViewById<View>(com.pelsavio.callblock.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        tutorialDialog1.show()
    }

    /**
     * Mirrors showTutorial1 with the second layout and uses the tutorialDialog2 field.
     */
    fun showTutorial2() {
        val inflater = LayoutInflater.from(context)
        val dialog = inflater.inflate(R.layout.dialog_deepfake_tutorial2, null)
        if (Utils.isDarkMode()) {
            dialog.findViewById<LinearLayout>(R.id.llRoot)
                ?.setBackgroundTintList(context?.let { ContextCompat.getColorStateList(it, R.color.black) })
        } else {
            dialog.findViewById<LinearLayout>(R.id.llRoot)?.setBackgroundTintList(null)
        }


        tutorialDialog2 = BottomSheetDialog(activity!!, R.style.SheetDialog)

        val rl_next = dialog.findViewById<RelativeLayout>(R.id.rl_next)
        if (rl_next != null) {
            rl_next.setOnClickListener {
                tutorialDialog2.dismiss()
                showTutorial1()
            }
        }
        tutorialDialog2.setContentView(dialog)
        tutorialDialog2.setOnShowListener { dialogInterface ->
            val bottomSheet =
                tutorialDialog2.findViewById<View>(com.pelsavio.callblock.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        tutorialDialog2.show()
    }
}
