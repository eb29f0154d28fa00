/*
 * List adapter for a two-level tree of languages: each root is a language name, and its children
 * are the displayable titles for that language. Rows are flattened into nodes, and currentCount
 * tracks how many are shown. toggle maps a row back to its root index and calls expand or close.
 * Those methods insert or remove the root's children directly after its row and update expanded.
 * Children are fetched from LanguagesHelper on first use and cached in children. Child rows are
 * marked with a filled or grey star depending on favDictionaries.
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
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DictsList extends BaseAdapter {
	
	Context context;

	// List of roots
	List<String> dictionaries;
	// Needed to check if a dictionary is already in Favorites
	List<String> favDictionaries;

	// List of all displayed rows
	List<String> nodes = new ArrayList<String>();

	// Child titles of each root, loaded on first use
	private HashMap<Integer, List<String>> children = new HashMap<Integer, List<String>>();
	
	/**
	 * Holds one flag per root, indexed by the root's position in dictionaries and not by its row
	 * in nodes.
	 */
	boolean[] expanded;

	// Number of displayed rows
	int currentCount;
	
	/**
	 * When true, child rows hide their star icon entirely.
	 */
	private boolean mIsFirstLoad;

	public DictsList( Context context, boolean isFirstLoad) {
		this.context = context;
		this.mIsFirstLoad=isFirstLoad;
		
		LanguagesHelper.getInstance(context);
		dictionaries = LanguagesHelper.getAllLanguageNames();
		favDictionaries = Utils.getFavoriteDictionaries(this.context);

		// Load only default languages
		expanded = new boolean[currentCount = dictionaries.size()];
		nodes.addAll(dictionaries);
	}

	public int getCount() {
		return currentCount;
	}

	
	/**
	 * position is the root's row in nodes, and where is its index in dictionaries. For example,
	 * with roots A, B, C and B at row 1 with three children, nodes becomes A, B, b1, b2, b3, C and
	 * currentCount goes from 3 to 6.
	 */
	private void expand(int position, int where) {
		// If already expanded
		if (expanded[where])
			return;

		// Set expanded
		expanded[where] = true;

		// Add corresponding displayable languages
		if (children.get(where) == null)
			children.put(where,LanguagesHelper.getInstance(context).getAllDisplayableTitlesForLanguage(dictionaries.get(where)));

		List<String> child = children.get(where);

		// Increase number of available languages
		currentCount += child.size();
		notifyDataSetInvalidated();
		// Inserting right after the root keeps each root's children contiguous beneath it, which
		// close relies on.
		nodes.addAll(position + 1, child);

		// Update view
		notifyDataSetChanged();
	}

	/**
	 * Removes child.size() rows following position. This is correct only while those rows are
	 * exactly this root's children, as expand placed them.
	 */
	private void close(int position, int where) {
		// If already collapsed
		if (!expanded[where])
			return;

		// Set collapsed
		expanded[where] = false;

		// Load corresponding displayable languages
		if (children.get(where) == null)
			children.put(where,LanguagesHelper.getInstance(context).getAllDisplayableTitlesForLanguage(dictionaries.get(where)));

		List<String> child = children.get(where);

		// Decrease number of available languages
		currentCount -= child.size();
		notifyDataSetInvalidated();

		for (int i = 0; i < child.size(); i++) {
			try {
				// The size check stops removal at the end of the list, and any error during
				// removal is swallowed.
				if (nodes.size() > position + 1)
					nodes.remove(position + 1);
			} catch (Throwable e) {
			}
		}

		// Refresh view
		notifyDataSetChanged();
	}

	public Object getItem(int location) {
		return nodes.get(location);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row counts as a root when its text is one of the language names. Its icon shows the
	 * language code at the same index in getAllLanguageCodes, so the codes must line up with the
	 * names.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = ((Activity) context).getLayoutInflater();
			v = vi.inflate(R.layout.dictionaries_listview, parent, false);
		}
		try {
			TextView title = v.findViewById(R.id.title);
			String theme = nodes.get(position);

			TextView icon = v.findViewById(R.id.icon);
			ImageView right = v.findViewById(R.id.right);
			
			// The row position is stored on the right-hand image's tag so code reading the tag can
			// map the view back to its row.
			right.setTag(position);

			if (dictionaries.contains(theme)) {
				int themeIndex = dictionaries.indexOf(theme);
				String languageKey = LanguagesHelper.getAllLanguageCodes()[themeIndex];
				icon.setBackgroundResource(Utils.getBackground(context,languageKey));
				icon.setText(languageKey.toUpperCase());
				icon.setVisibility(View.VISIBLE);
				right.setVisibility(View.VISIBLE);
				if (expanded[themeIndex])
					right.setImageResource(R.drawable.ic_drop_up);
				else
					right.setImageResource(R.drawable.ic_drop_down);
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so child titles stay aligned
				// with root titles.
				icon.setVisibility(View.INVISIBLE);
				if (favDictionaries.contains(theme))
					right.setImageResource(R.drawable.ic_favorite_colored);
				else
					right.setImageResource(R.drawable.ic_star_grey);
				
				if(mIsFirstLoad)
					right.setVisibility(View.GONE);
			}
			title.setText(theme);
		} catch (Exception e) {
		}
		return v;
	}

	/**
	 * Any row whose text matches a language name is treated as a root, including a child title
	 * that happens to equal one.
	 */
	public boolean isMainNode(int position) {
		String theme = nodes.get(position);
		if (dictionaries.contains(theme))
			return true;
		else
			return false;
	}
	
	/**
	 * Only the reference is replaced, with no notification, so star icons change the next time
	 * rows are rebuilt.
	 */
	public void setFavoriteDictionaries(List<String> favDictionaries){
		this.favDictionaries = favDictionaries;
	}

	/**
	 * Taps on child rows do nothing, and each tap on a root flips its expanded state.
	 */
	public void toggle(int position) {
		if (isMainNode(position)) {
			int where = dictionaries.indexOf(nodes.get(position));
			if (expanded[where]) {
				close(position, where);
			} else {
				expand(position, where);
			}
		}
	}
}
