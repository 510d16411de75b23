/*
 * Shows one rating question on the feature-preference survey and stores the star rating the user
 * picks into that survey through the InAppSurveyUtil singleton. The question is passed to the
 * constructor and saved into the arguments, so a fragment rebuilt through the no-arg constructor
 * can read it back in onCreateView. Only ratings changed by the user are stored, and the lowest
 * value ever stored is 1.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class SurveyQuestionRatingFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;

    private InAppSurveyUtil.QuestionRating question;

    View rootView;
    TextView tvTitle;
    TextView tvDesc;
    ImageView ivKeyImage;
    TextView tvQuestionTitle;
    TextView tvQuestionDesc;
    RatingBar rbRating;

    /**
     * The framework restores the fragment through this constructor; onCreateView then takes the
     * question by the id kept in the arguments.
     */
    public SurveyQuestionRatingFragment() {
    }

    public SurveyQuestionRatingFragment(InAppSurveyUtil.QuestionRating question) {
        this.question = question;
        // The survey type saved in the arguments is fixed to FEATURE_PREFERENCE, the same survey
        // that setResult writes to.
        setArguments(InAppSurveyUtil.questionArguments(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE, question));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A null question means the framework recreated the fragment, so the question is read back
        // from the arguments; the cast expects a rating question there.
        if (question == null) {
            question = (InAppSurveyUtil.QuestionRating) InAppSurveyUtil.questionOf(getArguments());
        }
        rootView = inflater.inflate(R.layout.fragment_survey_question_rating, container, false);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        Utils.setTextViewBold(tvDesc);

        ivKeyImage = (ImageView) rootView.findViewById(R.id.ivKeyImage);
        // When the resource id is 0, the image view keeps whatever the layout gives it; it is not
        // hidden as it is in the selection fragments.
        if (question.getKeyImageResource() != 0) {
            ivKeyImage.setImageResource(question.getKeyImageResource());
        }

        tvQuestionTitle = (TextView) rootView.findViewById(R.id.tvQuestionTitle);
        tvQuestionTitle.setText(question.getTitle());
        Utils.setTextViewBold(tvQuestionTitle);

        tvQuestionDesc = (TextView) rootView.findViewById(R.id.tvQuestionDesc);
        tvQuestionDesc.setText(question.getDesc());

        rbRating = (RatingBar) rootView.findViewById(R.id.rbRating);
        rbRating.setContentDescription("PreferenceFeatureSurvey_Rating_btn");
        rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Calling setRating from code reports fromUser as false, so the reset to 1 below
                // does not enter this branch again or store anything twice.
                if (fromUser) {
                    // A user rating under one star, such as 0 or 0.5, is raised to 1 both on
                    // screen and in the stored result.
                    if (rating < 1) {
                        rbRating.setRating(1f);
                        setResult(1);
                    } else {
                        // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                        setResult((int)rating);
                    }
                }
            }
        });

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
     * Each call replaces the stored rating for this question with the new value.
     */
    private void setResult(int rating) {
        InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE).setResult(question, rating);
        Log.d(TAG, "current survey result : "+InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE).getResultJson().toString());
    }
}
