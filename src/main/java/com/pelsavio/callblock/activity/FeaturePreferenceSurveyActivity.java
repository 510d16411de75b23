/*
 * Runs a four-page feature-preference survey. Three rating questions and one short-message
 * question from the FEATURE_PREFERENCE survey are shown one per page in a pager that the Next,
 * Next2 and Back buttons move through. Every page change goes through changeState, which chooses
 * the visible buttons, enables the forward button only when that page's question reports
 * completed, and records the page for analytics. A broadcast receiver re-checks completion for the
 * current page whenever the survey is updated. Done submits the feedback, stores the survey
 * version as shown and returns RESULT_OK, and question order survives recreation as an id array in
 * the saved state.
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
import com.pelsavio.callblock.fragment.SurveyQuestionRatingFragment;
import com.pelsavio.callblock.fragment.SurveyQuestionShortMessageFragment;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FeaturePreferenceSurveyActivity extends BaseAppCompatActivity {
    private String TAG = this.getClass().getSimpleName();

    //UI
    ImageView ivClose;
    ContentPagerView vpContent;
    Button btnNext;
    Button btnNext2;
    Button btnBack;
    Button btnDone;

    /**
     * One value per pager position, PAGE1 for position 0 up to PAGE4 for position 3; the current
     * value is kept in mState so the receiver knows which button to re-check.
     */
    public enum State {
        PAGE1,
        PAGE2,
        PAGE3,
        PAGE4
    }

    /**
     * Starts at PAGE1 to match the pager's first item, which initPager selects.
     */
    State mState = State.PAGE1;
    SelectFragmentAdapter mAdapter;
    SurveyUpdateReceiver mSurveyUpdateReceiver;
    /**
     * Entry i backs pager page i, and changeState reads completed() from the same index; initPager
     * casts entries 0 to 2 to QuestionRating and entry 3 to QuestionShortMessage, so the list
     * needs at least four entries in that type order.
     */
    ArrayList<InAppSurveyUtil.Question> questions;
    SurveyQuestionRatingFragment mSurveyFragment1;
    SurveyQuestionRatingFragment mSurveyFragment2;
    SurveyQuestionRatingFragment mSurveyFragment3;
    SurveyQuestionShortMessageFragment mSurveyFragment4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_survey);

        // On a fresh start this randomly drawn list fixes the page order; on recreation it is only
        // a container whose entries are overwritten below.
        questions =
            InAppSurveyUtil.getInstance()
                .getSurvey(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE)
                .getRandomQuestion();
        // A restored pager shows the pages it had, so the questions keep the order they had.
        if (savedInstanceState != null) {
            // Each saved id replaces the entry at the same index, so a restored activity shows the
            // questions in the order saved by onSaveInstanceState; the list must have at least as
            // many entries as the saved array.
            int[] questionIds = savedInstanceState.getIntArray("questionIds");
            for (int i = 0; i < questionIds.length; i++) {
                questions.set(i, InAppSurveyUtil.getInstance()
                    .getSurvey(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE)
                    .getQuestion(questionIds[i]));
            }
        }

        ivClose = findViewById(R.id.ivClose);
        ivClose.setContentDescription("InAppSurvey_Close_btn");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes without calling setResult, so the caller receives RESULT_CANCELED
                // and no survey feedback is sent.
                finish();
            }
        });
        // Needs questions to be filled first; the buttons are looked up after it, so the first
        // button layout comes from the explicit changeState call further down rather than from the
        // pager.
        initPager();
        btnNext = findViewById(R.id.btnNext);
        btnNext.setContentDescription("InAppSurvey_Next_btn");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving the pager fires the page-change listener set in initPager, which calls
                // changeState for the new position.
                vpContent.nextPage();
            }
        });
        // Forward button for pages 2 and 3, where it shows next to Back; btnNext serves page 1
        // only.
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
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done first logs the completion event, then submits the answers, then stores this
                // survey's current version against its type name before returning the result.
                EventHelper.getInstanse()
                    .sendEvent(EventHelper.getInstanse()
                    .createEvent("EV_Survey_Feature_Completed"));
                InAppSurveyUtil.getInstance().sendFeedback(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE);
                SharedPrefHelper.setInAppSurveyVersionShow(
                    InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE.name(),
                    InAppSurveyUtil.getInstance()
                        .getSurvey(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE)
                        .getVersion());
                Intent intent = new Intent();
                // The survey type name travels back to the caller under this extra key.
                intent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_SURVEY_TYPE",
                    InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE.name());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Applies the page-1 button layout and sends the first page event; Next starts disabled
        // unless question 0 already reports completed.
        changeState(State.PAGE1);

        mSurveyUpdateReceiver = new SurveyUpdateReceiver();
        // The permission argument limits delivery to senders holding that permission; the receiver
        // is removed in onDestroy.
        registerReceiver(mSurveyUpdateReceiver,
            new IntentFilter("com.pelsavio.callblock.utils.InAppSurveyUtil.ACTION_SURVEY_UPDATED"),
            "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null,
            Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Ids are written in list order so onCreate can put each question back at the same index.
        int[] questionIds = new int[questions.size()];
        for (int i = 0; i < questionIds.length; i++) {
            questionIds[i] = questions.get(i).getId();
        }
        outState.putIntArray("questionIds", questionIds);
    }

    @Override
    public void onDestroy() {
        // The receiver is assigned last in onCreate, so the null check covers an activity
        // destroyed before registration happened.
        if (null != mSurveyUpdateReceiver) {
            unregisterReceiver(mSurveyUpdateReceiver);
        }
        super.onDestroy();
    }

    private void initPager() {
        vpContent = findViewById(R.id.vpContent);
        List<Fragment> fragmentList = new LinkedList<>();
        // Each cast fixes a page's type; a question of another type at that index throws
        // ClassCastException here.
        mSurveyFragment1 = new SurveyQuestionRatingFragment((InAppSurveyUtil.QuestionRating) questions.get(0));
        mSurveyFragment2 = new SurveyQuestionRatingFragment((InAppSurveyUtil.QuestionRating) questions.get(1));
        mSurveyFragment3 = new SurveyQuestionRatingFragment((InAppSurveyUtil.QuestionRating) questions.get(2));
        mSurveyFragment4 = new SurveyQuestionShortMessageFragment((InAppSurveyUtil.QuestionShortMessage) questions.get(3));
        fragmentList.add(0, mSurveyFragment1);
        fragmentList.add(1, mSurveyFragment2);
        fragmentList.add(2, mSurveyFragment3);
        fragmentList.add(3, mSurveyFragment4);

        mAdapter = new SelectFragmentAdapter(getSupportFragmentManager());
        mAdapter.addAllFragment(fragmentList);
        vpContent.setAdapter(mAdapter);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 map to PAGE1 to PAGE4; any other position leaves the state and
                // buttons unchanged.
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
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vpContent.setCurrentItem(0);
        // With paging disabled on the view, the button handlers calling nextPage and prevPage
        // drive page changes.
        vpContent.setPagingEnabled(false);
    }

    /**
     * Visibility by state: PAGE1 shows Next only, PAGE2 and PAGE3 show Back and Next2, PAGE4 shows
     * Back and Done. Back is always enabled where shown, and the forward button follows
     * completed() of the question at the page's index; for example, on PAGE3 Next2 is enabled only
     * if questions.get(2) is completed.
     */
    private void changeState(State state) {
        mState = state;
        switch (mState) {
            case PAGE1:
                btnNext.setVisibility(View.VISIBLE);
                btnNext2.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
                btnDone.setVisibility(View.GONE);
                enableBtn(btnNext, questions.get(0).completed());
                break;
            case PAGE2:
                btnNext.setVisibility(View.GONE);
                btnNext2.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.GONE);
                enableBtn(btnBack, true);
                enableBtn(btnNext2, questions.get(1).completed());
                break;
            case PAGE3:
                btnNext.setVisibility(View.GONE);
                btnNext2.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.GONE);
                enableBtn(btnBack, true);
                enableBtn(btnNext2, questions.get(2).completed());
                break;
            case PAGE4:
                btnNext.setVisibility(View.GONE);
                btnNext2.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.VISIBLE);
                enableBtn(btnBack, true);
                enableBtn(btnDone, questions.get(3).completed());
                break;
            default:
                break;
        }
        sendUBM();
    }

    /**
     * A disabled button stays visible at half opacity instead of being hidden.
     */
    private void enableBtn(Button btn, boolean enable) {
        btn.setEnabled(enable);
        if (enable) {
            btn.setAlpha(1f);
        } else {
            btn.setAlpha(0.5f);
        }
    }

    /**
     * Sets EventHelper's current page name for the state; called at the end of every changeState,
     * so each page change is recorded once.
     */
    private void sendUBM() {
        switch (mState) {
            case PAGE1:
                EventHelper.getInstanse()
                    .setPage("EV_Screen_Survey_Feature_1");
                break;
            case PAGE2:
                EventHelper.getInstanse()
                    .setPage("EV_Screen_Survey_Feature_2");
                break;
            case PAGE3:
                EventHelper.getInstanse()
                    .setPage("EV_Screen_Survey_Feature_3");
                break;
            case PAGE4:
                EventHelper.getInstanse()
                    .setPage("EV_Screen_Survey_Feature_4");
                break;
        }
    }

    /**
     * Only the forward button of the current page is re-evaluated, so answering a question enables
     * or disables it without a page change. A missing survey-name extra makes valueOf throw
     * NullPointerException, and an unknown name makes it throw IllegalArgumentException.
     */
    public class SurveyUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.utils.InAppSurveyUtil.ACTION_SURVEY_UPDATED".equals(intent.getAction())) {
                InAppSurveyUtil.SurveyType type = InAppSurveyUtil.SurveyType.valueOf(
                    intent.getStringExtra("com.pelsavio.callblock.utils.InAppSurveyUtil.EXTRA_SURVEY_NAME"));
                switch (type) {
                    case FEATURE_PREFERENCE:
                        // Guards against an update arriving while no question list is loaded; in
                        // that case no button is touched.
                        if (questions == null) {
                            return;
                        } else {
                            switch (mState) {
                                case PAGE1:
                                    enableBtn(btnNext,
                                        questions.get(0).completed());
                                    break;
                                case PAGE2:
                                    enableBtn(btnNext2,
                                        questions.get(1).completed());
                                    break;
                                case PAGE3:
                                    enableBtn(btnNext2,
                                        questions.get(2).completed());
                                    break;
                                case PAGE4:
                                    enableBtn(btnDone,
                                        questions.get(3).completed());
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
