/*
 * Turns a wildcard URL into a pair of case-insensitive regexes. The scheme is dropped, regex
 * metacharacters are escaped and each * becomes .*, and the text is split at the first slash into
 * a domain part and a path part. splitURL is also used to split URLs being checked, so both sides
 * are divided the same way.
 */
package com.pelsavio.tmmssuite.wtp.blocklogic;

import java.util.Locale;
import java.util.regex.Pattern;

public class WildCardPatternGeneration {
	/**
	 * RE meta chars except *
	 */
	private static final Pattern META_CHARS = Pattern
			.compile("([+\\[\\](){}\\$.?\\^|])");

	public static URLPattern generatePattern(String pattern) {
		URLPattern result = new URLPattern();
		// Null or empty input keeps the default empty regexes, which match only an empty domain
		// with an empty path.
		if (pattern == null || pattern.length() == 0)
			return result;

		pattern = handleProtocol(pattern);
		pattern = escapeRegMeta(pattern);
		String[] componants = splitURL(pattern);
		componants[0] = handleDomainPattern(componants[0]);
		result.domain = Pattern.compile(componants[0], Pattern.CASE_INSENSITIVE);
		result.path = Pattern.compile(componants[1], Pattern.CASE_INSENSITIVE);

		return result;
	}

	static String escapeRegMeta(String pattern) {
		// For example, a.b*c becomes a\.b.*c.
		return META_CHARS.matcher(pattern).replaceAll("\\\\$1").replace("*", ".*");
	}

	static String handleProtocol(String pattern) {
		String temp = pattern.toLowerCase(Locale.ENGLISH);
		String[] c = new String[] { "http://", "https://" };
		String match = "";
		for (String tem : c) {
			if (temp.startsWith(tem)) {
				match = tem;
				break;
			}
		}
		// Matching is done on a lowercase copy, but the cut is made on the original so the rest
		// keeps its case; with no scheme, match stays empty and nothing is cut.
		return pattern.substring(match.length());
	}

	public static String[] splitURL(String url) {
		String[] result = new String[2];
		int i = url.indexOf("/");

		// A slash that is the last character counts as having no path: a.com/ gives domain a.com/
		// and path "".
		if (i == -1 || i == url.length() - 1) {
			result[0] = url;
			result[1] = "";
		} else {
			result[0] = url.substring(0, i);
			result[1] = url.substring(i + 1);
		}

		return result;
	}

	static String handleDomainPattern(String pattern) {
		if (pattern.endsWith("/") || pattern.endsWith("\\")) {
			if (pattern.length() == 1) {
				pattern = "";
			} else {
				pattern = pattern.substring(0, pattern.length() - 1);
			}
		}

		pattern = pattern + "/*";

		return pattern;
	}

	public static class URLPattern {
		public String pk = null;
		public Pattern domain = Pattern.compile("", Pattern.CASE_INSENSITIVE);
		public Pattern path = Pattern.compile("", Pattern.CASE_INSENSITIVE);

		@Override
		public String toString() {
			return "URLPattern [pk=" + pk + ", domain=" + domain.pattern()
					+ ", path=" + path.pattern() + "]";
		}
	}
}
