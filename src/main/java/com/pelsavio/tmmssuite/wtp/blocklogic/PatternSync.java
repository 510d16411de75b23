/*
 * Keeps one process-wide set of compiled URL patterns in four lists, keyed by the integers 0 to 3.
 * Each pattern is tagged with the id of the entry it came from. Callers load a whole list from
 * entries, then add, replace or delete single patterns by that id, and each URL is compiled
 * through WildCardPatternGeneration. All methods lock the singleton. The getter hands out the live
 * list, so readers such as WildCardCheck synchronize on the instance while they iterate it.
 */
package com.pelsavio.tmmssuite.wtp.blocklogic;

import android.util.SparseArray;

import com.pelsavio.tmmssuite.wtp.blocklogic.WildCardPatternGeneration.URLPattern;
import com.pelsavio.tmmssuite.wtp.database.WtpBWEntry;

import java.util.ArrayList;
import java.util.List;

public class PatternSync {
	private static PatternSync mInstance = null;
	private SparseArray<List<URLPattern>> mPatterns = new SparseArray<List<URLPattern>>();

	/**
	 * The four lists are created here and never replaced, so a type outside 0 to 3 gets null from
	 * the array and each method then throws NullPointerException.
	 */
	private PatternSync() {
		List<URLPattern> blockedPatterns = new ArrayList<URLPattern>();
		List<URLPattern> ratedPatterns = new ArrayList<URLPattern>();
		List<URLPattern> devFilePatterns = new ArrayList<URLPattern>();
		List<URLPattern> safelistPatterns = new ArrayList<URLPattern>();
		mPatterns.put(2, devFilePatterns);
		mPatterns.put(0, blockedPatterns);
		mPatterns.put(3, safelistPatterns);
		mPatterns.put(1, ratedPatterns);
	}

	public static synchronized PatternSync getInstance() {
		if (mInstance == null) {
			mInstance = new PatternSync();
		}
		return mInstance;
	}

	public synchronized void initPatternListForType(int type,
			List<WtpBWEntry> list) {
		List<URLPattern> patterns = mPatterns.get(type);
		// Clearing in place, instead of storing a new list, keeps lists already handed out by
		// getPatternListByType up to date.
		patterns.clear();
		for (WtpBWEntry entry : list) {
			patterns.add(createPattern(entry.getUrl(), entry.getId()));
		}
	}

	private URLPattern createPattern(String url, String pk) {
		URLPattern pattern = WildCardPatternGeneration.generatePattern(url);
		pattern.pk = pk;
		return pattern;
	}

	public synchronized void clearPatternListForType(int type) {
		mPatterns.get(type).clear();
	}

	public synchronized void addPatterForType(int type, String url, String pk) {
		mPatterns.get(type).add(createPattern(url, pk));
	}

	public synchronized void updatePatterListForType(int type, String pk,
			String newUrl) {
		try {
			List<URLPattern> patterns = mPatterns.get(type);
			int i = 0;
			for (URLPattern pattern : patterns) {
				// Only the first pattern with this pk is replaced. An exception here, such as a
				// stored null pk, is printed and passed on to the caller.
				if (pattern.pk.equals(pk)) {
					// set does not change the list's size, so calling it inside the for-each loop
					// does not disturb the iterator.
					patterns.set(i, createPattern(newUrl, pk));
					break;
				}
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public synchronized void deletePatterListForType(int type, String pk) {
		List<URLPattern> patterns = mPatterns.get(type);
		int i = 0;
		for (URLPattern pattern : patterns) {
			if (pattern.pk.equals(pk)) {
				// The break right after remove leaves the loop before the iterator sees the
				// change, so only the first pattern with this pk is removed.
				patterns.remove(i);
				break;
			}
			i++;
		}
	}

	/**
	 * Returns the live list, not a copy. Callers iterate it holding this lock.
	 */
	public synchronized List<URLPattern> getPatternListByType(int type) {
		return mPatterns.get(type);
	}
}
