package com.pelsavio.tmmssuite.wtp.util;

import android.util.Patterns;

import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts urls from text using the platform's WEB_URL and IP_ADDRESS patterns,
 * then trims leading or trailing non-latin characters around the host name.
 */
public final class WtpUrlExtractor {
    private static final String TAG = "UrlExtractor";

    private static final Pattern[] mPatterns = new Pattern[]{
            Patterns.WEB_URL, // For web URLs
            Patterns.IP_ADDRESS // For IP addresses
    };

    private static final Pattern START_WITH_HTTP_OR_HTTPS = Pattern.compile(
            "^(https?://)(.+)", Pattern.CASE_INSENSITIVE);

    private static final Pattern START_WITH_IP_ADDR = Pattern.compile(
            "^" + Patterns.IP_ADDRESS.pattern());

    private static final Set<String> ignoredTldSet = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "jpg", "jpeg", "png",               // image
                    "mp4", "m4a",                       // video / audio
                    "mp3")));                           // audio

    // range of latin characters, and latin / non-latin boundaries
    private static final String ALL_LATIN = "\\u0000-\\u024F";
    private static final String LATIN_THEN_NON_LATIN = "([\\u0000-\\u024F]+)([^\\u0000-\\u024F]+)";
    private static final String NON_LATIN_THEN_LATIN = "([^\\u0000-\\u024F]+)([\\u0000-\\u024F]+)";

    // pattern for non-western-character strings (that usually have to be trimmed)
    private static final Pattern[] TRAILING_LATIN_OR_NON_LATIN = {
            Pattern.compile(LATIN_THEN_NON_LATIN + "$"),
            Pattern.compile(NON_LATIN_THEN_LATIN + "$")
    };

    private static final Pattern[] LEADING_LATIN_OR_NON_LATIN = {
            Pattern.compile("^" + LATIN_THEN_NON_LATIN),
            Pattern.compile("^" + NON_LATIN_THEN_LATIN)
    };

    private static final Pattern PORT_NUM = Pattern.compile(":\\d{1,5}");

    private WtpUrlExtractor() {
    }

    /**
     * Extract urls from the given strings
     * @param strings the strings may contain urls
     * @return the extracted urls mapped to their protocol types
     */
    public static LinkedHashMap<String, String> extract(final String strings) {
        LinkedHashMap<String, String> ret = new LinkedHashMap<>();
        for (Pattern p : mPatterns) {
            Matcher m = p.matcher(strings);
            while (m.find()) {
                String result = trimUrl(m.group());
                if (result.isEmpty()) {
                    continue;
                }

                String protocol = WtpUtils.getProtocolType(result);

                ret.put(WtpUtils.createUrlWithProtocol(result), protocol);
            }
        }
        return ret;
    }

    /**
     * Check whether the given strings contain some urls (matched patterns)
     * @param strings the strings may contain urls
     * @return true if find any urls, otherwise false
     */
    public static boolean hasUrl(final String strings) {
        if (strings == null || strings.isEmpty()) {
            return false;
        }

        for (Pattern p : mPatterns) {
            Matcher m = p.matcher(strings);
            if (m.find()) {
                return true;
            }
        }
        return false;
    }

    public static String trimUrl(String url) {
        String protocolPrefix = "";

        Matcher matcher = START_WITH_HTTP_OR_HTTPS.matcher(url);
        if (matcher.find()) {
            protocolPrefix = matcher.group(1);
            url = matcher.group(2);
        }
        String[] blocks = url.split("/");
        String[] domainFields = trimHostName(blocks[0]);
        String topLevelDomain = domainFields[domainFields.length - 1];
        if (ignoredTldSet.contains(topLevelDomain.toLowerCase(Locale.ENGLISH))) {
            // ignore urls that are images, videos or audios
            Log.d(TAG, "Not a TLD: " + topLevelDomain);
            return "";
        }

        if (topLevelDomain.length() < 2
                && !START_WITH_IP_ADDR.matcher(blocks[0]).find()) {
            // ignore invalid urls: the top level domain must have at least 2 characters,
            // or the url starts with an ip address
            Log.d(TAG, "Invalid top level domain: " + topLevelDomain);
            return "";
        }

        String processedHostName = arrayToString(domainFields, '.');
        if (blocks[0].substring(blocks[0].lastIndexOf('.') + 1).equals(topLevelDomain)) {
            if (protocolPrefix.isEmpty()) {
                blocks[0] = processedHostName;
            }
            processedHostName = arrayToString(blocks, '/');
        } else if (!protocolPrefix.isEmpty()) {
            processedHostName = blocks[0].substring(0, blocks[0].lastIndexOf('.') + 1)
                    + topLevelDomain;
        }

        return (!protocolPrefix.isEmpty()) ? protocolPrefix + processedHostName : processedHostName;
    }

    private static String arrayToString(String[] array, char delimiter) {
        StringBuilder sb = new StringBuilder();
        for (String s : array) {
            sb.append(s);
            sb.append(delimiter);
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private static String[] trimHostName(String hostName) {
        String[] blocks = hostName.split("\\.");
        // trim the leading or trailing non-western characters if any
        String temp = getTrailingLatinOrNonLatin(blocks[0]);
        if (!temp.isEmpty()) {
            blocks[0] = temp;
        }
        temp = getLeadingLatinOrNonLatin(blocks[blocks.length - 1]);
        if (!temp.isEmpty()) {
            blocks[blocks.length - 1] = temp;
        }
        return blocks;
    }

    private static String getTrailingLatinOrNonLatin(String s) {
        for (Pattern p : TRAILING_LATIN_OR_NON_LATIN) {
            Matcher matcher = p.matcher(s);
            if (matcher.find()) {
                return matcher.group(2);
            }
        }
        return "";
    }

    private static String getLeadingLatinOrNonLatin(String s) {
        for (Pattern p : LEADING_LATIN_OR_NON_LATIN) {
            Matcher matcher = p.matcher(s);
            // take the first matched group as long as the 2nd group
            // is not port number
            if (matcher.find() && !PORT_NUM.matcher(matcher.group(2)).matches()) {
                return matcher.group(1);
            }
        }
        return "";
    }
}
