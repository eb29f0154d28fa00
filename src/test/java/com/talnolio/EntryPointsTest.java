/*
 * Drives each outside way into the app under Robolectric and checks where it lands: text selected
 * in another app, links to the dictionary site, launcher shortcuts built from favourite
 * dictionaries, and a home-screen widget. Every test starts from AppTestSupport.restart() with
 * English-French as the current dictionary, so state stored by an earlier test does not carry
 * over. Activities and the web view client are driven by hand. Intents that the app starts are
 * read through nextStarted and then fed into freshly built MainApp activities, to check what the
 * user would end up seeing.
 */
package com.talnolio;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolio.objects.HistoryElementsList;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
	/**
	 * Robolectric's application, which is also the context passed to the singletons
	 * (LanguagesHelper, HistoryElementsList, Utils) that the tests query.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Resets the app's stored state so each test sees a fresh install.
		AppTestSupport.restart();
		// enfr stays the current dictionary unless a link, shortcut or widget in the test changes
		// it; the copy screen's English-French title in the first test comes from this.
		LanguagesHelper.getInstance(app).setCurrentLanguage("enfr");
	}

	/**
	 * Runs the work posted to the main looper before reading the next started activity, so a start
	 * that a click or link triggered is already recorded when it is read.
	 */
	private Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void selectedTextShowsItsPageRecordsItAndOpensInApp() {
		// The selected text begins with a byte order mark. The assertions below show that the mark
		// is gone from both the page path and the history word, while the accented letters are
		// percent-encoded as UTF-8 in the path.
		Intent selected = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
				.putExtra(Intent.EXTRA_PROCESS_TEXT, "\uFEFFcrème brûlée");
		// setup drives the activity through create, start and resume, so the web view has been
		// asked to load its page before the checks.
		CopyActivity copy = Robolectric.buildActivity(CopyActivity.class, selected).setup().get();
		WebView web = copy.findViewById(R.id.webview);
		String page = "http://www.talnolio.com/enfr/cr%C3%A8me%20br%C3%BBl%C3%A9e";
		assertEquals(page, AppTestSupport.loadedUrl(web));
		assertEquals("English-French", ((TextView) copy.findViewById(R.id.dictionary)).getText().toString());

		// The test plays the host's part by reporting the page start with the URL that was loaded;
		// the history entry is checked only after this call.
		shadowOf(web).getWebViewClient().onPageStarted(web, AppTestSupport.loadedUrl(web), null);
		assertEquals("crème brûlée", HistoryElementsList.getInstance(app).get(0).getWord());

		// A link whose path begins with the transferToBrowser segment goes to an outside browser
		// as a VIEW intent; that segment is dropped and the rest of the path is kept under the
		// site's host.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.talnolio.com/transferToBrowser/example.org/page");
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.talnolio.com/example.org/page", browser.getDataString());

		// Open in app starts MainApp and finishes the copy screen; building MainApp from that
		// intent then checks that the word and the page carry over.
		copy.findViewById(R.id.openinapp).performClick();
		Intent main = nextStarted();
		assertEquals(MainApp.class.getName(), main.getComponent().getClassName());
		assertTrue(copy.isFinishing());
		MainApp shown = Robolectric.buildActivity(MainApp.class, main).setup().get();
		assertEquals("crème brûlée", ((TextView) shown.findViewById(R.id.translate_word)).getText().toString());
		assertEquals(page, AppTestSupport.loadedUrl(AppTestSupport.tabs(shown).getView(0)));
	}

	/**
	 * Dictionaries is the link-handling entry point; running create alone is enough for it to
	 * start the next activity.
	 */
	private Intent openLink(String link) {
		Robolectric.buildActivity(Dictionaries.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
		return nextStarted();
	}

	@Test
	public void siteLinksStoreTheDictionaryAndSendTheWord() {
		// In a plain dictionary link, the first path segment is stored as the current dictionary
		// and the second is passed to MainApp as EXTRA_TEXT.
		Intent main = openLink("https://www.talnolio.com/fren/maison");
		assertEquals(MainApp.class.getName(), main.getComponent().getClassName());
		assertEquals("maison", main.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("fren", LanguagesHelper.getInstance(app).getCurrentLanguage());

		// Older page forms are read as well: the French verbs page maps to frconj with the word
		// taken from v, and the Spanish translation page maps to enes with the word taken from
		// tranword.
		assertEquals("manger", openLink("http://www.talnolio.com/conj/FrVerbs.aspx?v=manger").getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("frconj", LanguagesHelper.getInstance(app).getCurrentLanguage());
		assertEquals("casa", openLink("http://www.talnolio.com/es/translation.asp?tranword=casa").getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("enes", LanguagesHelper.getInstance(app).getCurrentLanguage());

		// A redirect link only stores its dictionary: MainApp takes it from there
		main = openLink("http://www.talnolio.com/redirect/?w=table&dict=endef");
		// This local is a MainApp named app, and it hides the Application field for the rest of
		// the method.
		MainApp app = Robolectric.buildActivity(MainApp.class, main).setup().get();
		assertEquals("English Definition", app.getSupportActionBar().getTitle());
		assertEquals("http://www.talnolio.com/definition/table", AppTestSupport.loadedUrl(AppTestSupport.tabs(app).getView(0)));
	}

	@Test
	public void favouriteDictionariesBecomeLauncherShortcuts() {
		// Setting up MainApp once publishes the current favourites as dynamic shortcuts whose
		// short labels are the dictionary titles.
		Robolectric.buildActivity(MainApp.class).setup();
		ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
		List<String> labels = new ArrayList<>();
		for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts())
			labels.add(shortcut.getShortLabel().toString());
		assertEquals(new HashSet<>(Utils.getFavoriteDictionaries(app)), new HashSet<>(labels));

		// Six titles are saved but only five shortcuts are expected, and saving alone is enough to
		// refresh them. Which title is left out is not checked.
		Utils.saveFavoriteDictionaries(app, Arrays.asList("French-English", "English-French", "English Definition",
				"English Synonyms", "Spanish-English", "English-Spanish"));
		List<ShortcutInfo> favs = shortcuts.getDynamicShortcuts();
		assertEquals(5, favs.size());
		Intent shortcut = null;
		// Shortcut ids are dictionary keys. The fren shortcut is looked up by id because the order
		// of the shortcuts is not asserted.
		for (ShortcutInfo info : favs)
			if (info.getId().equals("fren"))
				shortcut = info.getIntent();
		assertEquals(Dictionaries.class.getName(), shortcut.getComponent().getClassName());
		assertEquals("https://www.talnolio.com/fren", shortcut.getDataString());

		// The shortcut's intent is a site link to Dictionaries, so it goes through the same link
		// handling as openLink and stores fren.
		Robolectric.buildActivity(Dictionaries.class, shortcut).create();
		assertEquals("fren", LanguagesHelper.getInstance(app).getCurrentLanguage());
	}

	@Test
	public void widgetConfiguredForAPairOpensMainOnThePairAndItsReverse() throws Exception {
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// Registers a widget instance of Widget1 with the shadow manager; the configuration screen
		// receives its id.
		int id = shadowOf(widgets).createWidget(Widget1.class, R.layout.widget);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		WidgetConfiguration configuration = Robolectric.buildActivity(WidgetConfiguration.class, configure).setup().get();
		// The configuration shows its pairs in a dialog list; clicking English-French saves the
		// choice and finishes the screen.
		ListView pairs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		pairs.performItemClick(null, AppTestSupport.indexOf(pairs, "English-French"), 0);
		assertTrue(configuration.isFinishing());

		// The host's part: the update alarm fires and its broadcast reaches the widget
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The configuration is expected to have scheduled an update alarm. The broadcast saved in
		// that alarm's PendingIntent is then delivered by hand to a new Widget1.
		Intent update = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		new Widget1().onReceive(app, update);
		View widget = shadowOf(widgets).getViewFor(id);
		Button pair = widget.findViewById(R.id.first_button);
		Button reverse = widget.findViewById(R.id.second_button);
		// Each button is labelled with the short upper-case codes of its direction: the chosen
		// pair first, then its reverse.
		assertEquals("EN - FR", pair.getText().toString());
		assertEquals("FR - EN", reverse.getText().toString());

		// The reverse button starts an activity whose action is translation_ followed by the
		// reversed key, and MainApp reads that action to show French-English.
		reverse.performClick();
		Intent open = nextStarted();
		assertEquals("translation_fren", open.getAction());
		MainApp main = Robolectric.buildActivity(MainApp.class, open).setup().get();
		assertEquals("French-English", main.getSupportActionBar().getTitle());
	}
}
