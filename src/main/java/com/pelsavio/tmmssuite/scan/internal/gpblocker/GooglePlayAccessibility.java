/*
 * Watches Google Play's accessibility events to read the app title and developer shown on an app
 * page, and posts EventBus events that show or hide a pre-install popup. The constructor merges
 * event types and flags into the service info and starts loading install and uninstall labels.
 * needToHandleEvent filters events by type, package and a scroll throttle. onAccessibilityEvent
 * hands the service to eventProcessor, whose startParse override runs parseWindowNode on a window
 * root node. parseWindowNode looks up the title and developer nodes by view id, falls back to
 * extra rules from Scan.getSpecialCb() when they are missing, then walks the tree so parseInner
 * can fill appName, appDev, appNewDev and isSamePage. Those instance fields, plus the last shown
 * pair in appNameBefore and appDevBefore, carry state from one event to the next and decide
 * whether a show or a hide is posted.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.android.base.accessibility.AccessibilityInterface;
import com.pelsavio.android.base.accessibility.AccessibilityNodeInfoWithDepth;
import com.pelsavio.android.base.accessibility.ChildAccessibility;
import com.pelsavio.android.base.util.Log;
import com.pelsavio.android.base.util.PkgUtil;
import com.pelsavio.tmmssuite.scan.data.event.PreInstallPopupEvent;
import com.pelsavio.tmmssuite.scan.data.event.PreInstallShowToastEvent;
import com.pelsavio.tmmssuite.scan.internal.Scan;
import com.pelsavio.tmmssuite.scan.internal.gpblocker.compose.ExtraRule;
import com.pelsavio.tmmssuite.scan.internal.gpblocker.compose.GPA11yFinderRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GooglePlayAccessibility  extends ChildAccessibility implements AccessibilityInterface {

    /**
     * SDK level passed to the ChildAccessibility constructor as this handler's working level.
     */
    public static final int WORK_ON_SDK							     	= android.os.Build.VERSION_CODES.JELLY_BEAN;
    /**
     * Packages this handler accepts; index 0 is also the package whose resources supply localized
     * labels.
     */
    public static String[] PKG_NAMES = { "com.android.vending"};

    /**
     * Requested in setServiceConfig and reused as a mask in needToHandleEvent to drop other event
     * types.
     */
    private static final int DEFAULT_EVENTS =
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED |
            AccessibilityEvent.TYPE_VIEW_CLICKED         |
            AccessibilityEvent.TYPE_VIEW_SCROLLED        |
            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED |
            AccessibilityEvent.TYPE_WINDOWS_CHANGED;

    public static final String TAG = "GooglePlayAccessibility";
    private static final int NOTIFICATION_HEIGHT_IN_DP = 10;
    /**
     * These pixel values are static but recomputed by each constructor from the current display,
     * so the latest instance's metrics apply everywhere.
     */
    private static int NOTIFICATION_HEIGHT_IN_PX = 0;
    private static final int URL_EDIT_BOX_TOP_IN_DP = 70;
    private static int URL_EDIT_BOX_TOP_IN_PX = 0;
    private static int URL_EDIT_BOX_LEFT_IN_PX = 0;
    /**
     * Shared label set, written both from the constructing thread and from a background thread, so
     * it is a synchronized set.
     */
    private static Set<String> sInstallStrList = null;
    private static Resources sVendingRes = null;
    /**
     * Time of the last event accepted by needToHandleEvent; it is static, so the scroll throttle
     * is shared across instances.
     */
    private static long mLastTick = 0;
    private static final int TIME_INTERVAL = 300;
    private String appName;
    private String appDev;
    /**
     * Last title and developer pair for which a show was posted; both are reset to empty strings
     * whenever a hide is posted.
     */
    private String appNameBefore;
    private String appDevBefore;
    /**
     * Set by parseInner during a tree walk, then read and reset by parseWindowNode.
     */
    private boolean isSamePage = false;
    /**
     * Once true, no later hide carries the track flag; nothing here sets it back to false.
     */
    private boolean hasSendEvent = false;
    private String appNewDev;
    /**
     * Stays true until a title_creator TextView is seen; while it is true, the subtitle_text value
     * is used as the developer.
     */
    private boolean mIsNewFlag = true;
    private List<ExtraRule> extraRules;
    private List<ExtraRule> extraRuleConditions;
    /**
     * Version of the loaded extra rules; a higher configured version triggers a reload.
     */
    private int extraRulesVersion = 0;
    private GPA11yFinderRunner finderRunner;

    /**
     * Processor whose startParse override runs parseWindowNode on the node it is given and returns
     * that result.
     */
    private final GPEventProcessor eventProcessor = new GPEventProcessor () {

        @Override
        public boolean startParse(AccessibilityNodeInfo rowNode)
        {
            boolean matched = false;

            matched = parseWindowNode(rowNode);
            if (matched)
                return true;

            return false;
        }
    };

    /**
     * Exact, case-sensitive match against PKG_NAMES; a null or empty name gives false.
     */
    public static boolean isGooglePlay(String pkgName) {
        if (TextUtils.isEmpty(pkgName))
            return false;

        for (String mPkg : PKG_NAMES) {
            if (pkgName.equals(mPkg))
                return true;
        }

        return false;
    }

    /**
     *
     * @param service The service.
     */
    public GooglePlayAccessibility(AccessibilityService service, AccessibilityServiceInfo info) {
        super(service, WORK_ON_SDK);
        // Thresholds used by parseInner: a title counts as on-page only within the notification
        // band plus the edit-box offset from the top, and within the left half of the screen
        // width.
        NOTIFICATION_HEIGHT_IN_PX = dp2px(NOTIFICATION_HEIGHT_IN_DP);
        URL_EDIT_BOX_TOP_IN_PX = dp2px(URL_EDIT_BOX_TOP_IN_DP);
        URL_EDIT_BOX_LEFT_IN_PX = m_Service.getResources().getDisplayMetrics().widthPixels / 2;
        Log.d(TAG,"URL_EDIT_BOX_TOP_IN_PX: " + URL_EDIT_BOX_TOP_IN_PX);
        Log.d(TAG,"URL_EDIT_BOX_LEFT_IN_PX: " + URL_EDIT_BOX_LEFT_IN_PX);
        // Merges this handler's needs into the shared service info before the baseline locale is
        // recorded.
        setServiceConfig(info);
        // Baseline locale; onAccessibilityEvent adds the labels again when the current locale
        // differs from it.
        mLastLocale = m_Service.getResources().getConfiguration().locale.toString();
        initStringList();
    }

    private void initStringList() {
        // Created once and shared; later constructions only add to it, and the set ignores
        // duplicates.
        if (sInstallStrList == null) {
            sInstallStrList = Collections.synchronizedSet(new HashSet<>());
        }
        sInstallStrList.add("INSTALL");
        sInstallStrList.add("安装");
        sInstallStrList.add("安裝");
        sInstallStrList.add("UNINSTALL");
        sInstallStrList.add("卸载");
        sInstallStrList.add("解除安裝");
        sInstallStrList.add("Installieren");
        sInstallStrList.add("Instalar");
        sInstallStrList.add("Installer");
        sInstallStrList.add("Pasang");
        sInstallStrList.add("Installa");
        sInstallStrList.add("インストール");
        sInstallStrList.add("설치");
        sInstallStrList.add("Installeren");
        sInstallStrList.add("Установить");
        sInstallStrList.add("ติดตั้ง");
        sInstallStrList.add("Yükle");
        sInstallStrList.add("Cài đặt");
        // Play's resources load off the calling thread and are cached statically, so they are
        // fetched once unless the lookup returns null.
        new Thread(() -> {
            if (sVendingRes == null) {
                sVendingRes = PkgUtil.getPkgResources(m_Service, PKG_NAMES[0]);
            }
            changeStringList();
        }).start();
    }

    /**
     * Adds Play's own install and uninstall strings for the current locale; strings from earlier
     * locales stay in the set.
     */
    private void changeStringList() {
        addStringById(sInstallStrList, "install");
        addStringById(sInstallStrList, "uninstall");
    }

    private void addStringById(Set<String> sInstallStrList, String id) {
        String resultStr = PkgUtil.getStringByResId(PKG_NAMES[0], sVendingRes, id);
        Log.d(TAG, "Current local:" + resultStr);
        // A null or empty lookup result adds nothing; a non-empty one is uppercased with the
        // service's current locale.
        if (!TextUtils.isEmpty(resultStr)){
            sInstallStrList.add(resultStr.toUpperCase(m_Service.getResources().getConfiguration().locale));
        }
    }

    @Override
    public void setServiceConfig(AccessibilityServiceInfo info) {
        // Bits are ORed in, so values already present in info are kept.
        info.eventTypes |= DEFAULT_EVENTS;
        info.feedbackType |= AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

        // Lets the service read nodes of all interactive windows, not only the active one.
        info.flags |= AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
        preparePackage(PKG_NAMES, A11Y_PKG_FOR_GOOGLEPLAY, info);
    }

    @Override
    public boolean needToHandleEvent(AccessibilityEvent event) {
        // The parent's check runs first; this handler's type, package and throttle rules apply
        // only after it passes.
        if (!super.needToHandleEvent(event)) {
            return false;
        }

        int eventType = event.getEventType();
        // Concatenating with an empty string turns a null package into the text "null", which then
        // fails the package check instead of throwing.
        String packageName = event.getPackageName() + "";
        if ((DEFAULT_EVENTS & eventType) == 0){
            return false;
        }

        if (!isMyPkg(packageName, PKG_NAMES)){
            return false;
        }
        // The toast event is posted before the throttle, so a throttled scroll event can still
        // post it.
        if (shouldShowToast(packageName)) {
            EventBus.getDefault().post(new PreInstallShowToastEvent(packageName));
        }
        long now = System.currentTimeMillis();
        // Scroll events within 300 ms of the last accepted event are dropped without moving
        // mLastTick. With scrolls at 0, 100, 200 and 300 ms, only 0 and 300 pass, since 300 - 0 is
        // not below 300. Other event types always pass and restart the window.
        if (now - mLastTick < TIME_INTERVAL && eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED){
            return false;
        }

        mLastTick = now;
        return true;
    }

    private String mLastLocale;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, long timeBasedIncreaseID) {
        String eventInfo = AccessibilityEvent.eventTypeToString(event.getEventType()) + "";
        String packageName = event.getPackageName() + "";
        Log.e(TAG, "Received: " + packageName + ", " + eventInfo);
        String locale = m_Service.getResources().getConfiguration().locale.toString();
        // On a locale change the new locale's labels are added first, and mLastLocale moves only
        // after that.
        if (!locale.equals(mLastLocale)) {
            changeStringList();
            mLastLocale = locale;
        }
        // The event itself is not passed on; only the service goes to eventProcessor.
        eventProcessor.executeParser(m_Service);
    }

    /**
     * Synchronized because it reads and writes the instance fields that carry page state between
     * events. It returns true only on a same-page pass whose title and developer equal the
     * previous pair.
     */
    private synchronized boolean parseWindowNode(AccessibilityNodeInfo rowNode) {
        boolean isNodeValid = rowNode != null;
        if (isNodeValid) {
            // Refreshes the root so the bounds and view-id lookups reflect the current screen.
            rowNode.refresh();
            Rect rootRect = new Rect();
            rowNode.getBoundsInScreen(rootRect);

            List<AccessibilityNodeInfo> appNameInfos = getUrlNodes(rowNode, "com.android.vending:id/title_title");
            List<AccessibilityNodeInfo> appDevInfos = getUrlNodes(rowNode, "com.android.vending:id/title_creator");
            List<AccessibilityNodeInfo> appNewDevInfos = getUrlNodes(rowNode, "com.android.vending:id/subtitle_text");
            boolean isMatched = false;
            // Extra rules run only when no title node is found and at least one developer list is
            // empty. For example, if a title node is found, the rules are skipped even when both
            // developer lists are empty.
            if ((appNameInfos.isEmpty()) &&
                (appDevInfos.isEmpty() || appNewDevInfos.isEmpty())) {
                if (finderRunner == null) {
                    finderRunner =  new GPA11yFinderRunner();
                }
                int curVersion = Scan.getSpecialCb().getPreInstallExtraRule2Version();
                Log.e("pre-install-extra2", "version: " + curVersion);
                // Rebuilt on first use or when the configured version rises; rules and conditions
                // arrive as '|'-separated entries, and each entry is parsed into one ExtraRule.
                if (curVersion > extraRulesVersion || extraRules == null) {
                    extraRulesVersion = curVersion;
                    String originalRule = Scan.getSpecialCb().getPreInstallExtraRule2();
                    extraRules = new ArrayList<>();
                    if (originalRule != null) {
                        for (String single : originalRule.split("\\|")) {
                            extraRules.add(finderRunner.parserJson(single));
                        }
                    }

                    originalRule = Scan.getSpecialCb().getPreInstallExtraRule2Condition();
                    extraRuleConditions = new ArrayList<>();
                    if (originalRule != null) {
                        for (String single : originalRule.split("\\|")) {
                            extraRuleConditions.add(finderRunner.parserJson(single));
                        }
                    }
                }

                // Rules are tried in order. A rule counts only if it leaves a title node with
                // non-empty text; the first condition sharing its id then decides, and a rule with
                // no matching condition id is accepted.
                if (!extraRules.isEmpty()) {
                    for (int i = 0; i < extraRules.size(); i++) {
                        ExtraRule rule = extraRules.get(i);
                        finderRunner.execRule(rule.getFinders(), rowNode, appNameInfos, appDevInfos);
                        if (!appNameInfos.isEmpty() && isNodesContainAvailableInfo(appNameInfos)) {
                            isMatched = true;
                            for (int j = 0; j < extraRuleConditions.size(); j++) {
                                ExtraRule cond = extraRuleConditions.get(j);
                                if (rule.getId().equals(cond.getId())) {
                                    isMatched = finderRunner.execCondition(cond.getFinders(), rowNode, appNameInfos);
                                    break;
                                }
                            }
                            // A rejected rule empties all three lists, so the next rule and parse
                            // start without stale nodes.
                            if (!isMatched) {
                                // 规则不匹配重新查找
                                appNameInfos.clear();
                                appDevInfos.clear();
                                appNewDevInfos.clear();
                            } else {
                                // 如果规则匹配上就跳出查找流程
                                break;
                            }
                        } else {
                            appNameInfos.clear();
                            appDevInfos.clear();
                            appNewDevInfos.clear();
                        }
                    }
                }
            }

            // initializeDepth and finalizeDepth bracket the walk; the lookup lists are recycled
            // only after parse has finished reading them.
            initializeDepth();
            parse(rowNode, rootRect, getWindowScale(rowNode), appNameInfos, appDevInfos, appNewDevInfos);

            finalizeDepth();
            recycleNodes(appNameInfos);
            recycleNodes(appDevInfos);
            recycleNodes(appNewDevInfos);

            try {
                // The root is recycled here, last, because parse leaves depth-1 nodes unrecycled.
                rowNode.recycle();
            } catch (Exception ignored) {}

            Log.e(TAG, "in the same page?" + isSamePage);
            boolean isValid = false;
            // The flag is consumed, so the next event must set it again.
            if (isSamePage){
                isSamePage = false;
                if (mIsNewFlag){
                    appDev = appNewDev;
                }
                // This is compared against the old pair before the pair is updated. With before
                // ("A","X") and now ("B","X"), it is false and a show is posted; a next event with
                // ("B","X") gives true and posts nothing.
                isValid = TextUtils.equals(appName, appNameBefore) && TextUtils.equals(appDev, appDevBefore);
                // The popup is shown only when both values are non-empty and either differs from the
                // last shown pair, so repeat events on one page don't post again.
                if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appDev) &&
                        (!appName.equals(appNameBefore) || !appDev.equals(appDevBefore))){
                    appNameBefore = appName;
                    appDevBefore = appDev;
                    showOrHidePopUpWindow(appNameBefore, appDevBefore, true, false);
                    Log.e(TAG, "show popUp:" + appName + ";" + appDev);
                }
            } else {
                // On another page a hide is always posted; the first time only one of title and
                // developer is known, that hide carries the track flag.
                boolean isTrackPage = false;
                if ((!TextUtils.isEmpty(appName) && TextUtils.isEmpty(appDev)) ||
                        (TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appDev))){
                    if (!hasSendEvent){
                        hasSendEvent = true;
                        isTrackPage = true;
                    }
                }
                showOrHidePopUpWindow(appName, appDev, false, isTrackPage);
                // Clearing the last pair lets the same app show the popup again when its page
                // returns.
                appNameBefore = "";
                appDevBefore = "";
                Log.e(TAG, "dismiss popUp:" + isTrackPage);
            }

            return isValid;
        } else {
            // With no root node, the popup is hidden and the last pair is forgotten.
            showOrHidePopUpWindow(appName, appDev, false, false);
            appNameBefore = "";
            appDevBefore = "";
            Log.e(TAG, "dismiss popUp.");
            return false;
        }
    }

    /**
     * True if any node in the list has non-empty text; a null or empty list gives false.
     */
    private boolean isNodesContainAvailableInfo(List<AccessibilityNodeInfo> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        int size = list.size();
        for (int index = 0; index < size; index++) {
            AccessibilityNodeInfo nodeInfo = list.get(index);
            if (!TextUtils.isEmpty(nodeInfo.getText())) {
                return true;
            }
        }
        return false;
    }

    public void showOrHidePopUpWindow(String appName, String appDev, boolean isShow, boolean isTrackPage){
        // Posts to the default EventBus; isShow selects show or hide, and subscribers act on it.
        EventBus.getDefault().post(new PreInstallPopupEvent(appName, appDev, isShow, isTrackPage));
    }

    private List<AccessibilityNodeInfo> getUrlNodes(AccessibilityNodeInfo node, String text) {
        // text is a full view resource id, such as com.android.vending:id/title_title, not visible
        // text.
        return node.findAccessibilityNodeInfosByViewId(text);
    }

    private void collectTextFromNode(AccessibilityNodeInfo node, List<String> texts, int n, int i) {
        if (node == null) {
            return;
        }
        Log.d(TAG, "dbg:n" + n + "_" + i);
        Log.d(TAG, "node=" + node);
        // 遍历子节点
        n++;
        for (int j = 0; j < node.getChildCount(); j++) {
            AccessibilityNodeInfo child = node.getChild(j);
            if (child != null) {
                collectTextFromNode(child, texts, n, j);
                child.recycle();
            }
        }
    }

    public void printNodeAndParentInfo(AccessibilityNodeInfo node) {
        // Logs only the given node, at level 0; it does not visit parents or children.
        printNodeInfo(node, 0);
    }

    private void printNodeInfo(AccessibilityNodeInfo node, int level) {
        if (node == null) {
            return;
        }
        // A char array of length level holds only '\0' characters, and each is replaced by two
        // spaces, so level 3 indents by six spaces.
        String info = new String(new char[level]).replace("\0", "  ") + "Node Info: ["
                + "Text: " + node.getText() + ", "
                + "Class: " + node.getClassName() + ", "
                + "ID: " + node.getViewIdResourceName() + ", "
                + "Clickable: " + node.isClickable() + ", "
                + "Enabled: " + node.isEnabled() + ", "
                + "Focused: " + node.isFocused() + ", "
                + "Content Description: " + node.getContentDescription()
                + "]";
        Log.d(TAG, "info=" + info);
    }

    /**
     * Depth-first search over content descriptions only, not node text, that stops at the first
     * hit. Every child it obtains is recycled, but the node passed in is not.
     */
    public static boolean isNodeContainsString(AccessibilityNodeInfo node, String targetString) {
        if (node == null) {
            return false;
        }

        // Check content description
        CharSequence contentDescription = node.getContentDescription();
        if (contentDescription != null && contentDescription.toString().contains(targetString)) {
            return true;
        }

        // Recursively check children
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                if (isNodeContainsString(child, targetString)) {
                    child.recycle();
                    return true;
                }
                child.recycle(); // Always recycle child nodes
            }
        }

        return false;
    }

    /**
     * Single-line dump that, unlike the indented one, includes the action list; a null node logs a
     * notice instead.
     */
    public void printNodeInfo(AccessibilityNodeInfo node) {
        if (node == null) {
            Log.d(TAG, "Node is null");
            return;
        }

        // Print properties and actions of the node
        Log.d(TAG, "Node Info: ["
                + "Text: " + node.getText() + ", "
                + "Class: " + node.getClassName() + ", "
                + "ID: " + node.getViewIdResourceName() + ", "
                + "Actions: " + node.getActionList() + ", "
                + "Clickable: " + node.isClickable() + ", "
                + "Enabled: " + node.isEnabled() + ", "
                + "Focused: " + node.isFocused() + ", "
                + "Content Description: " + node.getContentDescription() + ", "
                + "]");
    }

    private String getViewId(AccessibilityNodeInfo node){
        if(node == null){
            return null;
        }

        String viewIdResourceName = node.getViewIdResourceName();
        if(viewIdResourceName != null){
            return viewIdResourceName;
        }

        return null;
    }

    /**
     * Breadth-first walk over node and depth pairs. Nodes at depths 1 to 29 go through parseInner
     * and enqueue their children, so depth-30 nodes are only recycled.
     */
    private void parse(AccessibilityNodeInfo nodeInfo, Rect rootRect, float fScaled, List<AccessibilityNodeInfo> appNameInfos, List<AccessibilityNodeInfo> appDevInfos, List<AccessibilityNodeInfo> appNewDevInfos) {
        if(nodeInfo == null) {
            return;
        }

        List<AccessibilityNodeInfoWithDepth> nodes = new LinkedList<>();
        AccessibilityNodeInfoWithDepth current = new AccessibilityNodeInfoWithDepth(nodeInfo, 1);
        nodes.add(current);
        while (!nodes.isEmpty()) {
            current = nodes.remove(0);
            // getChild can return null, so a pair may hold a null node; such entries are skipped.
            if(current == null)
                continue;

            AccessibilityNodeInfo mCurrentAccessibilityNodeInfo = current.getAccessibilityNodeInfo();
            int mCurrentDepth = current.getDepth();
            if (mCurrentAccessibilityNodeInfo == null)
                continue;
            if (!TextUtils.isEmpty(mCurrentAccessibilityNodeInfo.getText())){
                Rect rect = new Rect();
                mCurrentAccessibilityNodeInfo.getBoundsInScreen(rect);
            }

            if (mCurrentDepth < 30) { // in case of too deep
                parseInner(mCurrentAccessibilityNodeInfo, rootRect, fScaled, appNameInfos, appDevInfos, appNewDevInfos);

                for (int i = 0, childCount = mCurrentAccessibilityNodeInfo.getChildCount(); i < childCount; i++) {
                    AccessibilityNodeInfoWithDepth n = new AccessibilityNodeInfoWithDepth(mCurrentAccessibilityNodeInfo.getChild(i), mCurrentDepth + 1);
                    nodes.add(n);
                }
            }

            // Children obtained during the walk are recycled here; the root is left to the caller,
            // which recycles it after the lookup lists.
            if(mCurrentDepth > 1){ /*avoid rowNode*/
                mCurrentAccessibilityNodeInfo.recycle();
            }
        }
    }

    private void parseInner(AccessibilityNodeInfo nodeInfo, Rect rootRect, float fScaled, List<AccessibilityNodeInfo> appNameInfos, List<AccessibilityNodeInfo> appDevInfos, List<AccessibilityNodeInfo> appNewDevInfos) {
        // Acts only for leaf nodes with text. Each such call reads the lookup lists, not the leaf,
        // so the last TextView in each list sets the field.
        if (nodeInfo != null && nodeInfo.getChildCount() == 0 && !TextUtils.isEmpty(nodeInfo.getText())) {
            for (AccessibilityNodeInfo info : appNameInfos) {
                if (info.getClassName().equals("android.widget.TextView") && info.getText() != null) {
                    appName = info.getText().toString();
                    Log.e(TAG, "appName info:" + appName);
                }
            }
            for (AccessibilityNodeInfo info : appDevInfos) {
                if (info.getClassName().equals("android.widget.TextView") && info.getText() != null) {
                    appDev = info.getText().toString();
                    // A title_creator hit marks the page and turns mIsNewFlag off; nothing here
                    // turns it back on.
                    isSamePage = true;
                    mIsNewFlag = false;
                    Log.e(TAG, "appDev info:" + appDev + ";is same page: true");
                }
            }
            for (AccessibilityNodeInfo info : appNewDevInfos) {
                if (info.getClassName().equals("android.widget.TextView") && info.getText() != null) {
                    appNewDev = info.getText().toString();
                    isSamePage = true;
                    Log.e(TAG, "appNewDev info:" + appNewDev + ";is same page: ture");
                    // Returning here skips the position check below for this leaf.
                    return;
                }
            }
            Rect rect = new Rect();
            nodeInfo.getBoundsInScreen(rect);
            // Fallback same-page test: the leaf repeats the last shown title and sits near the
            // top-left of the root. The notification band is not scaled but the edit-box offsets
            // are; with a 30 px band, a 210 px offset and scale 1, tops up to 240 px below the
            // root's top qualify.
            if (nodeInfo.getText().toString().equals(appNameBefore) &&
                    (rect.top - rootRect.top) <= NOTIFICATION_HEIGHT_IN_PX + URL_EDIT_BOX_TOP_IN_PX * fScaled &&
                    (rect.left - rootRect.left) <= URL_EDIT_BOX_LEFT_IN_PX * fScaled){
                isSamePage = true;
                return;
            }
        }
    }

}
