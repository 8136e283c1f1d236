/*
 * Returns the language code of the default locale, for example "en".
 */
package app.util;

import java.util.Locale;

public class LanguageUtil {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
