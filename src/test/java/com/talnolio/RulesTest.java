/*
 * Checks the rules that the screens rely on, against the dictionary catalogue the app ships. These
 * cover which support dictionaries go with a key and how keys, titles, URL bits and display labels
 * map onto each other. They also cover how a page URL is read back into a word and a dictionary,
 * and how history merges repeats and sorts. element builds a WRElement from a path on the site's
 * host. Every test runs on the singletons as AppTestSupport.restart() leaves them.
 */
package com.talnolio;

import android.app.Application;

import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.objects.WRElement;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.StringUtils;
import com.talnolio.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on, on the catalogue the app ships. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Fetched in setUp after the restart rather than when the test class is constructed.
	 */
	private LanguagesHelper languages;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.restart();
		languages = LanguagesHelper.getInstance(app);
	}

	private WRElement element(String path) {
		return new WRElement(app, "http://www.talnolio.com/" + path);
	}

	@Test
	public void supportDictionaries() {
		// The lists come in a fixed catalogue order that need not start with the asked key (esdef
		// comes second). deen gets only itself, and an empty key gives null rather than an empty
		// list.
		assertEquals(Arrays.asList("esconj", "esdef", "essyn"), languages.getSupportDictionaries("esdef", "casa"));
		assertEquals(Arrays.asList("enfr", "endef", "ensyn", "enconj", "enus"), languages.getSupportDictionaries("enfr", "cat"));
		assertEquals(Arrays.asList("enco", "endef", "ensyn", "enconj", "enus"), languages.getSupportDictionaries("enco", "house"));
		assertEquals(Arrays.asList("deen"), languages.getSupportDictionaries("deen", "Haus"));
		assertNull(languages.getSupportDictionaries("", "house"));
	}

	@Test
	public void catalogueKeysTitlesAndUrlBits() {
		assertEquals("frconj", languages.getKeyFromUrlBit("conj/FrVerbs.aspx?v="));
		assertEquals("ensyn", languages.getKeyFromUrlBit("thesaurus"));
		assertEquals("English-French", languages.getTitleFromKey("enfr"));
		// Unknown lookups return values rather than null: an empty title for an unknown key, and
		// the string error for an unknown title.
		assertEquals("", languages.getTitleFromKey("xxyy"));
		assertEquals("error", languages.getKeyFromTitle("Nothing"));
		// Conjugators show as a language code plus Conj, and pairs show as the two upper-case
		// codes joined by >.
		assertEquals("FR Conj", languages.getDisplayKey("frconj"));
		assertEquals("EN>FR", languages.getDisplayKey("enfr"));
		assertEquals("fren", languages.reverse("enfr"));
		assertEquals(Arrays.asList("Catalan Definition"), languages.getAllDisplayableTitlesForLanguage("Catalan"));
		assertEquals(Arrays.asList("English-Italian", "Italian-English", "Spanish-Italian", "Italian-Spanish",
				"Italian Definition", "Italian Conjugator"), languages.getAllDisplayableTitlesForLanguage("Italian"));
	}

	@Test
	public void pagesReadBackAsWordAndDictionary() {
		// The fragment is dropped from the stored URL, and the word comes from the v parameter.
		WRElement conj = element("conj/FrVerbs.aspx?v=manger#top");
		assertEquals("frconj", conj.getLangKey());
		assertEquals("manger", conj.getWord());
		assertEquals("http://www.talnolio.com/conj/FrVerbs.aspx?v=manger", conj.getUrl());
		assertEquals("esen", element("es/en/translation.asp?spen=casa").getLangKey());
		WRElement enes = element("es/translation.asp?tranword=house");
		assertEquals("enes", enes.getLangKey());
		assertEquals("house", enes.getWord());
		// Words are percent-decoded when read back from the path.
		assertEquals("a b", element("enfr/a%20b").getWord());

		StarredElementsList starred = StarredElementsList.getInstance(app);
		// Pages are storable only on the site's host and with a word present; a bare dictionary
		// path has none.
		assertFalse(starred.isStorable(new WRElement(app, "http://example.org/enfr/house")));
		assertFalse(starred.isStorable(element("enfr/")));
		assertTrue(starred.isStorable(conj));
	}

	@Test
	public void historyMovesRepeatsToTheFrontAndDropsASecondTranslationOfTheSameWord() {
		HistoryElementsList history = HistoryElementsList.getInstance(app);
		history.add(element("enfr/house"));
		history.add(element("definition/table"));
		// The same page with a fragment counts as a repeat, so it moves to the front instead of
		// adding a third entry.
		history.add(element("enfr/house#x"));
		assertEquals(2, history.size());
		assertEquals("house", history.get(0).getWord());

		// A definition of the same word is not a second translation, so normalizing keeps all
		// three entries.
		history.add(element("definition/house"));
		history.normalize_history();
		assertEquals(3, history.size());
		history.add(element("enes/house"));
		history.add(element("enit/house"));
		// From the front, history holds enit/house, enes/house, definition/house, enfr/house and
		// definition/table. Normalizing keeps only the newest translation of house (enit) and
		// drops enes and enfr, which leaves the endef entry second.
		history.normalize_history();
		assertEquals("enit", history.get(0).getLangKey());
		assertEquals("endef", history.get(1).getLangKey());
	}

	@Test
	public void listOrders() {
		HistoryElementsList history = HistoryElementsList.getInstance(app);
		for (String path : new String[]{"enfr/banana", "enfr/apple", "enfr/cherry"})
			history.add(element(path));
		assertEquals("cherry", history.get(0).getWord());
		// The items were added as banana, apple, cherry. The default order is newest first
		// (cherry), setSorted gives oldest first (banana), and setAlpha gives alphabetical order
		// (apple).
		history.setSorted(true);
		assertEquals("banana", history.get(0).getWord());
		history.setAlpha(true);
		assertEquals("apple", history.get(0).getWord());
	}

	@Test
	public void bubblesAndByteOrder() {
		List<String> codes = Arrays.asList(LanguagesHelper.getAllLanguageCodes());
		// Background lookup ignores the case of the language code.
		assertEquals(Utils.getBackground(app, "fr"), Utils.getBackground(app, "FR"));
		assertNotEquals(Utils.getBackground(app, "fr"), Utils.getBackground(app, "de"));
		assertTrue(codes.contains("cz"));
		assertEquals("maison", StringUtils.removeByteOrder("\uFEFFmaison"));
		// A null string passes through as null instead of failing.
		assertNull(StringUtils.removeByteOrder(null));
	}
}
