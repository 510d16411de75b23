/*
 * Shows a single-choice question, with an optional bulleted detail line and an optional icon, and
 * stores the chosen answer in the survey for this fragment's type through the InAppSurveyUtil
 * singleton. The two-argument constructor saves the question and type into the arguments. The
 * no-arg constructor leaves both to be read back from those arguments in onCreateView. Each click
 * rebuilds the answer from the adapter's current selection and stores it, so the adapter created
 * in onCreateView must exist before setResult runs.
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
import com.pelsavio.callblock.adapter.SurveyQuestionSingleSelectionAdapter;
import com.pelsavio.callblock.customview.LockableListView;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class SurveyQuestionSingleSelectionFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;

    private InAppSurveyUtil.QuestionSingle question;
    /**
     * The no-arg constructor, which the framework restores the fragment through, leaves question
     * null and this at ONBOARD; onCreateView then takes both from the arguments.
     */
    InAppSurveyUtil.SurveyType surveyType = InAppSurveyUtil.SurveyType.ONBOARD;

    View rootView;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvDescDetail;

    ImageView ivIcon;

    LockableListView lvSelections;
    private SurveyQuestionSingleSelectionAdapter mSelectionAdapter;


    public SurveyQuestionSingleSelectionFragment() {
    }

    public SurveyQuestionSingleSelectionFragment(InAppSurveyUtil.QuestionSingle question, InAppSurveyUtil.SurveyType surveyType) {
        this.question = question;
        this.surveyType = surveyType;
        setArguments(InAppSurveyUtil.questionArguments(surveyType, question));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (question == null) {
            // When the question is null, both the survey type and the question are restored from
            // the arguments; the cast expects a single-choice question.
            surveyType = InAppSurveyUtil.surveyTypeOf(getArguments());
            question = (InAppSurveyUtil.QuestionSingle) InAppSurveyUtil.questionOf(getArguments());
        }
        rootView = inflater.inflate(R.layout.fragment_survey_question_single_selection, container, false);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(question.getTitle());

        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(question.getDesc());
        Utils.setTextViewBold(tvDesc);

        tvDescDetail = rootView.findViewById(R.id.tvDescDetail);
        // getDescDetail must not return null here. An empty detail hides the line, and any other
        // text is shown with a bullet.
        if (!question.getDescDetail().isEmpty()) {
            tvDescDetail.setText(question.getDescDetail());
            Utils.addTextViewBullet(tvDescDetail, true, 1);
            tvDescDetail.setVisibility(View.VISIBLE);
        } else {
            tvDescDetail.setVisibility(View.GONE);
        }

        ivIcon = rootView.findViewById(R.id.ivIcon);
        // A resource id of 0 means the question has no icon, and the view is set to GONE.
        if (question.getKeyImageResource() != 0) {
            ivIcon.setImageResource(question.getKeyImageResource());
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        lvSelections = rootView.findViewById(R.id.lvSelections);
        mSelectionAdapter = new SurveyQuestionSingleSelectionAdapter(getContext(), question);
        mSelectionAdapter.setOnClickItemListener(new SurveyQuestionSingleSelectionAdapter.OnClickItemListener() {
            @Override
            public void onClick(InAppSurveyUtil.Selection selection) {
                // The clicked selection itself is not used; setResult reads the adapter's whole
                // selection again.
                setResult();
            }
        });
        lvSelections.setAdapter(mSelectionAdapter);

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
     * answerID starts at -1 and stays -1 when nothing is selected. If the adapter reports more
     * than one selection, the last id wins, while the option texts of every selected option are
     * still collected. For example, selections 2 and 5, where 5 is an option, give answerID 5 and
     * one option text.
     */
    private void setResult() {
        ArrayList<String> answerOption = new ArrayList<>();
        int answerID = -1;
        for (InAppSurveyUtil.Selection sel:mSelectionAdapter.getSelected()) {
            answerID = sel.getId();
            if (sel.isOption()) {
                answerOption.add(sel.getOption());
            }
        }
        InAppSurveyUtil.getInstance().getSurvey(surveyType).setResult(question, answerID, answerOption);
        // The stored answer for this question is replaced, and the survey result is logged as
        // JSON.
        Log.d(TAG, "current survey result : "+InAppSurveyUtil.getInstance().getSurvey(surveyType).getResultJson().toString());
    }
}
