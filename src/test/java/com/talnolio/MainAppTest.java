/*
 * Checks the main screen: the first-run dictionary choice, looking a word up across the support
 * tabs, starring, switching dictionary from the favourites dialog, state kept across a restart,
 * and reopening the last page. The two static helpers are shared with other tests in the package.
 * lookUp sets the dictionary and then shares a word, as another app would. startPage reports the
 * start of the first tab's page, and only after that do the tests expect the word in history, in
 * lastLoaded and as the star action's target. Each test begins from AppTestSupport.restart().
 */
package com.talnolio;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.TabsAdapter;
import com.talnolio.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.restart();
	}

	/**
	 * The key is set before MainApp is built, so the activity comes up on that dictionary; setup
	 * runs through resume, so every tab has its page requested.
	 */
	static MainApp lookUp(String key, String word) {
		LanguagesHelper.getInstance(RuntimeEnvironment.getApplication()).setCurrentLanguage(key);
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, word);
		return Robolectric.buildActivity(MainApp.class, share).setup().get();
	}

	/** The host's part: the main web view starts the page it was asked for. */
	static void startPage(MainApp main) {
		// Only tab 0, the current dictionary's page, is started; the support tabs are left as
		// loaded.
		WebView view = AppTestSupport.tabs(main).getView(0);
		shadowOf(view).getWebViewClient().onPageStarted(view, AppTestSupport.loadedUrl(view), null);
	}

	@Test
	public void firstRunChoosesDictionaryAndItsFavourites() {
		// Only create is run; on a first run that is already enough for MainApp to send the user
		// to DictionariesList with InitialLoadFlag set.
		MainApp launched = Robolectric.buildActivity(MainApp.class, new Intent(Intent.ACTION_MAIN)).create().get();
		Intent next = shadowOf(launched).getNextStartedActivity();
		assertEquals(DictionariesList.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("InitialLoadFlag", false));

		DictionariesList list = Robolectric.buildActivity(DictionariesList.class, next).setup().get();
		assertEquals("Choose a dictionary to start with", list.getSupportActionBar().getTitle());
		ListView rows = list.findViewById(R.id.dlist);
		// The list shows languages first, and picking one fills it with that language's
		// dictionaries. This is why the second click looks English-French up by its title rather
		// than by a fixed row.
		rows.performItemClick(null, 0, 0);  // English
		rows.performItemClick(null, AppTestSupport.indexOf(rows, "English-French"), 0);

		// The picked pair, its reverse and English's other dictionaries become favourites;
		// containsAll still passes if more are added.
		assertEquals("enfr", LanguagesHelper.getInstance(app).getCurrentLanguageOrg());
		assertTrue(Utils.getFavoriteDictionaries(app).containsAll(Arrays.asList("English-French", "French-English",
				"English Definition", "English Synonyms", "English Conjugator", "English Usage")));
		assertEquals(MainApp.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void lookUpShowsSupportTabsAndRecordsHistory() {
		MainApp main = lookUp("enfr", "house");
		TabsAdapter tabs = AppTestSupport.tabs(main);
		List<String> titles = new ArrayList<>();
		List<String> urls = new ArrayList<>();
		for (int i = 0; i < tabs.getCount(); i++) {
			titles.add(tabs.getPageTitle(i).toString());
			urls.add(AppTestSupport.loadedUrl(tabs.getView(i)));
		}
		assertEquals("English-French", main.getSupportActionBar().getTitle());
		// Tab 0 is the chosen dictionary and the other tabs are English support dictionaries, each
		// loading the same word in its own page form.
		assertEquals(Arrays.asList("English-French", "English Definition", "English Synonyms", "English Conjugator",
				"English Collocations", "English Usage"), titles);
		assertEquals(Arrays.asList("http://www.talnolio.com/enfr/house", "http://www.talnolio.com/definition/house",
				"http://www.talnolio.com/thesaurus/house", "http://www.talnolio.com/conj/EnVerbs.aspx?v=house",
				"http://www.talnolio.com/englishcollocations/house", "http://www.talnolio.com/englishusage/house"), urls);

		startPage(main);
		HistoryElementsList history = HistoryElementsList.getInstance(app);
		assertEquals("house", history.get(0).getWord());
		assertEquals("enfr", history.get(0).getLangKey());
		// lastLoaded is a static on MainApp, so it outlives this activity;
		// startWithoutWordReopensTheLastPage relies on this.
		assertEquals("house", MainApp.lastLoaded.getWord());
	}

	@Test
	public void starAndUnstarTheShownWord() {
		MainApp main = lookUp("enfr", "house");
		// Before any page start the star action has no word to act on and only shows a toast.
		shadowOf(main).clickMenuItem(R.id.star);
		assertEquals("Nothing to star", ShadowToast.getTextOfLatestToast());

		startPage(main);
		shadowOf(main).clickMenuItem(R.id.star);
		assertEquals("Starred: house", ShadowToast.getTextOfLatestToast());
		assertEquals("house", StarredElementsList.getInstance(app).get(0).getWord());

		// Starring the same page again toggles it off and empties the starred list.
		shadowOf(main).clickMenuItem(R.id.star);
		assertEquals("Unstarred: house", ShadowToast.getTextOfLatestToast());
		assertEquals(0, StarredElementsList.getInstance(app).size());
	}

	@Test
	public void favouriteDictionarySwitchesAndLooksTheWordUp() {
		MainApp main = lookUp("enfr", "house");
		shadowOf(main).clickMenuItem(R.id.menu_languages);
		ListView favs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Picking Spanish-English switches the current dictionary and reloads the same word in the
		// Spanish page form.
		favs.performItemClick(null, 2, 2);  // header, English-Spanish, Spanish-English, ...

		assertEquals("esen", LanguagesHelper.getInstance(app).getCurrentLanguage());
		assertEquals("Spanish-English", main.getSupportActionBar().getTitle());
		assertEquals("http://www.talnolio.com/es/en/translation.asp?spen=house",
				AppTestSupport.loadedUrl(AppTestSupport.tabs(main).getView(0)));

		// The header row opens the full DictionariesList instead of switching dictionary.
		favs.performItemClick(null, 0, 0);
		assertEquals(DictionariesList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyFavouritesAndFavouriteDictionariesSurviveARestart() throws Exception {
		MainApp main = lookUp("enfr", "house");
		startPage(main);
		shadowOf(main).clickMenuItem(R.id.star);
		Utils.saveFavoriteDictionaries(app, Arrays.asList("French-English", "English-French"));
		// Pauses the activity before restarting, as a user leaving the screen would, and then
		// checks what reads back.
		main.onPause();

		AppTestSupport.restart();
		assertEquals("house", HistoryElementsList.getInstance(app).get(0).getWord());
		assertEquals("http://www.talnolio.com/enfr/house", StarredElementsList.getInstance(app).get(0).getUrl());
		assertEquals(Arrays.asList("French-English", "English-French"), Utils.getFavoriteDictionaries(app));
		// The dictionary chosen through lookUp is still the original current language after the
		// restart.
		assertEquals("enfr", LanguagesHelper.getInstance(app).getCurrentLanguageOrg());
	}

	@Test
	public void startWithoutWordReopensTheLastPage() {
		startPage(lookUp("enfr", "house"));
		// A launch with no word reopens the page held in lastLoaded from the previous activity.
		MainApp main = Robolectric.buildActivity(MainApp.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		assertEquals("http://www.talnolio.com/enfr/house", AppTestSupport.loadedUrl(AppTestSupport.tabs(main).getView(0)));
	}
}
