package com.pelsavio.callblock.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

/**
 * Static helper that shows one bottom-sheet dialog per kind (block, approve, loading). Each kind
 * keeps at most one live instance in a static field.
 */
public class DialogUtils
{
    private static String TAG = "DialogUtils";
    /**
     * Each field holds the currently shown sheet of its kind, or null. It is reset to null on
     * cancel, and also when a replaced or dismissed sheet is cleaned up.
     */
    private static BottomSheetDialog addBlockNumberMenu = null;
    private static BottomSheetDialog addApproveNumberMenu = null;
    private static BottomSheetDialog loadingMenu = null;

    /**
     * Shows the add-to-block-list sheet, prefilled with phoneNumber and name when they are
     * non-empty. Does nothing for a null context. The dismissListener fires on every dismissal,
     * including cancel.
     */
    public static void showAddNumberMenu(final Context context, String phoneNumber, String name, DialogInterface.OnDismissListener dismissListener) {
        if(context == null)
            return;

        // Closes any sheet still open from an earlier call so only one exists at a time. An
        // exception from cancel() is swallowed, and the finally block still clears the field so a
        // fresh sheet is always built.
        if (addBlockNumberMenu != null) {
            try {
                addBlockNumberMenu.cancel();
            } catch (Exception e) {
            } finally {
                addBlockNumberMenu = null;
                Log.d(TAG, "addBlockNumberMenu reset");
            }
        }

        // Marks the analytics screen before the sheet is built, so events sent from its listeners
        // belong to this page.
        EventHelper.getInstanse().setPage("EV_Screen_AddBlockList");
        View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_add_block_number, null);
        ImageView ivHeader = dialogContainer.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        RelativeLayout rlOptionBlockSMS = dialogContainer.findViewById(R.id.rlOptionBlockSMS);
        // don't show the block SMS option if the keyword block list reaches 50
        if(KeywordDBHelper.getInstance().getBlockCount() >= 50) {
            rlOptionBlockSMS.setVisibility(View.GONE);
        }
        else {
            rlOptionBlockSMS.setVisibility(View.VISIBLE);
        }

        CheckBox cbOptionBlockSMSSelector = dialogContainer.findViewById(R.id.cbOptionBlockSMSSelector);
        cbOptionBlockSMSSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends one analytics event per toggle, in either direction, so the events record
                // every change and not just the final state.
                if(isChecked)
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_Click_Block_SMS"));
                else
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_UnClick_Block_SMS"));
            }
        });

        ImageView ivClose = dialogContainer.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addBlockNumberMenu != null)
                    addBlockNumberMenu.cancel();
            }
        });
        EditText etPhoneNumber = dialogContainer.findViewById(R.id.etPhoneNumber);
        if (!TextUtils.isEmpty(phoneNumber))
            etPhoneNumber.setText(phoneNumber);
        EditText etName = dialogContainer.findViewById(R.id.etName);
        if (!TextUtils.isEmpty(name))
            etName.setText(name);
        Button btnBlock = dialogContainer.findViewById(R.id.btnBlock);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After any edit, the button is enabled only when both phone number and name are
                // non-empty. Both watchers repeat this check because either field can be the one
                // that changes.
                if(!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                }
                else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etPhoneNumber.clearFocus();
                    etName.requestFocus();
                }
                // Returning false leaves the IME's default handling of the action in place after
                // the focus change.
                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                }
                else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etName.clearFocus();
                    // Done on the last field hides the keyboard instead of moving focus.
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                }
                return false;
            }
        });
        // The starting state differs from the watchers. The button starts enabled if at least one
        // of name or phoneNumber was passed, and both fields are only required once the user edits
        // one.
        if(TextUtils.isEmpty(name) && TextUtils.isEmpty(phoneNumber)) {
            btnBlock.setEnabled(false);
            btnBlock.setAlpha(0.5f);
        }
        else {
            btnBlock.setEnabled(true);
            btnBlock.setAlpha(1.0f);
        }
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed phone text is used as given, both as the blocked number and as the SMS
                // keyword.
                String filterString = etPhoneNumber.getText().toString();
                CallHelper.blockNumber(etName.getText().toString(), filterString);

                // also block keyword if selected
                if(cbOptionBlockSMSSelector.isChecked() && !KeywordDBHelper.getInstance().isKeywordExist(filterString)) {
                    // Stores the number as a keyword filtered by phone number and sorted into
                    // junk, then lets the add-keyword button show again.
                    KeywordDBHelper.getInstance().addKeyword(filterString, KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal(), KeywordDBHelper.SortInto.JUNK.ordinal());
                    SharedPrefHelper.setHideAddKeywordButton(false);
                }

                // The count is read after blockNumber, so it includes the entry just added.
                String count = Integer.toString(CallHelper.getBlockedCallList().size());
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_FinishAdd").addAttribute("count", count));
                // Cancelling rather than dismissing runs the cancel listener, which clears the
                // static field. The dismissListener then fires as well.
                if(addBlockNumberMenu != null) {
                    addBlockNumberMenu.cancel();
                }
            }
        });

        addBlockNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        addBlockNumberMenu.setContentView(dialogContainer);
        addBlockNumberMenu.setOnDismissListener(dismissListener);
        // Clearing the field here lets later calls and the close button see that no sheet is open.
        addBlockNumberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addBlockNumberMenu = null;
            }
        });

        lockBottomSheetDialogDrag(addBlockNumberMenu);
        addBlockNumberMenu.show();
    }

    /**
     * Shows the add-to-approved-list sheet. It follows the same rules as showAddNumberMenu, but
     * with approve texts and without the SMS keyword option.
     */
    public static void showAddApproveNumberMenu(final Context context, String phoneNumber, String name, DialogInterface.OnDismissListener dismissListener) {
        if (context == null)
            return;

        if (addApproveNumberMenu != null) {
            try {
                addApproveNumberMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                addApproveNumberMenu = null;
                Log.d(TAG, "addApproveNumberMenu reset");
            }
        }

        EventHelper.getInstanse().setPage("EV_Screen_AddApprovedList");
        // Reuses the block-number layout. The title, description and button text are replaced
        // below.
        View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_add_block_number, null);
        ImageView ivHeader = dialogContainer.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        RelativeLayout rlOptionBlockSMS = dialogContainer.findViewById(R.id.rlOptionBlockSMS);
        // Approving never blocks SMS, so the keyword option is always hidden here, whatever the
        // keyword count.
        rlOptionBlockSMS.setVisibility(View.GONE);

        CheckBox cbOptionBlockSMSSelector = dialogContainer.findViewById(R.id.cbOptionBlockSMSSelector);

        ImageView ivClose = dialogContainer.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addApproveNumberMenu != null)
                    addApproveNumberMenu.cancel();
            }
        });

        TextView tvTitle = dialogContainer.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.main_callblock_add_approve_number_dialog_title);
        TextView tvDesc = dialogContainer.findViewById(R.id.tvDesc);
        tvDesc.setText(R.string.main_callblock_add_approve_number_dialog_desc);

        EditText etPhoneNumber = dialogContainer.findViewById(R.id.etPhoneNumber);
        if (!TextUtils.isEmpty(phoneNumber))
            etPhoneNumber.setText(phoneNumber);
        EditText etName = dialogContainer.findViewById(R.id.etName);
        if (!TextUtils.isEmpty(name))
            etName.setText(name);
        Button btnBlock = dialogContainer.findViewById(R.id.btnBlock);
        btnBlock.setText(R.string.main_callblock_add_approve_number_dialog_add);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                } else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etPhoneNumber.clearFocus();
                    etName.requestFocus();
                }
                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                } else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etName.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                }
                return false;
            }
        });
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phoneNumber)) {
            btnBlock.setEnabled(false);
            btnBlock.setAlpha(0.5f);
        } else {
            btnBlock.setEnabled(true);
            btnBlock.setAlpha(1.0f);
        }
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filterString = etPhoneNumber.getText().toString();
                // Approves with the name first and the number second, the same argument order as
                // blockNumber.
                CallHelper.approveNumber(etName.getText().toString(), filterString);

                // Read after approveNumber, so the count includes the new entry.
                String count = Integer.toString(CallHelper.getApproveCallList().size());
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ApprovedList_FinishAdd").addAttribute("count", count));
                if (addApproveNumberMenu != null) {
                    addApproveNumberMenu.cancel();
                }
            }
        });

        addApproveNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        addApproveNumberMenu.setContentView(dialogContainer);
        addApproveNumberMenu.setOnDismissListener(dismissListener);
        addApproveNumberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addApproveNumberMenu = null;
            }
        });

        lockBottomSheetDialogDrag(addApproveNumberMenu);
        addApproveNumberMenu.show();
    }

    /**
     * Shows a loading sheet with a looping animation. Any earlier loading sheet is cancelled
     * first, and a null context does nothing. Pair each call with dismissLoadingMenu, or let the
     * user close it.
     */
    public static void showLoadingMenu(final Context context, DialogInterface.OnDismissListener dismissListener) {
        if(context == null)
            return;

        if (loadingMenu != null) {
            try {
                loadingMenu.cancel();
            } catch (Exception e) {
            } finally {
                loadingMenu = null;
                Log.d(TAG, "showLoadingMenu reset");
            }
        }

        View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ImageView ivHeader = dialogContainer.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        LottieAnimationView lavLoading = dialogContainer.findViewById(R.id.lavLoading);
        lavLoading.setAnimation(R.raw.popup_checking_120x120);
        // Loops until the sheet is closed, since the length of the wait is not known here.
        lavLoading.setRepeatCount(LottieDrawable.INFINITE);
        lavLoading.playAnimation();

        ImageView ivClose = dialogContainer.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingMenu != null)
                    loadingMenu.cancel();
            }
        });

        // Uses a different sheet style from the two add dialogs.
        loadingMenu = new BottomSheetDialog(context, R.style.SheetDialog_600);
        loadingMenu.setContentView(dialogContainer);
        loadingMenu.setOnDismissListener(dismissListener);
        loadingMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadingMenu = null;
            }
        });

        lockBottomSheetDialogDrag(loadingMenu);
        loadingMenu.show();
    }

    /**
     * Closes the loading sheet if one is open. Safe to call when none is shown, since it then does
     * nothing. Because it cancels, the dismissListener passed to showLoadingMenu still fires.
     */
    public static void dismissLoadingMenu() {
        if(loadingMenu != null) {
            try {
                // The cancel listener also clears the field. The finally block clears it too in
                // case cancel() throws, which would otherwise leave a stale reference behind.
                loadingMenu.cancel();
            } catch (Exception e) {
            } finally {
                loadingMenu = null;
                Log.d(TAG, "dismissLoadingMenu reset");
            }
        }
    }

}
