/*
 * Drives a navigation drawer built as an expandable list. Its groups are the favorite dictionaries
 * first, then fixed menu entries, and the child lists hold languages, starred terms and history.
 * rebuildListData turns the shared state into headers and child lists, and hands them to
 * NavDrawerAdapter; that state is the dictionaries list, the langMap expansion flags and the
 * singleton starred and history lists. Click and expand callbacks change that state, persist
 * favorites to a private file, or call into the hosting MainApp activity, and then rebuild. setUp
 * must run before toggle or onPause, because both use the DrawerLayout it stores.
 */
package com.talnolio.navdrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ExpandableListFragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.talnolio.MainApp;
import com.talnolio.R;
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.objects.WRElement;
import com.talnolio.util.LanguagesHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The group layout is positional: every fixed group index is the favorite count plus an offset, so
 * adding or removing a fixed header shifts each index used by rebuildListData, openSlide and the
 * listeners.
 */
public class NavDrawerListFragment extends ExpandableListFragment {

	private NavDrawerAdapter mNavDrawerAdapter;
	/**
	 * Favorite dictionary titles, one group each at the top of the list. Loaded lazily on the
	 * first rebuild and edited in place by languageFavListener.
	 */
	private ArrayList<String> dictionaries;
	private List<String> moreLanguages;
	/**
	 * Maps a language name to whether its dictionary titles are shown expanded under it inside the
	 * More languages group. A missing key counts as collapsed.
	 */
	private HashMap<String, Boolean> langMap = new HashMap<String, Boolean>();
	/**
	 * Substrings matched against the package and activity names of share targets, in lower case,
	 * to pick the apps offered first in the share chooser.
	 */
	private static String[] apps = new String[] { "facebook", "twitter", "plus", "mail", "message" };
	private ActionBarDrawerToggle mActionToggle;
	private DrawerLayout mDrawerLayout;
	/**
	 * Optional observer; the toggle created in setUp forwards open and close events to it.
	 */
	private DrawerLayout.DrawerListener mListener;

	public void setListener(DrawerLayout.DrawerListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.navdrawer_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter needs the activity, so it is created here rather than in the constructor.
		// rebuildListData does nothing while it is still null.
		mNavDrawerAdapter = new NavDrawerAdapter(getActivity());
		setListAdapter(mNavDrawerAdapter);

		rebuildListData();
	}

	/**
	 * Rebuilds every header and child list from scratch, so it can be called after any state
	 * change. With three favorites, More languages sits at 3, Save term at 4, Starred at 5 and
	 * History at 6.
	 */
	public void rebuildListData() {
		if (mNavDrawerAdapter != null) {
			List<NavDrawerItem> listHeader = new ArrayList<NavDrawerItem>();
			HashMap<NavDrawerItem, List<String>> listChild = new HashMap<NavDrawerItem, List<String>>();
			if (dictionaries == null)
				dictionaries = getFavoriteDictionaries();
			int dictSize = dictionaries.size();
			for (String dictionary : dictionaries) {
				listHeader.add(new NavMenuGroup(dictionary, 1));
			}
			mNavDrawerAdapter.setFavDictionaries(dictionaries);
			// Headers built with only a string id carry type 0 and expand. The ones passed 1 are
			// action entries handled in onGroupClick.
			listHeader.add(new NavMenuGroup(R.string.menu_more_languages));
			listHeader.add(new NavMenuGroup(R.string.menu_save_term, 1));
			listHeader.add(new NavMenuGroup(R.string.menu_starred_items));
			listHeader.add(new NavMenuGroup(R.string.menu_history_items));

			// Check if ad has been removed
			try {
				if (getActivity() != null) {
					if (!((MainApp) getActivity()).isAdRemoved())
						listHeader.add(new NavMenuGroup(R.string.menu_remove_ads, 1));
				}
			} catch (Exception e) {
				Log.w("TalnoLio", e.getMessage(), e);
			}
			listHeader.add(new NavMenuGroup(R.string.menu_rate, 1));
			listHeader.add(new NavMenuGroup(R.string.menu_share, 1));
			listHeader.add(new NavMenuGroup(R.string.menu_exit_app, 1));

			List<String> starred_items = StarredElementsList.getInstance(getActivity())
					.getAllOrderTitles();
			List<String> history_items = HistoryElementsList.getInstance(getActivity())
					.getAllTitles();
			// A Clear history entry is appended only when there is history. In onChildClick it is
			// recognised because its position equals the history size.
			if (history_items.size() > 0)
				history_items.add(getString(R.string.menu_clear_history));

			LanguagesHelper libLang = LanguagesHelper.getInstance(getActivity());
			List<String> allLangs = LanguagesHelper.getAllLanguageNames();
			moreLanguages = new ArrayList<String>();

			ArrayList<String> expandedLangs = new ArrayList<String>();

			// Each language name is a child. When langMap marks it expanded, its dictionary titles
			// follow it directly, so child positions shift for every language below it.
			for (String s : allLangs) {
				if (langMap.get(s) != null && langMap.get(s)) {
					List<String> langs = libLang.getAllDisplayableTitlesForLanguage(s);
					moreLanguages.add(s);
					moreLanguages.addAll(langs);
					expandedLangs.add(s);
				} else {
					moreLanguages.add(s);
				}
			}

			// Keys are looked up by position, so these offsets must match the order of the adds
			// above. Save term, at dictSize + 1, gets no entry here.
			listChild.put(listHeader.get(dictSize), moreLanguages);
			listChild.put(listHeader.get(dictSize + 2), starred_items);
			listChild.put(listHeader.get(dictSize + 3), history_items);
			listChild.put(listHeader.get(dictSize + 4), null);
			listChild.put(listHeader.get(dictSize + 5), null);
			listChild.put(listHeader.get(dictSize + 6), null);
			// When ads are shown, Remove ads occupies dictSize + 4 and pushes Rate, Share and Exit
			// down by one, so one extra slot is needed.
			if (!((MainApp) getActivity()).isAdRemoved())
				listChild.put(listHeader.get(dictSize + 7), null);
			mNavDrawerAdapter.setLanguageGroupPosition(dictSize);
			mNavDrawerAdapter.setLanguageFavListener(languageFavListener);
			mNavDrawerAdapter.setExpandedDictionaries(expandedLangs);
			// The value passed is the index of the Starred group, not of the Save term header.
			mNavDrawerAdapter.setSaveTermGroupPosition(dictSize + 2);
			mNavDrawerAdapter.setSaveTermListener(saveTermListener);
			mNavDrawerAdapter.updateData(listHeader, listChild);
			onContentChanged();
		}
	}

	/**
	 * Attached by the adapter to starred rows. The row's tag holds the index into the starred
	 * list; addRemove toggles that element, and the rebuild refreshes the drawer.
	 */
	private View.OnClickListener saveTermListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer idx = (Integer) v.getTag(R.string.menu_save_term);
			WRElement element = StarredElementsList.getInstance(getActivity())
					.get(idx.intValue());
			StarredElementsList.getInstance(getActivity()).addRemove(element);
			rebuildListData();
		}
	};

	/**
	 * Stars or unstars a dictionary title taken from the row tag. The list is saved and rebuilt,
	 * then More languages is expanded again. Its new index equals the updated favorite count, and
	 * the view scrolls back to the row's previous child offset, using 0 when the row has none.
	 */
	private View.OnClickListener languageFavListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String lang = (String) v.getTag(R.string.menu_save_dictionary);
			if (lang != null && !lang.trim().equals("")) {
				if (dictionaries.contains(lang)) {
					dictionaries.remove(lang);
				} else {
					dictionaries.add(lang);
				}
				saveFavoriteDictionaries(dictionaries);
				mNavDrawerAdapter.setFavDictionaries(dictionaries);
				rebuildListData();
				getExpandableListView().expandGroup(dictionaries.size());
				Integer prevIdx = (Integer) v.getTag(R.string.menu_more_languages);
				if (prevIdx == null)
					prevIdx = Integer.valueOf(0);
				getExpandableListView().setSelection(dictionaries.size() + prevIdx.intValue());
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.cannot_star),
						Toast.LENGTH_LONG).show();
			}
		}
	};

	@SuppressWarnings("unchecked")
	private ArrayList<String> getFavoriteDictionaries() {
		ArrayList<String> list;
		try {
			// Reads the list written by saveFavoriteDictionaries. Any failure falls back to locale
			// defaults, including a missing file on first run, a read error or a bad cast.
			FileInputStream fis = getActivity().openFileInput("starred_dicts.data");
			ObjectInputStream ois = new ObjectInputStream(fis);
			list = (ArrayList<String>) ois.readObject();
			ois.close();
		}
		catch (Exception e) {
			list = getDefaultFavorites();
		}
		return list;

	}

	/**
	 * Derives the favorites from the device locale's language code. An empty code becomes "en",
	 * while "el" and "cs" are rewritten to the keys passed to LanguagesHelper.getFavorites.
	 */
	private ArrayList<String> getDefaultFavorites() {
		new ArrayList<String>();
		Locale current = getResources().getConfiguration().locale;
		String lang = current.getLanguage();
		if (lang == null || lang.trim().equals(""))
			lang = "en";
		if (lang.equals("el"))
			lang = "gr";
		if (lang.equals("cs"))
			lang = "cz";
		List<String> favs = LanguagesHelper.getInstance(getActivity()).getFavorites(lang);
		ArrayList<String> ret = new ArrayList<String>(favs);
		return ret;
	}

	/**
	 * Writes the whole list as one serialized object with private file mode, replacing the
	 * previous contents. Exceptions are caught and discarded.
	 */
	private void saveFavoriteDictionaries(List<String> dicts) {
		try {
			FileOutputStream fos = getActivity().openFileOutput("starred_dicts.data", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(dicts);
			oos.close();
		}
		catch (Exception e) {
		}
	}

	public void toggle() {
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawers();
		} else {
			mDrawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	@Override
	public void onPause() {
		// Closes the drawer when the fragment pauses, so it does not stay open across the pause.
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawers();
		}
		super.onPause();
	}
	
	/**
	 * Expands a fixed group chosen by its menu string id. Offsets 0, 2 and 3 after the favorites
	 * match the layout built in rebuildListData; any other id is ignored.
	 */
	public void openSlide(int id) {
		switch (id) {
		case R.string.menu_more_languages:
			getExpandableListView().expandGroup(dictionaries.size());
			break;
		case R.string.menu_starred_items:
			getExpandableListView().expandGroup(dictionaries.size() + 2);
			break;
		case R.string.menu_history_items:
			getExpandableListView().expandGroup(dictionaries.size() + 3);
			break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		NavMenuGroup groupItem = (NavMenuGroup) mNavDrawerAdapter.getGroup(groupPosition);
		boolean handled = false;
		// Only type 1 headers are handled: favorite dictionaries and action entries. Type 0 groups
		// return false so the list expands them normally.
		if (groupItem.getType() == 1) {
			switch (groupItem.getLabel()) {
			case R.string.menu_clear_history:
				HistoryElementsList.getInstance(getActivity()).clear();
				Toast.makeText(getActivity(), getResources().getString(R.string.hystory_deleted),
						Toast.LENGTH_LONG).show();
				rebuildListData();
				break;
			case R.string.menu_exit_app:
				getActivity().finish();
				break;
			case R.string.menu_remove_ads:
				if (!((MainApp) getActivity()).isAdRemoved())
					((MainApp) getActivity()).buySubscription();
				break;
			case R.string.menu_hints:
				((MainApp) getActivity()).showHintsDialog();
				break;
			case R.string.menu_rate:
				try {
					Intent web = new Intent(Intent.ACTION_VIEW);
					web.setData(Uri.parse("market://details?id=com.talnolio"));
					startActivity(web);
				}
				catch (Exception e) {
					Log.w("TalnoLio", e.getMessage(), e);
				}
				break;
			case R.string.menu_save_term:
				StarredElementsList starredList = StarredElementsList.getInstance(getActivity());
				WRElement lastLoaded = ((MainApp) getActivity()).lastLoaded;
				if (starredList.isStorable(lastLoaded)) {
					starredList.addRemove(lastLoaded);
					rebuildListData();
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.cannot_star),
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.string.menu_share:
				share();
				break;
			// Anything not matched above is a favorite dictionary header. Its text is a title,
			// mapped back to a language key.
			default:
				String lang = groupItem.getText();
				if (lang != null) {
					((MainApp) getActivity()).changeLanguage(LanguagesHelper.getInstance(
							getActivity()).getKeyFromTitle(lang));
				}
			}
			// After any action the drawer is toggled, which closes it because a click can only
			// arrive while it is open. Returning true stops the list from trying to expand a group
			// with no children.
			toggle();
			handled = true;
		}
		return handled;
	}

	private void displayShareError() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.menu_share)
				.setMessage(getActivity().getString(R.string.share_error))
				.setPositiveButton(android.R.string.ok, null)
				.create()
				.show();
	}

	/**
	 * Shares the last loaded page's URL, with the word as the subject. An error dialog appears
	 * when nothing is loaded or the URL is empty or about:blank.
	 */
	private void share() {
		WRElement lastLoaded = ((MainApp) getActivity()).lastLoaded;
		if (lastLoaded == null)
			displayShareError();
		else {
			String text = lastLoaded.getWord();
			String url = lastLoaded.getUrl();
			if (url != null && !url.trim().equals("") && !url.trim().equals("about:blank")) {

				List<Intent> targets = new ArrayList<Intent>();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				List<ResolveInfo> resInfo = getActivity().getPackageManager()
						.queryIntentActivities(share, 0);
				// If no activity accepts a plain text send, the method returns without any
				// message.
				if (resInfo != null && !resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						String pkgName = info.activityInfo.packageName.toLowerCase();
						String name = info.activityInfo.name.toLowerCase();
						boolean match = false;
						for (String app : apps) {
							if (pkgName.contains(app) || name.contains(app)) {
								match = true;
								break;
							}
						}
						// For each matching app, a send intent is built and pinned to that
						// package, so it shows as its own entry in the chooser.
						if (match) {
							Intent targetShare = new Intent(Intent.ACTION_SEND);
							targetShare.setType("text/plain");
							targetShare.putExtra(Intent.EXTRA_TEXT, url);
							targetShare.putExtra(Intent.EXTRA_SUBJECT, "TalnoLio:" + text);
							targetShare.setPackage(info.activityInfo.packageName);
							targets.add(targetShare);
						}
					}
				} else
					return;
				share.putExtra(Intent.EXTRA_TEXT, url);
				share.putExtra(Intent.EXTRA_SUBJECT, "TalnoLio:" + text);
				// The generic send intent goes last. If no app matched, it is the only element and
				// the chooser is built from it alone.
				targets.add(share);

				// The first element becomes the chooser's base intent and the rest become extra
				// initial entries. With two matches, the first match is the base, and the second
				// match plus the generic send are extra.
				Intent chooserIntent = Intent.createChooser(targets.remove(0),
						getString(R.string.menu_share));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						(Parcelable[]) targets.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			} else
				displayShareError();
		}
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		NavMenuGroup groupItem = (NavMenuGroup) mNavDrawerAdapter.getGroup(groupPosition);
		// Only expandable groups reach this point. Expanding an empty Starred or History list
		// shows a toast, while the group still opens with no children.
		if (groupItem.getType() == 0) {
			switch (groupItem.getLabel()) {
			case R.string.menu_history_items:
				if (HistoryElementsList.getInstance(getActivity()).size() == 0) {
					Toast.makeText(getActivity(), getResources().getString(R.string.no_history_msg),
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.string.menu_starred_items:
				if (StarredElementsList.getInstance(getActivity()).size() == 0) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.no_starred_msg), Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		NavMenuGroup groupItem = (NavMenuGroup) mNavDrawerAdapter.getGroup(groupPosition);
		switch (groupItem.getLabel()) {
		case R.string.menu_more_languages:
			String langTitle = (String) mNavDrawerAdapter.getChild(groupPosition, childPosition);
			// A title holding a space or hyphen is treated as a dictionary title and loads that
			// language. A bare name is a language row whose expansion flag is flipped.
			if (langTitle.indexOf(' ') != -1 || langTitle.indexOf('-') != -1) {
				((MainApp) getActivity()).changeLanguage(LanguagesHelper.getInstance(getActivity())
						.getKeyFromTitle(langTitle));
				((MainApp) getActivity()).bInitialLoading = false;
				rebuildListData();
			} else {
				if (langMap.get(langTitle) != null && langMap.get(langTitle)) {
					langMap.put(langTitle, false);
				} else {
					langMap.put(langTitle, true);
				}
				// The rebuild resets the adapter, so the group is expanded again and the view
				// scrolls back to the tapped row. Return early here so the drawer stays open while
				// the user browses.
				rebuildListData();
				getExpandableListView().expandGroup(dictionaries.size());
				parent.setSelection(dictionaries.size() + childPosition);
				return true;
			}
			break;
		case R.string.menu_history_items:
			// A position equal to the history size is the appended Clear history entry. Clearing
			// asks for confirmation first, and the dialog cannot be dismissed by tapping outside
			// it.
			if (childPosition == HistoryElementsList.getInstance(getActivity()).size()) {
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.menu_clear_history)
						.setMessage(getActivity().getString(R.string.confirm_message))
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										HistoryElementsList.getInstance(getActivity()).clear();
										Toast.makeText(
												getActivity(),
												getResources().getString(
														R.string.hystory_deleted),
												Toast.LENGTH_LONG).show();
										rebuildListData();
									}
								})
						.setNegativeButton(android.R.string.cancel, null).setCancelable(false)
						.create().show();
			} else {
				((MainApp) getActivity()).loadWebUrl(HistoryElementsList
						.getInstance(getActivity()).get(childPosition)
						.getUrl());
			}
			break;
		case R.string.menu_starred_items:
			((MainApp) getActivity()).loadWebUrl(StarredElementsList.getInstance(getActivity())
					.get(childPosition).getUrl());
			break;
		}
		// Closes the drawer after loading a dictionary, a history entry or a starred entry, or
		// after showing the clear dialog.
		toggle();
		return true;
	}

	/**
	 * Recomputes moreLanguages with the same expansion rule as rebuildListData, but does not touch
	 * the adapter or track the expanded names.
	 */
	private void getMoreLanguages() {
		List<String> allLangs = LanguagesHelper.getAllLanguageNames();
		moreLanguages = new ArrayList<String>();

		LanguagesHelper libLang = LanguagesHelper.getInstance(getActivity());
		for (String s : allLangs) {
			if (langMap.get(s) != null && langMap.get(s)) {
				List<String> langs = libLang.getAllDisplayableTitlesForLanguage(s);
				moreLanguages.add(s);
				moreLanguages.addAll(langs);
			} else {
				moreLanguages.add(s);
			}
		}
	}

	/**
	 * Stores the drawer layout and creates a toggle that forwards open and close events to
	 * mListener. A null layout leaves the fragment unchanged, so toggle and onPause would then
	 * fail.
	 */
	public void setUp(int navigationDrawer, DrawerLayout drawerLayout) {
		if (drawerLayout != null) {
			mDrawerLayout = drawerLayout;
			mActionToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
					R.drawable.ic_drawer1, R.string.navigation_drawer_open,
					R.string.navigation_drawer_close) {
				@Override
				public void onDrawerClosed(View drawerView) {
					super.onDrawerClosed(drawerView);
					if (mListener != null)
						mListener.onDrawerClosed(drawerView);
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					super.onDrawerOpened(drawerView);
					if (mListener != null)
						mListener.onDrawerOpened(drawerView);
				}
			};
			// syncState is posted so it runs after the layout is attached and the drawer's open
			// state is settled, which lets the indicator match that state.
			mDrawerLayout.post(new Runnable() {
				@Override
				public void run() {
					mActionToggle.syncState();
				}
			});
		}
	}
}
