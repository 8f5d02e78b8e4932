/*
 * Loads one Russian resource bundle, resources.locale, into static fields and looks up messages in
 * it; both get methods call init on first use, so callers need not call it first.
 */
package com;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * Internationalization helper class
 */

public class I10N {
	public static ResourceBundle rb;
	public static Locale currentLocale;
	
	private static boolean inited = false;
	
	
	public static void init() {
		String language = "ru";
		String country = "RU";
		
		currentLocale = new Locale(language, country);
		
		rb = ResourceBundle.getBundle("resources.locale", currentLocale);
		
		inited=true;
		
	}
	
	//    Get localized message    //
	public static String get(String s) {
		if (!inited) {
			init();
		}
		
		// getString throws MissingResourceException for an absent key; the two-argument get
		// returns its default instead.
		return rb.getString(s);
	}
	
	/**
	 * Get localized message but return default value if it is missing
	 */
	public static String get(String s, String defaultValue) {
		if (!inited) {
			init();
		}
		
		try {
			return rb.getString(s);
			
		} catch (MissingResourceException mre) {
			return defaultValue;
		}
		
		
	}
	
	
}
