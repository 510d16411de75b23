/*
 * Runs a four-page in-app survey for the SECOND_PHONE survey type, one fragment per question,
 * moved through by on-screen buttons rather than swiping. initPager builds fragments from
 * questions 0 to 3 and routes page selection to changeState, which sets the visible buttons,
 * enables the forward button from the current question's completed() flag and reports the page
 * through sendUBM. A registered broadcast receiver re-checks that button whenever survey answers
 * change, and Done sends the feedback and returns the survey type to the caller. mState is the one
 * record of the current page read by the close handler, changeState, sendUBM and the receiver.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.fragment.SurveyQuestionMultiSelectionFragment;
import com.pelsavio.callblock.fragment.SurveyQuestionRankingFragment;
import com.pelsavio.callblock.fragment.SurveyQuestionSingleSelectionFragment;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.LinkedList;
import java.util.List;

public class SecondPhoneSurveyActivity extends BaseAppCompatActivity {
    /**
     * Pages in pager order: PAGE1 to PAGE4 match pager positions 0 to 3 and question indices 0 to
     * 3.
     */
    public enum State {
        PAGE1,
        PAGE2,
        PAGE3,
        PAGE4,
    }

    private String TAG = getClass().getSimpleName();

    /**
     * Starts at PAGE1 so the close handler and the receiver see a valid page before any page
     * selection; changeState overwrites it on each page change.
     */
    State mState = State.PAGE1;

    ContentPagerView vpContent;
    SelectFragmentAdapter mAdapter;
    ImageView ivClose;
    /**
     * btnNext shows only on the first page and btnNext2 only on the two middle pages; both advance
     * the pager the same way.
     */
    Button btnNext, btnNext2, btnBack, btnDone;
    SurveyQuestionMultiSelectionFragment mSurveyFragment1;
    SurveyQuestionSingleSelectionFragment mSurveyFragment2;
    SurveyQuestionRankingFragment mSurveyFragment3;
    SurveyQuestionSingleSelectionFragment mSurveyFragment4;
    /**
     * Created near the end of onCreate and unregistered in onDestroy; it stays null if onCreate
     * never reached that point, which the check in onDestroy allows for.
     */
    SurveyUpdateReceiver mSurveyUpdateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_survey);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setContentDescription("InAppSurvey_Close_btn");
        // Sends a close event tagged with the page the user left from, then finishes without
        // calling setResult, so the caller gets RESULT_CANCELED.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mState) {
                    case PAGE1:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_2nd_Close_1"));
                        break;
                    case PAGE2:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_2nd_Close_2"));
                        break;
                    case PAGE3:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_2nd_Close_3"));
                        break;
                    case PAGE4:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_2nd_Close_4"));
                        break;
                }
                finish();
            }
        });

        initPager();

        btnNext = findViewById(R.id.btnNext);
        btnNext.setContentDescription("InAppSurvey_Next_btn");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is changed here; the buttons are refreshed only when the pager reports
                // the new page to onPageSelected.
                vpContent.nextPage();
            }
        });

        btnNext2 = findViewById(R.id.btnNext2);
        btnNext2.setContentDescription("InAppSurvey_Next_btn");
        btnNext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpContent.nextPage();
            }
        });

        btnBack = findViewById(R.id.btnBack);
        btnBack.setContentDescription("InAppSurvey_Back_btn");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpContent.prevPage();
            }
        });

        btnDone = findViewById(R.id.btnDone);
        btnDone.setContentDescription("InAppSurvey_Done_btn");
        // Sends the completion event and the feedback before setting the result and finishing; the
        // extra carries SurveyType.name(), that is "SECOND_PHONE".
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_2nd_Completed"));
                // Send survey
                InAppSurveyUtil.getInstance().sendFeedback(InAppSurveyUtil.SurveyType.SECOND_PHONE);
                Intent retIntent = new Intent();
                retIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_SURVEY_TYPE", InAppSurveyUtil.SurveyType.SECOND_PHONE.name());
                setResult(RESULT_OK, retIntent);
                finish();
            }
        });

        // Sets the first page's buttons and analytics page; it must stay after the findViewById
        // calls above because changeState dereferences all four buttons.
        changeState(State.PAGE1);

        // Register Survey Update
        mSurveyUpdateReceiver = new SurveyUpdateReceiver();
        // Delivery requires the sender to hold the app's broadcast permission;
        // SurveyUpdateReceiver checks the same action string again before acting.
        registerReceiver(mSurveyUpdateReceiver, new IntentFilter("com.pelsavio.callblock.utils.InAppSurveyUtil.ACTION_SURVEY_UPDATED"), "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);
        // Records which version of the SECOND_PHONE survey was shown, keyed by the survey type's
        // name.
        SharedPrefHelper.setInAppSurveyVersionShow(InAppSurveyUtil.SurveyType.SECOND_PHONE.name(), InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getVersion());
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mSurveyUpdateReceiver != null) {
            unregisterReceiver(mSurveyUpdateReceiver);
        }
        super.onDestroy();
    }

    /**
     * Question i of the SECOND_PHONE survey is cast to the type its fragment needs, in the order
     * multi, single, ranking, single; a survey whose questions come in another order throws
     * ClassCastException here.
     */
    private void initPager() {
        vpContent = findViewById(R.id.vpContent);

        List<Fragment> listFragment = new LinkedList<>();
        mSurveyFragment1 = new SurveyQuestionMultiSelectionFragment((InAppSurveyUtil.QuestionMulti) InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(0), InAppSurveyUtil.SurveyType.SECOND_PHONE);
        mSurveyFragment2 = new SurveyQuestionSingleSelectionFragment((InAppSurveyUtil.QuestionSingle) InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(1), InAppSurveyUtil.SurveyType.SECOND_PHONE);
        mSurveyFragment3 = new SurveyQuestionRankingFragment((InAppSurveyUtil.QuestionRanking) InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(2), InAppSurveyUtil.SurveyType.SECOND_PHONE);
        mSurveyFragment4 = new SurveyQuestionSingleSelectionFragment((InAppSurveyUtil.QuestionSingle) InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(3), InAppSurveyUtil.SurveyType.SECOND_PHONE);
        // Explicit indices fix the fragment order so pager position, State and question index all
        // line up.
        listFragment.add(0, mSurveyFragment1);
        listFragment.add(1, mSurveyFragment2);
        listFragment.add(2, mSurveyFragment3);
        listFragment.add(3, mSurveyFragment4);

        mAdapter = new SelectFragmentAdapter(getSupportFragmentManager());
        mAdapter.addAllFragment(listFragment);
        vpContent.setAdapter(mAdapter);
        // Maps pager positions 0 to 3 onto PAGE1 to PAGE4; any other position leaves mState and
        // the buttons as they were.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        changeState(State.PAGE1);
                        break;
                    case 1:
                        changeState(State.PAGE2);
                        break;
                    case 2:
                        changeState(State.PAGE3);
                        break;
                    case 3:
                        changeState(State.PAGE4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpContent.setCurrentItem(0);
        // With paging off, the buttons are the way between pages, so the completed() gate on the
        // forward button decides when the user may move on.
        vpContent.setPagingEnabled(false);
    }

    /**
     * Applies the per-page layout: the first page shows only Next, the middle pages Back and
     * Next2, the last page Back and Done. Back is always enabled where shown, while the forward
     * button follows completed() of the question with the page's index. It ends with sendUBM, so
     * every state change reports a page.
     */
    private void changeState(State state) {
        mState = state;
        switch (mState) {
            case PAGE1:
                btnNext.setVisibility(View.VISIBLE);
                btnNext2.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
                btnDone.setVisibility(View.GONE);
                enableBtn(btnNext, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(0).completed());
                break;
            case PAGE2:
                btnNext.setVisibility(View.GONE);
                btnNext2.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.GONE);
                enableBtn(btnBack, true);
                enableBtn(btnNext2, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(1).completed());
                break;
            case PAGE3:
                btnNext.setVisibility(View.GONE);
                btnNext2.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.GONE);
                enableBtn(btnBack, true);
                enableBtn(btnNext2, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(2).completed());
                break;
            case PAGE4:
                btnNext.setVisibility(View.GONE);
                btnNext2.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.VISIBLE);
                enableBtn(btnBack, true);
                enableBtn(btnDone, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(3).completed());
                break;
        }
        sendUBM();
    }

    /**
     * Disabled buttons are dimmed to half opacity and enabled ones are fully opaque; for example,
     * an unanswered question leaves Next at alpha 0.5 and unclickable.
     */
    private void enableBtn(Button button, boolean enable) {
        button.setEnabled(enable);
        if (enable) {
            button.setAlpha(1.0f);
        } else {
            button.setAlpha(0.5f);
        }
    }

    /**
     * Reports the current page name. Page 1 picks its variant by whether a virtual number is
     * stored, where an empty string gives the _Disable name. Page 4 picks _199 only for the exact
     * price value PRICE_199, so any other value, null included, gives _399.
     */
    private void sendUBM() {
        switch (mState) {
            case PAGE1:
                if (SharedPrefHelper.getVirtualPhoneNumber().isEmpty()) {
                    EventHelper.getInstanse().setPage("EV_Screen_Survey_2nd_1_Disable");
                } else {
                    EventHelper.getInstanse().setPage("EV_Screen_Survey_2nd_1_Enable");
                }
                break;
            case PAGE2:
                EventHelper.getInstanse().setPage("EV_Screen_Survey_2nd_2");
                break;
            case PAGE3:
                EventHelper.getInstanse().setPage("EV_Screen_Survey_2nd_3");
                break;
            case PAGE4:
                if (TextUtils.equals(SharedPrefHelper.getSurvey2ndPhonePrice(), "PRICE_199")) {
                    EventHelper.getInstanse().setPage("EV_Screen_Survey_2nd_4_199");
                } else {
                    EventHelper.getInstanse().setPage("EV_Screen_Survey_2nd_4_399");
                }
                break;
        }
    }

    /**
     * Updates only the forward button of the visible page, so Next, Next2 or Done becomes
     * clickable as soon as the current question is completed, without a page change.
     */
    public class SurveyUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.utils.InAppSurveyUtil.ACTION_SURVEY_UPDATED".equals(intent.getAction())) {
                String surveyName = intent.getStringExtra("com.pelsavio.callblock.utils.InAppSurveyUtil.EXTRA_SURVEY_NAME");
                // valueOf throws IllegalArgumentException for a name that is not a SurveyType and
                // NullPointerException when the extra is missing.
                InAppSurveyUtil.SurveyType surveyType = InAppSurveyUtil.SurveyType.valueOf(surveyName);
                // Only SECOND_PHONE updates change anything; other survey types leave the buttons
                // as they are.
                switch (surveyType) {
                    case SECOND_PHONE:
                        switch (mState) {
                            case PAGE1:
                                enableBtn(btnNext, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(0).completed());
                                break;
                            case PAGE2:
                                enableBtn(btnNext2, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(1).completed());
                                break;
                            case PAGE3:
                                enableBtn(btnNext2, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(2).completed());
                                break;
                            case PAGE4:
                                enableBtn(btnDone, InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(3).completed());
                                break;
                        }
                        break;
                }
            }
        }
    }
}
