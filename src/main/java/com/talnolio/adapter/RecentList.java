/*
 * Adapter that reads the HistoryElementsList singleton on every call instead of keeping a copy, so
 * its count and rows always match the current history. Each row shows the entry's word and its
 * language pair, and the star icon carries the entry itself.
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
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.WRElement;

import java.util.List;

public class RecentList extends BaseAdapter {
	
	Context context;

	List<Integer> resources;

	public RecentList(Context context) {
		this.context = context;
	}

	public int getCount() {
		return HistoryElementsList.getInstance(context).size();
	}

	public Object getItem(int location) {
		return HistoryElementsList.getInstance(context).get(location);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = ((Activity) context).getLayoutInflater();
			v = vi.inflate(R.layout.saved_listview, parent, false);
		}
		try {
			TextView title = v.findViewById(R.id.title);
			TextView langPair = v.findViewById(R.id.lang);
			WRElement element = HistoryElementsList.getInstance(context).get(position);
			title.setText(element.getWord());
			String langKey = element.getLangKey().toUpperCase();
			// The uppercased key is split after two characters, so "enfr" is shown as "EN - FR". A
			// key shorter than two characters throws, and the catch swallows it.
			langPair.setText(langKey.substring(0,2) + " - " + langKey.substring(2));

			ImageView star = v.findViewById(R.id.star);
			// The star carries the element itself rather than a position, so a handler can act on
			// it even if the list shifts.
			star.setTag(element);
		} catch (Exception e) {
		}
		return v;
	}
}
