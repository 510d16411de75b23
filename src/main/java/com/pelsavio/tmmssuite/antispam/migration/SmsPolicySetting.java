/*
 * Snapshots the SMS-blocking policy from an IniFile into a process-wide singleton. It copies the
 * block action, list and type, the reply index, the anti-annoy flag and the keyword under the
 * IniFile's lock, and the getters return those copies.
 */
package com.pelsavio.tmmssuite.antispam.migration;

import com.pelsavio.tmmssuite.antispam.sms.policy.PolicySetting;
import com.pelsavio.tmmssuite.core.util.IniFile;

public class SmsPolicySetting implements PolicySetting {

    IniFile ini;

    private static SmsPolicySetting smsInfo = null;

    /**
     * A -1 from getIntValue (missing or unparsable) becomes 0 for every integer here, including
     * the list, which PhonePolicySetting defaults to 3 instead.
     */
    private SmsPolicySetting(IniFile sipf) {
        ini = sipf;

        synchronized (ini) {
            blockaction = ini.getIntValue("BlockSmsAction");
            blockList = ini.getIntValue("BlockSmsList");
            blocktype = ini.getIntValue("BlockSmsType");

            replyIndex = ini.getIntValue("smsindex");

            if (blockaction == -1) {
                blockaction = 0;
            }

            if (blocktype == -1) {
                blocktype = 0;
            }

            if (blockList == -1) {
                blockList = 0;
            }

            if (replyIndex == -1) {
                replyIndex = 0;
            }

            annoyStatus = (ini.getValue("AntiAnnoySms")
                    .equalsIgnoreCase("true"));
            // Stored as returned: empty under PhoneSmsIni's default, and null if the IniFile lacks
            // the key.
            keyword = ini.getValue("Keyword");
        }
    }

    /**
     * The IniFile passed on the first call is the one used; later arguments are ignored.
     */
    public static synchronized SmsPolicySetting getInstance(IniFile ini) {

        if (smsInfo == null) {
            smsInfo = new SmsPolicySetting(ini);
        }

        return smsInfo;
    }

    private String keyword = null;
    private int blockaction;
    private int blockList;
    private int blocktype;

    private boolean annoyStatus = false;

    private int replyIndex;

    public String getKeyword() {
        return keyword;
    }

    public int getBlockaction() {
        return blockaction;
    }

    public int getBlocktype() {
        return blocktype;
    }

    public int getBlockList() {
        return blockList;
    }

    public boolean isAnnoyStatus() {
        return annoyStatus;
    }

    public int getReplyIndex() {
        return replyIndex;
    }

}
