/*
 * Blocking upgrade screen: shows a title, a description and an image, and its one button logs a
 * click event and opens the store link kept in shared preferences. Back presses are swallowed, so
 * they do not close the screen.
 */
package com.pelsavio.callblock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

public class ForceUpgradeActivity extends BaseAppCompatActivity {
    private String TAG = this.getClass().getSimpleName();

    TextView tvForceUpgradeTitle;
    TextView tvForceUpgradeDesc;
    ImageView ivForceUpgradeImage;
    Button btnUpgradeNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_force_upgrade);

        tvForceUpgradeTitle = findViewById(R.id.tvPromoTitle);
        tvForceUpgradeTitle.setContentDescription("FORCE_UPGRADE_TITLE_TEXT");
        // The title is made bold through Utils; the description is left in the layout's style.
        Utils.setTextViewBold(tvForceUpgradeTitle);

        tvForceUpgradeDesc = findViewById(R.id.tvPromoDesc);
        tvForceUpgradeDesc.setContentDescription("FORCE_UPGRADE_DESC_TEXT");

        ivForceUpgradeImage = findViewById(R.id.ivKeyImage);
        ivForceUpgradeImage.setContentDescription("FORCE_UPGRADE_IMAGE");

        btnUpgradeNow = findViewById(R.id.btnUpgrade);
        btnUpgradeNow.setContentDescription("EULA_Accept_btn");
        btnUpgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Force_Update_Click"));
                // The link is read at click time, so the latest stored value is used even if it
                // changed after the screen opened.
                String storeLink = SharedPrefHelper.getForceUpgradeDownloadLink();
                Log.d("storeLink:", storeLink);
                Utils.openURL(storeLink);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page event is set on every resume, including returns from the store link.
        EventHelper.getInstanse().setPage("EV_Screen_Force_Update");
    }

    /**
     * super is not called, so back presses do not finish this activity.
     */
    @Override
    public void onBackPressed() {
        //disable the back button 
    }

}
