package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.core.util.PackageUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app title and developer from the store package's details page. It shows a popup when
 * that pair changes and hides it when the page is left.
 */
@SuppressLint("NewApi")
public class GooglePlayAccessibility extends BaseAccessibility implements AccessibilityInterface {

  private static final String TAG = "GooglePlayAccessibility";
  public static final int WORK_ON_SDK = Build.VERSION_CODES.JELLY_BEAN;

  private static final int NOTIFICATION_HEIGHT_IN_DP = 10;
  private static final int URL_EDIT_BOX_TOP_IN_DP = 70;
  private static final int APP_NAME_LEFT_IN_DP = 157;
  private static final int APP_NAME_TOP_IN_DP = 101;
  private static final int TIME_INTERVAL = 300;

  public static String[] PKG_NAMES = new String[] {"com.android.vending",};

  /**
   * Used both to configure the service and to filter incoming events.
   */
  private static int DEFAULT_EVENTS = TYPE_WINDOW_STATE_CHANGED | TYPE_VIEW_SCROLLED
      | TYPE_VIEW_CLICKED;

  /**
   * Static, and recomputed by every constructor. The left bound is half the screen width, e.g.
   * 1080 px wide gives 540.
   */
  private static int NOTIFICATION_HEIGHT_IN_PX = 0;
  private static int URL_EDIT_BOX_TOP_IN_PX = 0;
  private static int URL_EDIT_BOX_LEFT_IN_PX = 0;

  private boolean isSamePage = false;
  private String appName;
  private String appDev;
  private String appNewDev;

  private String appNameBefore;
  private String appDevBefore;

  private int appNameLeft;
  private int appNameRight;
  private int appDevLeft;
  private int appDevRight;
  private String appTempDev;
  private String appTempName;

  private String mLastLocale = null;

  /**
   * Shared and only ever grows. Repeated constructor calls re-add the fixed labels, and the set
   * drops the duplicates.
   */
  private static Set<String> sInstallStrList = null;
  private static Resources sVendingRes = null;

  private boolean hasSendEvent = false;
  private boolean mIsNewFlag = true;
  private static long mLastTick = 0;

  public GooglePlayAccessibility(AccessibilityService service, AccessibilityServiceInfo config) {
    super(service, WORK_ON_SDK);
    NOTIFICATION_HEIGHT_IN_PX = dp2px(NOTIFICATION_HEIGHT_IN_DP);
    URL_EDIT_BOX_TOP_IN_PX = dp2px(URL_EDIT_BOX_TOP_IN_DP);
    URL_EDIT_BOX_LEFT_IN_PX = m_Service.getResources().getDisplayMetrics().widthPixels / 2;
    Log.d(TAG, "URL_EDIT_BOX_TOP_IN_PX: " + URL_EDIT_BOX_TOP_IN_PX);
    Log.d(TAG, "URL_EDIT_BOX_LEFT_IN_PX: " + URL_EDIT_BOX_LEFT_IN_PX);
    setServiceConfig(config);
    mLastLocale = m_Service.getResources().getConfiguration().locale.toString();

    initStringList();
  }

  public static boolean isGooglePlay(String strPkgName) {
    if (TextUtils.isEmpty(strPkgName)) {
      return false;
    }

    for (String pkg : PKG_NAMES) {
      if (strPkgName.equals(pkg)) {
        return true;
      }
    }

    return false;
  }

  private void initStringList() {
    if (sInstallStrList == null) {
      sInstallStrList = Collections.synchronizedSet(new HashSet<String>());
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

    // Store resources are read on a separate thread. The localized labels appear in the set only
    // after this finishes.
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (sVendingRes == null) {
          sVendingRes = PackageUtil.getPkgResources(PKG_NAMES[0]);
        }
        changeStringList();
      }
    }).start();
  }

  private void changeStringList() {
    addStringById(sInstallStrList, "install");
    addStringById(sInstallStrList, "uninstall");
  }

  private void addStringById(Set<String> installList, String idString) {
    String strTextToAdd = PackageUtil.getStringByResId(PKG_NAMES[0], sVendingRes, idString);
    Log.d(TAG, "Current local:" + strTextToAdd);
    if (!TextUtils.isEmpty(strTextToAdd)) {
      // Upper-cased with the current locale before it is stored.
      String strTextUpperCase = strTextToAdd.toUpperCase(m_Service.getResources().getConfiguration().locale);
      if (!installList.contains(strTextUpperCase)) {
        installList.add(strTextUpperCase);
      }
    }
  }

  @Override
  public void setServiceConfig(AccessibilityServiceInfo config) {
    config.eventTypes |= DEFAULT_EVENTS;
    config.feedbackType |= AccessibilityServiceInfo.FEEDBACK_GENERIC;
    config.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
    config.flags |= AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;

    preparePackage(PKG_NAMES, A11Y_PKG_FOR_GOOGLEPLAY, config);
  }

  @Override
  public boolean needToHandleEvent(AccessibilityEvent event) {
    if (!super.needToHandleEvent(event)) {
      return false;
    }

    int nEventType = event.getEventType();
    // Concatenation turns a null package name into "null" instead of throwing.
    String strPkgName = "" + event.getPackageName();

    // Filter by event type.
    if ((DEFAULT_EVENTS & nEventType) == 0) {
      return false;
    }
    // Filter by package name.
    if (!isMyPkg(strPkgName, PKG_NAMES)) {
      return false;
    }

    tryShowToast(strPkgName);

    // Scroll events within 300 ms of the last accepted event are dropped. Other types always pass
    // and reset the tick, which is shared across instances.
    long nCurrentTime = System.currentTimeMillis();
    if (nCurrentTime - mLastTick < TIME_INTERVAL) {
      if (nEventType == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
        return false;
      }
    }

    mLastTick = nCurrentTime;

    return true;
  }

  @SuppressLint("NewApi")
  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {

    String strEventType = "" + AccessibilityEvent.eventTypeToString(event.getEventType());
    String strPkgName = "" + event.getPackageName();

    Log.d(TAG, "Received: " + strPkgName + ", " + strEventType);

    // On a locale change, the new language's labels are added. Labels from the old language stay
    // in the set.
    String nowLocale = m_Service.getResources().getConfiguration().locale.toString();

    if (!nowLocale.equals(mLastLocale)) {
      changeStringList();
      mLastLocale = nowLocale;
    }

    AccessibilityNodeInfo browser = m_Service.getRootInActiveWindow();
    if (browser != null) {
      Rect rootRect = new Rect();
      browser.getBoundsInScreen(rootRect);

      List<AccessibilityNodeInfo> appNameNodes = getUrlNodes(browser,
          "com.android.vending:id/title_title");
      List<AccessibilityNodeInfo> appDevNodes = getUrlNodes(browser,
          "com.android.vending:id/title_creator");
      List<AccessibilityNodeInfo> appNewDevNodes = getUrlNodes(browser,
          "com.android.vending:id/subtitle_text");

      initializeDepth();
      parse(browser, rootRect, getWindowScale(browser), appNameNodes, appDevNodes, appNewDevNodes);
      finalizeDepth();

      recycleNodes(appNameNodes);
      recycleNodes(appDevNodes);
      recycleNodes(appNewDevNodes);
      browser.recycle();

      // Set by parse when store title or developer nodes exist, or when the last shown name sits
      // near the window's top-left.
      if (isSamePage) {
        Log.d(TAG, "in the same page?" + isSamePage);
        isSamePage = false;

        // mIsNewFlag becomes false once a title_creator node is seen and is never set back. After
        // that, subtitle text is no longer used as the developer.
        if (mIsNewFlag) {
          appDev = appNewDev;
        }

        // Shown only when name and developer are both non-empty and either differs from the last
        // shown pair. Clearing the "Before" fields on dismissal lets the same app show again
        // later.
        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appDev)
            && (!appName.equals(appNameBefore) || !appDev.equals(appDevBefore))) {
          appNameBefore = appName;
          appDevBefore = appDev;
          showOrHidePopUpWindow(appName, appDev, true, false);
          Log.d(TAG, "show popUp:" + appName + ";" + appDev);
        }

      } else {
        boolean shouldSendBroadCast = false;
        // hasSendEvent is never reset, so the broadcast goes out at most once per instance. It
        // fires only when exactly one of name or developer is known.
        if (!hasSendEvent && ((!TextUtils.isEmpty(appName) && TextUtils.isEmpty(appDev)) || (TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appDev)))) {
          shouldSendBroadCast = true;
          hasSendEvent = true;
        }
        showOrHidePopUpWindow(appName, appDev, false, shouldSendBroadCast);
        appNameBefore = "";
        appDevBefore = "";
        Log.d(TAG, "dismiss popUp:" + shouldSendBroadCast);
      }
    } else {
      showOrHidePopUpWindow(appName, appDev, false, false);
      appNameBefore = "";
      appDevBefore = "";
      Log.d(TAG, "dismiss popUp.");
    }
  }

  private boolean isPayApp(String strButtonText) {
    Pattern pattern = Pattern.compile("(^[A-Z]*\\$[0-9]*\\.[0-9]*$)");
    Matcher matcher = pattern.matcher(strButtonText);
    return matcher.matches();
  }

  private List<AccessibilityNodeInfo> getUrlNodes(AccessibilityNodeInfo rootNode, String resID) {
    List<AccessibilityNodeInfo> intallButtonList = rootNode.findAccessibilityNodeInfosByViewId(resID);
    return intallButtonList;
  }

  private void parse(AccessibilityNodeInfo node, Rect rect, float fScale,
      List<AccessibilityNodeInfo> appNameInfos, List<AccessibilityNodeInfo> appDevInfos,
      List<AccessibilityNodeInfo> appNewDevInfos) {
    // Name and developer fields keep their earlier values when no matching node is found in this
    // pass.
    if (node != null) {
      if(node.getChildCount() == 0){
        CharSequence csUrl = node.getText();
        if(!TextUtils.isEmpty(csUrl)){
            // The id lists are rescanned at every text leaf, and the last TextView match wins.
            for(AccessibilityNodeInfo nodes:appNameInfos){
              if(nodes.getClassName().equals("android.widget.TextView") && nodes.getText() != null){
                appName = nodes.getText().toString();
                Log.d(TAG, "appName info:"+appName);
              }
            }
          for(AccessibilityNodeInfo nodes:appDevInfos){
            if(nodes.getClassName().equals("android.widget.TextView") && nodes.getText() != null){
              appDev = nodes.getText().toString();
              isSamePage = true;
              mIsNewFlag = false;
              Log.d(TAG, "appDev info:"+appDev+";is same page:"+isSamePage);
            }
          }
          // Return only ends this level of recursion. The parent still visits the remaining
          // siblings.
          for(AccessibilityNodeInfo nodes:appNewDevInfos) {
            if (nodes.getClassName().equals("android.widget.TextView") && nodes.getText() != null) {
              appNewDev = nodes.getText().toString();
              isSamePage = true;
              Log.d(TAG, "appNewDev info:" + appNewDev + ";is same page:" + isSamePage);
              return;
            }
          }

            Rect tempRect = new Rect();
            node.getBoundsInScreen(tempRect);

          // The previously shown app name near the top-left of the window means the page is unchanged.
          if (csUrl.toString().equals(appNameBefore)) {
            // A leaf counts as the same page if it is within notification height plus the scaled
            // edit-box offset from the window top, and within the scaled half-width from the left
            // edge.
            if ((tempRect.top - rect.top <= NOTIFICATION_HEIGHT_IN_PX + URL_EDIT_BOX_TOP_IN_PX * fScale)
                && (tempRect.left - rect.left <= URL_EDIT_BOX_LEFT_IN_PX * fScale)) {
              isSamePage = true;
              return;
            }
          }
        }
      }
      else {
        // Descent stops at the maximum depth. Each child is recycled after its subtree is visited.
        if (!reachMaxDepth()) {
          CharSequence title = node.getText();
          Rect resultRect = new Rect();
          if (!TextUtils.isEmpty(title)) {
            node.getBoundsInScreen(resultRect);
          }
          for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
              increaseDepth();
              parse(child, rect, fScale, appNameInfos, appDevInfos, appNewDevInfos);
              decreaseDepth();
              child.recycle();
            }
          }
        }
      }
    }
  }

}
