/*
 * Serializable, read-only bundle of a search keyword, a name and the matching message history
 * items; the constructor logs the keyword at debug level and stores all three as given.
 */
package com.pelsavio.callblock.model;

import com.pelsavio.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchMessageResult implements Serializable {
    final String TAG = getClass().getSimpleName();
    String keyword;
    String name;
    ArrayList<MessageHistoryItem> results;

    public SearchMessageResult(String keyword, String name, ArrayList<MessageHistoryItem> results){
        Log.d(TAG, "keyword = "+keyword);

        this.keyword = keyword;

        this.name = name;

        this.results = results;
    }

    public String getKeyword(){
        return keyword;
    }

    public String getName(){
        return name;
    }

    /**
     * Returns the same list the constructor received, so changes made through it are seen by this
     * object.
     */
    public ArrayList<MessageHistoryItem> getResults(){
        return results;
    }
}
