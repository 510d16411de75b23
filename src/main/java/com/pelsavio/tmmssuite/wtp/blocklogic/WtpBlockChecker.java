/*
 * Decides whether a checked URL entry is blocked, first by category and then by score, each
 * enabled by stored settings. The category check runs only when KeyPcStatus is on and the entry
 * has no bPCException. The score check runs only if that check did not block, the content shield
 * is on and bWRSException is not set. Whichever rule blocks is written to nBlockedType.
 */
package com.pelsavio.tmmssuite.wtp.blocklogic;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.info.WtpPcConsts;
import com.pelsavio.tmmssuite.wtp.setting.WtpSettings;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpResult;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlEntry;

public class WtpBlockChecker {

	public boolean checkBothByOneFunction(WtpUrlEntry wtpEntry, boolean bNoticeIfUnrated) {
		WtpSettings settings = WtpSettings.getInstance();
		boolean bBlockByPC = false;
		if (settings.get(WtpSettings.KeyPcStatus)) {
			if (!(wtpEntry.bPCException) && checkParentControl(settings.get(WtpSettings.KeyPcLevel), wtpEntry.nResCategory)) {
				wtpEntry.nBlockedType = WtpPcConsts.PC;
				bBlockByPC = true;
			}
		}

		if (!(bBlockByPC) && settings.getContentShieldStatus()) {
			if (!(wtpEntry.bWRSException) && checkWebReputation(settings.get(WtpSettings.KeyWrsLevel), wtpEntry.nResScore, bNoticeIfUnrated)) {
				wtpEntry.nBlockedType = WtpPcConsts.WRS;
				return true;
			}
		}
		return bBlockByPC;
	}

	public boolean checkParentControl(int nPCLevel, int nType) {
		int[] block_serial_types = null;
		int[] serial_types = new int[4];

		// Any level other than LOW, MEDIUM or HIGH turns the category check off.
		if (nPCLevel != WtpSettings.LOW && nPCLevel != WtpSettings.MEDIUM && nPCLevel != WtpSettings.HIGH) {
			return false;
		} else if (nPCLevel == WtpSettings.LOW) {
			block_serial_types = WtpBlockConfig.PC_LOW_LEVEL_TYPES;
		} else if (nPCLevel == WtpSettings.MEDIUM) {
			block_serial_types = WtpBlockConfig.PC_MEDIUM_LEVEL_TYPES;
		} else {
			block_serial_types = WtpBlockConfig.PC_HIGH_LEVEL_TYPES;
		}

		// nType packs up to four categories, one per byte (most significant first)
		for (int i = 0; i < serial_types.length; i++) {
			// The left shift moves byte i to the top and the signed right shift by 24 brings it
			// back down. For example, 0x01030000 gives {1, 3, 0, 0}. A byte of 0x80 or more comes
			// out negative.
			serial_types[i] = nType << (8 * i) >> 24;
		}

		Log.i("In checkParentControl, nType = " + nType + ", type=" + serial_types[0] + ", "
				+ serial_types[1] + ", " + serial_types[2] + ", " + serial_types[3]);

		// The entry is blocked when any of the four unpacked categories appears in the level's
		// list.
		for (int types_index = 0; types_index < block_serial_types.length; types_index++) {
			for (int serial_index = 0; serial_index < serial_types.length; serial_index++) {
				if (block_serial_types[types_index] == serial_types[serial_index]) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean checkWebReputation(int nWRSLevel, int nScore, boolean bNoticeIfUnrated) {
		if (nWRSLevel != WtpSettings.LOW && nWRSLevel != WtpSettings.MEDIUM && nWRSLevel != WtpSettings.HIGH) {
			return false;
		}

		// An untested site (score 71) is not blocked when the flag is set.
		if (bNoticeIfUnrated && (WtpResult.URL_SCORE_UNTESTED == nScore)) {
			return false;
		}

		Log.d("In checkWebReputation, nScore = " + nScore
				+ " WtpBlockConfig.WRS_LEVEL_SCORES[nWRSLevel] = "
				+ WtpBlockConfig.WRS_LEVEL_SCORES[nWRSLevel]);

		// The level value itself indexes WRS_LEVEL_SCORES, and a score at or below that limit
		// blocks.
		return nScore <= WtpBlockConfig.WRS_LEVEL_SCORES[nWRSLevel];
	}
}
