/*
 * Runs a chat-style scam check screen: the user types text, taps a canned prompt, or picks or
 * shares an image, and each input is added to chatMessages, which the LookupMessageAdapter shows
 * in a RecyclerView. A real check turns the chat into a JSON request (generateRequestBody) and
 * submits it through TMCHelper to get a ticket id. It then caches the chat under that ticket and
 * polls checkBotsResult every 5 seconds until a final status arrives, when generateBotMessage
 * replaces the last row with the answer. The state field, isFinish and isReallyChecking decide
 * whether the input bar and action panel are enabled, and the adapter's display callbacks move
 * that state between TYPING, IDLE and FINISH. Image checks also compress the picture, write a
 * preview PNG to the cache and copy the original for a history record, while tutorial images get a
 * built-in answer after a delay instead of a network call.
 */
package com.pelsavio.callblock.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.ScamCheckHistoryDBHelper;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.adapter.LookupMessageAdapter;
import com.pelsavio.callblock.model.LookupMessageItem;
import com.pelsavio.callblock.model.ScamCheckHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.ChatBotResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.TicketInfoResponse;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.tmcmodule.data.Response.base.Video;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scam-check chat tab. Most methods change chatMessages and notify the adapter directly, so they
 * expect to run on the main thread; background work in this class reports back through
 * runOnUiThread before touching either.
 */
public class LookupFragment extends MainTabFragmentBase {

    /**
     * Upper bound for the length of the Base64 text of the compressed JPEG, not for its byte
     * count; compressAndStoreImage keeps lowering JPEG quality until the encoded string is no
     * longer than this.
     */
    private static final double IMAGE_MAX_SIZE = 3.8797312e6;
    /**
     * Limit compared against four times the decoded bitmap's byte count in
     * generatePreviewImageOrigin; above it the preview is built by the sampled decode in
     * generatePreviewImage instead of from the full bitmap.
     */
    private static final double MAX_BITMAP_SIZE = 1.048576e8;

    /**
     * JSON keys of the request body built by generateRequestBody: msgs carries a text
     * conversation, while image, source and aggressive are set only for image checks.
     */
    private static final String FIELD_MSGS = "msgs";
    private static final String FIELD_IMAGE = "image";
    private static final String FIELD_SOURCE = "source";
    private static final String FIELD_AGGRESSIVE = "aggressive";

    /**
     * Keys used inside each msgs entry (role, content) and, at the top level, for the locale and
     * SIM country code that every request carries, text or image.
     */
    private static final String FIELD_ROLE = "role";
    private static final String FIELD_CONTENT = "content";
    private static final String FIELD_LOCALE = "locale";
    private static final String FIELD_SIM_CARD_COUNTRY_CODE = "simCardCountryCode";

    /**
     * Length limit checked when typed text is sent and when shared text arrives; longer text gets
     * a warning toast and no check starts.
     */
    public static final int MAX_MESSAGE_LENGTH = 500;
    /**
     * Cap applied by the input filter on etMessage and shown in the counter as typed/350, so
     * typing alone never reaches MAX_MESSAGE_LENGTH.
     */
    private static final int textLimit = 350;

    private final String TAG = getClass().getSimpleName();

    /**
     * Request code for the image chooser; onActivityResult only handles results that carry it, and
     * re-enables the picker button when one arrives.
     */
    public static final int REQUEST_CODE_LOOKUP_SELECT_FILE = 9005;

    /**
     * Target box, in pixels, for the chat preview thumbnail; the share-to confirm dialog passes
     * its own 240 by 180 box instead.
     */
    public static final int PREVIEW_IMAGE_WIDTH = 160;
    public static final int PREVIEW_IMAGE_HEIGHT = 120;

    /**
     * Intent handed to gotoState before the view or the activity existed; initView replays it 200
     * ms after the view is built.
     */
    Intent pendingIntent = null;

    /**
     * Input lock states applied by changeUIState: IDLE, DONE and FINISH unlock the input bar and
     * panel, while TYPING and IN_PROCESS dim and disable them.
     */
    public enum VIEW_STATE {
        IDLE, TYPING, IN_PROCESS, DONE, FINISH
    }

    /**
     * Last state passed to changeUIState, except where newChat sets it directly; the adapter's
     * display callbacks read it so that nothing leaves FINISH through them.
     */
    VIEW_STATE state = VIEW_STATE.IDLE;

    View rootView, vTouchInjector;
    RecyclerView rvChatHistoryContainer;
    EditText etMessage;
    ImageView ivImagePicker;
    ImageView ivSend;
    TextView tvActionButton1;
    TextView tvActionButton2;
    TextView tvActionButton3;
    TextView tvActionButton4;
    TextView tvTextCount;
    LinearLayout llActionPanel;
    RelativeLayout rlChatViewContainer;
    RelativeLayout rlSendMessageContainer, rlHeaderDisclaimerContainer;
    LookupMessageAdapter adapter;
    RelativeLayout newChatButton;

    /**
     * Hosting activity, set in onAttach; used for runOnUiThread, the content view, the files
     * directory and the destroyed checks before rows are changed.
     */
    FragmentActivity mContext;

    /**
     * Backing list shared with the adapter, so each change below is followed by the matching
     * notify call. Row 0 is the greeting, which generateRequestBody skips, and the last row is the
     * one that replies and errors overwrite.
     */
    ArrayList<LookupMessageItem> chatMessages = new ArrayList<>();

    /**
     * isFinish marks that the chat reached a final result, so the next display completion goes to
     * FINISH instead of IDLE. isReallyChecking is true while a real check runs; it keeps the
     * action panel hidden when the keyboard closes and lets a denied notification permission show
     * the adapter's prompt.
     */
    private boolean isFinish = false, isReallyChecking = false;
    /**
     * Ticket id of the check in flight or last finished; empty when none. It is the key under
     * which the chat is cached for resumeCheck.
     */
    String currentTicketId = "";
    /**
     * True while etMessage holds text, so closing the keyboard does not bring the action panel
     * back over a draft.
     */
    boolean needHideAction = false;
    /**
     * Absolute path of the private copy of the current check image, or empty when no image was
     * picked or copying failed; saveHistoryIfNeeded writes a record only when it is set.
     */
    private String currentHistoryImagePath = "";
    /**
     * Keeps history to one record per picked image; cleared each time a new image is taken.
     */
    private boolean currentHistorySaved = false;

    /**
     * Value of the source field in image requests.
     */
    private static final String VALUE_AIBOT = "aibot";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Permission.areNotificationsEnabled()) {
            if (adapter != null) {
                adapter.setShowNotificationButton(false);
            }
        }
    }

    /**
     * Builds the chat UI, posts the greeting, then replays a pending shared intent. The 200 ms
     * delay lets the greeting row and layout settle before handleIntent adds rows or opens a
     * dialog.
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_lookup, container, false);
        initChatView();
        startGreeting();
        if (pendingIntent != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleIntent(pendingIntent);
                }
            }, 200);
        }
    }

    /**
     * Opens the tutorial dialog with two callbacks: one for a bundled sample image, one for
     * picking a real image. Both need a valid license; without it the purchase screen opens with
     * request code 736 and the same source tag.
     */
    public void popupTips(boolean isFirstTime) {
        DialogUtils.showScamCheckTutorialDialog(getActivity(), isFirstTime, new DialogUtils.OnUseTutorialImage() {
            @Override
            public void OnUseTutorialImage(int res) {
                if (LicenseState.isValidLicense()) {
                    // The drawable id is turned into an android.resource URI built from its
                    // package, type and entry names, so the sample can be read through the
                    // ContentResolver like any picked image.
                    Uri tutorialImageUri = new Uri.Builder()
                            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .authority(getResources().getResourcePackageName(res))
                            .appendPath(getResources().getResourceTypeName(res))
                            .appendPath(getResources().getResourceEntryName(res))
                            .build();
                    setTutorialImageResult(tutorialImageUri, res);
                } else {
                    Intent intent = new Intent(requireContext(), PurchaseActivity.class);
                    intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expscamcheck");
                    startActivityForResult(intent, 736);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (LicenseState.isValidLicense()) {
                    showFileChooser();
                } else {
                    Intent intent = new Intent(requireContext(), PurchaseActivity.class);
                    intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expscamcheck");
                    startActivityForResult(intent, 736);
                }
            }
        });
    }

    /**
     * Image check entry used by the file picker and by shares. Compression and preview run on a
     * new thread because both decode the whole image; the rest runs back on the UI thread since it
     * changes chatMessages and views. A null compression result shows the general error and sends
     * nothing.
     */
    public void setImageResult(Uri uri) {
        ProgressDialogUtil.showProgressDlg(mContext);
        new Thread(() -> {
            // Quality starts at 100 and is lowered only when the Base64 form is over
            // IMAGE_MAX_SIZE.
            byte[] image = compressAndStoreImage(uri, 100);
            Uri previewImage = generatePreviewImageOrigin(mContext, uri, PREVIEW_IMAGE_WIDTH, PREVIEW_IMAGE_HEIGHT);

            mContext.runOnUiThread(() -> {
                if (image == null) {
                    ProgressDialogUtil.dismissProgressDlg();
                    generateGeneralErrorMessage();
                    return;
                }
                // NO_WRAP keeps the Base64 on one line so it fits as a JSON string; this string is
                // the row payload that generateRequestBody later sends as the image field.
                String imageBase64 = Base64.encodeToString(image, Base64.NO_WRAP);
                Log.d(TAG, "setImageResult: imageBase64 = " + imageBase64.length());

                LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.user, imageBase64, previewImage, uri);
                // A private copy of the original is made for the history record, and the saved
                // flag is cleared so the coming result can be stored once.
                currentHistoryImagePath = copyHistoryImage(uri);
                currentHistorySaved = false;
                chatMessages.add(item);
                ProgressDialogUtil.dismissProgressDlg();

                if (rvChatHistoryContainer.getAdapter() != null) {
                    rvChatHistoryContainer.getAdapter().notifyItemInserted(chatMessages.size() - 1);
                }

                // false means text rows get the check prefix; for an image row generateRequestBody
                // does not use it.
                onSendCheckHandler(false);
            });
         }).start();
    }

    /**
     * Same steps as setImageResult, but the last one starts the offline tutorial flow with the
     * drawable id, so no request is sent.
     */
    public void setTutorialImageResult(Uri uri, int res) {
        ProgressDialogUtil.showProgressDlg(mContext);
        new Thread(() -> {
            byte[] image = compressAndStoreImage(uri, 100);
            Uri previewImage = generatePreviewImageOrigin(mContext, uri, PREVIEW_IMAGE_WIDTH, PREVIEW_IMAGE_HEIGHT);

            mContext.runOnUiThread(() -> {
                if (image == null) {
                    ProgressDialogUtil.dismissProgressDlg();
                    generateGeneralErrorMessage();
                    return;
                }
                String imageBase64 = Base64.encodeToString(image, Base64.NO_WRAP);
                Log.d(TAG, "setImageResult: imageBase64 = " + imageBase64.length());

                LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.user, imageBase64, previewImage, uri);
                currentHistoryImagePath = copyHistoryImage(uri);
                currentHistorySaved = false;
                chatMessages.add(item);
                ProgressDialogUtil.dismissProgressDlg();

                if (rvChatHistoryContainer.getAdapter() != null) {
                    rvChatHistoryContainer.getAdapter().notifyItemInserted(chatMessages.size() - 1);
                }

                onSendTutorialCheckHandler(false, res);
            });
        }).start();
    }

    /**
     * Finds the views, wires every listener and the adapter, and installs the keyboard watcher and
     * the touch overlay. Send starts disabled at half opacity and is enabled by the text watcher
     * once the field has text.
     */
    private void initChatView() {
        rlChatViewContainer = rootView.findViewById(R.id.rlChatViewContainer);
        rlHeaderDisclaimerContainer = rootView.findViewById(R.id.rlHeaderDisclaimerContainer);
        rlHeaderDisclaimerContainer.setOnClickListener(view -> {
            // show disclaimer popup
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_OpenDisclaimer"));
            DialogUtils.showChatBotDisclaimer(getActivity());
        });
        rvChatHistoryContainer = rootView.findViewById(R.id.rvChatHistoryContainer);
        rvChatHistoryContainer.setDrawingCacheEnabled(true);
        rlSendMessageContainer = rootView.findViewById(R.id.rlSendMessageContainer);
        ivImagePicker = rootView.findViewById(R.id.ivImagePicker);
        etMessage = rootView.findViewById(R.id.etMessage);
        InputFilter[] filters;
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(textLimit);
        // The length filter also applies to text set in code, so nothing longer than 350
        // characters can sit in the field.
        etMessage.setFilters(filters);
        ivSend = rootView.findViewById(R.id.ivSend);
        ivSend.setEnabled(false);
        ivSend.setAlpha(0.5f);
        llActionPanel = rootView.findViewById(R.id.llActionPanel);
        llActionPanel.setVisibility(View.VISIBLE);

        tvActionButton1 = rootView.findViewById(R.id.tvActionPanelAction1);
        tvActionButton2 = rootView.findViewById(R.id.tvActionPanelAction2);
        tvActionButton3 = rootView.findViewById(R.id.tvActionPanelAction3);
        tvActionButton4 = rootView.findViewById(R.id.tvActionPanelAction4);

        // Buttons 1, 3 and 4 insert a canned prompt through bindPanelAction; button 2 opens the
        // image tutorial dialog instead.
        bindPanelAction(tvActionButton1, resolveVideoPromptText());
        tvActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_DefaultPrompt"));
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptImage"));
                popupTips(false);
            }
        });
        bindPanelAction(tvActionButton3, getString(R.string.lookup_action3_text));
        bindPanelAction(tvActionButton4, getString(R.string.lookup_action4_text));
        tvTextCount = rootView.findViewById(R.id.tvTextCount);
        tvTextCount.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChatHistoryContainer.setLayoutManager(linearLayoutManager);
        adapter = new LookupMessageAdapter(getActivity(), chatMessages);
        // The report callback may arrive off the main thread, so the success dialog is posted
        // through runOnUiThread.
        adapter.setOnReported(() -> {
            mContext.runOnUiThread(() -> {
                DialogUtils.showReportPhoneSuccessDialog(getActivity());
            });
        });

        // The adapter reports the start and end of showing a message. Input is locked as TYPING
        // while it shows and afterwards returns to IDLE, or to FINISH when isFinish is set; once
        // FINISH is reached these callbacks change nothing.
        adapter.setMessageDisplayHandler(new LookupMessageAdapter.MessageDisplayHandler() {
            @Override
            public void beforeDisplayMessage() {
                Log.d(TAG, "beforeDisplayMessage: " + state.toString());
                if (state == VIEW_STATE.FINISH) {
                    return;
                }
                changeUIState(VIEW_STATE.TYPING);
            }

            @Override
            public void afterDisplayMessage() {
                Log.d(TAG, "afterDisplayMessage: " + state.toString());
                if (state == VIEW_STATE.FINISH) {
                    return;
                }
                if (isFinish) {
                    changeUIState(VIEW_STATE.FINISH);
                } else {
                    changeUIState(VIEW_STATE.IDLE);
                }
            }
        });

        // Save and share both render the whole conversation with createScreenshot, using the
        // application context.
        adapter.setOnSaveResult(() -> captureResultScreenshot(Global.sharedContext));

        adapter.setOnShare(() -> shareResultScreenshot(Global.sharedContext));

        adapter.setOnGrantNotification(() -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_Turn_On_Notification"));
            // The permission result comes back through onRequestPermissionsResult with this
            // request code.
            Permission.grantPermission(requireActivity(), Permission.REQUEST_CODE_NOTIFICATION);
        });

        rvChatHistoryContainer.setAdapter(adapter);

        // Picking an image needs a license; the picker is disabled until onActivityResult
        // re-enables it, which keeps a second chooser from opening.
        ivImagePicker.setOnClickListener(view -> LicenseState.actionNeedLicense(getActivity(), "expscamcheck", action -> {
            // show media picker
            ivImagePicker.setEnabled(false);
            showFileChooser();
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_ImageAttachment"));
        }, null));

        ivSend.setOnClickListener(view -> LicenseState.actionNeedLicense(getActivity(), "expscamcheck", action -> {
            // send message
            String message = etMessage.getText().toString();
            // Empty input does nothing, and text over MAX_MESSAGE_LENGTH shows a toast without
            // sending.
            if (message.isEmpty()) {
                return;
            }
            if (message.length() > MAX_MESSAGE_LENGTH) {
                ToastUtil.showToast(getActivity(), "", Global.sharedContext.getString(R.string.lookup_warning_message_too_long), ToastUtil.Style.WHITE);
                return;
            }
            sendMessage(message, false);
        }, null));

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send button, the counter and needHideAction in step with whether the
                // field has text. Example: 12 characters give 12/350 and an enabled send button;
                // clearing the field hides the counter and disables send.
                if (s.length() > 0) {
                    ivSend.setEnabled(true);
                    ivSend.setAlpha(1.0f);
                    tvTextCount.setText(String.format(Locale.US, "%d/%d", s.length(), textLimit));
                    tvTextCount.setVisibility(View.VISIBLE);
                    needHideAction = true;
                } else {
                    ivSend.setEnabled(false);
                    ivSend.setAlpha(0.5f);
                    tvTextCount.setVisibility(View.GONE);
                    needHideAction = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMessage.setFocusableInTouchMode(true);
        // Focus goes to the message field as soon as the view is built.
        etMessage.requestFocus();

        View contentView = mContext.findViewById(android.R.id.content);
        // Detects the soft keyboard from the visible window frame and moves the input bar above
        // it. Example: a 2400 px root with a 1500 px visible frame gives a 900 px keyboard, above
        // the 360 px threshold, so the bottom margin becomes 630 px and the action panel hides.
        // wasKeyboardShown makes each change happen once per show or hide.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasKeyboardShown = false;

            @Override
            public void onGlobalLayout() {
                RelativeLayout sendMessageContainer = (RelativeLayout) LookupFragment.this.rootView.findViewById(R.id.rlSendMessageContainer);
                LinearLayout actionPanel = LookupFragment.this.llActionPanel;
                int screenHeight = LookupFragment.this.rootView.getRootView().getHeight();
                Rect rect = new Rect();
                LookupFragment.this.rootView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom - rect.top;
                int keyboardHeight = screenHeight - visibleHeight;
                double keyboardThreshold = screenHeight * 0.15;

                if (keyboardHeight > keyboardThreshold) {  // Keyboard is shown
                    if (!wasKeyboardShown) {
                        Log.d(TAG, "onGlobalLayout: keyboard is shown");
                        wasKeyboardShown = true;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sendMessageContainer.getLayoutParams();
                        int bottomPadding = (int) (keyboardHeight * 0.7);
                        params.bottomMargin = bottomPadding;  // set the bottom margin of the layout
                        sendMessageContainer.setLayoutParams(params);
                        actionPanel.setVisibility(View.GONE);

                        // Scroll the layout up
                        new Handler().postDelayed(() -> {
                            // Runs 100 ms later so the last row is scrolled into view after the
                            // new margin is laid out.
                            rvChatHistoryContainer.scrollToPosition(chatMessages.size() - 1);
                        }, 100);

                    }
                } else {  // Keyboard is hidden
                    if (wasKeyboardShown) {
                        Log.d(TAG, "onGlobalLayout: keyboard is hidden");
                        wasKeyboardShown = false;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sendMessageContainer.getLayoutParams();
                        // Back to a 30 dp margin; the action panel returns only when no draft text
                        // is held and no check is running.
                        int bottomPadding = (int) Utils.convertDpToPixel(30, getActivity());
                        params.bottomMargin = bottomPadding;  // set the bottom margin of the layout
                        sendMessageContainer.setLayoutParams(params);
                        if(!LookupFragment.this.needHideAction && !LookupFragment.this.isReallyChecking) {
                            actionPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Overlay that sees touches first. It forwards taps on the send button, hides the keyboard
        // for taps outside the input bar, and returns false for the rest so the touch still
        // reaches the views below.
        vTouchInjector = rootView.findViewById(R.id.vTouchInjector);

        // set a ontouch event listener on the touch injector view
        vTouchInjector.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect outRect = new Rect();
                ivSend.getGlobalVisibleRect(outRect);
                // The send button is hit-tested in screen coordinates because the overlay covers
                // it; the touch is consumed even when send is disabled.
                if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    if (ivSend.isEnabled()) {
                        ivSend.performClick();
                    }
                    return true;
                }

                if (!(view instanceof EditText)) {
                    View v = mContext.getCurrentFocus();
                    if (v != null) {
                        Rect sendMessageRect = new Rect();
                        rlSendMessageContainer.getGlobalVisibleRect(sendMessageRect);
                        // Only taps outside the input bar, while some view holds focus, close the
                        // keyboard.
                        if (!sendMessageRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            Log.d(TAG, "onTouch: hide keyboard");
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            view.performClick();
                        }
                    }
                }
            }
            return false;
        });
    }

    /**
     * Starts a conversation: clears isFinish and adds the greeting as a hint row, which puts the
     * UI in IN_PROCESS until the adapter finishes showing it.
     */
    private void startGreeting() {
        isFinish = false;
        String greeting = getString(R.string.lookup_greeting);
        insertMessage(LookupMessageItem.MessageType.assistant, greeting, true, false);
    }

    /**
     * Appends a row. Assistant rows lock the input first, since the adapter's display callbacks
     * move the state on when showing ends. hintMessage rows are left out of the msgs sent to the
     * server; shown is passed through to the adapter.
     */
    private void insertMessage(LookupMessageItem.MessageType messageType, String message, boolean hintMessage, boolean showed) {
        if (messageType == LookupMessageItem.MessageType.assistant) {
            changeUIState(VIEW_STATE.IN_PROCESS);
        }
        LookupMessageItem item = new LookupMessageItem(messageType, message);
        item.hintMessage = hintMessage;
        item.shown = showed;
        chatMessages.add(item);
        // The new last row is reported as inserted. With the non-empty check, the index is never
        // -1.
        if (rvChatHistoryContainer.getAdapter() != null && !chatMessages.isEmpty()) {
            rvChatHistoryContainer.getAdapter().notifyItemInserted(chatMessages.size() - 1);
        }
    }

    /**
     * Restores a chat cached under ticketId and resumes polling it. When that ticket is already
     * current and the last row is not a hint, the check counts as running and nothing happens. The
     * cache entry is removed and local notifications cancelled before the list is replaced, and
     * the first row is marked shown.
     */
    public void resumeCheck(String ticketId) {
        if (currentTicketId.equals(ticketId)) {
            if (!chatMessages.get(chatMessages.size() - 1).hintMessage) {
                Log.d(TAG, "resumeCheck success, already in process");
                return;
            }
        }

        ArrayList<LookupMessageItem> cachedItem = SharedPrefHelper.getScamCheckCached(ticketId);
        if (cachedItem.isEmpty()) {
            Log.e(TAG, "resumeCheck failed, no cache found for ticketId: " + ticketId);
            return;
        }

        if (adapter != null) {
            // Stops any typing display before the list is swapped out.
            adapter.setCancelTyping(true);
        }
        SharedPrefHelper.removeScamCheckCached(ticketId);
        Utils.cancelLocalNotifications();
        Log.i(TAG, "resumeCheck success, cached item: " + cachedItem);
        if (rvChatHistoryContainer != null) {
            chatMessages.clear();
            chatMessages.addAll(cachedItem);
            // Row 0 is marked shown so the restored greeting is not presented again as new.
            chatMessages.get(0).shown = true;
            currentTicketId = ticketId;
            if (rvChatHistoryContainer.getAdapter() != null) {
                rvChatHistoryContainer.getAdapter().notifyDataSetChanged();
            }
            isReallyChecking = true;
            if (!Permission.areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, Permission.REQUEST_CODE_NOTIFICATION);
                }
            }
            changeUIState(VIEW_STATE.IN_PROCESS);
            llActionPanel.setVisibility(View.GONE);
            // Polling restarts from retry 0 and treats the ticket as a text check.
            checkBotsResult(ticketId, 0, false);
        }
    }

    /**
     * Makes a panel button post its label as a user row and showText as the assistant reply, both
     * marked as hints so neither is sent in a later request. The analytics event is chosen by
     * matching showText against the three prompt texts, reading the video text again at click
     * time.
     */
    public void bindPanelAction(TextView actionButton, String showText) {
        actionButton.setOnClickListener(view -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_DefaultPrompt"));
            if (TextUtils.equals(showText, resolveVideoPromptText())) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptVideo"));
            } else if (TextUtils.equals(showText, getString(R.string.lookup_action3_text))) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptUrl"));
            } else if (TextUtils.equals(showText, getString(R.string.lookup_action4_text))) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptPhone"));
            }
            insertMessage(LookupMessageItem.MessageType.user, actionButton.getText().toString(), true, false);
            insertMessage(LookupMessageItem.MessageType.assistant, showText, true, false);
            llActionPanel.setVisibility(View.GONE);
            etMessage.setText("");
        });
    }

    /**
     * Empties the chat and resets the ticket id; on an empty list it returns at once and leaves
     * the ticket id as it was. The delayed scroll targets the last row of whatever the list holds
     * 100 ms later.
     */
    private void historyCleanup() {
        if (chatMessages.isEmpty()) {
            return;
        }
        currentTicketId = "";
        int itemCount = chatMessages.size();
        chatMessages.clear();
        if (rvChatHistoryContainer.getAdapter() != null) {
            rvChatHistoryContainer.getAdapter().notifyItemRangeRemoved(0, itemCount);
        }
        new Handler().postDelayed(() -> {
            rvChatHistoryContainer.scrollToPosition(chatMessages.size() - 1);
        }, 100);
    }

    /**
     * Sets state to IDLE directly and resets the flags, clears the list, then adds the greeting,
     * which switches the state to IN_PROCESS, and brings back the input bar and action panel.
     */
    public void newChat() {
        Log.d(TAG, "newChat");
        state = VIEW_STATE.IDLE;
        isFinish = false;
        isReallyChecking = false;
        if (adapter != null) {
            adapter.setShowNotificationButton(false);
        }
        historyCleanup();
        insertMessage(LookupMessageItem.MessageType.assistant, getString(R.string.lookup_greeting), true, false);
        rlSendMessageContainer.setVisibility(View.VISIBLE);
        llActionPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Common start of a real check: marks it running, asks for notification permission on Android
     * 13 and later when notifications are off, locks the input, hides the panel, then sends the
     * request.
     */
    private void onSendCheckHandler(boolean rawMessage) {
        isReallyChecking = true;
        if (!Permission.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, Permission.REQUEST_CODE_NOTIFICATION);
            }
        }
        changeUIState(VIEW_STATE.IN_PROCESS);
        llActionPanel.setVisibility(View.GONE);
        checkAssistant(rawMessage);
    }

    /**
     * Tutorial variant: after the same setup it waits 15 seconds, shows the built-in reply for the
     * drawable and posts a local notification that reopens MainActivity. No request, ticket, cache
     * or history record is involved.
     */
    private void onSendTutorialCheckHandler(boolean rawMessage, int res) {
        isReallyChecking = true;
        if (!Permission.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, Permission.REQUEST_CODE_NOTIFICATION);
            }
        }
        changeUIState(VIEW_STATE.IN_PROCESS);
        llActionPanel.setVisibility(View.GONE);
        int sendDelay = 15000;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TicketInfoResponse ticketInfoResponse = loadTutorialCheckResponse(res);
                generateBotMessage(ticketInfoResponse);

                Intent intent = new Intent(Global.sharedContext, MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Intent[] intents = {intent};
                PendingIntent pendingIntent;

                // Android 12 and later get a mutable PendingIntent, older versions a one-shot one;
                // both use request code 108.
                if (VersionUtils.isAndroidS()) {
                    pendingIntent = PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_ONE_SHOT);
                }

                // The notification text is the image tagDesc of the built-in reply.
                Utils.sendLocalNotification(Global.sharedContext.getString(R.string.lookup_result_notification_title), ticketInfoResponse.image.tagDesc, pendingIntent);
            }
        }, sendDelay);

        // Called right away, so the thinking indicator shows during the 15 second wait.
        adapter.botThinking(true);
    }

    /**
     * Returns a fixed reply for one of three tutorial drawables in one of five languages. The
     * language comes from a substring search of the lowercased device locale tag, in the order zh,
     * ja, de, fr, with English as the fallback.
     */
    private TicketInfoResponse loadTutorialCheckResponse(int res) {
        enum lang {
            en,
            zh,
            jp,
            de,
            fr
        };
        JSONObject json = new JSONObject();

        lang language = lang.en;
        final String locale = Utils.getCleanDeviceLocaleTag().toLowerCase();

        // Example: a tag of zh-tw picks zh, ja-jp picks the jp texts, and a tag containing none of
        // the four substrings picks en.
        if (locale.contains("zh")) {
            language = lang.zh;
        } else if (locale.contains("ja")) {
            language = lang.jp;
        } else if (locale.contains("de")) {
            language = lang.de;
        } else if (locale.contains("fr")) {
            language = lang.fr;
        } else {
            language = lang.en;
        }

        try {
            // An unmatched drawable leaves json as the empty object, and so does a parse failure,
            // which is only logged; parseJson then receives that empty object.
            switch (res) {
                // investment scam
                case R.drawable.img_popup_screen_01:
                    switch (language) {
                        case en:
                            json = new JSONObject("{\"eventId\":\"174174713894559015799dd83a4f0f24ff7b027b10522a7b05b\",\"ticketId\":\"v0_IMG_17417470935058967573ed3e7656bb44c26b87d5dda332078c3\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"This tweet is likely a scam. It promises unrealistic investment returns and uses suspicious tactics. Do not click on the link or provide any personal information. Be very cautious of any investment opportunities that promise extremely high returns, especially when shared through social media.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"51d1912f-2c99-4bef-b0cd-cbe57749caa8\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"investment scam\",\"tagDesc\":\"The tweet promises unrealistic returns of 200-300% per week and provides a suspicious shortened URL.\",\"summary\":\"This tweet is likely a scam. It promises unrealistic investment returns and uses suspicious tactics. Do not click on the link or provide any personal information. Be very cautious of any investment opportunities that promise extremely high returns, especially when shared through social media.\"},\"detail\":\"The tweet promises unrealistic returns of 200-300% per week and provides a suspicious shortened URL.\\n\\u003chighlight\\u003eScam Intent\\u003c/highlight\\u003e\\nThis tweet is likely a scam. It promises unrealistic investment returns and uses suspicious tactics. Do not click on the link or provide any personal information. Be very cautious of any investment opportunities that promise extremely high returns, especially when shared through social media.\"}");
                            break;
                        case zh:
                            json = new JSONObject("{\"eventId\":\"174174689021678259357673c4df7ee43ddadd5132d6b286ddc\",\"ticketId\":\"v0_IMG_174174684153362909095de6272e301452084cd17b08b4ac987\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"這條訊息很可能是一個投資詐騙。它聲稱有不切實際的高收益率，這在加密貨幣市場是非常可疑的。請不要相信這種誇大的宣傳，也不要回應或參與任何相關的投資計劃。要特別小心來自陌生人的投資建議，尤其是當他們提供電話號碼時。保護您的個人和財務資訊安全至關重要。\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"9f1b4df0-d3aa-4474-aced-a67efeba43ed\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"投資詐騙\",\"tagDesc\":\"這是一則關於加密貨幣交易的可疑訊息，聲稱有極高的獲利率（174%和107%）。\",\"summary\":\"這條訊息很可能是一個投資詐騙。它聲稱有不切實際的高收益率，這在加密貨幣市場是非常可疑的。請不要相信這種誇大的宣傳，也不要回應或參與任何相關的投資計劃。要特別小心來自陌生人的投資建議，尤其是當他們提供電話號碼時。保護您的個人和財務資訊安全至關重要。\"},\"detail\":\"這是一則關於加密貨幣交易的可疑訊息，聲稱有極高的獲利率（174%和107%）。\\n\\u003chighlight\\u003e詐騙意圖分析\\u003c/highlight\\u003e\\n這條訊息很可能是一個投資詐騙。它聲稱有不切實際的高收益率，這在加密貨幣市場是非常可疑的。請不要相信這種誇大的宣傳，也不要回應或參與任何相關的投資計劃。要特別小心來自陌生人的投資建議，尤其是當他們提供電話號碼時。保護您的個人和財務資訊安全至關重要。\"}");
                            break;
                        case jp:
                            json = new JSONObject("{\"eventId\":\"174174068666604329542a31f95f4fa40ccafee5365c7f3aaa9\",\"ticketId\":\"v0_IMG_174174068300002218214959a79562b4533bf2332885deee6f6\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"この画像は暗号通貨詐欺の可能性が非常に高いです。MetaMaskを装っていますが、正規のものではありません。不審なメールアドレスが使用されており、ユーザーのウォレット情報を狙っている可能性があります。「ウォレットを確認してください」というボタンは絶対にクリックしないでください。個人情報やウォレット情報を入力しないでください。正規のMetaMaskからの連絡は、公式サイトやアプリ内でのみ行われます。不審なメールやメッセージには常に注意してください。\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"0b610eaa-c917-42df-9d0d-afa8ff9e96b9\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"暗号通貨詐欺\",\"tagDesc\":\"MetaMaskを装った偽のKYC認証要求メッセージが表示されています。不審なメールアドレスが使用されており、ユーザーのウォレット情報を狙っている可能性があります。\",\"summary\":\"この画像は暗号通貨詐欺の可能性が非常に高いです。MetaMaskを装っていますが、正規のものではありません。不審なメールアドレスが使用されており、ユーザーのウォレット情報を狙っている可能性があります。「ウォレットを確認してください」というボタンは絶対にクリックしないでください。個人情報やウォレット情報を入力しないでください。正規のMetaMaskからの連絡は、公式サイトやアプリ内でのみ行われます。不審なメールやメッセージには常に注意してください。\"},\"detail\":\"MetaMaskを装った偽のKYC認証要求メッセージが表示されています。不審なメールアドレスが使用されており、ユーザーのウォレット情報を狙っている可能性があります。\\n\\u003chighlight\\u003e以下の点にご注意ください\\u003c/highlight\\u003e\\n\\u003cbold\\u003eメールアドレス:\\u003c/bold\\u003e\\nsample.wallet@mail.example\\n\\u003chighlight\\u003e詳細\\u003c/highlight\\u003e\\nこの画像は暗号通貨詐欺の可能性が非常に高いです。MetaMaskを装っていますが、正規のものではありません。不審なメールアドレスが使用されており、ユーザーのウォレット情報を狙っている可能性があります。「ウォレットを確認してください」というボタンは絶対にクリックしないでください。個人情報やウォレット情報を入力しないでください。正規のMetaMaskからの連絡は、公式サイトやアプリ内でのみ行われます。不審なメールやメッセージには常に注意してください。\"}");
                            break;
                        case de:
                            json = new JSONObject("{\"eventId\":\"174174713894559015799dd83a4f0f24ff7b027b10522a7b05b\",\"ticketId\":\"v0_IMG_17417470935058967573ed3e7656bb44c26b87d5dda332078c3\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"Dieser Beitrag ist ein klarer Betrug. Er verspricht unmögliche Renditen von 200-300% pro Woche und verwendet eine Reihe zufälliger Tags, um Aufmerksamkeit zu erregen. Klicken Sie nicht auf die Links und geben Sie keine persönlichen oder finanziellen Informationen an, da dies dazu dient, Ihre Gelder zu stehlen. Wenn Sie mit diesem Inhalt interagiert haben, wenden Sie sich sofort an Ihr Finanzinstitut.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"51d1912f-2c99-4bef-b0cd-cbe57749caa8\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Betrug\",\"tagDesc\":\"Diese Inhalte weisen deutliche Anzeichen eines Finanzbetrugs auf, darunter unrealistische Gewinnversprechen und verdächtige Weiterleitungen.\",\"summary\":\"Dieser Beitrag ist ein klarer Betrug. Er verspricht unmögliche Renditen von 200-300% pro Woche und verwendet eine Reihe zufälliger Tags, um Aufmerksamkeit zu erregen. Klicken Sie nicht auf die Links und geben Sie keine persönlichen oder finanziellen Informationen an, da dies dazu dient, Ihre Gelder zu stehlen. Wenn Sie mit diesem Inhalt interagiert haben, wenden Sie sich sofort an Ihr Finanzinstitut.\"},\"detail\":\"Diese Inhalte weisen deutliche Anzeichen eines Finanzbetrugs auf, darunter unrealistische Gewinnversprechen und verdächtige Weiterleitungen.\\n\\u003chighlight\\u003eBetrugsabsicht\\u003c/highlight\\u003e\\nDieser Beitrag ist ein klarer Betrug. Er verspricht unmögliche Renditen von 200-300% pro Woche und verwendet eine Reihe zufälliger Tags, um Aufmerksamkeit zu erregen. Klicken Sie nicht auf die Links und geben Sie keine persönlichen oder finanziellen Informationen an, da dies dazu dient, Ihre Gelder zu stehlen. Wenn Sie mit diesem Inhalt interagiert haben, wenden Sie sich sofort an Ihr Finanzinstitut.\"}");
                            break;
                        case fr:
                            json = new JSONObject("{\"eventId\":\"174174713894559015799dd83a4f0f24ff7b027b10522a7b05b\",\"ticketId\":\"v0_IMG_17417470935058967573ed3e7656bb44c26b87d5dda332078c3\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"Ce post est une arnaque évidente. Il promet des rendements impossibles de 200 à 300 % par semaine et utilise une série de hashtags aléatoires pour attirer l'attention. Ne cliquez pas sur les liens et ne fournissez aucune information personnelle ou financière, car cela est conçu pour voler vos fonds. Si vous avez interagi avec ce contenu, contactez immédiatement votre institution financière.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"51d1912f-2c99-4bef-b0cd-cbe57749caa8\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Escroquerie\",\"tagDesc\":\"Ce contenu présente des indicateurs clairs d'une escroquerie financière, notamment des promesses de profits irréalistes et une redirection suspecte.\",\"summary\":\"Ce post est une arnaque évidente. Il promet des rendements impossibles de 200 à 300 % par semaine et utilise une série de hashtags aléatoires pour attirer l'attention. Ne cliquez pas sur les liens et ne fournissez aucune information personnelle ou financière, car cela est conçu pour voler vos fonds. Si vous avez interagi avec ce contenu, contactez immédiatement votre institution financière.\"},\"detail\":\"Ce contenu présente des indicateurs clairs d'une escroquerie financière, notamment des promesses de profits irréalistes et une redirection suspecte.\\n\\u003chighlight\\u003eCe qui est tenté\\u003c/highlight\\u003e\\nCe post est une arnaque évidente. Il promet des rendements impossibles de 200 à 300 % par semaine et utilise une série de hashtags aléatoires pour attirer l'attention. Ne cliquez pas sur les liens et ne fournissez aucune information personnelle ou financière, car cela est conçu pour voler vos fonds. Si vous avez interagi avec ce contenu, contactez immédiatement votre institution financière.\"}");
                            break;
                    }
                    break;

                case R.drawable.img_popup_screen_02:
                    switch (language) {
                        case en:
                            json = new JSONObject("{\"eventId\":\"1741747229875738982fd1f67c795c74ff7bcbd1267adb94d69\",\"ticketId\":\"v0_IMG_1741747186483774255148de52058414a3592a4ed71effb1baa\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"This is clearly an attempt at phishing fraud. It is not an email from a legitimate company. There are typical signs of a scam, such as misspellings in the subject line or sender's name, offers of expensive products for free, and an emphasis on urgency. Never respond to such messages, and do not click on links or provide personal information. Suspicious emails should be deleted immediately.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"78559881-8ffc-4638-94d9-3fd754bda287\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Phishing scam\",\"tagDesc\":\"They are pretending to be Harbor Freight in emails and messages, trying to collect personal information by falsely offering a Stanley tool set in exchange for survey responses.\",\"summary\":\"This is clearly an attempt at phishing fraud. It is not an email from a legitimate company. There are typical signs of a scam, such as misspellings in the subject line or sender's name, offers of expensive products for free, and an emphasis on urgency. Never respond to such messages, and do not click on links or provide personal information. Suspicious emails should be deleted immediately.\"},\"detail\":\"They are pretending to be Harbor Freight in emails and messages, trying to collect personal information by falsely offering a Stanley tool set in exchange for survey responses.\\n\\u003chighlight\\u003eScam Intent\\u003c/highlight\\u003e\\nThis is clearly an attempt at phishing fraud. It is not an email from a legitimate company. There are typical signs of a scam, such as misspellings in the subject line or sender's name, offers of expensive products for free, and an emphasis on urgency. Never respond to such messages, and do not click on links or provide personal information. Suspicious emails should be deleted immediately.\"}");
                            break;
                        case zh:
                            json = new JSONObject("{\"eventId\":\"1741746962838869490fdf976e2621145498584f27957d44429\",\"ticketId\":\"v0_IMG_1741746918249254073cd925329b3f0493399fdb8de92f481b2\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"\u9019\u5247\u8cbc\u6587\u5f88\u53ef\u80fd\u662f\u8a50\u9a19\u3002\u771f\u6b63\u7684\u9ec3\u4ec1\u52f3\u4e0d\u592a\u53ef\u80fd\u5728Facebook\u4e0a\u767c\u5e03\u9019\u7a2e\u5167\u5bb9\u3002\u627f\u8afe\u4f7f\u7528AI\u5de5\u5177\u6bcf\u6708\u8cfa\u53d6\u767e\u842c\u6536\u5165\u7684\u8aaa\u6cd5\u975e\u5e38\u4e0d\u5207\u5be6\u969b\u3002\u514d\u8cbb\u63d0\u4f9b\u66f8\u7c4d\u53ef\u80fd\u662f\u70ba\u4e86\u9a19\u53d6\u60a8\u7684\u500b\u4eba\u8cc7\u8a0a\u3002\u8acb\u4e0d\u8981\u9ede\u9078\u4efb\u4f55\u9023\u7d50\u6216\u63d0\u4f9b\u4efb\u4f55\u500b\u4eba\u8cc7\u6599\u3002\u5efa\u8b70\u60a8\u76f4\u63a5\u5ffd\u7565\u9019\u5247\u8cbc\u6587\uff0c\u4e26\u5411Facebook\u8209\u5831\u9019\u500b\u53ef\u80fd\u7684\u8a50\u9a19\u5e33\u865f\u3002\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"411ad6ba-016a-41aa-bf5c-c39a01159624\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"\u5176\u4ed6\u8a50\u9a19\",\"tagDesc\":\"Facebook\u4e0a\u51fa\u73fe\u4e00\u5247\u8072\u7a31\u662f\u9ec3\u4ec1\u52f3\u767c\u5e03\u7684\u8cbc\u6587\uff0c\u5ba3\u50b3\u4e00\u672c\u95dc\u65bcAI\u7684\u66f8\u7c4d\uff0c\u4e26\u627f\u8afe\u53ef\u4ee5\u6559\u4eba\u6bcf\u6708\u8cfa\u53d6\u767e\u842c\u6536\u5165\u3002\",\"summary\":\"\u9019\u5247\u8cbc\u6587\u5f88\u53ef\u80fd\u662f\u8a50\u9a19\u3002\u771f\u6b63\u7684\u9ec3\u4ec1\u52f3\u4e0d\u592a\u53ef\u80fd\u5728Facebook\u4e0a\u767c\u5e03\u9019\u7a2e\u5167\u5bb9\u3002\u627f\u8afe\u4f7f\u7528AI\u5de5\u5177\u6bcf\u6708\u8cfa\u53d6\u767e\u842c\u6536\u5165\u7684\u8aaa\u6cd5\u975e\u5e38\u4e0d\u5207\u5be6\u969b\u3002\u514d\u8cbb\u63d0\u4f9b\u66f8\u7c4d\u53ef\u80fd\u662f\u70ba\u4e86\u9a19\u53d6\u60a8\u7684\u500b\u4eba\u8cc7\u8a0a\u3002\u8acb\u4e0d\u8981\u9ede\u9078\u4efb\u4f55\u9023\u7d50\u6216\u63d0\u4f9b\u4efb\u4f55\u500b\u4eba\u8cc7\u6599\u3002\u5efa\u8b70\u60a8\u76f4\u63a5\u5ffd\u7565\u9019\u5247\u8cbc\u6587\uff0c\u4e26\u5411Facebook\u8209\u5831\u9019\u500b\u53ef\u80fd\u7684\u8a50\u9a19\u5e33\u865f\u3002\"},\"detail\":\"Facebook\u4e0a\u51fa\u73fe\u4e00\u5247\u8072\u7a31\u662f\u9ec3\u4ec1\u52f3\u767c\u5e03\u7684\u8cbc\u6587\uff0c\u5ba3\u50b3\u4e00\u672c\u95dc\u65bcAI\u7684\u66f8\u7c4d\uff0c\u4e26\u627f\u8afe\u53ef\u4ee5\u6559\u4eba\u6bcf\u6708\u8cfa\u53d6\u767e\u842c\u6536\u5165\u3002\\n\\u003chighlight\\u003e\u8a50\u9a19\u610f\u5716\u5206\u6790\\u003c/highlight\\u003e\\n\u9019\u5247\u8cbc\u6587\u5f88\u53ef\u80fd\u662f\u8a50\u9a19\u3002\u771f\u6b63\u7684\u9ec3\u4ec1\u52f3\u4e0d\u592a\u53ef\u80fd\u5728Facebook\u4e0a\u767c\u5e03\u9019\u7a2e\u5167\u5bb9\u3002\u627f\u8afe\u4f7f\u7528AI\u5de5\u5177\u6bcf\u6708\u8cfa\u53d6\u767e\u842c\u6536\u5165\u7684\u8aaa\u6cd5\u975e\u5e38\u4e0d\u5207\u5be6\u969b\u3002\u514d\u8cbb\u63d0\u4f9b\u66f8\u7c4d\u53ef\u80fd\u662f\u70ba\u4e86\u9a19\u53d6\u60a8\u7684\u500b\u4eba\u8cc7\u8a0a\u3002\u8acb\u4e0d\u8981\u9ede\u9078\u4efb\u4f55\u9023\u7d50\u6216\u63d0\u4f9b\u4efb\u4f55\u500b\u4eba\u8cc7\u6599\u3002\u5efa\u8b70\u60a8\u76f4\u63a5\u5ffd\u7565\u9019\u5247\u8cbc\u6587\uff0c\u4e26\u5411Facebook\u8209\u5831\u9019\u500b\u53ef\u80fd\u7684\u8a50\u9a19\u5e33\u865f\u3002\"}");
                            break;
                        case jp:
                            json = new JSONObject("{\"eventId\":\"174174671111398604401f56e2f17cf43a2a747ba5544fbe01b\",\"ticketId\":\"v0_IMG_1741746661284532003ebe55ba9cc5c49b7bcb9384a3d471ab8\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"この求人は詐欺の可能性が非常に高いです。簡単な仕事で高収入を約束し、不審なメールアドレスを使用し、LINE IDでの連絡を求めています。これらは典型的な詐欺の手口です。絶対に連絡しないでください。個人情報を提供したり、お金を支払ったりしないでください。信頼できる求人情報源を利用することをお勧めします。\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"4a91475b-b495-46f4-a764-696cd298d17e\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"雇用詐欺\",\"tagDesc\":\"簡単なスマホ操作で高収入を約束する怪しいアルバイト募集。詳細はLINE IDで連絡とあります。\",\"summary\":\"この求人は詐欺の可能性が非常に高いです。簡単な仕事で高収入を約束し、不審なメールアドレスを使用し、LINE IDでの連絡を求めています。これらは典型的な詐欺の手口です。絶対に連絡しないでください。個人情報を提供したり、お金を支払ったりしないでください。信頼できる求人情報源を利用することをお勧めします。\"},\"detail\":\"簡単なスマホ操作で高収入を約束する怪しいアルバイト募集。詳細はLINE IDで連絡とあります。\\n\\u003chighlight\\u003e以下の点にご注意ください\\u003c/highlight\\u003e\\n\\u003cbold\\u003eメールアドレス:\\u003c/bold\\u003e\\nsample.jobs@mail.example\\n\\u003chighlight\\u003e詳細\\u003c/highlight\\u003e\\nこの求人は詐欺の可能性が非常に高いです。簡単な仕事で高収入を約束し、不審なメールアドレスを使用し、LINE IDでの連絡を求めています。これらは典型的な詐欺の手口です。絶対に連絡しないでください。個人情報を提供したり、お金を支払ったりしないでください。信頼できる求人情報源を利用することをお勧めします。\"}");
                            break;
                        case de:
                            json = new JSONObject("{\"eventId\":\"1741747229875738982fd1f67c795c74ff7bcbd1267adb94d69\",\"ticketId\":\"v0_IMG_1741747186483774255148de52058414a3592a4ed71effb1baa\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"Diese E-Mail wurde von 'H-F Reewarrds' an 'mich' gesendet. Der Absender gibt vor, 'Harbor Freight' zu vertreten, aber die Nachricht enth\u00e4lt deutliche Anzeichen f\u00fcr einen Phishing-Betrug. Die Betreffzeile verwendet unregelm\u00e4\u00dfige Gro\u00dfschreibung ('COngrats', 'YOu've', 'S elected'), und der Absendername ist falsch geschrieben. Dies sind g\u00e4ngige Taktiken, um Spamfilter zu umgehen. Klicken Sie nicht auf die Schaltfl\u00e4che 'START SURVEY', geben Sie keine pers\u00f6nlichen Daten preis und stellen Sie keine Zahlungsinformationen zur Verf\u00fcgung. Dies ist ein betr\u00fcgerischer Versuch, unter dem Deckmantel einer Belohnung Informationen zu stehlen.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"78559881-8ffc-4638-94d9-3fd754bda287\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Betrug\",\"tagDesc\":\"Mehrere Betrugsanzeichen erkannt, darunter Identit\u00e4tsdiebstahl und verd\u00e4chtige Formatierung.\",\"summary\":\"Diese E-Mail wurde von 'H-F Reewarrds' an 'mich' gesendet. Der Absender gibt vor, 'Harbor Freight' zu vertreten, aber die Nachricht enth\u00e4lt deutliche Anzeichen f\u00fcr einen Phishing-Betrug. Die Betreffzeile verwendet unregelm\u00e4\u00dfige Gro\u00dfschreibung ('COngrats', 'YOu've', 'S elected'), und der Absendername ist falsch geschrieben. Dies sind g\u00e4ngige Taktiken, um Spamfilter zu umgehen. Klicken Sie nicht auf die Schaltfl\u00e4che 'START SURVEY', geben Sie keine pers\u00f6nlichen Daten preis und stellen Sie keine Zahlungsinformationen zur Verf\u00fcgung. Dies ist ein betr\u00fcgerischer Versuch, unter dem Deckmantel einer Belohnung Informationen zu stehlen.\"},\"detail\":\"Mehrere Betrugsanzeichen erkannt, darunter Identit\u00e4tsdiebstahl und verd\u00e4chtige Formatierung.\\n\\u003chighlight\\u003eBetrugsabsicht\\u003c/highlight\\u003e\\nDiese E-Mail wurde von 'H-F Reewarrds' an 'mich' gesendet. Der Absender gibt vor, 'Harbor Freight' zu vertreten, aber die Nachricht enth\u00e4lt deutliche Anzeichen f\u00fcr einen Phishing-Betrug. Die Betreffzeile verwendet unregelm\u00e4\u00dfige Gro\u00dfschreibung ('COngrats', 'YOu've', 'S elected'), und der Absendername ist falsch geschrieben. Dies sind g\u00e4ngige Taktiken, um Spamfilter zu umgehen. Klicken Sie nicht auf die Schaltfl\u00e4che 'START SURVEY', geben Sie keine pers\u00f6nlichen Daten preis und stellen Sie keine Zahlungsinformationen zur Verf\u00fcgung. Dies ist ein betr\u00fcgerischer Versuch, unter dem Deckmantel einer Belohnung Informationen zu stehlen.\"}");
                            break;
                        case fr:
                            json = new JSONObject("{\"eventId\":\"1741747229875738982fd1f67c795c74ff7bcbd1267adb94d69\",\"ticketId\":\"v0_IMG_1741747186483774255148de52058414a3592a4ed71effb1baa\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"Cet e-mail a \u00e9t\u00e9 envoy\u00e9 par 'H-F Reewarrds' \u00e0 'moi'. L'exp\u00e9diteur pr\u00e9tend repr\u00e9senter 'Harbor Freight', mais le message pr\u00e9sente des signes \u00e9vidents d'une tentative de phishing. La ligne d'objet utilise une capitalisation irr\u00e9guli\u00e8re ('COngrats', 'YOu've', 'S elected'), et le nom de l'exp\u00e9diteur est mal orthographi\u00e9. Ce sont des tactiques courantes utilis\u00e9es pour contourner les filtres anti-spam. Ne cliquez pas sur le bouton 'START SURVEY', ne partagez pas d'informations personnelles et ne fournissez pas de d\u00e9tails de paiement. Il s'agit d'une tentative frauduleuse de voler des informations sous couvert d'une r\u00e9compense.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"78559881-8ffc-4638-94d9-3fd754bda287\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Escroquerie\",\"tagDesc\":\"Plusieurs indicateurs d'arnaque d\u00e9tect\u00e9s, notamment usurpation d'identit\u00e9 et formatage suspect.\",\"summary\":\"Cet e-mail a \u00e9t\u00e9 envoy\u00e9 par 'H-F Reewarrds' \u00e0 'moi'. L'exp\u00e9diteur pr\u00e9tend repr\u00e9senter 'Harbor Freight', mais le message pr\u00e9sente des signes \u00e9vidents d'une tentative de phishing. La ligne d'objet utilise une capitalisation irr\u00e9guli\u00e8re ('COngrats', 'YOu've', 'S elected'), et le nom de l'exp\u00e9diteur est mal orthographi\u00e9. Ce sont des tactiques courantes utilis\u00e9es pour contourner les filtres anti-spam. Ne cliquez pas sur le bouton 'START SURVEY', ne partagez pas d'informations personnelles et ne fournissez pas de d\u00e9tails de paiement. Il s'agit d'une tentative frauduleuse de voler des informations sous couvert d'une r\u00e9compense.\"},\"detail\":\"Plusieurs indicateurs d'arnaque d\u00e9tect\u00e9s, notamment usurpation d'identit\u00e9 et formatage suspect.\\n\\u003chighlight\\u003eCe qui est tent\u00e9\\u003c/highlight\\u003e\\nCet e-mail a \u00e9t\u00e9 envoy\u00e9 par 'H-F Reewarrds' \u00e0 'moi'. L'exp\u00e9diteur pr\u00e9tend repr\u00e9senter 'Harbor Freight', mais le message pr\u00e9sente des signes \u00e9vidents d'une tentative de phishing. La ligne d'objet utilise une capitalisation irr\u00e9guli\u00e8re ('COngrats', 'YOu've', 'S elected'), et le nom de l'exp\u00e9diteur est mal orthographi\u00e9. Ce sont des tactiques courantes utilis\u00e9es pour contourner les filtres anti-spam. Ne cliquez pas sur le bouton 'START SURVEY', ne partagez pas d'informations personnelles et ne fournissez pas de d\u00e9tails de paiement. Il s'agit d'une tentative frauduleuse de voler des informations sous couvert d'une r\u00e9compense.\"}");
                            break;
                    }
                    break;

                case R.drawable.img_popup_screen_03:
                    switch (language) {
                        case en:
                            json = new JSONObject("{\"eventId\":\"1741747300259505651f396951222b345f4a673ebf5c77ab38d\",\"ticketId\":\"v0_IMG_1741747262515303872997dc76689534f17bba6b5843f5d639b\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"This conversation cannot be trusted. A person posing as an acquaintance is strongly urging you to download a specific app (Signal). This is a typical tactic for stealing personal information. Do not respond to requests to download apps from strangers or untrustworthy individuals. If there are no issues with your existing means of communication, there is no need to change it. For your safety, ignore such requests and consult a trusted person if necessary.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"0fab79d1-c7f3-442a-89d1-de544999809c\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Phishing scam\",\"tagDesc\":\"A person pretending to know you is strongly recommending the download of a specific app. This could be a tactic to steal personal information.\",\"summary\":\"This conversation cannot be trusted. A person posing as an acquaintance is strongly urging you to download a specific app (Signal). This is a typical tactic for stealing personal information. Do not respond to requests to download apps from strangers or untrustworthy individuals. If there are no issues with your existing means of communication, there is no need to change it. For your safety, ignore such requests and consult a trusted person if necessary.\"},\"detail\":\"A person pretending to know you is strongly recommending the download of a specific app. This could be a tactic to steal personal information.\\n\\u003chighlight\\u003eScam Intent\\u003c/highlight\\u003e\\nThis conversation cannot be trusted. A person posing as an acquaintance is strongly urging you to download a specific app (Signal). This is a typical tactic for stealing personal information. Do not respond to requests to download apps from strangers or untrustworthy individuals. If there are no issues with your existing means of communication, there is no need to change it. For your safety, ignore such requests and consult a trusted person if necessary.\"}");
                            break;
                        case zh:
                            json = new JSONObject("{\"eventId\":\"1741747047194800626ffa27e7fa4b147f69a7fcf10277238b6\",\"ticketId\":\"v0_IMG_174174699921090342136ab3e5b3e9344b5a2c69607fe255117\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"\u9019\u5f88\u53ef\u80fd\u662f\u4e00\u500b\u6295\u8cc7\u8a50\u9a19\u3002\u6b63\u5e38\u7684\u91d1\u878d\u6a5f\u69cb\u4e0d\u6703\u7528\u5982\u6b64\u5a01\u8105\u7684\u65b9\u5f0f\u8981\u6c42\u5ba2\u6236\u7e73\u7d0d\u4fdd\u8b49\u91d1\u3002\u6b64\u5916\uff0cURL\u770b\u8d77\u4f86\u4e5f\u5f88\u53ef\u7591\u3002\u8acb\u4e0d\u8981\u76f8\u4fe1\u9019\u6a23\u7684\u8a0a\u606f\uff0c\u4e5f\u4e0d\u8981\u63d0\u4f9b\u4efb\u4f55\u500b\u4eba\u6216\u8ca1\u52d9\u8cc7\u8a0a\u3002\u5982\u679c\u60a8\u6709\u4efb\u4f55\u7591\u616e\uff0c\u8acb\u76f4\u63a5\u806f\u7d61\u60a8\u4fe1\u4efb\u7684\u91d1\u878d\u6a5f\u69cb\u6216\u5c0b\u6c42\u5c08\u696d\u5efa\u8b70\u3002\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"66fba363-278c-4e97-a809-007b77bcbb04\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"\u6295\u8cc7\u8a50\u9a19\",\"tagDesc\":\"\u9019\u662f\u4e00\u500b\u53ef\u7591\u7684\u6295\u8cc7\u76f8\u95dc\u5c0d\u8a71\uff0c\u5a01\u8105\u4f7f\u7528\u8005\u5982\u679c\u4e0d\u6309\u6642\u7e73\u7d0d\u5883\u5916\u4fdd\u8b49\u91d1\u5c07\u51cd\u7d50\u8cc7\u91d1\u4e26\u5831\u544a\u7d66\u76f8\u95dc\u6a5f\u69cb\u3002\",\"summary\":\"\u9019\u5f88\u53ef\u80fd\u662f\u4e00\u500b\u6295\u8cc7\u8a50\u9a19\u3002\u6b63\u5e38\u7684\u91d1\u878d\u6a5f\u69cb\u4e0d\u6703\u7528\u5982\u6b64\u5a01\u8105\u7684\u65b9\u5f0f\u8981\u6c42\u5ba2\u6236\u7e73\u7d0d\u4fdd\u8b49\u91d1\u3002\u6b64\u5916\uff0cURL\u770b\u8d77\u4f86\u4e5f\u5f88\u53ef\u7591\u3002\u8acb\u4e0d\u8981\u76f8\u4fe1\u9019\u6a23\u7684\u8a0a\u606f\uff0c\u4e5f\u4e0d\u8981\u63d0\u4f9b\u4efb\u4f55\u500b\u4eba\u6216\u8ca1\u52d9\u8cc7\u8a0a\u3002\u5982\u679c\u60a8\u6709\u4efb\u4f55\u7591\u616e\uff0c\u8acb\u76f4\u63a5\u806f\u7d61\u60a8\u4fe1\u4efb\u7684\u91d1\u878d\u6a5f\u69cb\u6216\u5c0b\u6c42\u5c08\u696d\u5efa\u8b70\u3002\"},\"detail\":\"\u9019\u662f\u4e00\u500b\u53ef\u7591\u7684\u6295\u8cc7\u76f8\u95dc\u5c0d\u8a71\uff0c\u5a01\u8105\u4f7f\u7528\u8005\u5982\u679c\u4e0d\u6309\u6642\u7e73\u7d0d\u5883\u5916\u4fdd\u8b49\u91d1\u5c07\u51cd\u7d50\u8cc7\u91d1\u4e26\u5831\u544a\u7d66\u76f8\u95dc\u6a5f\u69cb\u3002\\n\\u003chighlight\\u003e\u4ee5\u4e0b\u70ba\u6709\u98a8\u96aa\u7684\u53ef\u7591\u5167\u5bb9\\u003c/highlight\\u003e\\n\\u003cbold\\u003e\u7db2\u7ad9:\\u003c/bold\\u003e\\ninvest-site.example/www/#/member\\n\\u003chighlight\\u003e\u8a50\u9a19\u610f\u5716\u5206\u6790\\u003c/highlight\\u003e\\n\u9019\u5f88\u53ef\u80fd\u662f\u4e00\u500b\u6295\u8cc7\u8a50\u9a19\u3002\u6b63\u5e38\u7684\u91d1\u878d\u6a5f\u69cb\u4e0d\u6703\u7528\u5982\u6b64\u5a01\u8105\u7684\u65b9\u5f0f\u8981\u6c42\u5ba2\u6236\u7e73\u7d0d\u4fdd\u8b49\u91d1\u3002\u6b64\u5916\uff0cURL\u770b\u8d77\u4f86\u4e5f\u5f88\u53ef\u7591\u3002\u8acb\u4e0d\u8981\u76f8\u4fe1\u9019\u6a23\u7684\u8a0a\u606f\uff0c\u4e5f\u4e0d\u8981\u63d0\u4f9b\u4efb\u4f55\u500b\u4eba\u6216\u8ca1\u52d9\u8cc7\u8a0a\u3002\u5982\u679c\u60a8\u6709\u4efb\u4f55\u7591\u616e\uff0c\u8acb\u76f4\u63a5\u806f\u7d61\u60a8\u4fe1\u4efb\u7684\u91d1\u878d\u6a5f\u69cb\u6216\u5c0b\u6c42\u5c08\u696d\u5efa\u8b70\u3002\"}");
                            break;
                        case jp:
                            json = new JSONObject("{\"eventId\":\"17417467908614087224a58146baa874ae1a98a2a530c7e5059\",\"ticketId\":\"v0_IMG_174174674831415367598a9eab3307a4b40ba1d465a8b2363b3\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"この情報は信頼できません。AIを使った投資で短期間に大きな利益を得たという主張は、典型的な投資詐欺の手口です。政府の制度よりも良いという主張も疑わしいです。このような投資の誘いには絶対に応じないでください。知らない人からの投資の勧誘には常に注意が必要です。\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"b6cdeb51-d068-4aad-8777-bbb393b76fa2\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"投資詐欺\",\"tagDesc\":\"AIを利用した投資で短期間に多くの利益を得たと主張し、政府推奨のNISAよりも良いと述べています。\",\"summary\":\"この情報は信頼できません。AIを使った投資で短期間に大きな利益を得たという主張は、典型的な投資詐欺の手口です。政府の制度よりも良いという主張も疑わしいです。このような投資の誘いには絶対に応じないでください。知らない人からの投資の勧誘には常に注意が必要です。\"},\"detail\":\"AIを利用した投資で短期間に多くの利益を得たと主張し、政府推奨のNISAよりも良いと述べています。\\n\\u003chighlight\\u003e詳細\\u003c/highlight\\u003e\\nこの情報は信頼できません。AIを使った投資で短期間に大きな利益を得たという主張は、典型的な投資詐欺の手口です。政府の制度よりも良いという主張も疑わしいです。このような投資の誘いには絶対に応じないでください。知らない人からの投資の勧誘には常に注意が必要です。\"}");
                            break;
                        case de:
                            json = new JSONObject("{\"eventId\":\"1741747300259505651f396951222b345f4a673ebf5c77ab38d\",\"ticketId\":\"v0_IMG_1741747262515303872997dc76689534f17bba6b5843f5d639b\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"Der Kontakt versucht, das Gespräch über eine gängige Ausrede bezüglich eines nicht richtig funktionierenden Telefons auf eine externe Messaging-App zu verlagern. Dieses Verhalten ist potenziell verdächtig und wird häufig in Szenarien beobachtet, in denen Einzelpersonen versuchen, die Sicherheit oder Überwachung der Plattform zu umgehen. Wir empfehlen, auf der aktuellen Plattform zu bleiben und das Herunterladen neuer Apps oder das Teilen persönlicher Informationen mit nicht verifizierten Kontakten zu vermeiden.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"0fab79d1-c7f3-442a-89d1-de544999809c\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Betrug\",\"tagDesc\":\"Diese Konversation zeigt Muster, die mit verdächtigen Weiterleitungstaktiken in Verbindung gebracht werden können.\",\"summary\":\"Der Kontakt versucht, das Gespräch über eine gängige Ausrede bezüglich eines nicht richtig funktionierenden Telefons auf eine externe Messaging-App zu verlagern. Dieses Verhalten ist potenziell verdächtig und wird häufig in Szenarien beobachtet, in denen Einzelpersonen versuchen, die Sicherheit oder Überwachung der Plattform zu umgehen. Wir empfehlen, auf der aktuellen Plattform zu bleiben und das Herunterladen neuer Apps oder das Teilen persönlicher Informationen mit nicht verifizierten Kontakten zu vermeiden.\"},\"detail\":\"Diese Konversation zeigt Muster, die mit verdächtigen Weiterleitungstaktiken in Verbindung gebracht werden können.\\n\\u003chighlight\\u003eBetrugsabsicht\\u003c/highlight\\u003e\\nDer Kontakt versucht, das Gespräch über eine gängige Ausrede bezüglich eines nicht richtig funktionierenden Telefons auf eine externe Messaging-App zu verlagern. Dieses Verhalten ist potenziell verdächtig und wird häufig in Szenarien beobachtet, in denen Einzelpersonen versuchen, die Sicherheit oder Überwachung der Plattform zu umgehen. Wir empfehlen, auf der aktuellen Plattform zu bleiben und das Herunterladen neuer Apps oder das Teilen persönlicher Informationen mit nicht verifizierten Kontakten zu vermeiden.\"}");
                            break;
                        case fr:
                            json = new JSONObject("{\"eventId\":\"1741747300259505651f396951222b345f4a673ebf5c77ab38d\",\"ticketId\":\"v0_IMG_1741747262515303872997dc76689534f17bba6b5843f5d639b\",\"ticketStatus\":2,\"intent\":\"aibot\",\"msgs\":null,\"botReply\":\"Le contact tente de déplacer la conversation vers une plateforme de messagerie externe comme Signal, affirmant que son numéro de téléphone « ne fonctionnais pas bien ». Il s'agit d'une tactique courante utilisée pour contourner la surveillance de sécurité de la plateforme et pourrait potentiellement mener à une escroquerie. Nous vous recommandons de rester sur la plateforme actuelle et de vérifier l'identité de la personne par d'autres moyens avant de partager des informations personnelles ou de télécharger de nouvelles applications.\",\"rating\":\"scam\",\"smsSeverity\":\"no_result\",\"phoneNumber\":[],\"urls\":[],\"rumor\":[],\"image\":{\"status\":200,\"imageId\":\"0fab79d1-c7f3-442a-89d1-de544999809c\",\"withText\":true,\"rating\":\"scam\",\"tag\":\"Escroquerie\",\"tagDesc\":\"Cette conversation présente des schémas qui peuvent être associés à des tactiques de redirection suspectes.\",\"summary\":\"Le contact tente de déplacer la conversation vers une plateforme de messagerie externe comme Signal, affirmant que son numéro de téléphone « ne fonctionnais pas bien ». Il s'agit d'une tactique courante utilisée pour contourner la surveillance de sécurité de la plateforme et pourrait potentiellement mener à une escroquerie. Nous vous recommandons de rester sur la plateforme actuelle et de vérifier l'identité de la personne par d'autres moyens avant de partager des informations personnelles ou de télécharger de nouvelles applications.\"},\"detail\":\"Cette conversation présente des schémas qui peuvent être associés à des tactiques de redirection suspectes.\\n\\u003chighlight\\u003eCe qui est tenté\\u003c/highlight\\u003e\\nLe contact tente de déplacer la conversation vers une plateforme de messagerie externe comme Signal, affirmant que son numéro de téléphone « ne fonctionnais pas bien ». Il s'agit d'une tactique courante utilisée pour contourner la surveillance de sécurité de la plateforme et pourrait potentiellement mener à une escroquerie. Nous vous recommandons de rester sur la plateforme actuelle et de vérifier l'identité de la personne par d'autres moyens avant de partager des informations personnelles ou de télécharger de nouvelles applications.\"}");
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("loadTutorialCheckResponse error " + e.getMessage());
        }

        // parseJson builds the response that generateBotMessage dispatches on by ticketStatus.
        return TicketInfoResponse.parseJson(json);
    }

    /**
     * Builds the request for the last row. An image row sends source, the Base64 payload and the
     * secure-mode flag; otherwise the conversation after row 0 is sent as role/content pairs,
     * skipping hint rows. Both kinds get the locale and the SIM country code.
     */
    private JSONObject generateRequestBody(boolean rawMessage) {
        JSONObject requestJson = new JSONObject();
        boolean isImage = chatMessages.get(chatMessages.size() - 1).imageUri != null;
        Log.i(TAG, "generateRequestJson: isImage = " + isImage);
        if (!isImage) {
            Log.i(TAG, "Last message: " + chatMessages.get(chatMessages.size() - 1));
        }
        if (isImage) {
            try {
                requestJson.put(FIELD_SOURCE, VALUE_AIBOT);
                requestJson.put(FIELD_IMAGE, chatMessages.get(chatMessages.size() - 1).message);
                requestJson.put(FIELD_AGGRESSIVE, SharedPrefHelper.getEnableScamCheckSecureMode());
            } catch (JSONException e) {
                Log.e(TAG, "generateRequestJson: " + e);
            }
        } else {
            JSONArray msgArray = new JSONArray();
            // Example: greeting, a hint prompt pair, then one typed user message gives a msgs
            // array of one user entry; with rawMessage false its content starts with the check
            // prefix. Every non-hint row gets the prefix, assistant replies included.
            for (LookupMessageItem item : chatMessages.subList(1, chatMessages.size())) {
                if (!item.hintMessage) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put(FIELD_ROLE, item.messageType.toString());
                        obj.put(FIELD_CONTENT, (rawMessage ? "" : Global.sharedContext.getString(R.string.lookup_message_check_prefix)) + item.message);
                        msgArray.put(obj);
                    } catch (JSONException e) {
                        Log.e(TAG, "generateRequestJson: " + e);
                    }
                }
            }
            try {
                requestJson.put(FIELD_MSGS, msgArray);
            } catch (JSONException e) {
                Log.e(TAG, "generateRequestJson: " + e);
            }
        }
        // Languages other than zh, ja, fr and de are sent as en.
        String supportedLanguage = "en";
        String currentLanguage = Locale.getDefault().getLanguage();
        String currentLocale = Utils.getCleanDeviceLocaleTag();
        try {
            // zh and ja are sent as the plain language, fr and de as the full locale tag
            if (currentLanguage.equals("zh") || currentLanguage.equals("ja")) {
                supportedLanguage = currentLanguage;
            } else if (currentLanguage.equals("fr") || currentLanguage.equals("de")) {
                supportedLanguage = currentLocale;
            }
            requestJson.put(FIELD_LOCALE, supportedLanguage);
            // The country code is sent as a decimal string.
            requestJson.put(FIELD_SIM_CARD_COUNTRY_CODE, Integer.toString(Utils.getCountryCode()));
            Log.i(TAG, "===== API Request =====");
            Log.i(TAG, "System locale: " + currentLocale + " -> Sent locale: " + supportedLanguage);
        } catch (JSONException e) {
            Log.e(TAG, "generateRequestJson: " + e);
        }
        // The body is logged only for text checks, which keeps the Base64 image out of the log.
        if (!isImage) {
            Log.i(TAG, "Request body: " + requestJson.toString());
        }
        return requestJson;
    }

    /**
     * Sends typed or raw text. When the last row already holds a results card and the chat has
     * more than one row, a new chat starts first and its greeting is marked shown; then the user
     * row is added, the field cleared and the check started.
     */
    public void sendMessage(String message, boolean rawMessage) {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_SendMsg").addAttribute("from", "none"));
        if (chatMessages.size() > 1 && chatMessages.get(chatMessages.size() - 1).lookupResultsCard != null) {
            newChat();
            chatMessages.get(0).shown = true;
        }
        chatMessages.add(new LookupMessageItem(LookupMessageItem.MessageType.user, message));
        if (rvChatHistoryContainer.getAdapter() != null) {
            rvChatHistoryContainer.getAdapter().notifyItemInserted(chatMessages.size() - 1);
        }
        etMessage.setText("");
        onSendCheckHandler(rawMessage);
    }

    /**
     * Serializes the request, picks the image or text endpoint from the last row, and turns on the
     * adapter's thinking indicator.
     */
    public void checkAssistant(boolean rawMessage) {
        String requestJson = generateRequestBody(rawMessage).toString();
        boolean isImage = chatMessages.get(chatMessages.size() - 1).imageUri != null;
        requestBotsHelp(requestJson, isImage);
        adapter.botThinking(true);
    }

    /**
     * Stores the host's new-chat button so changeUIState can dim and disable it during checks.
     */
    public void bindNewChatButton(RelativeLayout newChatButton) {
        this.newChatButton = newChatButton;
    }

    /**
     * Polls the ticket until a final status. Open and processing statuses sleep 5 seconds and call
     * again with retryCount + 1; calls 0 to 30 query the server, so there are at most 31 polls,
     * and call 31 ends with the general error and logs 155 sec. Final statuses show the reply and
     * may store history; statuses in neither group are ignored.
     */
    public void checkBotsResult(String ticketId, Integer retryCount, Boolean isImage) {
        if (retryCount > 30) {
            Log.e(TAG, "GetCheckBotsResult failed over limit: " + retryCount * 5 + " sec");
            generateGeneralErrorMessage();
            return;
        }
        TMCHelper.getsInstance(getActivity()).getCheckBotsResult(ticketId, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response result) {
                Log.i(TAG, "GetCheckBotsResult success");
                Log.i(TAG, "GetCheckBotsResult success response = " + result.toString());
                TicketInfoResponse ticketInfoResponse = (TicketInfoResponse) result;
                if (ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_OPEN) || ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_PROCESSING)) {
                    try {
                        // The sleep blocks the thread running this callback until the next poll.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "GetCheckBotsResult sleep failed: " + e);
                    }
                    checkBotsResult(ticketId, retryCount + 1, isImage);
                } else if (ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_AICHECK) ||
                        ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_AIBOT) ||
                        ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_RISKCHECK) ||
                        ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_IMAGE_NO_RESULT) ||
                        ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_TIMEOUT) ||
                        ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_ERROR)
                ) {
                    Log.i(TAG, "===== API Response =====");
                    Log.i(TAG, "ticketInfoResponse = " + ticketInfoResponse.toString());
                    Log.i(TAG, "botReply: " + ticketInfoResponse.botReply);
                    Log.i(TAG, "detail: " + ticketInfoResponse.detail);
                    Log.i(TAG, "smsSeverity: " + ticketInfoResponse.smsSeverity);

                    // When the server reports safe or no_result, a notice led by the red circle
                    // code point is appended while AlertHelper reports the Middle or Trap stage
                    // and the activity has an intent. It goes into detail when detail has text,
                    // otherwise into botReply, matching the field generateBotMessage shows.
                    if ((ticketInfoResponse.smsSeverity.contains("safe") || ticketInfoResponse.smsSeverity.contains("no_result"))
                            && mContext != null && mContext.getIntent() != null
                            && (AlertHelper.getStage() == AlertHelper.Alert.Stage.Middle || AlertHelper.getStage() == AlertHelper.Alert.Stage.Trap)) {
                        String redCircle = new StringBuilder().appendCodePoint(Integer.decode("0x1F534")).toString();

                        if (!TextUtils.isEmpty(ticketInfoResponse.detail)) {
                            ticketInfoResponse.detail += "\n\n" + redCircle + " " + getString(R.string.scam_tactic_safe_notice);
                        } else {
                            ticketInfoResponse.botReply += "\n\n" + redCircle + " " + getString(R.string.scam_tactic_safe_notice);
                        }
                    }

                    generateBotMessage(ticketInfoResponse);
                    // Stores history only for image results with an image id; see
                    // saveHistoryIfNeeded.
                    saveHistoryIfNeeded(ticketInfoResponse);
                }
            }

            @Override
            public void onFailed(Response result) {
                Log.e(TAG, "GetCheckBotsResult failed");
                generateGeneralErrorMessage();
            }
        });
    }

    /**
     * Records when and which feature was last used, then submits the request. A reply without a
     * ticket id, or of another type, shows the general error. With a ticket id, the chat is cached
     * under it so resumeCheck can restore it, and polling starts at retry 0.
     */
    public void requestBotsHelp(String requestJson, Boolean isImage) {
        SharedPrefHelper.setLastScamCheckTime(new Date().getTime());
        SharedPrefHelper.setLastUsedFeature("scamcheck");
        SharedPrefHelper.setLastUsedFeatureTime(new Date().getTime());
        if (isImage) {
            TMCHelper.getsInstance(getActivity()).checkBotsImage(requestJson, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(Response result) {
                    if (result instanceof ChatBotResponse) {
                        Log.i(TAG, "checkBots success");
                        Log.i(TAG, "checkBots success response = " + result);
                        ChatBotResponse chatBotResponse = (ChatBotResponse) result;
                        if (chatBotResponse.getTicketId() == null) {
                            Log.i(TAG, "checkBots failed, ticketId is null");
                            generateGeneralErrorMessage();
                            return;
                        }
                        // Only the image path drops the cache entry of the previous ticket before
                        // currentTicketId is replaced.
                        if (currentTicketId != null && !currentTicketId.isEmpty()) {
                            SharedPrefHelper.removeScamCheckCached(currentTicketId);
                        }
                        currentTicketId = chatBotResponse.getTicketId();
                        SharedPrefHelper.setScamCheckCached(currentTicketId, chatMessages);
                        checkBotsResult(currentTicketId, 0, true);
                    } else {
                        Log.i(TAG, "checkBots failed, type not as expect: " + result.toString());
                        generateGeneralErrorMessage();
                    }
                }

                @Override
                public void onFailed(Response result) {
                    Log.e(TAG, "requestBots failed");
                    generateGeneralErrorMessage();
                }
            });
        } else {
            TMCHelper.getsInstance(getActivity()).checkBots(requestJson, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(Response result) {
                    if (result instanceof ChatBotResponse) {
                        Log.i(TAG, "checkBots success");
                        Log.i(TAG, "checkBots success response = " + result);
                        ChatBotResponse chatBotResponse = (ChatBotResponse) result;
                        if (chatBotResponse.getTicketId() == null) {
                            Log.i(TAG, "checkBots failed, ticketId is null");
                            generateGeneralErrorMessage();
                            return;
                        }
                        currentTicketId = chatBotResponse.getTicketId();
                        SharedPrefHelper.setScamCheckCached(currentTicketId, chatMessages);
                        checkBotsResult(currentTicketId, 0, false);
                    } else {
                        Log.e(TAG, "checkBots failed, type not as expect: " + result.toString());
                        generateGeneralErrorMessage();
                    }
                }

                @Override
                public void onFailed(Response result) {
                    Log.e(TAG, "requestBots failed");
                    generateGeneralErrorMessage();
                }
            });
        }
    }

    /**
     * Builds a RISKCHECK response holding one video rated scam and no text, and shows it through
     * generateBotMessage; returns early when the activity is gone.
     */
    private void generateMockVideoResult() {
        if (mContext == null || mContext.isDestroyed()) {
            return;
        }
        Video.Rating rating = Video.Rating.scam;
        Video video = new Video();
        video.url = "https://www.youtube.com/watch?v=mock_example";
        video.rating = rating;
        TicketInfoResponse resp = new TicketInfoResponse();
        resp.ticketId = currentTicketId;
        resp.ticketStatus = TicketInfoResponse.TICKET_STATUS_RISKCHECK;
        resp.smsSeverity = "no_result";
        resp.botReply = "";
        resp.detail = "";
        resp.video.add(video);
        generateBotMessage(resp);
    }

    /**
     * Returns an empty string when no check has been submitted since the last cleanup.
     */
    public String getCurrentTicketId() {
        Log.d(TAG, "getCurrentTicketId: " + currentTicketId);
        return currentTicketId;
    }

    /**
     * Stores the state and applies it to the input widgets. Unlocking also clears
     * isReallyChecking, hides the notification prompt and scrolls to the last row; locking dims
     * the input bar, new-chat button and panel to 0.2 alpha. Panel buttons are only touched while
     * the panel is visible, so a hidden panel keeps whatever clickability it had.
     */
    public void changeUIState(VIEW_STATE viewState) {
        Log.i(TAG, "blockUIBehavior: " + viewState.toString());
        state = viewState;
        switch (viewState) {
            case IDLE:
            case DONE:
            case FINISH:
                isReallyChecking = false;
                if (adapter != null) {
                    adapter.setShowNotificationButton(false);
                }
                rlChatViewContainer.setVisibility(View.VISIBLE);
                ivImagePicker.setClickable(true);
                etMessage.setFocusable(true);
                etMessage.setFocusableInTouchMode(true);
                rlSendMessageContainer.setAlpha(1.0f);
                etMessage.setEnabled(true);
                if (newChatButton != null) {
                    newChatButton.setAlpha(1.0f);
                    newChatButton.setClickable(true);
                }
                if (llActionPanel.getVisibility() == View.VISIBLE) {
                    llActionPanel.setAlpha(1.0f);
                    tvActionButton1.setClickable(true);
                    tvActionButton2.setClickable(true);
                    tvActionButton3.setClickable(true);
                    tvActionButton4.setClickable(true);
                }
                // With an empty list this scrolls to position -1.
                rvChatHistoryContainer.scrollToPosition(chatMessages.size() - 1);
                break;
            case TYPING:
            case IN_PROCESS:
                etMessage.setFocusable(false);
                rlSendMessageContainer.setAlpha(0.2f);
                etMessage.setEnabled(false);
                ivImagePicker.setClickable(false);
                if (newChatButton != null) {
                    newChatButton.setAlpha(0.2f);
                    newChatButton.setClickable(false);
                }
                if (llActionPanel.getVisibility() == View.VISIBLE) {
                    llActionPanel.setAlpha(0.2f);
                    tvActionButton1.setClickable(false);
                    tvActionButton2.setClickable(false);
                    tvActionButton3.setClickable(false);
                    tvActionButton4.setClickable(false);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == Permission.REQUEST_CODE_NOTIFICATION) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            onNotificationPermissionResult(granted);
        }
    }

    /**
     * Granting hides the adapter's notification prompt; denying shows it only while a check is
     * running. Without an adapter nothing changes.
     */
    public void onNotificationPermissionResult(boolean granted) {
        if (adapter != null) {
            if (granted) {
                adapter.setShowNotificationButton(false);
            } else if (isReallyChecking) {
                adapter.setShowNotificationButton(true);
            }
        }
    }

    /**
     * Turns a final ticket into the last chat row, replacing that row in place. AICHECK and
     * RISKCHECK build a results card, AIBOT a plain reply, TIMEOUT and IMAGE_NO_RESULT fixed
     * texts; all but a continuing AIBOT reply set isFinish. Any other status, ERROR included, ends
     * with the general error. The change is notified on the UI thread and FINISH is applied 500 ms
     * later.
     */
    public void generateBotMessage(TicketInfoResponse ticketInfoResponse) {
        if (mContext == null || mContext.isDestroyed()) {
            return;
        }
        LookupMessageItem.LookupResultsCard lookupResultsCard = new LookupMessageItem.LookupResultsCard();
        lookupResultsCard.phone = ticketInfoResponse.phoneNumbers;
        lookupResultsCard.url = ticketInfoResponse.url;
        lookupResultsCard.rumors = ticketInfoResponse.rumors;
        lookupResultsCard.eventId = ticketInfoResponse.eventId;
        lookupResultsCard.ticketId = ticketInfoResponse.ticketId;
        lookupResultsCard.smsSeverity = ticketInfoResponse.smsSeverity;

        // A missing image becomes an empty Image so the card never holds null there.
        if (ticketInfoResponse.image != null) {
            lookupResultsCard.image = ticketInfoResponse.image;
        } else {
            lookupResultsCard.image = new Image();
        }
        lookupResultsCard.video = ticketInfoResponse.video;

        // hasImage only picks the analytics event name.
        boolean hasImage = ticketInfoResponse.image != null && ticketInfoResponse.image.imageId != null && !ticketInfoResponse.image.imageId.isEmpty();

        if (ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_AICHECK)) {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(hasImage ? "EV_Lookup_CardImageResult" : "EV_Lookup_CardMsgResult"));
            // detail is preferred over botReply whenever it has text.
            chatMessages.set(chatMessages.size() - 1, new LookupMessageItem(LookupMessageItem.MessageType.assistant,
                    TextUtils.isEmpty(ticketInfoResponse.detail) ? ticketInfoResponse.botReply : ticketInfoResponse.detail, lookupResultsCard));
            isFinish = true;
        } else if (ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_RISKCHECK)) {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_CardResult"));
            LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.assistant, lookupResultsCard);
            // The card-only row is a hint and already shown, so it is left out of later requests
            // and not typed out again.
            item.hintMessage = true;
            item.shown = true;
            chatMessages.set(chatMessages.size() - 1, item);
            isFinish = true;
        } else if (ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_AIBOT)) {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Loopup_MsgResult"));
            // Counts rows that would be sent to the server. Example: six non-hint rows in the list
            // replace the reply with the finish text and end the chat; five or fewer show the
            // reply and let the chat go on.
            long validMessageCount = chatMessages.stream().filter(s -> !s.hintMessage).count();
            Log.i(TAG, "generateBotMessage, intent: " + ticketInfoResponse.intent + " , validMessageCount: " + validMessageCount);
            if (validMessageCount > 5) {
                LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.assistant, getString(R.string.lookup_finish));
                item.hintMessage = true;
                chatMessages.set(chatMessages.size() - 1, item);
                isFinish = true;
            } else {
                chatMessages.set(chatMessages.size() - 1, new LookupMessageItem(LookupMessageItem.MessageType.assistant,
                        TextUtils.isEmpty(ticketInfoResponse.detail) ? ticketInfoResponse.botReply : ticketInfoResponse.detail));
            }
        } else if (ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_TIMEOUT)) {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_ImageTimeout"));
            LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.assistant, getString(R.string.lookup_image_timeout));
            item.hintMessage = true;
            chatMessages.set(chatMessages.size() - 1, item);
            isFinish = true;
        } else if (ticketInfoResponse.ticketStatus.equals(TicketInfoResponse.TICKET_STATUS_IMAGE_NO_RESULT)) {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_ImageNoResult"));
            LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.assistant, getString(R.string.lookup_image_no_result));
            item.hintMessage = true;
            chatMessages.set(chatMessages.size() - 1, item);
            isFinish = true;
        } else {
            Log.e(TAG, "generateBotMessage failed, ticketStatus not as expect: " + ticketInfoResponse.ticketStatus);
            generateGeneralErrorMessage();
            return;
        }
        // The adapter is notified on the UI thread because this runs from the network callback.
        if (rvChatHistoryContainer.getAdapter() != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rvChatHistoryContainer.getAdapter().notifyItemChanged(chatMessages.size() - 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // FINISH is set here for every handled status, including an AIBOT
                            // reply that left isFinish false.
                            changeUIState(VIEW_STATE.FINISH);
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Shows the general error as a hint row, overwriting the last row or adding one when the list
     * is empty. It is skipped when the fragment is detached or the activity destroyed, since
     * getString and the views need both.
     */
    public void generateGeneralErrorMessage() {
        if (!isAdded() || mContext.isDestroyed()) {
            Log.d(TAG, "generateGeneralErrorMessage: fragment is not added or activity is destroyed");
            return;
        }
        LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.assistant, getString(R.string.lookup_general_error));
        item.hintMessage = true;
        if (chatMessages.isEmpty()) {
            chatMessages.add(item);
        } else {
            chatMessages.set(chatMessages.size() - 1, item);
        }
        if (rvChatHistoryContainer.getAdapter() != null) {
            mContext.runOnUiThread(() -> {
                rvChatHistoryContainer.getAdapter().notifyItemChanged(chatMessages.size() - 1);
            });
        }
    }

    /**
     * Opens a chooser for local, openable images; if no app can handle it the failure is only
     * logged.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String[] mimeTypes = {"image/*"};
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        try {
            startActivityForResult(Intent.createChooser(intent, ""), REQUEST_CODE_LOOKUP_SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOOKUP_SELECT_FILE) {
            ivImagePicker.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                Uri tempPath = data.getData();
                int flag = data.getFlags();
                processSelectFile(tempPath, flag);
            }
        }
    }

    /**
     * Starts a check for a picked image. A non-image MIME type ends the call; otherwise the read
     * and write grants in flag are persisted so the URI stays readable, the chat is reset to a
     * greeting already shown, input is locked and the image is processed.
     */
    public void processSelectFile(Uri uri, int flag) {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_UploadImg").addAttribute("from", "none"));
        String mimeType = Utils.getMIMEType(uri);
        if (!mimeType.startsWith("image/")) {
            Log.e(TAG, "onActivityResult: not image file");
            return;
        }

        // Example: a result carrying the read grant plus unrelated flags keeps only the read bit.
        // A SecurityException is logged and the check goes on with the temporary grant.
        int takeFlags = flag & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            Global.sharedContext.getContentResolver().takePersistableUriPermission(uri, takeFlags);
        } catch (SecurityException e) {
            Log.e(TAG, "onActivityResult: " + e);
        }
        historyCleanup();

        insertMessage(LookupMessageItem.MessageType.assistant, getString(R.string.lookup_greeting), true, true);
        changeUIState(VIEW_STATE.IN_PROCESS);
        setImageResult(uri);
    }

    /**
     * Handles text shared into the app. Text over MAX_MESSAGE_LENGTH shows the warning toast;
     * other text, null included, is sent. Both paths wait 1 second on the main thread, and nothing
     * happens when the activity is not attached.
     */
    public void showShareToCheckConfirmPopup(String message) {
        if (message != null && message.length() > MAX_MESSAGE_LENGTH) {
            if (mContext != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(() -> {
                            ToastUtil.showToast(LookupFragment.this.getActivity(), "", Global.sharedContext.getString(R.string.lookup_warning_message_too_long), ToastUtil.Style.WHITE);
                        }, 1000);
                    }
                });
            }
        } else {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_SendMsg").addAttribute("from", "shareto"));
            if (mContext != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(() -> {
                            sendShareTOCheckMessage(message);
                        }, 1000);
                    }
                });
            }
        }
    }

    /**
     * Handles an image shared into the app with a confirm dialog showing a 240 by 180 preview.
     * Confirming reads the last license state and uploads unless it is full or trial expired, in
     * which case the purchase screen opens; the dialog's other action starts a new chat.
     */
    public void showShareToCheckConfirmPopup(Uri imageUri) {
        if (imageUri == null) {
            Log.e(TAG, "Image uri is null");
            return;
        }
        Uri previewImage= generatePreviewImageOrigin(mContext, imageUri,240, 180);
        DialogUtils.showShareToConfirmPopup(getActivity(), previewImage, imageUri, () -> {
            LicenseState.getLastState(lastState -> {
                if (lastState != LicenseState.State.LICENSE_FULL_EXPIRED && lastState != LicenseState.State.LICENSE_TRIAL_EXPIRED) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_UploadImg").addAttribute("from", "shareto"));
                    setImageResult(imageUri);
                    return;
                }
                Intent intent = new Intent(getActivity(), PurchaseActivity.class);
                intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expscamcheck");
                startActivityForResult(intent, 736);
            });
        }, () -> {
            newChat();
        });
    }

    /**
     * Appends shared text and checks it with the prefix. Unlike sendMessage it does not start a
     * new chat after a results card, does not set isReallyChecking and does not ask for
     * notification permission.
     */
    private void sendShareTOCheckMessage(String message) {
        LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.user, message);
        chatMessages.add(item);
        changeUIState(VIEW_STATE.IN_PROCESS);
        llActionPanel.setVisibility(View.GONE);

        if (rvChatHistoryContainer.getAdapter() != null) {
            rvChatHistoryContainer.getAdapter().notifyItemInserted(chatMessages.size() - 1);
        }
        etMessage.setText("");
        checkAssistant(false);
    }

    /**
     * Decodes the image and re-encodes it as JPEG, lowering quality until the Base64 form is
     * within IMAGE_MAX_SIZE, and returns the JPEG bytes. Returns null when the stream cannot be
     * opened, the bitmap cannot be decoded, quality would drop below 0, or anything throws.
     */
    public byte[] compressAndStoreImage(Uri image, int quality) {
        ContentResolver cr =  Global.sharedContext.getContentResolver();
        try {
            Bitmap bitmap;
            try (InputStream imageStream = cr.openInputStream(image)) {
                if (imageStream == null) {
                    return null;
                }
                bitmap = BitmapFactory.decodeStream(imageStream);
            }
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            String imageEncoded = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            int length = imageEncoded.length();
            int newQuality = quality;
            while (length > IMAGE_MAX_SIZE) {
                // Each step lowers quality by the share the encoded length is over the limit, and
                // always by at least 1. Example: quality 100 and a length of 5,000,000 against the
                // 3,879,731.2 limit give 100 * (1 - 1,120,268.8 / 5,000,000) = 77.6, cut to 77.
                // The loop therefore ends after at most 101 tries.
                newQuality = Math.min(newQuality - 1, (int) (newQuality * (1 - (length - IMAGE_MAX_SIZE) / length)));
                if (newQuality < 0) {
                    Log.e(TAG, "Quality is negative");
                    bitmap.recycle();
                    return null;
                }
                Log.d(TAG, "Quality: " + newQuality);
                bos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, newQuality, bos);
                Log.d(TAG, "Size: " + Utils.bitmapSize(bitmap));
                imageEncoded = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
                length = imageEncoded.length();
            }
            // The bitmap is recycled after its last compress; bos still holds the bytes of that
            // last pass.
            bitmap.recycle();

            return bos.toByteArray();

        } catch (FileNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        } catch (Exception e) {
            Log.e(TAG, "compressAndStoreImage failed: " + e);
            return null;
        }
    }

    /**
     * Renders the conversation and stores it in the gallery.
     */
    private void captureResultScreenshot(Context context) {
        Bitmap finalBitmap = createScreenshot(context);
        saveBitmap(context, finalBitmap);
    }

    /**
     * Renders the conversation and shares it under a name built from the current time in
     * milliseconds.
     */
    private void shareResultScreenshot(Context context) {
        Bitmap finalBitmap = createScreenshot(context);
        Utils.shareImage(getActivity(), finalBitmap, "ScamCheck_" + new Date().getTime() + ".jpg");
    }

    /**
     * Draws every adapter row, not just the visible ones, below a 72 dp header with the app icon
     * and a divider, on the list's background color. Rows without an attached holder get a new
     * holder that is bound, measured at the list width with free height and laid out, so its
     * height is known.
     */
    private Bitmap createScreenshot(Context context) {

        int count = adapter.getItemCount();
        int totalHeight = 0;
        RecyclerView.ViewHolder[] holders = new RecyclerView.ViewHolder[count];

        Log.d(TAG, "captureResultScreenshot: count = " + count);

        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = adapter.findViewHolderForPosition(i);
            Log.d(TAG, "captureResultScreenshot: " + i + " holder = " + holder + " is null:" + (holder == null));
            if (holder == null) {
                RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(rvChatHistoryContainer, adapter.getItemViewType(i));
                adapter.bindViewHolder((LookupMessageAdapter.ViewHolder)viewHolder, i);
                viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(rvChatHistoryContainer.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
                holder = viewHolder;
                Log.d(TAG, "captureResultScreenshot: " + i + " holder = " + holder + " is null:" + (holder == null));
            }
            holders[i] = holder;
            if (holder instanceof LookupMessageAdapter.ViewHolder) {
                totalHeight += holder.itemView.getHeight();
            } else if (holder != null) {
                totalHeight += holder.itemView.getHeight();
            }
        }

        // Room for the header, since the rows start at 72 dp.
        totalHeight += Utils.convertDpToPixel(72, context);

        Bitmap finalBitmap = Bitmap.createBitmap(rvChatHistoryContainer.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(finalBitmap);

        // A plain color background is copied; anything else falls back to the app's shape
        // background color.
        Drawable background = rvChatHistoryContainer.getBackground();
        if (background instanceof ColorDrawable) {
            canvas.drawColor(((ColorDrawable) background).getColor());
        } else {
            canvas.drawColor(getResources().getColor(R.color.sysColorShapeBkg));
        }

        Drawable tmLogo = getResources().getDrawable(R.drawable.icon_tmsc, null);
        // The icon sits 24 dp from the left and 20 dp from the top at its intrinsic size.
        int logoLeft = (int) Utils.convertDpToPixel(24, context);
        int logoTop = (int) Utils.convertDpToPixel(20, context);
        tmLogo.setBounds(logoLeft, logoTop, logoLeft + tmLogo.getIntrinsicWidth(), logoTop + tmLogo.getIntrinsicHeight());
        tmLogo.draw(canvas);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.sysColorStrokeDivider));
        canvas.drawLine(0, (int) Utils.convertDpToPixel(71, context), rvChatHistoryContainer.getWidth(), (int) Utils.convertDpToPixel(72, context), paint);

        // Each row is drawn with the canvas shifted down to its offset, then the offset grows by
        // that row's height, matching the sum used for the bitmap height.
        int top = (int) Utils.convertDpToPixel(72, context);
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = holders[i];
            if (holder == null) {
                continue;
            }

            canvas.save();
            canvas.translate(0, top);
            holder.itemView.draw(canvas);
            canvas.restore();

            top += holder.itemView.getHeight();
        }
        return finalBitmap;
    }

    /**
     * Inserts a JPEG entry named ScamCheck_ plus the time in milliseconds under the Pictures
     * folder in a subfolder named after the app, then writes the bitmap at quality 100. A null
     * insert result skips silently, write failures are only logged, and the toast follows the
     * compress call.
     */
    private void saveBitmap(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        long timeStamp = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.TITLE, "ScamCheck_" + timeStamp);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "ScamCheck_" + timeStamp);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name));

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                if (outputStream == null) {
                    Log.e(TAG, "Failed to open output stream");
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                ToastUtil.showToast(mContext, "", context.getString(R.string.lookup_toast_result_saved), ToastUtil.Style.WHITE);
            } catch (IOException e) {
                Log.d(TAG, "Failed to save image: " + e.getMessage());
            }
        }
    }

    /**
     * Writes one history record for the current image result. It needs an unsaved record, a copied
     * image path and a response image with a non-empty id, so text results are never stored.
     */
    private void saveHistoryIfNeeded(TicketInfoResponse ticketInfoResponse) {
        if (currentHistorySaved || ticketInfoResponse == null || currentHistoryImagePath.isEmpty()
                || ticketInfoResponse.image == null || ticketInfoResponse.image.imageId == null
                || ticketInfoResponse.image.imageId.isEmpty()) {
            return;
        }

        ScamCheckHistoryItem item = new ScamCheckHistoryItem();
        item.timestamp = System.currentTimeMillis();
        item.ticketId = ticketInfoResponse.ticketId;
        item.imagePath = currentHistoryImagePath;
        // A null rating is stored as unknown, which historyTitle maps to the unknown title.
        item.rating = ticketInfoResponse.image.rating == null ? "unknown" : ticketInfoResponse.image.rating.name();
        item.title = historyTitle(item.rating);
        item.detail = TextUtils.isEmpty(ticketInfoResponse.detail) ? ticketInfoResponse.botReply : ticketInfoResponse.detail;
        ScamCheckHistoryDBHelper.getInstance().add(item);
        currentHistorySaved = true;
    }

    /**
     * Maps scam, cautious and low_risk to their card titles; any other value, unknown included,
     * gets the unknown title.
     */
    private String historyTitle(String rating) {
        if ("scam".equals(rating)) {
            return getString(R.string.lookup_result_image_card_scam_title);
        }
        if ("cautious".equals(rating)) {
            return getString(R.string.lookup_result_image_card_caution_title);
        }
        if ("low_risk".equals(rating)) {
            return getString(R.string.lookup_result_image_card_low_risk_title);
        }
        return getString(R.string.lookup_result_image_card_unknown_title);
    }

    /**
     * Copies the source bytes unchanged into a file named by the current milliseconds under
     * scam_check_history in app storage and returns its absolute path. A null URI, a missing
     * context or any failure returns an empty string, which keeps history from being saved for
     * that image.
     */
    private String copyHistoryImage(Uri sourceUri) {
        try {
            if (sourceUri == null || mContext == null) {
                return "";
            }
            File dir = new File(mContext.getFilesDir(), "scam_check_history");
            if (!dir.exists() && !dir.mkdirs()) {
                return "";
            }

            File outputFile = new File(dir, System.currentTimeMillis() + ".jpg");
            try (InputStream inputStream = mContext.getContentResolver().openInputStream(sourceUri);
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                if (inputStream == null) {
                    return "";
                }
                // Streams in 8 KB chunks so the whole image is never held in memory by this copy.
                byte[] buffer = new byte[8192];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                return outputFile.getAbsolutePath();
            }
        } catch (Exception e) {
            Log.e(TAG, "copyHistoryImage failed: " + e);
            return "";
        }
    }

    /**
     * Writes the preview PNG to the cache directory and returns its file URI, or null when the
     * image cannot be decoded or the file is not found. Below the size limit the full-resolution
     * image is saved unscaled, so imgWidth and imgHeight only matter on the fallback path.
     */
    private static Uri generatePreviewImageOrigin(Context context, Uri imgUri, int imgWidth, int imgHeight) {
        Log.d("generatePreviewImageOrigin");
        ContentResolver cr =  context.getContentResolver();
        try (InputStream imageStream = cr.openInputStream(imgUri)) {
            Bitmap imageOri = BitmapFactory.decodeStream(imageStream);
            if (imageOri == null) {
                return null;
            }
            // Four times the byte count is compared with MAX_BITMAP_SIZE; larger images go to the
            // sampled path.
            long size = 4L * imageOri.getByteCount();
            Log.d("image size = " + size );
            Log.d("image MAX size = " + MAX_BITMAP_SIZE );
            if (size > MAX_BITMAP_SIZE) {
                return generatePreviewImage(context, imgUri, imgWidth, imgHeight);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            imageOri.compress(Bitmap.CompressFormat.PNG, 100, bos);
            File dir = context.getCacheDir();
            String name = String.valueOf(System.currentTimeMillis()) ;
            File file = new File(dir, name + "_previewImage.png");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bos.toByteArray());
                fos.flush();
            }

            return Uri.fromFile(file);
        } catch (FileNotFoundException ex) {
            return null;
        } catch (IOException e) {
            // Other I/O errors are rethrown unchecked, so they reach the caller's thread.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a preview no larger than the given box without decoding the full image: reads only
     * the bounds, decodes at a power-of-two sample size, scales the result down to fit and writes
     * a PNG to the cache. Any failure returns null.
     */
    private static Uri generatePreviewImage(Context context, Uri imgUri, int imgWidth, int imgHeight) {
        Log.d("generatePreviewImage");
        ContentResolver cr =  context.getContentResolver();
        try {
            // A zero or negative box is treated as 1 pixel so the scale ratios below never divide
            // by zero.
            int width = Math.max(1, imgWidth);
            int height = Math.max(1, imgHeight);

            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;

            try (InputStream boundsStream = cr.openInputStream(imgUri)) {
                if (boundsStream == null) {
                    return null;
                }
                BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            }

            if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
                return null;
            }

            int sampleSize = 1;
            // Doubles the sample size while the sampled image is over twice the box. Example: 4000
            // by 3000 against 160 by 120 stops at 16, giving about 250 by 187.
            while ((boundsOptions.outWidth / sampleSize) > width * 2 || (boundsOptions.outHeight / sampleSize) > height * 2) {
                sampleSize *= 2;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;

            Bitmap previewImage;
            try (InputStream previewStream = cr.openInputStream(imgUri)) {
                if (previewStream == null) {
                    return null;
                }
                previewImage = BitmapFactory.decodeStream(previewStream, null, decodeOptions);
            }

            if (previewImage == null) {
                return null;
            }

            // Scales by the smaller ratio to keep the aspect ratio. Continuing the example,
            // min(160/250, 120/187) = 0.64 gives 160 by 120. createScaledBitmap may return the
            // same bitmap, so the original is recycled only when a new one came back.
            if (previewImage.getWidth() > width || previewImage.getHeight() > height) {
                float scale = Math.min((float) width / previewImage.getWidth(), (float) height / previewImage.getHeight());
                int scaledWidth = Math.max(1, Math.round(previewImage.getWidth() * scale));
                int scaledHeight = Math.max(1, Math.round(previewImage.getHeight() * scale));
                Bitmap scaledImage = Bitmap.createScaledBitmap(previewImage, scaledWidth, scaledHeight, true);
                if (scaledImage != previewImage) {
                    previewImage.recycle();
                }
                previewImage = scaledImage;
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            previewImage.compress(Bitmap.CompressFormat.PNG, 100, bos);
            File dir = context.getCacheDir();
            String name = String.valueOf(System.currentTimeMillis());
            File file = new File(dir, name + "_previewImage.png");

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bos.toByteArray());
                fos.flush();
            }

            previewImage.recycle();
            return Uri.fromFile(file);

        } catch (Exception e) {
            Log.e("LookupFragment", "generatePreviewImage failed: " + e);
            return null;
        }
    }

    /**
     * Entry for intents routed to this tab. A null intent is ignored; before the view and activity
     * exist the intent is stored for initView, otherwise it is handled now.
     */
    public void gotoState(Context context, Intent intent) {
        if(intent == null) return;
        if (rootView == null || mContext == null) {
            pendingIntent = intent;
            return;
        }

        handleIntent(intent);
    }

    /**
     * Text extras win over streams. A stream goes through the confirm popup only when needConfirm
     * is present and true; otherwise it is checked at once.
     */
    private void handleIntent(Intent intent) {
        if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            String message = intent.getStringExtra(Intent.EXTRA_TEXT);
            showShareToCheckConfirmPopup(message);
        } else if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (intent.hasExtra("needConfirm") && intent.getBooleanExtra("needConfirm", true)) {
                showShareToCheckConfirmPopup(imageUri);
            } else {
                setImageResult(imageUri);
            }
        }
    }

    /**
     * Prefers the prompt wording stored in shared preferences, falling back to the bundled string
     * when that is empty or null.
     */
    private String resolveVideoPromptText() {
        String backendText = SharedPrefHelper.getScamCheckVideoPromptWording();
        if (!TextUtils.isEmpty(backendText)) {
            return backendText;
        }
        return getString(R.string.lookup_action1_text);
    }

    /**
     * Reports the screen name only while this tab is focused.
     */
    public void sendUBM() {
        if (!isFocused()) {
            return;
        }
        EventHelper.getInstanse().setPage("EV_Screen_Lookup");
    }
}
