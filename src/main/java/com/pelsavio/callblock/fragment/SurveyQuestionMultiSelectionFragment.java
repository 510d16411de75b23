/*
 * Displays one multiple-choice survey question: a title, a bold description, an optional icon and
 * a scrollable list of selections built by SurveyQuestionMultiSelectionAdapter. Every item click
 * rebuilds the answer from the adapter's current selection. The answer is stored in the survey of
 * surveyType held by the InAppSurveyUtil singleton, so no separate submit step is needed. The
 * question and survey type come from the two-argument constructor or, for an instance made with
 * the no-arg constructor, from the arguments bundle in onCreateView.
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
import com.pelsavio.callblock.adapter.SurveyQuestionMultiSelectionAdapter;
import com.pelsavio.callblock.customview.LockableListView;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class SurveyQuestionMultiSelectionFragment extends Fragment {

    TextView tvTitle;
    TextView tvDesc;
    ImageView ivIcon;
    LockableListView lvSelections;

    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;

    private InAppSurveyUtil.QuestionMulti question;
    View rootView;
    private SurveyQuestionMultiSelectionAdapter mSelectionAdapter;
    InAppSurveyUtil.SurveyType surveyType = InAppSurveyUtil.SurveyType.ONBOARD;

    public SurveyQuestionMultiSelectionFragment() {

    }

    /**
     * The arguments set here let onCreateView take the question and survey again in a fragment
     * the framework restored through the no-arg constructor.
     */
    public SurveyQuestionMultiSelectionFragment(InAppSurveyUtil.QuestionMulti question,
            InAppSurveyUtil.SurveyType surveyType) {
        this.question = question;
        this.surveyType = surveyType;
        setArguments(InAppSurveyUtil.questionArguments(surveyType, question));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A null question means the instance was not built with the two-argument constructor, so
        // both values are read back from the arguments. The cast assumes those arguments hold a
        // QuestionMulti.
        if (question == null) {
            surveyType = InAppSurveyUtil.surveyTypeOf(getArguments());
            question = (InAppSurveyUtil.QuestionMulti) InAppSurveyUtil.questionOf(getArguments());
        }
        rootView = inflater
                .inflate(R.layout.fragment_survey_question_single_selection, container, false);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(question.getTitle());
        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(question.getDesc());
        Utils.setTextViewBold(tvDesc);
        ivIcon = rootView.findViewById(R.id.ivIcon);
        // A resource id of 0 means no image, so the icon is hidden instead of set.
        if (question.getKeyImageResource() != 0) {
            ivIcon.setImageResource(question.getKeyImageResource());
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        lvSelections = rootView.findViewById(R.id.lvSelections);
        mSelectionAdapter = new SurveyQuestionMultiSelectionAdapter(getContext(), question);
        // The clicked selection itself is ignored, because setResult reads the whole selected set
        // from the adapter each time.
        mSelectionAdapter.setOnClickItemListener(
                new SurveyQuestionMultiSelectionAdapter.OnClickItemListener() {
                    @Override
                    public void onClick(InAppSurveyUtil.Selection selection) {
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
        getActivity();
    }

    /**
     * Selected ids are sorted ascending, so the same set is stored the same way regardless of
     * click order: picking 3 and then 1 stores [1, 3]. Custom answers are collected only from
     * selections where isOption is true, in the adapter's order, and are not sorted.
     */
    private void setResult() {
        ArrayList<Integer> results = new ArrayList<>();
        ArrayList<String> customAnswers = new ArrayList<>();
        for (InAppSurveyUtil.Selection selection : mSelectionAdapter.getSelected()) {
            results.add(selection.getId());
            if (selection.isOption()) {
                customAnswers.add(selection.getOption());
            }
        }
        Collections.sort(results);
        InAppSurveyUtil.getInstance().getSurvey(surveyType).setResult(question, results,
                customAnswers);

        // Logs the survey's full result JSON after each update.
        Log.d(TAG, "current survey result : " + InAppSurveyUtil.getInstance()
                .getSurvey(surveyType).getResultJson().toString());
    }
}
