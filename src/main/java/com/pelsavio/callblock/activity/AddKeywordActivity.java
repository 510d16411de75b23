/*
 * Screen for adding one keyword or phone-number entry to either the blocked (junk) list or the
 * approved list, with the list chosen by the launching intent's action. onCreate binds the views
 * and installs listeners, then applies the optional prefilled keyword and the action, which sets
 * sortInto. setFilterBy restyles the two tabs from both filterBy and sortInto and swaps the edit
 * field between two separately kept drafts. The add button checks for a duplicate in the target
 * list and then a 20-character limit. It then stores the entry through KeywordDBHelper as enum
 * ordinals, sends an analytics event, optionally blocks calls for a junk phone entry, and closes
 * the screen.
 */
package com.pelsavio.callblock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

public class AddKeywordActivity extends BaseAppCompatActivity {

    /**
     * Intent actions that pick the target list; an intent with neither action leaves sortInto at
     * its JUNK default.
     */
    public static final String ACTION_APPROVE = "com.pelsavio.callblock.activity.AddKeywordActivity.ACTION_APPROVE";
    public static final String ACTION_BLOCK = "com.pelsavio.callblock.activity.AddKeywordActivity.ACTION_BLOCK";

    /**
     * Optional text placed into the input field when the screen opens; it lands in the keyword
     * draft because the keyword tab is active at that point.
     */
    public static final String EXTRA_KEYWORD = "com.pelsavio.callblock.activity.AddKeywordActivity.EXTRA_KEYWORD";

    ImageView ivBack;
    TextView tvTitle;
    TextView tvFilterTitle;
    TextView tvFilterBy;
    RelativeLayout rlFilterKeyword;
    TextView tvFilterKeyword;
    RelativeLayout rlFilterPhone;
    TextView tvFilterPhone;

    EditText etInput;

    RelativeLayout rlOptionBlockCall;
    CheckBox cbOptionBlockCallSelector;

    RelativeLayout rlSortIntoAllMessages;
    RelativeLayout rlSortIntoJunk;

    TextView tvSortTitle;
    TextView tvSortDesc;

    TextView tvAddTitle;
    TextView tvAddDesc;

    Button btnAdd;

    private String TAG = getClass().getSimpleName();

    /**
     * Current tab and target list; sortInto changes only in onCreate from the intent action, while
     * filterBy changes whenever a tab is tapped.
     */
    KeywordDBHelper.FilterBy filterBy = KeywordDBHelper.FilterBy.KEYWORD;
    KeywordDBHelper.SortInto sortInto = KeywordDBHelper.SortInto.JUNK;

    /**
     * One draft per tab, so switching between keyword and phone restores what was typed on each;
     * both start empty so the add button starts disabled.
     */
    String keywordInput = "";
    String phoneNumberInput = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_keyword);
        getSupportActionBar().hide();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setContentDescription(getString(R.string.label_keyword_filter_add_filter_back_btn));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setContentDescription(getString(R.string.label_keyword_filter_add_filter_title));
        Utils.setTextViewBold(tvTitle);

        tvFilterTitle = (TextView) findViewById(R.id.tvFilterTitle);
        tvFilterBy = (TextView) findViewById(R.id.tvFilterBy);
        Utils.setTextViewBold(tvFilterBy);
        rlFilterKeyword = (RelativeLayout) findViewById(R.id.rlFilterKeyword);
        rlFilterKeyword.setContentDescription(getString(R.string.label_keyword_filter_add_filter_types_keywords_tab));
        rlFilterKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFilterBy(KeywordDBHelper.FilterBy.KEYWORD);
            }
        });
        tvFilterKeyword = (TextView) findViewById(R.id.tvFilterKeyword);
        rlFilterPhone = (RelativeLayout) findViewById(R.id.rlFilterPhone);
        rlFilterPhone.setContentDescription(getString(R.string.label_keyword_filter_add_filter_types_phone_tab));
        rlFilterPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFilterBy(KeywordDBHelper.FilterBy.PHONE_NUMBER);
            }
        });
        tvFilterPhone = (TextView) findViewById(R.id.tvFilterPhone);

        etInput = (EditText) findViewById(R.id.etInput);
        etInput.setContentDescription(getString(R.string.label_keyword_filter_add_filter_keyword_edt));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Routes the field's text into the draft of whichever tab is active; setFilterBy's
                // setText also fires this, so filterBy must already point at the new tab when it
                // does.
                switch (filterBy) {
                    case KEYWORD:
                        keywordInput = etInput.getText().toString();
                        // Any non-empty text enables the button, including text that is only
                        // spaces, since nothing is trimmed.
                        setBtnAddEnable(!keywordInput.isEmpty());
                        break;
                    case PHONE_NUMBER:
                        phoneNumberInput = etInput.getText().toString();
                        setBtnAddEnable(!phoneNumberInput.isEmpty());
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        rlOptionBlockCall = (RelativeLayout) findViewById(R.id.rlOptionBlockCall);
        // Hidden until the phone tab is chosen for the junk list (see setFilterBy).
        rlOptionBlockCall.setVisibility(View.GONE);
        cbOptionBlockCallSelector = (CheckBox) findViewById(R.id.cbOptionBlockCallSelector);
        cbOptionBlockCallSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox only reports analytics here; its checked state is read when the
                // entry is added.
                if(isChecked) {
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse()
                                    .createEvent("EV_Filter_Click_Block_Call")
                    );
                } else {
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse()
                                    .createEvent("EV_Filter_UnClick_Block_Call")
                    );
                }
            }
        });

        rlSortIntoAllMessages = (RelativeLayout) findViewById(R.id.rlSortIntoAllMessages);
        rlSortIntoJunk = (RelativeLayout) findViewById(R.id.rlSortIntoJunk);
        // Default layout matches the JUNK default of sortInto; the approve action flips these two
        // later in onCreate.
        rlSortIntoAllMessages.setVisibility(View.GONE);
        rlSortIntoJunk.setVisibility(View.VISIBLE);

        tvSortTitle = (TextView) findViewById(R.id.tvSortTitle);
        Utils.setTextViewBold(tvSortTitle);
        tvSortDesc = (TextView) findViewById(R.id.tvSortDesc);
        Utils.setTextViewBold(tvSortDesc);

        // Runs before btnAdd is assigned, so the null guard in setBtnAddEnable turns its enable
        // calls into no-ops here.
        setFilterBy(KeywordDBHelper.FilterBy.KEYWORD);

        tvAddTitle = (TextView) findViewById(R.id.tvAddTitle);
        Utils.setTextViewBold(tvAddTitle);
        tvAddDesc = (TextView) findViewById(R.id.tvAddDesc);

        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setContentDescription(getString(R.string.label_keyword_filter_add_filter_adding_btn));
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the raw field text rather than the draft, and does not trim it, so " spam"
                // and "spam" are different entries.
                String keyword = etInput.getText().toString();

                // Check duplicate exist or not
                if(sortInto == KeywordDBHelper.SortInto.JUNK) {
                    if (KeywordDBHelper.getInstance().isKeywordBlocked(keyword)) {
                        DialogUtils.showErrorDialog(AddKeywordActivity.this, DialogUtils.ErrorType.DUPLICATE_KEYWORD);
                        return;
                    }
                } else if(sortInto == KeywordDBHelper.SortInto.APPROVE) {
                    if (KeywordDBHelper.getInstance().isKeywordApproved(keyword)) {
                        DialogUtils.showErrorDialog(AddKeywordActivity.this, DialogUtils.ErrorType.DUPLICATE_KEYWORD);
                        return;
                    }
                }

                // Check keyword too long or not
                if(keyword.length() > 20) {
                    ToastUtil.showToast(AddKeywordActivity.this,
                            Global.sharedContext.getString(R.string.keyword_filter_error_toast_title),
                            Global.sharedContext.getString(R.string.keyword_filter_error_keyword_too_long_toast_desc),
                            ToastUtil.Style.BLACK);
                    return;
                }

                // These locals shadow the fields as ints; entries are stored by enum ordinal, so
                // reordering FilterBy or SortInto would change the meaning of saved rows.
                int filterBy = AddKeywordActivity.this.filterBy.ordinal();
                int sortInto = AddKeywordActivity.this.sortInto.ordinal();
                KeywordDBHelper.getInstance().addKeyword(keyword, filterBy, sortInto);
                switch (AddKeywordActivity.this.sortInto) {
                    case JUNK:
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse()
                                        .createEvent("EV_Filter_ManuallyAdd")
                                        .addAttribute("category", "blocklist")
                                        .addAttribute("type", (AddKeywordActivity.this.filterBy == KeywordDBHelper.FilterBy.KEYWORD)?"keyword":"phone")
                                        .addAttribute("folder", "junk")
                        );
                        // Compares against the ordinal because the local filterBy is an int; only
                        // junk phone entries with the checkbox ticked reach CallHelper.
                        if (filterBy == KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal()) {
                            if (cbOptionBlockCallSelector.isChecked()) {
                                // The number text is passed for both arguments.
                                CallHelper.blockNumber(keyword, keyword);
                            }
                        }
                        break;
                    case APPROVE:
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse()
                                        .createEvent("EV_Filter_ManuallyAdd")
                                        .addAttribute("category", "whitelist")
                                        .addAttribute("type", (AddKeywordActivity.this.filterBy == KeywordDBHelper.FilterBy.KEYWORD)?"keyword":"phone")
                        );
                        break;
                }
                // Clears the stored hide flag for the add-keyword button whenever an entry is
                // saved.
                SharedPrefHelper.setHideAddKeywordButton(false);
                // Leaves the screen once the entry is stored; a failed check above returns early
                // and keeps the screen open.
                onBackPressed();
            }
        });
        // Buttons start disabled; the setText on the extra below fires the watcher and re-enables
        // it if the prefilled keyword is non-empty.
        setBtnAddEnable(false);

        if(getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_KEYWORD)) {
                // Also writes the keyword draft directly; the watcher would store the same text
                // again when setText runs.
                String keyword = keywordInput = getIntent().getStringExtra(EXTRA_KEYWORD);
                etInput.setText(keyword);
            }
            // Each branch re-runs setFilterBy after changing sortInto so the tab colours, hints
            // and sort description match the chosen list rather than the JUNK styling applied
            // during setup.
            if (TextUtils.equals(ACTION_BLOCK, getIntent().getAction())) {
                sortInto = KeywordDBHelper.SortInto.JUNK;
                tvTitle.setText(R.string.keyword_filter_blocked_list);
                Utils.setTextViewBold(tvTitle);
                etInput.setHint(R.string.keyword_filter_keyword_block_hint);
                rlSortIntoAllMessages.setVisibility(View.GONE);
                rlSortIntoJunk.setVisibility(View.VISIBLE);
                tvAddDesc.setText(R.string.keyword_filter_add_block_desc);
                Utils.addTextViewBullet(tvAddDesc, false, 0);
                setFilterBy(KeywordDBHelper.FilterBy.KEYWORD);
            } else if (TextUtils.equals(ACTION_APPROVE, getIntent().getAction())) {
                sortInto = KeywordDBHelper.SortInto.APPROVE;
                tvTitle.setText(R.string.keyword_filter_approved_list);
                Utils.setTextViewBold(tvTitle);
                etInput.setHint(R.string.keyword_filter_keyword_approve_hint);
                rlSortIntoAllMessages.setVisibility(View.VISIBLE);
                rlSortIntoJunk.setVisibility(View.GONE);
                tvAddDesc.setText(R.string.keyword_filter_add_approve_desc);
                Utils.addTextViewBullet(tvAddDesc, false, 0);
                setFilterBy(KeywordDBHelper.FilterBy.KEYWORD);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports which list this screen is adding to as the current analytics page.
        switch (sortInto) {
            case JUNK:
                EventHelper.getInstanse().setPage("EV_Screen_AddKeywordFilterBlocklist");
                break;
            case APPROVE:
                EventHelper.getInstanse().setPage("EV_Screen_AddKeywordFilterWhitelist");
                break;
        }
    }

    @Override
    protected void onStart() {
        // The inherited fillWindowHandled flag stops handleFillWindow from running again once it
        // has returned true; it runs before super.onStart.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    /**
     * Null-safe because setFilterBy and the text watcher can call it during onCreate before btnAdd
     * exists; a disabled button is dimmed to half opacity.
     */
    private void setBtnAddEnable(boolean enable) {
        if(btnAdd == null) return;
        btnAdd.setEnabled(enable);
        if(enable) {
            btnAdd.setAlpha(1.0f);
        } else {
            btnAdd.setAlpha(0.5f);
        }
    }

    /**
     * Applies a tab switch and restyles it for the current list. Because it reads sortInto, it
     * must be called again after sortInto changes.
     */
    private void setFilterBy(KeywordDBHelper.FilterBy filterBy) {
        // Must be set before the setText calls below: the watcher they trigger saves into the
        // draft of the current filterBy, so a late update would overwrite the previous tab's
        // draft.
        this.filterBy = filterBy;

        // Both tabs are reset to the unselected look and the call option is hidden, then only the
        // chosen tab is highlighted below.
        rlFilterKeyword.setBackgroundResource(R.drawable.bg_keyword);
        tvFilterKeyword.setTextColor(getColor(R.color.sysColorTextTertiary));
        rlFilterPhone.setBackgroundResource(R.drawable.bg_keyword);
        tvFilterPhone.setTextColor(getColor(R.color.sysColorTextTertiary));
        rlOptionBlockCall.setVisibility(View.GONE);

        switch (filterBy) {
            case KEYWORD:
                // Junk uses the blocked colours and hints; approve uses the green variants.
                switch (sortInto) {
                    case JUNK:
                        rlFilterKeyword.setBackgroundResource(R.drawable.bg_keyword_selected);
                        tvFilterKeyword.setTextColor(getColor(R.color.sysColorTextLabelBlocked));
                        etInput.setHint(R.string.keyword_filter_keyword_block_hint);
                        tvSortDesc.setText(R.string.keyword_filter_junk_desc);
                        break;
                    case APPROVE:
                        rlFilterKeyword.setBackgroundResource(R.drawable.bg_keyword_selected_green);
                        tvFilterKeyword.setTextColor(getColor(R.color.sysColorTextLabelApproved));
                        etInput.setHint(R.string.keyword_filter_keyword_approve_hint);
                        tvSortDesc.setText(R.string.keyword_filter_approve_desc);
                        break;
                }
                tvFilterTitle.setText(R.string.keyword_filter_keyword);
                // Restores this tab's draft, which also re-enters the watcher and re-saves the
                // same text.
                etInput.setText(keywordInput);
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                setBtnAddEnable(!keywordInput.isEmpty());
                break;
            case PHONE_NUMBER:
                switch (sortInto) {
                    case JUNK:
                        rlFilterPhone.setBackgroundResource(R.drawable.bg_keyword_selected);
                        tvFilterPhone.setTextColor(getColor(R.color.sysColorTextLabelBlocked));
                        // The block-call option appears only for phone numbers on the junk list.
                        rlOptionBlockCall.setVisibility(View.VISIBLE);
                        break;
                    case APPROVE:
                        rlFilterPhone.setBackgroundResource(R.drawable.bg_keyword_selected_green);
                        tvFilterPhone.setTextColor(getColor(R.color.sysColorTextLabelApproved));
                        break;
                }
                tvFilterTitle.setText(R.string.keyword_filter_phone_number);
                etInput.setText(phoneNumberInput);
                etInput.setInputType(InputType.TYPE_CLASS_PHONE);
                // Phone numbers share one hint for both lists; only the keyword hint differs by
                // list.
                etInput.setHint(R.string.keyword_filter_phone_hint);
                setBtnAddEnable(!phoneNumberInput.isEmpty());
                break;
        }
    }
}
