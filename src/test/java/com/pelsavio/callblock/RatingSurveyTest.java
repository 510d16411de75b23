package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.activity.FeaturePreferenceSurveyActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.OnBoardSurveyActivity;
import com.pelsavio.callblock.activity.SecondPhoneSurveyActivity;
import com.pelsavio.callblock.adapter.SurveyQuestionSingleSelectionAdapter;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Rating the app, a suggestion and the reply to it, and an in-app survey. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class RatingSurveyTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    @Test
    public void lowRatingSuggestionGetsAReply() throws Exception {
        TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        DialogUtils.showRatingPopup(home.get()); // as offered after a Scam Check
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBad).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etFormText)).setText("calls from 0800 numbers get through");
        ((EditText) form.findViewById(R.id.etEmail)).setText("me@example.com");
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestApp.runUntil(() -> !SharedPrefHelper.getLastReplied(), 10000)); // sent, a reply awaited
        // back on the home screen later, the reply has come
        home.pause().resume();
        assertTrue(TestApp.runUntil(() -> SharedPrefHelper.getLastReplied(), 10000));
        TestApp.runUntil(() -> false, 500);
        String reply = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSuggestion)).getText().toString();
        assertTrue(reply, reply.contains("calls from 0800 numbers get through"));
    }

    @Test
    public void featureSurveyIsAnsweredToTheEnd() throws Exception {
        TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        ActivityController<FeaturePreferenceSurveyActivity> survey = Robolectric.buildActivity(FeaturePreferenceSurveyActivity.class).setup();
        Activity screen = survey.get();
        for (int page = 0; page < 3; page++) {
            if (screen.findViewById(R.id.btnNext).isShown()) screen.findViewById(R.id.btnNext).performClick();
            else screen.findViewById(R.id.btnNext2).performClick();
            TestApp.runUntil(() -> false, 300);
        }
        screen.findViewById(R.id.btnDone).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void otherAnswerTypedInAReusedRowIsKept() throws Exception {
        TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        Activity screen = Robolectric.buildActivity(OnBoardSurveyActivity.class).setup().get();
        ListView choices = screen.findViewById(R.id.lvSelections);
        SurveyQuestionSingleSelectionAdapter adapter = (SurveyQuestionSingleSelectionAdapter) choices.getAdapter();
        int other = 0;
        while (!adapter.getItem(other).isOption()) other++;
        // the list scrolls: a row first shown for the first answer is reused for "other"
        View row = adapter.getView(other, adapter.getView(0, null, choices), choices);
        row.findViewById(R.id.rlContainer).performClick();
        row = adapter.getView(other, row, choices);
        ((EditText) row.findViewById(R.id.etOption)).setText("a neighbour warned me");
        String result = InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.ONBOARD).getResultJson().toString();
        assertTrue(result, result.contains("a neighbour warned me"));
    }

    @Test
    public void featureSurveyTurnedKeepsItsQuestion() throws Exception {
        TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        ActivityController<FeaturePreferenceSurveyActivity> survey = Robolectric.buildActivity(FeaturePreferenceSurveyActivity.class).setup();
        String asked = ((TextView) shownPage(survey.get()).findViewById(R.id.tvQuestionTitle)).getText().toString();
        survey.recreate(); // the phone is turned while the first question is shown
        View page = shownPage(survey.get());
        assertEquals(asked, ((TextView) page.findViewById(R.id.tvQuestionTitle)).getText().toString());
        // a star given to the shown question lets the user go on
        page.findViewById(R.id.rbRating).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        TestApp.runUntil(() -> false, 300);
        assertTrue(survey.get().findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void secondPhoneSurveyTurnedKeepsItsQuestions() throws Exception {
        TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        ActivityController<SecondPhoneSurveyActivity> survey = Robolectric.buildActivity(SecondPhoneSurveyActivity.class).setup();
        survey.get().findViewById(R.id.btnNext).performClick();
        survey.recreate(); // turned on the second question, with the first and third beside it
        assertEquals(InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE).getQuestion(1).getDesc(),
                ((TextView) shownPage(survey.get()).findViewById(R.id.tvDesc)).getText().toString());
    }

    private static View shownPage(Activity screen) {
        ViewPager pages = screen.findViewById(R.id.vpContent);
        return ((Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem())).getView();
    }
}
