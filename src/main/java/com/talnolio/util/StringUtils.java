package com.talnolio.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Text helpers and the store of the app's private files: the element lists (rows of {url, word,
 * langKey}) and the favourite dictionaries.
 */
public class StringUtils {

	public static String removeByteOrder(String text) {
		if (text != null && text.startsWith("\uFEFF"))
			return text.substring(1);
		return text;
	}

	public static void saveToDisk(Context context, Serializable data, String fileName) {
		try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
			oos.writeObject(data);
		} catch (Exception e) {
			Log.w("TalnoLio", e);
		}
	}

	/**
	 * Returns null when the file does not exist or can't be read.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T loadFromDisk(Context context, String fileName) {
		if (!new File(context.getFilesDir(), fileName).exists())
			return null;
		try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(fileName))) {
			return (T) ois.readObject();
		} catch (Exception e) {
			Log.w("TalnoLio", e);
			return null;
		}
	}
}
