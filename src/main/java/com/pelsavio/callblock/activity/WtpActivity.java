package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.TutorialBottomSheetPopupView;
import com.pelsavio.callblock.fragment.WtpFragment;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

/**
 * Web guard screen: hosts WtpFragment (status, blocked and approved lists, history) under a title
 * bar. Opened from Settings, the protection hub and MainActivity's ACTION_OPEN_WTP.
 */
public class WtpActivity extends BaseAppCompatActivity {

    private String TAG = getClass().getSimpleName();
    Handler executer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_wtp);

        TextView tvTitle = findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, new WtpFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (executer != null)
            executer.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Polls every 100 ms until the permission is granted, then brings this screen back to the
     * front. Only one poll chain runs at a time.
     */
    public void startPermissionObserver(final int permission) {
        if (executer == null) {
            executer = new Handler();
        } else {
            executer.removeCallbacksAndMessages(null);
        }
        executer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Permission.checkPermission(permission)) {
                    Intent intent = new Intent(WtpActivity.this, WtpActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // Only the accessibility permission (1014) switches WTP on.
                    if (permission == Permission.REQUEST_CODE_ACCESSIBILITY) {
                        Utils.enableWTP(true);
                        TutorialBottomSheetPopupView.getInstance().dismiss();
                    }
                } else {
                    startPermissionObserver(permission);
                }
            }
        }, 100);
    }
}
