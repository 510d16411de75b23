/*
 * Shows one ranking question (title, bold description, optional icon and a list of choices) and
 * writes the chosen answers into the survey that InAppSurveyUtil keeps for this fragment's survey
 * type. The question and type come from the two-argument constructor, which also copies them into
 * the arguments. When the framework recreates the fragment through the no-arg constructor,
 * onCreateView reads them back from those arguments. Each click in the list rebuilds the full
 * answer from the adapter's current selection and replaces the stored result, so onCreateView must
 * run before any click because it creates the adapter that setResult reads.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.SurveyQuestionRankingAdapter;
import com.pelsavio.callblock.customview.LockableListView;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class SurveyQuestionRankingFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;

    private InAppSurveyUtil.QuestionRanking question;
    /**
     * The no-arg constructor, which the framework restores the fragment through, leaves question
     * null and this at ONBOARD; onCreateView then takes both from the arguments.
     */
    InAppSurveyUtil.SurveyType surveyType = InAppSurveyUtil.SurveyType.ONBOARD;

    View rootView;
    TextView tvTitle;
    TextView tvDesc;

    ImageView ivIcon;

    LockableListView lvSelections;
    private SurveyQuestionRankingAdapter mSelectionAdapter;


    public SurveyQuestionRankingFragment() {
    }

    public SurveyQuestionRankingFragment(InAppSurveyUtil.QuestionRanking question, InAppSurveyUtil.SurveyType surveyType) {
        this.question = question;
        this.surveyType = surveyType;
        setArguments(InAppSurveyUtil.questionArguments(surveyType, question));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A null question means the fragment was rebuilt through the no-arg constructor, so both
        // the type and the question are read back from the arguments. The cast expects the
        // arguments to hold a ranking question.
        if (question == null) {
            surveyType = InAppSurveyUtil.surveyTypeOf(getArguments());
            question = (InAppSurveyUtil.QuestionRanking) InAppSurveyUtil.questionOf(getArguments());
        }
        // The single-selection layout is inflated here as well, so every view id looked up below
        // must exist in that layout.
        rootView = inflater.inflate(R.layout.fragment_survey_question_single_selection, container, false);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(question.getTitle());

        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(question.getDesc());
        Utils.setTextViewBold(tvDesc);

        ivIcon = rootView.findViewById(R.id.ivIcon);
        // A resource id of 0 means the question has no image, and the icon is set to GONE so it
        // takes no space.
        if (question.getKeyImageResource() != 0) {
            ivIcon.setImageResource(question.getKeyImageResource());
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        lvSelections = rootView.findViewById(R.id.lvSelections);
        mSelectionAdapter = new SurveyQuestionRankingAdapter(getContext(), question);
        mSelectionAdapter.setOnClickItemListener(new SurveyQuestionRankingAdapter.OnClickItemListener() {
            @Override
            public void onClick(InAppSurveyUtil.Selection selection) {
                // The clicked selection is ignored; setResult reads every selected item from the
                // adapter again.
                setResult();
            }
        });
        lvSelections.setAdapter(mSelectionAdapter);
        lvSelections.setScrollingEnabled(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    private void refreshUI() {
        FragmentActivity activity = getActivity();
    }

    /**
     * Every selected id goes into answerID in the adapter's order, but only selections flagged as
     * options add their text, so the two lists can differ in length. For example, if ids 3 and 1
     * are selected and only 1 is an option, answerID is [3, 1] and answerOption holds just the
     * text of 1. With nothing selected, two empty lists are stored.
     */
    private void setResult() {
        ArrayList<Integer> answerID = new ArrayList<>();
        ArrayList<String> answerOption = new ArrayList<>();
        for (InAppSurveyUtil.Selection sel:mSelectionAdapter.getSelected()) {
            answerID.add(sel.getId());
            if (sel.isOption()) {
                answerOption.add(sel.getOption());
            }
        }
        InAppSurveyUtil.getInstance().getSurvey(surveyType).setResult(question, answerID, answerOption);
        // The whole survey result is serialized on each click for the log.
        Log.d(TAG, "current survey result : "+InAppSurveyUtil.getInstance().getSurvey(surveyType).getResultJson().toString());
    }
}
