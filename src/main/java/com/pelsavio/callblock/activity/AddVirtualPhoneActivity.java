/*
 * Runs a three-screen flow that registers the user's US number, checks a six-digit SMS code, and
 * then obtains and shows a second phone number. Step 1 prefixes +1 to the typed digits and calls
 * TMCHelper.bindPhone. Step 2 joins six single-character fields for validatePhone, and
 * request2ndPhone then calls secondPhoneActive with an area code taken from the pending number.
 * Progress is kept in SharedPrefHelper (pending flag, pending number, validated number, virtual
 * number), and onCreate reads it to pick the first screen. Network callbacks use runOnUiThread
 * before touching views, and a broadcast receiver can fill the code fields.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.BindPhoneResponse;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneActiveResponse;
import com.pelsavio.tmcmodule.data.Response.ValidatePhoneResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

/**
 * All three step containers come from one layout. changeStep keeps exactly one of them visible,
 * and mStep records which one.
 */
public class AddVirtualPhoneActivity extends BaseAppCompatActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * Screen order: STEP1 takes the number, STEP2 takes the code, and STEP3 shows the assigned
     * number. The value decides which container changeStep shows, what back does and which page
     * name sendUBM reports.
     */
    enum Step {
        STEP1,
        STEP2,
        STEP3
    }

    /**
     * Current screen. Only changeStep assigns it after this initializer, so once onCreate has
     * called changeStep it matches the visible container.
     */
    Step mStep = Step.STEP1;

    /**
     * Toolbar icons whose visibility changeStep sets for each step: close on steps 1 and 2, back
     * only on step 2, and neither on step 3.
     */
    ImageView ivClose;
    ImageView ivBack;

    /**
     * Step 1 views. checkStep1Button switches the tick, the error panel and the send button
     * between an empty, an accepted and a rejected state.
     */
    RelativeLayout rlStep1;
    ImageView ivStep1PhoneOK;
    RelativeLayout rlStep1Error;
    TextView tvStep1Error;

    Button btnStep1SendCode;
    TextView tvStep1Title1;


    TextView tvStep1Title2;

    TextView tvStep1Desc;
    EditText etStep1PhoneNumber;

    /**
     * Step 2 views. verifyCode reads the six digit fields in order 1 to 6 as one code.
     */
    RelativeLayout rlStep2;
    TextView tvStep2Title1;
    TextView tvStep2Title2;
    TextView tvStep2Desc;
    LinearLayout llStep2VerifyCodeContainer;
    EditText etStep2VerifyCodeDigit1;
    EditText etStep2VerifyCodeDigit2;
    EditText etStep2VerifyCodeDigit3;
    EditText etStep2VerifyCodeDigit4;
    EditText etStep2VerifyCodeDigit5;
    EditText etStep2VerifyCodeDigit6;
    Button btnStep2SendAgain;
    Button btnStep2Verify;
    /**
     * Panel that request2ndPhone shows on success during the one-second wait before step 3
     * appears.
     */
    RelativeLayout rlStep2Verfied;
    /**
     * Shared by resend failures in requestVerifyCode and by validation failures in verifyCode. A
     * successful bind hides it again.
     */
    TextView tvStep2Error;

    /**
     * Step 3 views. They show the stored virtual number, which updateStep3 refreshes each time the
     * step is entered.
     */
    RelativeLayout rlStep3;
    TextView tvStep3Title;
    TextView tvStep3Desc1;
    TextView tvStep3Desc3;
    TextView tvStep3PhoneNumber;
    ImageView ivStep3Copy;
    Button btnStep3GotIt;

    /**
     * Number with the +1 prefix that is sent to bindPhone and stored as the pending number after
     * success. It starts empty, and onCreate fills it from the validated number when one is
     * stored.
     */
    String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view that the init methods look up below comes from this layout, so it must be set
        // first.
        setContentView(R.layout.activity_add_virtual_phone);
        // The action bar is hidden; the layout draws its own close and back icons.
        getSupportActionBar().hide();
        ivClose = findViewById(R.id.ivClose);
        // Fixed content-description strings like this one name each control for accessibility
        // services.
        ivClose.setContentDescription("Add2ndPhone_Close_btn");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the activity at any step and leaves the stored bind progress
                // untouched. Because of that, onCreate can resume at step 2 next time.
                finish();
            }
        });
        ivBack = findViewById(R.id.ivBack);
        ivBack.setContentDescription("Add2ndPhone_Back_btn");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so that the icon and the system back key follow the
                // same step rules.
                onBackPressed();
            }
        });

        // All three init methods must run before changeStep, because changeStep sets visibility on
        // views they look up. changeStep(STEP2) also reads the six digit fields through
        // checkStep2Button.
        initStep1();
        initStep2();
        initStep3();

        // Picks the first screen from stored progress. A stored validated number opens the code
        // screen and calls request2ndPhone at once, with the progress dialog covering the call.
        // Otherwise a pending bind opens the code screen so the user can type the code already
        // sent. Anything else starts at number entry.
        if (!SharedPrefHelper.getValidatedPhoneNumber().isEmpty()) {
            changeStep(Step.STEP2);
            phoneNumber = SharedPrefHelper.getValidatedPhoneNumber();
            // request2ndPhone's callbacks or its catch block dismiss this dialog.
            ProgressDialogUtil.showProgressDlg(this);
            request2ndPhone();
        } else if (SharedPrefHelper.get2ndPhoneBindPending()) {
            changeStep(Step.STEP2);
        } else {
            changeStep(Step.STEP1);
        }

        // The receiver is registered for the whole life of the activity, not just step 2, and
        // onDestroy unregisters it. With a permission string, the system delivers only broadcasts
        // from senders holding that permission. RECEIVER_EXPORTED allows such senders from other
        // apps.
        mAutoFillVerifyCodeReceiver = new AutoFillVerifyCodeReceiver();
        IntentFilter filter = new IntentFilter(ACTION_AUTO_FILL_VERIFY);
        registerReceiver(mAutoFillVerifyCodeReceiver, filter,
                "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, RECEIVER_EXPORTED);
    }

    @Override
    public void onBackPressed() {
        // STEP1 leaves the activity. STEP2 returns to number entry. STEP3 finishes the activity.
        switch (mStep) {
            case STEP1:
                super.onBackPressed();
                break;
            case STEP2:
                // The stored pending flag is not cleared here, so a new launch of the activity
                // still opens on step 2.
                changeStep(Step.STEP1);
                break;
            case STEP3:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page again each time the screen returns to the foreground, besides the
        // report changeStep sends on each step change.
        sendUBM();
    }

    @Override
    public void onDestroy() {
        // The field is set only near the end of onCreate, so the check keeps unregisterReceiver
        // from being called with null.
        if (mAutoFillVerifyCodeReceiver != null) {
            unregisterReceiver(mAutoFillVerifyCodeReceiver);
        }
        super.onDestroy();
    }

    /**
     * Hides both icons and all three containers first, then shows only what the new step needs, so
     * nothing from the previous step stays visible. STEP2 and STEP3 refresh their text from
     * SharedPrefHelper before they are shown, because the pending and virtual numbers can change
     * after init. The method ends by reporting the new page name.
     */
    private void changeStep(Step step) {
        mStep = step;

        ivBack.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        rlStep1.setVisibility(View.GONE);
        rlStep2.setVisibility(View.GONE);
        rlStep3.setVisibility(View.GONE);

        switch (mStep) {
            case STEP1:
                ivClose.setVisibility(View.VISIBLE);
                rlStep1.setVisibility(View.VISIBLE);
                break;
            case STEP2:
                // A bind can store a new pending number after initStep2 has run, so the
                // description is rebuilt on each entry to step 2.
                updateStep2();
                ivBack.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                rlStep2.setVisibility(View.VISIBLE);
                break;
            case STEP3:
                // Runs before the container becomes visible, so the number shown is the one
                // request2ndPhone has just stored.
                updateStep3();
                rlStep3.setVisibility(View.VISIBLE);
                break;
        }

        sendUBM();
    }

    /**
     * Maps the current step to a page name for EventHelper. changeStep and onResume both call it,
     * so both paths report the same screen name.
     */
    private void sendUBM() {
        switch (mStep) {
            case STEP1:
                EventHelper.getInstanse().setPage("EV_Screen_2nd_Apply_Step1");
                break;
            case STEP2:
                EventHelper.getInstanse().setPage("EV_Screen_2nd_Apply_Step2");
                break;
            case STEP3:
                EventHelper.getInstanse().setPage("EV_Screen_2nd_Apply_Step3");
                break;
        }
    }

    /**
     * Looks up the step 1 views, adds a watcher that re-checks the field on every edit, and wires
     * the send button. It then runs checkStep1Button once, so the button starts disabled while the
     * field is empty.
     */
    private void initStep1() {
        rlStep1 = findViewById(R.id.rlStep1);
        tvStep1Title1 = findViewById(R.id.tvStep1Title1);
        Utils.setTextViewBold(tvStep1Title1);

        tvStep1Title2 = findViewById(R.id.tvStep1Title2);
        Utils.setTextViewBold(tvStep1Title2);
        tvStep1Desc = findViewById(R.id.tvStep1Desc);

        etStep1PhoneNumber = findViewById(R.id.etStep1PhoneNumber);
        etStep1PhoneNumber.setContentDescription("Add2ndPhone_PhoneNumber_input");
        etStep1PhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks on every character change, so the tick, the error and the button state
                // follow the text as the user types.
                checkStep1Button();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnStep1SendCode = findViewById(R.id.btnStep1SendCode);
        btnStep1SendCode.setContentDescription("Add2ndPhone_SendCode_btn");
        btnStep1SendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field holds only the national digits, and +1 is added here. For example,
                // 2125550123 becomes +12125550123, which is the form that request2ndPhone later
                // slices.
                phoneNumber = "+1" + etStep1PhoneNumber.getText().toString();
                requestVerifyCode();
            }
        });
        // The watcher runs only on later edits, so these lookups just need to come before the
        // checkStep1Button call below, which uses them.
        ivStep1PhoneOK = findViewById(R.id.ivStep1PhoneOK);
        rlStep1Error = findViewById(R.id.rlStep1Error);
        tvStep1Error = findViewById(R.id.tvStep1Error);

        checkStep1Button();
    }

    /**
     * Sets one of three states from the field text. Empty shows neither tick nor error. A number
     * that Utils.isUSPhoneNumber accepts shows the tick. Anything else shows the invalid-number
     * error. The send button is enabled only in the accepted state, and alpha 0.5 dims it when
     * disabled.
     */
    private void checkStep1Button() {
        String phone = etStep1PhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            // no ok icon
            ivStep1PhoneOK.setVisibility(View.GONE);
            // hide error
            rlStep1Error.setVisibility(View.GONE);
            // disable send code button
            btnStep1SendCode.setEnabled(false);
            btnStep1SendCode.setAlpha(0.5f);
        } else {
            if (Utils.isUSPhoneNumber(phone)) {
                // show ok icon
                ivStep1PhoneOK.setVisibility(View.VISIBLE);
                // hide error
                rlStep1Error.setVisibility(View.GONE);
                // enable send code
                btnStep1SendCode.setEnabled(true);
                btnStep1SendCode.setAlpha(1f);
            } else {
                // no ok icon
                ivStep1PhoneOK.setVisibility(View.GONE);
                // show error
                rlStep1Error.setVisibility(View.VISIBLE);
                // The text is set again here because bind failures write other messages into the
                // same view.
                tvStep1Error.setText(
                        R.string.sms_list_init_virtual_phone_number_error_phone_invalid);
                // disable send code button
                btnStep1SendCode.setEnabled(false);
                btnStep1SendCode.setAlpha(0.5f);
            }
        }
    }

    /**
     * Looks up the step 2 views and chains the six digit fields. Typing moves focus forward,
     * backspace in an empty field moves it back, and every change re-checks the verify button. It
     * also wires the resend and verify buttons.
     */
    private void initStep2() {
        rlStep2 = findViewById(R.id.rlStep2);
        tvStep2Title1 = findViewById(R.id.tvStep2Title1);
        Utils.setTextViewBold(tvStep2Title1);
        tvStep2Title2 = findViewById(R.id.tvStep2Title2);
        Utils.setTextViewBold(tvStep2Title2);
        tvStep2Desc = findViewById(R.id.tvStep2Desc);
        // Fills the description with the pending number stored at creation time. updateStep2
        // rebuilds it later.
        tvStep2Desc.setText(String.format(getString(
                        R.string.sms_list_init_virtual_phone_number_step2_desc),
                SharedPrefHelper.get2ndPhoneBindPendingNumber()));
        llStep2VerifyCodeContainer = findViewById(R.id.llStep2VerifyCodeContainer);
        etStep2VerifyCodeDigit1 = findViewById(R.id.etStep2VerifyCodeDigit1);
        etStep2VerifyCodeDigit1.setContentDescription("Add2ndPhone_VerifyCodeDigit1_input");
        // Once its field holds a character, each digit watcher moves focus to the next field, so
        // six keystrokes walk across all the fields. This watcher uses fields assigned further
        // down, which exist by the time the user can type.
        etStep2VerifyCodeDigit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etStep2VerifyCodeDigit1.getText().toString().isEmpty()) {
                    etStep2VerifyCodeDigit2.requestFocus();
                }
                checkStep2Button();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etStep2VerifyCodeDigit2 = findViewById(R.id.etStep2VerifyCodeDigit2);
        etStep2VerifyCodeDigit2.setContentDescription("Add2ndPhone_VerifyCodeDigit2_input");
        // Backspace in an already empty field moves focus to the previous field, so repeated
        // deletes walk backwards. Returning false still lets the field handle the key itself.
        // Digit 1 has no such listener because no field comes before it.
        etStep2VerifyCodeDigit2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking only ACTION_DOWN makes one key press move focus once instead of on both
                // down and up.
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etStep2VerifyCodeDigit2.getText().toString().isEmpty()) {
                        etStep2VerifyCodeDigit1.requestFocus();
                    }
                }
                return false;
            }
        });
        etStep2VerifyCodeDigit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etStep2VerifyCodeDigit2.getText().toString().isEmpty()) {
                    etStep2VerifyCodeDigit2.clearFocus();
                    etStep2VerifyCodeDigit3.requestFocus();
                }
                checkStep2Button();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etStep2VerifyCodeDigit3 = findViewById(R.id.etStep2VerifyCodeDigit3);
        etStep2VerifyCodeDigit3.setContentDescription("Add2ndPhone_VerifyCodeDigit3_input");
        etStep2VerifyCodeDigit3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etStep2VerifyCodeDigit3.getText().toString().isEmpty()) {
                        etStep2VerifyCodeDigit2.requestFocus();
                    }
                }
                return false;
            }
        });
        etStep2VerifyCodeDigit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etStep2VerifyCodeDigit3.getText().toString().isEmpty()) {
                    etStep2VerifyCodeDigit3.clearFocus();
                    etStep2VerifyCodeDigit4.requestFocus();
                }
                checkStep2Button();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etStep2VerifyCodeDigit4 = findViewById(R.id.etStep2VerifyCodeDigit4);
        etStep2VerifyCodeDigit4.setContentDescription("Add2ndPhone_VerifyCodeDigit4_input");
        etStep2VerifyCodeDigit4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etStep2VerifyCodeDigit4.getText().toString().isEmpty()) {
                        etStep2VerifyCodeDigit3.requestFocus();
                    }
                }
                return false;
            }
        });
        etStep2VerifyCodeDigit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etStep2VerifyCodeDigit4.getText().toString().isEmpty()) {
                    etStep2VerifyCodeDigit4.clearFocus();
                    etStep2VerifyCodeDigit5.requestFocus();
                }
                checkStep2Button();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etStep2VerifyCodeDigit5 = findViewById(R.id.etStep2VerifyCodeDigit5);
        etStep2VerifyCodeDigit5.setContentDescription("Add2ndPhone_VerifyCodeDigit5_input");
        etStep2VerifyCodeDigit5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etStep2VerifyCodeDigit5.getText().toString().isEmpty()) {
                        etStep2VerifyCodeDigit4.requestFocus();
                    }
                }
                return false;
            }
        });
        etStep2VerifyCodeDigit5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etStep2VerifyCodeDigit5.getText().toString().isEmpty()) {
                    etStep2VerifyCodeDigit5.clearFocus();
                    etStep2VerifyCodeDigit6.requestFocus();
                }
                checkStep2Button();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etStep2VerifyCodeDigit6 = findViewById(R.id.etStep2VerifyCodeDigit6);
        etStep2VerifyCodeDigit6.setContentDescription("Add2ndPhone_VerifyCodeDigit6_input");
        etStep2VerifyCodeDigit6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etStep2VerifyCodeDigit6.getText().toString().isEmpty()) {
                        etStep2VerifyCodeDigit5.requestFocus();
                    }
                }
                return false;
            }
        });
        etStep2VerifyCodeDigit6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There is no seventh field, so the last one closes the soft keyboard instead of
                // moving focus on.
                if (!etStep2VerifyCodeDigit6.getText().toString().isEmpty()) {
                    etStep2VerifyCodeDigit6.clearFocus();
                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etStep2VerifyCodeDigit6.getWindowToken(), 0);
                }
                checkStep2Button();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One listener is shared by all six fields. Any focus change among them recolors the
        // common container through checkStep2Focus.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkStep2Focus();
            }
        };

        etStep2VerifyCodeDigit1.setOnFocusChangeListener(focusListener);
        etStep2VerifyCodeDigit2.setOnFocusChangeListener(focusListener);
        etStep2VerifyCodeDigit3.setOnFocusChangeListener(focusListener);
        etStep2VerifyCodeDigit4.setOnFocusChangeListener(focusListener);
        etStep2VerifyCodeDigit5.setOnFocusChangeListener(focusListener);
        etStep2VerifyCodeDigit6.setOnFocusChangeListener(focusListener);

        btnStep2SendAgain = findViewById(R.id.btnStep2SendAgain);
        btnStep2SendAgain.setContentDescription("Add2ndPhone_ResendCode_btn");
        // Resend reuses requestVerifyCode. mStep is STEP2 here, so a success keeps the current
        // screen and a failure shows only the 403 and 420 messages.
        btnStep2SendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(
                        "EV_2nd_Apply_Resend"));
                requestVerifyCode();
            }
        });
        btnStep2Verify = findViewById(R.id.btnStep2Verify);
        btnStep2Verify.setContentDescription("Add2ndPhone_VerifyCode_btn");
        // This button is clickable only after checkStep2Button has seen all six fields filled.
        btnStep2Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(
                        "EV_2nd_Apply_Verfiy"));
                verifyCode();
            }
        });

        rlStep2Verfied = findViewById(R.id.rlStep2Verfied);
        tvStep2Error = findViewById(R.id.tvStep2Error);

        // All six fields are empty at this point, so verify starts disabled.
        checkStep2Button();
    }

    private void updateStep2() {
        tvStep2Desc.setText(String.format(getString(
                        R.string.sms_list_init_virtual_phone_number_step2_desc),
                SharedPrefHelper.get2ndPhoneBindPendingNumber()));

        // Fields may still hold characters from an earlier visit, so the button state is
        // recomputed rather than assumed.
        checkStep2Button();
    }

    /**
     * Enables verify only when all six fields are non-empty; it does not check that the characters
     * are digits. It is called from each digit watcher, from initStep2, from updateStep2 and after
     * autofill.
     */
    private void checkStep2Button() {
        if (TextUtils.isEmpty(etStep2VerifyCodeDigit1.getText().toString()) ||
                TextUtils.isEmpty(etStep2VerifyCodeDigit2.getText().toString()) ||
                TextUtils.isEmpty(etStep2VerifyCodeDigit3.getText().toString()) ||
                TextUtils.isEmpty(etStep2VerifyCodeDigit4.getText().toString()) ||
                TextUtils.isEmpty(etStep2VerifyCodeDigit5.getText().toString()) ||
                TextUtils.isEmpty(etStep2VerifyCodeDigit6.getText().toString())) {
            btnStep2Verify.setEnabled(false);
            btnStep2Verify.setAlpha(0.5f);
        } else {
            btnStep2Verify.setEnabled(true);
            btnStep2Verify.setAlpha(1f);
        }
    }

    /**
     * Shows a blue border while any of the six fields has focus and the plain border otherwise.
     * The red border set on validation failure lasts until the next focus change replaces it.
     */
    private void checkStep2Focus() {
        if (etStep2VerifyCodeDigit1.hasFocus() ||
                etStep2VerifyCodeDigit2.hasFocus() ||
                etStep2VerifyCodeDigit3.hasFocus() ||
                etStep2VerifyCodeDigit4.hasFocus() ||
                etStep2VerifyCodeDigit5.hasFocus() ||
                etStep2VerifyCodeDigit6.hasFocus()) {
            llStep2VerifyCodeContainer.setBackgroundResource(R.drawable.bg_phone_input_blue);
        } else {
            llStep2VerifyCodeContainer.setBackgroundResource(R.drawable.bg_phone_input);
        }
    }

    /**
     * Looks up the step 3 views and wires copy and done. The text set here uses whatever virtual
     * number is stored at creation time, and updateStep3 overwrites it once a number has been
     * assigned.
     */
    private void initStep3() {
        rlStep3 = findViewById(R.id.rlStep3);
        tvStep3Title = findViewById(R.id.tvStep3Title);
        Utils.setTextViewBold(tvStep3Title);
        tvStep3Desc1 = findViewById(R.id.tvStep3Desc1);
        tvStep3Desc1.setText(String.format(getString(
                        R.string.sms_list_init_virtual_phone_number_step3_desc),
                SharedPrefHelper.getVirtualPhoneNumber()));

        tvStep3Desc3 = findViewById(R.id.tvStep3Desc3);
        // Bolds the part of this view's text that matches the highlight string resource.
        Utils.setTextViewSubStringBold(tvStep3Desc3, getString(
                R.string.sms_list_init_virtual_phone_number_step3_desc3_high_light));

        tvStep3PhoneNumber = findViewById(R.id.tvStep3PhoneNumber);
        tvStep3PhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
        Utils.setTextViewBold(tvStep3PhoneNumber);
        ivStep3Copy = findViewById(R.id.ivStep3Copy);
        ivStep3Copy.setContentDescription("Add2ndPhone_Copy_btn");
        ivStep3Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy to Clipboard
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the stored virtual number as plain text with an empty label, then shows a
                // toast and sends two copy events.
                ClipData clip = ClipData.newPlainText("",
                        SharedPrefHelper.getVirtualPhoneNumber());
                clipboard.setPrimaryClip(clip);
                // Toast
                Toast.makeText(AddVirtualPhoneActivity.this, Global.sharedContext.getString(
                        R.string.sms_list_init_virtual_phone_number_copied), Toast.LENGTH_SHORT)
                        .show();

                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(
                        "EV_2nd_Number_Copy"));
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(
                        "EV_2nd_Num_Copy_2nd"));
            }
        });
        btnStep3GotIt = findViewById(R.id.btnStep3GotIt);
        btnStep3GotIt.setContentDescription("Add2ndPhone_OK_btn");
        btnStep3GotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the flow. request2ndPhone has already set RESULT_OK before step 3 appears.
                finish();
            }
        });
    }

    /**
     * Rebuilds both step 3 texts from the number that request2ndPhone just stored.
     */
    private void updateStep3() {
        tvStep3Desc1.setText(String.format(getString(
                        R.string.sms_list_init_virtual_phone_number_step3_desc),
                SharedPrefHelper.getVirtualPhoneNumber()));

        tvStep3PhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());

        // Runs on every entry to step 3, so each change to step 3 triggers this settings call.
        JobSchedulerService.checkAndSendSettings(true);
        Utils.setTextViewBold(tvStep3PhoneNumber);
    }

    /**
     * Asks bindPhone to send a code to phoneNumber. Success stores the pending bind and moves step
     * 1 to step 2. Failure shows an error on whichever step is current. The progress dialog is
     * dismissed in both callbacks.
     */
    private void requestVerifyCode() {
        // show progress dlg
        ProgressDialogUtil.showProgressDlg(this);
        // bindPhone
        TMCHelper.getsInstance(this).bindPhone(
                phoneNumber,
                Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {
                        BindPhoneResponse response = (BindPhoneResponse) result;
                        Log.i(TAG, "bindPhone success");
                        Log.d(TAG,
                                "bindPhone success response = " + response.toString());

                        // Update status
                        SharedPrefHelper.set2ndPhoneBindNextCooldown(response.cooldown);
                        SharedPrefHelper.set2ndPhoneBindPending(true);
                        SharedPrefHelper.set2ndPhoneBindPendingNumber(phoneNumber);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                                rlStep1Error.setVisibility(View.GONE);
                                tvStep2Error.setVisibility(View.GONE);
                                // Only a send from step 1 changes screens. A resend from step 2
                                // stays where it is.
                                if (mStep == Step.STEP1) {
                                    changeStep(Step.STEP2);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Response result) {
                        Log.e(TAG, "bindPhone failed");
                        ErrorResponse errorResponse = (ErrorResponse) result;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                                // show error
                                switch (mStep) {
                                    case STEP1:
                                        // Codes other than the four listed leave tvStep1Error with
                                        // its previous text. The panel is still shown, and the
                                        // button stays disabled until the next edit runs
                                        // checkStep1Button.
                                        switch (errorResponse.getErrorCode()) {
                                            // Minutes come from the cooldown stored by the last
                                            // successful bind, not from this error. The cast is
                                            // applied before integer division by 60, so a stored
                                            // 150 gives 2.
                                            case 403:
                                                // Too Many Request
                                                tvStep1Error.setText(String.format(getString(
                                                        R.string.sms_list_init_virtual_phone_number_error_too_many_request),
                                                        (int) SharedPrefHelper.get2ndPhoneBindNextCooldown() / 60));
                                                break;
                                            case 409:
                                                // Conflict
                                                tvStep1Error.setText(R.string.sms_list_init_virtual_phone_number_error_phone_exist);
                                                break;
                                            case 400:
                                                // bad request
                                                tvStep1Error.setText(R.string.sms_list_init_virtual_phone_number_error_phone_invalid);
                                                break;
                                            case 420:
                                                // Reached maximum requests
                                                tvStep1Error.setText(R.string.sms_list_init_virtual_phone_number_error_reach_max_request);
                                                break;
                                        }
                                        ivStep1PhoneOK.setVisibility(View.GONE);
                                        rlStep1Error.setVisibility(View.VISIBLE);
                                        btnStep1SendCode.setEnabled(false);
                                        btnStep1SendCode.setAlpha(0.5f);
                                        break;
                                    case STEP2:
                                        // Any other code here only dismisses the dialog, with no
                                        // message shown.
                                        switch (errorResponse.getErrorCode()) {
                                            case 403:
                                                // Too Many Request
                                                tvStep2Error.setText(String.format(getString(
                                                        R.string.sms_list_init_virtual_phone_number_error_too_many_request),
                                                        (int) SharedPrefHelper.get2ndPhoneBindNextCooldown() / 60));
                                                tvStep2Error.setVisibility(View.VISIBLE);
                                                break;
                                            case 420:
                                                // Reached maximum requests
                                                tvStep2Error.setText(R.string.sms_list_init_virtual_phone_number_error_reach_max_request);
                                                tvStep2Error.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        break;
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Joins the six fields in order, so 1,2,3,4,5,6 gives "123456", and sends the result to
     * validatePhone. On success the progress dialog shown here stays up, and request2ndPhone's
     * callbacks dismiss it.
     */
    private void verifyCode() {
        // show progress dlg
        ProgressDialogUtil.showProgressDlg(this);
        // Verify code
        String code = etStep2VerifyCodeDigit1.getText().toString();
        code += etStep2VerifyCodeDigit2.getText().toString();
        code += etStep2VerifyCodeDigit3.getText().toString();
        code += etStep2VerifyCodeDigit4.getText().toString();
        code += etStep2VerifyCodeDigit5.getText().toString();
        code += etStep2VerifyCodeDigit6.getText().toString();
        // validatePhone
        TMCHelper.getsInstance(this).validatePhone(
                code,
                Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {
                        ValidatePhoneResponse response = (ValidatePhoneResponse) result;
                        Log.i(TAG, "validatePhone success");
                        Log.d(TAG,
                                "validatePhone success response = " + response.toString());
                        // Clears the pending flag and makes the pending number the validated one
                        // before activation starts. If activation then fails, the next onCreate
                        // goes straight to request2ndPhone.
                        SharedPrefHelper.set2ndPhoneBindPending(false);
                        SharedPrefHelper.setValidatedPhoneNumber(
                                SharedPrefHelper.get2ndPhoneBindPendingNumber());
                        // Request 2nd phone
                        request2ndPhone();
                    }

                    @Override
                    public void onFailed(Response result) {
                        Log.e(TAG, "validatePhone failed");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                                // show error
                                tvStep2Error.setVisibility(View.VISIBLE);
                                // The red border stays until checkStep2Focus runs on the next
                                // focus change.
                                llStep2VerifyCodeContainer.setBackgroundResource(R.drawable.bg_phone_input_red);

                                // send event
                                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(
                                        "EV_2nd_Apply_Verify_Fail"));
                            }
                        });
                    }
                }
        );
    }

    /**
     * Reads the stored pending number, not the phoneNumber field. libphonenumber parses it with US
     * as the default region and returns the national significant number and the length of its
     * geographic area code. For example, +12125550123 gives 2125550123, and a length of 3 gives
     * area code 212.
     */
    private void request2ndPhone() {
        String areaCode = null;
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(
                    SharedPrefHelper.get2ndPhoneBindPendingNumber(), "US");
            String nationalNumber = phoneUtil.getNationalSignificantNumber(numberProto);
            int length = phoneUtil.getLengthOfGeographicalAreaCode(numberProto);
            if (length > 0) {
                areaCode = nationalNumber.substring(0, length);
            } else {
                try {
                    // +1xxxyyyzzzz
                    areaCode = SharedPrefHelper.get2ndPhoneBindPendingNumber().substring(2, 5);
                } catch (Exception e) {
                    areaCode = "";
                }
            }
            // Request secondPhoneActive
            TMCHelper.getsInstance(this).secondPhoneActive(
                    "1", areaCode,
                    Integer.MAX_VALUE,
                    new TMCHelper.OnCompleteHandler() {
                        @Override
                        public void onSuccess(Response result) {
                            SecondPhoneActiveResponse response = (SecondPhoneActiveResponse) result;
                            Log.i(TAG, "secondPhoneActive success");
                            Log.d(TAG,
                                    "secondPhoneActive success response = " + response.toString());
                            // The number is stored before the UI hop, so updateStep3 reads it when
                            // step 3 is shown.
                            SharedPrefHelper.setVirtualPhoneNumber(response.secondPhone);

                            // we got 2nd phone number, load survey again
                            InAppSurveyUtil.getInstance().reloadSurvey(
                                    InAppSurveyUtil.SurveyType.SECOND_PHONE);

                            // add welcome message
                            VirtualPhoneSMSDBHelper.addWelcomeMessage();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();
                                    // Tells the caller that a second number was assigned, even if
                                    // the user then leaves through close or back.
                                    setResult(RESULT_OK);
                                    // show verified
                                    rlStep2Verfied.setVisibility(View.VISIBLE);
                                    // change step
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            changeStep(Step.STEP3);
                                        }
                                    }, 1000);
                                }
                            });
                        }

                        @Override
                        public void onFailed(Response result) {
                            Log.e(TAG, "secondPhoneActive failed");

                            // Failure only dismisses the dialog and keeps the screen on step 2.
                            // Nothing here clears the validated number.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // A parse failure or an exception while starting the request ends the attempt here.
            // The error is logged and the dialog dismissed, with no message shown.
            Log.e(TAG, "request2ndPhone error " + e.getMessage());
            ProgressDialogUtil.dismissProgressDlg();
        }
    }

    /**
     * Created and registered in onCreate, and unregistered in onDestroy.
     */
    AutoFillVerifyCodeReceiver mAutoFillVerifyCodeReceiver;
    /**
     * Public so that other components can send the code to this screen; EXTRA_VERIFY_CODE carries
     * the code as a string.
     */
    public static final String ACTION_AUTO_FILL_VERIFY =
            "com.pelsavio.callblock.activity.AddVirtualPhoneActivity.ACTION_AUTO_FILL_VERIFY";
    public static final String EXTRA_VERIFY_CODE =
            "com.pelsavio.callblock.activity.AddVirtualPhoneActivity.EXTRA_VERIFY_CODE";

    /**
     * Fills the six code fields from a broadcast. It does not press verify, so the user still
     * confirms.
     */
    private class AutoFillVerifyCodeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "AutoFillVerifyCodeReceiver onReceive : " + Utils.intentToString(intent));

            final String verifyCode = intent.getStringExtra(EXTRA_VERIFY_CODE);
            // Only a string of exactly six characters is used; anything else is ignored without
            // feedback.
            if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) { // 6 digits
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each setText fires that field's watcher, which moves focus forward. The
                        // clearFocus calls and the keyboard hide below then leave no field
                        // focused.
                        etStep2VerifyCodeDigit1.setText(String.valueOf(verifyCode.charAt(0)));
                        etStep2VerifyCodeDigit2.setText(String.valueOf(verifyCode.charAt(1)));
                        etStep2VerifyCodeDigit3.setText(String.valueOf(verifyCode.charAt(2)));
                        etStep2VerifyCodeDigit4.setText(String.valueOf(verifyCode.charAt(3)));
                        etStep2VerifyCodeDigit5.setText(String.valueOf(verifyCode.charAt(4)));
                        etStep2VerifyCodeDigit6.setText(String.valueOf(verifyCode.charAt(5)));

                        etStep2VerifyCodeDigit1.clearFocus();
                        etStep2VerifyCodeDigit2.clearFocus();
                        etStep2VerifyCodeDigit3.clearFocus();
                        etStep2VerifyCodeDigit4.clearFocus();
                        etStep2VerifyCodeDigit5.clearFocus();
                        etStep2VerifyCodeDigit6.clearFocus();
                        // hide keyboard
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etStep2VerifyCodeDigit6.getWindowToken(), 0);

                        // All six fields are now filled, so this enables the verify button.
                        checkStep2Button();
                    }
                });
            }
        }
    }
}
