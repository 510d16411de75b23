/*
 * Shows the two-question onboarding survey, one question per page, in a pager whose swiping is
 * turned off, so pages change only through the Next and Back buttons. Each page change sets
 * mState, which chooses the visible buttons, enables Next or Done only when that page's question
 * is completed, and reports the page to analytics. Answers arrive as survey-update broadcasts, and
 * the receiver re-checks the button for the current page. Done sends the feedback and returns
 * RESULT_OK with the survey type to the caller; closing returns without a result.
 */
package com.pelsavio.callblock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.fragment.SurveyQuestionSingleSelectionFragment;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.LinkedList;
import java.util.List;

public class OnBoardSurveyActivity extends BaseAppCompatActivity {
    private String TAG = getClass().getSimpleName();

    public enum State {
        PAGE1,
        PAGE2
    }
    ContentPagerView vpContent;
    SelectFragmentAdapter mAdapter;

    SurveyUpdateReceiver mSurveyUpdateReceiver;

    /**
     * Acts only on the ONBOARD survey and re-checks the question for the page currently shown.
     * valueOf throws if the name extra is missing or matches no SurveyType constant.
     */
    public class SurveyUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.utils.InAppSurveyUtil.ACTION_SURVEY_UPDATED".equals(intent.getAction())) {
                InAppSurveyUtil.SurveyType type = InAppSurveyUtil.SurveyType.valueOf(intent.getStringExtra("com.pelsavio.callblock.utils.InAppSurveyUtil.EXTRA_SURVEY_NAME"));
                switch (type) {
                    case ONBOARD:
                        // The page in view decides which question counts: question 0 gates PAGE1's
                        // Next, and question 1 gates PAGE2's Done.
                        switch (mState) {
                            case PAGE1:
                                enableBtn(btnNext, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getQuestion(0).completed());
                                break;
                            case PAGE2:
                                enableBtn(btnDone, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getQuestion(1).completed());
                                break;
                        }
                }
            }
        }
    }

    Button btnNext, btnNext2, btnDone;
    Button btnBack;
    ImageView ivClose;

    SurveyQuestionSingleSelectionFragment mSurveyFragment1;
    SurveyQuestionSingleSelectionFragment mSurveyFragment2;

    /**
     * Starts at PAGE1 to match the pager's first item; only changeState changes it afterwards.
     */
    State mState = State.PAGE1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_survey);

        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setContentDescription("InAppSurvey_Close_btn");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result, so the caller receives RESULT_CANCELED and no
                // survey type.
                finish();
            }
        });

        // The pager is built before the buttons are looked up. changeState, which touches all four
        // buttons, is called only after they are found.
        initPager();

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setContentDescription("InAppSurvey_Next_btn");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swiping is turned off in initPager, so this call is how PAGE1 moves forward.
                vpContent.nextPage();
            }
        });

        btnNext2 = (Button) findViewById(R.id.btnNext2);
        btnNext2.setContentDescription("InAppSurvey_Next_btn");
        btnNext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpContent.nextPage();
            }
        });

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setContentDescription("InAppSurvey_Back_btn");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpContent.prevPage();
            }
        });

        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setContentDescription("InAppSurvey_Done_btn");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is sent before the result is set. The extra carries the survey type
                // name so the caller can tell which survey finished.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_Onboarding_Completed"));
                InAppSurveyUtil.getInstance().sendFeedback(InAppSurveyUtil.SurveyType.ONBOARD);
                Intent intent = new Intent();
                intent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_SURVEY_TYPE", InAppSurveyUtil.SurveyType.ONBOARD.name());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        changeState(State.PAGE1);

        IntentFilter intentFilter = new IntentFilter("com.pelsavio.callblock.utils.InAppSurveyUtil.ACTION_SURVEY_UPDATED");
        mSurveyUpdateReceiver = new SurveyUpdateReceiver();
        // Broadcasts are delivered only from senders holding the app's broadcast permission. The
        // receiver stays registered until onDestroy.
        registerReceiver(mSurveyUpdateReceiver, intentFilter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        // Records the ONBOARD survey version as shown as soon as the screen is created, not when
        // the survey is completed.
        SharedPrefHelper.setInAppSurveyVersionShow(InAppSurveyUtil.SurveyType.ONBOARD.name(), InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getVersion());
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The receiver is null only if onCreate stopped before registering it; unregistering a
        // receiver that was never registered throws.
        if (mSurveyUpdateReceiver != null)
            unregisterReceiver(mSurveyUpdateReceiver);
        super.onDestroy();
    }

    private void initPager() {
        vpContent = (ContentPagerView) findViewById(R.id.vpContent);
        List<Fragment> fragments = new LinkedList<>();
        // Questions 0 and 1 are cast to QuestionSingle, so the ONBOARD survey needs at least two
        // questions, both single-choice, or creation fails.
        mSurveyFragment1 = new SurveyQuestionSingleSelectionFragment((InAppSurveyUtil.QuestionSingle) InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getQuestion(0), InAppSurveyUtil.SurveyType.ONBOARD);
        mSurveyFragment2 = new SurveyQuestionSingleSelectionFragment((InAppSurveyUtil.QuestionSingle) InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getQuestion(1), InAppSurveyUtil.SurveyType.ONBOARD);
        fragments.add(0, mSurveyFragment1);
        fragments.add(1, mSurveyFragment2);

        mAdapter = new SelectFragmentAdapter(getSupportFragmentManager());
        mAdapter.addAllFragment(fragments);
        vpContent.setAdapter(mAdapter);

        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int pixelOffset) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps pager positions to states; any position other than 0 or 1 leaves the state
                // unchanged.
                switch (position) {
                    case 0:
                        changeState(State.PAGE1);
                        break;
                    case 1:
                        changeState(State.PAGE2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpContent.setCurrentItem(0);
        // With swiping off, the enabled state of Next and Done holds the user on a page until its
        // question is completed.
        vpContent.setPagingEnabled(false);
    }

    /**
     * mState is set first because sendUBM and the receiver read it. Back is always enabled on
     * PAGE2, while Next and Done follow their question's completed flag.
     */
    private void changeState(State state) {
        mState = state;
        switch (mState) {
            case PAGE1:
                btnNext.setVisibility(View.VISIBLE);
                btnNext2.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
                btnDone.setVisibility(View.GONE);

                enableBtn(btnNext, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getQuestion(0).completed());
                break;
            case PAGE2:
                btnNext.setVisibility(View.GONE);
                btnNext2.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.VISIBLE);

                enableBtn(btnBack, true);
                enableBtn(btnDone, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getQuestion(1).completed());
                break;
        }

        sendUBM();
    }

    /**
     * Disabled buttons are dimmed to half opacity; enabled ones are shown at full opacity.
     */
    private void enableBtn(Button btn, boolean enable) {
        btn.setEnabled(enable);

        if (enable) {
            btn.setAlpha(1f);
        } else
            btn.setAlpha(0.5f);
    }

    /**
     * Reports which survey page is on screen as the analytics page. It runs on every state change,
     * including the first PAGE1.
     */
    private void sendUBM() {
        switch (mState) {
            case PAGE1:
                EventHelper.getInstanse().setPage("EV_Screen_Survey_Onboarding_1");
                break;
            case PAGE2:
                EventHelper.getInstanse().setPage("EV_Screen_Survey_Onboarding_2");
                break;
        }
    }
}
