/*
 * Runs the SMS-filter permission sequence the same way as the call-block entry screen: allow-all
 * starts a chain in showNextPermissionPopup that the two result callbacks keep advancing until the
 * list is exhausted. Receive-SMS, receive-MMS and the feature entry are skipped while read-SMS is
 * missing. The feature entry does not wait for a callback. At the end it loads system SMS or
 * contacts, may send settings once, and opens MainActivity in the SMS-filter state or returns
 * RESULT_OK.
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
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class PermissionEntrySMSActivity extends BaseAppCompatActivity {

    private String TAG = getClass().getSimpleName();
    /**
     * When this extra equals EXTRA_FROM_MAIN, the screen finishes with a result rather than
     * starting MainActivity.
     */
    public final static String EXTRA_FROM = "com.pelsavio.callblock.activity.PermissionEntrySMSActivity.EXTRA_FROM";
    public final static String EXTRA_FROM_MAIN = "com.pelsavio.callblock.activity.PermissionEntrySMSActivity.EXTRA_FROM_MAIN";

    /**
     * Index of the next entry to examine; it is never reset, so repeated taps continue from where
     * the chain stopped.
     */
    private int permissionIndex = 0;
    private ArrayList<Integer> permissionList = new ArrayList<>();

    ImageView ivBack;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvItem1Title;
    TextView tvItem2Title;
    Button btnAllowAll;

    boolean isFromMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode());
        getSupportActionBar().hide();
        setContentView(R.layout.activity_permission_entry_sms);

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

        String desc = getString(R.string.permission_entry_option1_desc);
        SpannableString spannableString = new SpannableString(desc);

        String policyStr = getString(R.string.permission_entry_option1_desc_learn_more);
        // If the learn-more phrase is not found, no span is applied and tvDesc keeps its layout
        // text; otherwise the span covers exactly the phrase, from start to start plus its length.
        int start = desc.indexOf(policyStr);
        int count = policyStr.length();
        if (start != -1) {
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(PermissionEntrySMSActivity.this, SMSFilterDetailActivity.class);
                    startActivity(intent);
                }
            }, start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDesc.setText(spannableString);

            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvDesc.setLinkTextColor(getColor(R.color.sysColorTextLink));
        }

        tvItem1Title = findViewById(R.id.tvItem1Title);
        Utils.setTextViewBold(tvItem1Title);
        tvItem2Title = findViewById(R.id.tvItem2Title);
        Utils.setTextViewBold(tvItem2Title);

        btnAllowAll = findViewById(R.id.btnAllowAll);
        btnAllowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the call-block screen, there is no SIM-support check; any SIM present
                // starts the chain.
                if (Utils.hasSimCard()) {
                    showNextPermissionPopup();
                } else {
                    DialogUtils.showErrorDialog(PermissionEntrySMSActivity.this,
                            DialogUtils.ErrorType.NO_SIM, () -> {
                            });
                }
            }
        });

        // Read-SMS sits before the receive entries and the feature entry so the skip rule can test
        // it; the feature entry is last.
        permissionList.add(Permission.REQUEST_CODE_READ_CONTACT);
        permissionList.add(Permission.REQUEST_CODE_READ_SMS);
        permissionList.add(Permission.REQUEST_CODE_RECEIVE_SMS);
        permissionList.add(Permission.REQUEST_CODE_RECEIVE_MMS);
        permissionList.add(Permission.FEATURE_SMS_ENABLED_NECESSARY);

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
        // Outcome and request code are ignored; every return simply advances the chain.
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
     * Each skipped or already-held entry recurses once, so the depth is at most the five list
     * entries. A real request either pauses the chain until a callback or, for the feature entry,
     * continues immediately.
     */
    private void showNextPermissionPopup() {

        if (permissionList == null || permissionList.isEmpty() || permissionIndex >= permissionList.size()) {
            // End grant permission, move to dashboard

            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary))
                LoadSystemSMSTask.getInstance().execute();
            else if (Permission.checkPermission(Permission.Feature.Contact))
                LoadContactTask.getInstance().execute();

            // Must precede gotoMain, which sets the flag that makes this a one-time call.
            if (!SharedPrefHelper.getPermissionPageDone()) {
                JobSchedulerService.checkAndSendSettings(true);
            }

            gotoMain();
            return;
        }
        // Post-increment ensures the re-entering callback sees the following entry.
        int permission = permissionList.get(permissionIndex++);
        Log.d(TAG, "showNextPermissionPopup " + permission);
        if ((permission == Permission.FEATURE_SMS_ENABLED_NECESSARY || permission == Permission.REQUEST_CODE_RECEIVE_SMS || permission == Permission.REQUEST_CODE_RECEIVE_MMS) && !Permission.checkPermission(Permission.REQUEST_CODE_READ_SMS)) {
            // Skip these until permission 1006 is granted
            showNextPermissionPopup();
        } else if (Permission.checkPermission(permission)) {
            showNextPermissionPopup();
        } else {
            Permission.grantPermission(this, permission);
            // Because this entry is last in the list, the recursive call reaches the end branch
            // and finishes the screen right after launching the request.
            if(permission == Permission.FEATURE_SMS_ENABLED_NECESSARY) {
                // continue without waiting for a result
                showNextPermissionPopup();
            }
        }
    }

    private void gotoMain() {

        // Recorded before either exit path so both mark the page done.
        SharedPrefHelper.setPermissionPageDone(true);

        if (!isFromMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // Reuses an existing MainActivity by clearing what is above it, and the extra selects
            // the SMS-filter state.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.SMSFILTER);
            startActivity(intent);
        } else
            setResult(Activity.RESULT_OK);
        finish();
    }


}
