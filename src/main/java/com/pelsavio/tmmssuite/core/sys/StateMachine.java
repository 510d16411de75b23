/*
 * Runs a table-driven state machine: each state name maps to an Action, and the number that action
 * stores under KeyStateResult picks the next state from that state's transition row, until a
 * negative state ends the run. Steps run on an ActionPool, either all in one task or one task per
 * step. Each machine joins a shared static pool when built and leaves it in cleanup. The pool's
 * size throttles spawnWithLimitation, which waits on a condition that cleanup signals.
 * setupFromJsonString, addAction and setData must be called before start.
 */
package com.pelsavio.tmmssuite.core.sys;

import com.pelsavio.tmmssuite.core.app.CheckPoint;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.ActionPool;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.util.LowMemoryChecker;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;

public class StateMachine {
	public static final DataKey<Integer> KeyStateResult = Action.KeyStateResult;
	public static final String CompletionAction = "completion";
	public static final String CheckBeforeTransition = "BeforeTransition";
	private static final long WAITING_TIMEOUT_MINUTES = 3;
	private static final int MEMORY_CHECK_THRESHOLD = 1000;
	private static final int CONCURRENT_LIMIT = 10000;
	/**
	 * Live machines, added by the constructor and removed in cleanup; shouldLimitSpawn compares
	 * its size with the limits.
	 */
	static List<StateMachine> sMachinePool = Collections
			.synchronizedList(new LinkedList<StateMachine>());
	private static final Lock lock = new ReentrantLock();
	/**
	 * Signalled by the cleanup of machines made through spawnWithLimitation, waking callers
	 * blocked in that method.
	 */
	private static final Condition allowToSpawn = lock.newCondition();
	Action mAction;
	String[] mStates;
	/**
	 * Row i holds the next states for state i: entry k is taken when the action stores result k+1,
	 * and a negative entry ends the run.
	 */
	int[][] mTransition;
	int mDefault;
	int mCurrent;
	DataMap mData;
	boolean mSingleThreadMode = true;
	ActionPool mPool;
	Map<String, Action> mActionMap;
	CheckPoint mStop;
	private boolean isSpawnWithLimitation = false;

	public StateMachine(ActionPool pool) {
		mPool = pool;
		sMachinePool.add(this);
	}

	/**
	 * Set default state for start.
	 * 
	 * @param state
	 */
	public void setStartDefault(int state) {
		mDefault = state;
	}

	/**
	 * Start running state machine.
	 */
	public void start() {
		mCurrent = mDefault;
		if (mSingleThreadMode) {
			runInSingleThread();
		} else {
			runInAnyThreads();
		}
	}

	public void runInAnyThreads() {
		mPool.submit(mStates[mCurrent], getAction());
	}

	public void runInSingleThread() {
		mPool.submit(mStates[mCurrent], getSingleThreadAction());
	}

	/**
	 * Runs every step on the caller's thread without the pool, stopping at the end, at a refused
	 * check or at a failed action.
	 */
	public void runInLocalThread() {
		while (doAction()) {
		}
	}

	/**
	 * Spawn a child state machine.
	 */
	public StateMachine spawn() {
		// The child shares the action map, states, transitions, stop check, default state and
		// mode, but gets no data, so setData must be called on it before start.
		StateMachine child = new StateMachine(mPool);
		child.mActionMap = mActionMap;
		child.mStates = mStates;
		child.mTransition = mTransition;
		child.mStop = mStop;
		child.mAction = null;
		child.mDefault = mDefault;
		child.mSingleThreadMode = mSingleThreadMode;
		return child;
	}

	/**
	 * Spawn a child state machine. When more than {@value #CONCURRENT_LIMIT}
	 * machines exist, or more than {@value #MEMORY_CHECK_THRESHOLD} while memory
	 * is low, waits up to {@value #WAITING_TIMEOUT_MINUTES} minutes for another
	 * machine to finish first.
	 */
	public StateMachine spawnWithLimitation() {
		StateMachine child = null;
		// Waits only when shouldLimitSpawn says so; after the three-minute timeout the child is
		// spawned anyway, and an interrupt leaves it null.
		if (shouldLimitSpawn()) {
			try {
				lock.lock();
				allowToSpawn.await(WAITING_TIMEOUT_MINUTES, TimeUnit.MINUTES);
				child = spawn();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				lock.unlock();
			}
		} else {
			child = spawn();
		}

		if (child != null) {
			child.isSpawnWithLimitation = true;
		}
		return child;
	}

	private boolean shouldLimitSpawn() {
		int size = sMachinePool.size();
		// Above 10000 machines spawning always waits; from 1001 to 10000 it waits only under low
		// memory; at 1000 or fewer it never waits.
		if (size > CONCURRENT_LIMIT) {
			return true;
		} else if (size > MEMORY_CHECK_THRESHOLD) {
			return LowMemoryChecker.isLowMemory();
		} else {
			return false;
		}
	}

	/**
	 * Add action handler.
	 * 
	 * @param name
	 * @param action
	 */
	public void addAction(String name, Action action) {
		if (mActionMap == null) {
			mActionMap = new HashMap<String, Action>();
		}
		mActionMap.put(name, action);
	}

	/**
	 * Set data for action execution.
	 * 
	 * @param data
	 */
	public void setData(DataMap data) {
		mData = data;
	}

	public void setSingleThreadMode(boolean mode) {
		mSingleThreadMode = mode;
	}

	public void setupFromJsonString(String definition) {
		try {
			// Expects an array of arrays, each a state name followed by its transitions:
			// [["load",1,-1],["save",-1]] makes state 0 "load" go to state 1 on result 1 and end
			// on result 2.
			JSONArray array = new JSONArray(definition);
			int length = array.length();
			mStates = new String[length];
			mTransition = new int[length][];
			for (int i = 0; i < length; i++) {
				JSONArray item = array.getJSONArray(i);
				mStates[i] = item.getString(0);
				int jsonArrayLength = item.length();
				mTransition[i] = new int[jsonArrayLength - 1];
				for (int j = 1; j < jsonArrayLength; j++) {
					mTransition[i][j - 1] = item.getInt(j);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mStates = null;
			mTransition = null;
			throw new IllegalArgumentException("\"" + definition
					+ "\" is illegal statemachine definition");
		}
	}

	private Action getAction() {
		if (mAction == null) {
			mAction = new Action() {
				@Override
				public boolean perform() {
					if (doAction()) {
						// One step per pool task: while the machine continues, the same cached
						// action is resubmitted under the new state's name.
						mPool.submit(mStates[mCurrent], getAction());
					}
					return true;
				}
			};
		}
		return mAction;
	}

	private Action getSingleThreadAction() {
		if (mAction == null) {
			mAction = new Action() {
				@Override
				public boolean perform() {
					while (doAction()) {
					}
					return mCurrent < 0; // Returns true for successfully finish
											// all
				}
			};
		}
		return mAction;
	}

	public void setCheckStop(CheckPoint stopAction) {
		mStop = stopAction;
	}

	private boolean doAction() {
		String name = mStates[mCurrent];
		if (mActionMap.get(name) == null) {
			return false;
		}
		// Each step uses the result of clone() rather than the map entry, which machines made by
		// spawn share.
		Action action = (Action) mActionMap.get(name).clone();
		if (mStop != null && !mStop.canPass(action.getName(), CheckBeforeTransition)) {
			cleanup(true);
			return false;
		}
		action.setData(mData);
		boolean result = action.perform();
		action.detachData();
		if (!result) {
			cleanup(true);
			return false;
		}
		// Results are 1-based: with row [1,-1], result 1 moves to state 1, and result 2 gives -1,
		// which ends the run and runs the completion action.
		int next = mData.get(KeyStateResult) - 1;
		mCurrent = mTransition[mCurrent][next];
		// Removed after reading, so each action must store a fresh result.
		mData.del(KeyStateResult);
		boolean end = mCurrent < 0;
		if (end) {
			// Completion runs before cleanup because cleanup clears mData.
			doCompletion();
			cleanup(false);
		}
		return !end;
	}

	void cleanup(boolean isInterrupted) {
		mStates = null;
		mTransition = null;
		mData = null;
		mAction = null;
		mPool = null;
		mStop = null;
		sMachinePool.remove(this);
		if (isSpawnWithLimitation){
			try {
				lock.lock();
				isSpawnWithLimitation= false;
				sMachinePool.remove(this);
				if (isInterrupted) {
					// An interrupted machine wakes all waiting spawners, a finished one only one
					// of them.
					allowToSpawn.signalAll();
				} else {
					allowToSpawn.signal();
				}
			} catch (IllegalMonitorStateException e) {
				e.printStackTrace();
			} finally {
				lock.unlock();	
			}
		}else{
			sMachinePool.remove(this);
		}

	}

	protected void doCompletion() {
		Action completion = mActionMap.get(CompletionAction);
		if (completion != null) {
			Action action = (Action) completion.clone();
			action.setData(mData);
			action.perform();
			action.detachData();
		}
	}
}
