/*
 * Checks the search box's suggestions end to end under Robolectric. Each test clears the app's
 * shared state, starts a local autocomplete server that the JVM's HTTP proxy settings route
 * requests to, and stops it afterwards. type enters text, then polls the main looper until the
 * adapter's first item starts with that text or about five seconds pass. The tests cover
 * suggestions from both languages of a pair, the conj link into a conjugator, a conjugator that is
 * a support tab, spoken results as suggestions, and the parser's limits.
 */
package com.talnolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.talnolio.objects.AutoCompleteItem;
import com.talnolio.util.AutoCompleteParse;
import com.talnolio.util.LanguagesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteTest {
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.restart();
		server = AppTestSupport.startAutocomplete();
	}

	@After
	public void tearDown() {
		// Zero delay stops the server without waiting for open exchanges.
		server.stop(0);
	}

	private static List<AutoCompleteItem> type(AutoCompleteTextView box, String text) throws InterruptedException {
		box.setText(text);
		AutoCompleteAdapter adapter = (AutoCompleteAdapter) box.getAdapter();
		// The filter asks the stand-in on its own thread and publishes on the main one
		for (int i = 0; i < 100 && (adapter.getCount() == 0 || !adapter.getItem(0).getWord().toLowerCase().startsWith(text)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<AutoCompleteItem> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add(adapter.getItem(i));
		return items;
	}

	@Test
	public void suggestionsFromBothLanguagesAndConjOpensTheConjugator() throws Exception {
		// Opens the main screen on enfr with an empty word, which builds the tabs without loading
		// a page.
		MainApp main = MainAppTest.lookUp("enfr", "");
		AutoCompleteTextView box = main.findViewById(R.id.translate_word);

		Set<String> langs = new HashSet<>();
		for (AutoCompleteItem item : type(box, "hou")) {
			assertTrue(item.getWord().toLowerCase().startsWith("hou"));
			langs.add(item.getLang());
		}
		// The set keeps only the language tags seen, so this passes only if both sides of the pair
		// supplied suggestions.
		assertEquals(Set.of("en", "fr"), langs);

		AutoCompleteAdapter adapter = (AutoCompleteAdapter) box.getAdapter();
		List<AutoCompleteItem> items = type(box, "mang");
		int verb = -1;
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getWord().equals("manger"))
				verb = i;
		// Builds the row for manger directly to reach its conj link, which is part of the row
		// view.
		View row = adapter.getView(verb, null, new FrameLayout(main));
		assertEquals("conj", ((android.widget.TextView) row.findViewById(R.id.conj)).getText().toString());
		row.findViewById(R.id.conj).performClick();

		// The link switches the current dictionary to the French conjugator and loads the verb in
		// its first tab.
		assertEquals("frconj", LanguagesHelper.getInstance(main).getCurrentLanguage());
		assertEquals("http://www.talnolio.com/conj/FrVerbs.aspx?v=manger",
				AppTestSupport.loadedUrl(AppTestSupport.tabs(main).getView(0)));
	}

	@Test
	public void conjOfASupportDictionaryOpensItsTabAndSpokenWordsBecomeSuggestions() {
		MainApp main = MainAppTest.lookUp("esen", "casa");
		// esconj is already one of esen's tabs, so the dictionary stays esen, and only tab 3
		// reloads and is selected.
		main.changeTabWithWord("comer", "esconj");
		assertEquals("esen", LanguagesHelper.getInstance(main).getCurrentLanguage());
		assertEquals(3, AppTestSupport.tabs(main).getCurrentIndex());
		assertEquals("http://www.talnolio.com/conj/EsVerbs.aspx?v=comer",
				AppTestSupport.loadedUrl(AppTestSupport.tabs(main).getView(3)));

		main.findViewById(R.id.mic).performClick();
		// The launcher's intent is captured instead of reaching a recognizer, and a RESULT_OK
		// answer is fed back to it.
		Intent speech = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		shadowOf(main).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("casa", "cosa"))));
		AutoCompleteAdapter adapter = (AutoCompleteAdapter) ((AutoCompleteTextView) main.findViewById(R.id.translate_word)).getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("cosa", adapter.getItem(1).getWord());
		// The spoken phrases keep their order, and the dictionary key esen yields the language tag
		// es.
		assertEquals("es", adapter.getItem(1).getLang());
	}

	/** A pair takes four suggestions per language and seven in all; a conjugator asks for its language. */
	@Test
	public void parserLimitsPerLanguageAndInAll() {
		LanguagesHelper languages = LanguagesHelper.getInstance(RuntimeEnvironment.getApplication());
		languages.setCurrentLanguage("enfr");
		List<AutoCompleteItem> pair = new AutoCompleteParse().getAutoComplete(RuntimeEnvironment.getApplication(), "ma");
		// For enfr, "ma" fills four English slots, then three French ones: items 0 to 3 are en and
		// items 4 to 6 are fr.
		assertEquals(7, pair.size());
		assertEquals("en", pair.get(3).getLang());
		assertEquals("fr", pair.get(4).getLang());

		languages.setCurrentLanguage("frconj");
		List<AutoCompleteItem> conj = new AutoCompleteParse().getAutoComplete(RuntimeEnvironment.getApplication(), "mang");
		// A conjugator is also capped at seven, all in its own language, and its first item
		// carries the conj marker.
		assertEquals(7, conj.size());
		for (AutoCompleteItem item : conj)
			assertEquals("fr", item.getLang());
		assertEquals("conj", conj.get(0).getConj());
	}
}
