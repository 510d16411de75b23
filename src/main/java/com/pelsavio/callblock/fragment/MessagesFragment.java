package com.pelsavio.callblock.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.adapter.MessageThreadAdapter;
import com.pelsavio.callblock.databinding.FragmentMessagesBinding;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The thread list of one data set of one message store (the phone's SMS or the virtual number),
 * shown by SMSListActivity. A tap opens the conversation; scrolling down asks the activity to hide
 * its search bar and scrolling back up to show it.
 */
public class MessagesFragment extends Fragment {
    public static final String ACTION_SHOW_SEARCH_BAR = "com.pelsavio.callblock.fragment.MessagesFragment.ACTION_SHOW_SEARCH_BAR";
    public static final String ACTION_HIDE_SEARCH_BAR = "com.pelsavio.callblock.fragment.MessagesFragment.ACTION_HIDE_SEARCH_BAR";
    private String TAG = getClass().getSimpleName();

    private LoadSMSTask mDataSource;
    private LoadSMSTask.DataSet mDataSet = LoadSMSTask.DataSet.ALL_SAFE;
    private FragmentMessagesBinding binding;
    private MessageThreadAdapter mAdapter;
    private int mLastFirstVisibleItem = 0;

    public MessagesFragment() {
    }

    public MessagesFragment(LoadSMSTask dataSource, LoadSMSTask.DataSet dataSet) {
        mDataSource = dataSource;
        mDataSet = dataSet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + mDataSet);
        binding = FragmentMessagesBinding.inflate(inflater, container, false);

        mAdapter = new MessageThreadAdapter(inflater.getContext(), mDataSource, getThreads());
        binding.lvMessages.setAdapter(mAdapter);
        binding.lvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageThreadItem item = mAdapter.getItem(position);
                if (item != null) {
                    openThread(item);
                }
            }
        });
        binding.lvMessages.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == mLastFirstVisibleItem) {
                    return;
                }
                String action = firstVisibleItem > mLastFirstVisibleItem ? ACTION_HIDE_SEARCH_BAR : ACTION_SHOW_SEARCH_BAR;
                mLastFirstVisibleItem = firstVisibleItem;
                Global.sharedContext.sendBroadcast(new Intent(action), "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
            }
        });

        refreshUI();
        return binding.getRoot();
    }

    private ArrayList<MessageThreadItem> getThreads() {
        if (mDataSource == null) {
            return new ArrayList<>();
        }
        return mDataSource.getDataSource().getCacheData(mDataSet);
    }

    private void openThread(MessageThreadItem item) {
        Intent intent = new Intent(getActivity(), SendMessageActivity.class);
        intent.putExtra(SendMessageActivity.EXTRA_FROM, mDataSource instanceof LoadVirtualSMSTask
                ? "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER"
                : "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER");
        if (SMSHelper.isSMSThreadHidden(item.address, LoadSMSTask.DataSet.HIDDEN)) {
            intent.putExtra(SendMessageActivity.EXTRA_HIDDEN, true);
        }
        intent.putExtra("address", item.address);
        intent.putExtra("display_name", item.name);
        intent.putExtra(SendMessageActivity.EXTRA_NUMBER_RESULT, item.result);
        intent.putExtra(SendMessageActivity.EXTRA_ITEM, item);
        intent.putExtra(SendMessageActivity.EXTRA_DATASET, mDataSet.name());
        if (item.unReadCount > 0) {
            mDataSource.markAsRead(item);
            mAdapter.notifyDataSetChanged();
        }
        startActivity(intent);
    }

    /**
     * Reloads the list from the data source and shows the empty view when it has no thread.
     */
    public void refreshUI() {
        contentListUpdated();
        if (binding != null && mDataSource != null && mDataSource.isDone()) {
            binding.rlLoadingContainer.setVisibility(View.GONE);
        }
    }

    public void contentListUpdated() {
        if (binding == null || mAdapter == null) {
            return;
        }
        ArrayList<MessageThreadItem> threads = getThreads();
        mAdapter.setArrayList(threads);
        binding.rlEmptyContainer.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
        binding.lvMessages.setVisibility(threads.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Messages, not threads, in this data set.
     */
    public int getMessageCount() {
        int count = 0;
        for (MessageThreadItem thread : getThreads()) {
            count += thread.messages.size();
        }
        return count;
    }

    public ArrayList<MessageThreadItem> getSelected() {
        if (mAdapter == null) {
            return new ArrayList<>();
        }
        return mAdapter.getSelected();
    }

    public void clearListSelection() {
        if (mAdapter != null) {
            mAdapter.clearSelected();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setListEditable(boolean editable) {
        if (mAdapter != null) {
            mAdapter.setEditable(editable);
        }
    }

    public void clearUnread() {
        if (mAdapter == null) {
            return;
        }
        for (MessageThreadItem thread : mAdapter.getArrayList()) {
            thread.unReadCount = 0;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setLoadingProgress(int progress) {
        if (binding == null) {
            return;
        }
        binding.rlLoadingContainer.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        binding.pbLoading.setProgress(progress);
        binding.tvLoading.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    /**
     * Deletes every thread of this data set from its store, then reloads the store, the same way
     * SMSListActivity deletes selected threads.
     */
    public void removeAllJunk() {
        final ArrayList<MessageThreadItem> threads = new ArrayList<>(getThreads());
        mDataSource.remove(threads, mDataSet, true);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                for (MessageThreadItem item : threads) {
                    if (mDataSource instanceof LoadVirtualSMSTask) {
                        VirtualPhoneSMSDBHelper.getInstance().deleteSms(item.messages);
                    } else {
                        SMSHelper.deleteSystemSMSMMS(item.messages);
                    }
                }
                mDataSource.cancel();
                mDataSource.execute();
            }
        });
        contentListUpdated();
    }
}
