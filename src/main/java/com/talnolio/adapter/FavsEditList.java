/*
 * Editable adapter over the favorite dictionary titles. Rows can be removed or reordered in
 * memory, and each change sets edited. save writes the current order through Utils. The adapter
 * registers with Utils as a FavsListener, so Utils can replace the whole list through
 * updateFavDictionaries.
 */
package com.talnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolio.R;
import com.talnolio.util.FavsListener;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.Utils;

import java.util.List;

public class FavsEditList extends BaseAdapter implements FavsListener {
	
	Context context;

	List<String> dictionaries;
	
	/**
	 * Set by removeItem and move and never reset here. Replacing the list through
	 * updateFavDictionaries does not set it.
	 */
	private boolean edited = false;

	public FavsEditList(Context context) {
		this.context = context;	
		dictionaries = Utils.getFavoriteDictionaries(this.context);
		Utils.addListener(this);
	}
	
	public void updateFavDictionaries(List<String> favDictionaries) {
		notifyDataSetInvalidated();
		this.dictionaries = favDictionaries;
		notifyDataSetChanged();
	}

	public int getCount() {
		return dictionaries.size();
	}

	public Object getItem(int location) {
		return dictionaries.get(location);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = ((Activity) context).getLayoutInflater();
			v = vi.inflate(R.layout.favs_editlistview, parent, false);
		}
		try {
			TextView title = v.findViewById(R.id.title);
			title.setText(dictionaries.get(position));

			// The icon uses the first two characters of the key for the title. For a key starting
			// with "en" it shows "EN". A key shorter than two characters throws, and the catch
			// leaves the row partly filled.
			String languageKey = LanguagesHelper.getInstance(context).getKeyFromTitle(title.getText().toString()).substring(0,2);
			TextView icon = v.findViewById(R.id.icon);
			icon.setText(languageKey.toUpperCase());
			icon.setBackgroundResource(Utils.getBackground(context,languageKey));

			v.setEnabled(true);
			ImageView delete = v.findViewById(R.id.delete);
			// The row position is stored on the delete icon's tag so a handler can pass it to
			// removeItem.
			delete.setTag(position);
		} catch (Exception e) {
		}
		return v;
	}

	public void removeItem(int position) {
		notifyDataSetInvalidated();
		dictionaries.remove(position);
		edited = true;
		notifyDataSetChanged();
	}

	public void save() {
		Utils.saveFavoriteDictionaries(context, dictionaries);
	}

	public boolean isEdited() {
		return edited;
	}

	public void move(int from, int to) {
		notifyDataSetInvalidated();
		// The item is inserted at to in the already shortened list. For example, moving 0 to 2 in
		// A, B, C, D gives B, C, A, D.
		String temp = dictionaries.remove(from);
		dictionaries.add(to, temp);
		edited = true;
		notifyDataSetChanged();
	}
}
