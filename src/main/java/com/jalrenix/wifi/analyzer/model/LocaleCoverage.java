package com.jalrenix.wifi.analyzer.model;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.jalrenix.wifi.analyzer.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

/*
Measures how many of the app strings are available in a given language
 */
public class LocaleCoverage {
	private String language;
	private String baseLanguage;
	private float coverage = 1.0f;
	private int totalCount = 0;
	private int translatedCount = 0;
    private Context context;

	public LocaleCoverage() {       
	}
	
	/**
	 * Counts the default strings whose text in the given language differs from the base language's,
	 * since a missing translation falls back to the default text.
	 * Coverage stays 1.0 when the two languages match, below API 17, or when no default strings
	 * are found.
	 */
	public LocaleCoverage( Context localeContext, String language, String baseLanguage) {
        this.language = language;
        this.baseLanguage = baseLanguage;
        this.context = localeContext;

		if ( language.equals(baseLanguage) ) {
			this.coverage = 1.0f;
		} else {
			// Below API 17 nothing is counted, so coverage keeps its 1.0 default and both counts
			// stay 0.
			if ( android.os.Build.VERSION.SDK_INT >= 17) {		
                // package prefix used to get the application resources
                String packageIdentifier = context.getPackageName();

				// instance of the language selected
                Configuration conf = new Configuration();
                conf.setLocale(new Locale(language));
                Context localContext = context.createConfigurationContext( conf );
                Configuration baseConf = new Configuration();
                baseConf.setLocale(new Locale(baseLanguage));
                Context baseContext = context.createConfigurationContext( baseConf );
				
				String defaultString;
				String languageString;
				int resourceId;

                // get all the string IDs defined in the project and verify corresponding strings
				for( Field field: R.string.class.getDeclaredFields() ){										
					// Reset on every field so values from the previous field never reach this
					// field's counts.
					defaultString = "";
					languageString = "";
					resourceId = 0;
					
					// get the name of the field to get the content using the android resource accessor
					String fieldName = field.getName();
					
					// Fields prefixed "abc_" are skipped and never counted.
					if ( fieldName.startsWith("abc_")==false ) {						
						if ( Modifier.isStatic(field.getModifiers()) && !Modifier.isPrivate(field.getModifiers())) {	
							if ( field.getType().equals(int.class)) {
								// get the entry from the default language
								try {
									resourceId = context.getResources().getIdentifier(fieldName, "string", packageIdentifier);
									// getIdentifier returns 0 when no resource has that name, and
									// the string is then left empty.
									if ( resourceId > 0 ) {
                                        defaultString = baseContext.getString( resourceId );
                                    }
								} catch (Exception e) {											
								}									
																	
								// get the entry from the selected language
								try {
									resourceId = localContext.getResources().getIdentifier(fieldName, "string", packageIdentifier);
									if ( resourceId > 0 ) {
                                        languageString = localContext.getString( resourceId );
                                    }
								} catch (Exception e) {											
								}
								
								// count only strings that exist in the default language
								if ( defaultString.length() > 0 ) {
                                    // register that the string exists for the default locale
									this.totalCount = this.totalCount + 1;
									
									// check the specific translation
									if ( languageString.length() > 0 && !languageString.equals(defaultString) ) {
										this.translatedCount++;
									}
								}
							}					
						}
					}				
				}
				
				// set the coverage if the count was greater than 0
				if ( totalCount > 0 ) {
					// Example: 45 translated out of 60 default strings gives 0.75.
					coverage = (float) translatedCount / totalCount;
				}				
			}
		}		
	}
	
	public String getLanguage() {
		return language;
	}
	
	public String getBaseLanguage() {
		return baseLanguage;
	}	
	
	public float getCoverage() {
		return coverage;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public int getTranslatedCount() {
		return translatedCount;
	}
	
	public int getMissingCount() {
		return totalCount - translatedCount;
	}	
	
}
