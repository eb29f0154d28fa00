/*
 * Read-only adapter showing the favorite dictionaries under a fixed header row. Row 0 is the
 * header, and row n shows favorite n-1. The adapter registers with Utils as a FavsListener, so a
 * new list replaces the one shown. Each favorite row shows its title and a two-letter language
 * badge.
 */
package com.talnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolio.R;
import com.talnolio.util.FavsListener;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.Utils;

import java.util.List;

public class FavsList extends BaseAdapter implements FavsListener {
	
	Context context;

	List<String> dictionaries;

	public FavsList(Context context) {
		this.context = context;	
		
		dictionaries = Utils.getFavoriteDictionaries(this.context);
		Utils.addListener(this);
	}
	
	@Override
	public void updateFavDictionaries(List<String> favDictionaries) {
		notifyDataSetInvalidated();
		this.dictionaries = favDictionaries;
		notifyDataSetChanged();
	}

	public int getCount() {
		// The extra row is the header, so an empty favorites list still yields one row.
		return dictionaries.size() + 1;
	}

	public Object getItem(int location) {
		if (location == 0)
			return "header";
		else
			return dictionaries.get(location - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		if (position == 0) {
			return 0; // header
		} else {
			return 1;
		}
	}

	/**
	 * Two view types keep the header and dictionary rows in separate recycle pools, so a header
	 * convertView is only ever offered at position 0.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (position == 0) {
			if (v == null) {
				LayoutInflater vi = ((Activity) context).getLayoutInflater();
				v = vi.inflate(R.layout.favs_header, parent, false);
				return v;
			}
			// A recycled header is returned unchanged because it holds no per-row data.
			return v;
		}

		if (v == null) {
			LayoutInflater vi = ((Activity) context).getLayoutInflater();
			v = vi.inflate(R.layout.favs_listview, parent, false);
		}

		try {
			TextView title = v.findViewById(R.id.title);
			// Subtracting 1 skips the header, so row 1 shows the first favorite.
			title.setText(dictionaries.get(position - 1));

			String languageKey = LanguagesHelper.getInstance(context).getKeyFromTitle(title.getText().toString()).substring(0,2);
			TextView icon = v.findViewById(R.id.icon);
			icon.setText(languageKey.toUpperCase());
			icon.setBackgroundResource(Utils.getBackground(context,languageKey));

			v.setEnabled(true);
		} catch (Exception e) {
		}
		return v;
	}
}
