/*
 * Walks the user through a fixed sequence of call-blocking permission requests, one at a time,
 * starting when the allow-all button passes the SIM checks. Each request ends in onActivityResult
 * or onRequestPermissionsResult, and both call showNextPermissionPopup again. That method advances
 * permissionIndex, skips entries that are already granted or not yet applicable, and requests the
 * next one. Once the index passes the end of the list, it starts a background load, may send
 * settings, marks the permission page done, and then either opens MainActivity or returns
 * RESULT_OK to the caller.
 */
package com.pelsavio.callblock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadContactTask;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class PermissionEntryCallBlockActivity extends BaseAppCompatActivity {

    private String TAG = getClass().getSimpleName();
    /**
     * Intent extra key; when its value equals EXTRA_FROM_MAIN, gotoMain finishes with a result
     * instead of launching MainActivity.
     */
    public final static String EXTRA_FROM = "com.pelsavio.callblock.activity.PermissionEntryCallBlockActivity.EXTRA_FROM";
    public final static String EXTRA_FROM_MAIN = "com.pelsavio.callblock.activity.PermissionEntryCallBlockActivity.EXTRA_FROM_MAIN";

    /**
     * Position of the next entry to consider in permissionList; it only ever increases and is
     * never reset, so a second tap on allow-all resumes from the current position rather than
     * restarting.
     */
    private int permissionIndex = 0;
    private ArrayList<Integer> permissionList = new ArrayList<>();

    ImageView ivBack;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvItem1Title;
    TextView tvItem2Title;
    TextView tvItem3Title;
    TextView tvItem4Title;
    Button btnAllowAll;

    boolean isFromMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode());
        getSupportActionBar().hide();
        setContentView(R.layout.activity_permission_entry_callblock);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        tvDesc = findViewById(R.id.tvDesc);

        String desc = getString(R.string.permission_entry_option2_desc);
        SpannableString spannableString = new SpannableString(desc);

        String policyStr = getString(R.string.permission_entry_option2_desc_learn_more);
        // Finds the learn-more phrase inside the description; for example, a phrase of length 10
        // found at index 40 makes the span cover characters 40 to 50. If the phrase is absent,
        // indexOf gives -1, no span is set, and tvDesc keeps its layout text.
        int start = desc.indexOf(policyStr);
        int count = policyStr.length();
        if (start != -1) {
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(PermissionEntryCallBlockActivity.this, CallBlockDetailActivity.class);
                    startActivity(intent);
                }
            }, start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDesc.setText(spannableString);

            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvDesc.setLinkTextColor(getColor(R.color.sysColorTextLink));
        }

        tvItem1Title = findViewById(R.id.tvItem1Title);
        Utils.setTextViewBold(tvItem1Title);
        tvItem2Title = findViewById(R.id.tvItem2Title);
        Utils.setTextViewBold(tvItem2Title);
        tvItem3Title = findViewById(R.id.tvItem3Title);
        Utils.setTextViewBold(tvItem3Title);
        tvItem4Title = findViewById(R.id.tvItem4Title);
        Utils.setTextViewBold(tvItem4Title);

        btnAllowAll = findViewById(R.id.btnAllowAll);
        btnAllowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: no SIM shows an error dialog and sends an analytics event;
                // a SIM that is present but unsupported shows a different error and requests
                // nothing; only the remaining case starts the request chain.
                if (Utils.hasSimCard()) {
                    if (!Utils.isSupportSim()) {
                        DialogUtils.showErrorDialog(PermissionEntryCallBlockActivity.this, DialogUtils.ErrorType.SIM_NOT_SUPPORT);
                        return;
                    }
                    showNextPermissionPopup();
                } else {
                    DialogUtils.showErrorDialog(PermissionEntryCallBlockActivity.this,
                            DialogUtils.ErrorType.NO_SIM, () -> {
                            });
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Error_NoSIMCard"));
                }
            }
        });

        // The order here is the request order; phone state and answer-call come after
        // REQUEST_CODE_PHONE so that the skip test in showNextPermissionPopup can see whether it
        // was granted.
        permissionList.add(Permission.REQUEST_CODE_READ_CONTACT);
        permissionList.add(Permission.REQUEST_CODE_DEFAULT_CALLER_ID);
        permissionList.add(Permission.REQUEST_CODE_PHONE);
        permissionList.add(Permission.REQUEST_CODE_PHONE_STATE);
        permissionList.add(Permission.REQUEST_CODE_ANSWER_PHONE_CALL);
        permissionList.add(Permission.REQUEST_CODE_READ_CALL_LOG);
        permissionList.add(Permission.REQUEST_CODE_OVERLAY);

        // TextUtils.equals tolerates a missing extra (null), which leaves isFromMain false.
        if (getIntent() != null && TextUtils.equals(getIntent().getStringExtra(EXTRA_FROM), EXTRA_FROM_MAIN))
            isFromMain = true;
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode);
        // Request code and outcome are ignored; granted or denied, the chain simply moves on to
        // the next entry.
        showNextPermissionPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        showNextPermissionPopup();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Recurses once per skipped or already-granted entry, so the depth is bounded by the seven
     * list entries. It stops either at the end branch or at a real request, whose callback
     * re-enters this method.
     */
    private void showNextPermissionPopup() {

        if (permissionList == null || permissionList.isEmpty() || permissionIndex >= permissionList.size()) {
            // End grant permission, move to dashboard

            if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                // Recent calls are loaded when the CallBlock feature's permissions are all held;
                // otherwise contacts are loaded if the Contact feature is held; otherwise nothing
                // is loaded.
                LoadRecentCallTask.getInstance().execute();
            } else if (Permission.checkPermission(Permission.Feature.Contact))
                LoadContactTask.getInstance().execute();

            // Runs only on the first completion, because gotoMain sets the flag right after, so
            // this must come before gotoMain.
            if (!SharedPrefHelper.getPermissionPageDone()) {
                JobSchedulerService.checkAndSendSettings(true);
            }

            gotoMain();
            return;
        }
        // Post-increment moves the index before the request is made, so the callback that
        // re-enters picks up the following entry.
        int permission = permissionList.get(permissionIndex++);
        if ((permission == Permission.REQUEST_CODE_PHONE_STATE || permission == Permission.REQUEST_CODE_ANSWER_PHONE_CALL) && !Permission.checkPermission(Permission.REQUEST_CODE_PHONE)) {
            // Skip these until permission 1003 is granted
            showNextPermissionPopup();
        } else if (permission == Permission.REQUEST_CODE_OVERLAY && permission != Permission.getNextPermissionRequest(Permission.Feature.CallBlock)) {
            // Skip unless it is the next request needed for CallBlock
            showNextPermissionPopup();
        } else if (Permission.checkPermission(permission)) {
            showNextPermissionPopup();
        } else {
            // The chain pauses here; only a later onActivityResult or onRequestPermissionsResult
            // call advances it.
            Permission.grantPermission(this, permission);
        }
    }

    private void gotoMain() {

        // Set before branching so both exit paths record completion.
        SharedPrefHelper.setPermissionPageDone(true);

        if (!isFromMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with NEW_TASK returns to an existing MainActivity, clearing activities
            // above it, and the extra asks it to open the call-block state.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.CALLBLOCK);
            startActivity(intent);
        } else
            setResult(Activity.RESULT_OK);
        finish();
    }


}
