/*
 * Exports a stored element list as UTF-8 text in the app's files directory, overwriting any
 * earlier export of the same name. It then offers the file through a FileProvider URI in a share
 * chooser and shows a toast. Each getInstance call makes a fresh exporter bound to the given
 * context. The favourites and history exports differ only in the list, the file name and the
 * message.
 */
package com.talnolio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talnolio.R;
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.objects.WRElement;
import com.talnolio.objects.WRElementsList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the favourite terms or the history to a file (word, dictionary, URL per entry) and offers
 * it to other apps.
 */
public class WordExporter {
	private final Context mContext;

	private WordExporter(Context context) {
		mContext = context;
	}

	public static WordExporter getInstance(Context context) {
		return new WordExporter(context);
	}

	public void exportFavs() throws IOException {
		export(StarredElementsList.getInstance(mContext), "favorite_terms.txt", R.string.favs_exported);
	}

	public void exportHistory() throws IOException {
		export(HistoryElementsList.getInstance(mContext), "history.txt", R.string.history_exported);
	}

	private void export(WRElementsList list, String fileName, int message) throws IOException {
		File file = new File(mContext.getFilesDir(), fileName);
		LanguagesHelper languages = LanguagesHelper.getInstance(mContext);
		// The try block writes and closes the file before the URI is handed out. A write error
		// throws before anything is shared.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			for (int i = 0; i < list.size(); i++) {
				WRElement element = list.get(i);
				// One tab-separated line per element, in list order: the word, the dictionary
				// title for its key, then the URL, e.g. zebre, French-English and its address.
				writer.write(element.getWord() + "\t" + languages.getTitleFromKey(element.getLangKey()) + "\t" + element.getUrl() + "\n");
			}
		}
		// The authority is the package name plus ".fileprovider" and must match the app's declared
		// provider, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		// The grant lets the chosen app read the file through the URI.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.export)));
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
}
