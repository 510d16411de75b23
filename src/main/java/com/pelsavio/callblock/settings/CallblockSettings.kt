/*
 * Persists call-blocking preferences, one-time intro flags, pattern download bookkeeping,
 * registration state and the dialog position in one MMKV store, read on each access with a fixed
 * default when a key is absent. Emergency contacts are held as a JSON array string that
 * EmergencyContact converts in both directions. addContact reads the list, appends a contact only
 * when it is new, and saves through setContactsAndSync. That method writes the store first and
 * then queues a background ScamAlertHelper call, whose outcome is only logged. Pattern date and
 * file name entries are keyed per caller-supplied key.
 */
package com.pelsavio.callblock.settings

import android.os.AsyncTask
import com.tencent.mmkv.MMKV
import com.pelsavio.callblock.scamAlert.ScamAlertHelper
import com.pelsavio.util.Log
import org.json.JSONArray

object CallblockSettings {
    private const val CALLBLOCK_MMKV_FILE = "callblock_mmkv"

    private const val BLOCK_SCAM = "block_scam"
    private const val BLOCK_SPAM = "block_spam"
    private const val EMERGENCY_CONTACTS = "emergency_contacts"
    private const val SHOULD_SHOW_CALLBLOCK_INTRO = "should_show_callblock_intro"
    private const val SHOULD_SHOW_CALLBLOCK_INTRO_FLOW = "should_show_callblock_intro_flow"
    private const val SHOULD_SHOW_CALLBLOCK_SHORTCUT_INTRO = "should_show_callblock_shortcut_intro"
    private const val CALLBLOCK_FEATURE_DESC_SHOULD_SHOW = "callblock_feature_desc_should_show"
    private const val SHOULD_SHOW_NOTIFICATION = "should_show_notification"
    private const val REGISTERED_SAGA = "registered_saga"
    private const val CALLDIALOG_POSITION_X = "callDialog_position_x"
    private const val CALLDIALOG_POSITION_Y = "callDialog_position_y"
    private const val CALLBLOCK_RESULT_POPUP_DRAG_TO_MOVE_SHOWN = "callblock_result_popup_drag_to_move_shown"
    /**
     * The store opens when the object is first touched, so MMKV must already be initialized by
     * then; a null result from mmkvWithID fails at the !! and the object cannot load.
     */
    private val sMmkv: MMKV = MMKV.mmkvWithID(CALLBLOCK_MMKV_FILE)!!
    private const val LAST_DOWNLOAD_PATTERN_time = "last_download_pattern_time"
    private const val LAST_PATTERN_DATE = "last_pattern_date"
    private const val PATTERN_FILE = "pattern_file"
    private const val YELLOW_PAGE_PATTERN_FILE_NAME = "yellow_page_pattern_file_name"
    private const val SAGA_DCN_ACCEPTED = "saga_dcn_accepted"
    private const val SAGA_DCN2_ACCEPTED = "saga_dcn2_accepted"

    /**
     * Returns the stored contacts unparsed. If no entry exists or the text is not a valid JSON
     * array, the parse exception is swallowed and an empty array comes back.
     */
    @JvmStatic
    fun contactsRaw(): JSONArray {
        var result = JSONArray()
        try {
            result = JSONArray(sMmkv.getString(EMERGENCY_CONTACTS, ""))
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Parses the stored array into EmergencyContact objects one element at a time.
     */
    @JvmStatic
    fun contacts() : ArrayList<EmergencyContact> {
        var result = arrayListOf<EmergencyContact>()
        try {
            val json = JSONArray(sMmkv.getString(EMERGENCY_CONTACTS, ""))
            // When the length is 0, the range 0..-1 is empty and the loop does nothing. If element
            // 2 of 4 fails to convert, the catch returns elements 0 and 1 already added, so a bad
            // entry gives a shorter list, not an error.
            for (it in 0 .. json.length() -1) {
                result.add(EmergencyContact.fromJson(json.getJSONObject(it)))
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Duplicates are found with ==, so how EmergencyContact defines equality decides what counts
     * as already stored. A match returns early with no write and no sync.
     */
    @JvmStatic
    fun addContact(contact : EmergencyContact) {
        val current = contacts()
        for (it in current) {
            if (it == contact) {
                return
            }
        }
        current.add(contact)
        setContactsAndSync(current)
    }

    /**
     * Writes only the local store. Callers that also need the remote contact list updated use
     * setContactsAndSync.
     */
    @JvmStatic
    fun setContacts(contacts: ArrayList<EmergencyContact>) {
        sMmkv.putString(EMERGENCY_CONTACTS, EmergencyContact.toJson(contacts).toString())
    }

    /**
     * The local write finishes before the background task is queued, so a read of contacts() right
     * after this call already sees the new list.
     */
    @JvmStatic
    fun setContactsAndSync(contacts: ArrayList<EmergencyContact>) {
        setContacts(contacts)
        // AsyncTask.execute runs the network update off the calling thread. Neither callback feeds
        // back into the store, so an error leaves local and remote lists different until a later
        // sync.
        AsyncTask.execute {
            val helper = ScamAlertHelper()
            helper.updateSagaContacts(object : ScamAlertHelper.RegisterCallback {
                override fun onSuccess(response: String) {
                    Log.d("CallblockSettings", "updateSagaContacts success")
                }

                override fun onError(error: String) {
                    Log.e("CallblockSettings", "updateSagaContacts error : " + error)
                }
            })
        }
    }

    /**
     * Scam blocking defaults to on, while spam blocking below defaults to off.
     */
    @JvmStatic
    var blockScam: Boolean
        get() = sMmkv.getBoolean(BLOCK_SCAM, true)
        set(block) {
            sMmkv.putBoolean(BLOCK_SCAM, block)
        }

    @JvmStatic
    var blockSpam: Boolean
        get() = sMmkv.getBoolean(BLOCK_SPAM, false)
        set(block) {
            sMmkv.putBoolean(BLOCK_SPAM, block)
        }

    /**
     * Defaults to true until disableAutoIntro stores false. Nothing in this object sets it back to
     * true.
     */
    @JvmStatic
    fun shouldShowCallblockIntro(): Boolean {
        return sMmkv.getBoolean(SHOULD_SHOW_CALLBLOCK_INTRO, true)
    }

    @JvmStatic
    fun disableAutoIntro() {
        sMmkv.putBoolean(SHOULD_SHOW_CALLBLOCK_INTRO, false)
    }

    @JvmStatic
    fun shouldShowCallblockIntroFlow(): Boolean {
        return sMmkv.getBoolean(SHOULD_SHOW_CALLBLOCK_INTRO_FLOW, true)
    }

    @JvmStatic
    fun setShouldShowCallblockIntroFlow(shouldShow: Boolean) {
        sMmkv.putBoolean(SHOULD_SHOW_CALLBLOCK_INTRO_FLOW, shouldShow)
    }

    @JvmStatic
    fun shouldShowCallblockShortcutIntro(): Boolean {
        return sMmkv.getBoolean(SHOULD_SHOW_CALLBLOCK_SHORTCUT_INTRO, true)
    }

    @JvmStatic
    fun setShouldShowCallblockShortcutIntro(shouldShow: Boolean) {
        sMmkv.putBoolean(SHOULD_SHOW_CALLBLOCK_SHORTCUT_INTRO, shouldShow)
    }

    @JvmStatic
    fun shouldShowNotification(): Boolean {
        return sMmkv.getBoolean(SHOULD_SHOW_NOTIFICATION, false)
    }

    @JvmStatic
    fun setShowNotification(shouldShow : Boolean) {
        sMmkv.putBoolean(SHOULD_SHOW_NOTIFICATION, shouldShow)
    }

    /**
     * An absent key reads as 0, so callers can treat 0 as no download recorded yet.
     */
    @JvmStatic
    fun getLastDownloadPatternTime(): Long? {
        return sMmkv.getLong(LAST_DOWNLOAD_PATTERN_time, 0)
    }

    @JvmStatic
    fun setLastDownloadPatternTime(timestamp: Long) {
        sMmkv.putLong(LAST_DOWNLOAD_PATTERN_time, timestamp)
    }

    /**
     * The stored key joins the prefix and caller key with an underscore. For example, key "abc"
     * reads "last_pattern_date_abc", so each key keeps its own date.
     */
    @JvmStatic
    fun getLastPatternDate(key: String): String {
        return sMmkv.getString("${LAST_PATTERN_DATE}_$key","")
    }

    @JvmStatic
    fun setLastPatternDate(key: String, date : String) {
        sMmkv.putString("${LAST_PATTERN_DATE}_$key", date)
    }

    /**
     * Uses the same suffix scheme as the pattern date. Key "abc" maps to "pattern_file_abc", and
     * an unknown key yields an empty string.
     */
    @JvmStatic
    fun getPatternFileName(key: String): String {
        return sMmkv.getString("${PATTERN_FILE}_$key","")
    }

    @JvmStatic
    fun setPatternFileName(key: String, name : String) {
        sMmkv.putString("${PATTERN_FILE}_$key", name)
    }

    /**
     * One global entry with no per-key suffix, unlike the pattern file names above.
     */
    @JvmStatic
    fun getYewllowPageFileName() : String {
        return sMmkv.getString(YELLOW_PAGE_PATTERN_FILE_NAME,"")
    }

    @JvmStatic
    fun setYewllowPageFileName(name: String) {
        sMmkv.putString(YELLOW_PAGE_PATTERN_FILE_NAME, name)
    }

    @JvmStatic
    fun registeredSAGA(): Boolean {
        return sMmkv.getBoolean(REGISTERED_SAGA, false)
    }

    @JvmStatic
    fun setRegisteredSAGA(registered: Boolean) {
        sMmkv.putBoolean(REGISTERED_SAGA, registered)
    }

    /**
     * The two acceptance flags are stored under separate keys and both default to false, so each
     * is set on its own.
     */
    @JvmStatic
    fun isSagaDCNAccepted(): Boolean {
        return sMmkv.getBoolean(SAGA_DCN_ACCEPTED, false)
    }

    @JvmStatic
    fun setSagaDCNAccepted(status : Boolean) {
        sMmkv.putBoolean(SAGA_DCN_ACCEPTED, status)
    }

    @JvmStatic
    fun isSagaDCN2Accepted(): Boolean {
        return sMmkv.getBoolean(SAGA_DCN2_ACCEPTED, false)
    }

    @JvmStatic
    fun setSagaDCN2Accepted(status : Boolean) {
        sMmkv.putBoolean(SAGA_DCN2_ACCEPTED, status)
    }

    /**
     * Both coordinates default to 0 and are stored as separate keys. Setting one never changes the
     * other.
     */
    @JvmStatic
    var callDialogPositionX: Int
        get() = sMmkv.getInt(CALLDIALOG_POSITION_X, 0)
        set(x) {
            sMmkv.putInt(CALLDIALOG_POSITION_X, x)
        }

    @JvmStatic
    var callDialogPositionY: Int
        get() = sMmkv.getInt(CALLDIALOG_POSITION_Y, 0)
        set(y) {
            sMmkv.putInt(CALLDIALOG_POSITION_Y, y)
        }

    @JvmStatic
    var callblockFeatureDescShouldShow: Boolean
        get() = sMmkv.getBoolean(CALLBLOCK_FEATURE_DESC_SHOULD_SHOW, true)
        set(shouldShow) {
            sMmkv.putBoolean(CALLBLOCK_FEATURE_DESC_SHOULD_SHOW, shouldShow)
        }

    /**
     * Defaults to false, so the drag hint counts as not yet shown until a caller stores true.
     */
    @JvmStatic
    var callblockResultPopupDragToMoveShown: Boolean
        get() = sMmkv.getBoolean(CALLBLOCK_RESULT_POPUP_DRAG_TO_MOVE_SHOWN, false)
        set(shown) {
            sMmkv.putBoolean(CALLBLOCK_RESULT_POPUP_DRAG_TO_MOVE_SHOWN, shown)
        }
}
