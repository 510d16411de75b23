package com.pelsavio.tmmssuite.wtp.browseroper;

import android.util.Patterns;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UrlExtractor provides an utility to extract and get url list from text or html string.
 */
public final class UrlExtractor {

    private static final String TAG = "UrlExtractor";

    // ALL_LATIN: all code points between U+0000 and U+024F
    private static final String ALL_LATIN = "\\u0000-\\u024F";
    private static final String LATIN_THEN_NON_LATIN = "([" + ALL_LATIN + "]+)([^"+ ALL_LATIN + "]+)";
    private static final String NON_LATIN_THEN_LATIN = "([^" + ALL_LATIN + "]+)([" +ALL_LATIN + "]+)";

    private static final Pattern[] mPatterns = {Patterns.WEB_URL, Patterns.IP_ADDRESS};
    private static final Pattern START_WITH_HTTP_OR_HTTPS = Pattern.compile("^(https?://)(.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern START_WITH_IP_ADDR = Pattern.compile("^" + Patterns.IP_ADDRESS.pattern());
    private static final Set<String> ignoredTldSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("jpg", "jpeg", "png", "mp4", "m4a", "mp3")));

    private static final Pattern[] TRAILING_LATIN_OR_NON_LATIN = {Pattern.compile(LATIN_THEN_NON_LATIN + "$"),
            Pattern.compile(NON_LATIN_THEN_LATIN + "$")};
    private static final Pattern[] LEADING_LATIN_OR_NON_LATIN = {Pattern.compile("^" + LATIN_THEN_NON_LATIN),
            Pattern.compile("^" + NON_LATIN_THEN_LATIN)};
    private static final Pattern PORT_NUM = Pattern.compile(":\\d{1,5}");

    private UrlExtractor() {

    }

    /**
     * Extract urls from text.
     *
     * @param text
     * @return url list
     */
    public static List<String> extract(String text) {
        List<String> urls = new ArrayList<>();
        for (Pattern pattern: mPatterns) {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                String url = matcher.group();
                String trimmedUrl = trimUrl(url);
                if (trimmedUrl.isEmpty()) {
                    continue;
                }
                urls.add(BrowserHistoryCheck.createUrlWithProtocol(trimmedUrl));
            }
        }
        return urls;
    }

    /**
     * Trim url to remove leading or trailing invalid strings.
     *
     * @param url
     * @return trimmed url, or an empty string if the url is not valid
     */
    private static String trimUrl(String url) {
        String httpOrHttps = "";
        Matcher httpOrHttpsMatcher = START_WITH_HTTP_OR_HTTPS.matcher(url);
        if (httpOrHttpsMatcher.find()) {
            httpOrHttps = httpOrHttpsMatcher.group(1);
            url = httpOrHttpsMatcher.group(2);
        }
        String[] urlParts = url.split("/");
        //first part has tld
        String hostName = urlParts[0];
        String[] hostNameParts = trimHostName(hostName);
        String tld = hostNameParts[hostNameParts.length - 1];
        if (ignoredTldSet.contains(tld.toLowerCase(Locale.ENGLISH))) {
            Log.d(TAG, "Not a TLD: " + tld);
            return "";
        }
        if (tld.length() < 2 && !START_WITH_IP_ADDR.matcher(hostName).find()) {
            //tld length < 2, not IPV4
            Log.d(TAG, "Invalid top level domain: " + tld);
            return "";
        }
        String host = arrayToString(hostNameParts, '.');
        String trimmedUrl;
        if (hostName.substring(hostName.lastIndexOf('.') + 1).equals(tld)) {
            //IP ADDR or TLD
            if (httpOrHttps.isEmpty()) {
                urlParts[0] = host;
            }
            trimmedUrl = arrayToString(urlParts, '/');
        } else {
            trimmedUrl = httpOrHttps.isEmpty()? host: hostName.substring(0, hostName.lastIndexOf('.') + 1) + tld;
        }
        if (!httpOrHttps.isEmpty()) {
            trimmedUrl = httpOrHttps + trimmedUrl;
        }
        return trimmedUrl;
    }

    /**
     * Converts String array to String.
     *
     * @param urlParts
     * @param separator
     * @return string
     */
    private static String arrayToString(String[] urlParts, char separator) {
        StringBuilder sb = new StringBuilder();
        for (String urlPart : urlParts) {
            sb.append(urlPart);
            sb.append(separator);
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Special handling for domains with title and tail.
     *
     * @param hostName
     * @return hostName splits to array
     */
    private static String[] trimHostName(String hostName) {
        String[] hostNameParts = hostName.split("\\.");
        String trailingMixedContent = getTrailingLatinOrNonLatin(hostNameParts[0]);
        if (!trailingMixedContent.isEmpty()) {
            hostNameParts[0] = trailingMixedContent;
        }
        String leadingMixedContent = getLeadingLatinOrNonLatin(hostNameParts[hostNameParts.length - 1]);
        if (!leadingMixedContent.isEmpty()) {
            hostNameParts[hostNameParts.length - 1] = leadingMixedContent;
        }
        return hostNameParts;
    }

    /**
     * Extract the trailing latin code points which mixed with non latin code point.
     *
     * @param tail 第一个标签
     * @return extract result
     */
    private static String getTrailingLatinOrNonLatin(String tail) {
        for (Pattern pattern : TRAILING_LATIN_OR_NON_LATIN) {
            Matcher matcher = pattern.matcher(tail);
            if (matcher.find()) {
                return matcher.group(2);
            }
        }
        return "";
    }

    /**
     * Extract the leading latin code points which mixed with non latin code point.
     *
     * @param tail 最后一个标签
     * @return extract result
     */
    private static String getLeadingLatinOrNonLatin(String tail) {
        for (Pattern pattern : LEADING_LATIN_OR_NON_LATIN) {
            Matcher matcher = pattern.matcher(tail);
            if (matcher.find()) {
                String top = matcher.group(2);
                if (PORT_NUM.matcher(top).matches()) {
                    continue;
                }
                return matcher.group(1);
            }
        }
        return "";
    }
}
