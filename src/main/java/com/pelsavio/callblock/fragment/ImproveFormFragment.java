/*
 * Shows a feedback form with a free-text field and an optional e-mail field, and calls a Runnable
 * when the user submits. A TextWatcher keeps the submit button disabled and dimmed until the text
 * field has content. On submit the e-mail is checked: a non-empty address that Utils.isEmailValid
 * rejects shows an inline error and stops there, and any other input hides the error and runs the
 * listener. The listener takes no arguments, so the caller reads the entered values back with
 * getText and getEmail.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class ImproveFormFragment extends Fragment {

    View rootView;
    private String TAG = getClass().getSimpleName();

    EditText etFormText;
    Button btnSubmit;
    /**
     * activity的上下文对象
     */
    private FragmentActivity mContext;
    TextView tvEmailError;
    TextView tvFormTitle;
    EditText etEmail;

    /**
     * Called on an accepted submit. If it is null, an accepted submit only hides the error.
     */
    Runnable onSubmitListener = null;

    public ImproveFormFragment() {
    }

    /**
     * Inflates immediately with no parent, so getText, getEmail and getRootView work before the
     * fragment is attached, or without it ever being attached.
     */
    public ImproveFormFragment(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        initView(inflater, null);

    }

    public void setOnSubmitListener(Runnable listener) {
        this.onSubmitListener = listener;
    }

    public View getRootView() {

        return rootView;
    }

    /**
     * Returns an empty string instead of null when the field has not been inflated or reading it
     * throws, so callers need no null check.
     */
    public String getText() {
        try {
            if (etFormText != null) {
                return etFormText.getText().toString();
            }
        } catch (Exception ex) {

        }
        return "";
    }

    /**
     * Uses the same fallback as getText. An empty result passes the submit check, because the
     * e-mail is optional.
     */
    public String getEmail() {
        try {
            if (etEmail != null) {
                return etEmail.getText().toString();
            }
        } catch (Exception ex) {

        }
        return "";

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        //如果rootView已经初始化  则不做操作 不重新加载view  如果重新加载 就需要反注册 注册按钮事件  重新注册
        if (rootView == null) {
            initView(inflater, container);

        }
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


    private void initView(final LayoutInflater inflater, final ViewGroup container) {

        // Passing container lets the layout params of the layout root be resolved against it
        // without attaching the view; false leaves adding the view to the framework.
        rootView = inflater.inflate(R.layout.fragment_improve_form, container, false);

        tvFormTitle = rootView.findViewById(R.id.tvFormTitle);
        Utils.setTextViewBold(tvFormTitle);

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setContentDescription("ImproveFeedBack_Submit_btn");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty e-mail is allowed; a non-empty one must be valid
                if (!TextUtils.isEmpty(getEmail()) && !Utils.isEmailValid(getEmail())) {
                    // When isEmailValid rejects a non-empty address, the error is shown and
                    // onSubmitListener is skipped, so the user can correct the address and press
                    // again.
                    tvEmailError.setVisibility(View.VISIBLE);
                } else {
                    tvEmailError.setVisibility(View.GONE);
                    if (onSubmitListener != null) onSubmitListener.run();
                }
            }
        });

        etFormText = rootView.findViewById(R.id.etFormText);
        etFormText.setContentDescription("ImproveFeedBack_Text_input");

        etFormText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit. Typing "a" enables submit, and deleting it back
                // to empty disables it again. A single space counts as text, because isEmpty does
                // not trim.
                setSubmitButton(!TextUtils.isEmpty(etFormText.getText().toString()));

            }
        });

        // Starts disabled because the text field is empty right after inflation. This call needs
        // btnSubmit, which is looked up above.
        setSubmitButton(false);

        etEmail = rootView.findViewById(R.id.etEmail);

        etEmail.setContentDescription("ImproveFeedBack_Email_input");

        tvEmailError = rootView.findViewById(R.id.tvEmailError);
        // Hidden until a submit with a rejected address. The click handler reads this field only
        // at click time, so looking it up after the handler is attached still works.
        tvEmailError.setVisibility(View.GONE);


    }

    /**
     * setEnabled blocks clicks; the 0.5 alpha is the visual cue for that.
     */
    private void setSubmitButton(boolean enabled) {
        btnSubmit.setEnabled(enabled);
        if (enabled) {
            btnSubmit.setAlpha(1.0f);
        } else {
            btnSubmit.setAlpha(0.5f);

        }
    }

    private void refreshUI() {
        if (getActivity() == null) return;
    }
}
