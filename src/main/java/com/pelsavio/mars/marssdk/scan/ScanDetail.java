/*
 * Holds a path and extra strings and renders them as a JSON string array with the path first: path
 * "a" with extras "b" and "c" gives ["a", "b", "c"].
 */
package com.pelsavio.mars.marssdk.scan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanDetail {
    private String path;
    private List<String> extras = new ArrayList<String>();

    public String getPath() {return path;}
    public void setPath(String p) {path = p;}
    public Iterator<String> getExtras() { return extras.iterator(); }
    public void addExtra(String extra) {extras.add(extra);}

    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("[\"%s\"", esc(path)));
        for (String e : extras) {
            sb.append(String.format(", \"%s\"", esc(e)));
        }
        sb.append("]");
        return sb.toString();
    }

    static String esc(String s) {
        // Backslashes are doubled first, so the backslash added before each quote is not doubled
        // again; a null input becomes "null".
        return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
