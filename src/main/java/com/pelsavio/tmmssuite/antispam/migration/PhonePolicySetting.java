/*
 * Reads the phone-blocking policy once from an IniFile and keeps it in a process-wide singleton.
 * The constructor copies the block action, type and list, the reply index and two true/false flags
 * into fields while holding the IniFile's lock, so later changes to that IniFile don't reach these
 * getters. Only getAutoReplayMsg reads the IniFile live.
 */
package com.pelsavio.tmmssuite.antispam.migration;

import com.pelsavio.tmmssuite.antispam.sms.policy.PolicySetting;
import com.pelsavio.tmmssuite.core.util.IniFile;

public class PhonePolicySetting implements PolicySetting {

    IniFile ini;

    private static PhonePolicySetting phoneInfo = null;

    /**
     * getIntValue returns -1 for a missing or unparsable integer, and -1 is replaced here: 0 for
     * action, type and reply index, and 3 for the list.
     */
    private PhonePolicySetting(IniFile sipf) {
        ini = sipf;

        synchronized (ini) {
            blockaction = ini.getIntValue("BlockPhoneAction");
            blocktype = ini.getIntValue("BlockPhoneType");
            blockList = ini.getIntValue("BlockPhoneList");

            replyIndex = ini.getIntValue("phoneindex");

            if (blockaction == -1) {
                blockaction = 0;
            }

            if (blocktype == -1) {
                blocktype = 0;
            }

            if (blockList == -1) {
                blockList = 3;
            }

            if (replyIndex == -1) {
                replyIndex = 0;
            }

            annoyRing = (ini.getValue("AntiAnnoyPhone")
                    .equalsIgnoreCase("true"));

            whitelistException = ini.getValue(
                    "WhiteListException").equalsIgnoreCase("true");

        }
    }

    /**
     * Only the first call's IniFile is used; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized PhonePolicySetting getInstance(IniFile ini) {
        if (phoneInfo == null) {
            phoneInfo = new PhonePolicySetting(ini);
        }
        return phoneInfo;
    }

    private int blocktype;
    private int blockaction;
    private int blockList;

    private boolean annoyRing = false;

    private int replyIndex;

    private boolean whitelistException = false;

    public boolean isWhitelistException() {
        return whitelistException;
    }

    public int getBlocktype() {
        return blocktype;
    }

    public int getBlockaction() {
        return blockaction;
    }

    public int getBlockList() {
        return blockList;
    }

    public boolean isAnnoyRing() {
        return annoyRing;
    }

    public int getReplyIndex() {
        return replyIndex;
    }

    /**
     * Looks the key up at call time, under the same lock the constructor took.
     */
    public String getAutoReplayMsg(String key) {
        synchronized (ini) {
            return ini.getValue(key);
        }
    }

}
