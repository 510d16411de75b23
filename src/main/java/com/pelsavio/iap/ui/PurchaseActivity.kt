package com.pelsavio.iap.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Window
import androidx.viewpager2.widget.MarginPageTransformer
import com.pelsavio.callblock.AuthHelper
import com.pelsavio.callblock.R
import com.pelsavio.callblock.activity.BaseAppCompatActivity
import com.pelsavio.callblock.customview.ReportBaseDialog
import com.pelsavio.callblock.databinding.ActivityPurchaseBinding
import com.pelsavio.callblock.scamAlert.ScamAlertHelper
import com.pelsavio.callblock.settings.CallblockSettings
import com.pelsavio.callblock.settings.EmergencyContact
import com.pelsavio.callblock.utils.DialogUtils
import com.pelsavio.callblock.utils.ProgressDialogUtil
import com.pelsavio.caringcircle.MockConfig
import com.pelsavio.iap.IAPHelper
import com.pelsavio.iap.event.IAPProcessEvent
import com.pelsavio.license.LicenseHelper
import com.pelsavio.license.LicenseState
import com.pelsavio.license.event.LicenseEvent
import com.pelsavio.license.event.SignInActionEvent
import com.pelsavio.license.response.GetLicenseResponse
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Global
import com.pelsavio.util.Log
import com.pelsavio.util.SharedPrefHelper
import com.pelsavio.util.ToastUtil
import com.pelsavio.util.Utils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import net.openid.appauth.AuthState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchaseActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityPurchaseBinding

    private var isAnnual = true
    private var currentPlans = listOf<PlanInfo>()
    private lateinit var planAdapter: PlanCardAdapter

    private lateinit var confirmDialog: AlertDialog
    
    // Test overrides for the license state
    private var testIsTrial: Boolean? = null
    private var testIsExpired: Boolean? = null
    
    /**
     * Check if current user is on trial plan
     * Uses testIsTrial if set, otherwise checks actual license state
     */
    private fun isTrial(): Boolean {
        // Test mode: use test override if set
        testIsTrial?.let { return it }
        
        val licenseState = SharedPrefHelper.getLicenseState()
        // Both the active and the expired trial state count as trial; expiry is checked separately
        // in isExpired.
        return licenseState == "LICENSE_TRIAL" || licenseState == "LICENSE_TRIAL_EXPIRED"
    }
    
    /**
     * Check if current user is on paid plan
     */
    private fun isPaid(): Boolean {
        // Every state other than the two trial states counts as paid, including an unknown or
        // unset state.
        return !isTrial()
    }
    
    /**
     * Check if current user's subscription/trial has expired
     * Uses testIsExpired if set, otherwise checks actual license state
     */
    private fun isExpired(): Boolean {
        // Test mode: use test override if set
        testIsExpired?.let { return it }
        
        // Any license that is not valid counts as expired, whether it is trial or paid.
        return !LicenseState.isValidLicense()
    }

    /**
     * Format price to display format (e.g., "US$9.99/yr", "JP¥99.00/yr")
     * Uses real price data from cache
     * @param priceInMicros Price in micros (e.g., 9990000 for $9.99)
     * @param isYearly true for yearly, false for monthly
     * @return Formatted price string or null if price not available
     */
    private fun formatPrice(priceInMicros: Long, isYearly: Boolean): String? {
        // A zero or negative cached price means no price, and the caller then leaves that plan
        // card out.
        if (priceInMicros <= 0) {
            Log.w(LOG_TAG, "formatPrice: Invalid cached price ($priceInMicros), returning null")
            return null
        }
        
        // Get currency from cache
        val currencyFromCache = SharedPrefHelper.getIAPPriceCurrencyCache()
        // An empty currency also hides the plan, even when a positive price is cached.
        if (currencyFromCache!!.isEmpty()) {
            Log.w(LOG_TAG, "formatPrice: Currency cache is empty, returning null")
            return null
        }
        
        // JPY uses ¥ symbol, others use the currency code as prefix
        val symbol = if (currencyFromCache == "JPY") "¥" else currencyFromCache
        
        // Convert micros to dollars (divide by 1,000,000)
        val priceInDollars = priceInMicros / 1000000.0
        
        // Format to 2 decimal places
        val priceString = String.format("%.2f", priceInDollars)
        // Worked example: currency "USD" with 9990000 micros gives "USD9.99"; "JPY" with 99000000
        // gives "¥99.00". String.format uses the default locale, so the decimal separator can be a
        // comma.
        val priceWithSymbol = "$symbol$priceString"
        val result = if (isYearly) {
            getString(R.string.caring_circle_iap_price_per_year, priceWithSymbol)
        } else {
            getString(R.string.caring_circle_iap_price_per_month, priceWithSymbol) // /mo
        }
        
        Log.d(LOG_TAG, "formatPrice: $priceInMicros micros = $result")
        return result
    }
    
    /**
     * Format per-member per-month price for Family Circle
     * @param totalPriceInMicros Total yearly price in micros
     * @param memberCount Number of members (3 or 6)
     * @param isYearly true for yearly plans (divide by 12)
     * @return Formatted per-member price string (e.g., "$0.83" or "$7.58") or null if not applicable
     */
    private fun formatPricePerMember(totalPriceInMicros: Long, memberCount: Int, isYearly: Boolean): String? {
        // Monthly plans and non-positive prices always get null, so only yearly cards carry a
        // per-member line.
        if (totalPriceInMicros <= 0 || !isYearly) {
            return null // Only calculate for yearly plans
        }
        
        // Get currency from cache
        val currencyFromCache = SharedPrefHelper.getIAPPriceCurrencyCache()
        // There is no empty-currency check here. Every caller invokes this only after formatPrice
        // succeeded on the same micros, and formatPrice fails on an empty currency.
        val symbol = if (currencyFromCache == "JPY") "¥" else currencyFromCache
        
        // Calculate: (total yearly price / 12 months) / member count
        val totalPriceInDollars = totalPriceInMicros / 1000000.0
        // Worked example: 59990000 micros is 59.99 a year, 4.999 a month, and 1.666 each for 3
        // members, so "1.67" goes into the string. Callers pass 1, 3 or 6 as memberCount.
        val monthlyTotal = totalPriceInDollars / 12.0
        val perMemberPerMonth = monthlyTotal / memberCount
        
        val priceString = String.format("%.2f", perMemberPerMonth)
        val result = getString(R.string.caring_circle_iap_price_per_member_per_month, "$symbol$priceString")
        
        Log.d(LOG_TAG, "formatPricePerMember: $totalPriceInMicros micros / $memberCount members = $result")
        return result
    }

    /**
     * Calculate save percentage for Family Circle based on real price data
     * Formula: ((Individual plan annual price × Family plan member count - Family plan annual price) / (Individual plan annual price × Family plan member count)) × 100
     * @param familyPlanPriceMicros Family plan price in micros
     * @param individualPlanPriceMicros Individual plan price in micros
     * @param memberCount Number of members in family plan (3 or 6)
     * @return Save percentage calculated from real prices, or 0 if calculation fails
     */
    private fun calculateSavePercentage(
        familyPlanPriceMicros: Long,
        individualPlanPriceMicros: Long,
        memberCount: Int
    ): Int {
        // A missing price on either side gives 0, so a family card can still show without an
        // individual price but then has no badge.
        if (familyPlanPriceMicros <= 0 || individualPlanPriceMicros <= 0) {
            Log.w(LOG_TAG, "calculateSavePercentage: Invalid prices, returning 0")
            return 0
        }
        
        // Calculate individual plan cost if purchased separately
        val individualCostForMembers = individualPlanPriceMicros * memberCount
        
        // Calculate save percentage
        val saveAmount = individualCostForMembers - familyPlanPriceMicros
        // Worked example: individual 19990000 micros with 3 members gives 59970000; a family price
        // of 39990000 saves 19980000, which is 33.3% and truncates to 33. toInt() drops the
        // fraction, so 33.9% also shows as 33.
        val savePercentage = ((saveAmount.toDouble() / individualCostForMembers.toDouble()) * 100).toInt()
        
        Log.d(LOG_TAG, "calculateSavePercentage: familyPrice=$familyPlanPriceMicros, individualPrice=$individualPlanPriceMicros, members=$memberCount, save=$savePercentage%")
        
        // Negative savings, where the family plan costs more than the members buying individually,
        // are clamped to 0. A 0 here means no save badge.
        return if (savePercentage > 0) savePercentage else 0
    }

    /**
     * Update description text based on current state
     * - Active trial: trial end date, highlighted
     * - Expired paid: renew description
     * - Otherwise: subscribe description
     */
    private fun updateDescriptionText() {
        // An expired trial is a trial but not paid, so it skips both of the first branches and
        // falls through to the subscribe text.
        if (isTrial() && !isExpired()) {
            // Trial state
            // For trial users, get expiry date from cached license info
            LicenseHelper.getCachedLicenseInfo { licenseResponse ->
                try {
                    // Any other response type sets no text, so the description keeps whatever the
                    // layout defines.
                    if (licenseResponse is GetLicenseResponse) {
                        val expireTime = licenseResponse.getExpireTime()
                                                  
                        // Format expiry date using the app's standard format for full month display
                        val dateFormat = getString(R.string.time_format_full_month)
                        val dateStr = SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(expireTime))
                         
                         // The license callback may arrive off the main thread, so all view
                         // updates are posted through runOnUiThread.
                         runOnUiThread {
                             val descText = getString(R.string.caring_circle_iap_subscription_trial_ends_desc, dateStr)
                             // Highlight the date part
                        val spannable = descText as CharSequence
                        // If the localized string does not contain the formatted date verbatim,
                        // indexOf returns -1 and the plain text is used without highlighting.
                        val startIndex = spannable.indexOf(dateStr)
                        if (startIndex != -1) {
                            val spannableString = SpannableString(spannable)
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor("#FFFDA4")),
                                startIndex,
                                startIndex + dateStr.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                StyleSpan(android.graphics.Typeface.BOLD),
                                startIndex,
                                startIndex + dateStr.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            binding.tvDescription.text = spannableString
                        } else {
                                 // Fallback if date not found
                                 binding.tvDescription.text = descText
                             }
                         }
                     }
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "Error formatting expiry date: ${e.message}")
                    runOnUiThread {
                        binding.tvDescription.text = getString(R.string.caring_circle_iap_intro_entry_desc_subscribe)
                    }
                }
            }
        } else if (isExpired() && isPaid()) {
            // Expired paid state
            binding.tvDescription.text = getString(R.string.caring_circle_iap_intro_entry_desc_renew)
        } else {
            // Subscribe state (default - purchase new plan)
            binding.tvDescription.text = getString(R.string.caring_circle_iap_intro_entry_desc_subscribe)
        }
    }

    companion object {
        const val REQUEST_CODE_IAP = 736
        const val LOG_TAG = "PurchaseActivity"
        const val EXTRA_FROM = "com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM"
        const val FROM_HOMEPAGE = "homepage"
        const val FROM_SETTINGS = "settings"
        const val FROM_SCAM_RADAR = "scamradar"
        const val FROM_FAMILY_CIRCLE = "familycircle"
        const val FROM_CALLBLOCKNOTI = "callblocknoti"
        const val FROM_SCAMRADARNOTI = "scamradarnoti"
        const val FROM_NEWS = "news"
        const val FROM_LICENSE_NOTIFICATION = "licensenoti"
        const val FROM_PAID_LICENSE_NOTIFICATION = "paidlicensenoti" // 付费用户通知来源
        
        // Aha Moment notification specific sources
        const val FROM_SMSFILTERNOTI = "smsfilternoti"
        const val FROM_WEBGUARDNOTI = "webguardnoti"
        const val FROM_NOTIFICATION_SMS = "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS"
        const val FROM_NOTIFICATION_CALLBLOCK = "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK"
        const val FROM_NOTIFICATION_GENERAL = "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL"

        // License information extra parameters
        const val EXTRA_DAYS = "com.pelsavio.iap.ui.PurchaseActivity.EXTRA_DAYS"
        const val EXTRA_EXPIRED = "com.pelsavio.iap.ui.PurchaseActivity.EXTRA_EXPIRED"

        // Expired user source constants
        const val FROM_FAMILY_CIRCLE_EXPIRE = "expfamilycircle"
        const val FROM_CALL_BLOCK_EXPIRE = "expcallblock"
        const val FROM_DEEPFAKE_EXPIRE = "expdeepfake"
        const val FROM_SMS_FILTER_EXPIRE = "expsmsfilter"
        const val FROM_APPSCAN_EXPIRE = "expappscan"
        const val FROM_HOMEPAGE_EXPIRE = "exphomepage"
        const val FROM_SETTINGS_EXPIRE = "expsettings"
        const val FROM_SCAM_RADAR_EXPIRE = "expscamradar"
        const val FROM_SCAMCHECK_EXPIRE = "expscamcheck"
        const val FROM_NEWS_EXPIRE = "expnews"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added to the window. The request
        // therefore comes ahead of super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        super.onCreate(savedInstanceState)

        // Initialize ViewBinding
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        
        supportActionBar?.hide()
        setContentView(binding.root)

        // Register EventBus
        EventBus.getDefault().register(this)

        // Set bold for title text
        Utils.setTextViewBold(binding.tvTitle)

        // Back button click listener
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Tab click listeners
        binding.btnMonthly.setOnClickListener { selectTab(false) }
        binding.btnAnnual.setOnClickListener { selectTab(true) }

        // Restore purchase button
        binding.btnRestorePurchase.setOnClickListener {
            performRestore()
        }

        // Update description text based on state
        updateDescriptionText()

        // Default to Annual tab (选中状态年度类型)
        selectTab(true)

        // Without EXTRA_FROM there is no promo dialog and no source to record.
        if (intent.hasExtra(EXTRA_FROM)) {
            val from = intent.getStringExtra(EXTRA_FROM)
            // The promo dialog opens 600 ms after creation. isFinishing is checked inside because
            // the user may leave before the delay ends.
            Handler().postDelayed({
                // Only notification sources open the promo dialog. This path stores the raw source
                // unconditionally, while onResume only fills an empty source.
                if (!isFinishing && (TextUtils.equals(from, FROM_NOTIFICATION_SMS) || TextUtils.equals(from, FROM_NOTIFICATION_CALLBLOCK) || TextUtils.equals(from, FROM_NOTIFICATION_GENERAL) || 
                    TextUtils.equals(from, FROM_LICENSE_NOTIFICATION) || TextUtils.equals(from, FROM_PAID_LICENSE_NOTIFICATION) || TextUtils.equals(from, FROM_SCAMRADARNOTI) ||
                    TextUtils.equals(from, FROM_CALLBLOCKNOTI) || TextUtils.equals(from, FROM_WEBGUARDNOTI) || TextUtils.equals(from, FROM_SMSFILTERNOTI))) {
                    // Save notification source to SharedPreferences
                    SharedPrefHelper.setPurchaseSource(from ?: "")
                    
                    // Send Aha Moment popup appearance events for Aha Moment notification sources
                    val ahaEventName = when {
                        TextUtils.equals(from, FROM_SMSFILTERNOTI) -> "EV_Noti_Aha_SMSFilter_Popup"
                        TextUtils.equals(from, FROM_CALLBLOCKNOTI) -> "EV_Noti_Aha_CallBlock_Popup"
                        TextUtils.equals(from, FROM_WEBGUARDNOTI) -> "EV_Noti_Aha_WebGuard_Popup"
                        TextUtils.equals(from, FROM_SCAMRADARNOTI) -> "EV_Noti_Aha_ScamRadar_Popup"
                        else -> null
                    }
                    // Only the four feature notification sources send a popup event; the dialog
                    // itself opens for every source in the list above.
                    ahaEventName?.let { eventName ->
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(eventName))
                        Log.d(LOG_TAG, "Sent Aha Moment popup event: $eventName")
                    }
                    
                    // Show dialog for all Aha moment notification sources
                    DialogUtils.showLicensePromoDialog(
                        this, 
                        from, 
                        intent.getIntExtra(EXTRA_DAYS, 0),
                        intent.getBooleanExtra(EXTRA_EXPIRED, false)
                    ) {
                        // Direct purchase callback
                        IAPHelper.getInstance().subscriptYearly(this)
                    }
                }
            }, 600)
        }
    }

    override fun onStart() {
        // Use utility method to handle fill window functionality
        if (!fillWindowHandled) {
            // The fill-window setup runs once per activity instance; later onStart calls skip it
            // after it has been handled.
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this))
        }
        super.onStart()
    }

    private fun selectTab(annual: Boolean) {
        isAnnual = annual

        // Update tab selected state
        binding.btnMonthly.isSelected = !annual
        binding.btnAnnual.isSelected = annual

        // Set bold for selected tab text
        val monthlyFullText = getString(R.string.caring_circle_iap_monthly)
        if (!annual) {
            // The bold span starts at index 0, so the monthly bold string must be the leading part
            // of the full monthly label.
            val boldText = getString(R.string.caring_circle_iap_monthly_bold)
            val spannableString = SpannableString(monthlyFullText)
            spannableString.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                0,
                boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.btnMonthly.text = spannableString
        } else {
            binding.btnMonthly.text = monthlyFullText
        }

        val annualFullText = getString(R.string.caring_circle_iap_annual)
        if (annual) {
            val boldText = getString(R.string.caring_circle_iap_annual_bold)
            // The annual bold string is searched for anywhere in the label; if it is absent, the
            // label stays plain.
            val startIndex = annualFullText.indexOf(boldText)
            if (startIndex != -1) {
                val spannableString = SpannableString(annualFullText)
                spannableString.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    startIndex,
                    startIndex + boldText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.btnAnnual.text = spannableString
            } else {
                binding.btnAnnual.text = annualFullText
            }
        } else {
            binding.btnAnnual.text = annualFullText
        }

        // Update ViewPager plans
        setupViewPager()
        
        // 从Family Circle入口进入IAP Purchase且为年度类型时，将ViewPager定位到第二个plan选项
        val from = if (intent.hasExtra(EXTRA_FROM)) intent.getStringExtra(EXTRA_FROM) else null
        // Family Circle entries land on the second card, and only on the annual tab.
        if (from != null && isAnnual && 
            (TextUtils.equals(FROM_FAMILY_CIRCLE, from) || 
             TextUtils.equals(FROM_FAMILY_CIRCLE_EXPIRE, from))) {
            // Post the scroll action to ensure ViewPager is ready
            binding.vpPlans.post {
                // Plans with no cached price are left out, so the list can hold fewer than two
                // cards. Index 1 is the first Family card only when an individual card exists.
                if (currentPlans.size > 1) {
                    // Scroll to the second plan (index 1) without animation
                    binding.vpPlans.setCurrentItem(1, false)
                }
            }
        }
    }

    /**
     * A new adapter is built on every tab switch, so the pager goes back to the first card unless
     * a later scroll moves it.
     */
    private fun setupViewPager() {
        // Get appropriate plan data based on selected tab
        currentPlans = if (isAnnual) getAnnualPlans() else getMonthlyPlans()

        // Create and set adapter
        planAdapter = PlanCardAdapter(currentPlans) { position ->
            onPlanSelected(position)
        }
        binding.vpPlans.adapter = planAdapter

        // Configure ViewPager2
        binding.vpPlans.offscreenPageLimit = 1

        // Add page margin between plan cards
        val pageMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
        ).toInt()
        // 20 dp is converted to pixels for the device; at a density of 3.0 that is 60 px between
        // cards.
        binding.vpPlans.setPageTransformer(MarginPageTransformer(pageMarginPx))
    }

    private fun getAnnualPlans(): List<PlanInfo> {
        // Shared feature lists (to reduce duplication)
        // Base order for non-Family plans
        val featuresBase = listOf(
            Feature(R.drawable.icon_feature_scam_radar, getString(R.string.iap_feature_desc_item6)),
            Feature(R.drawable.icon_feature_check, getString(R.string.iap_feature_desc_item1)),
            Feature(R.drawable.icon_feature_deepfake, getString(R.string.iap_feature_desc_item2)),
            Feature(R.drawable.icon_feature_sms, getString(R.string.iap_feature_desc_item3)),
            Feature(R.drawable.icon_feature_call, getString(R.string.iap_feature_desc_item4)),
            Feature(R.drawable.icon_feature_web, getString(R.string.iap_feature_desc_item5))
        )
        // Base order with Scam Alert highlighted on top
        val featuresScamAlert = listOf(
            Feature(R.drawable.icon_alerting, getString(R.string.caring_circle_iap_scam_alert_contacts_desc)),
            Feature(R.drawable.icon_feature_scam_radar, getString(R.string.iap_feature_desc_item6)),
            Feature(R.drawable.icon_feature_check, getString(R.string.iap_feature_desc_item1)),
            Feature(R.drawable.icon_feature_deepfake, getString(R.string.iap_feature_desc_item2)),
            Feature(R.drawable.icon_feature_sms, getString(R.string.iap_feature_desc_item3)),
            Feature(R.drawable.icon_feature_call, getString(R.string.iap_feature_desc_item4)),
            Feature(R.drawable.icon_feature_web, getString(R.string.iap_feature_desc_item5))
        )
        // Family Circle plans
        val introEntryText = getString(R.string.caring_circle_iap_intro_entry_desc2)
        // An entry with no icon and the flag set to true is the section title, and it stays first
        // in the Family lists.
        val featuresFamily = listOf(
            Feature(null, introEntryText, true), // section title
            Feature(R.drawable.icon_feature_family_circle, getString(R.string.caring_circle_iap_intro_entry_option))
        )
        // Family + Scam Alert base order with section title on top
        val featuresFamilyScamAlert = listOf(
            Feature(null, introEntryText, true), // section title on top
            Feature(R.drawable.icon_feature_family_circle, getString(R.string.caring_circle_iap_intro_entry_option)),
            Feature(R.drawable.icon_alerting, getString(R.string.caring_circle_iap_scam_alert_contacts_desc))
        )
        
        // Determine CTA text based on status
        // Expired paid users get the renew text, everyone else the choose-plan text
        val ctaText = if (isPaid() && isExpired()) {
            // Renew state (paid + expired)
            getString(R.string.caring_circle_iap_renew_plan)
        } else {
            // Subscribe state (default)
            getString(R.string.caring_circle_iap_choose_plan)
        }
        
        // Get real price data from cache
        // Only show plans if we have valid cached prices
        val individualYearlyPrice = SharedPrefHelper.getIAPPriceCacheYearly()
        val individualScamAlertYearlyPrice = SharedPrefHelper.getIAPPriceCacheScamAlertYearly()
        val familyYearlyPrice = SharedPrefHelper.getIAPPriceCacheFamily3UYearly()
        val familyScamAlertYearlyPrice = SharedPrefHelper.getIAPPriceCacheFamilyScamAlert3UYearly()
        val familyPlusYearlyPrice = SharedPrefHelper.getIAPPriceCacheFamily6UYearly()
        
        // Each card is added only when its cached price formats, so this list can be empty.
        val plans = mutableListOf<PlanInfo>()
        
        // Individual plan: Scam Alert variant if available, otherwise regular
        val price = formatPrice(individualScamAlertYearlyPrice, true)
        // The Scam Alert individual card needs a valid price and the alert service, and is not
        // used when the Caring Circle feature is present. Otherwise the regular individual card is
        // used, if its price exists.
        if (price != null && SharedPrefHelper.getContainAlertService() && !SharedPrefHelper.getContainCaringCircleFeature()) {
            // Scam Alert Yearly
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_individual_extra),
                    getString(R.string.caring_circle_iap_protect_single),
                    price,
                    formatPricePerMember(individualScamAlertYearlyPrice, 1, true), // Per-member price
                    R.drawable.icon_plan_individual,
                    featuresScamAlert,
                    0, // No save badge for single plan
                    ctaText,
                    true,
                    "tmc_sub_scamalert_yearly_ar"
                )
            )
        } else {
            // Regular Yearly
            val regularPrice = formatPrice(individualYearlyPrice, true)
            if (regularPrice != null) {
                plans.add(
                    PlanInfo(
                        getString(R.string.caring_circle_iap_individual),
                        getString(R.string.caring_circle_iap_protect_single),
                        regularPrice,
                        formatPricePerMember(individualYearlyPrice, 1, true), // Per-member price
                        R.drawable.icon_plan_individual,
                        featuresBase, // Base order preserved
                        0, // No save badge for single plan
                        ctaText,
                        true,
                        "tmc_sub_yearly_ar"
                    )
                )
            }
        }
        
        // Family Circle plan (3 users) - show if real price available
        val familyYearly3UPrice = formatPrice(familyYearlyPrice, true)
        if (familyYearly3UPrice != null) {
            // The savings baseline is always the regular individual yearly price, whichever
            // individual card is shown above.
            val calculatedSave = calculateSavePercentage(familyYearlyPrice, individualYearlyPrice, 3)
            
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_family),
                    getString(R.string.caring_circle_iap_protect_multi, 3),
                    familyYearly3UPrice, // Real price from cache
                    formatPricePerMember(familyYearlyPrice, 3, true), // Per-member price
                    R.drawable.icon_plan_family,
                    featuresFamily,
                    calculatedSave, // Calculated from real prices
                    getString(R.string.caring_circle_iap_choose_plan), // Always the choose-plan text for Family
                    false,
                    "tmc_sub_family_3u_yearly_ar"
                )
            )
        }
        
        // Family + Scam Alert plan (3 users) - show if real price available
        val familyScamAlertYearly3UPrice = formatPrice(familyScamAlertYearlyPrice, true)
        if (familyScamAlertYearly3UPrice != null) {
            // The Family + Scam Alert plan is also compared against the regular individual yearly
            // price, times 3.
            val calculatedSave = calculateSavePercentage(familyScamAlertYearlyPrice, individualYearlyPrice, 3)
            
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_family),
                    getString(R.string.caring_circle_iap_protect_multi, 3),
                    familyScamAlertYearly3UPrice, // Real price from cache
                    formatPricePerMember(familyScamAlertYearlyPrice, 3, true), // Per-member price
                    R.drawable.icon_plan_family,
                    featuresFamilyScamAlert, // Family + Scam Alert list
                    calculatedSave, // Calculated from real prices
                    getString(R.string.caring_circle_iap_choose_plan), // Always the choose-plan text for Family
                    false,
                    "tmc_sub_family_scamalert_3u_yearly_ar"
                )
            )
        }
        
        // Family Circle Plus plan (6 users) - show if real price available
        val familyYearly6UPrice = formatPrice(familyPlusYearlyPrice, true)
        if (familyYearly6UPrice != null) {
            // The six-user plan compares against six individual plans: family price versus
            // individual price × 6.
            val calculatedSave = calculateSavePercentage(familyPlusYearlyPrice, individualYearlyPrice, 6)
            
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_family_plus),
                    getString(R.string.caring_circle_iap_protect_multi, 6),
                    familyYearly6UPrice, // Real price from cache
                    formatPricePerMember(familyPlusYearlyPrice, 6, true), // Per-member price
                    R.drawable.icon_plan_family_plus,
                    featuresFamily,
                    calculatedSave, // Calculated from real prices
                    getString(R.string.caring_circle_iap_choose_plan),
                    false,
                    "tmc_sub_family_6u_yearly_ar"
                )
            )
        }
        
        return plans
    }

    private fun getMonthlyPlans(): List<PlanInfo> {
        // Shared feature lists (to reduce duplication)
        // Base order for non-Family plans
        val featuresBase = listOf(
            Feature(R.drawable.icon_feature_scam_radar, getString(R.string.iap_feature_desc_item6)),
            Feature(R.drawable.icon_feature_check, getString(R.string.iap_feature_desc_item1)),
            Feature(R.drawable.icon_feature_deepfake, getString(R.string.iap_feature_desc_item2)),
            Feature(R.drawable.icon_feature_sms, getString(R.string.iap_feature_desc_item3)),
            Feature(R.drawable.icon_feature_call, getString(R.string.iap_feature_desc_item4)),
            Feature(R.drawable.icon_feature_web, getString(R.string.iap_feature_desc_item5))
        )
        // Base order with Scam Alert highlighted on top
        val featuresScamAlert = listOf(
            Feature(R.drawable.icon_alerting, getString(R.string.caring_circle_iap_scam_alert_contacts_desc)),
            Feature(R.drawable.icon_feature_scam_radar, getString(R.string.iap_feature_desc_item6)),
            Feature(R.drawable.icon_feature_check, getString(R.string.iap_feature_desc_item1)),
            Feature(R.drawable.icon_feature_deepfake, getString(R.string.iap_feature_desc_item2)),
            Feature(R.drawable.icon_feature_sms, getString(R.string.iap_feature_desc_item3)),
            Feature(R.drawable.icon_feature_call, getString(R.string.iap_feature_desc_item4)),
            Feature(R.drawable.icon_feature_web, getString(R.string.iap_feature_desc_item5))
        )
        // Family Circle plans
        val introEntryText = getString(R.string.caring_circle_iap_intro_entry_desc2)
        val featuresFamily = listOf(
            Feature(null, introEntryText, true), // section title
            Feature(R.drawable.icon_feature_family_circle, getString(R.string.caring_circle_iap_intro_entry_option))
        )
        // Family + Scam Alert base order with section title on top
        val featuresFamilyScamAlert = listOf(
            Feature(null, introEntryText, true), // section title on top
            Feature(R.drawable.icon_feature_family_circle, getString(R.string.caring_circle_iap_intro_entry_option)),
            Feature(R.drawable.icon_alerting, getString(R.string.caring_circle_iap_scam_alert_contacts_desc))
        )
        
        // Determine CTA text based on status
        // Expired paid users get the renew text, everyone else the choose-plan text
        val ctaText = if (isPaid() && isExpired()) {
            // Renew state (paid + expired)
            getString(R.string.caring_circle_iap_renew_plan)
        } else {
            // Subscribe state (default)
            getString(R.string.caring_circle_iap_choose_plan)
        }
        
        // Get real price data from cache
        // Only show plans if we have valid cached prices
        val individualMonthlyPrice = SharedPrefHelper.getIAPPriceCacheMonthly()
        val individualScamAlertMonthlyPrice = SharedPrefHelper.getIAPPriceCacheScamAlertMonthly()
        val familyMonthly3UPrice = SharedPrefHelper.getIAPPriceCacheFamily3UMonthly()
        val familyScamAlertMonthly3UPrice = SharedPrefHelper.getIAPPriceCacheFamilyScamAlert3UMonthly()
        val familyPlusMonthly6UPrice = SharedPrefHelper.getIAPPriceCacheFamily6UMonthly()
        
        val plans = mutableListOf<PlanInfo>()
        
        // Individual plan: Scam Alert variant if available, otherwise regular
        val price = formatPrice(individualScamAlertMonthlyPrice, false)

        // On the monthly tab the Scam Alert card needs only a valid price and the alert service.
        if (price != null && SharedPrefHelper.getContainAlertService()) {
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_individual_extra),
                    getString(R.string.caring_circle_iap_protect_single),
                    price,
                    null, // No per-member price for monthly plans
                    R.drawable.icon_plan_individual,
                    featuresScamAlert,
                    0, // No save badge for single plan
                    ctaText,
                    true,
                    "tmc_sub_scamalert_monthly_ar"
                )
            )
        } else {
            val regularPrice = formatPrice(individualMonthlyPrice, false)
            if (regularPrice != null) {
                plans.add(
                    PlanInfo(
                        getString(R.string.caring_circle_iap_individual),
                        getString(R.string.caring_circle_iap_protect_single),
                        regularPrice,
                        null, // No per-member price for monthly plans
                        R.drawable.icon_plan_individual,
                        featuresBase, // Base order for non-Family plans
                        0, // No save badge for single plan
                        ctaText,
                        true,
                        "tmc_sub_monthly_ar"
                    )
                )
            }
        }
        
        // Family Circle plan (3 users) - show if real price available
        val familyMonthly3UIAPPrice = formatPrice(familyMonthly3UPrice, false)
        if (familyMonthly3UIAPPrice != null) {
            // The monthly savings use the regular individual monthly price as the baseline.
            val calculatedSave = calculateSavePercentage(familyMonthly3UPrice, individualMonthlyPrice, 3)
            
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_family),
                    getString(R.string.caring_circle_iap_protect_multi, 3),
                    familyMonthly3UIAPPrice, // Real price from cache
                    null, // No per-member price for monthly plans
                    R.drawable.icon_plan_family,
                    featuresFamily,
                    calculatedSave, // Calculated from real prices
                    getString(R.string.caring_circle_iap_choose_plan),
                    false,
                    "tmc_sub_family_3u_monthly_ar"
                )
            )
        }
        
        // Family + Scam Alert plan (3 users) - show if real price available
        val familyScamAlertMonthly3UIAPPrice = formatPrice(familyScamAlertMonthly3UPrice, false)
        if (familyScamAlertMonthly3UIAPPrice != null) {
            val calculatedSave = calculateSavePercentage(familyScamAlertMonthly3UPrice, individualMonthlyPrice, 3)
            
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_family),
                    getString(R.string.caring_circle_iap_protect_multi, 3),
                    familyScamAlertMonthly3UIAPPrice, // Real price from cache
                    null, // No per-member price for monthly plans
                    R.drawable.icon_plan_family,
                    featuresFamilyScamAlert, // Family + Scam Alert list
                    calculatedSave, // Calculated from real prices
                    getString(R.string.caring_circle_iap_choose_plan),
                    false,
                    "tmc_sub_family_scamalert_3u_monthly_ar"
                )
            )
        }
        
        // Family Circle Plus plan (6 users) - show if real price available
        val familyMonthly6UIAPPrice = formatPrice(familyPlusMonthly6UPrice, false)
        if (familyMonthly6UIAPPrice != null) {
            val calculatedSave = calculateSavePercentage(familyPlusMonthly6UPrice, individualMonthlyPrice, 6)
            
            plans.add(
                PlanInfo(
                    getString(R.string.caring_circle_iap_family_plus),
                    getString(R.string.caring_circle_iap_protect_multi, 6),
                    familyMonthly6UIAPPrice, // Real price from cache
                    null, // No per-member price for monthly plans
                    R.drawable.icon_plan_family_plus,
                    featuresFamily,
                    calculatedSave, // Calculated from real prices
                    getString(R.string.caring_circle_iap_choose_plan),
                    false,
                    "tmc_sub_family_6u_monthly_ar"
                )
            )
        }
        
        return plans
    }

    private fun onPlanSelected(position: Int) {
        // The adapter callback position is checked against the current list, since the list is
        // replaced whenever the tab changes.
        if (position >= 0 && position < currentPlans.size) {
            val plan = currentPlans[position]
            val productId = plan.productId
            Log.d(LOG_TAG, "Plan selected: ${plan.name}, productId: $productId, position: $position, isAnnual: $isAnnual")
            // The product id goes to IAPHelper unchanged, so it must match the billing product id.
            IAPHelper.getInstance().subscriptById(this, productId)
        } else {
            Log.e(LOG_TAG, "Invalid plan position: $position")
        }
    }

    private fun fakeIapGrantFull(activity: PurchaseActivity) {
        Log.d(LOG_TAG, "[FakeIAP] Previous license state: ${SharedPrefHelper.getLicenseState()}")
        
        // Clear Caring Circle feature
        SharedPrefHelper.setContainCaringCircleFeature(false)
        
        // Switch the license state to FULL
        LicenseState.executeState(LicenseState.State.LICENSE_FULL, "FakeIAP", false, false)
        
        // Update test simulator state to match
        MockConfig.FAKE_LICENSE_STATE = LicenseState.State.LICENSE_FULL
        // Also ensure LicenseHelper fake state is set for consistency
        LicenseHelper.forceState = LicenseState.State.LICENSE_FULL
        
        Log.d(LOG_TAG, "[FakeIAP] License broadcast to FULL, Caring Circle: false")
        Log.d(LOG_TAG, "[FakeIAP] New license state: ${SharedPrefHelper.getLicenseState()}")
        Log.d(LOG_TAG, "[FakeIAP] Updated FAKE_LICENSE_STATE and forceState to LICENSE_FULL")
        Log.d(LOG_TAG, "[FakeIAP] Dialog flag should be set by broadcastFullLicense if conditions met")
        
        // Set result and finish
        activity.setResult(RESULT_OK)
        activity.finish()
    }

    private fun performRestore() {
        // The progress dialog is posted to the UI thread; every outcome of getState dismisses it
        // below.
        runOnUiThread {
            ProgressDialogUtil.showProgressDlg(this)
        }
        Log.e(LOG_TAG, "Check Restore Info")
        IAPHelper.getInstance().queryActiveSubscription { purchases ->
            if (purchases == null || purchases.isEmpty()) {
                Log.e(LOG_TAG, "No Restore Info")
            } else {
                // When several active subscriptions are returned, the last one is logged. This
                // query only logs and does not decide the restore outcome.
                val purchase = purchases[purchases.size - 1]
                Log.e(LOG_TAG, "=============== Restore Info Start ===============")
                Log.e(LOG_TAG, "Biz Id : " + LicenseHelper.getBusinessEntityUID())
                Log.e(LOG_TAG, "Order Id : " + purchase.getOrderId())
                // The purchase token is a credential and is not written to the log
                Log.e(
                    LOG_TAG,
                    "purchase Token : " + (if (purchase.getPurchaseToken().isNullOrEmpty()) "" else "<masked>")
                )
                Log.e(LOG_TAG, "=============== Restore Info End ===============")
            }
        }
        // This event is delivered to this activity's own subscriber, which shows the progress
        // dialog on the main thread.
        EventBus.getDefault().post(IAPProcessEvent())
        // This flag must be set before getState. The LicenseEvent handler uses it to tell a
        // restore result apart from an ordinary license change.
        LicenseState.processRestore = true
        LicenseState.getState("Restore", true, true) { state ->
            runOnUiThread { ProgressDialogUtil.dismissProgressDlg() }
            // Each outcome of getState dismisses the progress dialog first, before any further
            // dialog appears.
            when (state) {
                LicenseState.State.NOT_SIGN_IN -> runOnUiThread {
                    // A device-based account is offered a sign-in to the restore account, with its
                    // email prefilled. Any other account is only told that the purchase belongs to
                    // that account.
                    if (LicenseHelper.isDeviceBaseAccount()) {
                        DialogUtils.showSimpleActionDialog(
                            this,
                            getString(R.string.restore_dialog_sign_in_title),
                            String.format(
                                getString(R.string.restore_dialog_sign_in_desc),
                                LicenseState.restoreAccount
                            ),
                            getString(R.string.restore_dialog_sign_in_action),
                            {
                                // The progress dialog shows again and stays up until a
                                // LicenseEvent from the sign-in flow dismisses it.
                                ProgressDialogUtil.showProgressDlg(this)
                                AuthHelper.setPrefillEmail(LicenseState.restoreAccount)
                                LicenseState.executeState(
                                    LicenseState.State.NOT_SIGN_IN,
                                    "Restore",
                                    true,
                                    true
                                )
                            },
                            getString(R.string.restore_dialog_cancel),
                            {}
                        )
                    } else {
                        DialogUtils.showInfoDialog(
                            this,
                            getString(R.string.iap_restore_other_account_dialog_title),
                            String.format(
                                getString(R.string.iap_restore_other_account_dialog_desc),
                                LicenseState.restoreAccount
                            ),
                            getString(R.string.iap_restore_other_account_dialog_close),
                            {}
                        )
                    }
                }


                // A restore is applied only after the user confirms it; cancelling leaves the
                // license state unchanged.
                LicenseState.State.RESTORE -> {
                    // Ask the user to confirm the restore
                    runOnUiThread {
                        DialogUtils.showSimpleActionDialog(
                            this,
                            getString(R.string.restore_dialog_title),
                            getString(R.string.restore_dialog_desc),
                            getString(R.string.restore_dialog_restore),
                            {
                                // The spinner shown here is dismissed by the LicenseEvent that
                                // reports the restore result.
                                ProgressDialogUtil.showProgressDlg(this)
                                LicenseState.executeState(
                                    LicenseState.State.RESTORE,
                                    "Restore",
                                    true,
                                    true
                                )
                            },
                            getString(R.string.restore_dialog_cancel),
                            {})
                    }
                }


                else -> LicenseState.executeState(state, "Restore", true, true)
            }
        }
        EventHelper.getInstanse()
            .sendEvent(EventHelper.getInstanse().createEvent("EV_IAP_Restore"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The purchase source is cleared so the next launch starts with an empty source and
        // onResume stores its own value.
        Log.d(LOG_TAG, "onDestroy")
        
        // Clear any leftover purchase source when activity is destroyed
        SharedPrefHelper.setPurchaseSource("")
        Log.d(LOG_TAG, "Cleared purchase source on activity destroy")
        
        // Unregister EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus subscriber for LicenseEvent
     * Handles license state changes from Restore Sign in flow
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LicenseEvent) {
        // Only events from these three sources act here; license events from elsewhere are
        // ignored.
        if (TextUtils.equals(event.from, "Restore Sign in") ||
            TextUtils.equals(event.from, "Restore") ||
            TextUtils.equals(event.from, "setLicense")) {
            ProgressDialogUtil.dismissProgressDlg()
            // Resetting the flag first means one restore produces only one completion dialog, even
            // if several matching events arrive.
            if (LicenseState.processRestore) {
                LicenseState.processRestore = false
                setResult(RESULT_OK)
                performRestoreComplete()
            } else if (event.type === LicenseEvent.LicenseType.FULL && !event.expired) {
                // Outside a restore, only a full, non-expired license closes the screen with
                // RESULT_OK. Trial or expired events only dismiss the progress dialog.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IAPProcessEvent) {
        // The progress dialog opens on every IAPProcessEvent, including the one posted by
        // performRestore.
        ProgressDialogUtil.showProgressDlg(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SignInActionEvent?) {
        // Sign-in requests start authorization from this activity, so the result comes back to its
        // onActivityResult.
        AuthHelper.performAuthorization(this)
    }

    fun performRestoreComplete() {
        // confirmDialog is assigned from builder.show() below. The button lambda can only run
        // after that, so it never reads the property uninitialized.
        val builder = AlertDialog.Builder(this, R.style.Dialog)
        val reportBaseDialog = ReportBaseDialog(this)
        reportBaseDialog.setTitle(getString(R.string.iap_restore_dialog_complete_title))
        reportBaseDialog.setBtn1(getString(R.string.ok)) {
            confirmDialog.dismiss()
            finish()
        }
        builder.setView(reportBaseDialog.rootView)
        // The dialog cannot be cancelled, so OK is the only way out, and it finishes the activity.
        builder.setCancelable(false)
        confirmDialog = builder.show()
    }

    override fun onResume() {
        super.onResume()
        // Send screen view event with purchase source attribute if available
        if (intent.hasExtra(EXTRA_FROM)) {
            var from = intent.getStringExtra(EXTRA_FROM)
            if (!from.isNullOrEmpty()) {
                // Map the generic notification sources to license notification sources by plan type
                if (TextUtils.equals(from, FROM_NOTIFICATION_SMS) || TextUtils.equals(from, FROM_NOTIFICATION_CALLBLOCK) || TextUtils.equals(from, FROM_NOTIFICATION_GENERAL)) {
                    // Get plan type from license response to determine if it's paid or trial user
                    val getLicenseResponse = GetLicenseResponse(SharedPrefHelper.getLicenseResponse())
                    // The three generic notification sources are recorded as the paid or trial
                    // license source, based on the plan type in the cached license response.
                    from = if (getLicenseResponse.planType === GetLicenseResponse.PlanType.Paid) {
                        FROM_PAID_LICENSE_NOTIFICATION
                    } else {
                        FROM_LICENSE_NOTIFICATION
                    }
                }

                // Save the purchase source only if it hasn't been set already
                val existingSource = SharedPrefHelper.getPurchaseSource()
                // An existing source is not overwritten, so the first source recorded in this
                // screen's lifetime is kept.
                if (TextUtils.isEmpty(existingSource)) {
                    Log.e(LOG_TAG, "onResume - purchase source is empty, setting to: $from")
                    SharedPrefHelper.setPurchaseSource(from ?: "")
                } else {
                    Log.e(LOG_TAG, "onResume - purchase source already exists: $existingSource, not overwriting with: $from")
                }

                // The screen event with the "from" attribute is sent on every resume, not only the
                // first.
                EventHelper.getInstanse().setPage("EV_Screen_IAP_Purchase")
                // Send screen view event with purchase source attribute
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_IAP_Purchase")
                    .addAttribute("from", from))
            } else {
                // No purchase source to track, just set the page
                EventHelper.getInstanse().setPage("EV_Screen_IAP_Purchase")
            }
        } else {
            // No purchase source to track, just set the page
            EventHelper.getInstanse().setPage("EV_Screen_IAP_Purchase")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d(LOG_TAG, "onActivityResult requestCode : $requestCode , resultCode : $resultCode")
        // Request code 100 is the only result handled here; it carries the sign-in response.
        if (requestCode == 100) {
            val JWT = SharedPrefHelper.getAuthResult()
            // The sign-in is treated as cancelled only when the result is not OK and no auth
            // result is stored.
            if (resultCode != RESULT_OK && JWT!!.isEmpty()) {
                // user cancelled sign in. Nothing happened.
                return
            }
            // A failed authorization only logs, so no progress dialog is left open on that path.
            AuthHelper.handleAuthorizationResponse(data, object :
                AuthHelper.OnAuthStateReadyHandler {
                override fun onComplete(authState: AuthState) {
                    // The progress dialog appears only for an authorized state; afterSignIn's
                    // failure path dismisses it.
                    if (authState.isAuthorized) {
                        ProgressDialogUtil.showProgressDlg(this@PurchaseActivity)
                        afterSignIn()
                    }
                }

                override fun onFailed() {
                    Log.d(LOG_TAG, "Server error")
                }
            })
        }
    }

    private fun afterSignIn() {
        EventHelper.getInstanse().sendWSEEvent("Success", "MainUI")
        EventHelper.getInstanse()
            .sendEvent(EventHelper.getInstanse().createEvent("EV_Login_Success"))
        // The lambda passed here runs on failure: it logs, dismisses the progress dialog and shows
        // a server-error toast.
        LicenseState.handleSignInComplete("Purchase") {
            Log.d(LOG_TAG, "Server error")
            runOnUiThread {
                ProgressDialogUtil.dismissProgressDlg()
                ToastUtil.showToast(
                    this, "", Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE
                )
            }
        }

        // Emergency contacts are fetched only when the alert service is part of the license. On
        // success they replace the stored contacts; errors are only logged.
        if(SharedPrefHelper.getContainAlertService()){
            // To obtain the contact for saga.
            val helper = ScamAlertHelper()
            helper.getSagaContacts(object : ScamAlertHelper.ContactCallback {
                override fun onSuccess(contacts: ArrayList<EmergencyContact>) {
                    CallblockSettings.setContacts(contacts)
                }
                override fun onError(error: String) {
                    Log.e(LOG_TAG, "getSagaContacts error " + error)
                }
            })
        }
    }

}
