package com.pelsavio.tmmssuite.antispam.util;

import com.pelsavio.tmmssuite.antispam.AntiSpamKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberFilter {
	private static final String sPattern = "\\D"; //The regular expression to filter non-number;
    private static final String sReplaceStr = "";
	
    /**
     * Removes every non-digit character, e.g. "+1 (555) 0100" becomes "15550100". The value stored
     * under KeyUnknownNumber comes back unchanged so it can still be matched.
     */
    public static String FilterNonNumber(String phoneNumber) {
        //because if the method be called, and the number of TD is 'Unknown' don't hope to filter it
        if (phoneNumber.equals(Global.get(AntiSpamKeys.KeyUnknownNumber)))
        	return phoneNumber;

        Pattern p = Pattern.compile(sPattern);
		Matcher m = p.matcher(phoneNumber);
		return m.replaceAll(sReplaceStr);
    }
    
    public static String FilterNonNumberAndTruncate(String phoneNumber, int maxLen) {
        //because if the method be called, and the number of TD is 'Unknown' don't hope to filter it
        if (phoneNumber.equals(Global.get(AntiSpamKeys.KeyUnknownNumber)))
        	return phoneNumber;
        String number = FilterNonNumber(phoneNumber);
        int len = number.length();
        // Keeps only the last maxLen digits, e.g. "15550100" with maxLen 4 gives "0100". Shorter
        // numbers come back whole.
        if (len >= maxLen) {
            number = number.substring(len - maxLen);
        }
        return number;
    }
}
