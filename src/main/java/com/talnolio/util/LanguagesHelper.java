/*
 * Builds a shared catalog of dictionaries from a raw JSON resource and from string-array
 * resources, keyed by dictionary key, and converts between keys, titles, menus and URL fragments.
 * The constructor runs loadJSON, which fills the key-to-Language map, the ordered language codes
 * and names, and each language's favourites; it then reads the collocation word list. Several of
 * the ordered arrays are static, so every instance shares them and each load reassigns them. The
 * selected dictionary key is cached in a field and stored in SharedPreferences under
 * "APP_LANGUAGEPAIR_KEY". The support-dictionary map is built lazily by getSupportDictionary.
 */
package com.talnolio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.talnolio.R;
import com.talnolio.objects.ActivityElementsList;
import com.talnolio.objects.WRElement;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguagesHelper {

	/**
	 * Maps each JSON "key" to its Language. It is filled in loadJSON, and the lookup methods scan
	 * its key set in HashMap order, which is unspecified.
	 */
	HashMap<String, Language> mLanguages = new HashMap<String, Language>();
	private Context mContext;
	private String mCurrentLanguage = null;
	/**
	 * Maps a language code to its favourite dictionary titles. The entries were converted from
	 * keys to titles when this map was built in loadJSON.
	 */
	private HashMap<String, List<String>> mFavsMap = new HashMap<>();
	/**
	 * Static and built on first use by getSupportDictionary. Keys are either two-letter language
	 * codes or full dictionary keys, and callers try the full key before the language.
	 */
	private static HashMap<String, String[]> mSupportMap;
	public static final String DEFAULT_DICTIONARY = "";

	/**
	 * Parallel to mLanguageNamesInOrder: index i in each names the same language, so a name's
	 * index gives its code.
	 */
	private static String[] mLanguageCodesInOrder;
	private static List<String> mLanguageNamesInOrder;
	/**
	 * Parallel to mDictionaryCodesInOrder. The index of a key in that list selects its localized
	 * title here and also sets its sort order.
	 */
	private static String[] mDictionaryTitlesInOrder;
	private static List<String> mDictionaryCodesInOrder;
	/**
	 * getSupportDictionaries keeps "enco" only when the search term exactly equals one of these
	 * words.
	 */
	private List<String> mCollocationWords;

	/**
	 * Scanner splits the resource on whitespace, so each token becomes one word. The finally block
	 * closes the stream even when reading throws.
	 */
	public LanguagesHelper(Context context) {
		mContext = context;
		loadJSON();
		mCollocationWords = new ArrayList<String>();
		Scanner s = null;
		try{
			 s = new Scanner(mContext.getResources().openRawResource(R.raw.collocations_en_terms));
			while (s.hasNext()){
				mCollocationWords.add(s.next());
			}
		} finally{
			if (s != null){
				s.close();
			}
		}

	}

	public static LanguagesHelper singleton;

	/**
	 * The instance is created once; the Context from that first call is kept for all later
	 * resource and preference access, and later Context arguments are ignored.
	 */
	public static LanguagesHelper getInstance(Context context) {
		if (singleton == null) {
			singleton = new LanguagesHelper(context);
		}

		return singleton;

	}

	/**
	 * Returns the static array itself, so callers see the order after addPreferredLanguage has
	 * run.
	 */
	public static String[] getAllLanguageCodes(){
		return mLanguageCodesInOrder;
	}

	public static List<String> getAllLanguageNames(){
		return mLanguageNamesInOrder;
	}

	/**
	 * Any exception ends the load at that point and is only logged, which leaves whatever was not
	 * yet built (names, favourites) empty or null.
	 */
	public void loadJSON() {
		try {
			InputStream stream = mContext.getResources().openRawResource(R.raw.languages);

			// The buffer is sized by available(), and the read loop below fills up to that size
			// and no further.
			byte[] buffer = new byte[stream.available()];
			String[] all_dictionaries_in_order = mContext.getResources().getStringArray(R.array.all_dictionaries_in_order);

			mDictionaryTitlesInOrder = mContext.getResources().getStringArray(R.array.all_dictionary_names_in_order);
			mDictionaryCodesInOrder = Arrays.asList(all_dictionaries_in_order);

			// A read may return fewer bytes than asked, so each one continues where the last ended.
			int length = 0, count;
			while ((count = stream.read(buffer, length, buffer.length - length)) > 0)
				length += count;
			stream.close();

			// Decodes with the platform default charset.
			String json = new String(buffer);

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String title = jsonObject.getString("title");
				// If a key sits at index 3 of all_dictionaries_in_order, its title becomes entry 3
				// of all_dictionary_names_in_order; keys not in that list keep the JSON "title".
				int index = mDictionaryCodesInOrder.indexOf(jsonObject.getString("key"));
				if (index != -1) {
					title = mDictionaryTitlesInOrder[index];
				}

				Language l = new Language(jsonObject.getString("key"), jsonObject.getString("menu"), jsonObject.getString("type"), jsonObject.getString("url"), title);
				mLanguages.put(jsonObject.getString("key"), l);
			}

			mLanguageNamesInOrder = Arrays.asList(mContext.getResources().getStringArray(R.array.all_language_names_in_order));
			mLanguageCodesInOrder = mContext.getResources().getStringArray(R.array.all_language_codes_in_order);


			for (String lang: mLanguageCodesInOrder){
				String[] list;
				if (lang.equals("es")){
					list = mContext.getResources().getStringArray(R.array.sp_favs);
				} else if (lang.equals("fr")){
					list = mContext.getResources().getStringArray(R.array.fr_favs);
				} else if (lang.equals("it")){
					list = mContext.getResources().getStringArray(R.array.it_favs);
				} else if (lang.equals("en")){
					list = mContext.getResources().getStringArray(R.array.en_favs);
				} else {
					// Without a favourites resource, a default is built from the code: for "xx" it
					// is {"enxx", "xxen", "endef", "ensyn"}.
					list = new String[]{"en"+lang, lang+"en", "endef", "ensyn"};
				}
				for (int i = 0; i < list.length; i++){
					// Keys are replaced in place by titles, and unknown keys become
					// DEFAULT_DICTIONARY. getTitleFromKey reads the "endef" entry before its try
					// block, so this loop needs that entry to exist.
					list[i] = getTitleFromKey(list[i]);
				}

				mFavsMap.put(lang, Arrays.asList(list));
			}

			// Runs last because it reorders the code and name arrays built just above.
			addPreferredLanguage();

		} catch (Exception e) {
			Log.e("TalnoLio", "Error w/file: " + e.getMessage());
		}
	}

	/**
	 * Puts the device's first locale language, then English, at the front of both ordered lists;
	 * an English device gets English, then Spanish. The original entries remain, so the front
	 * codes also appear further down. For example, with "it" at index 5 the codes become ["it",
	 * "en", ...the original codes...] and the names gain names[5] and the English string.
	 * Throwables are swallowed.
	 */
	private void addPreferredLanguage() {
		try {
			String lang = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();

			List<String> list = new ArrayList<String>(Arrays.asList(mLanguageCodesInOrder));

			int index = list.indexOf(lang);

			String name = "";
			if (index != -1) {
				name = mLanguageNamesInOrder.get(index);
				// Arrays.asList gives a fixed-size list, so it is copied before the inserts below.
				mLanguageNamesInOrder = new ArrayList<>(mLanguageNamesInOrder);
			}
			if (lang.equals("en")) {
				// Inserting at 0 in reverse order leaves "en" first and "es" second.
				list.add(0, "es");
				list.add(0, "en");
				mLanguageNamesInOrder.add(0, mContext.getString(R.string.spanish));
				mLanguageNamesInOrder.add(0, mContext.getString(R.string.english));
			} else if (index != -1) {
				list.add(0, "en");
				list.add(0, lang);

				mLanguageNamesInOrder.add(0, mContext.getString(R.string.english));
				mLanguageNamesInOrder.add(0, name);
			}

			// The codes are written back after both lists have changed, which keeps them parallel.
			mLanguageCodesInOrder = list.toArray(new String[0]);
		} catch (Throwable ignored) {

		}

	}

	/**
	 * Collects the title of each Language whose type equals Language.TYPE_TRANSLATION and sorts
	 * them alphabetically.
	 */
	public ArrayList<String> getTranslationTitles() {
		ArrayList<String> translations = new ArrayList<String>();

		Iterator<String> iterator = mLanguages.keySet().iterator();

		while (iterator.hasNext()) {
			Language l = mLanguages.get(iterator.next());
			if (Language.TYPE_TRANSLATION.equals(l.mType)) {
				translations.add(l.mTitle);
			}
		}

		Collections.sort(translations);
		return translations;

	}
	/**
	 * Turns a language name into its code through the parallel ordered lists, then keeps
	 * displayable keys that start or end with that code; for "fr", both "frdef" and "enfr" match.
	 * The keys are sorted by their position in all_dictionaries_in_order and then mapped to
	 * titles. An unknown name returns an empty list.
	 */
	public ArrayList<String> getAllDisplayableTitlesForLanguage(String title) {
		int index = mLanguageNamesInOrder.indexOf(title);
		// holds keys until sorted, then mapped to titles
		ArrayList<String> allTitles = new ArrayList<String>();

		if (index == -1){
			return allTitles;
		}

		String languageKey = mLanguageCodesInOrder[index];

		Iterator<String> iterator = mLanguages.keySet().iterator();

		while (iterator.hasNext()) {
			Language l = mLanguages.get(iterator.next());
			if ("nonDisplayable".equals(l.mType)){
				continue;
			}

			if (l.mKey.startsWith(languageKey) || l.mKey.endsWith(languageKey)) {
				allTitles.add(l.mKey);
			}
		}

		Collections.sort(allTitles, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				if (o1 == null && o2 == null){
					return 0;
				}
				if (o1 == null){
					return -1;
				} else if (o2 == null){
					return 1;
				}

				// Keys absent from the ordered list get -1, so they sort before every listed key.
				int index1 = mDictionaryCodesInOrder.indexOf(o1);
				int index2 = mDictionaryCodesInOrder.indexOf(o2);
				return index1 - index2;
			}
		});

		ArrayList<String> titleList = new ArrayList<String>(allTitles.size());

		for (String code : allTitles){
			titleList.add(getTitleFromKey(code));
		}

		return titleList;

	}


	/**
	 * Collects the titles of all Languages not typed "nonDisplayable" and sorts them
	 * alphabetically.
	 */
	public ArrayList<String> getAllDisplayableTitles() {
		ArrayList<String> allTitles = new ArrayList<String>();

		Iterator<String> iterator = mLanguages.keySet().iterator();

		while (iterator.hasNext()) {
			Language l = mLanguages.get(iterator.next());
			if ("nonDisplayable".equals(l.mType)){
				continue;
			}
			allTitles.add(l.mTitle);
		}

		Collections.sort(allTitles);
		return allTitles;

	}

	/**
	 * The argument is looked up as a key in mLanguages. That key's priorityMenus titles come
	 * first, in their own order, followed by the other displayable titles in alphabetical order,
	 * with no duplicates. If the lookup throws, the error is logged and the method keeps what it
	 * has collected so far, then adds the alphabetical titles.
	 */
	public ArrayList<String> getAllDisplayableTitles(String title) {
		ArrayList<String> allTitles = new ArrayList<String>();
		try {

			if (title != null && !"".equals(title) && !title.equalsIgnoreCase("error")) {
				Language got = mLanguages.get(title);
				Iterator<String> iterator = got.priorityMenus.iterator();
				while (iterator.hasNext()) {
					Language l = mLanguages.get(iterator.next());
					if ("nonDisplayable".equals(l.mType)) {
						continue;
					}
					allTitles.add(l.mTitle);
				}
			}
		} catch (Throwable j){

			Log.e("TalnoLio",
					"Error reading priority menus",j);	}

		for (String t : getAllDisplayableTitles()) {

			if (!allTitles.contains(t)){
				allTitles.add(t);
			}
		}
		return allTitles;

	}

	/**
	 * Unlike getAllDisplayableTitles(String), this keeps nonDisplayable entries and catches
	 * nothing, so the key and every key in its priority list must exist.
	 */
	public ArrayList<String> getPriorityMenuTitles(String title) {
		ArrayList<String> priorityTitles = new ArrayList<String>();
		Language got = mLanguages.get(title);
		Iterator<String> iterator = got.priorityMenus.iterator();
		while (iterator.hasNext()) {
			Language l2 = mLanguages.get(iterator.next());
			priorityTitles.add(l2.mTitle);
		}
		return priorityTitles;

	}

	/**
	 * Linear scan in which the first match in HashMap order wins. It returns "error" when nothing
	 * matches, and setCurrentLanguage rejects that value.
	 */
	public String getKeyFromTitle(String title) {

		Iterator<String> iterator = mLanguages.keySet().iterator();

		while (iterator.hasNext()) {
			Language l = mLanguages.get(iterator.next());
			if (title.equals(l.mTitle)) {
				return l.mKey;
			}
		}

		return "error";

	}

	/**
	 * Resolves the array as it would appear under the given locale, using a context built from a
	 * copied Configuration, so the caller's configuration is unchanged.
	 */
	public static String[] getLocaleArrayResource(Locale locale, int resId, Context context) {
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		Context localizedContext = context.createConfigurationContext(config);
		return localizedContext.getResources().getStringArray(resId);
	}

	/**
	 * Compares URL fragments without regard to case and returns "error" when none match.
	 */
	public String getKeyFromUrlBit(String urlBit) {

		Iterator<String> iterator = mLanguages.keySet().iterator();

		while (iterator.hasNext()) {
			Language l = mLanguages.get(iterator.next());
			if (urlBit.equalsIgnoreCase(l.mUrl)) {
				return l.mKey;
			}
		}

		return "error";

	}

	/**
	 * An unknown key throws a NullPointerException inside the try block and yields
	 * DEFAULT_DICTIONARY. The "endef" lookup sits outside the try, so that entry must exist.
	 */
	public String getTitleFromKey(String key) {
		Language defaultLanguage = mLanguages.get("endef");
		String defaultTitle = defaultLanguage.mTitle;

		try {

			return mLanguages.get(key).mTitle;

		} catch (Exception exception) {

			return DEFAULT_DICTIONARY;

		}

	}

	/**
	 * "forum" gives "Forum". A key containing two letters followed by conj, def or syn gives, for
	 * example, "esconj" → "ES Conj". Other keys become "EN>FR" from "enfr". find() matches
	 * anywhere in the key, but the language part is always taken from the key's first two
	 * characters.
	 */
	public String getDisplayKey(String key) {

		if (key.equals("forum")) {
			return "Forum";
		}
		String langsRegEx = "[a-z]{2}(conj|def|syn)";

		Pattern pattern = Pattern.compile(langsRegEx);
		Matcher matcher = pattern.matcher(key);
		if (matcher.find()) {
			return key.substring(0, 2).toUpperCase() + " " +
					matcher.group(1).substring(0, 1).toUpperCase() +
					matcher.group(1).substring(1).toLowerCase();
		} else if ("".equals(key)){
			return "";
		} else {
			return key.substring(0,2).toUpperCase() + ">" + key.substring(2, 4).toUpperCase();
		}
	}

	/**
	 * Like getTitleFromKey, except that an unknown key falls back to the menu of "endef".
	 */
	public String getMenuFromKey(String key) {
		Language defaultLanguage = mLanguages.get("endef");
		String defaultMenu = defaultLanguage.mMenu;

		try {

			return mLanguages.get(key).mMenu;

		} catch (Exception exception) {

			return defaultMenu;

		}

	}

	/**
	 * HashMap.get returns null for a missing key, so unknown keys give null.
	 */
	public Language getLanguageFromKey(String key) {

		try {

			return mLanguages.get(key);

		} catch (Exception exception) {
			return null;
		}

	}

	/**
	 * An unknown key falls back to the URL fragment of "endef".
	 */
	public String getUrlBitFromKey(String key) {
		Language defaultLanguage = mLanguages.get("endef");
		String defaultUrlBit = defaultLanguage.mUrl;

		try {

			return mLanguages.get(key).mUrl;

		} catch (Exception exception) {

			return defaultUrlBit;

		}

	}

	/**
	 * Swaps the two-letter halves of a pair key, so "enfr" becomes "fren". The key needs at least
	 * four characters.
	 */
	public String reverse(String title) {
		String lang = title.substring(0, 2);
		String toLang = title.substring(2, 4);
		return toLang + lang;
	}

	/**
	 * Unlike getCurrentLanguage, "unchanged" does not count as unset, and the default is null, so
	 * this can return null when nothing is stored.
	 */
	public String getCurrentLanguageOrg() {
		if (mCurrentLanguage == null || mCurrentLanguage.trim().equals("") || mCurrentLanguage.equals("error")) {
			SharedPreferences prefs;
			prefs = mContext.getSharedPreferences("TalnoLioPrefs", Context.MODE_PRIVATE);
			mCurrentLanguage = prefs.getString("APP_LANGUAGEPAIR_KEY", null);

		}

		return mCurrentLanguage;

	}

	/**
	 * Always rereads the stored key and replaces the cached one; it returns "" when nothing is
	 * stored.
	 */
	public String resetCurrentLanguage() {
		SharedPreferences prefs;
		prefs = mContext.getSharedPreferences("TalnoLioPrefs", Context.MODE_PRIVATE);
		mCurrentLanguage = prefs.getString("APP_LANGUAGEPAIR_KEY", "");

		return mCurrentLanguage;

	}

	public String getCurrentLanguage() {
		if (mCurrentLanguage == null || mCurrentLanguage.trim().equals("") || mCurrentLanguage.equals("error") || mCurrentLanguage.equals("unchanged")) {
			SharedPreferences prefs;
			prefs = mContext.getSharedPreferences("TalnoLioPrefs", Context.MODE_PRIVATE);
			mCurrentLanguage = prefs.getString("APP_LANGUAGEPAIR_KEY", "");

		}

		return mCurrentLanguage;

	}

	/**
	 * Rejects null, blank, "unchanged", "error" and "forum" (case-insensitive), so those never
	 * reach the cache or the preferences. An accepted key is logged to ActivityElementsList and
	 * saved with commit(), which writes synchronously.
	 */
	public void setCurrentLanguage(String key) {

		if (null != key && !key.equalsIgnoreCase("unchanged") && !key.equalsIgnoreCase("error") && !key.equalsIgnoreCase("forum") && !key.trim().equals("")) {
			mCurrentLanguage = key;
            ActivityElementsList.getInstance(mContext).add( new WRElement(mContext, "", "Set Dictionary ", mCurrentLanguage));
			SharedPreferences settings = mContext.getSharedPreferences("TalnoLioPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("APP_LANGUAGEPAIR_KEY", mCurrentLanguage);
			editor.commit();
		}
	}

	/**
	 * Never returns null. Stored lists come from Arrays.asList, so they cannot grow or shrink.
	 */
	public List<String> getFavorites(String code){
		List<String> favs = mFavsMap.get(code);
		if (favs == null){
			favs = new ArrayList<>();
		}
		return favs;
	}

	/**
	 * Builds the list of dictionaries for a selection: the selection itself, then its support
	 * entries (looked up by full key, else by language), with "esconj" first when the selection is
	 * "esdef". A key with no support entry gives just itself, and null or one-character input
	 * gives null.
	 */
	public List<String> getSupportDictionaries(String selectedDict, String searchTerm) {
		List<String> result = null;
		if (selectedDict != null && selectedDict.length() >= 2) {
			if (mSupportMap == null){
				// Called only to build mSupportMap; with index 0 it does nothing more.
				getSupportDictionary(selectedDict, 0);
			}
			String lang = selectedDict.substring(0, 2);
			String[] list = mSupportMap.get(selectedDict);
			if (list == null){
				list = mSupportMap.get(lang);
			}
			if (list != null) {
				result = new ArrayList<>();
				if (selectedDict != null && selectedDict.equals("esdef")) {
					result.add("esconj");
				}
				result.add(selectedDict);
				result.addAll(Arrays.asList(list));
				if (selectedDict.equals("enco")){
					// lastIndexOf targets the copy that came from the support list, so the
					// selection at position 0 remains.
					result.remove(result.lastIndexOf("enco"));
					return result;
				}
				if (!mCollocationWords.contains(searchTerm)){
					// remove(Object) drops only the first "enco".
					result.remove("enco");
				}
		} else{
				result = new ArrayList<>();
				result.add(selectedDict);
			}
		}

		return result;

	}

	/**
	 * Builds mSupportMap from resources on the first call, then answers by index: 0 returns the
	 * selection, n > 0 returns support entry n-1 (by full key, else by language), and -1 returns
	 * "esconj" for "esdef". Every other case, including an index past the list, returns null.
	 */
	public String getSupportDictionary(String selectedDict, int index) {

		if (mSupportMap == null){
			mSupportMap = new HashMap<>();
			String[] en_support = mContext.getResources().getStringArray(R.array.en_support);
			mSupportMap.put("en", en_support);

			String[] es_support = mContext.getResources().getStringArray(R.array.es_support);
			mSupportMap.put("es", es_support);

			String[] it_support = mContext.getResources().getStringArray(R.array.it_support);
			mSupportMap.put("it", it_support);

			String[] fr_support = mContext.getResources().getStringArray(R.array.fr_support);
			mSupportMap.put("fr", fr_support);

			String[] endef_support = mContext.getResources().getStringArray(R.array.endef_support);
			mSupportMap.put("endef", endef_support);

			String[] ensyn_support = mContext.getResources().getStringArray(R.array.ensyn_support);
			mSupportMap.put("ensyn", ensyn_support);

			String[] esdef_support = mContext.getResources().getStringArray(R.array.esdef_support);
			mSupportMap.put("esdef", esdef_support);

			String[] essyn_support = mContext.getResources().getStringArray(R.array.essyn_support);
			mSupportMap.put("essyn", essyn_support);

			String[] itdef_support = mContext.getResources().getStringArray(R.array.itdef_support);
			mSupportMap.put("itdef", itdef_support);

			String[] itconj_support = mContext.getResources().getStringArray(R.array.itconj_support);
			mSupportMap.put("itconj", itconj_support);

			String[] frconj_support = mContext.getResources().getStringArray(R.array.frconj_support);
			mSupportMap.put("frconj", frconj_support);

			String[] esconj_support = mContext.getResources().getStringArray(R.array.esconj_support);
			mSupportMap.put("esconj", esconj_support);

			String[] enconj_support = mContext.getResources().getStringArray(R.array.enconj_support);
			mSupportMap.put("enconj", enconj_support);

		}

		if (index == -1){
			if (selectedDict != null && selectedDict.equals("esdef")){
				return "esconj";
			}
		}

		if (index == 0) {
			return selectedDict;
		} else if (index > 0) {
			String lang = selectedDict.substring(0, 2);
			String[] list = mSupportMap.get(selectedDict);
			if (list == null){
				list = mSupportMap.get(lang);
			}
			if (list != null) {
				if (index - 1 < list.length) {
					return list[index - 1];
				}
			}
		}
		return null;
	}

}
