/*
 * Supplies the group and child rows for an expandable navigation drawer list. Group headers come
 * from a list of NavDrawerItem, and child strings come from a map keyed by those headers. Group
 * and child rows inflate the same layout and reuse one indicator image. For a child, the
 * indicator's icon, visibility, click handler and left padding depend on which group it sits in.
 * Callers set the language and save-term group positions, the favourite and expanded lists and the
 * listeners. updateData swaps the data and redraws the list.
 */
package com.talnolio.navdrawer;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolio.R;
import com.talnolio.util.LanguagesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavDrawerAdapter
extends BaseExpandableListAdapter {

	private Context _context;
	private List<NavDrawerItem> _listDataHeader; // header titles
	private HashMap<NavDrawerItem, List<String>> _listDataChild; // child data in format of header title, child title
	private static final int[] EMPTY_STATE_SET = {};
	private static final int[] GROUP_EXPANDED_STATE_SET =	{	android.R.attr.state_expanded	};
	/**
	 * Indexed by the group's expanded flag: 0 gives the collapsed state and 1 gives
	 * state_expanded.
	 */
	private static final int[][] GROUP_STATE_SETS = 		{	EMPTY_STATE_SET, 
																GROUP_EXPANDED_STATE_SET 
															};
	
	// Map to store icon 'values' relative of headers & dictionaries
	private static final Map<String, Integer> iconMap = new HashMap<String, Integer>();
	/**
	 * Positions start at 0, so -1 matches no group until a setter assigns one.
	 */
	private int languageGroupPosition = -1;
	private int saveTermGroupPosition = -1;
	
	View.OnClickListener languageFavListener;
	private List<String> favDictionaries;
	private List<String> expandedDicts;
	View.OnClickListener saveTermListener = null;

	/**
	 * Fills the static iconMap, which every instance shares; the three-argument constructor leaves
	 * it as earlier instances left it.
	 */
	public NavDrawerAdapter(Context context) {
		this._context = context;
		_listDataHeader = new ArrayList<NavDrawerItem>();
		_listDataChild = new HashMap<NavDrawerItem, List<String>>();
		
		iconMap.put(context.getString(R.string.menu_save_term), R.drawable.star_on);
		iconMap.put(context.getString(R.string.menu_save_dictionary), R.drawable.star_off);

		List<String> allLangs = LanguagesHelper.getAllLanguageNames();
		for (String language : allLangs) {
			// Mapping each language name lets getChildView tell a language child, which has an
			// expand arrow, from a dictionary child, which has a favourite star.
			iconMap.put(language, R.drawable.navmenugroup_indicator);
		}
		
	}
	
	public NavDrawerAdapter(Context context,
			List<NavDrawerItem> listDataHeader, 
			HashMap<NavDrawerItem, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	/**
	 * Stores the given references as they are and calls notifyDataSetChanged so the list asks for
	 * its rows again.
	 */
	public void updateData(
			List<NavDrawerItem> listDataHeader, 
			HashMap<NavDrawerItem, List<String>> listChildData) {
		
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		
		this.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A header with no entry in the map yields a null child; getChildrenCount reports 0 for
		// the same case.
		List<String> group = _listDataChild.get(this._listDataHeader.get(groupPosition));
		return group == null ? null : group.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childLabel = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) 
					this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.navdrawer_group, parent, false);
		}

		// 7 dp in pixels; on a screen with density 2.0 px is 14, giving left padding of 14 for
		// plain children, 56 for languages and saved terms, and 112 for dictionaries.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, _context.getResources().getDisplayMetrics());

		TextView navmenuitem_label = (TextView) convertView
				.findViewById(R.id.navmenugroup_label);
		navmenuitem_label.setText(childLabel == null ? "" : childLabel);

		ImageView indicator = (ImageView) convertView.findViewById(R.id.navmenugroup_indicator);
		if (groupPosition == languageGroupPosition) {
			indicator.setVisibility(View.VISIBLE);
			// Language names are keys in iconMap; any other child of the language group is treated
			// as a dictionary.
			if (iconMap.get(childLabel) != null) {

				if (expandedDicts != null && expandedDicts.contains(childLabel))
					indicator.setImageResource(R.drawable.navmenugroup_indicator_expanded);
				else
					indicator.setImageResource(R.drawable.navmenugroup_indicator_closed);

				indicator.setClickable(false);
				convertView.setPadding(px * 4, px, px, px);
			}
			else {
				// Show the language favorite button:
				if (favDictionaries != null && favDictionaries.contains(childLabel))
					indicator.setImageResource(R.drawable.star_on);
				else
					indicator.setImageResource(R.drawable.star_off);
				
				indicator.setClickable(true);
				// Set the favorite button's tags:
				indicator.setTag(R.string.menu_save_dictionary, childLabel);
				indicator.setTag(R.string.menu_more_languages, childPosition);
				indicator.setOnClickListener(languageFavListener);
				convertView.setPadding(px * 8, px, px, px);
			}
		}
		else if (groupPosition == saveTermGroupPosition) {
			indicator.setVisibility(View.VISIBLE);
			indicator.setImageResource(R.drawable.star_on);
			indicator.setClickable(true);
			// The tag tells saveTermListener which term's star was pressed.
			indicator.setTag(R.string.menu_save_term, childPosition);
			if (saveTermListener != null)
				indicator.setOnClickListener(saveTermListener);
			convertView.setPadding(px * 4, px, px, px);
		}
		else {
			// Rows are recycled, so other groups clear the click handler and hide the indicator to
			// drop any star left from an earlier use.
			indicator.setVisibility(View.INVISIBLE);
			indicator.setClickable(false);
			indicator.setOnClickListener(null);
			convertView.setPadding(px, px, px, px);
		}

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> group = _listDataChild.get(this._listDataHeader.get(groupPosition));
		return group == null ? 0 : group.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		NavDrawerItem groupItem = (NavDrawerItem) getGroup(groupPosition);
    	String label = "";

		if (convertView == null) {
			LayoutInflater inflater = 
					(LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.navdrawer_group, parent, false);
		}

		ImageView indicator = (ImageView) convertView.findViewById(R.id.navmenugroup_indicator);

		// A positive resource id takes precedence over the item's text.
		if (groupItem.getLabel() > 0)
			label = this._context.getString(groupItem.getLabel());
    	else
    		label = groupItem.getText();

		// Type 1 headers show the icon mapped to their label, or no icon at all. GONE removes the
		// indicator's space from the row.
		if (groupItem.getType() == 1) {
			if (iconMap.get(label) != null) {
				indicator.setVisibility(View.VISIBLE);
				indicator.setImageResource(iconMap.get(label));
			}
			else {
				indicator.setImageResource(R.drawable.navmenugroup_indicator);
				indicator.setVisibility(View.GONE);
			}
		}
		else {
			indicator.setImageResource(R.drawable.navmenugroup_indicator);
			indicator.setVisibility(View.VISIBLE);
			
			int stateSetIndex = (isExpanded ? 1 : 0);
			Drawable drawable = indicator.getDrawable();
			// Setting the state lets a state-dependent drawable show its expanded or collapsed
			// look.
			drawable.setState(GROUP_STATE_SETS[stateSetIndex]);
		}
		
		TextView navmenugroup_label = (TextView) convertView.findViewById(R.id.navmenugroup_label);
		navmenugroup_label.setTypeface(null, Typeface.BOLD);
		navmenugroup_label.setText(label);
		
		
		
		return convertView;

	}

	@Override
	public boolean hasStableIds() {
		// Ids are only positions, so they change whenever updateData reorders the data.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * None of the setters call notifyDataSetChanged, so their values show on the next redraw.
	 */
	public void setLanguageGroupPosition(int position) {
		languageGroupPosition = position;
	}
	
	public void setLanguageFavListener(View.OnClickListener listener) {
		languageFavListener = listener;
	}
	public void setFavDictionaries(List<String> dicts) {
		favDictionaries = dicts;
	}
	
	public void setExpandedDictionaries(List<String> dicts) {
		expandedDicts = dicts;
	}
	
	public void setSaveTermGroupPosition(int position) {
		saveTermGroupPosition = position;
	}
	
	public void setSaveTermListener (View.OnClickListener clickListener) {
		saveTermListener = clickListener;
	}
	
}
