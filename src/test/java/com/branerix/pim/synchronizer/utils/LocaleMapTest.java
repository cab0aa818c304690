/*
 * Checks both directions of the country and language lookups against the JVM's default display
 * names. A padded code still finds its country, labels map back to an upper-case country code and
 * a lower-case language code, and an unknown code or label gives null.
 */
package com.branerix.pim.synchronizer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleMapTest {

	@Test
	void mapsCodesToLabelsAndBack() {
		String germany = Locale.GERMANY.getDisplayCountry();
		assertEquals(germany, LocaleMap.getCountryLabelByCode(" de "));
		assertEquals("DE", LocaleMap.getCountryCodeByLabel(germany));
		String french = Locale.FRENCH.getDisplayLanguage();
		assertEquals(french, LocaleMap.getLanguageLabelByCode("fr"));
		assertEquals("fr", LocaleMap.getLanuageCodeByLabel(french));
		assertNull(LocaleMap.getCountryLabelByCode("XQ"));
		assertNull(LocaleMap.getLanuageCodeByLabel("Nowhere"));
	}
}
