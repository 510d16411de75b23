/*
 * Shows the scan engine's trust list of apps and files and lets the user remove entries in an edit
 * mode. The activity owns both the entry list and the selection set, and the inner adapter reads
 * them directly. Each change to either is followed by notifyDataSetChanged and updateUI so the
 * rows and the header buttons agree. Entries come from MarsManager's scan result recorder through
 * a callback that is posted to the UI thread before it touches any state. Removal calls the
 * recorder once per selected entry, then fetches the list again after a short delay.
 */
package com.pelsavio.scan.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsavio.callblock.R
import com.pelsavio.callblock.activity.BaseAppCompatActivity
import com.pelsavio.callblock.databinding.ActivityTrustAppListBinding
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TrustAppListActivity : BaseAppCompatActivity() {

    companion object {
        private const val TAG = "TrustAppListActivity"
    }
    
    private lateinit var binding: ActivityTrustAppListBinding
    /**
     * Backing list for the adapter; each load clears it and refills it with the whole callback
     * result rather than patching single items.
     */
    private val trustedAppList = mutableListOf<ScanTrustEntry>()
    /**
     * Rows ticked in edit mode, keyed by ScanTrustEntry equality; cleared on every load and on
     * every mode switch, so it never refers to entries from an earlier list.
     */
    private val selectedItems = mutableSetOf<ScanTrustEntry>()
    private lateinit var adapter: TrustedAppAdapter
    /**
     * Decides whether rows show checkboxes and which header buttons updateUI shows.
     */
    private var isEditMode = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityTrustAppListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Hide action bar
        supportActionBar?.hide()
        
        // Must come before loading, because the load callback calls notifyDataSetChanged on the
        // lateinit adapter that this creates.
        setupViews()
        // onResume loads again, so a fresh start fetches the list twice.
        loadTrustedApps()
    }
    
    private fun setupViews() {
        // Back button
        binding.ivBack.setOnClickListener {
            // In edit mode, back only leaves edit mode and stays on this screen.
            if (isEditMode) {
                exitEditMode()
            } else {
                onBackPressed()
            }
        }
        
        // Edit button
        binding.tvEdit.setOnClickListener {
            enterEditMode()
        }
        
        // Cancel button
        binding.tvCancel.setOnClickListener {
            exitEditMode()
        }
        
        // Remove button
        binding.btnRemove.setOnClickListener {
            removeSelectedApps()
        }
        
        // Setup RecyclerView
        adapter = TrustedAppAdapter()
        binding.rvTrustedApps.layoutManager = LinearLayoutManager(this)
        binding.rvTrustedApps.adapter = adapter
        binding.rvTrustedApps.addItemDecoration(
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        )
    }
    
    override fun onResume() {
        super.onResume()
        // Reload trusted apps when returning to this activity
        loadTrustedApps()
    }
    
    /**
     * Fetches the list asynchronously and swaps it in on the UI thread together with a rebind and
     * a header refresh.
     */
    private fun loadTrustedApps() {
        try {
            val scanResultRecorder = MarsManager.getInstance().getAppScanResultRecorder()

            scanResultRecorder.getTrustList { trustList ->
                runOnUiThread {
                    trustedAppList.clear()
                    trustedAppList.addAll(trustList)
                    // Old selections belong to the replaced entries, so they are dropped with
                    // them.
                    selectedItems.clear()
                    adapter.notifyDataSetChanged()
                    updateUI()
                }
            }
        } catch (e: Exception) {
            // Only logged; the screen keeps showing whatever it showed before.
            Log.e(TAG, "Error loading trusted apps", e)
        }
    }
    
    /**
     * Picks one of three header states: empty shows the empty view and hides every button;
     * non-empty shows Cancel and Remove in edit mode, otherwise only Edit.
     */
    private fun updateUI() {
        val isEmpty = trustedAppList.isEmpty()
        
        if (isEmpty) {
            // Show empty state
            binding.llEmptyState.visibility = View.VISIBLE
            binding.llListContainer.visibility = View.GONE
            binding.tvEdit.visibility = View.GONE
            binding.tvCancel.visibility = View.GONE
            binding.tvDescription.visibility = View.VISIBLE
            binding.btnRemove.visibility = View.GONE
        } else {
            // Show list
            binding.llEmptyState.visibility = View.GONE
            binding.llListContainer.visibility = View.VISIBLE
            binding.tvDescription.visibility = View.VISIBLE
            
            if (isEditMode) {
                binding.tvEdit.visibility = View.GONE
                binding.tvCancel.visibility = View.VISIBLE
                binding.btnRemove.visibility = View.VISIBLE
                // Remove is visible here but only enabled once something is ticked.
                updateRemoveButtonState()
            } else {
                binding.tvEdit.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.GONE
                binding.btnRemove.visibility = View.GONE
            }
        }
    }
    
    /**
     * Clearing the selection and rebinding all rows makes every checkbox appear unticked.
     */
    private fun enterEditMode() {
        isEditMode = true
        selectedItems.clear()
        adapter.notifyDataSetChanged()
        updateUI()
    }
    
    /**
     * Rebinding hides the checkboxes and detaches the row listeners through the non-edit branch of
     * onBindViewHolder.
     */
    private fun exitEditMode() {
        isEditMode = false
        selectedItems.clear()
        adapter.notifyDataSetChanged()
        updateUI()
    }
    
    /**
     * With two rows ticked the button is enabled at full opacity; with none it is disabled at half
     * opacity.
     */
    private fun updateRemoveButtonState() {
        binding.btnRemove.isEnabled = selectedItems.isNotEmpty()
        binding.btnRemove.alpha = if (selectedItems.isNotEmpty()) 1.0f else 0.5f
    }
    
    private fun removeSelectedApps() {
        // The button is disabled when nothing is ticked, and this guard covers any other call.
        if (selectedItems.isEmpty()) return
        
        try {
            val scanResultRecorder = MarsManager.getInstance().getAppScanResultRecorder()
            
            // Remove selected entries from trust list
            selectedItems.forEach { entry ->
                if (entry.appType == 1) {
                    // It's an app, use package name
                    Log.i(TAG, "Removing trust for package: ${entry.pkgName}")
                    // appType 1 means an installed app, matched by package; any other value is
                    // treated as a file.
                    scanResultRecorder.removeTrustByPackage(entry.pkgName)
                } else {
                    // It's a file, use file path
                    Log.i(TAG, "Removing trust for file: ${entry.filePath}")
                    // A null file path is passed as an empty string.
                    scanResultRecorder.removeTrustByFilePath(entry.filePath ?: "")
                }
            }
            
            // Exit edit mode and reload
            isEditMode = false
            // The rows are not rebound until the delayed reload finishes, so checkboxes stay on
            // screen for about 300 ms.
            selectedItems.clear()
            
            // Reload the list after a short delay
            binding.root.postDelayed({
                // Runs 300 ms later on the root view's handler, outside the surrounding try. It
                // skips clearing selectedItems because that was already done above.
                MarsManager.getInstance().getAppScanResultRecorder().getTrustList { trustList ->
                    runOnUiThread {
                        trustedAppList.clear()
                        trustedAppList.addAll(trustList)
                        adapter.notifyDataSetChanged()
                        updateUI()
                    }
                }
            }, 300)
        } catch (e: Exception) {
            Log.e(TAG, "Error removing trust", e)
        }
    }
    
    /**
     * Returns the installed app's label, the package name itself if the lookup throws, or an empty
     * string for a null or empty name.
     */
    private fun getAppName(packageName: String?): String {
        return if (!packageName.isNullOrEmpty()) {
            try {
                val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
                packageManager.getApplicationLabel(applicationInfo).toString()
            } catch (e: Exception) {
                packageName
            }
        } else {
            ""
        }
    }
    
    // Adapter for RecyclerView
    inner class TrustedAppAdapter : RecyclerView.Adapter<TrustedAppAdapter.ViewHolder>() {
        
        /**
         * Looks up the row views once so that later rebinds reuse them.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
            val ivAppIcon: ImageView = itemView.findViewById(R.id.ivAppIcon)
            val tvAppName: TextView = itemView.findViewById(R.id.tvAppName)
            val tvTrustedDate: TextView = itemView.findViewById(R.id.tvTrustedDate)
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trusted_app, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Reads the activity's list directly, so the position must be valid for the list as it
            // was at the last notifyDataSetChanged.
            val entry = trustedAppList[position]
            
            // Set app name based on appType
            val displayName = if (entry.appType == 1) {
                // It's an app, use app name or get from package
                entry.appName ?: getAppName(entry.pkgName)
            } else {
                // It's a file, use file path
                entry.filePath ?: ""
            }
            // For apps a stored appName wins over a label lookup; file entries show their path.
            holder.tvAppName.text = displayName
            
            // Set trusted date
            val trustedDate = entry.trustedDate
            // The value is treated as epoch milliseconds; zero or negative hides the date line.
            if (trustedDate > 0) {
                // A new formatter is built for each bind from the localized pattern in resources.
                val sdf = SimpleDateFormat(
                    getString(R.string.trusted_date_format),
                    Locale.getDefault()
                )
                val dateString = sdf.format(Date(trustedDate))
                holder.tvTrustedDate.text = getString(R.string.trusted_on, dateString)
                holder.tvTrustedDate.visibility = View.VISIBLE
            } else {
                holder.tvTrustedDate.visibility = View.GONE
            }
            
            // Set icon from the package, or the default icon without one
            try {
                // Any entry with a package name, file entries included, gets that package's icon.
                if (!entry.pkgName.isNullOrEmpty()) {
                    val appIcon = packageManager.getApplicationIcon(entry.pkgName)
                    holder.ivAppIcon.setImageDrawable(appIcon)
                } else {
                    // Default icon
                    holder.ivAppIcon.setImageResource(R.drawable.icon_step_appscan)
                }
            } catch (e: Exception) {
                // Reached when the package is not installed, since getApplicationIcon then throws.
                holder.ivAppIcon.setImageResource(R.drawable.icon_step_appscan)
            }
            
            // Setup checkbox (only in edit mode)
            if (isEditMode) {
                holder.cbSelect.visibility = View.VISIBLE
                // Detach the recycled row's listener so it doesn't touch another entry
                holder.cbSelect.setOnCheckedChangeListener(null)
                // Restores the tick from the set only after the old listener is gone, so this
                // assignment adds and removes nothing.
                holder.cbSelect.isChecked = selectedItems.contains(entry)
                holder.cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedItems.add(entry)
                    } else {
                        selectedItems.remove(entry)
                    }
                    // Each tick change refreshes Remove's enabled state right away, without a full
                    // updateUI.
                    updateRemoveButtonState()
                }
                
                // Setup item click
                holder.itemView.setOnClickListener {
                    // Toggling the checkbox fires its listener, so a row tap and a checkbox tap
                    // update the selection the same way.
                    holder.cbSelect.isChecked = !holder.cbSelect.isChecked
                }
            } else {
                holder.cbSelect.visibility = View.GONE
                // Rows recycled after leaving edit mode keep no listeners that could change the
                // selection.
                holder.cbSelect.setOnCheckedChangeListener(null)
                holder.itemView.setOnClickListener(null)
            }
        }
        
        /**
         * Follows the backing list, so the count is only correct once the list has been notified
         * after each change.
         */
        override fun getItemCount(): Int = trustedAppList.size
    }
}
