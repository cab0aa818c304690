package com.branerix.pim.synchronizer.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Utility class for mapping country names and languages to ISO-country- and ISO-language codes and vice-versa.
 */
public class LocaleMap {

    protected static HashMap<String, String> countryMap = null;
    private static HashMap<String, String> languageMap = null;
    private static final Logger LOGGER = Logger.getLogger(LocaleMap.class);

    static {
        // The maps are built once, at class load. Display names use the default locale in effect
        // then, so later changes to the default do not alter the labels.
        Locale[] availableLocales = Locale.getAvailableLocales();
        languageMap = new HashMap<String, String>(availableLocales.length);
        countryMap = new HashMap<String, String>(availableLocales.length);
        // Many locales share a language or country code. A later put only replaces the entry for
        // the same code with the same label.
        for (Locale locale : availableLocales) {
            countryMap.put(locale.getCountry(), locale.getDisplayCountry());
            languageMap.put(locale.getLanguage(), locale.getDisplayLanguage());

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(
                        "Created lanuage mapping:  language code = " + locale.getLanguage() + " language " + locale
                                .getDisplayLanguage());
                LOGGER.debug(
                        "Created country mapping:  country code = " + locale.getCountry() + " country " + locale
                                .getDisplayCountry());
            }
        }
    }

    /**
     * Private constructor.
     */
    private LocaleMap() {

    }

    /**
     * Return the country label for the given country-code or <code>null</code> if the given country-code cannot be
     * mapped to a country name. Mapping is done with help of the given {@link #countryMap}.
     * 
     * @param countryCode
     *            the country-code
     * @return the country label for the given country-code or <code>null</code> if the given country-code cannot be
     *         mapped to a country name.
     */
    public static String getCountryLabelByCode(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        // Codes are trimmed and upper-cased first, so " de " looks up "DE".
        String normalizedCountryCode = countryCode.trim().toUpperCase();
        return countryMap.get(normalizedCountryCode);
    }


    /**
     * Return the country-code for the given country-name or <code>null</code> if country-name is not in the
     * countryMap. Mapping is done with help of the given {@link #countryMap}.
     * 
     * @param countryLabel
     *            the country-name
     * @return the country-code for the given country-name.
     */
    public static String getCountryCodeByLabel(String countryLabel) {
        String countryCode = null;
        // This is a linear scan with an exact, case-sensitive label match, and countryLabel must
        // not be null. If several codes share a label, the first one in HashMap order wins.
        for (Map.Entry<String, String> country : countryMap.entrySet()) {
            if (countryLabel.equals(country.getValue())) {
                countryCode = country.getKey();
                break;
            }
        }
        return countryCode;
    }

    /**
     * Return the language label for the given language-code or <code>null</code> if the given language-code cannot be
     * mapped to a language name. Mapping is done with help of the given {@link #languageMap}.
     * 
     * @param langCode
     *            the language-code
     * @return the language label for the given language-code or <code>null</code> if the given language-code cannot be
     *         mapped to a language name.
     */
    public static String getLanguageLabelByCode(String langCode) {
        // Unlike the country lookup, the code is not trimmed or case-normalized. A null code
        // yields null.
        return languageMap.get(langCode);
    }


    /**
     * Return the language-code for the given language-name or <code>null</code> if
     * language-name is not in the languageMap. Mapping is done with help of the given {@link #languageMap}.
     * 
     * @param languageLabel
     *            the language-name
     * @return the language-code for the given language-name.
     */
    public static String getLanuageCodeByLabel(String languageLabel) {
        String languageCode = null;
        // The same rules as the country scan apply: the label must be non-null, the match is
        // exact, and the first hit in HashMap order wins.
        for (Map.Entry<String, String> language : languageMap.entrySet()) {
            if (languageLabel.equals(language.getValue())) {
                languageCode = language.getKey();
                break;
            }
        }
        return languageCode;

    }
}
