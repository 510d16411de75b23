/*
 * Builds a table once, at class load, from upper-case hyphenated locale keys to the locale the
 * product supports, and resolves incoming locale strings against it. Regional groups are added
 * only for the language set the build reports. Lookups strip any script suffix and normalise the
 * key, and fall back to EN-US, while a JP build forces JA-JP for every input. The three-argument
 * lookup reformats that result in a chosen case with a chosen separator.
 */
package com.pelsavio.tmmssuite.common.utils;

import com.pelsavio.tmmssuite.common.TmmsConfig;

import java.util.HashMap;
import java.util.Map;

public class LangMapping 
{
	private static final String LAN_SET_ALL = "ALL";
	private static final String LAN_SET_JP = "JP";
	private static final String LAN_SET_NABU = "NABU";
	private static final String LAN_SET_EMEA = "EMEA";
	private static final String LAN_SET_APAC = "APAC";
	private static final String LAN_SET_CESSP = "CESSP";
	/**
	 * Keys are upper case with a hyphen, such as EN-GB, and values are the supported target.
	 * English keys are always present; other groups depend on the language set, so a set matching
	 * none of the names below leaves only English.
	 */
	public static final Map<String, String> langMap;
	static{
		langMap = new HashMap<String, String>();
		langMap.put("EN-AU", "EN-US"); // Australia
		langMap.put("EN-BZ", "EN-US"); // Belize
		langMap.put("EN-CA", "EN-US"); // Canada
		langMap.put("EN-CB", "EN-US"); // Caribbean
		langMap.put("EN-IE", "EN-US"); // Eire
		langMap.put("EN-JM", "EN-US"); // Jamaica
		langMap.put("EN-NZ", "EN-US"); // New-Zealand
		langMap.put("EN-PH", "EN-US"); // Philippines
		langMap.put("EN-ZA", "EN-US"); // South-Africa
		langMap.put("EN-TT", "EN-US"); // Trinidad
		langMap.put("EN-GB", "EN-US"); // Great Britain
		langMap.put("EN-US", "EN-US"); // United States
		langMap.put("EN-ZW", "EN-US"); // Zimbabwe
		
		// Each block tests the set case-insensitively; ALL passes every block, so it gets the
		// union of all groups.
		String lang_set = TmmsConfig.getLanguageSet();

		if (lang_set.equalsIgnoreCase(LAN_SET_ALL)
				|| lang_set.equalsIgnoreCase(LAN_SET_JP)
				|| lang_set.equalsIgnoreCase(LAN_SET_CESSP)) {
			langMap.put("JA-JP", "JA-JP"); // Japan
		}

		if (lang_set.equalsIgnoreCase(LAN_SET_ALL)
				|| lang_set.equalsIgnoreCase(LAN_SET_NABU)
				|| lang_set.equalsIgnoreCase(LAN_SET_EMEA)
                || lang_set.equalsIgnoreCase(LAN_SET_CESSP)) {
			langMap.put("FR-FR", "FR-FR"); // France
			langMap.put("FR-BE", "FR-FR"); // Belgium
			langMap.put("FR-LU", "FR-FR"); // Luxembourg
			langMap.put("FR-CH", "FR-FR"); // Switzerland
			langMap.put("FR-MC", "FR-FR"); // Monaco
			langMap.put("FR-CA", "FR-FR"); // Canada

			langMap.put("ES-US", "ES-ES"); // Spanish - US
			langMap.put("ES-ES", "ES-ES"); 
			langMap.put("ES-AR", "ES-ES"); // Argentina
			langMap.put("ES-BO", "ES-ES"); // Bolivia
			langMap.put("ES-CL", "ES-ES"); // Chile
			langMap.put("ES-CO", "ES-ES"); // Colombia
			langMap.put("ES-CR", "ES-ES"); // Costa Rica
			langMap.put("ES-DO", "ES-ES"); // Dominican Republic
			langMap.put("ES-EC", "ES-ES"); // Ecuador
			langMap.put("ES-GT", "ES-ES"); // Guatemala
			langMap.put("ES-HN", "ES-ES"); // Honduras
			langMap.put("ES-MX", "ES-ES"); // Mexico
			langMap.put("ES-NI", "ES-ES"); // Nicaragua
			langMap.put("ES-PA", "ES-ES"); // Panama
			langMap.put("ES-PE", "ES-ES"); // Peru
			langMap.put("ES-PR", "ES-ES"); // Puerto Rico
			langMap.put("ES-PY", "ES-ES"); // Paraguay
			langMap.put("ES-SV", "ES-ES"); // Salvador
			langMap.put("ES-UY", "ES-ES"); // Uruguay
			langMap.put("ES-VE", "ES-ES"); // Venezuela
		}

		if (lang_set.equalsIgnoreCase(LAN_SET_ALL)
				|| lang_set.equalsIgnoreCase(LAN_SET_EMEA)
                || lang_set.equalsIgnoreCase(LAN_SET_CESSP)) {
			langMap.put("DE-DE", "DE-DE"); // Germany
			langMap.put("DE-AT", "DE-DE"); // Austria
			langMap.put("DE-LI", "DE-DE"); // Liechtenstein
			langMap.put("DE-LU", "DE-DE"); // Luxembourg
			langMap.put("DE-CH", "DE-DE"); // Switzerland

			langMap.put("IT-IT", "IT-IT"); // Italy
			langMap.put("IT-CH", "IT-IT"); // Switzerland

			langMap.put("NL-NL", "NL-NL"); // Netherlands
			langMap.put("NL-BE", "NL-NL"); // Belgium

			// Portuguese from Portugal is served by the Brazilian locale.
			langMap.put("PT-PT", "PT-BR");
			langMap.put("PT-BR", "PT-BR"); // Brazil

			langMap.put("TR-TR", "TR-TR"); // Turkey
		}

		if (lang_set.equalsIgnoreCase(LAN_SET_ALL)
				|| lang_set.equalsIgnoreCase(LAN_SET_EMEA)) {
			langMap.put("RU-RU", "RU-RU"); // Russia
			langMap.put("RU-MO", "RU-RU"); // Moldova, Republic of

		}

		if (lang_set.equalsIgnoreCase(LAN_SET_ALL)
				|| lang_set.equalsIgnoreCase(LAN_SET_APAC)) {
			langMap.put("ZH-CN", "ZH-CN"); // China
			langMap.put("ZH-SG", "ZH-CN"); // Singapore
			langMap.put("ZH-HK", "ZH-TW"); // Hong Kong
			langMap.put("ZH-MO", "ZH-TW"); // Macau
			langMap.put("ZH-TW", "ZH-TW"); // Taiwan
			langMap.put("KO-KR", "KO-KR"); // Korea Republic
		}

		// CESSP gets the traditional Chinese and Vietnamese keys here although it skips the APAC
		// block above; for ALL and APAC these puts repeat the same values, so the map is
		// unchanged.
		if (lang_set.equalsIgnoreCase(LAN_SET_ALL)
				|| lang_set.equalsIgnoreCase(LAN_SET_APAC)
                || lang_set.equalsIgnoreCase(LAN_SET_CESSP)) {
			langMap.put("VI-VN", "VI-VN"); // Vietnam
			langMap.put("ZH-HK", "ZH-TW"); // Hong Kong
			langMap.put("ZH-MO", "ZH-TW"); // Macau
			langMap.put("ZH-TW", "ZH-TW"); // Taiwan
		}
		
		if(lang_set.equalsIgnoreCase(LAN_SET_CESSP)){
			// no extra mapping for CESSP
		}
	}

	/**
	 * Example with language set EMEA: "de_AT" becomes "DE-AT" and maps to DE-DE, while "ja_JP" has
	 * no key there and falls back to EN-US. A null argument passes through getSimpleLocale
	 * unchanged and then fails at toUpperCase.
	 */
	public static String getMapLang(String srcOri) {
		String src = ProductUtils.getSimpleLocale(srcOri);
		String localeKey = src.toUpperCase().replaceAll("_", "-");
		String skey = langMap.get(localeKey);
		String defaultLocale = "EN-US";
		
		// This runs after the lookup, so a JP build returns JA-JP whatever the map holds.
		if (TmmsConfig.getJpBuild()) {
			skey = "JA-JP";
			defaultLocale = "JA-JP";
		} 

		if (skey == null)
			skey = defaultLocale;
		return skey;
	}

	public enum LangMapFormat {
		UPPER, LOWER, LOWER_UPPER
	}

	public static String getMapLang(String src, String sperator, LangMapFormat format) {
		String rtn;
		switch (format) {
		case UPPER:
			rtn = getMapLang(src).toUpperCase();
			break;
		case LOWER:
			rtn = getMapLang(src).toLowerCase();
			break;
		case LOWER_UPPER:
			// LOWER_UPPER lower-cases the two-letter language part and upper-cases the rest, so
			// ZH-TW becomes zh-TW; with separator "_" the final result is zh_TW.
			rtn = getMapLang(src).substring(0, 2).toLowerCase()
					+ getMapLang(src).substring(2).toUpperCase();
			break;
		default:
			rtn = getMapLang(src);
		}
		return rtn.replaceAll("-", sperator);
	}

}
