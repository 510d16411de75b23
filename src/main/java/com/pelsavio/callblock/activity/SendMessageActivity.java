/*
 * Shows one message conversation, keyed by an address string that holds one number or several
 * comma-separated numbers for a group chat, and lets the user read, delete, attach to and send
 * messages in it. Messages come from dataSource, which is either the device SMS/MMS store through
 * LoadSystemSMSTask or the virtual-number store through LoadVirtualSMSTask, filtered by the subSet
 * category. Sending goes either through a send_message Transaction with explicit sent and
 * delivered broadcasts, or through TMCHelper.secondPhoneReply. onCreate binds the views, reads the
 * launch intent and registers four broadcast receivers, which onDestroy unregisters; the receivers
 * switch the target, refresh after database or load-task updates, and record sent messages. The
 * fields address, subSet, mState and the pending attachment are shared by UI callbacks and
 * background runnables, and loadMessageHistory is the one path that rebuilds the list adapter.
 */
package com.pelsavio.callblock.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.klinker.android.send_message.Message;
import com.klinker.android.send_message.Settings;
import com.klinker.android.send_message.Transaction;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.adapter.ContactAdapter;
import com.pelsavio.callblock.adapter.MessageHistoryAdapter;
import com.pelsavio.callblock.adapter.ReceiverListAdapter;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.receiver.MmsSentReceiver;
import com.pelsavio.callblock.receiver.SmsDeliveredReceiver;
import com.pelsavio.callblock.receiver.SmsReceiver;
import com.pelsavio.callblock.receiver.SmsSentReceiver;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneReplyResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

/**
 * The keyboard hooks onShowKeyboard and onHideKeyboard come from KeyboardBaseActivity. onCreate
 * calls attachKeyboardListeners on the content view. Most work that reads the stores runs on the
 * AsyncTask executor, and the results are posted back with runOnUiThread.
 */
public class SendMessageActivity extends KeyboardBaseActivity {

    /**
     * Intent extra whose value is VALUE_FROM_MY_PHONE_NUMBER or VALUE_FROM_VIRTUAL_PHONE_NUMBER.
     * Only onCreate reads it, to choose dataSource. Any other value, or a missing extra, keeps the
     * default system source, and onNewIntent never changes the source.
     */
    public static final String EXTRA_FROM =
            "com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM";
    /**
     * Holds the name of a LoadSMSTask.DataSet constant and is parsed with valueOf. An unknown name
     * or a null value throws inside the try, which falls back to DataSet.ALL, so a bad extra never
     * stops the launch.
     */
    public static final String EXTRA_DATASET =
            "com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_DATASET";
    /**
     * Only read inside the EXTRA_DATASET block, so it has no effect on its own. When it is present
     * and true, it replaces the parsed set with DataSet.HIDDEN. The default of true passed to
     * getBooleanExtra is never used, because hasExtra is checked first.
     */
    public static final String EXTRA_HIDDEN =
            "com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_HIDDEN";
    /**
     * Keyword handed to the adapter's setMarkKeyword every time loadMessageHistoryUI builds a new
     * adapter. It is kept for the life of the activity.
     */
    public static final String EXTRA_MARK_KEYWORD =
            "com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_MARK_KEYWORD";
    /**
     * URI string of a message to scroll to after loading, instead of the bottom. Because the field
     * is never cleared, every later reload scrolls back to that item.
     */
    public static final String EXTRA_GOTO_ITEM_URI =
            "com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_GOTO_ITEM_URI";

    /**
     * Result code for the target number. onCreate uses it straight away to pick the status icon,
     * before any contact lookup in setTargetUI replaces that icon.
     */
    public static final String EXTRA_NUMBER_RESULT = "com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT";

    /**
     * Key for a serialized MessageHistoryItem. The launch intent uses it for the detail and report
     * actions, and the ACTION_CHECK_TEXT and ACTION_RESEND broadcasts use it too. Senders should
     * use this constant, because its text differs in prefix from the other keys.
     */
    public static final String EXTRA_ITEM = "com.pelsavio.callblock.fragment.SendMessageActivity.EXTRA_ITEM";

    /**
     * Broadcast carrying address and display_name extras. SMSTargetChangedReceiver switches the
     * conversation to that address. handleThirdPartyIntent sends it after parsing an intent from
     * another app, so the new target is applied later on the UI thread.
     */
    public static final String ACTION_TARGET_CHANGED = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_TARGET_CHANGED";
    /**
     * Launch actions handled at the end of onCreate. SHOW_LIST and SHOW_REPLY set subSet to
     * ALL_SAFE when NOTIFICATION_FROM matches. SHOW_DETAIL and SHOW_REPORT open the detail menu or
     * the report dialog for the EXTRA_ITEM message.
     */
    public static final String ACTION_SHOW_LIST = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SHOW_LIST";
    public static final String ACTION_SHOW_REPLY = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SHOW_REPLY";
    public static final String ACTION_SHOW_DETAIL = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SHOW_DETAIL";
    public static final String ACTION_SHOW_REPORT = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SHOW_REPORT";
    /**
     * Launch action that passes the address and body extras to sendMessage at once, without going
     * through the send button's permission branch.
     */
    public static final String ACTION_SEND = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SEND";
    /**
     * These two launch actions open the file chooser or the contact picker at once, as if the
     * matching toolbar icon had been tapped. The contact path skips the permission checks done by
     * ivAttachContact.
     */
    public static final String ACTION_ATTACH_FILE = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_ATTACH_FILE";
    public static final String ACTION_ATTACH_CONTACT = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_ATTACH_CONTACT";

    /**
     * Request codes used when this screen starts the audio, video and image viewers. Their results
     * share one branch in onActivityResult, which acts only when a viewer returns
     * REQUEST_CODE_RESULT_DELETE.
     */
    public static final int REQUEST_CODE_PLAY_AUDIO = 1003;
    public static final int REQUEST_CODE_PLAY_VIDEO = 1004;
    public static final int REQUEST_CODE_DISPLAY_IMAGE = 1005;
    /**
     * A result code, not a request code. A viewer returns it to ask for deletion of the MMS item
     * it put in its own EXTRA_MMS extra. onActivityResult then removes that item from the system
     * store and from the history database.
     */
    public static final int REQUEST_CODE_RESULT_DELETE = 100301;

    /**
     * Actions handled by UIChangedReceiver: refresh the delete button, change the State, scroll to
     * the bottom, show the send-error toast, open a message's detail menu, or resend a message.
     */
    public static final String ACTION_UI_UPDATED_PANEL = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_UPDATED_PANEL";
    public static final String ACTION_UI_UPDATED_CHANGE_STATE = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_UPDATED_CHANGE_STATE";
    public static final String ACTION_UI_SCROLL_TO_BOTTOM = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_SCROLL_TO_BOTTOM";
    public static final String ACTION_UI_SHOW_ERROR_TOAST = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_SHOW_ERROR_TOAST";
    public static final String ACTION_CHECK_TEXT = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_CHECK_TEXT";
    public static final String ACTION_RESEND = "com.pelsavio.callblock.activity.SendMessageActivity.ACTION_RESEND";

    /**
     * Carries the name of a State constant for ACTION_UI_UPDATED_CHANGE_STATE. The receiver parses
     * it with State.valueOf, so the sender must use the exact enum name, NORMAL or DELETE.
     */
    public static final String EXTRA_STATE = "com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_STATE";
    public static final String VALUE_FROM_MY_PHONE_NUMBER = "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER";
    public static final String VALUE_FROM_VIRTUAL_PHONE_NUMBER = "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER";

    /**
     * Launch extra that onCreate compares with FROM_INCOMING_SMS_NOTIFICATION or
     * FROM_INCOMING_SMS_NOTIFICATION_REPLY. The result decides which analytics event is logged and
     * whether subSet is widened to ALL_SAFE for the list and reply actions.
     */
    public static final String NOTIFICATION_FROM = "com.pelsavio.callblock.activity.SendMessageActivity.NOTIFICATION_FROM";
    public static final String FROM_INCOMING_SMS_NOTIFICATION = "From_Permission_Notification";
    public static final String FROM_INCOMING_SMS_NOTIFICATION_REPLY = "From_Permission_Notification_Reply";

    /**
     * Request code for the chooser opened by showFileChooser. onActivityResult passes the picked
     * URI to addAttachment only when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 1001;
    /**
     * Upper bound used by addAttachment. Non-GIF images are measured with Utils.bitmapSize after
     * decoding; all other files are measured with Utils.getFileSize. Anything over this value is
     * rejected and the pending attachment is cleared.
     */
    private static final long MAX_ATTACHMENT_SIZE = 314368L;

    /**
     * Receivers registered in onCreate and kept here so onDestroy can unregister each one.
     */
    RelativeLayout rlDeleteTitle;
    SMSTargetChangedReceiver mSMSTargetChangedReceiver;
    DBUpdatedReceiver mDBUpdatedReceiver;
    UIChangedReceiver mUIChangedReceiver;
    SmsMmsSentReceiver mSmsMmsSentReceiver;

    /**
     * Replaced by a new instance on every list load in loadMessageHistoryUI. It stays null until
     * the first load completes, which is why setActionPanel, changeState and the scroll helpers
     * check it before use.
     */
    MessageHistoryAdapter mMessageHistoryAdapter;
    String TAG = getClass().getSimpleName();
    /**
     * Full-screen overlay whose touch listener hides the keyboard and clears focus on each
     * ACTION_DOWN. It returns false, so the touch still reaches the views beneath it.
     */
    View vTouchInjector;
    /**
     * Current target: one number or a comma-separated list for a group chat. It is written by the
     * address EditText, the launch intent and SMSTargetChangedReceiver, and background runnables
     * read it when they run. An empty value keeps the send button disabled.
     */
    private String address = "";
    /**
     * Name from the launch intent's display_name extra. setDisplayName shows it for a single
     * address only when the contact cache has no entry, and falls back to the raw address when it
     * is empty.
     */
    private String displayName = "";
    /**
     * Pending attachment. When non-null it lets the user send with an empty text box. sendMessage
     * clears it only after attaching it to the outgoing message without an exception.
     */
    private android.net.Uri attachmentUri = null;
    /**
     * Decoded bitmap for a non-GIF image attachment. addAttachment fills it on a background thread
     * to check the size, and sendMessage decodes it itself if it is still null at send time.
     */
    private Bitmap attachmentBitmap = null;

    /**
     * NORMAL shows the conversation. DELETE shows the delete title bar and the action panel and
     * puts the adapter in selection mode. onBackPressed in DELETE returns to NORMAL instead of
     * closing the screen.
     */
    public enum State {
        NORMAL,
        DELETE
    }

    /**
     * Starts as NORMAL. changeState is the only method that writes it, and loadMessageHistory
     * refuses to reload while it is DELETE.
     */
    private State mState = State.NORMAL;

    /**
     * URI string from the latest sent broadcast. It is passed to the adapter through setLastSent,
     * and the matching message is then added to the list.
     */
    String lastSent = null;

    /**
     * Set when Send is tapped for a system conversation without default-SMS permission. onResume
     * retries the send once that permission holds and the button is still enabled. sendMessage
     * clears it at its start.
     */
    boolean pendingMessage = false;
    /**
     * True from the start of a list load until its UI update. The delayed checks in
     * loadMessageHistory show the progress dialog only if it is still true 1.5 seconds after the
     * load started.
     */
    boolean showLoading = false;
    /**
     * Holds the result code read from EXTRA_NUMBER_RESULT, defaulting to RESULT_UNKNOWN.
     */
    int numberResult = CallHelper.RESULT_UNKNOWN;
    /**
     * Category filter passed to every thread lookup, insert and removal on the data source. It
     * also decides the severity recorded for sent messages. sendMessage resets it to ALL when it
     * unhides a hidden thread.
     */
    LoadSMSTask.DataSet subSet = LoadSMSTask.DataSet.ALL;
    String markKeyword = null;
    String gotoUri = null;
    /**
     * Defaults to the system SMS source. Only EXTRA_FROM in onCreate can switch it to the virtual
     * source. Many branches test its type to choose between the virtual path and the system path,
     * including the analytics event names.
     */
    LoadSMSTask dataSource = LoadSystemSMSTask.getInstance();
    /**
     * Size of the thread last loaded. It is written on a background thread, hence volatile.
     * checkMessageCountAsync compares a fresh count with it to decide whether the list needs to
     * reload.
     */
    volatile int messageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        // The action bar is hidden. ivBack and the target row in the layout take its place, and
        // Back goes through onBackPressed so DELETE mode is left first.
        getSupportActionBar().hide();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The fixed target row starts hidden and the address EditText is shown, so a conversation
        // with no address begins in compose mode. setTargetUI swaps the two once a target is
        // known.
        rlTarget = (RelativeLayout) findViewById(R.id.rlTarget);
        rlTarget.setVisibility(View.GONE);

        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        ivStatus.setImageResource(Utils.getIcon(Utils.Icon.NORESULT, Utils.IconType.LIST));

        tvTarget = (TextView) findViewById(R.id.tvTarget);
        tvTarget.setText("");

        etTarget = (EditText) findViewById(R.id.etTarget);
        etTarget.setVisibility(View.VISIBLE);
        etTarget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing a number writes address directly and rechecks the send button on each
                // edit, so the button enables as soon as both address and text are present.
                address = etTarget.getText().toString();
                checkSendButtonState();
            }
        });

        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics event names depend on which source the conversation uses. The same
                // virtual-or-system choice repeats for delete, opening detail and send.
                if (dataSource instanceof LoadVirtualSMSTask) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Message_Edit"));
                } else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Edit"));
                }
                changeState(State.DELETE);
            }
        });
        // The edit icon that enters DELETE mode appears only when the SMSFilter feature permission
        // is granted at creation. It is not rechecked later.
        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            ivEdit.setVisibility(View.GONE);
        }

        rlDeleteTitle = (RelativeLayout) findViewById(R.id.rlDeleteTitle);

        ivCloseDelete = findViewById(R.id.ivCloseDelete);
        ivCloseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.NORMAL);
            }
        });

        btnEditActionDelete = (Button) findViewById(R.id.btnEditActionDelete);
        btnEditActionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog shows the current selection count. Deletion starts only from
                // its confirm listener, so cancelling leaves both the messages and the selection
                // as they were.
                DialogUtils.showDeleteMultiMessageDialog(SendMessageActivity.this, mMessageHistoryAdapter.getSelectedCount(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dataSource instanceof LoadVirtualSMSTask) {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Message_Delete"));
                        } else {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Delete"));
                        }
                        // The selection is copied before leaving the UI thread, so the background
                        // loop works on a fixed list even if the adapter's selection changes
                        // meanwhile.
                        final ArrayList<MessageHistoryItem> deletedMessages = new ArrayList(mMessageHistoryAdapter.getSelected());
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (MessageHistoryItem item : deletedMessages) {
                                    // The numeric id is the last path segment of the item URI; for
                                    // example, a URI ending in /42 gives id 42. Integer.valueOf
                                    // throws on a non-numeric segment, and that exception ends
                                    // this runnable.
                                    String[] part = item.uri.split("/");
                                    int id = Integer.valueOf(part[part.length - 1]).intValue();
                                    // Virtual messages are deleted from the virtual-number
                                    // database. System messages go to the MMS or SMS delete call
                                    // chosen by SMSHelper.isMMS. Both paths then remove the app's
                                    // history row for the same URI.
                                    if (dataSource instanceof LoadVirtualSMSTask) {
                                        VirtualPhoneSMSDBHelper.getInstance().deleteSms(id);
                                    } else {
                                        if (SMSHelper.isMMS(item)) {
                                            SMSHelper.deleteSystemMMS(id);
                                        } else {
                                            SMSHelper.deleteSystemSMS(id);
                                        }
                                    }
                                    SMSHistoryDBHelper.getInstance().removeHistory(item.uri);
                                }
                                // After the store deletions, the in-memory data source drops the
                                // same items and the thread is read again, so finalThread shows
                                // only what remains. The virtual database is told of the change so
                                // its listeners refresh.
                                dataSource.getDataSource().deleteMessagesByAddress(deletedMessages, address, subSet);
                                final MessageThreadItem finalThread = dataSource.getDataSource().getThreadByAddress(address, subSet);
                                if (dataSource instanceof LoadVirtualSMSTask) {
                                    VirtualPhoneSMSDBHelper.getInstance().notifyDataChanged();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The activity may have closed while the background work
                                        // ran, so the UI is touched only while it is neither
                                        // destroyed nor finishing.
                                        if (!SendMessageActivity.this.isDestroyed() && !SendMessageActivity.this.isFinishing()) {
                                            // A missing or emptied thread is removed from the data
                                            // source's list and the screen closes.
                                            // changeState(NORMAL) must run before onBackPressed,
                                            // because in DELETE mode onBackPressed would only
                                            // leave delete mode instead of finishing.
                                            if (finalThread == null || finalThread.messages == null || finalThread.messages.isEmpty()) {
                                                ArrayList<MessageThreadItem> removeList = new ArrayList<>();
                                                removeList.add(finalThread);
                                                dataSource.getDataSource().remove(removeList, subSet, true);

                                                changeState(State.NORMAL);
                                                onBackPressed();
                                            } else {
                                                // Delete mode is left before reloading, because
                                                // loadMessageHistory returns without doing anything
                                                // while mState is DELETE.
                                                changeState(State.NORMAL);
                                                loadMessageHistory(address);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        tvDeleteTitle = (TextView) findViewById(R.id.tvDeleteTitle);
        Utils.setTextViewBold(tvDeleteTitle);

        rlEditActionPanel = (RelativeLayout) findViewById(R.id.rlEditActionPanel);

        btnEditCancel = (Button) findViewById(R.id.btnEditCancel);
        btnEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.NORMAL);
            }
        });

        ivContacts = (ImageView) findViewById(R.id.ivContacts);
        ivContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ivContacts, is Group chat:" + address.contains(","));

                // For a group address, each comma-separated entry, with its spaces removed, is
                // looked up in the contact cache. An entry with no cache hit becomes a ContactItem
                // built from the raw entry with RESULT_UNKNOWN. Picking a person in the receiver
                // list runs checkNumber on that number.
                if (address.contains(",")) {    //Group chat
                    ArrayList<ContactItem> info = new ArrayList<>();

                    String[] addresses = address.split(",");
                    for (String address : addresses) {
                        String pureNumber = address.replace(" ", "");
                        ContactItem item = CallHelper.getCacheItem(pureNumber);
                        if (item != null) {
                            info.add(item);
                        } else {
                            info.add(new ContactItem(address, address, "", CallHelper.RESULT_UNKNOWN));
                        }
                    }
                    DialogUtils.showReceiverList(SendMessageActivity.this, info, new ReceiverListAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(ContactItem item) {
                            String targetAddress = item.number;
                            checkNumber(targetAddress);
                        }
                    });
                } else {    //Single chat
                    // A single-target conversation runs the number check on its address directly.
                    // The check runs offline first and online only when needed, as checkNumber
                    // describes.
                    checkNumber(address);
                }

                if (dataSource instanceof LoadVirtualSMSTask) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Message_OpenDetail"));
                } else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_OpenDetail"));
                }
            }
        });

        rvMessageHistoryContainer = (RecyclerView) findViewById(R.id.rvMessageHistoryContainer);
        rlAttachmentContainer = (RelativeLayout) findViewById(R.id.rlAttachmentContainer);
        tvAttachmentName = (TextView) findViewById(R.id.tvAttachmentName);
        ivRemoveAttachment = (ImageView) findViewById(R.id.ivRemoveAttachment);
        ivRemoveAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attachmentUri = null;
                rlAttachmentContainer.setVisibility(View.GONE);
            }
        });
        ivAttachment = (ImageView) findViewById(R.id.ivAttachment);
        ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attaching a file needs default-SMS permission. Without it the chooser is not
                // opened; a grant request is started through MainActivity.getInstance() instead,
                // and the user taps again afterwards.
                if (Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_SMS)) {
                    showFileChooser();
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Attachment"));
                } else {
                    Permission.grantPermission(MainActivity.getInstance(), Permission.REQUEST_CODE_DEFAULT_SMS);
                }
            }
        });
        ivAttachContact = (ImageView) findViewById(R.id.ivAttachContact);
        ivAttachContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attaching a contact needs the SMSFilter permissions first, asked for one request
                // at a time through getNextPermissionRequest, and then contact-read permission.
                // Each missing step starts its request and returns, so the user must tap again to
                // continue.
                if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    int request = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                    Permission.grantPermission(MainActivity.getInstance(), request);
                    return;
                }

                if (!Permission.checkPermission(Permission.Feature.Contact)) {
                    Permission.grantPermission(MainActivity.getInstance(), Permission.REQUEST_CODE_READ_CONTACT);
                    return;
                }

                DialogUtils.showContactMenu(SendMessageActivity.this, new ContactAdapter.OnClickItemListener() {
                    @Override
                    public void onClick(ContactItem item) {
                        try {
                            // The contact's vCard text is read from the Contacts vCard URI for its
                            // lookup key. It is parsed to get the formatted name and written to
                            // the cache directory as <name>.vcf, and that file's URI becomes the
                            // attachment. A write IOException is only logged; a parse failure
                            // skips the attachment.
                            String vcardstring = Utils.readTextFile(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, item.lookupKey));
                            VCard vcard = Ezvcard.parse(vcardstring).first();
                            File file = new File(Global.sharedContext.getCacheDir(), vcard.getFormattedName().getValue() + ".vcf");
                            try {
                                FileWriter writer = new FileWriter(file);
                                writer.write(vcardstring);
                                writer.close();
                            } catch (IOException e) {
                                Log.e(TAG, "attach contact error : " + e.getMessage());
                            }
                            addAttachment(android.net.Uri.fromFile(file));
                        } catch (Exception e) {
                            Log.e(TAG, "attach contact error : " + e.getMessage());
                        }
                    }
                });
            }
        });
        ivShowMore = (ImageView) findViewById(R.id.ivShowMore);
        ivShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding the compose bar anchors the message box to the right of the contact
                // icon again and shows both attach icons, undoing the collapse done in
                // onTextChanged.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMessage.getLayoutParams();
                params.addRule(RelativeLayout.RIGHT_OF, ivAttachContact.getId());
                rlMessage.setLayoutParams(params);
                ivAttachment.setVisibility(View.VISIBLE);
                ivAttachContact.setVisibility(View.VISIBLE);

                ivShowMore.setVisibility(View.GONE);
            }
        });
        etMessage = (EditText) findViewById(R.id.etMessage);
        rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This applies only to system conversations. When the measured text width is more
                // than two thirds of the box's pixel width, the two attach icons collapse into
                // ivShowMore and the box is anchored to it. For example, 400 px of text in a 540
                // px box gives about 0.74, which collapses them.
                if (dataSource instanceof LoadSystemSMSTask) {
                    float visualLength = etMessage.getPaint().measureText(charSequence.toString());
                    int lineCapacity = etMessage.getWidth();
                    Log.d(TAG, "visualLength : " + visualLength + ", width : " + lineCapacity);
                    if (visualLength / lineCapacity > 0.66f) {
                        ivShowMore.setVisibility(View.VISIBLE);
                        ivAttachment.setVisibility(View.GONE);
                        ivAttachContact.setVisibility(View.GONE);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMessage.getLayoutParams();
                        params.addRule(RelativeLayout.RIGHT_OF, ivShowMore.getId());
                        rlMessage.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change rechecks the send button, so clearing the box disables it
                // unless an attachment is pending.
                checkSendButtonState();
            }
        });
        rlSendMessageContainerWrapper = (RelativeLayout) findViewById(R.id.rlSendMessageContainerWrapper);
        ivSend = (ImageView) findViewById(R.id.ivSend);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A virtual send first shows an info dialog until the stored flag says it was
                // seen. The send then runs from the dialog's OK action, and later sends skip the
                // dialog. The send event is logged when the button is tapped, before the dialog is
                // confirmed.
                if (dataSource instanceof LoadVirtualSMSTask) {
                    if (!SharedPrefHelper.get10DLCInfoDialogShown()) {
                        DialogUtils.showInfoDialog(SendMessageActivity.this,
                                getString(R.string.send_message_10dlc_info_title),
                                getString(R.string.send_message_10dlc_info_desc),
                                getString(R.string.ok),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPrefHelper.set10DLCInfoDialogShown(true);
                                        setDisplayName(address);
                                        sendMessage(address, etMessage.getText().toString());
                                    }
                                }

                        );
                    } else {
                        setDisplayName(address);
                        sendMessage(address, etMessage.getText().toString());
                    }
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Message_Send"));
                } else {
                    // A system send needs default-SMS permission. Without it, the typed text stays
                    // in the box, pendingMessage is set and a grant request starts, and onResume
                    // completes the send once the permission holds.
                    if (Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_SMS)) {
                        setDisplayName(address);
                        sendMessage(address, etMessage.getText().toString());
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Send"));
                    } else {
                        pendingMessage = true;
                        Permission.grantPermission(MainActivity.getInstance(), Permission.REQUEST_CODE_DEFAULT_SMS);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Send_Permission"));
                    }
                }
            }
        });
        // Address and text are both empty at this point, so the button starts disabled. Later
        // edits, attachments and target changes each recheck it.
        checkSendButtonState();

        attachKeyboardListeners((ViewGroup) findViewById(android.R.id.content));


        mSMSTargetChangedReceiver = new SMSTargetChangedReceiver();
        // Registered with the app's broadcast permission, so only senders holding it can switch
        // the target. It is registered before the intent is handled because handleThirdPartyIntent
        // may send ACTION_TARGET_CHANGED right away.
        registerReceiver(mSMSTargetChangedReceiver, new IntentFilter(ACTION_TARGET_CHANGED), "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, RECEIVER_EXPORTED);

        Log.d(TAG, "onCreate handle intent");
        Intent intent = getIntent();
        if (intent != null) {
            // Parses sms:, smsto:, mms: and mmsto: data from other apps. The target found there is
            // applied later, when SMSTargetChangedReceiver gets the broadcast; the address extra
            // below is applied at once.
            handleThirdPartyIntent(intent);

            if (intent.hasExtra("display_name")) {
                displayName = intent.getStringExtra("display_name");
            }
            if (intent.hasExtra("address")) {
                // The plain thread only starts the load, since loadMessageHistory itself posts its
                // work to the main looper and the executor. For a group chat the single-number
                // status icon is hidden, on the UI thread.
                address = intent.getStringExtra("address");
                setDisplayName(address);
                Log.d(TAG, "set address");
                new Thread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "load address");
                        loadMessageHistory(address);

                        //Group chat
                        if (address.contains(",")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivStatus.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }).start();
            }
            if (intent.hasExtra(EXTRA_NUMBER_RESULT)) {
                numberResult = intent.getIntExtra(EXTRA_NUMBER_RESULT, CallHelper.RESULT_UNKNOWN);
                ivStatus.setImageResource(CallHelper.getIconByResult(numberResult, Utils.IconType.LIST, Utils.SourceType.SMS));
            }

            // Only the two known values change the source. Any other value leaves the system
            // source chosen at field initialisation.
            if (intent.hasExtra(EXTRA_FROM)) {
                String from = intent.getStringExtra(EXTRA_FROM);
                if (TextUtils.equals(from, VALUE_FROM_MY_PHONE_NUMBER)) {
                    dataSource = LoadSystemSMSTask.getInstance();
                } else if (TextUtils.equals(from, VALUE_FROM_VIRTUAL_PHONE_NUMBER)) {
                    dataSource = LoadVirtualSMSTask.getInstance();
                }
            }

            // EXTRA_HIDDEN is checked only inside this block, so a launch with EXTRA_HIDDEN but no
            // EXTRA_DATASET keeps the default ALL set.
            if (intent.hasExtra(EXTRA_DATASET)) {
                try {
                    String datasetStr = intent.getStringExtra(EXTRA_DATASET);
                    subSet = LoadSMSTask.DataSet.valueOf(datasetStr);
                    if (intent.hasExtra(EXTRA_HIDDEN) && intent.getBooleanExtra(EXTRA_HIDDEN, true)) {
                        subSet = LoadSMSTask.DataSet.HIDDEN;
                    }
                } catch (Exception e) {
                    subSet = LoadSMSTask.DataSet.ALL;
                }
            }

            if (intent.hasExtra(EXTRA_MARK_KEYWORD)) {
                markKeyword = intent.getStringExtra(EXTRA_MARK_KEYWORD);
            }

            if (intent.hasExtra(EXTRA_GOTO_ITEM_URI)) {
                gotoUri = intent.getStringExtra(EXTRA_GOTO_ITEM_URI);
            }

            // With no action, an EXTRA_ITEM opens its detail menu at once. With an action, the
            // branches below handle notification and share launches, and the notification for the
            // current address is then cancelled after a delay.
            if (TextUtils.isEmpty(intent.getAction())) {
                if (intent.hasExtra(EXTRA_ITEM) && intent.getSerializableExtra(EXTRA_ITEM) instanceof MessageHistoryItem) {
                    MessageHistoryItem item = (MessageHistoryItem) intent.getSerializableExtra(EXTRA_ITEM);
                    checkText(item, false);
                }
            } else {
                if (TextUtils.equals(intent.getAction(), ACTION_SHOW_LIST)) {
                    Log.d(TAG, "ACTION_SHOW_LIST");
                    // Launched from the incoming-SMS notification: the event is logged and the
                    // view switches to the ALL_SAFE set. The load started above may already be
                    // running with the earlier set.
                    if (getIntent().getExtras().getString(NOTIFICATION_FROM).equals(FROM_INCOMING_SMS_NOTIFICATION)) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Receive_SMS"));
                        subSet = LoadSMSTask.DataSet.ALL_SAFE;
                    }
                } else if (TextUtils.equals(intent.getAction(), ACTION_SHOW_REPLY)) {
                    Log.d(TAG, "ACTION_SHOW_REPLY");
                    if (getIntent().getExtras().getString(NOTIFICATION_FROM).equals(FROM_INCOMING_SMS_NOTIFICATION_REPLY)) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_SMS_Reply"));
                        subSet = LoadSMSTask.DataSet.ALL_SAFE;
                    }
                } else if (TextUtils.equals(intent.getAction(), ACTION_SHOW_DETAIL)) {
                    Log.d(TAG, "ACTION_SHOW_DETAIL");
                    // Detail and report launches enrich the item from the history database inside
                    // checkText before the dialog opens. checkText does nothing if address is
                    // still empty here.
                    if (intent.getSerializableExtra(EXTRA_ITEM) instanceof MessageHistoryItem) {
                        MessageHistoryItem item = (MessageHistoryItem) intent.getSerializableExtra(EXTRA_ITEM);
                        checkText(item, false);
                    }
                    if (getIntent().getExtras().getString(NOTIFICATION_FROM).equals(FROM_INCOMING_SMS_NOTIFICATION)) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Incoming_Detail"));
                    }
                } else if (TextUtils.equals(intent.getAction(), ACTION_SHOW_REPORT)) {
                    Log.d(TAG, "ACTION_SHOW_REPORT");
                    if (intent.getSerializableExtra(EXTRA_ITEM) instanceof MessageHistoryItem) {
                        MessageHistoryItem item = (MessageHistoryItem) intent.getSerializableExtra(EXTRA_ITEM);
                        checkText(item, true);
                    }
                    if (getIntent().getExtras().getString(NOTIFICATION_FROM).equals(FROM_INCOMING_SMS_NOTIFICATION)) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Incoming_Report"));
                    }
                } else if (TextUtils.equals(intent.getAction(), ACTION_SEND)) {
                    // Sends the address and body extras at once through sendMessage. Any
                    // attachment state and the send button are not consulted.
                    sendMessage(intent.getStringExtra("address"), intent.getStringExtra("body"));
                } else if (TextUtils.equals(intent.getAction(), ACTION_ATTACH_FILE)) {
                    showFileChooser();
                } else if (TextUtils.equals(intent.getAction(), ACTION_ATTACH_CONTACT)) {
                    DialogUtils.showContactMenu(SendMessageActivity.this, new ContactAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(ContactItem item) {
                            try {
                                String vcardstring = Utils.readTextFile(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, item.lookupKey));
                                VCard vcard = Ezvcard.parse(vcardstring).first();
                                File file = new File(Global.sharedContext.getCacheDir(), vcard.getFormattedName().getValue() + ".vcf");
                                try {
                                    FileWriter writer = new FileWriter(file);
                                    writer.write(vcardstring);
                                    writer.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "attach contact error : " + e.getMessage());
                                }
                                addAttachment(android.net.Uri.fromFile(file));
                            } catch (Exception e) {
                                Log.e(TAG, "attach contact error : " + e.getMessage());
                            }
                        }
                    });
                }
                // 500 ms after launch, the local notification whose id SmsReceiver derives from
                // the address is cancelled. The address is read when the runnable runs, so a
                // target set by a broadcast in the meantime is the one used.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.cancelLocalNotifications(SmsReceiver.getNotificationId(address));
                    }
                }, 500);
            }
        }

        mDBUpdatedReceiver = new DBUpdatedReceiver();

        // Refreshes on updates to the history, exception-list, blocked-list and virtual SMS
        // databases. Each action is paired with a table-name extra that DBUpdatedReceiver also
        // checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelsavio.callblock.SMSHistoryDBHelper.ACTION_DB_UPDATED");
        filter.addAction("com.pelsavio.callblock.LocalExceptDBHelper.ACTION_DB_UPDATED");
        filter.addAction("com.pelsavio.callblock.BlockedDBHelper.ACTION_DB_UPDATED");
        filter.addAction("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED");
        registerReceiver(mDBUpdatedReceiver, filter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, RECEIVER_EXPORTED);

        mUIChangedReceiver = new UIChangedReceiver();

        // UI commands sent by other parts of the app, plus progress and completion broadcasts from
        // LoadSMSTask. All of them are handled in UIChangedReceiver on the main thread.
        filter = new IntentFilter();
        filter.addAction(ACTION_UI_UPDATED_PANEL);
        filter.addAction(ACTION_UI_UPDATED_CHANGE_STATE);
        filter.addAction(ACTION_UI_SCROLL_TO_BOTTOM);
        filter.addAction(ACTION_UI_SHOW_ERROR_TOAST);
        filter.addAction(ACTION_CHECK_TEXT);
        filter.addAction(ACTION_RESEND);
        filter.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED");
        filter.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED");
        registerReceiver(mUIChangedReceiver, filter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, RECEIVER_EXPORTED);

        // Receives ACTION_SMS_MMS_SENT broadcasts named after SmsSentReceiver and MmsSentReceiver,
        // the classes whose explicit intents sendMessage and resendMessage give to the
        // Transaction.
        mSmsMmsSentReceiver = new SmsMmsSentReceiver();
        filter = new IntentFilter();
        filter.addAction("com.pelsavio.callblock.receiver.SmsSentReceiver.ACTION_SMS_MMS_SENT");
        filter.addAction("com.pelsavio.callblock.receiver.MmsSentReceiver.ACTION_SMS_MMS_SENT");
        registerReceiver(mSmsMmsSentReceiver, filter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, RECEIVER_EXPORTED);

        vTouchInjector = findViewById(R.id.vTouchInjector);
        vTouchInjector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On a touch-down while an EditText holds focus, focus is cleared at once and the
                // keyboard is hidden 100 ms later. Returning false leaves the touch to the views
                // beneath.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!(v instanceof EditText) && v.getRootView().findFocus() instanceof EditText) {
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    }
                                }, 100);
                    }
                    if (v.getRootView() != null && v.getRootView().findFocus() != null) {
                        v.getRootView().findFocus().clearFocus();
                    }
                }

                return false;
            }
        });

        // Applies the NORMAL visuals once, which also hides the attach icons for virtual
        // conversations. mState already starts as NORMAL, so sendUBM is not called here; onResume
        // reports the screen instead.
        changeState(State.NORMAL);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats onCreate's handling of the third-party intent and the address extras only.
        // EXTRA_FROM, EXTRA_DATASET and the action branches are not read again, so the source and
        // subset stay as first launched.
        super.onNewIntent(intent);
        if (intent != null) {
            handleThirdPartyIntent(intent);

            if (intent.hasExtra("display_name")) {
                displayName = intent.getStringExtra("display_name");
            }
            if (intent.hasExtra("address")) {
                address = intent.getStringExtra("address");
                setDisplayName(address);
                new Thread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "load address: new Intent");

                        loadMessageHistory(address);
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Reports the current screen name each time the activity comes back to the foreground,
        // picking the name from the source and the state.
        sendUBM();

        // Finishes a send deferred for lack of default-SMS permission. ivSend.isEnabled() confirms
        // that an address and some text or an attachment are still present.
        if (pendingMessage && Permission.checkDefaultSMS() && ivSend.isEnabled()) {
            sendMessage(address, etMessage.getText().toString());
        }
    }

    @Override
    protected void onStart() {
        // The window-fill setup runs at most once per instance, before super.onStart. Its last
        // argument depends on whether gesture navigation is on.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(SendMessageActivity.this, false, !Utils.isGestureNavigationEnabled(SendMessageActivity.this));
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate is unregistered before super.onDestroy. The null
        // checks skip receivers that were never created.
        if (mSMSTargetChangedReceiver != null) {
            unregisterReceiver(mSMSTargetChangedReceiver);
        }

        if (mDBUpdatedReceiver != null) {
            unregisterReceiver(mDBUpdatedReceiver);
        }

        if (mSmsMmsSentReceiver != null) {
            unregisterReceiver(mSmsMmsSentReceiver);
        }

        if (mUIChangedReceiver != null) {
            unregisterReceiver(mUIChangedReceiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onShowKeyboard(int keyboardHeight) {
        Log.d(TAG, "onShowKeyboard");
        // Scrolls only when the message box has focus, so opening the keyboard for the address
        // field does not move the list.
        if (etMessage.hasFocus()) {
            scrollMessageHistoryToBottom();
        }
    }

    @Override
    protected void onHideKeyboard() {
        Log.d(TAG, "onHideKeyboard");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult : " + requestCode + " result : " + resultCode + " data : " + Utils.intentToString(data));
        switch (requestCode) {
            case REQUEST_CODE_SELECT_FILE:
                // A picked file's URI goes to addAttachment. A cancelled chooser leaves any
                // earlier attachment untouched.
                if (resultCode == RESULT_OK) {
                    android.net.Uri uri = data.getData();
                    Log.d(TAG, "File Uri: " + uri.toString());
                    addAttachment(uri);
                }
                break;
            case Permission.REQUEST_CODE_DEFAULT_SMS:
                // On return from the default-SMS request, the text is sent if the permission now
                // holds and the button is enabled, whether or not pendingMessage was set.
                if (Permission.checkDefaultSMS() && ivSend.isEnabled()) {
                    sendMessage(address, etMessage.getText().toString());
                }
                break;
            case REQUEST_CODE_PLAY_AUDIO:
            case REQUEST_CODE_PLAY_VIDEO:
            case REQUEST_CODE_DISPLAY_IMAGE:
                // The three viewers share one deletion path. The item is taken from whichever
                // viewer's EXTRA_MMS extra holds a MessageHistoryItem, and nothing happens if none
                // does. It is then deleted from the system MMS store and the history database on
                // the executor, and the thread is read again.
                if (resultCode == REQUEST_CODE_RESULT_DELETE) {

                    MessageHistoryItem data_mms = null;
                    if (data.getSerializableExtra("com.pelsavio.callblock.activity.PlayAudioActivity.EXTRA_MMS") instanceof MessageHistoryItem) {
                        data_mms = (MessageHistoryItem) data.getSerializableExtra("com.pelsavio.callblock.activity.PlayAudioActivity.EXTRA_MMS");
                    } else if (data.getSerializableExtra("com.pelsavio.callblock.activity.PlayVideoActivity.EXTRA_MMS") instanceof MessageHistoryItem) {
                        data_mms = (MessageHistoryItem) data.getSerializableExtra("com.pelsavio.callblock.activity.PlayVideoActivity.EXTRA_MMS");
                    } else if (data.getSerializableExtra("com.pelsavio.callblock.activity.DisplayImageActivity.EXTRA_MMS") instanceof MessageHistoryItem) {
                        data_mms = (MessageHistoryItem) data.getSerializableExtra("com.pelsavio.callblock.activity.DisplayImageActivity.EXTRA_MMS");
                    }
                    if (data_mms == null) {
                        break;
                    }
                    final MessageHistoryItem deletedItem = data_mms;
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            String[] part = deletedItem.uri.split("/");
                            int id = Integer.valueOf(part[part.length - 1]).intValue();
                            SMSHelper.deleteSystemMMS(id);
                            SMSHistoryDBHelper.getInstance().removeHistory(deletedItem.uri);
                            Log.d(TAG, "onActivityResult delete item id " + id);
                            final MessageThreadItem thread = dataSource.getDataSource().getThreadByAddress(address, subSet);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!SendMessageActivity.this.isDestroyed() && !SendMessageActivity.this.isFinishing()) {
                                        // As in the multi-delete path, a missing or emptied thread
                                        // is removed from the data source and the screen closes;
                                        // otherwise the list reloads.
                                        if (thread == null || thread.messages == null || thread.messages.isEmpty()) {
                                            ArrayList<MessageThreadItem> removeList = new ArrayList<>();
                                            removeList.add(thread);
                                            dataSource.getDataSource().remove(removeList, subSet, true);

                                            changeState(State.NORMAL);
                                            onBackPressed();
                                        } else {
                                            loadMessageHistory(address);
                                            changeState(State.NORMAL);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In DELETE mode, Back only returns to NORMAL. The delete paths rely on this by switching
        // to NORMAL before calling onBackPressed to close the screen.
        switch (mState) {
            case NORMAL:
                super.onBackPressed();
                break;
            case DELETE:
                changeState(State.NORMAL);
                break;
        }
    }

    /**
     * mState and the reported screen name change only on a real state change, but the visuals are
     * applied on every call, so calling it with the current state refreshes the panels. Virtual
     * conversations hide both attach icons on each call.
     */
    private void changeState(State state) {
        if (state != mState) {
            mState = state;
            sendUBM();
        }
        if (dataSource instanceof LoadVirtualSMSTask) {
            ivAttachment.setVisibility(View.GONE);
            ivAttachContact.setVisibility(View.GONE);
        }
        switch (mState) {
            case NORMAL:
                rlDeleteTitle.setVisibility(View.GONE);
                rlEditActionPanel.setVisibility(View.GONE);
                if (mMessageHistoryAdapter != null) {
                    mMessageHistoryAdapter.setEditable(false);
                }
                break;
            case DELETE:
                rlDeleteTitle.setVisibility(View.VISIBLE);
                rlEditActionPanel.setVisibility(View.VISIBLE);
                if (mMessageHistoryAdapter != null) {
                    mMessageHistoryAdapter.setEditable(true);
                }
                // Entering DELETE sets the delete button from the current selection. The 80 dp
                // scroll is posted so it runs after the panels' visibility change has been
                // handled.
                setActionPanel();
                rvMessageHistoryContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        rvMessageHistoryContainer.scrollBy(0, (int) Utils.convertDpToPixel(80, SendMessageActivity.this));
                    }
                });
                break;
        }
    }

    /**
     * Reports one of four screen names to EventHelper, chosen by source type, virtual or system,
     * and by mState.
     */
    private void sendUBM() {
        if (dataSource instanceof LoadVirtualSMSTask) {
            switch (mState) {
                case NORMAL:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Message");
                    break;
                case DELETE:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Message_Edit");
                    break;
            }
        } else {
            switch (mState) {
                case NORMAL:
                    EventHelper.getInstanse().setPage("EV_Screen_Message");
                    break;
                case DELETE:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Edit");
                    break;
            }
        }
    }

    /**
     * With no adapter or no selection, the delete button is dimmed to half alpha and disabled.
     * Otherwise it shows the delete label with the count; for example, three selected items give
     * "<delete> (3)".
     */
    private void setActionPanel() {
        if (mMessageHistoryAdapter == null || mMessageHistoryAdapter.getSelectedCount() == 0) {
            btnEditActionDelete.setAlpha(0.5f);
            btnEditActionDelete.setEnabled(false);
            btnEditActionDelete.setText(R.string.delete);
        } else {
            btnEditActionDelete.setAlpha(1.0f);
            btnEditActionDelete.setEnabled(true);
            btnEditActionDelete.setText(String.format("%s (%d)", getString(R.string.delete), mMessageHistoryAdapter.getSelectedCount()));
        }
    }

    /**
     * Sends text and any attachment to address, which may be a comma-separated list. A hidden
     * thread is unhidden first. Virtual sends go to sendMessageVirtual; system sends go through a
     * Transaction whose results come back as explicit broadcasts to SmsSentReceiver,
     * SmsDeliveredReceiver and MmsSentReceiver.
     */
    private void sendMessage(final String address, String message) {
        pendingMessage = false;
        // A reply to a hidden thread takes it out of HIDDEN in the helper and in the active data
        // source. subSet becomes ALL so the following reload still finds the thread.
        if (SMSHelper.isSMSThreadHidden(address, LoadSMSTask.DataSet.HIDDEN)) {
            SMSHelper.setSMSThreadHidden(address, false, LoadSMSTask.DataSet.HIDDEN);
            if (dataSource instanceof LoadSystemSMSTask) {
                LoadSystemSMSTask.getInstance().getDataSource().removeHiddenAddress(address);
            } else if (dataSource instanceof LoadVirtualSMSTask) {
                LoadVirtualSMSTask.getInstance().getDataSource().removeHiddenAddress(address);
            }
            subSet = LoadSMSTask.DataSet.ALL;
        }

        if (dataSource instanceof LoadVirtualSMSTask) {
            sendMessageVirtual(address, message);
            return;
        }

        Intent sentIntent = new Intent(this, SmsSentReceiver.class);
        Intent deliveredIntent = new Intent(this, SmsDeliveredReceiver.class);

        Intent mmsSentIntent = new Intent(this, MmsSentReceiver.class);

        Settings sendSettings = new Settings();
        sendSettings.setUseSystemSending(true);
        Transaction message_transaction = new Transaction(SendMessageActivity.this, sendSettings);

        // Each entry is trimmed; for example, "A, B" becomes ["A", "B"]. The group flag is set
        // only when a comma is present, and a single number gives a one-element array.
        String[] addressList = address.split(",");
        for (int i = 0; i < addressList.length; i++) {
            addressList[i] = addressList[i].trim();
        }
        Message sms = new Message(message, addressList);

        //Group chat
        if (address.contains(",")) {
            sendSettings.setGroup(true);
            sms.setAddresses(addressList);
        }

        // A non-GIF image is sent as a bitmap, decoded now if addAttachment has not finished.
        // Audio is sent as audio bytes, and anything else, GIFs and video included, as raw media
        // with its MIME type. If an exception occurs, the attachment stays pending and the message
        // goes out without it.
        if (attachmentUri != null) {
            try {
                if (Utils.getMIMEType(attachmentUri).startsWith("image/") && !Utils.getMIMEType(attachmentUri).startsWith("image/gif")) {
                    if (attachmentBitmap == null) {
                        attachmentBitmap = Utils.getBitmapFormUri(SendMessageActivity.this, attachmentUri);
                    }
                    sms.setImage(attachmentBitmap);
                } else if (Utils.getMIMEType(attachmentUri).startsWith("audio/")) {
                    sms.addAudio(Utils.getBytes(getContentResolver().openInputStream(attachmentUri)));
                } else {
                    sms.addMedia(Utils.getBytes(getContentResolver().openInputStream(attachmentUri)), Utils.getMIMEType(attachmentUri));
                }
                attachmentUri = null;
                attachmentBitmap = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlAttachmentContainer.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        // Explicit intents route the sent, delivered and MMS-sent results to the app's own
        // receivers. SmsMmsSentReceiver here listens for their follow-up broadcasts.
        message_transaction.setExplicitBroadcastForSentSms(sentIntent);
        message_transaction.setExplicitBroadcastForDeliveredSms(deliveredIntent);
        message_transaction.setExplicitBroadcastForSentMms(mmsSentIntent);
        // If the send throws, the SIM or network toast is shown and the method returns early, so
        // the typed text is kept for another try.
        try {
            message_transaction.sendNewMessage(sms, Transaction.NO_THREAD_ID);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            showErrorToast();
            return;
        }

        // The list reloads 2 seconds after the send is handed off, while the box is cleared at
        // once. The sent broadcast may add the message to the list before that reload.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessageHistory(address);
            }
        }, 2000);

        etMessage.setText("");
    }

    /**
     * Sends through TMCHelper.secondPhoneReply from the stored virtual number. Empty text is
     * ignored, and text over 300 characters is refused with a toast and left in the box; for
     * example, 300 characters pass and 301 are refused.
     */
    private void sendMessageVirtual(final String address, String message) {
        if (TextUtils.isEmpty(message)) return;
        if (message.length() > 300) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(SendMessageActivity.this, "", getString(R.string.send_message_error_virtual_number_message_length_limit), ToastUtil.Style.WHITE);
                }
            });
            return;
        }

        pendingMessage = false;
        // The request is asynchronous. The box is cleared right after it is issued rather than on
        // success, and a failure is recorded in the virtual database instead of restoring the
        // text.
        TMCHelper.getsInstance(SendMessageActivity.this).secondPhoneReply(SharedPrefHelper.getVirtualPhoneNumber(), address, message, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                SecondPhoneReplyResponse smsResponse = (SecondPhoneReplyResponse) response;
                Log.i(TAG, "secondPhoneReply success");
                Log.d(TAG, "secondPhoneReply success response = " + smsResponse.toString());

                Uri uri = Uri.parse("content://VirtualPhoneSMSDBHelper/" + VirtualPhoneSMSDBHelper.getInstance().addSms(SharedPrefHelper.getVirtualPhoneNumber(), address, message, Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT));

                CheckSMSMessageResponse.Severity severity = CheckSMSMessageResponse.Severity.unknown;
                CheckSMSMessageResponse.SubCategory sub = CheckSMSMessageResponse.SubCategory.none;
                // The recorded category mirrors subSet. ALL and ALL_SAFE map to skip for a saved
                // contact and unknown otherwise; KNOWN maps to skip, UNKNOWN to unknown, JUNK to
                // malicious, PROMOTION and COUPONS to promotion, and TRANSACTION, HEALTH, WEATHER
                // and CARRIER to transaction, with matching sub-categories. Other sets keep
                // unknown/none.
                switch (subSet) {
                    case ALL:
                        if (CallHelper.getContact(SendMessageActivity.this.address, SendMessageActivity.this.address) != null) {
                            severity = CheckSMSMessageResponse.Severity.skip;
                        } else {
                            severity = CheckSMSMessageResponse.Severity.unknown;
                        }
                        break;
                    case ALL_SAFE:
                        if (CallHelper.getContact(SendMessageActivity.this.address, SendMessageActivity.this.address) != null) {
                            severity = CheckSMSMessageResponse.Severity.skip;
                        } else {
                            severity = CheckSMSMessageResponse.Severity.unknown;
                        }
                        break;
                    case KNOWN:
                        severity = CheckSMSMessageResponse.Severity.skip;
                        break;
                    case UNKNOWN:
                        severity = CheckSMSMessageResponse.Severity.unknown;
                        break;
                    case JUNK:
                        severity = CheckSMSMessageResponse.Severity.malicious;
                        break;
                    case PROMOTION:
                        severity = CheckSMSMessageResponse.Severity.promotion;
                        sub = CheckSMSMessageResponse.SubCategory.none;
                        break;
                    case COUPONS:
                        severity = CheckSMSMessageResponse.Severity.promotion;
                        sub = CheckSMSMessageResponse.SubCategory.coupon;
                        break;
                    case TRANSACTION:
                        severity = CheckSMSMessageResponse.Severity.transaction;
                        break;
                    case HEALTH:
                        severity = CheckSMSMessageResponse.Severity.transaction;
                        sub = CheckSMSMessageResponse.SubCategory.health;
                        break;
                    case WEATHER:
                        severity = CheckSMSMessageResponse.Severity.transaction;
                        sub = CheckSMSMessageResponse.SubCategory.weather;
                        break;
                    case CARRIER:
                        severity = CheckSMSMessageResponse.Severity.transaction;
                        sub = CheckSMSMessageResponse.SubCategory.carrier;
                        break;
                }
                SMSHistoryDBHelper.getInstance().addHistory(uri, SendMessageActivity.this.address, SendMessageActivity.this.address, message, new Date(), Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT, severity.name(), sub.name(), com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.unknown);
                SMSHistoryDBHelper.getInstance().notifyDataChanged();
            }

            @Override
            public void onFailed(Response response) {
                Log.e(TAG, "secondPhoneReply failed");
                ErrorResponse errResponse = (ErrorResponse) response;
                int typeValue = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED;
                // On failure, the text is still stored in the virtual database, as
                // MESSAGE_TYPE_FAILED by default. For error code 420 it is stored as
                // MESSAGE_TYPE_LIMIT and the monthly-limit toast is shown on the UI thread.
                switch (errResponse.getErrorCode()) {
                    case 420:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SendMessageActivity.this, "", getString(R.string.send_message_error_virtual_number_monthly_limit), ToastUtil.Style.WHITE);
                            }
                        });
                        typeValue = VirtualPhoneSMSDBHelper.MESSAGE_TYPE_LIMIT;
                        break;
                    default:
                        break;
                }
                Uri.parse("content://VirtualPhoneSMSDBHelper/" + VirtualPhoneSMSDBHelper.getInstance().addSms(SharedPrefHelper.getVirtualPhoneNumber(), address, message, typeValue));

                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Message_Send_Fail"));
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                etMessage.setText("");
            }
        });
    }

    /**
     * Resends the message that the URI identifies. The id in its last path segment reads address
     * and body back from the system SMS store, and the URI travels as origin_uri in the sent
     * broadcasts. Any exception is logged and nothing is sent; the later reload uses the
     * conversation's address.
     */
    private void resendMessage(Uri uri) {
        if (dataSource instanceof LoadVirtualSMSTask) {
            reSendMessageVirtual(uri);
            return;
        }
        try {
            Intent sentIntent = new Intent(this, SmsSentReceiver.class);
            Intent deliveredIntent = new Intent(this, SmsDeliveredReceiver.class);
            Intent mmsSentIntent = new Intent(this, MmsSentReceiver.class);
            sentIntent.putExtra("origin_uri", uri.toString());
            mmsSentIntent.putExtra("origin_uri", uri.toString());

            String[] part = uri.toString().split("/");
            int id = Integer.valueOf(part[part.length - 1]).intValue();
            JSONObject data = SMSHelper.getSystemSMS(id);
            String address = data.getString("address");
            String message = data.getString("body");

            Settings sendSettings = new Settings();
            sendSettings.setUseSystemSending(true);
            Transaction message_transaction = new Transaction(SendMessageActivity.this, sendSettings);
            Message sms = new Message(message, address);

            message_transaction.setExplicitBroadcastForSentSms(sentIntent);
            message_transaction.setExplicitBroadcastForDeliveredSms(deliveredIntent);
            message_transaction.setExplicitBroadcastForSentMms(mmsSentIntent);
            try {
                message_transaction.sendNewMessage(sms, Transaction.NO_THREAD_ID);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMessageHistory(SendMessageActivity.this.address);
                }
            }, 2000);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The row is set to sent before the request and set to sent again on success. On failure it
     * gets MESSAGE_TYPE_FAILED, or MESSAGE_TYPE_LIMIT with a toast for error code 420. If no row
     * exists for the id, no request is made.
     */
    private void reSendMessageVirtual(Uri uri) {
        String[] part = uri.toString().split("/");
        final int id = Integer.valueOf(part[part.length - 1]).intValue();
        VirtualPhoneSMSDBHelper.getInstance().setSmsType(id, Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT);
        MessageHistoryItem item = VirtualPhoneSMSDBHelper.getInstance().getSMS(id);
        if (item != null) {
            final String address = item.address;
            final String message = item.message;

            TMCHelper.getsInstance(SendMessageActivity.this).secondPhoneReply(SharedPrefHelper.getVirtualPhoneNumber(), address, message, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(Response response) {
                    SecondPhoneReplyResponse smsResponse = (SecondPhoneReplyResponse) response;
                    Log.i(TAG, "secondPhoneReply success");
                    Log.d(TAG, "secondPhoneReply success response = " + smsResponse.toString());

                    VirtualPhoneSMSDBHelper.getInstance().setSmsType(id, Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT);
                    CheckSMSMessageResponse.Severity severity = CheckSMSMessageResponse.Severity.unknown;
                    CheckSMSMessageResponse.SubCategory sub = CheckSMSMessageResponse.SubCategory.none;
                    // The category follows the same subSet mapping as sendMessageVirtual, but the
                    // contact check uses the resent message's own address instead of the
                    // conversation field.
                    switch (subSet) {
                        case ALL:
                            if (CallHelper.getContact(address, address) != null) {
                                severity = CheckSMSMessageResponse.Severity.skip;
                            } else {
                                severity = CheckSMSMessageResponse.Severity.unknown;
                            }
                            break;
                        case ALL_SAFE:
                            if (CallHelper.getContact(address, address) != null) {
                                severity = CheckSMSMessageResponse.Severity.skip;
                            } else {
                                severity = CheckSMSMessageResponse.Severity.unknown;
                            }
                            break;
                        case KNOWN:
                            severity = CheckSMSMessageResponse.Severity.skip;
                            break;
                        case UNKNOWN:
                            severity = CheckSMSMessageResponse.Severity.unknown;
                            break;
                        case JUNK:
                            severity = CheckSMSMessageResponse.Severity.malicious;
                            break;
                        case PROMOTION:
                            severity = CheckSMSMessageResponse.Severity.promotion;
                            sub = CheckSMSMessageResponse.SubCategory.none;
                            break;
                        case COUPONS:
                            severity = CheckSMSMessageResponse.Severity.promotion;
                            sub = CheckSMSMessageResponse.SubCategory.coupon;
                            break;
                        case TRANSACTION:
                            severity = CheckSMSMessageResponse.Severity.transaction;
                            break;
                        case HEALTH:
                            severity = CheckSMSMessageResponse.Severity.transaction;
                            sub = CheckSMSMessageResponse.SubCategory.health;
                            break;
                        case WEATHER:
                            severity = CheckSMSMessageResponse.Severity.transaction;
                            sub = CheckSMSMessageResponse.SubCategory.weather;
                            break;
                        case CARRIER:
                            severity = CheckSMSMessageResponse.Severity.transaction;
                            sub = CheckSMSMessageResponse.SubCategory.carrier;
                            break;
                    }
                    // The history row reuses the original URI, so the resent message updates the
                    // same history key instead of creating a new one.
                    SMSHistoryDBHelper.getInstance().addHistory(uri, address, address, message, new Date(), Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT, severity.name(), sub.name(), com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.unknown);
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();
                }

                @Override
                public void onFailed(Response response) {
                    Log.e(TAG, "secondPhoneReply failed");
                    ErrorResponse errResponse = (ErrorResponse) response;
                    int typeValue = Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED;
                    switch (errResponse.getErrorCode()) {
                        case 420:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(SendMessageActivity.this, "", getString(R.string.send_message_error_virtual_number_monthly_limit), ToastUtil.Style.WHITE);
                                }
                            });
                            typeValue = VirtualPhoneSMSDBHelper.MESSAGE_TYPE_LIMIT;
                            break;
                        default:
                            break;
                    }
                    VirtualPhoneSMSDBHelper.getInstance().setSmsType(id, typeValue);
                }
            });
        }
    }

    /**
     * Classifies one text with TMCHelper.checkSMSMessage using the device country code. It stores
     * the text as an inbox row in the virtual-number database and records the first returned
     * verdict in history, changed to skip when the address is a contact. The message box is
     * cleared after the request is issued.
     */
    private void receiveMessageVirtual(final String address, final String message) {
        ArrayList<com.pelsavio.tmcmodule.data.Payload.base.Message> msgs = new ArrayList<>();
        msgs.add(new com.pelsavio.tmcmodule.data.Payload.base.Message(message, SendMessageActivity.this.address));

        TMCHelper.getsInstance(SendMessageActivity.this).checkSMSMessage(Integer.toString(Utils.getCountryCode()), msgs, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                CheckSMSMessageListResponse smsResponse = (CheckSMSMessageListResponse) response;
                CheckSMSMessageResponse msgResponse = smsResponse.msgs.get(0);

                Uri uri = Uri.parse("content://VirtualPhoneSMSDBHelper/" + VirtualPhoneSMSDBHelper.getInstance().addSms(SharedPrefHelper.getVirtualPhoneNumber(), address, message, Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX));
                ContactItem contact = CallHelper.getContact(SendMessageActivity.this.address, SendMessageActivity.this.address, true);
                if (contact != null) {
                    msgResponse.severity = CheckSMSMessageResponse.Severity.skip;
                }
                SMSHistoryDBHelper.getInstance().addHistory(uri, SendMessageActivity.this.address, SendMessageActivity.this.address, message, new Date(), Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX, msgResponse.severity.name(), msgResponse.subCategory.name(), com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.fbn);
            }

            @Override
            public void onFailed(Response response) {

            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                etMessage.setText("");
            }
        });
    }

    /**
     * View references bound by findViewById in onCreate. Code that runs before those lookups must
     * not use them.
     */
    RelativeLayout rlTarget;
    ImageView ivStatus;
    TextView tvTarget;
    EditText etTarget;
    Button btnEditActionDelete;
    Button btnEditCancel;
    TextView tvDeleteTitle;
    RelativeLayout rlEditActionPanel;
    RelativeLayout rlMessage;
    ImageView ivCloseDelete;
    ImageView ivEdit;
    ImageView ivContacts;
    RecyclerView rvMessageHistoryContainer;
    RelativeLayout rlAttachmentContainer;
    TextView tvAttachmentName;
    ImageView ivRemoveAttachment;
    ImageView ivAttachment;
    ImageView ivAttachContact;
    ImageView ivShowMore;
    EditText etMessage;
    RelativeLayout rlSendMessageContainerWrapper;
    ImageView ivSend;
    ImageView ivBack;

    /**
     * Only the contact-read request is matched, and every outcome just logs and returns. Flows
     * that asked for it need another tap to continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        switch (requestCode) {
            case Permission.REQUEST_CODE_READ_CONTACT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    return;
                } else if (grantResults.length > 0) {
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    return;
                } else {
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                    return;
                }
        }
    }

    /**
     * Sets and checks a new attachment. A non-GIF image is decoded on the executor and rejected
     * when Utils.bitmapSize is over MAX_ATTACHMENT_SIZE; any other file is measured with
     * Utils.getFileSize on the calling thread. An accepted file shows its name in the attachment
     * row; a rejected one clears the pending attachment and hides the row.
     */
    private void addAttachment(android.net.Uri uri) {
        attachmentUri = uri;
        Log.d(TAG, "addAttachment : " + attachmentUri.toString());
        if (Utils.getMIMEType(attachmentUri).startsWith("image/") && !Utils.getMIMEType(attachmentUri).startsWith("image/gif")) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The decoded bitmap is kept for sendMessage, so sending does not decode
                        // it again. A decode error falls into the catch below, which clears both
                        // fields.
                        attachmentBitmap = Utils.getBitmapFormUri(SendMessageActivity.this, attachmentUri);

                        long length = Utils.bitmapSize(attachmentBitmap);
                        if (length > MAX_ATTACHMENT_SIZE) {
                            attachmentUri = null;
                            attachmentBitmap = null;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(SendMessageActivity.this, "", getString(R.string.send_message_error_image_too_big), ToastUtil.Style.WHITE);
                                    rlAttachmentContainer.setVisibility(View.GONE);
                                    checkSendButtonState();
                                }
                            });
                            return;
                        }

                        // The file name lookup also runs on this background thread; only the label
                        // and row visibility are set on the UI thread.
                        final String fileName = SMSHelper.getAttachmentFileName(uri);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvAttachmentName.setText(String.format(getString(R.string.send_message_attachment_desc), fileName));
                                rlAttachmentContainer.setVisibility(View.VISIBLE);
                                checkSendButtonState();
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "addAttachment error : " + e.getMessage());
                        attachmentUri = null;
                        attachmentBitmap = null;
                        runOnUiThread(() -> {
                            rlAttachmentContainer.setVisibility(View.GONE);
                            checkSendButtonState();
                        });
                    }
                }
            });
        } else {
            // Oversized audio or video shows a size toast; other oversized types are cleared
            // without one. The row is hidden and the send button rechecked either way.
            if (Utils.getFileSize(attachmentUri) > MAX_ATTACHMENT_SIZE) {
                if (Utils.getMIMEType(attachmentUri).startsWith("audio/")) {
                    ToastUtil.showToast(SendMessageActivity.this, "", getString(R.string.send_message_error_audio_too_big), ToastUtil.Style.WHITE);
                } else if (Utils.getMIMEType(attachmentUri).startsWith("video/")) {
                    ToastUtil.showToast(SendMessageActivity.this, "", getString(R.string.send_message_error_audio_too_big), ToastUtil.Style.WHITE);
                }
                attachmentUri = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlAttachmentContainer.setVisibility(View.GONE);
                        checkSendButtonState();
                    }
                });
                return;
            }
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    final String fileName = SMSHelper.getAttachmentFileName(uri);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvAttachmentName.setText(String.format(getString(R.string.send_message_attachment_desc), fileName));
                            rlAttachmentContainer.setVisibility(View.VISIBLE);
                            checkSendButtonState();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sending needs a non-empty address and either text or a pending attachment. For example, an
     * address with empty text and no attachment disables it. The icon switches between the enabled
     * and plain drawables to match.
     */
    private void checkSendButtonState() {
        boolean enable = true;
        if (address.isEmpty()) {
            enable = false;
        }

        if (etMessage.getText().toString().isEmpty() && attachmentUri == null) {
            enable = false;
        }

        ivSend.setEnabled(enable);
        if (enable) {
            ivSend.setImageResource(R.drawable.btn_msg_send_enable);
        } else {
            ivSend.setImageResource(R.drawable.btn_msg_send);
        }
    }

    /**
     * Reloads the conversation for address from dataSource and rebuilds the list. It is skipped in
     * DELETE mode because a new adapter would drop the current selection. The work is posted to
     * the main looper, so any thread may call it; the lookup runs on the executor and the UI
     * update on the UI thread.
     */
    private void loadMessageHistory(final String address) {
        if (mState == State.DELETE) {
            Log.d(TAG, "Edit mode skip loadMessageHistory");
            return;
        }
        Log.d(TAG, "loadMessageHistory : " + address + " from " + Utils.getCallerClass() + "/" + Utils.getCallerMethod());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // showLoading is set when the load starts. The dialog appears only if loading is
                // still running 1.5 s later, and a check 2 s after that dismisses it if loading
                // has ended. For example, a 0.5 s load shows no dialog, and a 3 s load shows it
                // from 1.5 s until the UI update dismisses it.
                showLoading = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            ProgressDialogUtil.showProgressDlg(SendMessageActivity.this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!showLoading) {
                                        if (ProgressDialogUtil.isProgressDlgShow()) {
                                            ProgressDialogUtil.dismissProgressDlg();
                                        }
                                    }
                                }
                            }, 2000);
                        }
                    }
                }, 1500);

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<MessageHistoryItem> messageList = new ArrayList<>();
                        boolean unread = false;
                        MessageThreadItem thread = null;
                        try {
                            ArrayList<MessageHistoryItem> historyItems = new ArrayList<>();
                            if (dataSource instanceof LoadVirtualSMSTask) {
                                Log.d(TAG, "loadMessageHistory dataSource = LoadVirtualSMSTask");
                            } else {
                                Log.d(TAG, "loadMessageHistory dataSource = LoadSystemSMSTask");
                            }
                            // The thread's messages are copied and the copy is reversed, so the
                            // adapter gets them in the reverse of the data source's order.
                            // messageCount records the size for checkMessageCountAsync. Any
                            // exception leaves the list empty.
                            thread = dataSource.getDataSource().getThreadByAddress(address, subSet);
                            if (thread != null) {
                                historyItems = thread.messages;
                                messageCount = historyItems.size();
                                Log.d(TAG, "loadMessageHistory historyItems count : " + historyItems.size());

                            } else {
                                Log.d(TAG, "loadMessageHistory thread is null");
                            }
                            unread = thread != null && thread.unReadCount > 0;
                            Log.d(TAG, "loadMessageHistory check cache finished");
                            messageList.addAll(historyItems);
                            Collections.reverse(messageList);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }

                        Log.d(TAG, "loadMessageHistory count : " + messageList.size());
                        // An unread thread is marked read in a separate task. Virtual messages are
                        // marked in their database. System messages are marked only with
                        // default-SMS permission, and then the data source is also told.
                        if (unread) {
                            final MessageThreadItem finalThread = thread;
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataSource instanceof LoadVirtualSMSTask) {
                                        VirtualPhoneSMSDBHelper.getInstance().setSMSRead(finalThread.messages);
                                    } else if (Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_SMS)) {
                                        SMSHelper.setSystemSMSMMSRead(finalThread.messages);
                                        dataSource.markAsRead(finalThread);
                                    }
                                }
                            });
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty result never replaces a list that already shows items,
                                // so a failed or empty lookup does not blank the screen. The
                                // loading flag and dialog are cleared in both cases.
                                if (mMessageHistoryAdapter != null && mMessageHistoryAdapter.getItemCount() > 0 && messageList.isEmpty()) {
                                    Log.d(TAG, "skip loadMessageHistoryUI because messageList is empty");
                                } else {
                                    Log.d(TAG, "loadMessageHistoryUI");
                                    loadMessageHistoryUI(messageList);
                                    Log.d(TAG, "loadMessageHistoryUI finish");
                                }
                                showLoading = false;
                                if (ProgressDialogUtil.isProgressDlgShow()) {
                                    ProgressDialogUtil.dismissProgressDlg();
                                }
                            }
                        });
                    }
                });
            }
        }, 0);
    }

    /**
     * Builds a new adapter on every call. Blocking is offered for UNKNOWN and JUNK, never for
     * KNOWN, and for other sets only when the address is not a saved contact. The list then
     * scrolls to gotoUri's position if one is set, otherwise to the last item.
     */
    private void loadMessageHistoryUI(ArrayList<MessageHistoryItem> historyItems) {
        boolean allowBlock = false;

        switch (subSet) {
            case UNKNOWN:
            case JUNK:
                allowBlock = true;
                break;
            case KNOWN:
                break;
            default:
                ContactItem contact = CallHelper.getContact(address, address);
                if (contact == null) {
                    allowBlock = true;
                } else {
                    allowBlock = false;
                }
                break;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMessageHistoryContainer.setLayoutManager(layoutManager);
        mMessageHistoryAdapter = new MessageHistoryAdapter(this, historyItems, dataSource, allowBlock);
        if (!TextUtils.isEmpty(markKeyword)) {
            mMessageHistoryAdapter.setMarkKeyword(markKeyword);
        }
        rvMessageHistoryContainer.setAdapter(mMessageHistoryAdapter);
        if (!TextUtils.isEmpty(gotoUri)) {
            int position = mMessageHistoryAdapter.getItemIdByUri(gotoUri);
            scrollMessageHistoryToItem(position);
        } else {
            scrollMessageHistoryToBottom();
        }
    }

    /**
     * For a group, each entry is looked up in the contact cache, spaces kept, and the name or raw
     * entry is joined with ", ", cutting the trailing separator. For example, "A,B" with only A
     * cached gives "<A's name>, B". Groups and uncached single targets use result code 5; a cached
     * single target uses its own name and result.
     */
    private void setDisplayName(String address) {
        if (address.contains(",")) {
            String displayName = "";
            ContactItem contact = null;
            String[] addressList = address.split(",");
            for (String ad : addressList) {
                contact = CallHelper.getCacheItem(ad);
                if (contact != null) {
                    displayName += contact.name + ", ";
                } else {
                    displayName += ad + ", ";
                }
            }
            displayName = displayName.substring(0, displayName.length() - 2);
            setTargetUI(displayName, 5);
        } else {
            ContactItem contact = CallHelper.getCacheItem(address);
            if (contact != null) {
                setTargetUI(contact.name, contact.result);
            } else {
                String target = TextUtils.isEmpty(displayName) ? address : displayName;
                setTargetUI(target, 5);
            }
        }
    }

    /**
     * Swaps the editable address field for the fixed target row and sets the name and status icon.
     * It posts to the UI thread, so any thread may call it. If the address field had focus, the
     * keyboard is hidden so it does not stay open for a field that is now gone.
     */
    private void setTargetUI(final String name, final int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlTarget.setVisibility(View.VISIBLE);
                etTarget.setVisibility(View.GONE);

                if (etTarget.hasFocus()) {
                    etTarget.clearFocus();
                    InputMethodManager imm = (InputMethodManager) etTarget.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etTarget.getWindowToken(), 0);
                }

                tvTarget.setText(name);
                ivStatus.setImageResource(CallHelper.getIconByResult(result, Utils.IconType.LIST, Utils.SourceType.SMS));
            }
        });
    }

    /**
     * Scrolls to the last adapter position and does nothing before the first load has created an
     * adapter.
     */
    private void scrollMessageHistoryToBottom() {
        if (mMessageHistoryAdapter != null) {
            scrollMessageHistoryToItem(mMessageHistoryAdapter.getItemCount() - 1);
        }
    }

    /**
     * The scroll is done once now and again in a posted runnable if the target row has a view by
     * then, so the row is aligned to offset 0 after layout. It assumes the LinearLayoutManager set
     * in loadMessageHistoryUI.
     */
    private void scrollMessageHistoryToItem(int position) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvMessageHistoryContainer.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
        rvMessageHistoryContainer.post(new Runnable() {
            @Override
            public void run() {
                if (layoutManager.findViewByPosition(position) != null) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * Asks for any openable content but limits the picker to image, audio and video types through
     * EXTRA_MIME_TYPES. The pick returns to onActivityResult with REQUEST_CODE_SELECT_FILE. If no
     * app can handle the request, the error is only logged.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String[] mimetypes = {"image/*", "audio/*", "video/*"};
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        try {
            startActivityForResult(Intent.createChooser(intent, ""), REQUEST_CODE_SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Each action is tested with its own if, and the actions are distinct, so one block runs per
     * intent. ACTION_UI_UPDATED_CHANGE_STATE needs an EXTRA_STATE holding a State name, and
     * ACTION_CHECK_TEXT and ACTION_RESEND need an EXTRA_ITEM.
     */
    private class UIChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "UIChangedReceiver : " + Utils.intentToString(intent));

            if (ACTION_UI_UPDATED_PANEL.equals(intent.getAction())) {
                setActionPanel();
            }

            if (ACTION_UI_UPDATED_CHANGE_STATE.equals(intent.getAction())) {
                State state = State.valueOf(intent.getStringExtra(EXTRA_STATE));
                changeState(state);
            }

            if (ACTION_UI_SCROLL_TO_BOTTOM.equals(intent.getAction())) {
                scrollMessageHistoryToBottom();
            }

            if (ACTION_UI_SHOW_ERROR_TOAST.equals(intent.getAction())) {
                showErrorToast();
            }

            if (ACTION_CHECK_TEXT.equals(intent.getAction())) {
                MessageHistoryItem item = (MessageHistoryItem) intent.getSerializableExtra(EXTRA_ITEM);
                checkText(item, false);
            }

            if (ACTION_RESEND.equals(intent.getAction())) {
                MessageHistoryItem item = (MessageHistoryItem) intent.getSerializableExtra(EXTRA_ITEM);
                resendMessage(android.net.Uri.parse(item.uri));
            }

            // A task update only starts a count check, which reloads when the thread size changed.
            // Task completion reloads every time, though loadMessageHistory still does nothing in
            // DELETE mode.
            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED".equals(intent.getAction())) {
                checkMessageCountAsync();
            }

            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED".equals(intent.getAction())) {
                try {
                    Log.d(TAG, "loadMessageHistory LoadSMSTask.ACTION_TASK_FINISHED");
                    loadMessageHistory(address);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Only read and written on the UI thread: it is set before a check starts and cleared in that
     * check's UI callback. Repeated ACTION_TASK_UPDATED broadcasts therefore start at most one
     * check at a time.
     */
    private boolean mThreadCheckRunning = false;

    /**
     * A count of -1 means the thread was missing or the lookup failed, and it never triggers a
     * reload. For example, messageCount 10 and a new count of 11 reload the list; 10 and 10 do
     * nothing.
     */
    private void checkMessageCountAsync() {
        if (mThreadCheckRunning) {
            return;
        }
        mThreadCheckRunning = true;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                int count = -1;
                try {
                    MessageThreadItem thread = (MessageThreadItem) dataSource.getDataSource().getThreadByAddress(address, subSet);
                    if (thread != null) {
                        count = thread.messages.size();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                final int finalCount = count;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mThreadCheckRunning = false;
                        if (!SendMessageActivity.this.isDestroyed() && !SendMessageActivity.this.isFinishing()) {
                            if (finalCount >= 0 && messageCount != finalCount) {
                                Log.d(TAG, "loadMessageHistory LoadSMSTask.ACTION_TASK_UPDATED");
                                loadMessageHistory(address);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * With no SIM card the SIM error is shown; otherwise a network error is shown. Both strings
     * come from the shared application context.
     */
    private void showErrorToast() {
        Log.d(TAG, "showErrorToast");
        if (!Utils.hasSimCard()) {
            ToastUtil.showToast(SendMessageActivity.this, "", Global.sharedContext.getString(R.string.send_message_error_sim), ToastUtil.Style.WHITE);
        } else {
            ToastUtil.showToast(SendMessageActivity.this, "", Global.sharedContext.getString(R.string.send_message_error_network), ToastUtil.Style.WHITE);
        }
    }

    /**
     * Handles ACTION_SENDTO, ACTION_SEND and ACTION_VIEW intents that carry a data URI; an intent
     * with no action or no data string returns at once. The sms:, smsto:, mms: and mmsto: prefixes
     * and every %20 are removed. Text after the last "body=" becomes the draft body; without it,
     * the sms_body extra is used.
     */
    private void handleThirdPartyIntent(Intent intent) {
        if (intent == null || intent.getAction() == null || intent.getDataString() == null)
            return;
        if (intent.getAction().equals(Intent.ACTION_SENDTO)
                || intent.getAction().equals(Intent.ACTION_SEND)
                || intent.getAction().equals(Intent.ACTION_VIEW)) {
            String dataString = intent.getDataString();
            String cleanedString = dataString.replace("sms:", "").replace("smsto:", "").replace("mms:", "").replace("mmsto:", "").replace("%20", "");
            Log.d(TAG, "dataString = " + cleanedString);
            String body = null;
            if (cleanedString.contains("body=")) {
                body = cleanedString.substring(cleanedString.lastIndexOf("body=") + "body=".length());
                cleanedString = cleanedString.replace("body=" + body, "");
            } else if (intent.hasExtra("sms_body")) {
                body = intent.getStringExtra("sms_body");
            }

            // Only digits, '.', ',' and '+' are kept; for example, "012-345?" becomes "012345". If
            // nothing is left, the address extra is used. If that is also empty, the contact
            // picker opens so the user can choose a target.
            String address = cleanedString.replaceAll("[^\\d.,+]", "");
            if (TextUtils.isEmpty(address) && intent.hasExtra("address")) {
                address = intent.getStringExtra("address");
            }
            if (!TextUtils.isEmpty(address)) {
                // The target is not applied here but broadcast as ACTION_TARGET_CHANGED, with the
                // address also used as the display name, so SMSTargetChangedReceiver applies it on
                // the UI thread.
                Intent sendMsgIntent = new Intent(ACTION_TARGET_CHANGED);
                sendMsgIntent.putExtra("address", address);
                sendMsgIntent.putExtra("display_name", address);
                Global.sharedContext.sendBroadcast(sendMsgIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
            } else {
                DialogUtils.showContactMenu(SendMessageActivity.this, new ContactAdapter.OnClickItemListener() {
                    @Override
                    public void onClick(final ContactItem item) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent sendMsgIntent = new Intent(ACTION_TARGET_CHANGED);
                                sendMsgIntent.putExtra("address", item.number);
                                sendMsgIntent.putExtra("display_name", item.name);
                                Global.sharedContext.sendBroadcast(sendMsgIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
                            }
                        }, 0);
                    }
                });
            }

            // The parsed body fills the message box, which also rechecks the send button through
            // the text watcher.
            if (!TextUtils.isEmpty(body)) {
                etMessage.setText(body);
            }
        }
    }

    /**
     * Opens the report dialog or the detail menu for a message. When the history database has a
     * row for its URI, name, result and sub-category are copied onto the item in place, and
     * filterBy is read for the report. Returns early if the message text or the conversation
     * address is empty, or if the activity is closing.
     */
    private void checkText(final MessageHistoryItem item, boolean showReport) {
        if (TextUtils.isEmpty(item.message) || TextUtils.isEmpty(address)) return;
        MessageHistoryItem detail = SMSHistoryDBHelper.getInstance().getHistory(android.net.Uri.parse(item.uri));
        com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy filterBy = com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.unknown;

        if (detail != null) {
            item.name = detail.name;
            item.result = detail.result;
            item.subCategory = detail.subCategory;
            filterBy = SMSHistoryDBHelper.getInstance().getFieldResultFrom(item.uri);
        }
        if (isFinishing() || isDestroyed()) return;
        if (showReport) {
            DialogUtils.showReportMessageCategoryDialog(SendMessageActivity.this, item.message, item.address, item.result, filterBy, new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            DialogUtils.showMessageDetailMenu(SendMessageActivity.this, item, DialogUtils.pageFromSendMessage, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }

    }

    /**
     * Takes the address extra and strips its spaces. On the UI thread it then updates the title
     * and send button and posts a history reload, so the switch reaches the list after the title
     * update.
     */
    private class SMSTargetChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d(TAG, "SMSTargetChangedReceiver onReceive : " + Utils.intentToString(intent));

            address = intent.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                address = address.replace(" ", "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setDisplayName(address);
                        checkSendButtonState();

                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "SMSTargetChangedReceiver loadMessageHistory");
                                        loadMessageHistory(address);
                                    }
                                });
                            }
                        }, 0);
                    }
                });
            }
        }
    }

    /**
     * Each database action counts only with its expected table name. History and virtual SMS
     * updates redraw the current adapter's rows and refresh the title. Exception-list updates set
     * the title from LocalExceptDBHelper when the address has an entry. Blocked-list updates use
     * the contact cache, falling back to the address with result code 5.
     */
    private class DBUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "DBUpdatedReceiver : " + Utils.intentToString(intent));

            if ("com.pelsavio.callblock.SMSHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) && "sms_history".equals(intent.getStringExtra("com.pelsavio.callblock.SMSHistoryDBHelper.EXTRA_TABLE_NAME"))) {
                if (mMessageHistoryAdapter != null) {
                    mMessageHistoryAdapter.notifyDataSetChanged();
                }
                setDisplayName(address);
            }

            if ("com.pelsavio.callblock.LocalExceptDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) && "except_list".equals(intent.getStringExtra("com.pelsavio.callblock.LocalExceptDBHelper.EXTRA_TABLE_NAME"))) {
                CallHistoryItem item = LocalExceptDBHelper.getInstance().getItem(address);
                if (item != null) {
                    setTargetUI(item.name, item.result);
                }
            }

            if ("com.pelsavio.callblock.BlockedDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) && "blocked".equals(intent.getStringExtra("com.pelsavio.callblock.BlockedDBHelper.EXTRA_TABLE_NAME"))) {
                ContactItem item = CallHelper.getCacheItem(address);
                if (item != null) {
                    setTargetUI(item.name, item.result);
                } else {
                    setTargetUI(address, 5);
                }
            }

            if ("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) && "sms".equals(intent.getStringExtra("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.EXTRA_TABLE_NAME"))) {
                if (mMessageHistoryAdapter != null) {
                    mMessageHistoryAdapter.notifyDataSetChanged();
                }
                setDisplayName(address);
            }
        }
    }

    /**
     * Checks the number offline first. A known result is shown through handleSearchResult, and a
     * saved contact's name forces RESULT_OK_CONTACT. An empty number is shown as the
     * private-number entry. Otherwise an online check runs behind a loading menu, and an online
     * failure shows the private-number label with RESULT_UNKNOWN.
     */
    public void checkNumber(final String targetAddress) {
        Log.d(TAG, "checkNumber " + targetAddress);
        CallHelper.checkNumberOffline(targetAddress, new CallHelper.OnCheckCompleteHandler() {
            @Override
            public void onSuccess(ContactItem item, int source, CheckPhoneNumberResponse response) {
                if (item != null && item.result != CallHelper.RESULT_UNKNOWN) {
                    Log.d(TAG, "checkNumberOffline is not null");
                    ContactItem contact = CallHelper.getContact(targetAddress, targetAddress);
                    if (contact != null && !TextUtils.isEmpty(contact.name)) {
                        item.name = contact.name;
                        item.result = CallHelper.RESULT_OK_CONTACT;
                    }
                    // A new ContactItem is built from the lookup's fields, with the contact name
                    // and result possibly replaced above, before it is passed on.
                    CallHelper.handleSearchResult(SendMessageActivity.this, new ContactItem(item.name, item.number, item.state, item.result), source, "", false, DialogUtils.pageFromSendMessage);
                } else {
                    Log.d(TAG, "checkNumberOffline is null");
                    if (TextUtils.isEmpty(targetAddress)) {
                        String name = Global.sharedContext.getString(R.string.main_callblock_recent_call_private_number);
                        String number = targetAddress;
                        int result = CallHelper.RESULT_PRIVATE;
                        CallHelper.handleSearchResult(SendMessageActivity.this, new ContactItem(name, number, "", result), 0, "", false, DialogUtils.pageFromSendMessage);
                    } else {
                        Log.d(TAG, "CallHelper.checkNumber");
                        if (!SendMessageActivity.this.isFinishing() && !SendMessageActivity.this.isDestroyed()) {
                            DialogUtils.showLoadingMenu(SendMessageActivity.this, new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                }
                            });
                        }
                        CallHelper.checkNumber(targetAddress, "", "scan_call_log", new CallHelper.OnCheckCompleteHandler() {
                            @Override
                            public void onSuccess(ContactItem item, int source, CheckPhoneNumberResponse response) {
                                if (!SendMessageActivity.this.isFinishing() && !SendMessageActivity.this.isDestroyed()) {
                                    DialogUtils.dismissLoadingMenu();
                                }
                                Log.d(TAG, "CallHelper.checkNumber onSuccess");
                                CallHelper.handleSearchResult(SendMessageActivity.this, item, source, response.eventId, true, DialogUtils.pageFromSendMessage);
                            }

                            @Override
                            public void onFailed(Response response) {
                                if (!SendMessageActivity.this.isFinishing() && !SendMessageActivity.this.isDestroyed()) {
                                    DialogUtils.dismissLoadingMenu();
                                }
                                Log.d(TAG, "CallHelper.checkNumber onFailed");
                                String name = Global.sharedContext.getString(R.string.main_callblock_recent_call_private_number);
                                String number = targetAddress;
                                int result = CallHelper.RESULT_UNKNOWN;
                                CallHelper.handleSearchResult(SendMessageActivity.this, new ContactItem(name, number, "", result), 0, "", false, DialogUtils.pageFromSendMessage);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(Response response) {

            }
        });
    }

    /**
     * Records a message the system reports as sent. The category follows subSet like
     * sendMessageVirtual, but uses uncertain where that uses unknown and maps GROUP to uncertain.
     * The message is inserted into the data source, written to history and added to the adapter,
     * and then the list is scrolled to the end.
     */
    private class SmsMmsSentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "SmsMmsSentReceiver : " + Utils.intentToString(intent));

            CheckSMSMessageResponse.Severity severity = CheckSMSMessageResponse.Severity.uncertain;
            CheckSMSMessageResponse.SubCategory sub = CheckSMSMessageResponse.SubCategory.none;

            switch (subSet) {
                case ALL:
                    if (CallHelper.getContact(address, address) != null) {
                        severity = CheckSMSMessageResponse.Severity.skip;
                    } else {
                        severity = CheckSMSMessageResponse.Severity.uncertain;
                    }
                    break;
                case ALL_SAFE:
                    if (CallHelper.getContact(address, address) != null) {
                        severity = CheckSMSMessageResponse.Severity.skip;
                    } else {
                        severity = CheckSMSMessageResponse.Severity.uncertain;
                    }
                    break;
                case KNOWN:
                    severity = CheckSMSMessageResponse.Severity.skip;
                    break;
                case UNKNOWN:
                    severity = CheckSMSMessageResponse.Severity.uncertain;
                    break;
                case JUNK:
                    severity = CheckSMSMessageResponse.Severity.malicious;
                    break;
                case PROMOTION:
                    severity = CheckSMSMessageResponse.Severity.promotion;
                    sub = CheckSMSMessageResponse.SubCategory.none;
                    break;
                case COUPONS:
                    severity = CheckSMSMessageResponse.Severity.promotion;
                    sub = CheckSMSMessageResponse.SubCategory.coupon;
                    break;
                case TRANSACTION:
                    severity = CheckSMSMessageResponse.Severity.transaction;
                    break;
                case HEALTH:
                    severity = CheckSMSMessageResponse.Severity.transaction;
                    sub = CheckSMSMessageResponse.SubCategory.health;
                    break;
                case WEATHER:
                    severity = CheckSMSMessageResponse.Severity.transaction;
                    sub = CheckSMSMessageResponse.SubCategory.weather;
                    break;
                case CARRIER:
                    severity = CheckSMSMessageResponse.Severity.transaction;
                    sub = CheckSMSMessageResponse.SubCategory.carrier;
                    break;
                case GROUP:
                    severity = CheckSMSMessageResponse.Severity.uncertain;
                    break;
            }

            if ("com.pelsavio.callblock.receiver.SmsSentReceiver.ACTION_SMS_MMS_SENT".equals(intent.getAction())) {
                lastSent = intent.getStringExtra("com.pelsavio.callblock.receiver.SmsSentReceiver.EXTRA_URI");
                if (mMessageHistoryAdapter != null) {
                    mMessageHistoryAdapter.setLastSent(lastSent);
                }
                try {
                    // SMS details come from the system store, using the id in the URI's last
                    // segment, and its address and body are used. Any exception, including a
                    // missing URI extra, is caught and the entry is skipped.
                    String[] part = lastSent.toString().split("/");
                    int id = Integer.valueOf(part[part.length - 1]).intValue();
                    JSONObject data = SMSHelper.getSystemSMS(id);
                    String sent_address = data.getString("address");
                    String sent_message = data.getString("body");

                    // Type value 2 is passed to both MessageHistoryItem constructors. The
                    // data-source copy takes the URI string, while the adapter copy takes the
                    // parsed Uri.
                    dataSource.getDataSource().insert(new MessageHistoryItem(lastSent, sent_address, sent_address, sent_message, 2, severity, sub, new Date(), true), subSet);
                    Uri uri = Uri.parse(lastSent);
                    SMSHistoryDBHelper.getInstance().addHistory(uri, sent_address, sent_address, sent_message, new Date(), Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT, severity.name(), sub.name(), com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.unknown);
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();

                    mMessageHistoryAdapter.addMessage(new MessageHistoryItem(uri, sent_address, sent_address, sent_message, 2, severity, sub, new Date(), true));
                } catch (Exception e) {
                }
            }

            if ("com.pelsavio.callblock.receiver.MmsSentReceiver.ACTION_SMS_MMS_SENT".equals(intent.getAction())) {
                lastSent = intent.getStringExtra("com.pelsavio.callblock.receiver.MmsSentReceiver.EXTRA_URI");
                if (mMessageHistoryAdapter != null) {
                    mMessageHistoryAdapter.setLastSent(lastSent);
                }
                try {
                    // MMS details come from SMSHelper.getMMS using the URI string. Its address and
                    // text fields fill the same inserts as the SMS branch.
                    JSONObject mms = SMSHelper.getMMS(lastSent);
                    String sent_address = mms.getString("address");
                    String sent_message = mms.getString("text");

                    dataSource.getDataSource().insert(new MessageHistoryItem(lastSent, sent_address, sent_address, sent_message, 2, severity, sub, new Date(), true), subSet);
                    Uri uri = Uri.parse(lastSent);

                    SMSHistoryDBHelper.getInstance().addHistory(uri, sent_address, sent_address, sent_message, new Date(), Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT, severity.name(), sub.name(), com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.unknown);
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();

                    mMessageHistoryAdapter.addMessage(new MessageHistoryItem(uri, sent_address, sent_address, sent_message, 2, severity, sub, new Date(), true));
                } catch (Exception e) {
                }
            }

            // The current adapter is set on the list again so it lays out from the updated data,
            // then the list scrolls to the last position. This runs for both sent actions even if
            // their block was skipped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rvMessageHistoryContainer.setAdapter(mMessageHistoryAdapter);
                    scrollMessageHistoryToBottom();
                }
            });
        }
    }
}
