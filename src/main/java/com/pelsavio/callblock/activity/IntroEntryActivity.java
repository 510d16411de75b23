/*
 * Onboarding screen with four feature options and a skip icon. Each option logs its own event,
 * marks the intro as done in shared preferences, opens a page through Utils.openPage (LOOKUP, SMS,
 * CALL_PERMISSION or WTP) and finishes. Skip and the back key both log EV_Onboard_Skip, set the
 * same flag and start MainActivity with NEW_TASK and CLEAR_TOP.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelsavio.callblock.R;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

public class IntroEntryActivity extends BaseAppCompatActivity
{
    private String TAG = this.getClass().getSimpleName();

    TextView tvTitle;
    TextView tvGroup1;
    TextView tvGroup2;
    RelativeLayout rlOption1;
    TextView tvOption1;
    RelativeLayout rlOption2;
    TextView tvOption2;
    RelativeLayout rlOption3;
    TextView tvOption3;
    RelativeLayout rlOption4;
    TextView tvOption4;
    ImageView ivSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Reads the app-wide default night mode and sets it again unchanged before the layout is
        // inflated.
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        AppCompatDelegate.setDefaultNightMode(currentNightMode);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_intro_entry);

        tvTitle = findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        tvGroup1 = findViewById(R.id.tvGroup1);
        Utils.setTextViewBold(tvGroup1);

        tvGroup2 = findViewById(R.id.tvGroup2);
        Utils.setTextViewBold(tvGroup2);

        rlOption1 = findViewById(R.id.rlOption1);
        rlOption1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_ScamCheck"));
                // Every exit from this screen sets the intro-done flag, whichever option is
                // chosen.
                SharedPrefHelper.setIntroPageDone(true);

                final Utils.Page nextPage = Utils.Page.LOOKUP;
                // The page is opened with no extra argument, and finishing right after removes
                // this screen from the back stack, so backing out of the opened page does not
                // return here.
                Utils.openPage(nextPage, null);
                finish();
            }
        });
        tvOption1 = findViewById(R.id.tvOption1);
        Utils.setTextViewBold(tvOption1);

        rlOption2 = findViewById(R.id.rlOption2);
        rlOption2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same sequence as the first option, with its own event name and the SMS page.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_SMSFilter"));
                SharedPrefHelper.setIntroPageDone(true);

                final Utils.Page nextPage = Utils.Page.SMS;
                Utils.openPage(nextPage, null);
                finish();
            }
        });
        tvOption2 = findViewById(R.id.tvOption2);
        Utils.setTextViewBold(tvOption2);

        rlOption3 = findViewById(R.id.rlOption3);
        rlOption3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same sequence again, leading to the CALL_PERMISSION page.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_CallBlock"));
                SharedPrefHelper.setIntroPageDone(true);

                final Utils.Page nextPage = Utils.Page.CALL_PERMISSION;
                Utils.openPage(nextPage, null);
                finish();
            }
        });
        tvOption3 = findViewById(R.id.tvOption3);
        Utils.setTextViewBold(tvOption3);

        rlOption4 = findViewById(R.id.rlOption4);
        rlOption4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same sequence again, leading to the WTP page.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_WebGuard"));
                SharedPrefHelper.setIntroPageDone(true);

                final Utils.Page nextPage = Utils.Page.WTP;
                Utils.openPage(nextPage, null);
                finish();
            }
        });
        tvOption4 = findViewById(R.id.tvOption4);
        Utils.setTextViewBold(tvOption4);

        ivSkip = findViewById(R.id.ivSkip);
        ivSkip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_Skip"));
                SharedPrefHelper.setIntroPageDone(true);

                Intent intent = new Intent(IntroEntryActivity.this, MainActivity.class);
                // CLEAR_TOP clears any activities above an existing MainActivity in the task, so
                // the user lands on it instead of on a stack that includes onboarding.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
            }
        });
    }

    @Override
    protected void onResume()
    {
        Log.d(TAG, "onResume");
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_Onboard");
    }

    @Override
    public void onBackPressed() {
        // By default super finishes this activity; the lines after it still run, repeating the
        // skip path with its event, flag and MainActivity start.
        super.onBackPressed();
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_Skip"));
        SharedPrefHelper.setIntroPageDone(true);

        Intent intent = new Intent(IntroEntryActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }
}
