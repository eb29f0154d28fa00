/*
 * Runs the main lookup screen, where every way of asking for a word ends in search. A word can be
 * typed, picked from suggestions, spoken, shared in, or restored from history, and search asks
 * LanguagesHelper for the current dictionary's tab keys, rebuilds the tabs and loads one URL per
 * tab web view. The main web view's client records each started entry page as lastLoaded and in
 * history, and that drives the star icon in the options menu. onResume picks what to show from a
 * pending preference, the incoming intent, lastLoaded or the stored last URL, and clears the
 * intent so it runs once. Billing connects a client at creation and publishes the subscription
 * product, title and description through public static fields, forwarding purchase updates to
 * purchasesListener.
 */
package com.talnolio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.net.UrlEscapers;
import com.talnolio.adapter.FavsList;
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.objects.WRElement;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.ShortcutUtil;
import com.talnolio.util.TabsAdapter;
import com.talnolio.util.TabsView;
import com.talnolio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a search box over the current dictionary and its support dictionaries, one tab
 * and web view each.
 */
public class MainApp extends AppCompatActivity {

	/** The last page started in the main web view, or the entry to open (with Utils.loadLastWord). */
	public static WRElement lastLoaded;
	/**
	 * Rebuilt on every onCreate, before the first-run check. mService holds the same client, but
	 * only after a successful connection, and is cleared on disconnect.
	 */
	public static BillingClient billingClient;
	/** Set once the billing client is connected. */
	public static BillingClient mService;
	/**
	 * Replaced by a new list on each product query answer, with one entry per returned product. It
	 * stays empty until that answer arrives.
	 */
	public static List<BillingFlowParams.ProductDetailsParams> skuDetails = new ArrayList<>();
	/**
	 * These start as the app's own strings and are overwritten by the title and description of the
	 * last product the query returns.
	 */
	public static String subscriptionTitle;
	public static String subscriptionMessage;
	/** DictionariesList, where the billing flow runs, gets the client's purchase updates. */
	static PurchasesUpdatedListener purchasesListener;

	private LanguagesHelper mLanguages;
	private AutoCompleteTextView mSearch;
	private AutoCompleteAdapter mAutoComplete;
	private TabsAdapter mTabsAdapter;
	/**
	 * Keys of the tabs now shown, in tab order: index i here matches tab view i of mTabsAdapter.
	 * It is empty until the first search, which is how onResume tells a first display from a
	 * return.
	 */
	private List<String> mKeys = new ArrayList<>();
	/**
	 * Registered in onCreate, as the activity result API requires before the activity starts; the
	 * mic listener only launches it.
	 */
	private ActivityResultLauncher<Intent> mSpeech;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null original language is treated as no dictionary chosen yet.
		mLanguages = LanguagesHelper.getInstance(this);
		// Runs before the first-run branch, so a connection is started even when this activity
		// finishes at once.
		setupBilling();
		if (mLanguages.getCurrentLanguageOrg() == null) {
			// First run: a dictionary to start with
			Intent initial = new Intent(this, DictionariesList.class);
			initial.putExtra("InitialLoadFlag", true);
			startActivity(initial);
			// finish() takes this screen off the stack, so back from DictionariesList does not
			// return to an empty main view.
			finish();
			// Without this return, the code below would look up views of a layout that was never
			// set.
			return;
		}
		setContentView(R.layout.talnolio);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

		mAutoComplete = new AutoCompleteAdapter(this);
		mSearch = findViewById(R.id.translate_word);
		mSearch.setAdapter(mAutoComplete);
		// A picked suggestion searches its own word, not the text the box shows.
		mSearch.setOnItemClickListener((parent, view, position, id) -> search(mAutoComplete.getItem(position).getWord()));
		// Any editor action runs the search, whatever its action id. Returning true marks it
		// handled, so the keyboard's default action does not also run.
		mSearch.setOnEditorActionListener((v, actionId, event) -> {
			search(v.getText().toString());
			return true;
		});

		// Spoken search: the recognizer's results become the suggestions
		mSpeech = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
			// A cancelled or empty recognition is ignored. Otherwise the recognized phrases become
			// suggestions under the current dictionary key, and the drop-down opens so one can be
			// picked.
			if (result.getResultCode() == RESULT_OK && result.getData() != null) {
				mAutoComplete.addSuggestions(mLanguages.getCurrentLanguage(),
						result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
				mSearch.showDropDown();
			}
		});
		findViewById(R.id.mic).setOnClickListener(v -> {
			Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			// launch throws when no app can handle speech recognition; the tap then only logs a
			// warning.
			try {
				mSpeech.launch(speech);
			} catch (ActivityNotFoundException e) {
				Log.w("TalnoLio", e);
			}
		});

		mTabsAdapter = new TabsAdapter();
		mTabsAdapter.setActivity(this);
		// This view gets the history-recording client from setWebView before the adapter takes it.
		ScrollableWebView mainWebView = new ScrollableWebView(this);
		setWebView(mainWebView);
		mTabsAdapter.setView(mainWebView);
		ViewPager pager = findViewById(R.id.pager);
		// The pager needs its adapter before the tab strip is attached, because
		// TabsView.setViewPager reads the pager's adapter at once to build the titles.
		pager.setAdapter(mTabsAdapter);
		TabsView tabs = findViewById(R.id.tabs);
		tabs.setViewPager(pager);
		mTabsAdapter.setTabsView(tabs);

		ShortcutUtil shortcuts = ShortcutUtil.getInstance(this);
		// Shortcuts are added here only when none exists yet. Later favourite changes refresh them
		// through Utils.saveFavoriteDictionaries.
		if (!shortcuts.doesShortcutExists())
			shortcuts.addFavsShortcuts();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so onResume, which follows, handles the new word or widget
		// action instead of the one that first started the activity.
		setIntent(intent);
	}

	/**
	 * A dictionary stored by Dictionaries or DictionariesList becomes the current one. Each intent
	 * is handled once: a shared word, a widget's dictionary ("translation_<key>"), an entry from
	 * DictionariesList, else at start the last page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// "orgdictionary" in this file is a one-shot dictionary key that is removed as soon as it
		// is read. "url" holds the last page started in the main web view.
		SharedPreferences map = getSharedPreferences("miniurlmap", MODE_PRIVATE);
		if (map.contains("orgdictionary")) {
			mLanguages.setCurrentLanguage(map.getString("orgdictionary", null));
			map.edit().remove("orgdictionary").apply();
		}
		Intent intent = getIntent();
		String action = intent.getAction();
		// The intent is cleared before it is acted on, so each intent is handled once. A later
		// resume sees a null action and falls through to the other branches.
		setIntent(new Intent());
		if (Intent.ACTION_SEND.equals(action)) {
			search(intent.getStringExtra(Intent.EXTRA_TEXT));
		} else if (action != null && action.startsWith("translation_")) {
			// For an action such as translation_enfr, the key enfr becomes current, and the text
			// already in the box is searched again in it.
			mLanguages.setCurrentLanguage(action.substring("translation_".length()));
			search(mSearch.getText().toString());
		} else if (Utils.loadLastWord && lastLoaded != null) {
			// The flag is reset before searching, so another resume does not reopen the same
			// entry. The dictionary switches to the entry's own key first.
			Utils.loadLastWord = false;
			mLanguages.setCurrentLanguage(lastLoaded.getLangKey());
			search(lastLoaded.getWord());
		} else if (mKeys.isEmpty()) {
			// This branch is reached only when no tabs exist yet. It searches the word of the last
			// stored URL, or an empty word, which only builds the tabs.
			String url = map.getString("url", null);
			search(url == null ? "" : new WRElement(this, url).getWord());
		}
	}

	/**
	 * Shows the current dictionary's tabs; each tab's web view loads its page for the word.
	 */
	private void search(String word) {
		String key = mLanguages.getCurrentLanguage();
		getSupportActionBar().setTitle(mLanguages.getTitleFromKey(key));
		// mKeys is replaced before the titles are built, so title i, view i and mKeys index i all
		// follow this one order. changeTabWithWord relies on that order.
		mKeys = mLanguages.getSupportDictionaries(key, word);
		List<String> titles = new ArrayList<>();
		for (String k : mKeys)
			titles.add(mLanguages.getTitleFromKey(k));
		mTabsAdapter.setDictionaries(titles, key);
		// A null or blank word stops here after the tabs are rebuilt, so a dictionary switch with
		// an empty box shows the new titles without loading pages.
		if (word == null || word.trim().equals(""))
			return;
		// false sets the text without filtering, so no suggestion request starts.
		mSearch.setText(word, false);
		mSearch.dismissDropDown();
		for (int i = 0; i < mKeys.size(); i++)
			mTabsAdapter.getView(i).loadUrl(getUrl(mKeys.get(i), word));
	}

	private String getUrl(String key, String word) {
		// The word is escaped as a URL fragment before CopyActivity builds the address, e.g. a
		// space becomes %20 and # becomes %23.
		return CopyActivity.getUrl(this, mLanguages.getLanguageFromKey(key), UrlEscapers.urlFragmentEscaper().escape(word));
	}

	/**
	 * The word in dictionary key: its tab if it is one, else that dictionary.
	 */
	public void changeTabWithWord(String word, String key) {
		int index = mKeys.indexOf(key);
		// A key that is not among the current tabs becomes the current dictionary, and a full
		// search rebuilds the tabs around it.
		if (index == -1) {
			mLanguages.setCurrentLanguage(key);
			search(word);
			return;
		}
		mSearch.setText(word, false);
		mSearch.dismissDropDown();
		// Only the matching tab loads the word and is selected; the other tabs keep their pages.
		// In the test, esconj is tab 3 of esen.
		mTabsAdapter.getView(index).loadUrl(getUrl(key, word));
		mTabsAdapter.setIndex(index);
	}

	/**
	 * The main web view: each started page of the site goes into history and becomes lastLoaded.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebView(ScrollableWebView webView) {
		WebSettings settings = webView.getSettings();
		// DOM storage is on, and pinch zoom works without the on-screen zoom buttons.
		settings.setDomStorageEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		String addUserAgent = getString(R.string.user_agent_string);
		// The app's marker and version are appended only if the marker is missing, so a repeated
		// call does not stack suffixes. The final string is copied into Utils.
		if (!settings.getUserAgentString().contains(addUserAgent))
			settings.setUserAgentString(settings.getUserAgentString() + addUserAgent + CopyActivity.getVersion(this));
		Utils.setUserAgentString(settings.getUserAgentString());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The URL is stored before any filtering, so even a page skipped below becomes the
				// "url" that onResume restores.
				getSharedPreferences("miniurlmap", MODE_PRIVATE).edit().putString("url", url).apply();
				WRElement element = new WRElement(MainApp.this, url);
				// A page whose parsed word is empty, or whose key has a blank title, is not
				// treated as an entry: it neither becomes lastLoaded nor enters history.
				if (element.getWord().equals("") || mLanguages.getTitleFromKey(element.getLangKey()).trim().equals(""))
					return;
				lastLoaded = element;
				HistoryElementsList history = HistoryElementsList.getInstance(MainApp.this);
				history.add(element);
				history.normalize_history();
				// Makes onPrepareOptionsMenu run again, so the star reflects the new lastLoaded.
				invalidateOptionsMenu();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main_activity, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With no loaded entry, the outline star is shown.
		boolean starred = lastLoaded != null && StarredElementsList.getInstance(this).isStored(lastLoaded);
		menu.findItem(R.id.star).setIcon(starred ? R.drawable.ic_star_white_full : R.drawable.ic_star_white);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The home button, given a menu icon in onCreate, opens the dictionary list rather
			// than navigating up.
			startActivity(new Intent(this, DictionariesList.class));
		} else if (item.getItemId() == R.id.star) {
			star();
		} else if (item.getItemId() == R.id.menu_languages) {
			showFavoriteDictionaries();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void star() {
		StarredElementsList starred = StarredElementsList.getInstance(this);
		// An entry that StarredElementsList refuses only gets a toast; nothing is toggled.
		if (!starred.isStorable(lastLoaded)) {
			Toast.makeText(this, R.string.cannot_star, Toast.LENGTH_SHORT).show();
			return;
		}
		starred.addRemove(lastLoaded);
		// addRemove toggles, so the message is picked after the toggle: stored now means the entry
		// was just starred.
		int prefix = starred.isStored(lastLoaded) ? R.string.starring_prefix : R.string.unstarring_prefix;
		Toast.makeText(this, getString(prefix) + lastLoaded.getWord(), Toast.LENGTH_SHORT).show();
		invalidateOptionsMenu();
	}

	/**
	 * A favourite dictionary looks the shown word up there; the header opens all dictionaries.
	 */
	private void showFavoriteDictionaries() {
		FavsList favs = new FavsList(this);
		new AlertDialog.Builder(this).setTitle(R.string.menu_favorites).setAdapter(favs, (dialog, which) -> {
			if (which == 0) {
				startActivity(new Intent(this, DictionariesList.class));
				return;
			}
			// The header takes position 0, so favourites start at 1. The row's title is mapped
			// back to a dictionary key.
			mLanguages.setCurrentLanguage(mLanguages.getKeyFromTitle(favs.getItem(which).toString()));
			// The box's current text is searched again in the newly chosen dictionary.
			search(mSearch.getText().toString());
		}).show();
	}

	private void setupBilling() {
		// Defaults shown until the product query answers, and kept if it never does.
		subscriptionTitle = getString(R.string.menu_remove_ads);
		subscriptionMessage = getString(R.string.google_play_subscription);
		// The purchase callback reads purchasesListener at call time, so whichever screen set it
		// last receives updates. With none set, updates are dropped.
		billingClient = BillingClient.newBuilder(getApplicationContext()).setListener((result, purchases) -> {
			if (purchasesListener != null)
				purchasesListener.onPurchasesUpdated(result, purchases);
		}).build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult result) {
				// After a failed setup, mService stays null and no product is queried.
				if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
					return;
				mService = billingClient;
				QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
						.setProductId("remove_ads").setProductType(BillingClient.ProductType.SUBS).build();
				billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(product)).build(),
						(details, productDetailsList) -> {
							// A new list replaces the old one, so repeated connections do not pile
							// up entries. An empty answer leaves the list empty and the texts
							// unchanged.
							skuDetails = new ArrayList<>();
							for (ProductDetails productDetails : productDetailsList) {
								skuDetails.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
								subscriptionTitle = productDetails.getTitle();
								subscriptionMessage = productDetails.getDescription();
							}
						});
			}

			@Override
			public void onBillingServiceDisconnected() {
				// Marks billing unusable; nothing here reconnects.
				mService = null;
			}
		});
	}

	/**
	 * The store's subscription page for this app.
	 */
	public static void openSubscription(Activity activity) {
		// The store page is narrowed to the remove_ads product and this app's package name.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
				"https://play.google.com/store/account/subscriptions?sku=remove_ads&package=" + activity.getPackageName())));
	}

	@Override
	protected void onPause() {
		// Both lists are written on every pause, because the process may be killed afterwards
		// without further callbacks.
		HistoryElementsList.getInstance(this).saveAll();
		StarredElementsList.getInstance(this).saveAll();
		super.onPause();
	}
}
