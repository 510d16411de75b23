/*
 * Collects an e-mail address and calls a Runnable when the user submits it. A TextWatcher enables
 * the submit button only while the e-mail field has text, and updates it on each change. On click,
 * a non-empty address that Utils.isEmailValid rejects shows an inline error, and any other input
 * hides the error and runs the listener. The listener takes no arguments, so the caller reads the
 * address back with getEmail. The views are built either eagerly by the Context constructor or
 * lazily by onCreateView.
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

public class Join2ndPhoneWaitingFragment extends Fragment {

    View rootView;
    private String TAG = getClass().getSimpleName();


    Button btnSubmit;
    /**
     * activity的上下文对象
     */
    private FragmentActivity mContext;
    TextView tvEmailError;
    TextView tvFormTitle;
    EditText etEmail;

    Runnable onSubmitListener = null;

    public Join2ndPhoneWaitingFragment() {
    }

    /**
     * Inflates eagerly with no parent, so getEmail and getRootView work before the fragment is
     * attached.
     */
    public Join2ndPhoneWaitingFragment(Context context) {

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
     * Returns an empty string rather than null when the field has not been inflated or reading it
     * throws.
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

        rootView = inflater.inflate(R.layout.fragment_join_2nd_phone_waiting_form, container, false);

        tvFormTitle = rootView.findViewById(R.id.tvFormTitle);
        Utils.setTextViewBold(tvFormTitle);

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only while the field has text, so a click normally reaches
                // the isEmailValid check. The isEmpty test lets an empty address through only if
                // the button gets enabled some other way.
                if (!TextUtils.isEmpty(getEmail()) && !Utils.isEmailValid(getEmail())) {
                    tvEmailError.setVisibility(View.VISIBLE);
                } else {
                    tvEmailError.setVisibility(View.GONE);
                    if (onSubmitListener != null) onSubmitListener.run();
                }
            }
        });

        // Disabled from the start because the e-mail field is empty. It runs before etEmail is
        // looked up, which works because setSubmitButton touches only btnSubmit.
        setSubmitButton(false);

        etEmail = rootView.findViewById(R.id.etEmail);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs during each change; the field's Editable already holds the new text here,
                // so getEmail sees it. A single space counts as text and enables the button.
                setSubmitButton(!TextUtils.isEmpty(getEmail()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvEmailError = rootView.findViewById(R.id.tvEmailError);
        // Hidden until a submit with a rejected address.
        tvEmailError.setVisibility(View.GONE);


    }

    /**
     * setEnabled blocks clicks; the 0.5 alpha only signals the disabled state.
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
