/*
 * Shows the user's scam-alert emergency contacts in a draggable list and lets them add, edit,
 * reorder and delete them. The list is loaded from CallblockSettings into mItemArray, and
 * setupListRecyclerView builds a fresh ScamAlertContactAdapter over it. setState and refresh
 * switch the header and bottom buttons between a NORMAL and an EDIT layout. In EDIT, the adapter
 * posts UpdateEvent over EventBus, onMessageEvent recounts the checked rows, and refresh picks the
 * buttons that fit that count. Whenever mItemArray is replaced, setupListRecyclerView has to run
 * before refresh, because refresh drives mListAdapter.
 */
package com.pelsavio.callblock.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.ScamAlertContactAdapter;
import com.pelsavio.callblock.customview.CallblockDCNDialog;
import com.pelsavio.callblock.scamAlert.ScamAlertHelper;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.uicomponent.DragItem;
import com.pelsavio.uicomponent.DragListView;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallblockScamAlertListActivity extends BaseAppCompatActivity {
    private static final String LOG_TAG = "CallblockScamAlertListActivity";
    /**
     * NORMAL shows the plain list with Back and Add, while EDIT shows the selection controls that
     * depend on how many rows are checked.
     */
    enum State {
        NORMAL, EDIT
    }

    private ImageView ivBack;
    private ImageView tvEdit;
    private TextView tvCancel;
    private TextView tvDone;
    private TextView tvHint;
    private DragListView mDragListView;
    private Button btnAdd;
    private Button btnDelete;
    private TextView tvTitle;
    private State state = State.NORMAL;
    /**
     * Holds the contacts the adapter was built from; the per-row checked flags live on these
     * entries and are lost each time the list is reloaded from settings.
     */
    private ArrayList<EmergencyContact> mItemArray;
    private ScamAlertContactAdapter mListAdapter;
    /**
     * Count of checked rows, recomputed only while in EDIT; refresh resets it to 0 in NORMAL.
     */
    private int checked = 0;
    private boolean isUpdateActionMode = false;
    private ActionMode mActionMode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG,"onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scam_contact);
        // requireNonNull throws if the activity has no action bar; the layout supplies its own
        // title bar instead.
        Objects.requireNonNull(getSupportActionBar()).hide();
        tvTitle = findViewById(R.id.tv_title);
        Utils.setTextViewBold(tvTitle);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In EDIT, refresh shows this button only when exactly one row is checked, so the
                // loop finds that single contact and opens the edit dialog for it.
                if (state == State.EDIT) {
                    // Edit the first checked contact
                    for (EmergencyContact emergencyContact : mItemArray) {
                        if (emergencyContact.checked) {
                            ArrayList<EmergencyContact> emergencyContactArray = CallblockSettings.contacts();
                            // The index comes from a freshly loaded stored list via indexOf, so it
                            // depends on EmergencyContact equality and is -1 if no stored entry
                            // matches.
                            DialogUtils.showAddScamAlertMenu(CallblockScamAlertListActivity.this, emergencyContact.number, emergencyContact.firstName, emergencyContact.lastName, true, emergencyContactArray.indexOf(emergencyContact), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mItemArray = CallblockSettings.contacts();
                                    setupListRecyclerView();
                                    setState(State.NORMAL);
                                }
                            });
                            break;
                        }
                    }
                } else {
                    setState(State.EDIT);
                }

            }
        });

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away unsaved reordering and check marks by reloading the stored
                // contacts and rebuilding the adapter.
                mItemArray = CallblockSettings.contacts();
                setupListRecyclerView();
                setState(State.NORMAL);
            }
        });
        tvDone = findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done is visible only in EDIT with zero rows checked, so it saves a copy of the
                // adapter's current order, which is the order after any dragging.
                CallblockSettings.setContactsAndSync(new ArrayList<>(mListAdapter.getItemList()));
                setState(State.NORMAL);
            }
        });
        mDragListView = findViewById(R.id.drag_list_view);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The drag callbacks do nothing; the new order stays only in the adapter's item list until
        // Done saves it.
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter(){
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
            }
        });
        mDragListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must be loaded before setupListRecyclerView is first called below, because the adapter
        // is built from it.
        mItemArray = CallblockSettings.contacts();
        btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionAdd();
            }
        });

        btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamAlert_ContactDelete"));
                String title;
                // One selection gets the singular title; otherwise the count fills the format
                // string, so three checked rows yields the plural title with 3.
                if(checked==1){
                    title = getString(R.string.callblock_add_contact_delete_single);
                }else{
                    title = String.format(Locale.US, getString(R.string.callblock_add_contact_delete), checked);
                }
                DialogUtils.showSimpleActionDialog(CallblockScamAlertListActivity.this,
                        title,
                        getString(R.string.callblock_add_contact_delete_desc),
                        getString(R.string.delete),
                        getColor(R.color.red),
                        new Runnable() {
                            @Override
                            public void run() {
                                // The checked rows are removed and saved off the main thread by
                                // DeleteItemTask.
                                new DeleteItemTask().execute();
                            }
                        },
                        getString(R.string.cancel),
                        new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                // Sets the content description labels on the delete dialog; it runs after the
                // dialog has been shown above.
                DialogUtils.setSimpleActionDialogContentDescription(getString(R.string.label_call_block_scam_alert_contacts_delete_dialog_title), getString(R.string.label_call_block_scam_alert_contacts_delete_dialog_desc), getString(R.string.label_call_block_scam_alert_contacts_delete_dialog_delete_btn), getString(R.string.label_call_block_scam_alert_contacts_delete_dialog_cancel_btn));
            }
        });

        tvHint = findViewById(R.id.tv_hint);
        // The adapter has to exist before setState, because refresh calls mListAdapter.
        setupListRecyclerView();
        setState(State.NORMAL);

        // Registration lets the adapter's UpdateEvent and ReorderEvent reach the subscriber
        // methods; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Fetches contacts in the background and overwrites the stored list with them. The list is
        // rebuilt on the UI thread, and refresh keeps the current state. On error the message is
        // only logged and the locally stored list stays on screen.
        AsyncTask.execute(() -> new ScamAlertHelper().getSagaContacts(new ScamAlertHelper.ContactCallback() {
            @Override
            public void onSuccess(ArrayList<EmergencyContact> contacts) {
                CallblockSettings.setContacts(contacts);
                runOnUiThread(() -> {
                    mItemArray = CallblockSettings.contacts();
                    setupListRecyclerView();
                    refresh();
                });
            }

            @Override
            public void onError(String error) {
                Log.e(LOG_TAG, "getSagaContacts error " + error);
            }
        }));

        // A caller can pass autoAdd=true to open the add flow as soon as the screen appears.
        if(getIntent()!=null && getIntent().hasExtra("autoAdd") && getIntent().getBooleanExtra("autoAdd",false)){
            actionAdd();
        }
    }

    @Override
    public void onBackPressed() {
        // In EDIT, Back clears every check mark and returns to NORMAL instead of closing the
        // screen.
        switch (state) {
            case EDIT:
                for (EmergencyContact entry: mItemArray) {
                    entry.checked = false;
                }
                cancelActionModeView();
                setState(State.NORMAL);
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume picks up contacts changed while the screen was hidden.
        mItemArray = CallblockSettings.contacts();
        setupListRecyclerView();
        refresh();

        EventHelper.getInstanse().setPage("EV_Screen_ScamAlert_ContactList");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScamAlertContactAdapter.UpdateEvent event) {
        // The count is rebuilt from scratch. Outside EDIT it stays 0. For example, two checked
        // rows in EDIT give checked=2, and refresh then shows "Delete (2)" and hides Edit and
        // Done.
        checked = 0;
        for (EmergencyContact entry: mItemArray) {
                if (entry.checked && state == State.EDIT) {
                    checked += 1;
                }
        }
        refresh();
    }

    private void setState(State state) {
	    this.state = state;
	    refresh();
    }

    private void refresh() {
        // In EDIT the layout depends on checked: 0 shows Cancel and Done and allows dragging, 1
        // adds the Edit and Delete buttons, and 2 or more leaves only Cancel and Delete.
        switch (state) {
	        case EDIT:
	            btnAdd.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                mListAdapter.setDraggable(false);
                mListAdapter.setEditable(true);
                ivBack.setVisibility(View.GONE);
                mListAdapter.setEditable(true);
                if (checked == 0) {
                    tvEdit.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvDone.setVisibility(View.VISIBLE);
                    mListAdapter.setDraggable(true);
                    btnDelete.setVisibility(View.GONE);
                } else if (checked == 1) {
                    tvEdit.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvDone.setVisibility(View.GONE);
                    mListAdapter.setDraggable(false);
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvDone.setVisibility(View.GONE);
                    mListAdapter.setDraggable(false);
                    btnDelete.setVisibility(View.VISIBLE);
                }
                // Renders the label with US-locale digits, for example the delete string followed
                // by "(1)".
                btnDelete.setText(String.format(Locale.US, "%s (%d)", getString(R.string.delete), checked));
	            break;
	        case NORMAL:
            default:
                // Leaving EDIT always drops the selection count.
                checked = 0;
                mListAdapter.setDraggable(false);
                mListAdapter.setEditable(false);
                tvHint.setVisibility(View.VISIBLE);
                // The Add button appears only while there are fewer than three contacts, so with
                // three it is hidden.
                if (mItemArray.size() < 3) {
                    btnAdd.setVisibility(View.VISIBLE);
                } else {
                    btnAdd.setVisibility(View.GONE);
                }
                // Edit is offered only when there is at least one contact to select.
                if (!mItemArray.isEmpty()) {
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.GONE);
                }
                ivBack.setVisibility(View.VISIBLE);
                tvDone.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a new adapter over the current mItemArray each time, so every reassignment of
     * mItemArray has to be followed by this call for the list to show it.
     */
    private void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new ScamAlertContactAdapter(mItemArray, R.layout.item_scam_contact, R.id.iv_sort, false);
        mDragListView.setAdapter(mListAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCanDragVertically(true);
        mDragListView.setCustomDragItem(new ContactDragItem(this, R.layout.item_scam_contact));
    }

    /**
     * Builds the floating view shown while a row is dragged by copying the pressed row's name and
     * number texts and giving it the highlighted background.
     */
    private static class ContactDragItem extends DragItem {

        ContactDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence firstNameText = ((TextView) clickedView.findViewById(R.id.tv_name)).getText();
            ((TextView) dragView.findViewById(R.id.tv_name)).setText(firstNameText);
            CharSequence numberText = ((TextView) clickedView.findViewById(R.id.tv_number)).getText();
            ((TextView) dragView.findViewById(R.id.tv_number)).setText(numberText);

            View dragView_Layout =  dragView.findViewById(R.id.item_layout);
            dragView_Layout.setBackgroundColor(dragView.getResources().getColor(R.color.sysColorShapeTabSelected));

        }
    }

    /**
     * Ends the stored action mode, if there is one, and clears the reference so a second call does
     * nothing.
     */
    private void cancelActionModeView() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScamAlertContactAdapter.ReorderEvent event) {
    }

    /**
     * Removes the checked contacts, saves and syncs the remainder, and then rebuilds the list in
     * NORMAL.
     */
    private class DeleteItemTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Keep only the contacts that are not checked
            ArrayList<EmergencyContact> remainingItemArray = new ArrayList<>();
            for (EmergencyContact emergencyContact : mItemArray) {
                if (!emergencyContact.checked) {
                    remainingItemArray.add(emergencyContact);
                }
            }
            // mItemArray is replaced from the background thread; the UI rebuild is posted to the
            // main thread because views can't be touched here.
            mItemArray = remainingItemArray;
            CallblockSettings.setContactsAndSync(mItemArray);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupListRecyclerView();
                    setState(State.NORMAL);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread once doInBackground returns.
            cancelActionModeView();
        }

    }

    /**
     * Logs the add event. When the license has the caring-circle feature and the notice hasn't
     * been accepted yet, the DCN popup is shown first. Only its positive callback marks the notice
     * shown and continues to the add menu, so dismissing it negatively does nothing and it appears
     * again next time.
     */
    private void actionAdd(){
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamAlert_ListAdd"));
        if(LicenseHelper.hasCaringCircleFeature() && !SharedPrefHelper.isScamAlertAddContactDCNShown()){
            CallblockDCNDialog.showPopup(this, new Function1<AlertDialog, Unit>() {
                @Override
                public Unit invoke(AlertDialog dialog) {
                    SharedPrefHelper.setScamAlertAddContactDCNShown(true);
                    showAddScamAlertMenu();
                    return Unit.INSTANCE;
                }
            }, new Function1<AlertDialog, Unit>() {
                @Override
                public Unit invoke(AlertDialog dialog) {
                    return Unit.INSTANCE;
                }
            });
        }else{
            showAddScamAlertMenu();
        }
    }

    /**
     * Once the add dialog closes, the stored contacts are reloaded and the screen returns to
     * NORMAL, which also updates whether Add is still offered.
     */
    private void showAddScamAlertMenu(){
        DialogUtils.showAddScamAlertMenu(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mItemArray = CallblockSettings.contacts();
                setupListRecyclerView();
                setState(State.NORMAL);
            }
        });
    }
}
