package com.pelsavio.callblock.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.pelsavio.callblock.R;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.util.Log;

public class MainActivity extends BaseAppCompatActivity {
	private final String TAG = getClass().getSimpleName();


	CardView cvNotification;

	/**
	 * Rebuilds the Caring Circle entry card from the license and circle data. It either hides the
	 * card or shows exactly one state: IAP, no circle, no invite, invite sent, or joined members
	 * by risk level.
	 */
	private void refreshCaringCircleEntryCard() {
		Log.d(TAG, "========== refreshCaringCircleEntryCard START ==========");

		// ========== Guard Clause: 檢查 License 功能權限 ==========
		if (!com.pelsavio.license.LicenseState.isTrialLicense() &&
				!com.pelsavio.license.LicenseState.isFullExpiredLicense() &&
				!com.pelsavio.license.LicenseHelper.hasCaringCircleFeature()) {
			Log.d(TAG, "CC_UI: License does NOT have Caring Circle feature - hiding card");
			android.view.View includeCaringCircleEntry = findViewById(R.id.includeCaringCircleEntry);
			if (includeCaringCircleEntry != null) {
				includeCaringCircleEntry.setVisibility(android.view.View.GONE);
			}
			return;
		}
		Log.d(TAG, "CC_UI: License HAS Caring Circle feature OR is Trial/Full Expired - proceeding with UI setup");

		// 使用 include 的 ID 來獲取父容器
		android.view.View includeCaringCircleEntry = findViewById(R.id.includeCaringCircleEntry);
		if (includeCaringCircleEntry == null) {
			Log.e(TAG, "CC_UI: includeCaringCircleEntry view is NULL - exiting");
			return;
		}

		// 確保卡片顯示
		includeCaringCircleEntry.setVisibility(android.view.View.VISIBLE);

		// 使用 include 的 ID 來查找子視圖 (直接使用 include 的 id)
		TextView tvYourCircle = includeCaringCircleEntry.findViewById(R.id.tvYourCircle);
		TextView tvCaringCircleDesc = includeCaringCircleEntry.findViewById(R.id.tvCaringCircleDesc);
		ImageView ivFamilyIcon = includeCaringCircleEntry.findViewById(R.id.ivFamilyIcon);
		ImageView ivStatusIcon = includeCaringCircleEntry.findViewById(R.id.ivStatusIcon);
		ImageView ivCaringCircleArrow = includeCaringCircleEntry.findViewById(R.id.ivCaringCircleArrow);
		Button btnCaringCircleAction = includeCaringCircleEntry.findViewById(R.id.btnCaringCircleAction);
		android.widget.HorizontalScrollView hsvProfiles = includeCaringCircleEntry.findViewById(R.id.hsvProfiles);
		android.widget.LinearLayout llProfiles = includeCaringCircleEntry.findViewById(R.id.llProfiles);

		com.pelsavio.caringcircle.CaringCircleDataManager dataManager =
				com.pelsavio.caringcircle.CaringCircleDataManager.getInstance(this);

		// ========== 獲取所有必要的數據 ==========
		boolean hasCircle = !LicenseHelper.isDeviceBaseAccount() && dataManager.hasCircle();
		boolean isOrganizer = dataManager.isOrganizer();
		String riskLevel = dataManager.getRiskLevel();
		java.util.List<Profile> memberProfiles = dataManager.getAllMemberProfiles();

		// 記錄數據狀態，便於調試
		Log.d(TAG, "CC_UI: Data Manager State:");
		Log.d(TAG, "CC_UI:   hasCircle = " + hasCircle);
		Log.d(TAG, "CC_UI:   isOrganizer = " + isOrganizer);
		Log.d(TAG, "CC_UI:   riskLevel = " + riskLevel);
		Log.d(TAG, "CC_UI:   memberProfiles count = " + (memberProfiles != null ? memberProfiles.size() : "null"));

		// 如果有 circle 但不是 organizer，不顯示卡片
		if (hasCircle && !isOrganizer) {
			Log.d(TAG, "CC_UI: Circle exists but device is not owner - hiding card");
			includeCaringCircleEntry.setVisibility(android.view.View.GONE);
			return;
		}

		// hasCircle && isOrganizer -> 根據 profile 數量和 risk level 顯示不同狀態
		// 檢查是否有其他成員
		boolean hasOtherProfiles = dataManager.hasOtherProfiles();
		Log.d(TAG, "CC_UI:   hasOtherProfiles = " + hasOtherProfiles);

		java.util.List<Profile> allProfiles = dataManager.getAllProfiles();
		java.util.List<Profile> otherProfiles = dataManager.getOtherProfiles();

		Log.d(TAG, "CC_UI:   getAllProfiles count = " + (allProfiles != null ? allProfiles.size() : "null"));
		Log.d(TAG, "CC_UI:   getOtherProfiles count = " + (otherProfiles != null ? otherProfiles.size() : "null"));

		// 檢查是否有邀請中的成員
		boolean hasSentInvite = false;
		// A null member list is treated like an empty one, giving no invite and zero joined
		// members.
		if (memberProfiles != null) {
			for (Profile profile : memberProfiles) {
				if (profile.isInvited()) {
					hasSentInvite = true;
					break;
				}
			}
		}

		// 檢查是否有已加入的成員（有裝置）
		int joinedMemberCount = 0;
		if (memberProfiles != null) {
			for (Profile p : memberProfiles) {
				if (p.hasDevices()) {
					joinedMemberCount++;
				}
			}
		}
		boolean hasJoinedMembers = joinedMemberCount > 0;

		Log.d(TAG, "CC_UI: Profile Counts:");
		Log.d(TAG, "CC_UI:   hasOtherProfiles = " + hasOtherProfiles);
		Log.d(TAG, "CC_UI:   hasSentInvite = " + hasSentInvite);
		Log.d(TAG, "CC_UI:   joinedMemberCount = " + joinedMemberCount);
		Log.d(TAG, "CC_UI:   hasJoinedMembers = " + hasJoinedMembers);

		// 隱藏所有動態元素（默認）
		ivFamilyIcon.setVisibility(android.view.View.GONE);
		ivStatusIcon.setVisibility(android.view.View.GONE);
		ivCaringCircleArrow.setVisibility(android.view.View.GONE);
		btnCaringCircleAction.setVisibility(android.view.View.GONE);
		hsvProfiles.setVisibility(android.view.View.GONE);
		// This clears the premium icon that the IAP branch adds. Without it, a later refresh into
		// another state would keep that icon on the button.
		btnCaringCircleAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // 清除圖標

		// ========== 核心狀態判斷邏輯 ==========
		if (com.pelsavio.license.LicenseState.isTrialLicense() || !com.pelsavio.license.LicenseState.isValidLicense()) {
			// ========== License 狀態判斷：如果是 Trial/Expired，顯示 iap ==========
			Log.d(TAG, "CC_UI: *** UI STATE: SHOW IAP (Trial or Expired) ***");
			Log.d(TAG, "CC_UI:   isTrialLicense = " + com.pelsavio.license.LicenseState.isTrialLicense());
			Log.d(TAG, "CC_UI:   isValidLicense = " + com.pelsavio.license.LicenseState.isValidLicense());

			tvYourCircle.setText(R.string.caring_circle_family_circle);
			tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_expired);
			ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
			btnCaringCircleAction.setText(R.string.caring_circle_subscribe_now);
			btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_subscribe_gradient_outline));
			btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextPrimary));
			// ========== 添加 premium 圖標到左邊 ==========
			btnCaringCircleAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_premium, 0, 0, 0);
			// This value is in pixels, not dp.
			btnCaringCircleAction.setCompoundDrawablePadding(8); // 圖標與文字間距
			btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

		} else if (!hasCircle) {
			// ========== STATE 1: 沒有 Caring Circle ==========
			Log.d(TAG, "CC_UI: *** UI STATE 1: NO CIRCLE ***");
			tvYourCircle.setText(R.string.caring_circle_family_circle);
			tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_circle);
			ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
			btnCaringCircleAction.setText(R.string.caring_circle_set_up_now);
			btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
			btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
			btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

		} else if (hasCircle && isOrganizer && !hasJoinedMembers && !hasSentInvite) {
			// ========== STATE 2: 有 Circle，是 organizer，沒有已加入成員，沒有發送邀請 ==========
			Log.d(TAG, "CC_UI: *** UI STATE 2: ORGANIZER, NO JOINED MEMBERS, NO INVITE ***");
			tvYourCircle.setText(R.string.caring_circle_family_circle);
			tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_invite);
			ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
			btnCaringCircleAction.setText(R.string.caring_circle_invite);
			btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_white_outline));
			btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextSecondary));
			btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

		} else if (hasCircle && isOrganizer && !hasJoinedMembers && hasSentInvite) {
			// ========== STATE 3: 有 Circle，是 organizer，沒有已加入成員，有發送邀請 ==========
			Log.d(TAG, "CC_UI: *** UI STATE 3: ORGANIZER, NO JOINED MEMBERS, HAS INVITE ***");
			tvYourCircle.setText(R.string.caring_circle_family_circle);
			tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_has_invite);
			ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
			btnCaringCircleAction.setText(R.string.caring_circle_view_details);
			btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_white_outline));
			btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextSecondary));
			btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

		} else if (hasCircle && isOrganizer && hasJoinedMembers) {
			// ========== STATE 4: 有 Circle，是 organizer，有已加入成員 + 根據 riskLevel 顯示 ==========
			tvYourCircle.setText(R.string.caring_circle_family_circle);

			// Any riskLevel other than these four strings, including null, sets no description
			// text and leaves the status icon and the button hidden.
			if ("no_risk".equals(riskLevel)) {
				Log.d(TAG, "CC_UI: *** UI STATE 4-1: ORGANIZER, HAS PROFILES, NO RISK ***");
				tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_risk);
				ivStatusIcon.setImageResource(R.drawable.ic_caring_circle_safe);
				ivStatusIcon.setVisibility(android.view.View.VISIBLE);
				btnCaringCircleAction.setText(R.string.caring_circle_view_details);
				btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_white_outline));
				btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextSecondary));
				btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

			} else if ("no_protect".equals(riskLevel)) {
				Log.d(TAG, "CC_UI: *** UI STATE 4-2: ORGANIZER, HAS PROFILES, NO PROTECT ***");
				tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_protect);
				ivStatusIcon.setImageResource(R.drawable.ic_alert_checkmark);
				ivStatusIcon.setVisibility(android.view.View.VISIBLE);
				btnCaringCircleAction.setText(R.string.caring_circle_view_details);
				btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
				btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
				btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

			} else if ("middle".equals(riskLevel)) {
				// ========== STATE 4-3: Middle Risk ==========
				// 從 memberProfiles 中計算 alertLevel 為 middle 或 trap 的成員數
				int atRiskCount = 0;
				if (memberProfiles != null) {
					for (Profile profile : memberProfiles) {
						// A trap member also counts as at risk here. For example, one "middle" and
						// two "trap" members give 3, which picks the plural string.
						if ("middle".equals(profile.getAlertLevel()) || "trap".equals(profile.getAlertLevel())) {
							atRiskCount++;
						}
					}
				}

				Log.d(TAG, "CC_UI: *** UI STATE 4-3: ORGANIZER, HAS PROFILES, MIDDLE RISK ***");
				Log.d(TAG, "CC_UI:   atRiskCount = " + atRiskCount);
				// 動態顯示數量，並根據數量選擇單數/複數文案
				int descResId = (atRiskCount == 1) ? R.string.caring_circle_entry_desc_middle_singular
						: R.string.caring_circle_entry_desc_middle;
				tvCaringCircleDesc.setText(getString(descResId, atRiskCount));
				ivStatusIcon.setImageResource(R.drawable.ic_caring_circle_middle);
				ivStatusIcon.setVisibility(android.view.View.VISIBLE);
				btnCaringCircleAction.setText(R.string.caring_circle_view_details);
				btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
				btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
				btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

			} else if ("trap".equals(riskLevel)) {
				// ========== STATE 4-4: Trap Risk ==========
				// 從 memberProfiles 中計算 alertLevel 為 trap 的成員數
				int atRiskCount = 0;
				if (memberProfiles != null) {
					for (Profile profile : memberProfiles) {
						if ("trap".equals(profile.getAlertLevel())) {
							atRiskCount++;
						}
					}
				}

				Log.d(TAG, "CC_UI: *** UI STATE 4-4: ORGANIZER, HAS PROFILES, TRAP RISK ***");
				Log.d(TAG, "CC_UI:   atRiskCount = " + atRiskCount);
				// 動態顯示數量，並根據數量選擇單數/複數文案
				int descResId = (atRiskCount == 1) ? R.string.caring_circle_entry_desc_trap_singular
						: R.string.caring_circle_entry_desc_trap;
				tvCaringCircleDesc.setText(getString(descResId, atRiskCount));
				ivStatusIcon.setImageResource(R.drawable.ic_caring_circle_trap);
				ivStatusIcon.setVisibility(android.view.View.VISIBLE);
				btnCaringCircleAction.setText(R.string.caring_circle_view_details);
				btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
				btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
				btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);
			}
		}

		// 設置點擊事件
		btnCaringCircleAction.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				handleCaringCircleClick();
			}
		});

		// 同時更新通知卡片的描述
		if (isOrganizer) {
			tvNotificationDesc.setText(R.string.main_notification_desc_organizer);
		}

		Log.d(TAG, "========== refreshCaringCircleEntryCard END ==========");
	}

	/**
	 * 處理 Caring Circle 卡片的點擊事件
	 * 根據情境決策進入哪個頁面
	 */
	private void handleCaringCircleClick() {
		// 檢查 license 狀態
		if (com.pelsavio.license.LicenseState.isTrialLicense() || !com.pelsavio.license.LicenseState.isValidLicense()) {
			android.content.Intent intent = new android.content.Intent(this, com.pelsavio.iap.ui.PurchaseActivity.class);
			// An expired trial counts as expired, not trial. For example, isTrialLicense true with
			// isValidLicense false sends "expfamilycircle".
			boolean isTrial = com.pelsavio.license.LicenseState.isTrialLicense() && com.pelsavio.license.LicenseState.isValidLicense();
			intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", isTrial ? "familycircle" : "expfamilycircle");
			startActivity(intent);
			return;
		}

		// Device Base: reuse single-device model, open auth
		if (com.pelsavio.license.LicenseHelper.isDeviceBaseAccount()) {
			com.pelsavio.callblock.AuthHelper.performAuthorization(this);
			return;
		}

		// ========== Caring Circle 狀態判斷 ==========
		com.pelsavio.caringcircle.CaringCircleDataManager dataManager =
				com.pelsavio.caringcircle.CaringCircleDataManager.getInstance(this);

		boolean hasCircle = dataManager.hasCircle();

		if (!hasCircle) {
			// ========== 沒有 Circle ==========
			// 判斷：如果有成員 → 走建立流程（SelectProfile），如果沒有成員 → 走創建流程（CreateProfile）

			// 檢查是否有成員
			java.util.List<Profile> allProfiles = dataManager.getAllProfiles();
			// A null or empty profile list goes to the create flow. Any existing profile goes to
			// the select flow.
			boolean hasMembers = allProfiles != null && !allProfiles.isEmpty();

			// ===== Event Tracking: EV_Home_CC_Setup =====
			com.pelsavio.util.EventHelper.getInstanse().sendEvent(
					com.pelsavio.util.EventHelper.getInstanse().createEvent("EV_Home_CC_Setup"));

			if (hasMembers) {
				// 有成員 → 走建立流程
				android.content.Intent intent = new android.content.Intent(this,
						com.pelsavio.caringcircle.ui.CaringCircleSelectProfileActivity.class);
				startActivity(intent);
			} else {
				// 沒有成員 → 走創建流程
				android.content.Intent intent = new android.content.Intent(this,
						com.pelsavio.caringcircle.ui.CaringCircleCreateProfileActivity.class);
				startActivity(intent);
			}
			return;
		}

		// 有 Circle → 跳轉到儀表板
		dataManager.isOrganizer();
		// ===== Event Tracking: EV_Home_CC_ViewDetails =====
		String riskLevel = dataManager.getRiskLevel();
		java.util.List<Profile> memberProfiles = dataManager.getAllMemberProfiles();

		// 檢查是否有邀請中的成員
		boolean hasSentInvite = false;
		if (memberProfiles != null) {
			for (Profile profile : memberProfiles) {
				if (profile.isInvited()) {
					hasSentInvite = true;
					break;
				}
			}
		}

		String eventStatus;
		// 根據情境決定 status
		if ("trap".equals(riskLevel)) {
			eventStatus = "trap";
		} else if ("middle".equals(riskLevel)) {
			eventStatus = "middle";
		} else if ("no_protect".equals(riskLevel)) {
			eventStatus = "noprotect";
		} else if (hasSentInvite) {
			eventStatus = "nomember";
		} else {
			eventStatus = "norisk";
		}

		com.pelsavio.util.EventHelper.getInstanse().sendEvent(
				com.pelsavio.util.EventHelper.getInstanse()
						.createEvent("EV_Home_CC_ViewDetails")
						.addAttribute("status", eventStatus));

		android.content.Intent intent = new android.content.Intent(this, com.pelsavio.caringcircle.ui.CaringCircleMainActivity.class);
		startActivity(intent);
	}

	TextView tvNotificationDesc;
	CardView cvNotificationEnable;




	LottieAnimationView dlaStage;

	/**
	 * Setup is queued on the view's UI-thread message queue instead of running inline. Each call
	 * adds another repeat listener to the same view.
	 */
	private void loadAnimation(LottieAnimationView dla, String animation) {
		dla.post(new Runnable() {
			@Override
			public void run() {
				dla.setAnimation(animation);
				//infinite repeat
				dla.setRepeatCount(LottieDrawable.INFINITE);
				dla.addAnimatorListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationRepeat(Animator animation) {
						super.onAnimationRepeat(animation);
						// Every repeat restarts at frame 120, so frames before 120 play only once,
						// as an intro.
						dla.setFrame(120);
					}
				});
				dla.playAnimation();
			}
		});
	}

	private void loadStageAnimation() {
		loadAnimation(dlaStage, "lottie_home_scan.json");
	}


	/**
	 * Timeline: the enabled card shows at once, starts fading at 3000 ms, reaches alpha 0 at 4000
	 * ms, and is set GONE at about 4000 ms by the nested delay.
	 */
	private void notificationDone() {
		cvNotification.setVisibility(View.GONE);
		cvNotificationEnable.setVisibility(View.VISIBLE);
		Handler handler = new Handler(getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//3秒後要消失

				cvNotificationEnable.animate()
						.alpha(0.0f)
						.setInterpolator(new AccelerateDecelerateInterpolator())
						.setDuration(1000)
						.start();

				//1秒後要消失
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						cvNotificationEnable.setVisibility(View.GONE);
					}
				}, 1000);




			}
		}, 3000);
	}

}
