/*
 * Holds the outcome of scanning one file and renders it as a JSON string. The outcome is a bit set
 * of status flags, the path, the local detection lists and a string map of extra result fields.
 * Values are written only through private setters and read through public getters, most of which
 * look up resultMap by a fixed key. The status bits decide which branches toJson takes: the cancel
 * bit short-circuits to a small object, while the mars and local "scanned" and error bits choose
 * between a detailed, a "fail" or an "N/A" section. toString returns the same JSON.
 */
package com.pelsavio.mars.marssdk.scan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ScanResult {
    /**
     * Each constant is a distinct single bit, so several can be ORed into scanStatus at once and
     * tested with a mask. The LOCAL_ bits are read by isLocalScanned and localScanSuccess, the
     * MARS_ bits by isMarsScanned, isMissingSample and marsScanSuccess, and the SCAN_ bits by
     * toJson and scanException.
     */
    public static final long LOCAL_SCANNED = 0x0000000000000004L;
    public static final long LOCAL_EREADFILE = 0x0000000000000008L;
    public static final long LOCAL_EEXTRACT = 0x0000000000000010L;
    public static final long LOCAl_EUNKNOWFILE = 0x0000000000000020L;
    public static final long MARS_ETIMEOUT = 0x0000000000000040L;
    public static final long MARS_SCANNED = 0x0000000000000080L;
    public static final long MARS_EPARAMS = 0x0000000000000200L;
    public static final long MARS_ECONTEXT = 0x0000000000000100L;
    public static final long MARS_ENETWORK =    0x0000000000000400L;
    public static final long MARS_EMISSINGSAMPLE = 0x0000000000000800L;
    public static final long MARS_ERESPONSECODE = 0x0000000000001000L;
    public static final long MARS_EPARSERESULT = 0x0000000000002000L;
    public static final long MARS_INVALIDAPK = 0x0000000000004000L;
    public static final long MARS_DOHASHQUERY = 0x0000000000020000L;
    public static final long MARS_MARSWITHCACHE = 0x0000000000040000L;
    public static final long SCAN_CANCELLED = 0x0000000000000001L;
    public static final long SCAN_EXCEPTION = 0x0000000000000002L;

    /**
     * These three keys hold the parts of the local virus name and are left out of the mars section
     * of toJson.
     */
    public static final String KEY_LOCAL_MAJORTYPE = "localmajortype";
    public static final String KEY_LOCAL_MINORTYPE = "localminortype";
    public static final String KEY_LOCAL_VIRUSNAME = "localvirusname";

    /**
     * Of these keys only pkgname, versioncode and any key ending in "label" are filtered out of
     * the mars section, so the flag, unpacker, dump-dex and error entries show up both there and
     * in the outer JSON object.
     */
    private static final String KEY_VERSIONCODE = "versioncode";
    private static final String KEY_PKGNAME = "pkgname";
    private static final String KEY_LABEL = "label";
    private static final String KEY_FLAG = "SampleBasicFlag";
    private static final String KEY_DO_UNPACKER = "doUnPacker";
    private static final String KEY_DUMPED_DEX_RESULT = "dumpDexResult";
    private static final String KEY_DUMPED_DEX_TIME = "dumpDexTime";
    private static final String KEY_DUMP_DEX_STATUS = "dumpdex_status";
    private static final String KEY_ENGINE_ERROR = "engine_error";
    private static final String KEY_SAMPLE_ERROR = "sample_error";
  /**
   * Zero means no flag is set. Then both success tests are true but neither scanned test is, so
   * toJson prints mars as null and local as N/A.
   */
  private long scanStatus;
    private String path;
    private String eMsg;
    private String key;
    private String elapse;
    private String cloudQueryErrorMsg;
    private long cloudQueryTime;
    /**
     * Created on the first addInfected call; null means no detail was ever added.
     */
    private List<ScanDetail> infected;
    /**
     * Groups details by key; as a HashMap it keeps no key order, so the order of detectionList in
     * the JSON is unspecified.
     */
    private Map<String,List<ScanDetail>> fullInfected;
    /**
     * The only container created up front; every value is stored as a String, including the
     * version code.
     */
    private Map<String,String> resultMap;

    public ScanResult(){
        scanStatus = 0;
        key = null;
        eMsg = null;
        elapse = null;
        cloudQueryErrorMsg = null;
        cloudQueryTime = 0;
        infected = null;
        fullInfected = null;
        resultMap = new HashMap<>();
    }
    private void setPath(String s){
        path = s;
    }
    public String getPath(){
        return path ;
    }
    public long getScanStatus() {
        return scanStatus;
    }

    private void setScanStatus(long s){
        scanStatus = s;
    }

    private void addInfected(ScanDetail detail){
        if(infected == null)
            infected = new ArrayList<>();
        infected.add(detail);
    }
    /**
     * The put is needed the first time a key is seen, because the new list is not yet in the map;
     * for a known key it stores the same list again.
     */
    private void addMoreInfected(String key, ScanDetail detail){
        if(fullInfected == null){
            fullInfected = new HashMap<>();
        }
        List<ScanDetail> ls = fullInfected.get(key);
        if( ls == null)
            ls = new ArrayList<ScanDetail>();
        ls.add(detail);
        fullInfected.put(key,ls);
    }

    /**
     * Returns null, not an empty iterator, when no detail was added, so callers must check before
     * iterating.
     */
    public Iterator<ScanDetail> getInfected() {
        if(infected != null)
            return infected.iterator();
        else
            return null;
    }
    private void addResult(String key, String value){
        resultMap.put(key,value);
    }
    /**
     * Both codes go into resultMap, so besides their own getters they also appear as entries in
     * the mars section of toJson.
     */
    private void setErrorCode(String engineErrorCode, String sampleErrorCode){
        resultMap.put(KEY_ENGINE_ERROR,engineErrorCode);
        resultMap.put(KEY_SAMPLE_ERROR,sampleErrorCode);
    }

    public String getEngineError() {return resultMap.get(KEY_ENGINE_ERROR);    }

    public String getSampleError() { return resultMap.get(KEY_SAMPLE_ERROR); }

    /**
     * Splits on colons, and split drops trailing empty parts. "A:B" gives name A and major type B.
     * "A:B:C:D" gives name A, major type B and minor type "C,D". "A:" yields one part, so only the
     * name A is set. Keys set by an earlier call are not cleared.
     */
    private void setLocalVirusName(String virusname){
        if(virusname.contains(":")) {
            String str[] = virusname.split(":");
            int len = str.length;
            if (len == 2) {
                resultMap.put(KEY_LOCAL_VIRUSNAME, str[0]);
                resultMap.put(KEY_LOCAL_MAJORTYPE, str[1]);
            }else if ( len >= 3){
                resultMap.put(KEY_LOCAL_VIRUSNAME, str[0]);
                resultMap.put(KEY_LOCAL_MAJORTYPE, str[1]);
                StringBuilder sb = new StringBuilder();
                // Rejoins the third and later parts with commas, so the minor type keeps every
                // extra segment.
                for(int i = 2; i < len; i++){
                    if(i > 2)
                        sb.append(",");
                    sb.append(str[i]);
                }
                resultMap.put(KEY_LOCAL_MINORTYPE, sb.toString());
            } else if (len == 1){
                resultMap.put(KEY_LOCAL_VIRUSNAME, str[0]);
            }
        }
        else{
            resultMap.put(KEY_LOCAL_VIRUSNAME,virusname);
        }
    }

    public String getLocalVirusName() {
        return resultMap.get(KEY_LOCAL_VIRUSNAME);
    }
    public String getLocalMajorType() {
        return resultMap.get(KEY_LOCAL_MAJORTYPE);
    }
    public String getLocalMinoType() {
        return resultMap.get(KEY_LOCAL_MINORTYPE);
    }
    public String getPkgName() {
        return resultMap.get(KEY_PKGNAME);
    }
    private void setPkgName(String pkgName){
        resultMap.put(KEY_PKGNAME,pkgName);
    }

    /**
     * Returns -1 when no version is stored or the stored text is not a valid int.
     */
    public int getVersionCode() {
        int versionCode = -1;
        String versionCodeStr = resultMap.get(KEY_VERSIONCODE);
        if(versionCodeStr != null ) {
            try {
                versionCode = Integer.parseInt(versionCodeStr);
            } catch (Exception e){
                versionCode = -1;
            }
        }
        return versionCode;
    }

    private void setVersionCode(int versionCode){
        // Locale.US keeps the digits plain ASCII, so Integer.parseInt in getVersionCode can read
        // them back.
        resultMap.put(KEY_VERSIONCODE,String.format(Locale.US,"%d",versionCode));
    }

    public String getLabel() {
        return resultMap.get(KEY_LABEL);
    }

    public String getFlag() {
        return resultMap.get(KEY_FLAG);
    }

    public String getDoUnpacker() {
        return  resultMap.get(KEY_DO_UNPACKER);
    }

    public String getDumpedDexResult() {
        return  resultMap.get(KEY_DUMPED_DEX_RESULT);
    }
    public String getDumpedDexTime() {
        return  resultMap.get(KEY_DUMPED_DEX_TIME);
    }

    private void setLabel(String label){
        resultMap.put(KEY_LABEL,label);
    }
    /**
     * A key that is missing and a key mapped to null both give null, so this returns the same as a
     * plain get.
     */
    public String getValueByKey(String key){
        if( resultMap.containsKey(key)){
            return resultMap.get(key);
        }
        return null;
    }
    public boolean isLocalScanned() {
        return ((scanStatus & LOCAL_SCANNED) != 0);
    }

    public boolean isMarsScanned(){
        return ((scanStatus & MARS_SCANNED) != 0);
    }

    public boolean isMissingSample(){
        return ((scanStatus & MARS_EMISSINGSAMPLE) != 0 );
    }

    /**
     * Looks only at the three local error bits and ignores LOCAL_SCANNED, so an unscanned result
     * also counts as a success; pair it with isLocalScanned.
     */
    public boolean localScanSuccess() {
        return ((scanStatus & (LOCAL_EREADFILE | LOCAL_EEXTRACT | LOCAl_EUNKNOWFILE)) == 0);
    }

    /**
     * Only these five bits count as failure; MARS_ECONTEXT, MARS_EMISSINGSAMPLE and
     * MARS_INVALIDAPK do not make this false. Like the local test, it ignores whether the scan
     * ran.
     */
    public boolean marsScanSuccess() {
        return ((scanStatus & (MARS_ETIMEOUT | MARS_EPARAMS | MARS_ENETWORK | MARS_ERESPONSECODE | MARS_EPARSERESULT)) == 0 );
    }

    public boolean scanException() {
        return ((scanStatus & SCAN_EXCEPTION) != 0);
    }

    public String getKey() {
        return key;
    }
    private void setKey(String s){
        key = s;
    }
    public String geteMsg(){
        return eMsg;
    }
    private void seteMsg(String msg){
        eMsg = msg;
    }
    public String getNetworkErrorMsg() {
        return cloudQueryErrorMsg;
    }
    private void setCloudQueryErrorMsg(String msg){
        cloudQueryErrorMsg = msg;
    }
    public long getCloudQueryTime(){
        return cloudQueryTime;
    }
    private void setCloudQueryTime(long msec) {
        cloudQueryTime = msec;
    }

    /**
     * Expects elapse as decimal nanoseconds followed by "ns"; "2500000000ns" gives 2500 ms, with
     * integer division truncating. An empty string or any other suffix gives 0.
     */
    public long getScanTime() {
        long msec = 0;
        if( elapse.length() != 0 ) {
            if( elapse.endsWith("ns") ) {
                msec = Long.parseLong(elapse.substring(0,elapse.length() - 2)) / 1000000;
            }
        }
        return msec;
    }

    public String toString(){
        return toJson();
    }

    public String toJson() {
        String localResult = null;
        String cloudResult = null;
        // A cancelled result ignores every other field and prints only the path, the elapse text
        // with a literal "ns" appended, and "cancelled".
        if( (scanStatus & SCAN_CANCELLED) != 0 ) {
            return String.format("{\"%s\" : { \"elapse\" : \"%sns\", \"result\" : %s}}",ScanDetail.esc(path),elapse,"\"cancelled\"");
        } else {
            if( isMarsScanned() ){
                if( marsScanSuccess() ) {
                    // Builds an array holding one single-key object per remaining resultMap entry,
                    // then the optional key, then the query time.
                    StringBuilder cloudjson = new StringBuilder("[");
                    if( resultMap.size() > 0 ) {
                        int idx = 0;
                        Set<String> keys = resultMap.keySet();
                        Iterator<String> it = keys.iterator();
                        while( it.hasNext() ){
                            String key = it.next();
                            // Skips the local virus fields, the package name, the version code and
                            // any key ending in "label", since the outer object reports those
                            // itself.
                            if( !key.equals(KEY_LOCAL_MAJORTYPE) && !key.equals(KEY_LOCAL_MINORTYPE) && !key.equals(KEY_LOCAL_VIRUSNAME) &&
                                    !key.endsWith(KEY_LABEL) && !key.equals(KEY_PKGNAME) && !key.equals(KEY_VERSIONCODE) ) {
                                if( idx > 0 )
                                    cloudjson.append(", ");
                                // this entry's value is already a JSON object body
                                if (key.equals("a230"))
                                    cloudjson.append(String.format("{\"%s\" : {%s}}",key,resultMap.get(key)));
                                else
                                    cloudjson.append(String.format("{\"%s\" : \"%s\"}",key,resultMap.get(key)));
                                // idx counts the entries written, so a separator is added before
                                // every entry except the first.
                                idx++;
                            }
                        }
                        // When every entry was filtered out, a placeholder keeps the array from
                        // starting with the key or time element.
                        if ( idx == 0 )
                            cloudjson.append("{\"result\" : \"N/A\"}");
                    }
                    else {
                        cloudjson.append("{\"result\" : \"N/A\"}");
                    }
                    // The leading comma is always valid here, because the array already holds at
                    // least one element.
                    if( key != null )
                        cloudjson.append(String.format(", {\"key\" : \"%s\"}",key));

                    // Time is always the last element, even when it is 0.
                    cloudjson.append(String.format(Locale.US,", {\"time\" : %d}",cloudQueryTime)).append("]");
                    cloudResult = cloudjson.toString();
                } else {
                    // A null message is printed as the text null inside the quotes.
                    cloudResult = String.format("[{\"result\" : \"fail\"}, {\"error msg\" : \"%s\"}]", cloudQueryErrorMsg);
                }
            }

            if( isLocalScanned() ) {
                if( localScanSuccess() ){
                    StringBuilder localjson = new StringBuilder();
                    localjson.append("[");
                    // Whether a virus name is stored decides between an infected report and
                    // "normal". The detection lists are written only in the infected case.
                    if( resultMap.containsKey(KEY_LOCAL_VIRUSNAME) ) {
                        localjson.append("{\"virus name\" : \"").append(resultMap.get(KEY_LOCAL_VIRUSNAME)).append("\"}");
                        if (resultMap.containsKey(KEY_LOCAL_MAJORTYPE))
                            localjson.append(", {\"major type\" : \"").append(resultMap.get(KEY_LOCAL_MAJORTYPE)).append("\"}");
                        if (resultMap.containsKey(KEY_LOCAL_MINORTYPE))
                            localjson.append(", {\"minor type\" : \"").append(resultMap.get(KEY_LOCAL_MINORTYPE)).append("\"}");
                        if (infected != null) {
                            localjson.append(", {\"detection\" : { ");
                            // The detection object is keyed by the virus name, so the details
                            // appear under that name.
                            localjson.append(String.format("\"%s\" : [",getLocalVirusName()));
                            for (int i = 0; i < infected.size(); i++) {
                                ScanDetail d = infected.get(i);
                                if (i > 0)
                                    localjson.append(",");
                                localjson.append(d.toJson());
                            }
                            localjson.append("]}}");
                        }
                        if (fullInfected != null) {
                            localjson.append(", {\"detectionList\" : [");
                            Set<String> keys = fullInfected.keySet();
                            Iterator<String> it = keys.iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                localjson.append(String.format("{\"local\" : \"%s\", \"localDetection\":[", key));
                                List<ScanDetail> localDetections = fullInfected.get(key);
                                if (localDetections != null) {
                                    for (int i = 0; i < localDetections.size(); ++i) {
                                        ScanDetail d = localDetections.get(i);
                                        if (i > 0)
                                            localjson.append(",");
                                        localjson.append(d.toJson());
                                    }
                                }
                                // Every group ends with a comma. With two keys the text ends
                                // "...]},{...]}," and the check below drops the last comma before
                                // the array is closed.
                                localjson.append("]},");
                            }
                            if (localjson.charAt(localjson.length() - 1) == ',')
                                localjson.deleteCharAt(localjson.length() - 1);
                            localjson.append("]}");
                        }
                    } else {
                        localjson.append("{\"result\" : \"normal\"}");
                    }
                    localjson.append("]");
                    localResult = localjson.toString();
                } else{
                    // A local failure reports no detail about which error bit was set.
                    localResult = "[{\"result\" : \"fail\"}]";
                }
            }
            else {
                // Shown whenever LOCAL_SCANNED is unset, whatever the local error bits say.
                localResult = "[{\"result\" : \"N/A\"}]";
            }

            // Only the path is escaped. The version is printed unquoted and is -1 when absent.
            // doUnpacker defaults to "false" and dumpdex_status to "0". Other absent values appear
            // as the text null, inside quotes for the string fields.
            return String.format(Locale.US,"{\"%s\" : {\"engine_error\" : \"%s\", \"sample_error\" : \"%s\", \"mars\" : %s, \"local\" : %s, \"status\" : %d, \"missing sample\" : \"%s\", \"exception\" : \"%s\", \"scan msg\" : \"%s\", \"pkgname\" : \"%s\", \"version\" : %d, \"label\" : \"%s\", \"elapsed\" : \"%s\", \"sampleBasicFlag\" : \"%s\", \"doUnpacker\" : \"%s\",  \"dumpedDexResult\" : \"%s\",\"dumpedDexTime\" : \"%s\",\"dumpdex_status\" : \"%s\"}}",
                    ScanDetail.esc(path),getEngineError(), getSampleError(),cloudResult,localResult, scanStatus, (isMissingSample() ? "true" : "false"), (scanException() ? "true" : "false"), eMsg, getPkgName(), getVersionCode(),
                            getLabel(), elapse, getFlag(), getDoUnpacker() != null ? getDoUnpacker() : "false", getDumpedDexResult(),getDumpedDexTime(), resultMap.get(KEY_DUMP_DEX_STATUS)!=null?resultMap.get(KEY_DUMP_DEX_STATUS):"0");

        }
    }
}
