package com.talnolio.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.talnolio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shared state and helpers: the DictionariesList menu shown, the favourite dictionaries (kept in
 * starred_dicts.data), language bubbles, dialog colours and the remove-ads state.
 */
public class Utils {

	/** 0 all dictionaries, 1 favourite terms, 2 recent searches, 3 edit favourites. */
	public static int currentMenu = 0;
	/** When true, MainApp opens MainApp.lastLoaded. */
	public static boolean loadLastWord = false;

	private static final int[] BUBBLES = {R.drawable.blue1_circle, R.drawable.red_circle, R.drawable.green_circle,
			R.drawable.orange_circle, R.drawable.blue2_circle, R.drawable.red2_circle, R.drawable.yellow_circle,
			R.drawable.yellow2_circle};
	private static final List<FavsListener> listeners = new ArrayList<>();
	private static boolean adRemoved = false;
	private static String userAgentString = null;

	public static ArrayList<String> getFavoriteDictionaries(Context context) {
		ArrayList<String> saved = StringUtils.loadFromDisk(context, "starred_dicts.data");
		if (saved != null)
			return saved;
		// Nothing stored yet: the defaults for the device's language
		String lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
		if (lang == null || lang.trim().equals(""))
			lang = "en";
		// LanguagesHelper keys Greek as "gr" and Czech as "cz"
		if (lang.equals("el"))
			lang = "gr";
		if (lang.equals("cs"))
			lang = "cz";
		return new ArrayList<>(LanguagesHelper.getInstance(context).getFavorites(lang));
	}

	/**
	 * Stores the list, hands it to every listener and refreshes the launcher shortcuts.
	 */
	public static void saveFavoriteDictionaries(Context context, List<String> dicts) {
		StringUtils.saveToDisk(context, new ArrayList<>(dicts), "starred_dicts.data");
		for (FavsListener listener : listeners) {
			listener.updateFavDictionaries(new ArrayList<>(dicts));
		}
		ShortcutUtil.getInstance(context).addFavsShortcuts();
	}

	public static void addListener(FavsListener listener) {
		listeners.add(listener);
	}

	/**
	 * The bubble follows the language's place in all_language_codes_in_order, so neighbours differ.
	 */
	public static int getBackground(Context context, String languageCode) {
		int index = Arrays.asList(context.getResources().getStringArray(R.array.all_language_codes_in_order))
				.indexOf(languageCode.toLowerCase(Locale.US));
		if (index == -1)
			index = Math.abs(languageCode.hashCode());
		return BUBBLES[index % BUBBLES.length];
	}

	public static void styleDialog(Context context, AlertDialog dialog) {
		int color = ContextCompat.getColor(context, R.color.app_color);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
	}

	public static boolean isAdRemoved() {
		return adRemoved;
	}

	public static void setAdRemoved(boolean removed) {
		adRemoved = removed;
	}

	public static String getUserAgentString() {
		return userAgentString;
	}

	public static void setUserAgentString(String userAgent) {
		userAgentString = userAgent;
	}
}
