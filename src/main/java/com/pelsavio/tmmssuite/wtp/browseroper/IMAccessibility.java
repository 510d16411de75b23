package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.tmmssuite.wtp.util.WtpUrlExtractor;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMAccessibility extends BaseAccessibility implements AccessibilityInterface {
    private static final String TAG = "IMAccessibility";

    private static String[] PKG_NAMES;
    private static String[] SUPPORT_PKG_NAMES;
    /**
     * Every detector checks this for null before calling it, so detection runs and logs even with
     * no listener set.
     */
    private OnURL onURL = null;

    private static final long URL_CHECK_PERIOD = 1000 * 60 * 10;
    private static final long SCROLL_EVENT_PERIOD = 300;
    public static final int WORK_ON_SDK = Build.VERSION_CODES.JELLY_BEAN;

    private static int DEFAULT_EVENTS = 
        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED |
        AccessibilityEvent.TYPE_VIEW_SCROLLED;

    private static Map<String ,Long> sUrlCheckedTime = new HashMap<String, Long>();
    private static Map<String, Integer> sScrollEventCount = new HashMap<String, Integer>();

    private ExecutorService m_Executor;
    
    public static String PKG_NAME_WHATSAPP = "com.whatsapp";
   public static String PKG_NAME_LINE = "jp.naver.line.android";
   public static String PKG_NAME_FBMESSENGER = "com.facebook.orca";

    // Default set of supported IM packages
    static {
        SUPPORT_PKG_NAMES = new String[] {
            "jp.naver.line.android",
            "com.facebook.orca",
            "com.whatsapp"
        };
        Log.d(TAG, "[DEBUG] Static initialization - SUPPORT_PKG_NAMES defined with " + SUPPORT_PKG_NAMES.length + " packages:");
        for (int i = 0; i < SUPPORT_PKG_NAMES.length; i++) {
            Log.d(TAG, "[DEBUG] Static - SUPPORT_PKG_NAMES[" + i + "]: " + SUPPORT_PKG_NAMES[i]);
        }
    }

    
    /**
     * onAddWhatsapp receives {"eventName": ..., "attrs": [{"k": ..., "v": ...}]}, with each v at
     * most 30 chars. onAddLine receives an event name followed by a profile or header text, or "".
     */
    public interface OnURL {
        void onURL(String pkgName, String url);

        void onAddLine(String eventName, String userProfileName, String groupProfileName, String creatorDesc);

        void onAddWhatsapp(JSONObject event);

    }

    public IMAccessibility(AccessibilityService service, AccessibilityServiceInfo config) {
        super(service, WORK_ON_SDK);
        setServiceConfig(config);
        initializeLocalizedStrings();
        // Ten threads serve the scroll tasks. Each task sleeps 300 ms, so more than ten scrolls
        // inside that window wait in the queue, and their scans are pushed back.
        m_Executor = Executors.newFixedThreadPool(10);
        
        // Add debug logging for SUPPORT_PKG_NAMES
        Log.d(TAG, "[DEBUG] IMAccessibility initialized with SUPPORT_PKG_NAMES:");
        if (SUPPORT_PKG_NAMES != null) {
            for (int i = 0; i < SUPPORT_PKG_NAMES.length; i++) {
                Log.d(TAG, "[DEBUG] SUPPORT_PKG_NAMES[" + i + "]: " + SUPPORT_PKG_NAMES[i]);
            }
        } else {
            Log.e(TAG, "[DEBUG] SUPPORT_PKG_NAMES is null!");
        }
    }

    public void setOnURL(OnURL onURL) {
        this.onURL = onURL;
    }

    public static void setPkgNames(String[] names) {
        PKG_NAMES = names;
    }

    /**
     * Replaces the default list used by isIM, needToHandleEvent and the URL walk. Passing null
     * makes isIM false for every package.
     */
    public static void setIMPkgNames(String[] names) {
        SUPPORT_PKG_NAMES = names;
    }

    /**
     * A null or empty name, or a null package list, always gives false. The match is exact and
     * case-sensitive.
     */
    public static boolean isIM(String pkgName) {
        if(!TextUtils.isEmpty(pkgName) && SUPPORT_PKG_NAMES != null){
            for (String item: SUPPORT_PKG_NAMES) { 
                if (pkgName.equals(item)) {
                    return true;
                }
            }
        }
        
        return false;
    }

    @Override
    public void setServiceConfig(AccessibilityServiceInfo config) {
        // The flags are ORed into the caller's config, so event types and flags already set there
        // are kept.
        config.eventTypes |= DEFAULT_EVENTS;
        config.feedbackType |= AccessibilityServiceInfo.FEEDBACK_GENERIC;
        config.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        // Registers the package list as it stands at this call. The constructor calls this before
        // setIMPkgNames can run on the new instance.
        preparePackage(SUPPORT_PKG_NAMES, A11Y_PKG_FOR_IM, config);
    }

    @Override
    public boolean needToHandleEvent(AccessibilityEvent event) {
        boolean ret = false;
        // Concatenating with "" turns a null package name into the text "null", which matches no
        // supported package.
        String pkgName = "" + event.getPackageName();
        
        // Add debug logging for package name
        Log.d(TAG, "[DEBUG] needToHandleEvent called for package: " + pkgName);
        
        if (m_WtpSettings.getContentShieldStatus() == false) {
            Log.e(TAG, "needToHandleEvent m_WtpSettings.getContentShieldStatus() false");
            return ret;
        }
        
        int eventType = event.getEventType();
        // LINE events skip the event-type filter because handleLineAppEvent reacts to every event
        // type. Other packages must send a window-state change or a scroll.
        if (PKG_NAME_LINE.equals(pkgName) == false && (DEFAULT_EVENTS & eventType) == 0) {
            Log.e(TAG, "needToHandleEvent DEFAULT_EVENTS check failed for " + pkgName + ", eventType: " + eventType + ", DEFAULT_EVENTS: " + DEFAULT_EVENTS);
            return ret;
        }
        
        // Debug isMyPkg check
        boolean isMyPkgResult = isMyPkg(pkgName, SUPPORT_PKG_NAMES);
        if (isMyPkgResult) {
            if(m_WtpSettings.getA11yStatus(pkgName)){
                ret = true;
            } else {
                Log.e(TAG, "SafeIm " + pkgName + " is turned off");
            }
        } else {
            Log.e(TAG, "needToHandleEvent isMyPkg false " + pkgName);
        }
        return ret;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        final int eventType = event.getEventType();
        final String eventText = "" + AccessibilityEvent.eventTypeToString(eventType);
        final String pkgName = "" + event.getPackageName();
        Log.d(TAG,"Received: " + pkgName + ", " + eventText);

        // Scrolls are deferred through the debounce counter. Any other event type clears the
        // counter and scans the active window right away.
        if (eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            changeScrollEventCount(pkgName, 1);
            m_Executor.execute(new DelayCheckEventTask(pkgName));
        } else {
            resetScrollEventCount(pkgName);
            searchUrl();
        }

        // The app-specific detectors run after the URL scan. They inspect only the event's source
        // subtree, not the whole active window.
        if (PKG_NAME_LINE.equals(pkgName)) {
            handleLineAppEvent(event);
        }

        if (PKG_NAME_WHATSAPP.equals(pkgName)) {
            handleWhatsAppEvent(event);
        }
    }

    private void handleLineAppEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo rootNode = event.getSource();
        if (rootNode == null) {
            Log.d("AccessibilityCheck", "Event source is null");
            return;
        }
        
        String[] viewIds = {
            "jp.naver.line.android:id/home_tab_app_bar_background",
            "jp.naver.line.android:id/chat_list_view_pager",
            "jp.naver.line.android:id/last_message",
            "jp.naver.line.android:id/main_tab_search_bar_scanner_icon",
            "jp.naver.line.android:id/add_friends_header_button",
            "jp.naver.line.android:id/addfriend_by_userid_status_radio",
            "jp.naver.line.android:id/addfriend_by_userphone_status_radio",
            "jp.naver.line.android:id/addfriend_by_userinfo_search_text",
            "jp.naver.line.android:id/addfriend_search_button",
            "jp.naver.line.android:id/addfriend_image",
            "jp.naver.line.android:id/addfriend_name",
            "jp.naver.line.android:id/addfriend_add_button",
            "jp.naver.line.android:id/addfriend_already_friend",
            "jp.naver.line.android:id/addfriend_button",
            "jp.naver.line.android:id/user_profile_media_container",
            "jp.naver.line.android:id/user_profile_name",
            "jp.naver.line.android:id/user_profile_recommend",
            "jp.naver.line.android:id/user_profile_button_text",
            "jp.naver.line.android:id/chat_ui_join_button",
            "jp.naver.line.android:id/chat_ui_decline_button",
            "jp.naver.line.android:id/common_dialog_content_text",
            "jp.naver.line.android:id/common_dialog_cancel_btn",
            "jp.naver.line.android:id/common_dialog_ok_btn",
            "jp.naver.line.android:id/group_profile_name",
            "jp.naver.line.android:id/creator_desc",
            "jp.naver.line.android:id/action_bar_root",
            "jp.naver.line.android:id/content",
            "jp.naver.line.android:id/chathistroy_skin_view",
            "jp.naver.line.android:id/chathistory_edge_to_edge_container",
            "jp.naver.line.android:id/chat_ui_fragment_container",
            "jp.naver.line.android:id/container",
            "jp.naver.line.android:id/coordinator",
            "jp.naver.line.android:id/touch_outside",
            "jp.naver.line.android:id/header",
            "jp.naver.line.android:id/header_root",
            "jp.naver.line.android:id/seamless_header_background",
            "jp.naver.line.android:id/fallback_header_background",
            "jp.naver.line.android:id/default_color_animation_layer",
            "jp.naver.line.android:id/header_up_button_bg",
            "jp.naver.line.android:id/header_up_button",
            "jp.naver.line.android:id/main_view_group",
            "jp.naver.line.android:id/header_title",
            "jp.naver.line.android:id/left_header_button",
            "jp.naver.line.android:id/header_button_layout",
            "jp.naver.line.android:id/header_button_img",
            "jp.naver.line.android:id/right_header_button",
            "jp.naver.line.android:id/chathistory_content_container",
            "jp.naver.line.android:id/chathistory_status_bar_container",
            "jp.naver.line.android:id/chat_ui_header_container",
            "jp.naver.line.android:id/chat_ui_header_spammer_content_container",
            "jp.naver.line.android:id/chat_ui_header_spammer_thumbnail_image",
            "jp.naver.line.android:id/chat_ui_header_spammer_description",
            "jp.naver.line.android:id/chat_ui_header_spammer_fraud_warning",
            "jp.naver.line.android:id/chat_ui_header_spammer_fraud_warning_text",
            "jp.naver.line.android:id/chat_ui_header_spammer_button_container",
            "jp.naver.line.android:id/chat_ui_header_contact_instruction_btn",
            "jp.naver.line.android:id/chat_ui_header_contact_instruction_btn_icon",
            "jp.naver.line.android:id/chat_ui_header_contact_instruction_btn_text",
            "jp.naver.line.android:id/chat_ui_main_content_area",
            "jp.naver.line.android:id/chathistory_edge_to_edge_main_content_area",
            "jp.naver.line.android:id/chathistory_preview_and_auto_suggestion_area",
            "jp.naver.line.android:id/chathistory_message_list_refresh_layout",
            "jp.naver.line.android:id/chathistory_message_list",
            "jp.naver.line.android:id/chat_ui_row_date_indicator",
            "jp.naver.line.android:id/chat_ui_date_indicator_first_message_space",
            "jp.naver.line.android:id/chat_ui_date_indicator_text",
            "jp.naver.line.android:id/chat_ui_row_swipeable_framelayout",
            "jp.naver.line.android:id/chat_ui_row_clicktarget",
            "jp.naver.line.android:id/chat_ui_row_contentview_container",
            "jp.naver.line.android:id/chat_ui_row_thumbnail",
            "jp.naver.line.android:id/chat_ui_row_message_layout",
            "jp.naver.line.android:id/chat_ui_row_text_message",
            "jp.naver.line.android:id/chat_ui_text_message_balloon_root",
            "jp.naver.line.android:id/chat_ui_message_text",
            "jp.naver.line.android:id/chat_ui_video_link_preview_container",
            "jp.naver.line.android:id/chat_ui_url_content_preview_thumbnail_background",
            "jp.naver.line.android:id/chat_ui_url_content_preview_thumbnail",
            "jp.naver.line.android:id/chat_ui_divider",
            "jp.naver.line.android:id/chat_ui_url_content_preview_title",
            "jp.naver.line.android:id/chat_ui_url_content_preview_summary",
            "jp.naver.line.android:id/chat_ui_row_layout_metadata",
            "jp.naver.line.android:id/chat_ui_row_timestamp",
            "jp.naver.line.android:id/chat_ui_row_message_share_button_container",
            "jp.naver.line.android:id/chat_ui_row_message_share_button",
            "jp.naver.line.android:id/chat_ui_web_page_preview_container",
            "jp.naver.line.android:id/chat_ui_web_page_preview_item_prefix_bar",
            "jp.naver.line.android:id/chat_ui_web_page_preview_item_title",
            "jp.naver.line.android:id/chat_ui_web_page_preview_item_summary",
            "jp.naver.line.android:id/chat_ui_message_unread_mark",
            "jp.naver.line.android:id/chat_ui_message_unread_mark_background",
            "jp.naver.line.android:id/chat_ui_message_unread_mark_text",
            "jp.naver.line.android:id/chat_ui_newest_message_bottom_space",
            "jp.naver.line.android:id/chathistory_attach_button",
            "jp.naver.line.android:id/chat_ui_camera_button",
            "jp.naver.line.android:id/chat_ui_gallery_button",
            "jp.naver.line.android:id/chat_ui_message_container",
            "jp.naver.line.android:id/chat_ui_message_edit_text_background",
            "jp.naver.line.android:id/chat_ui_message_edit",
            "jp.naver.line.android:id/chat_ui_input_keyboard_switch_layout",
            "jp.naver.line.android:id/chat_ui_esk_button",
            "jp.naver.line.android:id/chat_ui_send_button_image"
        };
        
        // Array order matters because handlers run in this order within one event.
        // user_profile_name is handled before user_profile_button_text, so the button logic sees
        // this event's name. common_dialog_content_text comes before group_profile_name and
        // creator_desc, so the dialog handler reports values stored earlier, not values from this
        // event.
        for (String viewId : viewIds) {
            List<AccessibilityNodeInfo> foundNodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            String jsonString = AccessibilityEvent.eventTypeToString(event.getEventType());
            if (foundNodes != null && !foundNodes.isEmpty()) {
                for (AccessibilityNodeInfo node : foundNodes) {
                    Log.i(TAG, "Found ViewId: " + viewId + " Text: " + 
                        (node.getText() != null ? node.getText().toString() : "N/A"));
                    
                    handleViewIdAction(viewId, node, rootNode);
                }
            }
        }

        // Runs after the view-id pass on every LINE event, whether or not any id matched.
        checkForFriendAdded(rootNode);
    }

    // 添加成員變數
    private String addfriend_name = "";
    private String user_profile_name = "";  // 用於 user_profile_name
    private String creator_desc = "";
    private String group_profile_name = "";

    private String lastButtonText = "";
    private long lastJoinTimestamp = 0;

    private String savedHeaderTitle = ""; // 用於儲存 header_title

   
    private String lastProfileName = ""; // 新增成員變數以儲存上次的 user_profile_name

     private long lastPopupTimestamp = 0;

      private void handleWhatsAppEvent(AccessibilityEvent event) {
        Log.d(TAG, "[WA] WhatsApp event received: " + AccessibilityEvent.eventTypeToString(event.getEventType()));
        
        AccessibilityNodeInfo rootNode = event.getSource();
        if (rootNode == null) {
            Log.d(TAG, "[WA] Event source is null");
            return;
        }
        
        // The detectors run independently on the same source node. An exception in one stops the
        // ones after it for this event only.
        try {
             detectWhatsAppGroupJoinUI(rootNode);
            detectWhatsAppAccountFoundUI(rootNode);
            detectWhatsAppStrangerChatUI(rootNode);
            detectWhatsAppContactInfoUI(rootNode);
         } catch (Exception e) {
            Log.e(TAG, "[WA] Error processing WhatsApp event: " + e.getMessage());
            e.printStackTrace();
         }
     }

    private void detectWhatsAppGroupJoinUI(AccessibilityNodeInfo rootNode) {
        Log.d(TAG, "[WA] === detectWhatsAppGroupJoinUI ===");
        // Track found elements and their content
        boolean joinButtonFound = false;
        boolean groupTitleFound = false;
        boolean groupSubtitleFound = false;
        boolean descriptionTextFound = false;
        String joinButtonText = "";
        String groupTitleText = "";
        String groupSubtitleText = "";
        String descriptionText = "";

        // WhatsApp ViewIDs of the join group bottom sheet
        String[] criticalViewIds = {
            "com.whatsapp:id/join_group_bottom_sheet_join_button",     // Join group button
            "com.whatsapp:id/join_group_bottom_sheet_group_title",      // Group title
            "com.whatsapp:id/join_group_bottom_sheet_group_subtitle",   // Group subtitle
            "com.whatsapp:id/join_group_bottom_sheet_description_text"  // Description text
         };

        // Search for each critical element
        for (String viewId : criticalViewIds) {
            List<AccessibilityNodeInfo> foundNodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            if (foundNodes != null && !foundNodes.isEmpty()) {
                for (AccessibilityNodeInfo node : foundNodes) {
                    String nodeText = "";

                    // Get text content
                    if (node.getText() != null) {
                        nodeText = node.getText().toString();
                    }
                    
                    Log.d(TAG, "[WA] Found critical element - ViewId: " + viewId + ", Text: '" + nodeText + "'");
                    
                    // Determine which element was found based on ViewId
                    switch (viewId) {
                        // When several nodes share an id, the text from the last one wins.
                        case "com.whatsapp:id/join_group_bottom_sheet_join_button":
                            joinButtonFound = true;
                            joinButtonText = nodeText;
                             break;
                        case "com.whatsapp:id/join_group_bottom_sheet_group_title":
                            groupTitleFound = true;
                            groupTitleText = nodeText;
                                    break;
                        case "com.whatsapp:id/join_group_bottom_sheet_group_subtitle":
                            groupSubtitleFound = true;
                            groupSubtitleText = nodeText;
                                      break;
                        case "com.whatsapp:id/join_group_bottom_sheet_description_text":
                            descriptionTextFound = true;
                            descriptionText = nodeText;
                            break;
                    }
                }
            }
        }
        
        // Calculate confidence score based on found elements
        int confidenceScore = 0;
        // Scoring only starts when the join button or the group title is present. A subtitle or
        // description on its own never reports.
        if (joinButtonFound || groupTitleFound) {

            // Special case: if button text is "取消要求", set confidence to 100
            if (joinButtonFound && "取消要求".equals(joinButtonText)) {
                Log.d(TAG, "[WA] Special case detected: '要求取消' button text - setting confidence to 100");
                confidenceScore = 100;
            } else {
            // Calculate confidence score (adjust weights based on importance)
            if (joinButtonFound) confidenceScore += 30;      // Join button is most important
            if (groupTitleFound) confidenceScore += 25;       // Group title is important
            if (groupSubtitleFound) confidenceScore += 25;    // Group subtitle is important
            if (descriptionTextFound) confidenceScore += 20;  // Description text adds confidence
            }
            
            Log.d(TAG, "[WA] ===== WHATSAPP GROUP JOIN BEHAVIOR DETECTED =====");
            Log.d(TAG, "[WA] Join Button Found: " + joinButtonFound + " (Text: '" + joinButtonText + "')");
            Log.d(TAG, "[WA] Group Title Found: " + groupTitleFound + " (Text: '" + groupTitleText + "')");
            Log.d(TAG, "[WA] Group Subtitle Found: " + groupSubtitleFound + " (Text: '" + groupSubtitleText + "')");
            Log.d(TAG, "[WA] Description Text Found: " + descriptionTextFound + " (Text: '" + descriptionText + "')");
            Log.d(TAG, "[WA] Confidence Score: " + confidenceScore + "/100");
            Log.d(TAG, "[WA] Timestamp: " + System.currentTimeMillis());
            Log.d(TAG, "[WA] ================================================");
            
            // Send event only if confidence score is at least 100
            if (confidenceScore >= 100) {
                if (onURL != null) {
                    try {
                        JSONObject eventData = new JSONObject();
                        eventData.put("eventName", "WhatsAppGroupJoinBehavior");
                        
                        JSONArray attrs = new JSONArray();
                        
                        // Add group title if available (highest priority)
                        if (!groupTitleText.isEmpty()) {
                            JSONObject groupTitleAttr = new JSONObject();
                            groupTitleAttr.put("k", "group_title");
                            groupTitleAttr.put("v", this.truncateText(groupTitleText, 30));
                            attrs.put(groupTitleAttr);
                        }
                        
                        // Add group subtitle if available
                        if (!groupSubtitleText.isEmpty()) {
                            JSONObject groupSubtitleAttr = new JSONObject();
                            groupSubtitleAttr.put("k", "group_subtitle");
                            groupSubtitleAttr.put("v", this.truncateText(groupSubtitleText, 30));
                            attrs.put(groupSubtitleAttr);
                        }
                                            
                        // Add description text if available
                        if (!descriptionText.isEmpty()) {
                            JSONObject descriptionAttr = new JSONObject();
                            descriptionAttr.put("k", "desc_text");
                            descriptionAttr.put("v", this.truncateText(descriptionText, 30));
                            attrs.put(descriptionAttr);
                        }

                        eventData.put("attrs", attrs);
                        onURL.onAddWhatsapp(eventData);
                    } catch (Exception e) {
                        Log.e(TAG, "[WA] Error creating JSON event data: " + e.getMessage());
                        }
                }
                Log.d(TAG, "[WA] Event sent - confidence score meets threshold (>= 100)");
            } else {
                Log.d(TAG, "[WA] Event NOT sent - confidence score (" + confidenceScore + ") below threshold (100)");
            }
        }
    }

    // Detect WhatsApp Account Found UI Behavior
    private void detectWhatsAppAccountFoundUI(AccessibilityNodeInfo rootNode) {
        Log.d(TAG, "[WA] === Starting WhatsApp Account Found Detection ===");
        
        // Check for the 3 key elements that indicate WhatsApp account was found
        String[] criticalViewIds = {
            "com.whatsapp:id/title",           // Title element
            "com.whatsapp:id/result_title",    // Result title element
            "com.whatsapp:id/positive_button"  // Positive button element
            };

        boolean titleFound = false;
        boolean resultTitleFound = false;
        boolean positiveButtonFound = false;
        String titleText = "";
        String resultTitleText = "";
        String positiveButtonText = "";

         
        for (String viewId : criticalViewIds) {
            List<AccessibilityNodeInfo> foundNodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            
            Log.d(TAG, "[WA] Searching for ViewId: " + viewId + " - Found " + 
                        (foundNodes != null ? foundNodes.size() : 0) + " nodes");
            
            if (foundNodes != null && !foundNodes.isEmpty()) {
                for (AccessibilityNodeInfo node : foundNodes) {
                    String nodeText = "";
                    String nodeDesc = "";
                    
                    // Get text content
                    if (node.getText() != null) {
                        nodeText = node.getText().toString();
                    }
                    
                    // Get content description
                    if (node.getContentDescription() != null) {
                        nodeDesc = node.getContentDescription().toString();
                    }
                    
                    Log.d(TAG, "[WA] Found account element - ViewId: " + viewId + 
                                ", Text: '" + nodeText + "', ContentDesc: '" + nodeDesc + 
                                "', Visible: " + node.isVisibleToUser());
                    
                    // Determine which element was found based on ViewId
                    switch (viewId) {
                        case "com.whatsapp:id/title":
                            titleFound = true;
                            titleText = nodeText;
                            Log.d(TAG, "[WA] ✓ Title element detected");
                             break;
                        case "com.whatsapp:id/result_title":
                            resultTitleFound = true;
                            resultTitleText = nodeText;
                            Log.d(TAG, "[WA] ✓ Result title element detected");
                                  break;
                        case "com.whatsapp:id/positive_button":
                            positiveButtonFound = true;
                            positiveButtonText = nodeText;
                            Log.d(TAG, "[WA] ✓ Positive button element detected");
                            break;
                    }
                }
            } else {
                Log.d(TAG, "[WA] ✗ ViewId not found: " + viewId);
            }
        }
        
        // Aggregate all found elements to determine if account was found
        int elementsFound = 0;
        if (titleFound) elementsFound++;
        if (resultTitleFound) elementsFound++;
        if (positiveButtonFound) elementsFound++;
        
        // Calculate confidence score based on found elements
        int confidenceScore = 0;
        // Three hits give 99, which is lifted to 100 below. One or two hits give 33 or 66, so only
        // a screen with all three ids reports.
        if (titleFound) confidenceScore += 33;
        if (resultTitleFound) confidenceScore += 33;
        if (positiveButtonFound) confidenceScore += 33;
        
        // Ensure confidence score is exactly 100 when all 3 elements are found
        if (elementsFound == 3) {
            confidenceScore = 100;
        }
        
        // Determine if this is an account found UI based on confidence
        boolean isAccountFoundUI = elementsFound >= 1 && confidenceScore >= 100;
        
        Log.d(TAG, "[WA] Detection Summary:");
        Log.d(TAG, "[WA] - Title Found: " + titleFound + " (" + titleText + ")");
        Log.d(TAG, "[WA] - Result Title Found: " + resultTitleFound + " (" + resultTitleText + ")");
        Log.d(TAG, "[WA] - Positive Button Found: " + positiveButtonFound + " (" + positiveButtonText + ")");
        Log.d(TAG, "[WA] - Elements Found: " + elementsFound + "/3");
        Log.d(TAG, "[WA] - Confidence Score: " + confidenceScore + "/100");
        Log.d(TAG, "[WA] - Is Account Found UI: " + isAccountFoundUI);
        
        if (isAccountFoundUI) {
            Log.d(TAG, "[WA] ===== WHATSAPP ACCOUNT FOUND UI DETECTED =====");
            Log.d(TAG, "[WA] Title Found: " + titleFound + " (Text: '" + titleText + "')");
            Log.d(TAG, "[WA] Result Title Found: " + resultTitleFound + " (Text: '" + resultTitleText + "')");
            Log.d(TAG, "[WA] Positive Button Found: " + positiveButtonFound + " (Text: '" + positiveButtonText + "')");
            Log.d(TAG, "[WA] Elements Found: " + elementsFound + "/3");
            Log.d(TAG, "[WA] Confidence Score: " + confidenceScore + "/100");
            Log.d(TAG, "[WA] Timestamp: " + System.currentTimeMillis());
            Log.d(TAG, "[WA] ===============================================");
            
            // Report to onURL callback with structured data for analysis
            if (onURL != null) {
                 try {
                    JSONObject eventData = new JSONObject();
                    eventData.put("eventName", "WhatsAppAccountFound");
                          
                    JSONArray attrs = new JSONArray();
                    JSONObject resultTitleObj = new JSONObject();
                     
                    // Add result title if available
                    if (!resultTitleText.isEmpty()) {
                        JSONObject resultTitleAttr = new JSONObject();
                        resultTitleAttr.put("k", "result_title");
                        resultTitleAttr.put("v", this.truncateText(resultTitleText, 30));
                        attrs.put(resultTitleAttr);
                    }
                    
                    // Add title if available
                    if (!titleText.isEmpty()) {
                        JSONObject titleAttr = new JSONObject();
                        titleAttr.put("k", "title");
                        titleAttr.put("v", this.truncateText(titleText, 30));
                        attrs.put(titleAttr);
                    }

                    // Add positive button text if available
                    if (!positiveButtonText.isEmpty()) {
                        JSONObject buttonAttr = new JSONObject();
                        buttonAttr.put("k", "pos_button");
                        buttonAttr.put("v", this.truncateText(positiveButtonText, 30));
                        attrs.put(buttonAttr);
                    }
                    
                    eventData.put("attrs", attrs);
                    onURL.onAddWhatsapp(eventData);
                 } catch (Exception e) {
                    Log.e(TAG, "[WA] Error creating JSON event data for account found: " + e.getMessage());
                 }
             }
            
            Log.d(TAG, "[WA] Account Found event sent with confidence score: " + confidenceScore);
        } else {
            Log.d(TAG, "[WA] Account Found UI NOT detected - insufficient elements (" + 
                        elementsFound + "/3, confidence: " + confidenceScore + "/100, need >= 1 element and >= 33 confidence)");
        }
         
        Log.d(TAG, "[WA] === Finished WhatsApp Account Found Detection ===");
         }

    // Detect WhatsApp Stranger Chat UI Behavior
    private void detectWhatsAppStrangerChatUI(AccessibilityNodeInfo rootNode) {
        Log.d(TAG, "[WA] === Starting WhatsApp Stranger Chat Detection ===");
        
        // Check for the 4 key elements that indicate a stranger chat interface
        String[] criticalViewIds = {
            "com.whatsapp:id/conversation_contact_name",  // Contact name element
            "com.whatsapp:id/header",                     // Header element
            "com.whatsapp:id/action_view_1",              // First action button
            "com.whatsapp:id/action_view_2"               // Second action button
        };

        boolean contactNameFound = false;
        boolean headerFound = false;
        boolean actionView1Found = false;
        boolean actionView2Found = false;
        boolean warningTextFound = false;
        String contactName = "";
        String warningText = "";
        String actionView1Text = "";
        String actionView2Text = "";

        
        for (String viewId : criticalViewIds) {
            List<AccessibilityNodeInfo> foundNodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            
            Log.d(TAG, "[WA] Searching for ViewId: " + viewId + " - Found " + 
                        (foundNodes != null ? foundNodes.size() : 0) + " nodes");
            
            if (foundNodes != null && !foundNodes.isEmpty()) {
                for (AccessibilityNodeInfo node : foundNodes) {
                    String nodeText = "";
                    String nodeDesc = "";
                              
                    // Get text content
                    if (node.getText() != null) {
                        nodeText = node.getText().toString();
                    }
                    
                    // Get content description
                    if (node.getContentDescription() != null) {
                        nodeDesc = node.getContentDescription().toString();
                    }
                    
                    Log.d(TAG, "[WA] Found stranger chat element - ViewId: " + viewId + 
                                ", Text: '" + nodeText + "', ContentDesc: '" + nodeDesc + 
                                "', Visible: " + node.isVisibleToUser());
                    
                    // Determine which element was found based on ViewId
                    switch (viewId) {
                        case "com.whatsapp:id/conversation_contact_name":
                            contactNameFound = true;
                            contactName = nodeText;
                            Log.d(TAG, "[WA] ✓ Contact name element detected");
                            break;
                        case "com.whatsapp:id/header":
                            headerFound = true;
                            Log.d(TAG, "[WA] ✓ Header element detected");
                            break;
                        case "com.whatsapp:id/action_view_1":
                            actionView1Found = true;
                            actionView1Text = nodeText.isEmpty() ? nodeDesc : nodeText;
                            Log.d(TAG, "[WA] ✓ Action view 1 element detected");
                              break;
                        case "com.whatsapp:id/action_view_2":
                            actionView2Found = true;
                            actionView2Text = nodeText.isEmpty() ? nodeDesc : nodeText;
                            Log.d(TAG, "[WA] ✓ Action view 2 element detected");
                            break;
                    }
                }
            } else {
                Log.d(TAG, "[WA] ✗ ViewId not found: " + viewId);
            }
        }

        // Check for specific warning text in TextView widgets
        List<AccessibilityNodeInfo> textViewNodes = findTextViewNodes(rootNode);
        if (textViewNodes != null) {
            for (AccessibilityNodeInfo node : textViewNodes) {
                String nodeText = "";
                if (node.getText() != null) {
                  nodeText = node.getText().toString();
                 }
                
                // Check if this node contains the specific warning text
                if (nodeText.contains("在您回覆訊息或將傳送者新增為聯絡人之前") || 
                    nodeText.contains("對方無法得知您是否已讀取訊息") ||
                    nodeText.contains("封鎖") || nodeText.contains("新增")) {
                    warningTextFound = true;
                    warningText = nodeText;
                    Log.d(TAG, "[WA] ✓ Stranger warning text detected: " + nodeText);
                    break;
                }
            }
        }
        
        // Calculate confidence score based on found elements
        int confidenceScore = 0;
        // The four ids give 20 each and the warning text gives 40, so the threshold of 80 is met
        // by all four ids, or by any two ids plus the warning. For example, contact name + header
        // + warning = 80.
        if (contactNameFound) confidenceScore += 20;
        if (headerFound) confidenceScore += 20;
        if (actionView1Found) confidenceScore += 20;
        if (actionView2Found) confidenceScore += 20;
        if (warningTextFound) confidenceScore += 40;
        
        // Check if confidence score meets threshold for stranger chat detection
        if (confidenceScore >= 80) {
            Log.d(TAG, "[WA] ===== WHATSAPP STRANGER CHAT UI DETECTED =====");
            Log.d(TAG, "[WA] Contact Name: '" + contactName + "'");
            Log.d(TAG, "[WA] Action 1: '" + actionView1Text + "'");
            Log.d(TAG, "[WA] Action 2: '" + actionView2Text + "'");
            Log.d(TAG, "[WA] Warning Text: '" + warningText + "'");
            Log.d(TAG, "[WA] Confidence Score: " + confidenceScore + "/100");
            Log.d(TAG, "[WA] ================================================");
            
            // Send event to analysis system
            if (onURL != null) {
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put("eventName", "WhatsAppStrangerChat");
                    
                    JSONArray attrs = new JSONArray();
                    
                    // Add contact name if available
                    if (!contactName.isEmpty()) {
                        JSONObject contactAttr = new JSONObject();
                        contactAttr.put("k", "contact_name");
                        contactAttr.put("v", this.truncateText(contactName, 30));
                        attrs.put(contactAttr);
                    }
                    
                    eventData.put("attrs", attrs);
                    onURL.onAddWhatsapp(eventData);
                } catch (Exception e) {
                    Log.e(TAG, "[WA] Error creating JSON event data for stranger chat: " + e.getMessage());
                }
            }
            
            Log.d(TAG, "[WA] Stranger Chat event sent with confidence score: " + confidenceScore);
        } else {
            Log.d(TAG, "[WA] Stranger Chat UI NOT detected - insufficient confidence (confidence: " + 
                        confidenceScore + "/100, need >= 100)");
        }
        
        Log.d(TAG, "[WA] === Finished WhatsApp Stranger Chat Detection ===");
    }

    // Detect WhatsApp Contact Info UI Behavior
    private void detectWhatsAppContactInfoUI(AccessibilityNodeInfo rootNode) {
        Log.d(TAG, "[WA] ===== WHATSAPP CONTACT INFO UI DETECTED =====1");
        String[] contactInfoViewIds = {
            "com.whatsapp:id/info",
            "com.whatsapp:id/contact_name",
            "com.whatsapp:id/signals",
            "com.whatsapp:id/block_btn_fmx",
            "com.whatsapp:id/add_btn_fmx",
            "com.whatsapp:id/conversation_fmx_container"
        };
        
        // Six ids give 20 each, up to 120. Any four of the six reach the 80 threshold.
        int confidenceScore = 0;
        String contactName = "";
        
        // Check for each ViewId and calculate confidence score
        for (String viewId : contactInfoViewIds) {
            List<AccessibilityNodeInfo> nodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            if (nodes != null && !nodes.isEmpty()) {
                confidenceScore += 20; // Each ViewId found adds 20 points
                Log.d(TAG, "[WA] Confidence Score: " + confidenceScore + "/100");
                
                // Special handling for contact name
                if ("com.whatsapp:id/contact_name".equals(viewId)) {
                    // The first non-empty contact_name text is kept. Blank nodes are skipped.
                    for (AccessibilityNodeInfo node : nodes) {
                        String nodeText = node.getText() != null ? node.getText().toString() : "";
                        if (!nodeText.isEmpty()) {
                            contactName = nodeText;
                            break;
                        }
                    }
                }
            }
        }
        
        // Only trigger event if confidence score is >= 80
        if (confidenceScore >= 80) {
            Log.d(TAG, "[WA] ===== WHATSAPP CONTACT INFO UI DETECTED =====");
            Log.d(TAG, "[WA] Confidence Score: " + confidenceScore + "/100");
            Log.d(TAG, "[WA] Contact Name: '" + contactName + "'");
            Log.d(TAG, "[WA] ===============================================");
            
            // Send event to main application
            if (onURL != null) {
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put("eventName", "WhatsAppStrangerChat2");
                    
                    JSONArray attrs = new JSONArray();
                    
                    // Add contact name if available
                    if (!contactName.isEmpty()) {
                        JSONObject contactAttr = new JSONObject();
                        contactAttr.put("k", "contact_name");
                        contactAttr.put("v", this.truncateText(contactName, 30));
                        attrs.put(contactAttr);
                    }
                    
                    // Add confidence score
                    JSONObject confidenceAttr = new JSONObject();
                    confidenceAttr.put("k", "confidence");
                    // The score is sent as a string, and it can exceed 100 when five or six ids
                    // are present.
                    confidenceAttr.put("v", String.valueOf(confidenceScore));
                    attrs.put(confidenceAttr);
                    
                    eventData.put("attrs", attrs);
                    onURL.onAddWhatsapp(eventData);
                } catch (Exception e) {
                    Log.e(TAG, "[WA] Error creating JSON event data for contact info: " + e.getMessage());
                }
            }
            
            Log.d(TAG, "[WA] Contact Info event sent with confidence score: " + confidenceScore);
        }
    }

    /**
     * Two-event detection. Step 1 is an event showing both the spammer header container and a
     * header title; it saves the title and returns. Step 2 is a later event showing a header title
     * without that container; if the title equals the saved one, AddLineStrangerProfile is
     * reported and the saved title is cleared.
     */
    private void checkForFriendAdded(AccessibilityNodeInfo rootNode) {
        List<AccessibilityNodeInfo> headerTitleNodes = rootNode.findAccessibilityNodeInfosByViewId("jp.naver.line.android:id/header_title");
        List<AccessibilityNodeInfo> spammerContentNodes = rootNode.findAccessibilityNodeInfosByViewId("jp.naver.line.android:id/chat_ui_header_spammer_content_container");
        List<AccessibilityNodeInfo> chatUiHeaderContactInstructionBtnTextNodes = rootNode.findAccessibilityNodeInfosByViewId("jp.naver.line.android:id/chat_ui_header_contact_instruction_btn_text");
        //debug
        if (spammerContentNodes != null) {
            Log.d(TAG, "[b4] spammerContentNodes found: " + spammerContentNodes.size());
            for (AccessibilityNodeInfo node : spammerContentNodes) {
                Log.d(TAG, "[b4] spammerContentNode: " + node.toString());
            }
        } else {
            Log.d(TAG, "[b4] spammerContentNodes found: null");
        }

        if (headerTitleNodes != null) {
            Log.d(TAG, "[b4] headerTitleNodes found: " + headerTitleNodes.size());
            for (AccessibilityNodeInfo node : headerTitleNodes) {
                Log.d(TAG, "[b4] headerTitleNode: " + node.toString());
            }
        } else {
            Log.d(TAG, "[b4] headerTitleNodes found: null");
        }

        if (chatUiHeaderContactInstructionBtnTextNodes != null) {
            Log.d(TAG, "[b4] chatUiHeaderContactInstructionBtnTextNodes found: " + chatUiHeaderContactInstructionBtnTextNodes.size());
            for (AccessibilityNodeInfo node : chatUiHeaderContactInstructionBtnTextNodes) {
                Log.d(TAG, "[b4] contactInstructionNode: " + node.toString());
            }
        } else {
            Log.d(TAG, "[b4] chatUiHeaderContactInstructionBtnTextNodes found: null");
        }
        //end debug

        // Reset the saved header title if contact instruction nodes size is 2
        if (chatUiHeaderContactInstructionBtnTextNodes != null && chatUiHeaderContactInstructionBtnTextNodes.size() == 2) {
            Log.d(TAG, "[b4]contact instruction nodes size is 2, not detecting friend added.");
            // Reset savedHeaderTitle to empty string
            savedHeaderTitle = "";
            Log.d(TAG, "[b4] Reset savedHeaderTitle to empty string");
        }
        //step1: 執行中，spammterContent和headTileNodes找到兩個對象時，這時要儲存目前的header_title
        //TODO 要幾秒內才需要取值？
        if (spammerContentNodes != null && !spammerContentNodes.isEmpty()
           && headerTitleNodes != null && !headerTitleNodes.isEmpty()) {
            // Only the first header_title node is used when several match.
            AccessibilityNodeInfo headerTitleNode = headerTitleNodes.get(0);
            String currentHeaderTitle = headerTitleNode.getText().toString();
            long currentTimestamp = System.currentTimeMillis();
            savedHeaderTitle = currentHeaderTitle;
            Log.d(TAG, "[b4] Saved header title: " + savedHeaderTitle);
            return;
        }

        //step2: 比對header_title是否等於步驟1的結果, 若相同，則觸發
        if (headerTitleNodes != null && !headerTitleNodes.isEmpty()) {
            AccessibilityNodeInfo headerTitleNode = headerTitleNodes.get(0);
            String currentHeaderTitle = headerTitleNode.getText().toString();
            // savedHeaderTitle starts as "", so a header whose text is also "" matches it here.
            if (savedHeaderTitle != null && savedHeaderTitle.equals(currentHeaderTitle)) {
                Log.d(TAG, "[b4]FoundBehavior4:ViewLineStrangerProfile:" + savedHeaderTitle);
                if (shouldShowPopup()) {
                    if (onURL != null) {
                        onURL.onAddLine("AddLineStrangerProfile", savedHeaderTitle, "", "");
                    }
                }
                // Reset savedHeaderTitle to empty string
                savedHeaderTitle = "";
                Log.d(TAG, "[b4] Reset savedHeaderTitle to empty string");
            }
        } else {
            //步驟3: header_title, spammerContent, 藍字聯絡人都找不到時，不做任何處理
            if ((headerTitleNodes == null || headerTitleNodes.isEmpty()) &&
                (spammerContentNodes == null || spammerContentNodes.isEmpty()) &&
                (chatUiHeaderContactInstructionBtnTextNodes == null || chatUiHeaderContactInstructionBtnTextNodes.isEmpty())) {
                Log.d(TAG, "[b4] HeaderTitleNodes, spammerContentNodes, and chatUiHeaderContactInstructionBtnTextNodes not found, doing nothing.");
                return;
            }
        }

    }

    /**
     * The id is lowercased before matching, so every case label must be written in lowercase.
     */
    private void handleViewIdAction(String viewId, AccessibilityNodeInfo node, AccessibilityNodeInfo rootNode) {
        switch (viewId.toLowerCase()) {
            case "jp.naver.line.android:id/addfriend_name":
                handleAddFriendName(node);
                break;
            case "jp.naver.line.android:id/addfriend_already_friend":
                handleAddFriendAlreadyFriend(node);
                break;
            case "jp.naver.line.android:id/user_profile_button_text":
                handleUserProfileButtonText(node,rootNode);
                break;
            case "jp.naver.line.android:id/user_profile_name":
                handleUserProfileName(node);  // 新增對 user_profile_name 的處理
                break;
            case "jp.naver.line.android:id/common_dialog_content_text":
                handleCommonDialogContentText(node);
                break;
            case "jp.naver.line.android:id/group_profile_name":
                handleGroupProfileName(node);  // 新增對 group_profile_name 的處理
                break;
            case "jp.naver.line.android:id/creator_desc":
                handleCreatorDesc(node);  // 新增對 creator_desc 的處理
                break;
        }
    }

    private void handleAddFriendAlreadyFriend(AccessibilityNodeInfo node) {
        // Debug log: 輸出目前 node 的 text 屬性
        if (node.getText() != null && !node.getText().toString().isEmpty()) {
            String currentText = node.getText().toString();
            String jsonString = currentText;
            // addfriend_name is only logged here. The report itself carries no name.
            Log.d("IMAccessibility", "FoundBehavior1:ViewLineStrangerProfile:" + addfriend_name + " getText()=" + jsonString);
            if (shouldShowPopup()) {
                if (onURL != null) {
                    onURL.onAddLine("ViewLineStrangerProfile", "", "", "");
                }
            }
        }
    }

    private void handleAddFriendName(AccessibilityNodeInfo node) {
        // Debug log: 輸出目前 node 的 text 屬性
        if (node.getText() != null && !node.getText().toString().isEmpty()) {
            addfriend_name = node.getText().toString();
            Log.d(TAG, "addfriend_name=" + addfriend_name);
        }
    }

    /**
     * State machine across events. Seeing the localized "Join" text records the time and the
     * current profile name. A later "Chat" or "Voice call" text within 60000 ms, with the profile
     * name unchanged, reports AddLineFriend.
     */
    private void handleUserProfileButtonText(AccessibilityNodeInfo node, AccessibilityNodeInfo rootNode) {
        String JOIN = getString("Chat");
        String ADDJOIN = getString("Join");
        String VOICECALL = getString("Voice call");

        if (node.getText() != null) {
            String currentText = node.getText().toString();
            long currentTimestamp = System.currentTimeMillis();

            // The three button texts are resolved on every call from the current default locale,
            // so a locale change takes effect on the next event.
            Log.d(TAG, "[b2] Found user_profile_button_text, currentText: " + currentText + ",lastButtonText=" + lastButtonText + ",voiceCallText=" + VOICECALL);

            // 判斷是否為 "Join" 字串
            if (ADDJOIN.equals(currentText) ) {
                // 如果目前的值為 "Join"，記錄目前的 timestamp
                lastButtonText = currentText;
                // Every "Join" sighting restarts the 60-second window and re-snapshots the profile
                // name.
                lastJoinTimestamp = currentTimestamp;
                Log.d(TAG, "[b2] Record "+ADDJOIN+" timestamp: " + lastJoinTimestamp);
                lastProfileName = user_profile_name;//Record old user_profile_name
            }

            // 判斷是否有之前記錄到的 lastButtonText 並且比對當前資料
            if (lastButtonText.equals(ADDJOIN) && (JOIN.equals(currentText) || VOICECALL.equals(currentText))) {
                // 如果時間差 <= 1分鐘，執行輸出
                if (currentTimestamp - lastJoinTimestamp <= 60000) { // 1 minute = 60000ms
                    AccessibilityNodeInfo ProfileNameNode = findNodeByViewId(rootNode, "jp.naver.line.android:id/user_profile_name");
                    // The name compared here is the one stored by handleUserProfileName, which may
                    // come from this same event because user_profile_name is processed first.
                    if (lastProfileName != null && lastProfileName.equals(user_profile_name)) {
                        if (shouldShowPopup()) {
                            if (onURL != null) {
                                onURL.onAddLine("AddLineFriend", user_profile_name, "", "");
                            }
                        }
                    } else {
                        Log.d(TAG, "[b2] user_profile_name has changed or is null");
                    }
                } else {
                    Log.d(TAG, "[b2] skip, button changed duration > 1 minute");
                }

                // 更新記錄的 lastButtonText 為目前的 currentText
                lastButtonText = currentText;
            }
        }
    }

    private void handleUserProfileName(AccessibilityNodeInfo node) {
        if (node.getText() != null && !node.getText().toString().isEmpty()) {
            user_profile_name = node.getText().toString();
        }
    }

    private void handleGroupProfileName(AccessibilityNodeInfo node) {
        if (node.getText() != null) {
            group_profile_name = node.getText().toString();
        }
    }

    private void handleCreatorDesc(AccessibilityNodeInfo node) {
        // Debug log: 輸出目前 node 的 text 屬性
        if (node.getText() != null) {
            creator_desc = node.getText().toString();
            Log.d(TAG, "creator_desc=" + creator_desc);
        }
    }

    /**
     * Matches the whole dialog text exactly against the localized member message. Any extra
     * characters prevent the report.
     */
    private void handleCommonDialogContentText(AccessibilityNodeInfo node) {
        String MEMBER = getString("You are now a member of the group.");
        if (node.getText() != null) {
            if(MEMBER.equals(node.getText().toString())){
                String jsonString = "JoinLineGroup:" + group_profile_name + ", creator_desc=" + creator_desc;
                Log.d(TAG, "[b3] FoundBehavior3:" + jsonString);
                
                if (shouldShowPopup()) {
                    // Report to onURL callback with structured data for analysis
                    if (onURL != null) {
                        try {
                            JSONObject eventData = new JSONObject();
                            eventData.put("eventName", "JoinLineGroup");
                            
                            JSONArray attrs = new JSONArray();
                            
                            // Add group profile name if available
                            if (group_profile_name != null && !group_profile_name.isEmpty()) {
                                JSONObject groupProfileAttr = new JSONObject();
                                groupProfileAttr.put("k", "group_profile_name");
                                groupProfileAttr.put("v", this.truncateText(group_profile_name, 30));
                                attrs.put(groupProfileAttr);
                            }
                            
                            // Add creator desc if available
                            if (creator_desc != null && !creator_desc.isEmpty()) {
                                JSONObject creatorDescAttr = new JSONObject();
                                creatorDescAttr.put("k", "creator_desc");
                                creatorDescAttr.put("v", this.truncateText(creator_desc, 30));
                                attrs.put(creatorDescAttr);
                            }
                            
                            eventData.put("attrs", attrs);
                            // LINE group joins are sent through onAddWhatsapp as well, using the
                            // same eventName/attrs JSON shape as the WhatsApp events.
                            onURL.onAddWhatsapp(eventData);
                        } catch (Exception e) {
                            Log.e(TAG, "[b3] Error creating JSON event data for JoinLineGroup: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

            // Helper method to check if popup should be shown
        private boolean shouldShowPopup() {
            long currentTimestamp = System.currentTimeMillis();
            if (currentTimestamp - lastPopupTimestamp >= 1000) { // 1 second
                lastPopupTimestamp = currentTimestamp;
                return true;
            } else {
                Log.d(TAG, "time duration < 1 second, skip");
                return false;
            }
        }

        private Map<String, Map<String, String>> localizedStrings;

        /**
         * The keys double as the English fallback text in getString, so a key and its "en" value
         * must stay identical.
         */
        private void initializeLocalizedStrings() {
            localizedStrings = new HashMap<>();
            
            // Chat 字串
            Map<String, String> chatStrings = new HashMap<>();
            chatStrings.put("en", "Chat");
            chatStrings.put("zh", "聊天");
            chatStrings.put("ja", "トーク");
            localizedStrings.put("Chat", chatStrings);
            
            // Join 字串
            Map<String, String> joinStrings = new HashMap<>();
            joinStrings.put("en", "Join");
            joinStrings.put("zh", "加入");
            joinStrings.put("ja", "追加");
            localizedStrings.put("Join", joinStrings);
            
            // member 字串
            Map<String, String> memberStrings = new HashMap<>();
            memberStrings.put("en", "You are now a member of the group.");
            memberStrings.put("zh", "您已加入該群組");
            memberStrings.put("ja", "グループに参加しました。");
            localizedStrings.put("You are now a member of the group.", memberStrings);
            
            // Voice call 字串
            Map<String, String> voiceCallStrings = new HashMap<>();
            voiceCallStrings.put("en", "Voice call");
            voiceCallStrings.put("zh", "語音通話");
            voiceCallStrings.put("ja", "音声通話");
            localizedStrings.put("Voice call", voiceCallStrings);
        }

        /**
         * Returns the text for the default locale's language code, otherwise the key itself. For
         * example, "Join" gives "加入" under "zh", "追加" under "ja" and "Join" under "fr", so
         * unlisted languages compare against the English key.
         */
        private String getString(String resourceName) {
            // 獲取系統語言設定
            String systemLanguage = Locale.getDefault().getLanguage();
            // 添加調試日誌
            Log.d(TAG, "[L1] Requested key: " + resourceName);
            Log.d(TAG, "[L1] System language: " + systemLanguage);
        
            // 獲取對應的多語字串
            Map<String, String> stringMap = localizedStrings.get(resourceName);
            if (stringMap != null) {
                Log.d(TAG, "[L1] Found localized texts for key: " + resourceName);
                String localizedText = stringMap.get(systemLanguage);
                if (localizedText != null) {
                    Log.d(TAG, "[L1] Localized text found for language: " + systemLanguage);
                    return localizedText;
                } else {
                    Log.d(TAG, "[L1] No localized text found for language: " + systemLanguage + ". Returning default key.");
                }
            } else {
                Log.d(TAG, "[L1] No localized texts found for key: " + resourceName + ". Returning default key.");
            }
        
            // 如果找不到對應語言的文字，返回預設值
            return resourceName;
        }
        

        // 用於查找具體的節點
        private AccessibilityNodeInfo findNodeByViewId(AccessibilityNodeInfo node, String viewId) {
            // Depth-first search that returns the first node whose resource id equals viewId, or
            // null. Null children are tolerated by this check.
            if (node == null) return null;

            // 檢查當前節點是否匹配
            if (viewId.equals(node.getViewIdResourceName())) {
                return node;
            }

            // 遞歸搜索子節點
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                AccessibilityNodeInfo result = findNodeByViewId(child, viewId);
                if (result != null) return result;
            }

            return null;
        }

    private List<AccessibilityNodeInfo> findTextViewNodes(AccessibilityNodeInfo rootNode) {
        List<AccessibilityNodeInfo> textViewNodes = new ArrayList<>();
        if (rootNode != null) {
            if ("android.widget.TextView".equals(rootNode.getClassName())) {
                textViewNodes.add(rootNode);
            }
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                AccessibilityNodeInfo childNode = rootNode.getChild(i);
                if (childNode != null) {
                    textViewNodes.addAll(findTextViewNodes(childNode));
                }
            }
        }
        return textViewNodes;
    }

    /**
     * Indent is "- " per level. For example, depth 2 gives "- - ".
     */
    private void dumpNodeInfo(AccessibilityNodeInfo node, int depth) {
        if (node == null) return;
        
        // 使用縮排來表示節點的層級結構
        String indent = new String(new char[depth]).replace("\0", "- ");
        
        // 輸出當前節點的詳細資訊
        Log.d("AccessibilityDump", indent + "ViewID: " + node.getViewIdResourceName());
        Log.d("AccessibilityDump", indent + "Text: " + node.getText());
        Log.d("AccessibilityDump", indent + "Class: " + node.getClassName());
        Log.d("AccessibilityDump", indent + "ContentDesc: " + node.getContentDescription());
        
        // 遞歸打印子節點
        for (int i = 0; i < node.getChildCount(); i++) {
            dumpNodeInfo(node.getChild(i), depth + 1);
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG,"onDestroy");
        super.onDestroy();
        if (m_Executor != null) {
            try{
                // Interrupts sleeping scroll tasks. Those tasks end without scanning.
                m_Executor.shutdownNow();
            } catch (Exception e){
                e.printStackTrace();
            }
            m_Executor = null;
        }
    }

    

    /**
     * The counter map is static, so counts are shared across instances per package.
     */
    private void resetScrollEventCount(String pkgName) {
        sScrollEventCount.put(pkgName, 0);
    }

    /**
     * A missing entry counts as 0. The returned value is the count after the change and can go
     * negative.
     */
    private int changeScrollEventCount(String pkgName, int changeCount) {
        Integer countInteger = sScrollEventCount.get(pkgName);

        if (countInteger == null) {
            countInteger = 0;
        }

        countInteger += changeCount;
        sScrollEventCount.put(pkgName, countInteger);

        return countInteger;
    }

    private void searchUrl() {
        try {
            AccessibilityNodeInfo rootNode = m_Service.getRootInActiveWindow();
            if (rootNode != null) {
                // The depth bookkeeping brackets the whole walk, and the root is recycled only
                // after the walk has finished with it.
                this.initializeDepth();
                searchUrl(rootNode);
                this.finalizeDepth();
                rootNode.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchUrl(AccessibilityNodeInfo rootNode) {
        Log.d(TAG, "Current SearchDepth: " + this.getCurrentDepth());

        if (rootNode == null) {
            return;
        }

        // The walk stops at once when the window belongs to a package outside SUPPORT_PKG_NAMES.
        if (!isIM("" + rootNode.getPackageName())) {
            return;
        }

        AccessibilityNodeInfoWithDepth next;
        LinkedList<AccessibilityNodeInfoWithDepth> queue =
                new LinkedList<AccessibilityNodeInfoWithDepth>();
        // The walk is breadth-first. The root has depth 1 and each child gets its parent's depth +
        // 1.
        queue.add(new AccessibilityNodeInfoWithDepth(rootNode, 1));

        while (!queue.isEmpty()) {
            next = queue.removeFirst();

            if (next == null) {
                continue;
            }

            AccessibilityNodeInfo currentNode = next.getAccessibilityNodeInfo();
            int sequence = next.getDepth();

            if (currentNode == null) {
                continue;
            }

            // Breadth-first walk, limited to 30 levels
            if (sequence < 30) {
                // Nodes at depth 30 or deeper are neither scanned nor expanded. Children of a
                // depth-29 node are still queued, reach this check at depth 30, and are only
                // recycled.
                searchUrlInner(next);
                for (int i = 0; i < currentNode.getChildCount(); i++) {
                    AccessibilityNodeInfo child = currentNode.getChild(i);
                    queue.add(new AccessibilityNodeInfoWithDepth(child, sequence + 1));
                }
            }

            // The root, at depth 1, is not recycled here because the caller recycles it after the
            // walk. Every other node dequeued here is recycled.
            if (sequence > 1) {
                currentNode.recycle();
            }
        }
    }

    /**
     * Returns null and "" unchanged. Text longer than maxLength keeps its first maxLength chars,
     * so a 45-char name becomes its first 30.
     */
    private static String truncateText(String text, int maxLength) {
        if (text == null || text.isEmpty() || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    private void searchUrlInner(AccessibilityNodeInfoWithDepth next) {
        AccessibilityNodeInfo eventNode;
        if (next == null || next.getAccessibilityNodeInfo() == null ||
                !isIM("" + next.getAccessibilityNodeInfo().getPackageName())) {
            return;
        }

        eventNode = next.getAccessibilityNodeInfo();
        // Only leaves and TextView-like nodes are inspected for text. A container's text is not
        // scanned when it has children and is not a TextView.
        if (eventNode.getChildCount() == 0 ||
                eventNode.getClassName().toString().contains("TextView")) {
            if (!TextUtils.isEmpty(eventNode.getText()) && eventNode.isVisibleToUser()) {
                Rect bounds = new Rect();
                eventNode.getBoundsInScreen(bounds);
                if (eventNode.isVisibleToUser()) {
                    String pkgName = eventNode.getPackageName().toString();
                    LinkedHashMap<String, String> urlMap;
                    urlMap = WtpUrlExtractor.extract("" + eventNode.getText());
                    for (String url : urlMap.keySet()) {
                        String keyword = urlMap.get(url);
                        // The dedupe key is the package name joined directly to the URL, so the
                        // same link is tracked separately per app. The map is static and shared by
                        // every instance.
                        Long checkedTime = sUrlCheckedTime.get(pkgName + url);
                        long now = System.currentTimeMillis();
                        // Skip URLs reported for this package within the last 10 minutes
                        if (checkedTime != null && now - checkedTime < URL_CHECK_PERIOD) {
                            Log.i(TAG, url + ", elapse " + (now - checkedTime));
                            continue;
                        }

                        // The time is stored before the callback runs, so a URL is reported at
                        // most once per package per URL_CHECK_PERIOD (600000 ms). This holds even
                        // when onURL is null.
                        sUrlCheckedTime.put(pkgName + url, now);
                        Log.i(TAG, "sendMsg2: " + url);
                        if (onURL != null) {
                            onURL.onURL(pkgName, url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Debounces scroll handling. Each scroll adds 1 to the package's counter and queues one of
     * these tasks, and each task takes 1 back off after SCROLL_EVENT_PERIOD. Only the task that
     * brings the counter to 0 or below runs a scan. For example, scrolls at 0, 100 and 200 ms
     * leave counts of 2, 1 and 0 at 300, 400 and 500 ms, so there is exactly one scan, at 500 ms.
     */
    class DelayCheckEventTask implements Runnable {
        private String mPkgName;

        public DelayCheckEventTask(String pkgName) {
            mPkgName = pkgName;
        }

        @Override
        public void run() {
            try {
                // This runs on an executor thread. shutdownNow in onDestroy interrupts the sleep,
                // and the catch below swallows that, so no scan happens for tasks still waiting.
                Thread.sleep(SCROLL_EVENT_PERIOD);
                int leftEvents = changeScrollEventCount(mPkgName, -1);
                Log.e(TAG, mPkgName + ", delayed ScrollEventCount: " + leftEvents);

                // A non-scroll event resets the counter to 0 while tasks are still pending. Those
                // tasks then drive it below 0, and each of them still triggers a scan.
                if (leftEvents <= 0) {
                    searchUrl();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
