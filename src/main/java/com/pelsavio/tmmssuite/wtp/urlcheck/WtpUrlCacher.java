/*
 * Caches URL verdicts in memory keyed by host, or host:port, and mirrors each change to a database
 * through the WtpInjector repository. Construction starts a thread that loads stored rows,
 * dropping those older than a week, while addUrl and checkUrl may already run; all four
 * map-touching methods are synchronized on the instance, so loading and callers interleave row by
 * row. The map keeps insertion order, so its first key is the entry added or re-added longest ago,
 * and that one is evicted when the cache is full.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

import android.content.Context;
import android.text.TextUtils;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.wtp.client.WtpInjector;
import com.pelsavio.tmmssuite.wtp.database.WtpCacheEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class WtpUrlCacher {

    protected LinkedHashMap<String, WtpUrlEntry> m_sortedMap = null;
    protected int m_maxCachedEntries = 10000;
    private static final int MAX_DAYS = 168;
    
    /**
     * Returns before the load thread finishes, so early checkUrl calls can miss entries that are
     * stored.
     */
    public WtpUrlCacher() {
    	// initialize URL cache map
    	m_sortedMap = new LinkedHashMap<String, WtpUrlEntry>(m_maxCachedEntries);
        init();
    }
    
    /**
     * maxEntries also sets the initial capacity, so a negative value makes LinkedHashMap throw
     * IllegalArgumentException; with 0 every new key finds the cache full and, the map being
     * empty, addUrl returns false.
     */
    public WtpUrlCacher(int maxEntries) {
        m_maxCachedEntries = maxEntries;
        // initialize URL cache map
        m_sortedMap = new LinkedHashMap<String, WtpUrlEntry>(m_maxCachedEntries);
        init();
    }

    /**
     * 168 * 60 * 60 * 1000 = 604,800,000 ms, i.e. 168 hours or one week.
     */
    private static final long MAX_DAYS_IN_MILLIS = MAX_DAYS * 60 * 60 * 1000L;

    private void init(){
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				Context context = Global.get(AppKeys.KeyAppContext);
				if(context != null){
			        try {
			            List<WtpCacheEntry> cacheList = WtpInjector.provideRepository(context).getCacheAll();
			            HashMap<String, WtpUrlEntry> loaded = new HashMap<String, WtpUrlEntry>();
			            if (cacheList != null  && cacheList.size() > 0 ){
			                for (WtpCacheEntry cache : cacheList) {
			                    // A row created more than 604,800,000 ms ago is deleted from the
			                    // database instead of loaded; an exception stops the load, keeping
			                    // the rows added so far.
			                    Long dateCreated = cache.getDateCreated();
			                    //if date out of 1 week, delete it.
			                    if((System.currentTimeMillis() - dateCreated) > MAX_DAYS_IN_MILLIS){
			                    	WtpInjector.provideRepository(context).deleteCacheByUrl(cache.getUrl());
			                    }else{
			                    	addUrlCache(cache.getUrl(), cache, loaded);
			                    }
			                }
			            }
			        }
			        catch (Exception e) {
			            e.printStackTrace();
			        }
				}
			}
		}).start();
    }

    /**
     * Once the limit is reached, further rows are left out of memory but stay in the database.
     * A later row of this load replaces an earlier one; an entry that addUrl put meanwhile stays.
     */
    private synchronized void addUrlCache(String url, WtpCacheEntry cache, HashMap<String, WtpUrlEntry> loaded)
    {
    	if(url != null && cache !=null && m_sortedMap.size() < m_maxCachedEntries && m_sortedMap.get(url) == loaded.get(url)){
    		WtpUrlEntry urlEntry = new WtpUrlEntry();
    		urlEntry.nBlockedType = cache.getType();
    		urlEntry.nResCategory = cache.getCategory();
    		urlEntry.nResRisk = cache.getLevel();
    		urlEntry.nResScore = cache.getScore();
    		
    		m_sortedMap.put(url, urlEntry);
    		loaded.put(url, urlEntry);
    	}
    }
    
    /**
     * Returns true once the entry is put under its key; false for no context, a null host or
     * entry, or a full cache whose oldest entry can't be removed.
     */
    public synchronized boolean addUrl(String hostName, int port, boolean addDoneBool, WtpUrlEntry entry)
    {
        Context      context = Global.get(AppKeys.KeyAppContext);
        if (context == null) {
            return false;
        }

        WtpUrlEntry cachedEntry;
        String hostNameAndPort = hostName;

        if (hostName == null || entry == null) {
            return false;
        }

        // Port 80 is left off the key; e.g. "a.com" with port 8080 and addDoneBool true becomes
        // "a.com:8080", while port 80 or addDoneBool false keeps "a.com".
        if (addDoneBool && port != 80){
            hostNameAndPort += ":" + port;
        }

        // Re-adding removes the old entry from map and database first, so the new one takes the
        // newest position and replaces the stored row.
        if (m_sortedMap.containsKey(hostNameAndPort)) {
            cachedEntry = m_sortedMap.remove(hostNameAndPort);
            //already cached. 
            if (cachedEntry == null) {
                return false;
            }
            // After remove entry from memory, it should be removed from DB also
            WtpInjector.provideRepository(context).deleteCacheByUrl(hostNameAndPort);
        } else if (m_sortedMap.size() >= m_maxCachedEntries) {
            //cache is full, need to delete first.
            if (deleteOldestUrl() == false) {
                return false;
            }
        }

        WtpInjector.provideRepository(context).insertCache(hostNameAndPort, entry);
        
        cachedEntry = m_sortedMap.put(hostNameAndPort, entry);
        if (cachedEntry == null) {
            return true;
        }

        return false;
    }

    /**
     * Builds the key exactly as addUrl does, so the same port and addDoneBool must be passed to
     * hit. A hit doesn't reorder the map; on a miss entry is left untouched.
     */
    public synchronized boolean checkUrl(String hostName, int port, boolean addDoneBool, WtpUrlEntry entry)
    {
        WtpUrlEntry cachedEntry;
        String hostNameAndPort = hostName;

        if (hostName == null || entry == null) {
            return false;
        }

        if (addDoneBool && port != 80){
            hostNameAndPort += ":" + port;
        }

        cachedEntry = m_sortedMap.get(hostNameAndPort);
        if (cachedEntry != null) {
            setReturnedEntryInfo(entry, cachedEntry);
            return true;
        }

        return false;
    }

    /**
     * Removes the first key in insertion order from map and database; an empty map or empty first
     * key returns false, which makes addUrl drop the new entry.
     */
    private synchronized boolean deleteOldestUrl() {
    	Context context = Global.get(AppKeys.KeyAppContext);
    	if(context == null ){
    		return false;
    	}
    	
        Iterator<String> iterator = m_sortedMap.keySet().iterator();
        if (iterator.hasNext()) {
            String delUrl = iterator.next();
            if (!TextUtils.isEmpty(delUrl)  && m_sortedMap.remove(delUrl) != null) {
                WtpInjector.provideRepository(context).deleteCacheByUrl(delUrl);
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Only the four rating fields and bCacheHit are written; other fields of entry keep their
     * values.
     */
    private void setReturnedEntryInfo(WtpUrlEntry entry, WtpUrlEntry info)
    {
        entry.nResCategory = info.nResCategory;
        entry.nResScore = info.nResScore;
        entry.nResRisk = info.nResRisk;
        entry.nBlockedType = info.nBlockedType;
        entry.bCacheHit = true;
    }
}
