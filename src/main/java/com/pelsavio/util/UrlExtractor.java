package com.pelsavio.util;

import android.util.Patterns;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlExtractor {
    private static final String TAG = "UrlExtractor";
    private static final Set<String> ignoredTldSet = Collections.unmodifiableSet(
            new HashSet<>(
                    Arrays.asList(
                            "jpg",
                            "jpeg",
                            "png",
                            "mp4",
                            "m4a",
                            "mp3"
                    )
            )
    );
    private static final Pattern[] mPatterns = new Pattern[]{
            Patterns.WEB_URL,
            Patterns.IP_ADDRESS
    };
    private static final Pattern START_WITH_HTTP_OR_HTTPS = Pattern.compile("^(https?://)(.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern START_WITH_IP_ADDR = Pattern.compile("^" + Patterns.IP_ADDRESS.pattern());
    private static final String ALL_LATIN = "\\u0000-\\u024F";
    private static final String LATIN_THEN_NON_LATIN = "([" + ALL_LATIN + "]+)([^" + ALL_LATIN + "]+)";
    private static final String NON_LATIN_THEN_LATIN = "([^" + ALL_LATIN + "]+)([" + ALL_LATIN + "]+)";
    private static final Pattern[] TRAILING_LATIN_OR_NON_LATIN = new Pattern[]{
            Pattern.compile(LATIN_THEN_NON_LATIN + '$'),
            Pattern.compile(NON_LATIN_THEN_LATIN + '$')
    };
    private static final Pattern[] LEADING_LATIN_OR_NON_LATIN = new Pattern[]{
            Pattern.compile('^' + LATIN_THEN_NON_LATIN),
            Pattern.compile('^' + NON_LATIN_THEN_LATIN)
    };
    private static final Pattern PORT_NUM = Pattern.compile(":\\d{1,5}");

    private UrlExtractor() {
    }

    public static boolean hasUrl(final String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }

        for (Pattern pattern : mPatterns) {
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                return true;
            }
        }

        return false;
    }

    public static String trimUrl(String input) {
        String prefix = "";
        Matcher matcher = START_WITH_HTTP_OR_HTTPS.matcher(input);
        if (matcher.find()) {
            prefix = matcher.group(1);
            input = matcher.group(2);
        }

        String[] paths = input.split("/");
        String hostName = paths[0];
        String[] hostFields = trimHostName(hostName);
        String tld = hostFields[hostFields.length - 1];
        if (ignoredTldSet.contains(tld.toLowerCase(Locale.ENGLISH))) {
            Log.d(TAG, "Not a TLD: " + tld);
            return "";
        }

        if (tld.length() < 2 && !START_WITH_IP_ADDR.matcher(hostName).find()) {
            // Don't blocked invalid TLD
            Log.d(TAG, "Invalid top level domain: " + tld);
            return "";
        }

        String resultHostName = arrayToString(hostFields, '.');
        String resultUrl;
        int tldIndex = hostName.lastIndexOf('.') + 1;
        if (hostName.substring(tldIndex).equals(tld)) {
            if (prefix.isEmpty()) {
                paths[0] = resultHostName;
            }
            resultUrl = arrayToString(paths, '/');
        } else if (prefix.isEmpty()) {
            resultUrl = resultHostName;
        } else {
            resultUrl = hostName.substring(0, tldIndex) + tld;
        }
        return prefix.isEmpty() ? resultUrl : prefix + resultUrl;
    }

    private static String arrayToString(final String[] input, final char separator) {
        StringBuilder builder = new StringBuilder();
        for (String str : input) {
            builder.append(str).append(separator);
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private static String[] trimHostName(final String hostName) {
        String[] fields = hostName.split("\\.");

        String trailingTrimmed = getTrailingLatinOrNonLatin(fields[0]);
        if (!trailingTrimmed.isEmpty()) {
            fields[0] = trailingTrimmed;
        }

        String leadingTrimmed = getLeadingLatinOrNonLatin(fields[fields.length - 1]);
        if (!leadingTrimmed.isEmpty()) {
            fields[fields.length - 1] = leadingTrimmed;
        }

        return fields;
    }

    private static String getTrailingLatinOrNonLatin(final String input) {
        for (Pattern pattern : TRAILING_LATIN_OR_NON_LATIN) {
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                return matcher.group(2);
            }
        }
        return "";
    }

    private static String getLeadingLatinOrNonLatin(final String input) {
        for (Pattern pattern : LEADING_LATIN_OR_NON_LATIN) {
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                if (!PORT_NUM.matcher(matcher.group(2)).matches()) {
                    // Don't trim it if match port num
                    return matcher.group(1);
                }
            }
        }
        return "";
    }
}
