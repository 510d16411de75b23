/*
 * Shows a free-text question on the feature-preference survey and copies what the user types into
 * that survey's result through the InAppSurveyUtil singleton. The question comes from the
 * constructor, which also saves it into the arguments. A fragment recreated through the no-arg
 * constructor reads the question from those arguments in onCreateView. The stored answer follows
 * the text field on every change, so it always holds the field's latest content.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class SurveyQuestionShortMessageFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;

    private InAppSurveyUtil.QuestionShortMessage question;

    View rootView;
    TextView tvTitle;
    TextView tvDesc;
    ImageView ivKeyImage;
    EditText etMessage;


    /**
     * The framework restores the fragment through this constructor; onCreateView then takes the
     * question by the id kept in the arguments.
     */
    public SurveyQuestionShortMessageFragment() {
    }

    public SurveyQuestionShortMessageFragment(InAppSurveyUtil.QuestionShortMessage question) {
        this.question = question;
        setArguments(InAppSurveyUtil.questionArguments(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE, question));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A null question means the fragment was recreated, so it is read from the arguments; the
        // cast expects a short-message question.
        if (question == null) {
            question = (InAppSurveyUtil.QuestionShortMessage) InAppSurveyUtil.questionOf(getArguments());
        }
        rootView = inflater.inflate(R.layout.fragment_survey_question_short_message, container, false);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        Utils.setTextViewBold(tvDesc);

        ivKeyImage = (ImageView) rootView.findViewById(R.id.ivKeyImage);
        // A resource id of 0 leaves the image view as the layout defines it.
        if (question.getKeyImageResource() != 0) {
            ivKeyImage.setImageResource(question.getKeyImageResource());
        }

        etMessage = rootView.findViewById(R.id.etMessage);
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full current text is stored on every change, not just the edited part. Each
                // keystroke replaces the previous answer, and clearing the field stores an empty
                // string.
                setResult(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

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
     * The answer for this question is overwritten each time, and the full result is logged.
     */
    private void setResult(String  string) {
        InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE).setResult(question, string);
        Log.d(TAG, "current survey result : "+InAppSurveyUtil.getInstance().getSurvey(InAppSurveyUtil.SurveyType.FEATURE_PREFERENCE).getResultJson().toString());
    }
}
