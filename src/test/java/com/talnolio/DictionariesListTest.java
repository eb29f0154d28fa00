/*
 * Drives DictionariesList under Robolectric through each drawer menu: all dictionaries, favourite
 * terms, recent searches, editing favourite dictionaries, and removing ads. Every test starts from
 * cleared app state with enfr as the current dictionary. open builds the activity, picks a drawer
 * item by position and idles the main looper so posted work finishes. Rows are located by their
 * shown text or read back as WRElement words, and dialogs are confirmed through their positive
 * button. Private fields of the activity and of the drag-sort list are read reflectively. The
 * checks look at what leaves the screen: started intents, exported files, favourites stored on
 * disk, and the shared flags in Utils and MainApp.
 */
package com.talnolio;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mobeta.android.dslv.DragSortListView;
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.objects.WRElement;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionariesListTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.restart();
		// Runs after restart has cleared the LanguagesHelper singleton, so a fresh instance is
		// made current on enfr.
		LanguagesHelper.getInstance(app).setCurrentLanguage("enfr");
	}

	private WRElement element(String path) {
		// In these paths, the first segment names the dictionary and the second the word, as the
		// exported lines below show.
		return new WRElement(app, "http://www.talnolio.com/" + path);
	}

	private static DictionariesList open(int menu) {
		ActivityController<DictionariesList> controller = Robolectric.buildActivity(DictionariesList.class).setup();
		// Idles once after setup so posted startup work runs before the drawer is used, and again
		// after the click.
		shadowOf(Looper.getMainLooper()).idle();
		DictionariesList list = controller.get();
		ListView drawer = list.findViewById(R.id.navigation_drawer);
		// Positions match the menu numbers in Utils.currentMenu, 0 through 3; position 4 is the
		// remove-ads item.
		drawer.performItemClick(null, menu, menu);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static ListView rows(Activity list) {
		return list.findViewById(R.id.dlist);
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> words(ListView rows) {
		String[] words = new String[rows.getAdapter().getCount()];
		for (int i = 0; i < words.length; i++)
			words[i] = ((WRElement) rows.getAdapter().getItem(i)).getWord();
		return Arrays.asList(words);
	}

	@Test
	public void pickADictionaryReopensMainOnTheLastWordAndStarOne() {
		// Set before opening, as if a page had already been visited; picking a dictionary reuses
		// its word.
		MainApp.lastLoaded = element("enfr/house");
		DictionariesList list = open(0);
		ListView rows = rows(list);
		rows.performItemClick(null, AppTestSupport.indexOf(rows, "French"), 0);
		// French-English is looked up only after the French row is clicked.
		int row = AppTestSupport.indexOf(rows, "French-English");

		View view = rows.getAdapter().getView(row, null, rows);
		// The right-hand button toggles the dictionary in the favourites stored on disk, so two
		// clicks leave the list as it was.
		view.findViewById(R.id.right).performClick();
		assertTrue(Utils.getFavoriteDictionaries(app).contains("French-English"));
		view.findViewById(R.id.right).performClick();
		assertFalse(Utils.getFavoriteDictionaries(app).contains("French-English"));

		// Picking the dictionary makes fren current and sends lastLoaded's word to MainApp as
		// shared text, which MainApp.onResume searches.
		rows.performItemClick(null, row, 0);
		Intent main = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, main.getAction());
		assertEquals("house", main.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("fren", LanguagesHelper.getInstance(app).getCurrentLanguage());
	}

	@Test
	public void favouriteTermsOpenUnstarSortAndExport() throws Exception {
		// Opened by its title before the options menu exists, an empty list says so
		Utils.currentMenu = 1;
		// The title comes from this intent extra, and the menu from currentMenu set just above.
		Intent titled = new Intent(app, DictionariesList.class).putExtra(app.getString(R.string.title_intent_extra), "Favorite terms");
		DictionariesList empty = Robolectric.buildActivity(DictionariesList.class, titled).setup().get();
		assertEquals("No favorite terms", ((TextView) empty.findViewById(R.id.backtext)).getText().toString());

		StarredElementsList starred = StarredElementsList.getInstance(app);
		// addRemove stores each element here, since neither is stored yet.
		starred.addRemove(element("enfr/house"));
		starred.addRemove(element("fren/zebre"));
		// Alphabetical titles leave the list newest first
		assertEquals(Arrays.asList("EN>FR: house", "FR>EN: zebre"), starred.getAllOrderTitles());
		DictionariesList list = open(1);
		assertEquals("Favorite terms", list.getSupportActionBar().getTitle());
		ListView rows = rows(list);
		// The screen lists newest first: zebre, added last, is row 0.
		assertEquals(Arrays.asList("zebre", "house"), words(rows));

		// Each sort item changes the bar title and the row order. After menu_sort_time, the rows
		// are newest first again.
		shadowOf(list).clickMenuItem(R.id.menu_sort_date);
		assertEquals("Alphabetical", list.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("house", "zebre"), words(rows));
		shadowOf(list).clickMenuItem(R.id.menu_sort_alpha);
		assertEquals("Original order", list.getSupportActionBar().getTitle());
		shadowOf(list).clickMenuItem(R.id.menu_sort_time);
		assertEquals(Arrays.asList("zebre", "house"), words(rows));

		// Opening a term sets lastLoaded and loadLastWord for MainApp.onResume and switches to the
		// term's dictionary. The reorder flag brings an existing MainApp forward rather than
		// stacking a new one.
		rows.performItemClick(null, 0, 0);
		assertEquals("zebre", MainApp.lastLoaded.getWord());
		assertTrue(Utils.loadLastWord);
		assertEquals("fren", LanguagesHelper.getInstance(app).getCurrentLanguage());
		Intent main = shadowOf(list).getNextStartedActivity();
		assertEquals(MainApp.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

		// The export follows the order on screen, newest first, with each key written as its
		// dictionary title.
		shadowOf(list).clickMenuItem(R.id.menu_export);
		List<String> lines = Files.readAllLines(new File(app.getFilesDir(), "favorite_terms.txt").toPath());
		assertEquals(Arrays.asList("zebre\tFrench-English\thttp://www.talnolio.com/fren/zebre",
				"house\tEnglish-French\thttp://www.talnolio.com/enfr/house"), lines);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
		assertEquals("Favorite terms exported", ShadowToast.getTextOfLatestToast());

		// On this screen, the star button of a row unstars the term and removes its row at once.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.star).performClick();
		assertEquals(Arrays.asList("house"), words(rows));
	}

	@Test
	public void recentSearchesOpenRemoveExportAndClear() throws Exception {
		HistoryElementsList history = HistoryElementsList.getInstance(app);
		history.add(element("enfr/house"));
		history.add(element("definition/table"));
		DictionariesList list = open(2);
		assertEquals("Recent searches", list.getSupportActionBar().getTitle());
		ListView rows = rows(list);
		// History also lists newest first, so table, added second, comes first.
		assertEquals(Arrays.asList("table", "house"), words(rows));

		// Row 1 is house, the older search.
		rows.performItemClick(null, 1, 1);
		assertEquals("house", MainApp.lastLoaded.getWord());
		assertTrue(Utils.loadLastWord);

		shadowOf(list).clickMenuItem(R.id.menu_export);
		// One line per history entry.
		assertEquals(2, Files.readAllLines(new File(app.getFilesDir(), "history.txt").toPath()).size());

		// On the history screen, the same button removes that entry, here table.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.star).performClick();
		assertEquals(Arrays.asList("house"), words(rows));

		shadowOf(list).clickMenuItem(R.id.menu_delete);
		// Clearing waits for the dialog: before confirming, the one remaining entry is still
		// there.
		assertEquals(1, history.size());
		confirm();
		assertEquals(0, history.size());
		assertEquals("No recent searches", ((TextView) list.findViewById(R.id.backtext)).getText().toString());
		// After clearing, the export and sort items are hidden, which is checked through their
		// private fields.
		for (String item : Arrays.asList("mExportButton", "mSortAlphaButton", "mSortTimeButton", "mSortDateButton"))
			assertFalse(item, ((MenuItem) AppTestSupport.read(list, item)).isVisible());
	}

	@Test
	public void editFavouritesDragsByTheHandleAndSavesAfterConfirming() throws Exception {
		// Saving also notifies every registered listener and refreshes the launcher shortcuts.
		Utils.saveFavoriteDictionaries(app, Arrays.asList("English-French", "French-English", "English Definition"));
		DictionariesList list = open(3);
		DragSortListView drag = list.findViewById(R.id.draglist);
		assertEquals(View.VISIBLE, drag.getVisibility());
		// Drags have to start on each row's drag_handle view.
		assertEquals(R.id.drag_handle, AppTestSupport.read(AppTestSupport.read(drag, "mFloatViewManager"), "mDragHandleId"));

		((DragSortListView.DropListener) AppTestSupport.read(drag, "mDropListener")).drop(0, 2);
		// menu_done alone saves nothing; only confirming writes the new order, after which the
		// screen returns to all dictionaries.
		shadowOf(list).clickMenuItem(R.id.menu_done);
		assertEquals(Arrays.asList("English-French", "French-English", "English Definition"), Utils.getFavoriteDictionaries(app));
		confirm();
		assertEquals(Arrays.asList("French-English", "English Definition", "English-French"), Utils.getFavoriteDictionaries(app));
		assertEquals("All dictionaries", list.getSupportActionBar().getTitle());
	}

	@Test
	public void editFavouritesLeftUnsavedAfterConfirmingAndEmptyOffersAdd() {
		Utils.saveFavoriteDictionaries(app, Arrays.asList("English-French"));
		DictionariesList list = open(3);
		DragSortListView drag = list.findViewById(R.id.draglist);
		// Deleting a row and then pressing back asks first. Confirming closes the screen without
		// saving, so English-French stays stored.
		drag.getAdapter().getView(0, null, drag).findViewById(R.id.delete).performClick();
		list.getOnBackPressedDispatcher().onBackPressed();
		confirm();
		assertTrue(list.isFinishing());
		assertEquals(Arrays.asList("English-French"), Utils.getFavoriteDictionaries(app));

		// An empty list on disk is kept as it is, because getFavoriteDictionaries falls back to
		// the defaults only when nothing is saved. The screen then offers the add button.
		Utils.saveFavoriteDictionaries(app, Arrays.asList());
		DictionariesList empty = open(3);
		View add = empty.findViewById(R.id.add);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		assertEquals("All dictionaries", empty.getSupportActionBar().getTitle());
	}

	/** Runs the drawer's slide to its end: time passes and frames are drawn. */
	private static void settle(Activity activity) {
		// Twenty steps of 50 ms cover one second, and each step draws a frame so the drawer's
		// slide advances.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	public void drawerOpensFromHomeAndSwitchesMenus() {
		DictionariesList list = open(2);
		DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
		// On this screen, home opens the drawer.
		shadowOf(list).clickMenuItem(android.R.id.home);
		settle(list);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));

		ListView items = list.findViewById(R.id.navigation_drawer);
		// Drawer position 1 switches to favourite terms and closes the drawer.
		items.performItemClick(null, 1, 1);
		settle(list);
		assertEquals(1, Utils.currentMenu);
		assertEquals("Favorite terms", list.getSupportActionBar().getTitle());
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void removeAdsOffersTheSubscriptionAndTheStoreAnswersUnpaid() throws Exception {
		// MainApp is set up first, so its billing client and static subscription texts exist
		// before the remove-ads item is used.
		Robolectric.buildActivity(MainApp.class).setup();
		DictionariesList list = open(4);
		// Menu 4 starts the subscription screen for a result instead of switching lists.
		Intent offer = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(PremiumSubscription.class.getName(), offer.getComponent().getClassName());

		PremiumSubscription screen = Robolectric.buildActivity(PremiumSubscription.class, offer).setup().get();
		assertEquals("Remove ads", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		screen.buttonClicked(screen.findViewById(R.id.subscribe));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// A RESULT_OK from the subscription screen alone leaves ads on.
		shadowOf(list).receiveResult(offer, Activity.RESULT_OK, null);
		assertFalse(Utils.isAdRemoved());

		Purchase purchase = new Purchase("{\"productIds\":[\"remove_ads\"],\"purchaseState\":1}", "");
		// Ads are removed once this purchase update, listing remove_ads, reaches
		// onPurchasesUpdated.
		list.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
				Arrays.asList(purchase));
		assertTrue(Utils.isAdRemoved());
		// With ads already removed, buySubscription opens the store page built by
		// MainApp.openSubscription.
		list.buySubscription();
		Intent store = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertNotNull(store.getData().getQueryParameter("package"));
	}
}
