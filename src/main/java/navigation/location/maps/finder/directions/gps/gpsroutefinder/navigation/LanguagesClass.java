/*
 * Holds three string tables that pair each language's English display name with its language code
 * and with its name written in that language, matched by array index.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

/**
 * Three parallel arrays indexed together: languages, languageCodes and nativeLanguages must keep the
 * same length and order, so an entry added or removed in one must be matched at the same position
 * in the others.
 */
public class LanguagesClass {
    /**
     * English display names; the index of a name here is the index used to read its code and
     * native name, e.g. index 1 "Albanian" pairs with "sq" and "Shqiptare".
     */
    String languages[] = new String[]{"English", "Albanian", "Amharic", "Afrikaans", "Arabic", "Armenian",
            "Belarusian", "Bengali", "Bosnian", "Bulgaria", "Catalan", "Chinese", "Croatian", "Czech", "Danish",
            "Dutch", "Estonian", "Filipino", "Finnish", "French", "German", "Greek", "Gujarati", "Hebrew", "Hindi",
            "Hungarian", "Indonesian","Irish", "Italian", "Japanese", "Kanada", "Korean", "Malay","Malayalam",
            "Marathi", "Nepali", "Norwegian", "Oriya", "Persian", "Polish", "Portuguese", "Punjabi", "Romanian",
            "Russian", "Slovak", "Slovenian", "Spanish", "Somali", "Swedish", "Tamil", "Telugu", "Thai" , "Turkish",
            "Urdu", "Ukrainian", "Vietnamese"
    };
    /**
     * Codes in the same order as languages; "iw" and "in" are the older ISO 639 forms that
     * java.util.Locale has used for Hebrew and Indonesian, and "fil" is a three-letter code.
     */
    String languageCodes[] = new String[]{"en", "sq", "am", "af", "ar", "hy", "be", "bn", "bs", "bg", "ca", "zh", "hr",
            "cs", "da", "nl", "et", "fil", "fi", "fr", "de", "el", "gu", "iw", "hi", "hu", "in",
             "ga", "it", "ja", "kn", "ko", "ms", "ml", "mr", "ne", "no", "or",
            "fa", "pl", "pt", "pa", "ro", "ru", "sk", "sl", "es", "so", "sv", "ta", "te", "th",
            "tr", "ur", "uk", "vi"};

    /**
     * Native names in the same order; some are written as Unicode escapes and others as literal
     * characters, which compile to the same kind of string, so either form keeps the index
     * alignment.
     */
    String nativeLanguages[] = new String[]{"", "Shqiptare", "አማርኛ", "Afrikaans", "\u0639\u0631\u0628\u0649", "հայերեն",
            "Беларуская", "বাংলা", "Bosanski", "\u0411\u044a\u043b\u0433\u0430\u0440\u0438\u044f", "Català", "中国人", "Hrvatski",
            "čeština", "dansk", "Nederlands", "Eestlane", "Pilipino", "Suomalainen", "français",
            "Deutsche", "Ελληνικά", "ગુજરાતી", "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", "हिंदी", "Magyar", "bahasa Indonesia",
             "Gaeilge", "Italiano",
            "日本語", "\u0c95\u0cc6\u0ca8\u0ca1\u0cbe", "한국어", "Bahasa Melayu", "മലയാളം", "मराठी", "नेपाली"
            , "norsk", "\u0b13\u0b21\u0b3f\u0b06", "فارسی", "Polskie", "português", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "Română", "русский",
            "Slovák", "Slovenščina", "Español", "Soomaali", "svenska", "தமிழ்", "తెలుగు", "ไทย",
            "Türk", "اردو", "Український", "Ti\u1ebfng Vi\u1ec7t"
    };
}
