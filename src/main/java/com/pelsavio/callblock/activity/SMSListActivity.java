/*
 * Shows one category of message threads, read either from the phone's own SMS/MMS store or from
 * the virtual-number message store, depending on the extras the activity is started with. onCreate
 * picks the loader singleton and the category and puts a MessagesFragment over that loader's data.
 * It then sets the title, builds the edit panel and registers three receivers, and onDestroy
 * unregisters them. Edit mode, entered with changeState, lets the user hide or delete the selected
 * threads: each action drops them from the loader's cache at once and then reruns the loader.
 * Fragment broadcasts show or hide the search bar after a short delay, and every screen change
 * reports the current page to EventHelper.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.fragment.ContactFragment;
import com.pelsavio.callblock.fragment.MessagesFragment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class SMSListActivity extends BaseAppCompatActivity {
    /**
     * Intent extra that picks the message store; its value must equal VALUE_FROM_MY_PHONE_NUMBER
     * or VALUE_FROM_VIRTUAL_PHONE_NUMBER, and any other value keeps the default loader.
     */
    public static final String EXTRA_FROM = "com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM";
    public static final String VALUE_FROM_MY_PHONE_NUMBER = "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER";
    public static final String VALUE_FROM_VIRTUAL_PHONE_NUMBER = "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER";
    /**
     * Intent extra carrying the exact name of a LoadSMSTask.DataSet constant; onCreate closes the
     * screen when it is absent, and valueOf throws on a name that matches no constant.
     */
    public static final String EXTRA_DATA_SET = "com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET";

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    TextView tvTitle;
    TextView tvDesc;
    ImageView ivBack;
    ImageView ivSendMessage;
    RelativeLayout rlJunkDeleteAllView;
    FrameLayout flContainer;
    RelativeLayout rlSearchBox;
    EditText etSearchBox;

    RelativeLayout rlPermissionPanel;
    RelativeLayout rlPermissionAllow;
    RelativeLayout rlPermissionNotNow;

    RelativeLayout rlEditTitle;
    ImageView ivCloseEdit;
    TextView tvEditTitle;
    TextView tvEditReadAll;
    RelativeLayout rlEditActionPanel;
    Button btnEditActionHide;
    Button btnEditActionDelete;
    ImageView ivEdit;


    MessagesFragment mMessagesFragment;

    /**
     * Category of threads on this screen; it is replaced from EXTRA_DATA_SET and passed to the
     * fragment, the loader's cache queries, the search screen and the page names in sendUBM.
     */
    LoadSMSTask.DataSet type = LoadSMSTask.DataSet.ALL_SAFE;

    /**
     * Receivers stay null unless onCreate reaches registration, which is why onDestroy checks each
     * one before unregistering it.
     */
    SelectionUpdatedReceiver mSelectionUpdatedReceiver;
    DBUpdatedReceiver mDBUpdatedReceiver;
    UIReceiver mUIReceiver;
    /**
     * NORMAL shows the back and send buttons; EDIT shows the edit title bar and the Hide/Delete
     * panel and makes the list selectable.
     */
    enum State{
        NORMAL,
        EDIT,
    }

    State state = State.NORMAL;
    /**
     * Defaults to the system SMS loader; only an EXTRA_FROM naming the virtual number switches it.
     * Its class decides which store is written on delete and read-all, and which EXTRA_FROM value
     * is passed on to other screens.
     */
    LoadSMSTask dataSource =  LoadSystemSMSTask.getInstance();

    /**
     * Views are looked up in order and the intent is read before the fragment is built.
     * initEditPanel has to run after mMessagesFragment exists, because its last step,
     * updateEditActionPanel, reads the fragment's selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_list);

        // The layout draws its own title row with tvTitle, tvDesc and ivBack, so the support
        // action bar is hidden.
        getSupportActionBar().hide();

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlJunkDeleteAllView = (RelativeLayout) findViewById(R.id.rlJunkDeleteAllView);
        // Clears every junk thread, but only after the user confirms in the dialog; the button
        // hides itself once the fragment has removed them.
        rlJunkDeleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Clear_Junk"));
                DialogUtils.showDeleteAllJunkDialog(SMSListActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        mMessagesFragment.removeAllJunk();
                        rlJunkDeleteAllView.setVisibility(View.GONE);
                    }
                });
            }
        });

        flContainer = (FrameLayout) findViewById(R.id.flContainer);

        ivSendMessage = (ImageView) findViewById(R.id.ivSendMessage);
        ivSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the SMSFilter permission the compose flow is not offered; instead the
                // next missing permission for that feature is requested.
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message"));


                    // The three callbacks follow the same steps: strip spaces from each number,
                    // join them with ", ", look up the cached contact for the joined string, and
                    // start SendMessageActivity with that address, a display name, the contact's
                    // result code and the store it was opened from.
                    DialogUtils.showContactMenu(SMSListActivity.this, new ContactFragment.onSendMessageListener() {
                        @Override
                        public void onSendMessage(ArrayList<ContactItem> selectedContact, String message) {
                            // Sorts by number, largest first, so the joined address is the same
                            // whatever order the contacts were picked in. For example, "555 1" and
                            // "555 2" end up as "555 2" then "555 1".
                            selectedContact.sort((o1, o2) -> o2.number.compareTo(o1.number));

                            String address = "";
                            String display_name = "";
                            int result;
                            // Builds both strings with a trailing ", ": for cached numbers the
                            // display name uses the contact name, otherwise the number. For
                            // example, "555 2" (cached as Ann) and "555 1" give display_name "Ann,
                            // 5551, " and address "5552, 5551, ".
                            for (ContactItem item : selectedContact) {
                                String contactAddr = item.number.replace(" ","");
                                ContactItem contactItem = CallHelper.getCacheItem(contactAddr);
                                if (contactItem != null) {
                                    display_name += contactItem.name + ", ";
                                }
                                else {
                                    display_name += (contactAddr + ", ");
                                }
                                address += (contactAddr + ", ");
                            }
                            // Removes the final ", ", so "5552, 5551, " becomes "5552, 5551". This
                            // needs at least one selected contact: with none the end index is -2
                            // and substring throws.
                            address = address.substring(0, address.length() - 2);
                            address = SMSHelper.stripeSimCardCountryCode(address);
                            // The lookup uses the whole joined address. With one contact it is a
                            // single number, so a cache hit gives the contact's name; with several
                            // contacts the display_name joined above is kept.
                            ContactItem contactItem = CallHelper.getCacheItem(address);
                            // The single-recipient case replaces the joined name: the cached
                            // contact name if there is one, otherwise the bare address, which has
                            // no trailing separator.
                            if (selectedContact.size() <= 1) {
                                if (contactItem == null) {
                                    display_name = address;
                                }
                                else {
                                    display_name = contactItem.name;
                                }
                            }

                            // The result code comes from the cached contact for the address, or is
                            // RESULT_UNKNOWN when nothing is cached, for example for a joined
                            // multi-number address that has no entry.
                            if (contactItem == null) {
                                result = CallHelper.RESULT_UNKNOWN;
                            }
                            else {
                                result = contactItem.result;
                            }

                            Log.d(TAG, "onSendMessage: address = " + address + ", name = " + display_name + ", result = " + result);

                            Intent sendMsg = new Intent(SMSListActivity.this, SendMessageActivity.class);
                            sendMsg.setAction("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SEND");
                            sendMsg.putExtra(Telephony.Sms.ADDRESS, address);
                            sendMsg.putExtra(Telephony.Sms.BODY, message);
                            sendMsg.putExtra("display_name", display_name);
                            sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", result);
                            // Tells SendMessageActivity which number to send from, matching the
                            // store this list shows.
                            if (dataSource instanceof LoadVirtualSMSTask) {
                                sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER");
                            }
                            else {
                                sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER");
                            }
                            startActivity(sendMsg);
                        }

                        @Override
                        public void onAttachFile(ArrayList<ContactItem> selectedContact) {
                            String address = "";
                            String display_name = "";
                            int result;
                            for (ContactItem item : selectedContact) {
                                String contactAddr = item.number.replace(" ","");
                                ContactItem contactItem = CallHelper.getCacheItem(contactAddr);
                                if (contactItem != null) {
                                    display_name += contactItem.name + ", ";
                                }
                                address += (contactAddr + ", ");
                            }

                            // Same trimming as in onSendMessage, with the same need for a
                            // non-empty selection.
                            address = address.substring(0, address.length() - 2);
                            // The display name and result code both come from this single lookup:
                            // contact name and result on a hit, otherwise the raw address and
                            // RESULT_UNKNOWN.
                            ContactItem contactItem = CallHelper.getCacheItem(address);

                            if (contactItem == null) {
                                display_name = address;
                                result = CallHelper.RESULT_UNKNOWN;
                            }
                            else {
                                display_name = contactItem.name;
                                result = contactItem.result;
                            }

                            Log.d(TAG, "onAttachFile: address = " + address + ", name = " + display_name + ", result = " + result);

                            Intent sendMsg = new Intent(SMSListActivity.this, SendMessageActivity.class);
                            sendMsg.setAction("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_ATTACH_FILE");
                            sendMsg.putExtra(Telephony.Sms.ADDRESS, address);
                            sendMsg.putExtra("display_name", display_name);
                            sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", result);
                            if (dataSource instanceof LoadVirtualSMSTask) {
                                sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER");
                            }
                            else {
                                sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER");
                            }
                            startActivity(sendMsg);
                        }

                        @Override
                        public void onAttachContact(ArrayList<ContactItem> selectedContact) {
                            String address = "";
                            String display_name = "";
                            int result;
                            for (ContactItem item : selectedContact) {
                                String contactAddr = item.number.replace(" ","");
                                ContactItem contactItem = CallHelper.getCacheItem(contactAddr);
                                if (contactItem != null) {
                                    display_name += contactItem.name + ", ";
                                }
                                address += (contactAddr + ", ");
                            }

                            // Drops the trailing ", " from the joined numbers; an empty selection
                            // makes the end index negative.
                            address = address.substring(0, address.length() - 2);
                            ContactItem contactItem = CallHelper.getCacheItem(address);

                            if (contactItem == null) {
                                display_name = address;
                                result = CallHelper.RESULT_UNKNOWN;
                            }
                            else {
                                display_name = contactItem.name;
                                result = contactItem.result;
                            }

                            Log.d(TAG, "onAttacContact: address = " + address + ", name = " + display_name + ", result = " + result);

                            Intent sendMsg = new Intent(SMSListActivity.this, SendMessageActivity.class);
                            sendMsg.setAction("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_ATTACH_CONTACT");
                            sendMsg.putExtra(Telephony.Sms.ADDRESS, address);
                            sendMsg.putExtra("display_name", display_name);
                            sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", result);
                            if (dataSource instanceof LoadVirtualSMSTask) {
                                sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER");
                            }
                            else {
                                sendMsg.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER");
                            }
                            startActivity(sendMsg);
                        }
                    });
                }
                else {
                    // The permission request is routed through MainActivity's instance, not this
                    // activity, unlike the Allow button in initEditPanel.
                    int nextRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                    Permission.grantPermission(MainActivity.getInstance(), nextRequest);
                }
            }
        });

        rlSearchBox = findViewById(R.id.rlSearchBox);
        rlSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is given the same sending store and the current category by
                // enum name, so it can search the same set of threads.
                String from = "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER";
                if (dataSource instanceof LoadVirtualSMSTask) {
                    from = "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER";
                }

                Intent intent = new Intent(SMSListActivity.this, SearchMessageActivity.class);
                intent.putExtra("com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_FROM", from);
                intent.putExtra("com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_DATASET", type.name());
                startActivity(intent);
            }
        });

        etSearchBox = (EditText) findViewById(R.id.etSearchBox);
        // Taps on the search text field are forwarded to the container, so both open the search
        // screen in the same way.
        etSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlSearchBox.callOnClick();
            }
        });

        // Leaves the screen when there is no intent or no EXTRA_DATA_SET. In those cases no
        // fragment, edit panel or receiver is created.
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_FROM)) {
                String fromValue = getIntent().getStringExtra(EXTRA_FROM);
                if (TextUtils.equals(fromValue, VALUE_FROM_MY_PHONE_NUMBER)) {
                    tvDesc.setText(R.string.sms_list_to_my_phone_number);
                    ivSendMessage.setVisibility(View.VISIBLE);
                    // The system store keeps the send button visible; the virtual branch below
                    // hides it, and changeState(NORMAL) follows the same rule later.
                    dataSource = LoadSystemSMSTask.getInstance();
                }
                else if (TextUtils.equals(fromValue, VALUE_FROM_VIRTUAL_PHONE_NUMBER)) {
                    tvDesc.setText(R.string.sms_list_to_virtual_phone_number);
                    ivSendMessage.setVisibility(View.GONE);
                    dataSource = LoadVirtualSMSTask.getInstance();
                }
            }

            if (getIntent().hasExtra(EXTRA_DATA_SET)) {
                String dataSetValue = getIntent().getStringExtra(EXTRA_DATA_SET);
                // Throws IllegalArgumentException if the string is not an exact DataSet constant
                // name.
                type = LoadSMSTask.DataSet.valueOf(dataSetValue);

                // The fragment gets the loader's data object, the same one that the hide, delete
                // and read-all actions change in place.
                mMessagesFragment = new MessagesFragment(dataSource.getDataSource(), type);
                getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, mMessagesFragment).commit();

                // ALL and ALL_SAFE share one title; a type with no case here keeps the layout's
                // default title.
                switch (type) {
                    case ALL:
                    case ALL_SAFE:
                        tvTitle.setText(R.string.sms_list_all_messages);
                        break;
                    case KNOWN:
                        tvTitle.setText(R.string.sms_list_known);
                        break;
                    case UNKNOWN:
                        tvTitle.setText(R.string.sms_list_unknown);
                        break;
                    case GROUP:
                        tvTitle.setText(R.string.sms_list_group);
                        break;
                    case TRANSACTION:
                        tvTitle.setText(R.string.sms_list_transactions);
                        break;
                    case HEALTH:
                        tvTitle.setText(R.string.sms_list_health);
                        break;
                    case WEATHER:
                        tvTitle.setText(R.string.sms_list_weather);
                        break;
                    case CARRIER:
                        tvTitle.setText(R.string.sms_list_carrier);
                        break;
                    case PROMOTION:
                        tvTitle.setText(R.string.sms_list_promotions);
                        break;
                    case COUPONS:
                        tvTitle.setText(R.string.sms_list_coupons);
                        break;
                    case JUNK:
                        // The junk delete-all button appears only when the fragment already holds
                        // more than one message at creation time. With exactly one it stays
                        // hidden, and the count is not checked again later.
                        if(mMessagesFragment.getMessageCount() > 1)
                            rlJunkDeleteAllView.setVisibility(View.VISIBLE);

                        tvTitle.setText(R.string.sms_list_junk);
                        break;
                }

                Utils.setTextViewBold(tvTitle);

                // Must come after the fragment is created, since it ends by calling
                // updateEditActionPanel, which reads mMessagesFragment.
                initEditPanel();

                mSelectionUpdatedReceiver = new SelectionUpdatedReceiver();
                IntentFilter update = new IntentFilter();
                update.addAction("com.pelsavio.callblock.adapter.MessageThreadAdapter.ACTION_SELECTION_UPDATED");
                // Selection changes in the thread list are broadcast and come back here to refresh
                // the Hide/Delete button labels and enabled state.
                registerReceiver(mSelectionUpdatedReceiver, update, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

                mDBUpdatedReceiver = new DBUpdatedReceiver();
                IntentFilter dbIntent = new IntentFilter();
                dbIntent.addAction("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED");
                // The virtual-number database announces changes with this action;
                // DBUpdatedReceiver also checks that the changed table is "sms".
                registerReceiver(mDBUpdatedReceiver, dbIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

                mUIReceiver = new UIReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.pelsavio.callblock.fragment.MessagesFragment.ACTION_SHOW_SEARCH_BAR");
                intentFilter.addAction("com.pelsavio.callblock.fragment.MessagesFragment.ACTION_HIDE_SEARCH_BAR");
                intentFilter.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED");
                intentFilter.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED");
                intentFilter.addAction("com.pelsavio.callblock.utils.task.LoadContactTask.ACTION_PROGRESS_UPDATED");
                intentFilter.addAction("com.pelsavio.callblock.utils.task.LoadContactTask.ACTION_POST_EXECUTE");

                // A single receiver handles the search bar, loader progress and contact-loading
                // events; the sender must hold the app's broadcast permission.
                registerReceiver(mUIReceiver, intentFilter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);
            }
            else {
                // A missing dataset extra closes the screen; onBackPressed also logs the back
                // event.
                onBackPressed();
            }
        }
        else {
            onBackPressed();
        }
    }

    /**
     * Each receiver is unregistered only if onCreate got far enough to register it.
     */
    @Override
    public void onDestroy() {
        if (mSelectionUpdatedReceiver != null) {
            unregisterReceiver(mSelectionUpdatedReceiver);
        }

        if (mDBUpdatedReceiver != null) {
            unregisterReceiver(mDBUpdatedReceiver);
        }

        if ( mUIReceiver != null ) {
            unregisterReceiver(mUIReceiver);
        }

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Back"));
        super.onBackPressed();
    }

    /**
     * Refreshes the page name and repeats initEditPanel's visibility rules on every resume, so a
     * permission granted on another screen takes effect when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        sendUBM();

        // With the system store, the send button, the edit button and the permission prompt depend
        // on the SMSFilter permission; the virtual store never shows the prompt.
        if ( dataSource instanceof LoadSystemSMSTask ) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                ivSendMessage.setVisibility(View.VISIBLE);
                rlPermissionPanel.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
            }
            else {
                ivSendMessage.setVisibility(View.GONE);
                rlPermissionPanel.setVisibility(View.VISIBLE);
                ivEdit.setVisibility(View.GONE);
            }
        }
        else {
            ivEdit.setVisibility(View.VISIBLE);
            rlPermissionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the current screen to EventHelper: the search-page name while the search box is
     * visible, otherwise a name chosen by store and category. A type with no case in its branch
     * sets no page.
     */
    private void sendUBM() {
        if (dataSource instanceof LoadVirtualSMSTask) {
            // An open search bar takes precedence over the category, so the method returns before
            // the switch.
            if (rlSearchBox != null && rlSearchBox.getVisibility()==View.VISIBLE ) {
                EventHelper.getInstanse().setPage("EV_Screen_2nd_Search");
                return;
            }

            // In the virtual-number branch, ALL and GROUP have no case and set no page.
            switch (type) {
                case ALL_SAFE:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_All");
                    break;
                case KNOWN:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Known");
                    break;
                case UNKNOWN:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_UnKnown");
                    break;
                case TRANSACTION:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Transaction");
                    break;
                case HEALTH:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Health");
                    break;
                case WEATHER:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Weather");
                    break;
                case CARRIER:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Carrier");
                    break;
                case PROMOTION:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Promotion");
                    break;
                case COUPONS:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Coupon");
                    break;
                case JUNK:
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Junk");
                    break;
            }
        }
        else {

            if (rlSearchBox != null && rlSearchBox.getVisibility()==View.VISIBLE ) {
                EventHelper.getInstanse().setPage("EV_Screen_Message_Search");
                return;
            }

            switch (type) {
                case ALL:
                case ALL_SAFE:
                    // For the system store's all-messages view, the page name also records whether
                    // the SMSFilter permission is granted.
                    if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                        EventHelper.getInstanse().setPage("EV_Screen_Message_All");
                    }
                    else {
                        EventHelper.getInstanse().setPage("EV_Screen_Message_Read_All");
                    }
                    break;
                case KNOWN:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Known");
                    break;
                case UNKNOWN:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_UnKnown");
                    break;
                case GROUP:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_GroupMsg");
                    break;
                case TRANSACTION:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Transaction");
                    break;
                case HEALTH:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Health");
                    break;
                case WEATHER:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Weather");
                    break;
                case CARRIER:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Carrier");
                    break;
                case PROMOTION:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Promotion");
                    break;
                case COUPONS:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Coupon");
                    break;
                case JUNK:
                    EventHelper.getInstanse().setPage("EV_Screen_Message_Junk");
                    break;
            }
        }
    }

    /**
     * Looks up the edit-mode views and attaches their handlers, then sets the starting visibility
     * of the edit and permission views. It runs once per onCreate and only after the fragment
     * exists.
     */
    private void initEditPanel() {
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataSource instanceof LoadVirtualSMSTask) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Chat_Edit"));
                }
                else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Edit"));
                }

                changeState(State.EDIT);
            }
        });

        // Editing is offered for the virtual store at any time, and for the system store only once
        // SMSFilter is granted.
        if ( Permission.checkPermission(Permission.Feature.SMSFilter) || dataSource instanceof LoadVirtualSMSTask ) {
            ivEdit.setVisibility(View.VISIBLE);
        }
        else {
            ivEdit.setVisibility(View.GONE);
        }

        rlEditTitle = (RelativeLayout) findViewById(R.id.rlEditTitle);

        ivCloseEdit = (ImageView) findViewById(R.id.ivCloseEdit);
        ivCloseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeState(State.NORMAL);
            }
        });

        tvEditTitle = (TextView) findViewById(R.id.tvEditTitle);
        Utils.setTextViewBold(tvEditTitle);

        tvEditReadAll = (TextView) findViewById(R.id.tvEditReadAll);
        // Leaves edit mode first, then marks every unread thread in the category as read. After
        // 200 ms on the main handler, readAll runs on AsyncTask's shared background executor.
        tvEditReadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_ReadAll"));

                changeState(State.NORMAL);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                readAll();
                            }
                        });
                    }

                }, 200);
            }
        });

        rlEditActionPanel = (RelativeLayout) findViewById(R.id.rlEditActionPanel);

        btnEditActionHide = (Button) findViewById(R.id.btnEditActionHide);
        btnEditActionHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shows how many threads are selected; the hide steps run only when the
                // user confirms.
                DialogUtils.showHideMultiMessageThreadDialog(SMSListActivity.this, mMessagesFragment.getSelected().size(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if ( dataSource instanceof LoadVirtualSMSTask ) {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Chat_Hide"));
                        }
                        else {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Hide"));
                        }

                        ArrayList<MessageThreadItem> threadItem = mMessagesFragment.getSelected();

                        // Drops the selected threads from the loader's cache for this category
                        // straight away, so the list changes before the slower per-thread writes.
                        dataSource.getDataSource().remove(threadItem, type, true);

                        for(MessageThreadItem item: threadItem) {

                            Log.d(TAG, "btnEditActionHide hide "+item.address+" in tab "+type.name());

                            // Each thread is flagged hidden by address under the HIDDEN dataset,
                            // whichever store or category the screen is showing.
                            SMSHelper.setSMSThreadHidden(item.address, true, LoadSMSTask.DataSet.HIDDEN);
                        }

                        // Cancels any load in progress and starts a new one, so the cache is
                        // rebuilt with the hidden flags applied.
                        dataSource.getDataSource().cancel();
                        dataSource.getDataSource().execute();

                        if(mMessagesFragment != null) {
                            mMessagesFragment.clearListSelection();
                        }

                        updateEditActionPanel();
                        changeState(State.NORMAL);
                    }
                });
            }
        });
        btnEditActionDelete = (Button) findViewById(R.id.btnEditActionDelete);
        btnEditActionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as Hide, except that the deletes from storage run on a background
                // thread.
                DialogUtils.showDeleteMultiMessageThreadDialog(SMSListActivity.this, mMessagesFragment.getSelected().size(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if ( dataSource instanceof LoadVirtualSMSTask ) {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Chat_Delete"));
                        }
                        else {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Delete"));
                        }

                        ArrayList<MessageThreadItem> threadItem = mMessagesFragment.getSelected();

                        // The cache removal happens here on the UI thread so the list updates at
                        // once; the deletes below run later.
                        dataSource.getDataSource().remove(threadItem, type, true);

                        // Deletes every message of each selected thread from the store that
                        // matches the loader. The reload is started from this same background run,
                        // after all the deletes.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (MessageThreadItem item : threadItem) {
                                    Log.d(TAG, "btnEditActionDelete delete " + item.address+" in tab "+type.name());

                                    if (dataSource instanceof LoadVirtualSMSTask) {
                                        VirtualPhoneSMSDBHelper.getInstance().deleteSms(item.messages);
                                    }
                                    else {
                                        SMSHelper.deleteSystemSMSMMS(item.messages);
                                    }
                                }

                                // Reloading only after the deletes means the new load cannot bring
                                // back rows that have not been deleted yet.
                                dataSource.getDataSource().cancel();
                                dataSource.getDataSource().execute();
                            }
                        });

                        // Clears the selection so the buttons go back to their disabled "no
                        // selection" state before edit mode ends.
                        if(mMessagesFragment != null) {
                            mMessagesFragment.clearListSelection();
                        }

                        updateEditActionPanel();
                        changeState(State.NORMAL);

                    }
                });
            }
        });

        // Sets the starting button state, which is disabled at half opacity when nothing is
        // selected yet.
        updateEditActionPanel();

        rlPermissionPanel = (RelativeLayout) findViewById(R.id.rlPermissionPanel);

        // Same visibility rules as onResume, applied once during creation.
        if ( dataSource instanceof LoadSystemSMSTask ) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                ivSendMessage.setVisibility(View.VISIBLE);
                rlPermissionPanel.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
            }
            else {
                ivSendMessage.setVisibility(View.GONE);
                rlPermissionPanel.setVisibility(View.VISIBLE);
                ivEdit.setVisibility(View.GONE);
            }
        }
        else {
            ivEdit.setVisibility(View.VISIBLE);
            rlPermissionPanel.setVisibility(View.GONE);
        }

        rlPermissionAllow = (RelativeLayout) findViewById(R.id.rlPermissionAllow);
        rlPermissionAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Default_SetupNow"));

                int request = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                Permission.grantPermission(SMSListActivity.this, request);
            }
        });


        rlPermissionNotNow = (RelativeLayout) findViewById(R.id.rlPermissionNotNow);
        // Only hides the permission prompt for now; onResume shows it again while the permission
        // is still missing.
        rlPermissionNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlPermissionPanel.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Enables the Hide and Delete buttons only when at least one thread is selected, and adds the
     * count to their labels. For example, three selected threads give "Hide (3)" and "Delete (3)";
     * with none, both buttons are disabled at alpha 0.5 with plain labels.
     */
    private void updateEditActionPanel() {
        ArrayList<MessageThreadItem> threadItem = mMessagesFragment.getSelected();

        if (threadItem.isEmpty()) {
            btnEditActionHide.setAlpha(0.5f);
            btnEditActionHide.setEnabled(false);
            btnEditActionHide.setText(R.string.main_edit_sms_hide);

            btnEditActionDelete.setAlpha(0.5f);
            btnEditActionDelete.setEnabled(false);
            btnEditActionDelete.setText(R.string.delete);
        }
        else {
            btnEditActionHide.setAlpha(1f);
            btnEditActionHide.setEnabled(true);
            btnEditActionHide.setText(String.format("%s (%d)", getString(R.string.main_edit_sms_hide), threadItem.size()));

            btnEditActionDelete.setAlpha(1f);
            btnEditActionDelete.setEnabled(true);
            btnEditActionDelete.setText(String.format("%s (%d)", getString(R.string.delete), threadItem.size()));
        }

    }

    /**
     * Stores the new state and shows the matching set of views. In the fragment, EDIT turns on
     * list selection and NORMAL turns it off.
     */
    private void changeState(State newState) {
        state = newState;

        switch (state) {
            case NORMAL:
                if (dataSource instanceof LoadVirtualSMSTask) {
                    ivSendMessage.setVisibility(View.GONE);
                }
                else {
                    ivSendMessage.setVisibility(View.VISIBLE);
                }
                rlEditTitle.setVisibility(View.GONE);

                ivBack.setVisibility(View.VISIBLE);

                rlEditActionPanel.setVisibility(View.GONE);

                // Turning selection off in the fragment ends edit mode in the list as well as in
                // the toolbar.
                mMessagesFragment.setListEditable(false);
                break;

            case EDIT:
                ivSendMessage.setVisibility(View.GONE);
                rlEditTitle.setVisibility(View.VISIBLE);

                ivBack.setVisibility(View.GONE);

                rlEditActionPanel.setVisibility(View.VISIBLE);

                mMessagesFragment.setListEditable(true);
                // The search bar is hidden when editing starts, and showSearchBar will not show it
                // again while the state is EDIT.
                hideSearchBar();
                break;
        }
    }

    /**
     * Runs on a background thread. Every cached thread in the category with unread messages has
     * its count set to zero and its unread messages collected, then the store is updated.
     */
    private void readAll() {
        ArrayList<MessageHistoryItem> NeedMarkReadItem = new ArrayList<>();

        // Works on the loader's cached thread list for this category and changes its items in
        // place, not on a fresh query.
        ArrayList<MessageThreadItem> list = dataSource.getDataSource().getCacheData(type);
        for(MessageThreadItem threadItem: list) {
            if(threadItem.unReadCount > 0) {
                Log.d(TAG, "readAllInTab read "+threadItem.address+" in "+type.name());

                // The count is zeroed before any store write, so the cached data shows the thread
                // as read even before the store is updated.
                threadItem.unReadCount = 0;

                for (MessageHistoryItem item : threadItem.messages) {
                    if (!item.read) {
                        NeedMarkReadItem.add(item);
                    }
                }
            }
        }

        // The fragment's unread display must be changed on the UI thread, because this method runs
        // on a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mMessagesFragment != null){
                    mMessagesFragment.clearUnread();
                }
            }
        });

        // The collected messages are marked read in the store that matches the loader. Only the
        // system branch then starts another load.
        if (dataSource instanceof LoadVirtualSMSTask) {
            VirtualPhoneSMSDBHelper.getInstance().setSMSRead(NeedMarkReadItem);
        }
        else {
            SMSHelper.setSystemSMSMMSRead(NeedMarkReadItem);
            // Reloads the system messages after they are marked read, so the cache picks up the
            // stored read state.
            LoadSystemSMSTask.getInstance().execute();
        }
    }

    long searchBarThreshold = 100; // 0.1 sec
    /**
     * Time in milliseconds of the last search bar change actually applied; it starts at 0, so the
     * first request always passes the threshold check.
     */
    long searchBarLastAction = 0;
    /**
     * Holds the single pending show or hide; each new accepted request removes it before posting
     * its own.
     */
    Handler showSearchBarHandlerBody = new Handler();
    /**
     * Showing is skipped in edit mode, but sendUBM still runs, so the page name is reported again.
     */
    private void showSearchBar() {
        if (state != SMSListActivity.State.EDIT) {
            rlSearchBox.setVisibility(View.VISIBLE);
        }

        sendUBM();
    }

    /**
     * Hides the search bar whatever the state and reports the page that is now visible.
     */
    private void hideSearchBar() {
        rlSearchBox.setVisibility(View.GONE);
        sendUBM();
    }

    /**
     * Routes the fragment's search bar requests, loader progress and contact-loading events to the
     * fragment and to the search bar methods.
     */
    private class UIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d(TAG, "UIReceiver : " + Utils.intentToString(intent));

            if ( "com.pelsavio.callblock.fragment.MessagesFragment.ACTION_SHOW_SEARCH_BAR".equals(intent.getAction()) ) {
                // A request is ignored if fewer than 100 ms have passed since the last applied
                // change. For example, a show applied at t=100 ignores a hide at t=150 but accepts
                // one at t=250.
                if (new Date().getTime() - searchBarLastAction > searchBarThreshold) {

                    // Cancels a change that is still pending, so among requests arriving inside
                    // the 100 ms delay only the latest one is applied.
                    showSearchBarHandlerBody.removeCallbacksAndMessages(null);

                    showSearchBarHandlerBody.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSearchBar();
                            // The time is recorded when the change is applied, not when it was
                            // requested, so the quiet window starts after the delayed run.
                            searchBarLastAction = new Date().getTime();
                        }
                    }, searchBarThreshold);
                }
            }

            // Same delay and ignore rules as the show request; both share one handler and one
            // timestamp, so a hide can replace a pending show.
            if ( "com.pelsavio.callblock.fragment.MessagesFragment.ACTION_HIDE_SEARCH_BAR".equals(intent.getAction()) ) {
                if (new Date().getTime() - searchBarLastAction > searchBarThreshold) {

                    showSearchBarHandlerBody.removeCallbacksAndMessages(null);

                    showSearchBarHandlerBody.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSearchBar();
                            searchBarLastAction = new Date().getTime();
                        }
                    }, searchBarThreshold); // 0.1 sec
                }
            }

            // Both loader updates and loader completion only ask the fragment to redraw its list
            // from the current data.
            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED".equals(intent.getAction())) {
                if(mMessagesFragment != null) {
                    mMessagesFragment.contentListUpdated();
                }
            }

            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED".equals(intent.getAction())) {
                if(mMessagesFragment != null) {
                    mMessagesFragment.contentListUpdated();
                }
            }

            if ("com.pelsavio.callblock.utils.task.LoadContactTask.ACTION_PROGRESS_UPDATED".equals(intent.getAction())) {
                // Progress defaults to 0 when the extra is missing.
                int progress = intent.getIntExtra("com.pelsavio.callblock.utils.task.LoadContactTask.EXTRA_PROGRESS", 0);
                if(mMessagesFragment != null) {
                    mMessagesFragment.setLoadingProgress(progress);
                }
            }

            if ("com.pelsavio.callblock.utils.task.LoadContactTask.ACTION_POST_EXECUTE".equals(intent.getAction())) {
                if(mMessagesFragment != null) {
                    mMessagesFragment.refreshUI();
                }
            }
        }
    }

    /**
     * Refreshes the Hide/Delete buttons whenever the thread adapter reports a change in the
     * selection.
     */
    public class SelectionUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.adapter.MessageThreadAdapter.ACTION_SELECTION_UPDATED".equals(intent.getAction())) {
                updateEditActionPanel();
            }
        }
    }

    /**
     * Refreshes the list when the virtual-number database reports a change to its "sms" table;
     * changes to other tables are ignored.
     */
    private class DBUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "DBUpdatedReceiver : " + Utils.intentToString(intent));

            // The table name must be exactly "sms"; a missing extra is null and does not match.
            if ("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())
                    && "sms".equals(intent.getStringExtra("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.EXTRA_TABLE_NAME"))) {
                // Moves the list refresh onto the UI thread before it touches the fragment.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMessagesFragment.contentListUpdated();
                    }
                });
            }
        }

    }
}
