package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.core.util.PackageUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SettingsAccessibility extends BaseAccessibility implements AccessibilityInterface {
	private static final String TAG = "SettingsAccessibility";
  
	private static final Object SYNC_LOCK = new Object();
	/** The package names of the settings apps handled here */
	public static String[] PKG_NAMES  = { "com.android.settings", "com.miui.securitycenter" };
	/** May currently work on API 16 above */
	public static final int WORK_ON_SDK = Build.VERSION_CODES.JELLY_BEAN; // 16
	private static int DEFAULT_EVENTS = SettingsAccessibility.TYPE_WINDOW_STATE_CHANGED;
	
	/////////////////////////////////////////////////////////////////////
	private static boolean sNeedKill = false;
	private static int sKillStep = 0;
	private static boolean sLastResult = true;
	private static boolean sReceivedEvent = false;
	private static long sStartTick = 0;
	
	private static final int KILL_STEP_END = 1000;
	
	// clickFinishButton: click close or back
	private static final int CLOSE_BOTTOM_IN_DP = 150; 
	/**
	 * Starts at 450, which is 150 dp at density 3. The constructor overwrites this static with
	 * dp2px, so the last instance built sets it for all.
	 */
	private static int CLOSE_BOTTOM_IN_PX = 450; 
	
	private static int sClickedButtons = 0x00;
	
	/**
	 * OK_BUTTON is a separate bit, so both clicks can be recorded in sClickedButtons together.
	 */
	private static final int STOP_BUTTON = 0x01; 
	private static final int OK_BUTTON = 0x10; 
	
	private static String sCurrentPkgName = null;
	private static Resources sSettingsRes = null;
	private static Set<String> sForceStopStrList = null;
	private static Set<String> sOKStrList = null;
	private static Set<String> sBackStrList = null;
	private static Set<String> sForceStopBtnIdList = null;
	private static Set<String> sOKBtnIdList = null;
	private String mLastLocale = null;
	
    public static void startForceStopTask() {
		sNeedKill = true;
		sReceivedEvent = false;
		sStartTick = System.currentTimeMillis();
	}
	
	public static void stopForceStopTask() {
		sNeedKill = false;
		sStartTick = 0;
	}
	
	public static boolean checkHealth() {
		boolean bCheck = true;
		if (sNeedKill) {
			// Within the first 5 seconds of a task, or with no task running, this is always true.
			// After that it is false until any event has arrived, e.g. started at t=0, checked at
			// t=6000 ms with no event gives false.
			if (System.currentTimeMillis() - sStartTick > 5L * 1000L) {
				bCheck = sReceivedEvent;
			}
		}
		
		return bCheck;
	}
	
	public static boolean isKilling() {
		boolean bRet = false;
		if (sNeedKill) {
			bRet = true;
		}
		
		return bRet;
	}
	
	public static void initForceStopApp(String pkg) {
		sCurrentPkgName = pkg;
		sKillStep = 1;
		sLastResult = true;
		// Clearing both bits lets a new package click stop and OK again.
		sClickedButtons = 0x00;
	}
	
	public static int getForceStopStep() {
		return sKillStep;
	}
	
	public static boolean isStepEnd() {
		return sKillStep >= KILL_STEP_END;
	}
	
	public static boolean getLastResult() {
		return sLastResult;
	}
	
	private void addStringById(Set<String> list, String strId) {
		String str = PackageUtil.getStringByResId(PKG_NAMES[0], sSettingsRes, strId);
		if (!TextUtils.isEmpty(str)) {
			// Uppercased with the service locale, the same one used on node text, so the match
			// ignores case.
			str = str.toUpperCase(m_Service.getResources().getConfiguration().locale);
			if (!list.contains(str)) {
				list.add(str);
			}
		}
	}
	
	private void initStringList() {
		if (sForceStopStrList == null) {
			sForceStopStrList = new CopyOnWriteArraySet<String>();
		}
		
		if (sOKStrList == null) {
			sOKStrList = new CopyOnWriteArraySet<String>();
		}
		
		if (sBackStrList == null) {
			sBackStrList = new CopyOnWriteArraySet<String>();
		}
		
		// Initialize the list
		// in English
		sForceStopStrList.add("FORCE STOP");
		// in Chinese
		sForceStopStrList.add("强制停止");
		sForceStopStrList.add("强行停止");
		// in Japanese
		sForceStopStrList.add("強制停止");
		sForceStopStrList.add("強制終了");
		
		sOKStrList.add("OK");
		sOKStrList.add("YES");
		sOKStrList.add("确定");
		sOKStrList.add("確定");
		sOKStrList.add("是");
		
		sBackStrList.add("返回");
		sBackStrList.add("BACK");
		sBackStrList.add("戻る");
		
		// Load the localized strings of the settings package in the background
		new Thread(new Runnable() {
            public void run() {
				if (sSettingsRes == null) {
					sSettingsRes = PackageUtil.getPkgResources(PKG_NAMES[0]);
				}
				
				changeStringList();
			}
        }).start();
	}
	
	/**
	 * The Id is predefined 
	 */
	private synchronized void initButtonIdList() {
		if (sForceStopBtnIdList == null) {
			sForceStopBtnIdList = new HashSet<String>();
		}
		
		if (sOKBtnIdList == null) {
			sOKBtnIdList = new HashSet<String>();
		}
		
		sOKBtnIdList.add("android:id/button1");
	}
	
	private void changeStringList() {
		// force stop
		addStringById(sForceStopStrList, "force_stop");
		addStringById(sForceStopStrList, "common_force_stop");
		
		// OK
		addStringById(sOKStrList, "dlg_ok");
		
		// Back
		addStringById(sBackStrList, "back");
	}
	
	// constructor
	public SettingsAccessibility(AccessibilityService service, AccessibilityServiceInfo info) {
		super(service, WORK_ON_SDK);
		
		setServiceConfig(info);
		
        CLOSE_BOTTOM_IN_PX = dp2px(CLOSE_BOTTOM_IN_DP);
		
		// Cache current locale
		mLastLocale = m_Service.getResources().getConfiguration().locale.toString();
		
		initStringList();
		initButtonIdList();
	}

	@Override
	public void setServiceConfig(AccessibilityServiceInfo info) {
		// Set the type of events that this service wants to listen to.  Others
		// won't be passed to this service.
		info.eventTypes |= DEFAULT_EVENTS;
		
		// Set the type of feedback your service will provide.
		info.feedbackType |= AccessibilityServiceInfo.FEEDBACK_GENERIC;
		
		info.flags |= AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
		
		info.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
		info.flags |= AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
		
		// set the deferring values
		preparePackage(PKG_NAMES, A11Y_PKG_FOR_FORCESTOP, info);
	}

	@Override
	public boolean needToHandleEvent(AccessibilityEvent event) {
		if (!sNeedKill) {
			return false;
		}
		
		// The cheap static flag is checked before the base class check and the package match.
		if (!super.needToHandleEvent(event)) {
            return false;
        }
		
		int iEventType = event.getEventType();
		// Concatenation turns a null package name into "null" instead of throwing.
		String pkgName = "" + event.getPackageName();
		
		if ((iEventType & DEFAULT_EVENTS) == 0) {
			return false;
		}
		
		if (!isMyPkg(pkgName, PKG_NAMES)) {
			return false;
		}
		
		return true;
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		String sEventDesc = "" + AccessibilityEvent.eventTypeToString(event.getEventType());
		String pkgName = "" + event.getPackageName();
		Log.i(TAG, "Received: " + pkgName + ", " + sEventDesc + ", top: " + event.getClassName());
		
		sReceivedEvent = true; 
		
		if (sNeedKill) {
			// Detect whether the language of current phone is changed
			String currentLocale = m_Service.getResources().getConfiguration().locale.toString();
			// On a locale change the strings for the new locale are added. Strings for the old
			// locale stay in the sets.
			if (!currentLocale.equals(mLastLocale)) { 
				changeStringList();
				mLastLocale = currentLocale; // Update the cache
			}
			
			AccessibilityNodeInfo root = m_Service.getRootInActiveWindow();
			if (root != null) {
				// The tree walk is serialized under one lock, so only one walk uses the depth
				// counters at a time.
				synchronized (SYNC_LOCK) {
					initializeDepth();
					
					// Walk the node tree of the active window
					parse(root, root);
					
					finalizeDepth();
				}
				
				// The root is recycled only after the walk. Children are recycled one by one in
				// parse and clickCloseButton.
				root.recycle(); // It's fine to recycle this particular root.
			}
		}
	}
	
	// click "BACK" or "CLOSE" button
	// return false if the operation cannot be performed
	private boolean clickFinishButton(final AccessibilityNodeInfo root) {
        // The position pass runs only when the text pass clicked nothing.
        boolean bClickedByText = clickCloseButton(root, true);
        boolean bClickedByPosition = !bClickedByText && clickCloseButton(root, false);
		
		return bClickedByText || bClickedByPosition;
	}
	
	// Click the close button recursively (and only close once)
	// bCheckByText - check close by text or by position of the button
	private boolean clickCloseButton(AccessibilityNodeInfo node, boolean bCheckByText) {
		Boolean bRet = false;
		
		if (node == null) {
			Log.e(TAG, "clickCloseButton null");
			return false;
		}
		
		if (node.isClickable()) {
			boolean bCheck = false;
			CharSequence text = node.getText();
			
			if (bCheckByText) {
                // Null text becomes "null" and then "NULL" here, which matches no back string.
                bCheck = sBackStrList.contains((text + "").toUpperCase(m_Service.getResources().getConfiguration().locale));
                
			} else {
                Rect rect  = new Rect();  
                node.getBoundsInScreen(rect);
                // Any clickable node whose bottom edge lies above the 150 dp line counts as a
                // close button.
                bCheck = rect.bottom < CLOSE_BOTTOM_IN_PX; // Buttons near the top are treated as close/back
            }
            
			if (bCheck) {
				bRet = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
				Log.d(TAG, "click : " + node.getClassName() + ", " + text + ", "
						+ node.getContentDescription() + ", return: " + bRet);
				return bRet;
			}
		}
		
		if (node.getChildCount() > 0) {
			for (int i = 0; i < node.getChildCount(); ++i) {
				AccessibilityNodeInfo child = node.getChild(i);
				if (child == null) {
					continue;
				}
				
				bRet = clickCloseButton(child, bCheckByText);
				child.recycle();
				// Only the first successful click in a subtree counts; the rest of the siblings
				// are not visited.
				if (bRet) { // if any child succeed to click, we return true here
					return true;
				}
			}
		}
		
		return false;
	}
	
	// Should only check the current node info
	private boolean isForceStopButton(AccessibilityNodeInfo node) {
		if (node == null) {
			return false;
		}
		
		CharSequence text = node.getText();
		String nodeText = (text + "").toUpperCase(m_Service.getResources().getConfiguration().locale);
		
		if (sForceStopStrList.contains(nodeText)) {
			return true;
		}
		
		return sForceStopBtnIdList.contains(node.getViewIdResourceName()); 
	}
	
	private boolean isOKButton(AccessibilityNodeInfo node) {
		if (node == null) {
			return false;
		}
		
		CharSequence text = node.getText();
		String nodeText = (text + "").toUpperCase(m_Service.getResources().getConfiguration().locale);
		
		// First, we get the result by the text
		if (sOKStrList.contains(nodeText)) {
			return true;
		}
		
		// Then, we get the result by the text (force stop)
		if (sForceStopStrList.contains(nodeText)) {
			return true;
		}
		
		// Finally, we get the result by the name
		return sOKBtnIdList.contains(node.getViewIdResourceName());
	}
	
	AccessibilityNodeInfo getForceStopNode(AccessibilityNodeInfo root) {
		AccessibilityNodeInfo forceStopNode = null;
		
		for (String strForceStop : sForceStopStrList) {
			List<AccessibilityNodeInfo> nodes = root
					.findAccessibilityNodeInfosByText(strForceStop);
			if (nodes != null && nodes.size() > 0) {
				for (AccessibilityNodeInfo node : nodes) {
					Log.d(TAG, "Find force stop node: " + node.toString());
					
					if(node.getClassName()!= null && (node.getClassName().toString().contains("Button") || 
							  node.getClassName().toString().contains("TextView")|| 
							  node.getClassName().toString().contains("View")) 
							&& forceStopNode == null) {
						// Only the first matching node is kept; every other node is recycled here.
						// The caller owns the returned node and must recycle it.
						forceStopNode = node;
					} else {
						node.recycle();
					}
				}
			}
		}
		return forceStopNode;
	}
	
	// Check infomation of the node and its child nodes, try to click the force stop button and OK button
	private void parse(final AccessibilityNodeInfo root, AccessibilityNodeInfo info) {
		Log.d(TAG, "Current SearchDepth: " + getCurrentDepth());
		
		if (info == null) {
			return;
		}
		
		// find Force Stop button from root
		if (sNeedKill && ((sClickedButtons & STOP_BUTTON) == 0)) {
			// This runs on every parse call, at every depth, so the whole window is searched from
			// the root again until STOP_BUTTON is set.
			AccessibilityNodeInfo forceStopNode = getForceStopNode(root);
			
			if (forceStopNode != null) {
				if (forceStopNode.isClickable() && forceStopNode.isEnabled()) {
					++ sKillStep;

					if (performClick(forceStopNode, 3)) { 
						sClickedButtons |= STOP_BUTTON;
						Log.i(TAG, "Succeeded to click ForceStop: " + forceStopNode.getText() + ", for " + sCurrentPkgName);
						forceStopNode.recycle();
						// Returning skips the OK search in this walk; the confirm dialog is
						// handled by a later event.
						return;
					} else { 
						Log.w(TAG, "Failed to click ForceStop: " + forceStopNode.getText() + ", for " + sCurrentPkgName);
					}
				} else {
					// A force stop button that is found but disabled or not clickable counts as
					// already stopped and jumps to the end step. No return, so the walk goes on
					// and the first text leaf triggers the close.
					Log.i(TAG, "Already force stopped: " + sCurrentPkgName);
					sKillStep = KILL_STEP_END;
				}
				
				forceStopNode.recycle();
			}
		}

		if (info.getChildCount() == 0) {
			if (TextUtils.isEmpty(info.getText())) {
				return;
			}
			
			if (info.getClassName().toString().contains("Button") 
					|| info.getClassName().toString().contains("TextView") 
					|| info.getClassName().toString().contains("View")) {
				// use this node
				
                Rect rect = new Rect();
				info.getBoundsInScreen(rect);
				
				CharSequence text = info.getText();
				String nodeText = (text +"").toUpperCase(m_Service.getResources().getConfiguration().locale);
				
                if (sNeedKill) {
					// Find the "Force stop" button first
					if (((sClickedButtons & STOP_BUTTON) == 0) && isForceStopButton(info)) {
						++ sKillStep;
						if (info.isClickable() && info.isEnabled()) {
							if (performClick(info, 3)) { 
								sClickedButtons |= STOP_BUTTON;
								Log.i(TAG, "Succeeded to click: "
										+ info.getText() + ", for " + sCurrentPkgName);
								return;
							} else { 
								Log.w(TAG, "Failed to click: " + info.getText() + ", for "
											+ sCurrentPkgName);
							}
						} else {
							Log.i(TAG, "Already force stopped: " + sCurrentPkgName);
							sKillStep = KILL_STEP_END;
						}
					// Then find and click the "OK" button
					} else if (((sClickedButtons & OK_BUTTON) == 0) && isOKButton(info)) {
						++ sKillStep;
						if (info.isClickable() && info.isEnabled()) {
							if (performClick(info, 3)) { 
								sClickedButtons |= OK_BUTTON;
								sKillStep = KILL_STEP_END;
								Log.i(TAG, "Succeeded to click: " + info.getText() + ", for " + sCurrentPkgName);
								return; // Here means finished
							} else { 
								Log.w(TAG, "Failed to click: " + info.getText() + ", for "
											+ sCurrentPkgName);
								// go back to the previous screen
								performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK, 2);
							}
						}
					}
						
					// shoud finish the force stop progress
					if (sKillStep > 5) {
						// Step starts at 1 in initForceStopApp and each button attempt adds one,
						// so more than five attempts ends the task. A successful OK click sets
						// KILL_STEP_END and returns early, so the close runs on a later event at
						// the first leaf with text, and sLastResult stays true.
						if (!TextUtils.isEmpty(sCurrentPkgName) && (sKillStep < KILL_STEP_END)) {
							// failed to kill the current app
							sLastResult = false;
							Log.w(TAG, "Time out to force stop: " + sCurrentPkgName);
						}
						// click close or back button of the current window
						if (clickFinishButton(root)) {
							Log.i(TAG, "Succeeded to click the close button: " + sCurrentPkgName);
						} else {
							Log.w(TAG, "Failed to click the close button: " + sCurrentPkgName);
							// if clicking the back button failed, we use the GLOBAL action
							if (performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK, 5)) { 
								Log.i(TAG, "Succeeded to perform GLOBAL_ACTION_BACK: "
											+ sCurrentPkgName);
							} else {
								Log.w(TAG, "Failed to perform GLOBAL_ACTION_BACK: "
											+ sCurrentPkgName);
							}
						}
						
						// Step 0 also makes isStepEnd false, so initForceStopApp must run before
						// the next package is handled.
						sKillStep = 0;
						sClickedButtons |= STOP_BUTTON | OK_BUTTON;
						return;
					}
				}
			}
		} else {
			// The depth check runs before the children are read, so the tree below the limit is
			// never visited.
			if (reachMaxDepth()) {
				return;
			}
			
			for (int i = 0; i < info.getChildCount(); ++i) {
				AccessibilityNodeInfo child = info.getChild(i);
				if (child == null) {
					continue;
				}
				
				increaseDepth();
				
				parse(root, child);
				
				decreaseDepth();
				
				child.recycle();
			}
		}// end else
	}
	
}
