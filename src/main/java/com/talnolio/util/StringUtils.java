package com.talnolio.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Text helpers and the store of the element lists: rows of {url, word, langKey} in the app's
 * private files.
 */
public class StringUtils {

	public static String removeByteOrder(String text) {
		if (text != null && text.startsWith("\uFEFF"))
			return text.substring(1);
		return text;
	}

	public static void saveToDisk(Context context, ArrayList<String[]> rows, String fileName) {
		try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
			oos.writeObject(rows);
		} catch (Exception e) {
			Log.w("TalnoLio", e);
		}
	}

	/**
	 * Returns null when the file does not exist or can't be read.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String[]> loadFromDisk(Context context, String fileName) {
		if (!new File(context.getFilesDir(), fileName).exists())
			return null;
		try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(fileName))) {
			return (ArrayList<String[]>) ois.readObject();
		} catch (Exception e) {
			Log.w("TalnoLio", e);
			return null;
		}
	}
}
