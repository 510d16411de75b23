package com.pelsavio.callblock.utils.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import kotlin.random.Random;

/**
 * Loads the system SMS and MMS threads of known contacts in pages of
 * {@link SMSHelper#getSystemSMSMMSThread}.
 */
public class LoadSMSThreadTask extends AsyncTask<Void, Void, ArrayList<MessageThreadItem>> {
	private String TAG = this.getClass().getSimpleName();

	/**
	 * All loaded SMS threads
	 */
	private ArrayList<MessageThreadItem> mSmsThread;

	private boolean mPaused = false;
	private boolean mCancel = false;

	private long startTime = 0;

	/**
	 * Threads of the last finished load, shared across task instances.
	 */
	private static ArrayList<MessageThreadItem> mSmsThreadCache = new ArrayList<>();
	private static LoadSMSThreadTask mInstance = null;
	private static boolean registerObserver = false;

	/**
	 * The instance is replaced after a finished run and cleared by cancel(). Callers should fetch
	 * it again rather than keep a reference.
	 */
	public static LoadSMSThreadTask getInstance() {
		if (mInstance == null) {
			mInstance = new LoadSMSThreadTask();
		}

		return mInstance;
	}

	private static OnLoadProcessListener mOnLoadProcessListener;
	public static void setOnLoadProcessListener(OnLoadProcessListener onLoadProcessListener) {
		mOnLoadProcessListener = onLoadProcessListener;
	}

	public interface OnLoadProcessListener {
		void onProgressUpdate();
		void onPostExecute();
	}

	/**
	 * Constructor
	 */
	private LoadSMSThreadTask() {
		super();

		mSmsThread = new ArrayList<>();
	}

	public ArrayList<MessageThreadItem> getRecent() {
		// While a reload fills mSmsThread, the cache still holds the previous finished result.
		// Callers see that result until onPostExecute swaps the lists.
		if (mSmsThreadCache != null && !mSmsThreadCache.isEmpty()) {
			Log.d(TAG, "getRecent cache list size : " + mSmsThreadCache.size());
			return mSmsThreadCache;
		}

		Log.d(TAG, "getRecent list size : " + mSmsThread.size());
		return mSmsThread;
	}

	/**
	 * Find a thread item in the recent list.
	 * @param address The address
	 * @return The matching thread item, or null
	 */
	public MessageThreadItem getThreadByAddress(String address) {
		for (MessageThreadItem thread : getRecent()) {
			if (TextUtils.equals(thread.address, address)) {
				return thread;
			}
		}

		return null;
	}

	/**
	 *
	 * @param deletedMessages Messages to delete; entries matched by uri are removed from this list.
	 * @param deleteAddress The specific address.
	 */
	public void deleteMessagesByAddress(ArrayList<MessageHistoryItem> deletedMessages, String deleteAddress) {
		// The address must be in the recent list, because a null thread here fails on the loop
		// below.
		MessageThreadItem thread = getThreadByAddress(deleteAddress);
		ArrayList<MessageHistoryItem> messages = new ArrayList<>();

		for (MessageHistoryItem threadHistory : thread.messages) {
			for (MessageHistoryItem deletedHistory : deletedMessages) {
				if (TextUtils.equals(threadHistory.uri, deletedHistory.uri)) {
					messages.add(threadHistory);
					// The break leaves the inner for-each right after removing from the list it
					// iterates. Going on would throw ConcurrentModificationException.
					deletedMessages.remove(deletedHistory);
					break;
				}
			}
		}

		// Removal waits until the scan ends so thread.messages is not changed while it is
		// iterated.
		for (MessageHistoryItem message : messages) {
			thread.messages.remove(message);
		}
	}

	public void execute() {
		// The task will load all system SMS and MMS data to our application.
		switch (this.getStatus()) {
			case PENDING:
				Log.d(TAG, "execute PENDING");
				// The thread-pool executor runs this task alongside other AsyncTasks instead of
				// queuing it behind them.
				super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;
			case RUNNING:
				Log.d(TAG, "execute RUNNING");
				break;
			case FINISHED:
				Log.d(TAG, "execute FINISHED");

				// Assign fresh instance
				mInstance = new LoadSMSThreadTask();
				mInstance.execute();
				break;
			default:
				Log.d(TAG, "execute " + this.getStatus());
				break;
		}

		/**
		 * Make sure mMessageContentObserver exist and register for any changes
		 * across data. {@link SMSHelper#registerMessageContentObserver()}
		 */
		try {
			// The flag is set before posting so repeated execute() calls register only once. With
			// no top activity, the next execute() tries again.
			if (!registerObserver && MainApplication.getTopActivity() != null) {
				registerObserver = true;

				Activity activity = MainApplication.getTopActivity();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SMSHelper.registerMessageContentObserver();
					}
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "registerObserver failed " + e.getMessage());
		}
	}

	public boolean isDone() {
		return this.getStatus() == Status.FINISHED;
	}

	public void pause() {
		synchronized (this) {
			mPaused = true;
		}
	}

	public void resume() {
		synchronized (this) {
			mPaused = false;
			notifyAll();
		}
	}

	public void cancel() {
		synchronized (this) {
			// This wakes a paused loader so it can see the flag and stop. onPostExecute then
			// leaves the cache untouched.
			mCancel = true;
			notifyAll();
			mInstance = null;
		}
	}

	public void remove(ArrayList<MessageThreadItem> deletedList) {
		synchronized (this) {
			for (MessageThreadItem deleted : deletedList) {
				mSmsThread.remove(deleted);
			}

			for (MessageThreadItem deleted : deletedList) {
				mSmsThreadCache.remove(deleted);
			}

			notifyAll();
		}

		if (mOnLoadProcessListener != null) {
			mOnLoadProcessListener.onPostExecute();
		}
	}

	/**
	 * When incoming message received, we will insert it into our SMS thread list.
	 * @param insertedMessage Which message we will insert
	 */
	public void insert(MessageHistoryItem insertedMessage) {
		/**
		 * Ensure to insert the data not only inside current list for UI, but
		 * also its cache list.
		 */
		synchronized (this) {
			/** Ensure the cache is filled before inserting */
			if (mSmsThreadCache.isEmpty()) {
				// Before the first finished load, both fields become the same list. The second
				// block below then finds the message already recorded and changes nothing, so no
				// thread is added twice.
				mSmsThreadCache = mSmsThread;
			}

			boolean isMuted = KeywordDBHelper.getInstance().isMutePhoneNumber(insertedMessage.address);

			MessageThreadItem mixedItem1 = null;
			for (MessageThreadItem item1 : mSmsThread) {
				if (TextUtils.equals(insertedMessage.address, item1.address)) {
					mixedItem1 = item1;
					break;
				}
			}
			if (mixedItem1 != null) {
				// Assign flag
				if (!mixedItem1.messages.contains(insertedMessage) && !TextUtils.equals(mixedItem1.lastMessageUri, insertedMessage.uri)) {
					// +1
					mixedItem1.unReadCount += insertedMessage.read? 0 : 1;
					mixedItem1.isHidden = false;
					mixedItem1.date = insertedMessage.date;
					mixedItem1.containAnyUrl = Utils.containUrl(insertedMessage.message);
					mixedItem1.lastMessageUri = insertedMessage.uri;
					mixedItem1.lastMessage = insertedMessage.message;
					mixedItem1.lastMessageHasResult = true;
					mixedItem1.lastMessageResult = insertedMessage.result;
					mixedItem1.lastMessageType = insertedMessage.type;
					mixedItem1.messages.add(0, insertedMessage);

					// Move inserted item to top auto
					int posiiton1 = mSmsThread.indexOf(mixedItem1);
					mSmsThread.remove(posiiton1);
					mSmsThread.add(0, mixedItem1);
				}
			}
			else {
				MessageThreadItem smsThreadItem = new MessageThreadItem(insertedMessage.address, insertedMessage.name,
						insertedMessage.uri, insertedMessage.message, insertedMessage.type, insertedMessage.result,
						true, 5, Utils.containUrl(insertedMessage.message), insertedMessage.date,
						1, isMuted, false, insertedMessage);
				mSmsThread.add(0, smsThreadItem);
			}

			// The cache gets the same update when it is a separate list from mSmsThread.
			MessageThreadItem mixedItem2 = null;
			for (MessageThreadItem item2 : mSmsThreadCache) {
				if (TextUtils.equals(insertedMessage.address, item2.address)) {
					mixedItem2 = item2;
					break;
				}
			}
			if (mixedItem2 != null) {
				// Assign flag
				if (!mixedItem2.messages.contains(insertedMessage) && !TextUtils.equals(mixedItem2.lastMessageUri, insertedMessage.uri)) {
					// +1
					mixedItem2.unReadCount += insertedMessage.read? 0 : 1;
					mixedItem2.isHidden = false;
					mixedItem2.date = insertedMessage.date;
					mixedItem2.containAnyUrl = Utils.containUrl(insertedMessage.message);
					mixedItem2.lastMessageUri = insertedMessage.uri;
					mixedItem2.lastMessage = insertedMessage.message;
					mixedItem2.lastMessageHasResult = true;
					mixedItem2.lastMessageResult = insertedMessage.result;
					mixedItem2.lastMessageType = insertedMessage.type;
					mixedItem2.messages.add(0, insertedMessage);

					// Move inserted item to top auto
					int position2 = mSmsThreadCache.indexOf(mixedItem2);
					mSmsThreadCache.remove(position2);
					mSmsThreadCache.add(0, mixedItem2);
				}
			}
			else {
				MessageThreadItem smsThreadItem = new MessageThreadItem(insertedMessage.address, insertedMessage.name,
						insertedMessage.uri, insertedMessage.message, insertedMessage.type, insertedMessage.result,
						true, 5, Utils.containUrl(insertedMessage.message), insertedMessage.date,
						1, isMuted, false, insertedMessage);
				mSmsThreadCache.add(0, smsThreadItem);
			}

			notifyAll();
		}

		if (mOnLoadProcessListener != null) {
			mOnLoadProcessListener.onPostExecute();
		}
	}

	public void markAsRead(String address) {
		synchronized (this) {
			/**
			 * Make sure we will assign flag to
			 * {@link MessageThreadItem#messages} backend loaded data into list
			 */
			if (mSmsThreadCache.isEmpty()) {
				mSmsThreadCache = mSmsThread;
			}

			for (MessageThreadItem item : mSmsThread) {
				if (TextUtils.equals(address, item.address)) {
					item.unReadCount = 0;
				}
			}

			for (MessageThreadItem item : mSmsThreadCache) {
				if (TextUtils.equals(address, item.address)) {
					item.unReadCount = 0;
				}
			}


			notifyAll();
		}
	}

	@Override
	protected void onPreExecute() {
		Log.i(TAG, "onPreExecute");

		// Each run starts from an empty list.
		mSmsThread = new ArrayList<>();
	}

	@Override
	protected ArrayList<MessageThreadItem> doInBackground(Void... arg0) {
		Log.d(TAG, "start loading");
		startTime = new Date().getTime();

		if(Permission.checkPermission(Permission.Feature.Contact)) {
			try {
				// PERFORMANCE_RISK: Mixed data getter in loop.
				int limit = 10;
				int offset = 0;
				ArrayList<MessageThreadItem> subList;
				while (true) {
					synchronized (this) {
						// The while loop re-checks after every wake-up. A cancel also ends a
						// pause.
						while (mPaused && !mCancel) {
							try {
								wait();
							} catch (InterruptedException e) {
								// Do nothing
							}
						}

						if (mCancel) {
							break;
						}
					}

					try {
						// Sleep some period to show progress
						Random random = Random.Default;
						double doubleRandom0To1 = random.nextDouble(0.1f, 3.0f);
						int sleepTime = (int) (doubleRandom0To1 * 1000f);
						wait(sleepTime);
					} catch (Exception e) {
						// Do nothing
					}

					subList = getSubList(limit, offset);
					// Only null ends paging. A page emptied by the filters still advances the
					// offset.
					if (subList == null) {
						break;
					}

					synchronized (this) {
						mSmsThread.addAll(subList);

						/**
						 * Sort the SMS threads
						 */
						Collections.sort(mSmsThread);
					}

					offset += limit;

					// This triggers onProgressUpdate on the UI thread, which tells the listener.
					publishProgress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mSmsThread;
	}

	@Override
	protected void onProgressUpdate(Void... arg0) {
		Log.d(TAG, "onProgressUpdate list size : " + mSmsThread.size());

		if (mOnLoadProcessListener != null) {
			mOnLoadProcessListener.onProgressUpdate();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<MessageThreadItem> smsThreads) {
		Log.i(TAG, "onPostExecute");

		Log.d(TAG, "onPostExecute list size : " + mSmsThread.size());
		Log.d(TAG, "end loading process time : " + (new Date().getTime() - startTime) + " ms");

		/**
		 * Once we finish the load process, {@link #mSmsThreadCache} is set to
		 * {@link #mSmsThread} to make sure both hold the same data.
		 */
		if (!mCancel) {
			mSmsThreadCache = mSmsThread;

			/** Load Check SMS */
			LoadCheckSMSTask.getInstance().execute();
		}

		if (mOnLoadProcessListener != null) {
			mOnLoadProcessListener.onPostExecute();
		}
	}

	/**
	 *
	 * @param limit
	 * @param offset
	 * @return When all data load from system is finished, this method will return null.
	 */
	private ArrayList<MessageThreadItem> getSubList(int limit, int offset) {
		ArrayList<MessageThreadItem> threads = new ArrayList<>();
		// The list loaded so far is passed along with the paging values. A null result means the
		// system has no more threads.
		ArrayList<MessageThreadItem> systemSMS = SMSHelper.getSystemSMSMMSThread(offset, limit, mSmsThread);
		if (systemSMS == null) {
			return null;
		}

		try {
			for (MessageThreadItem sms : systemSMS) {
				// Only threads whose address resolves to a contact are kept, and threads hidden in
				// known messages are left out.
				ContactItem contactItem = CallHelper.getContact(sms.address, sms.address, true);
				if (contactItem != null) {
					boolean isCheckSMSSpam = SMSHelper.isSMSThreadHiddenInKnown(sms.address);
					if (!isCheckSMSSpam) {
						Log.d(TAG, "Load SMS with address : " + sms.address + " ,unread count : " + sms.unReadCount);

						// The contact's name replaces the one from the system thread.
						MessageThreadItem item = new MessageThreadItem(sms.address, contactItem.name, sms.lastMessageUri, sms.lastMessage,
								sms.lastMessageType, sms.lastMessageResult, sms.lastMessageHasResult, 101, sms.containAnyUrl, sms.date, sms.unReadCount,
								sms.isMuted, isCheckSMSSpam, sms.messages);	// Update name
								threads.add(item);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error " + e.getMessage());
		}

		return threads;
	}
}
