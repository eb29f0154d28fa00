/*
 * Shows the app's navigation screen, where a drawer switches the content between all dictionaries
 * (menu 0), saved terms (1), recent searches (2) and a drag-to-reorder favorites editor (3), as
 * chosen by the static Utils.currentMenu. Drawer, button and menu clicks set currentMenu and call
 * closeDrawer, which swaps the adapter, sets the wanted visibility flags and invalidates the
 * options menu. onPrepareOptionsMenu then copies those flags onto the menu items through
 * setupActionButtons. Picking a dictionary, or a saved or recent entry, writes the choice into
 * shared singletons and static fields and starts MainApp. The fifth drawer item starts an
 * ad-removal purchase through PremiumSubscription and the billing client, whose results come back
 * to onPurchasesUpdated.
 */
package com.talnolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.instantapps.InstantApps;
import com.mobeta.android.dslv.DragSortListView;
import com.talnolio.adapter.DictsList;
import com.talnolio.adapter.FavsEditList;
import com.talnolio.adapter.RecentList;
import com.talnolio.adapter.SavedList;
import com.talnolio.objects.HistoryElementsList;
import com.talnolio.objects.StarredElementsList;
import com.talnolio.objects.WRElement;
import com.talnolio.util.Language;
import com.talnolio.util.LanguagesHelper;
import com.talnolio.util.Utils;
import com.talnolio.util.WordExporter;

import java.util.List;
import java.util.UUID;

/**
 * Relies on static state shared with other screens: Utils.currentMenu, MainApp.lastLoaded and the
 * history and starred list singletons.
 */
public class DictionariesList extends AppCompatActivity
        implements PurchasesUpdatedListener {

    public static final String TAG = "DictionariesList";
    private String payload;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mListView;
    private DragSortListView mDragList;
    /**
     * True when started with the InitialLoadFlag extra. In that case picking a dictionary also
     * seeds the favorites, and the home icon sends the task back instead of opening the drawer.
     */
    private boolean mIsInitialLoad;
    /**
     * One adapter per menu: sl for saved terms (1), dl for dictionaries (0), fl for the favorites
     * editor (3) and rl for recent searches (2). Each stays null until its menu is first shown,
     * except dl, which initView creates.
     */
    private SavedList sl;
    private DictsList dl;
    private FavsEditList fl;
    private ImageView mAddButton;
    /**
     * Title now in the action bar. closeDrawer compares against it to decide whether to rebuild,
     * and the sort methods overwrite it.
     */
    private String mTitle;
    private ActionBar mActionBar;

    private RecentList rl;

    private ImageView backImage;
    private TextView backText;
    /**
     * Menu items looked up in onCreateOptionsMenu. They are null until the menu is created, so
     * every setter that touches them needs that to have run.
     */
    private MenuItem mDoneButton;
    private MenuItem mDeleteButton;
    private MenuItem mExportButton;
    private MenuItem mSortTimeButton;
    private MenuItem mSortAlphaButton;
    private MenuItem mSortDateButton;

    /**
     * Wanted visibility of each menu item. closeDrawer, the sort methods and the hide methods set
     * these, and setupActionButtons applies them on the next onPrepareOptionsMenu.
     */
    private boolean doneButtonVisible;
    private boolean doneButtonSave;
    private boolean deleteButtonVisible;
    private boolean exportButtonVisible;
    private boolean sortAlphaButtonVisible;
    private boolean sortTimeButtonVisible;
    /**
     * Starts true so the date item shows by default; setupActionButtons clears it outside menus 1
     * and 2.
     */
    private boolean sortDateButtonVisible = true;
    private MenuItem mMenuAddButton;
    /**
     * Set once the edited favorites have been saved; after that hideFavoritesList also clears the
     * done and delete flags.
     */
    private boolean flSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content is drawn behind the system bars; the insets listener in initDrawer pads it back
        // inside them.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        //Start on the dictionaries menu unless a title was passed in
        try {
            // Missing extras throw and land in the catch, so with no title the screen opens on the
            // dictionary list. With a title, currentMenu keeps its earlier static value and
            // initDrawer opens that menu.
            if (getIntent().getExtras().getString(getString(R.string.title_intent_extra)) == null) {
                Utils.currentMenu = 0;
            }
        } catch (Exception e) {
            Utils.currentMenu = 0;
        }
        // initView also builds the drawer, so mDrawerLayout is set before any back press can reach
        // the callback below.
        initView();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.i(TAG, "onBackPressed");
                //Check if the menu is open and close it
                if (mDrawerLayout != null && mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else if (Utils.currentMenu == 3) {
                    checkIfListEdited();
                } else if (LanguagesHelper.getInstance(DictionariesList.this).getCurrentLanguageOrg() == null) {
                    // No dictionary has been chosen yet, so the task goes to the background
                    // instead of finishing this screen.
                    moveTaskToBack(true);
                } else {
                    // The callback must be disabled before the press is dispatched again, so that
                    // the default handling finishes the activity. If it stayed enabled, the press
                    // would come straight back here.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }

        });

        // Registered in onCreate, because the result API needs registration before the activity
        // starts. When PremiumSubscription returns RESULT_OK, the purchase flow starts with the
        // product details kept in MainApp.skuDetails.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            payload = UUID.randomUUID().toString();
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(MainApp.skuDetails)
                    .build();
            MainApp.billingClient.launchBillingFlow(this, flowParams);
        }
        });
        // Purchase results from the shared billing client are routed to onPurchasesUpdated from
        // here on.
        MainApp.purchasesListener = this;
    }

    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps references to the items so the flags can be applied to them later.
        // onPrepareOptionsMenu runs after this method and decides which items show.
        getMenuInflater().inflate(R.menu.menu_dictionarieslist, menu);

        mDeleteButton = menu.findItem(R.id.menu_delete);
        mDoneButton = menu.findItem(R.id.menu_done);
        mMenuAddButton = menu.findItem(R.id.menu_add);
        mExportButton = menu.findItem(R.id.menu_export);
        mSortAlphaButton = menu.findItem(R.id.menu_sort_alpha);
        mSortTimeButton = menu.findItem(R.id.menu_sort_time);
        mSortDateButton = menu.findItem(R.id.menu_sort_date);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Puts the saved (menu 1) or recent (menu 2) list into alphabetical order through its
     * singleton's alpha flag, then leaves only the alpha item showing. It returns false when the
     * current menu's adapter is null. In any other menu it sets the title and then returns false.
     */
    private boolean sortAlpha() {
        if (Utils.currentMenu == 2 && rl == null)
            return false;
        if (Utils.currentMenu == 1 && sl == null)
            return false;
        mTitle = getString(R.string.alphabetical);
        mActionBar.setTitle(mTitle);
        mActionBar.setTitle(mTitle);

        // Any error thrown while sorting is swallowed, and the menu items are still updated
        // afterwards.
        try {
            if (Utils.currentMenu == 2) {
                // The adapter is invalidated before the flag changes and notified after it, so the
                // list redraws in the new order.
                rl.notifyDataSetInvalidated();
                HistoryElementsList.getInstance(DictionariesList.this).setAlpha(true);
                rl.notifyDataSetChanged();
            } else if (Utils.currentMenu == 1) {
                sl.notifyDataSetInvalidated();
                StarredElementsList.getInstance(DictionariesList.this).setAlpha(true);
                sl.notifyDataSetChanged();
            } else
                return false;
        } catch (Throwable e) {
            // Sorting errors are ignored
        }

        mSortAlphaButton.setVisible(true);
        sortAlphaButtonVisible = true;
        mSortTimeButton.setVisible(false);
        sortTimeButtonVisible = false;
        mSortDateButton.setVisible(false);
        sortDateButtonVisible = false;

        return true;
    }

    /**
     * Shows the list in its stored order (sorted true, alpha false) and leaves only the time item
     * showing. It makes the same null and menu checks as sortAlpha, but here an exception is not
     * caught.
     */
    private boolean sortTime() {
        if (Utils.currentMenu == 2 && rl == null)
            return false;
        if (Utils.currentMenu == 1 && sl == null)
            return false;
        mTitle = getString(R.string.menu_original_order);
        mActionBar.setTitle(mTitle);

        if (Utils.currentMenu == 2) {
            rl.notifyDataSetInvalidated();
            HistoryElementsList.getInstance(DictionariesList.this).setSorted(true);
            HistoryElementsList.getInstance(DictionariesList.this).setAlpha(false);
            rl.notifyDataSetChanged();
        } else if (Utils.currentMenu == 1) {
            sl.notifyDataSetInvalidated();
            StarredElementsList.getInstance(DictionariesList.this).setSorted(true);
            StarredElementsList.getInstance(DictionariesList.this).setAlpha(false);
            sl.notifyDataSetChanged();
        } else
            return false;

        mSortAlphaButton.setVisible(false);
        sortAlphaButtonVisible = false;
        mSortTimeButton.setVisible(true);
        sortTimeButtonVisible = true;
        sortDateButtonVisible = false;
        mSortDateButton.setVisible(false);

        return true;
    }

    /**
     * Resets the list to date order (sorted and alpha both false) and restores the menu's own
     * title. closeDrawer calls it each time menu 1 or a non-empty menu 2 is shown, so a newly
     * shown list starts in this order.
     */
    private boolean sortDate() {
        if (Utils.currentMenu == 2 && rl == null)
            return false;
        if (Utils.currentMenu == 1 && sl == null)
            return false;

        if (Utils.currentMenu == 1)
            mTitle = getString(R.string.menu_favorite_terms);
        else
            mTitle = getString(R.string.menu_recent_searches);

        mActionBar.setTitle(mTitle);
        if (Utils.currentMenu == 2) {
            rl.notifyDataSetInvalidated();
            HistoryElementsList.getInstance(DictionariesList.this).setSorted(false);
            HistoryElementsList.getInstance(DictionariesList.this).setAlpha(false);
            rl.notifyDataSetChanged();
        } else if (Utils.currentMenu == 1) {
            sl.notifyDataSetInvalidated();
            StarredElementsList.getInstance(DictionariesList.this).setSorted(false);
            StarredElementsList.getInstance(DictionariesList.this).setAlpha(false);
            sl.notifyDataSetChanged();
        } else
            return false;

        sortAlphaButtonVisible = false;
        sortTimeButtonVisible = false;
        sortDateButtonVisible = true;
        // A title extra brings closeDrawer here from onCreate, before onCreateOptionsMenu has made
        // the items; onPrepareOptionsMenu then shows the flags above.
        if (mSortDateButton != null) {
            mSortAlphaButton.setVisible(false);
            mSortTimeButton.setVisible(false);
            mSortDateButton.setVisible(true);
        }

        return true;
    }

    /**
     * Clears all history, but only after confirmation. On OK the adapter redraws the now-empty
     * list, and hideRecentList shows the empty state and turns off the delete, export and sort
     * items.
     */
    private boolean delete() {
        AlertDialog alertDialog = new AlertDialog.Builder(DictionariesList.this)
                .setTitle(R.string.menu_clear_history)
                .setMessage(getString(R.string.confirm_message))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    HistoryElementsList.getInstance(DictionariesList.this).clear();
                    rl.notifyDataSetChanged();
                    hideRecentList();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create();
        alertDialog.show();
        Utils.styleDialog(DictionariesList.this, alertDialog);

        return true;

    }

    /**
     * Exports the saved terms in menu 1 and the history in any other menu. Failures are only
     * logged, and the item still counts as handled.
     */
    private boolean export() {
        try {
            if (Utils.currentMenu == 1) {
                WordExporter.getInstance(DictionariesList.this).exportFavs();
            } else {
                WordExporter.getInstance(DictionariesList.this).exportHistory();
            }
        } catch (Exception e) {
            Log.w("TalnoLio", e.getMessage(), e);
        }

        return true;
    }

    /**
     * Handles the action-bar home icon. On the first-run screen it sends the task back, in the
     * favorites editor it checks for unsaved edits, and anywhere else it opens the drawer.
     * setupActionBar shows a close icon in the first two cases.
     */
    private boolean home() {
        //back button
        if (mIsInitialLoad)
            moveTaskToBack(true);
        else if (Utils.currentMenu == 3) {
            checkIfListEdited();
        } else {
            openMenu();
        }

        return true;
    }

    /**
     * When the favorites were reordered or changed, it confirms, saves them and returns to the
     * dictionary list with the drawer open. openDrawer has to come after closeDrawer, because
     * closeDrawer shuts the drawer. With no edits it only opens the drawer.
     */
    private boolean done() {
        if (fl != null && fl.isEdited()) {
            AlertDialog alertDialog = new AlertDialog.Builder(DictionariesList.this)
                    .setTitle(R.string.save_title)
                    .setMessage(getString(R.string.save_confirm))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        fl.save();
                        flSaved = true;
                        Utils.currentMenu = 0;
                        closeDrawer(getString(R.string.all_dictionaries));
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(false)
                    .create();
            alertDialog.show();
            Utils.styleDialog(DictionariesList.this, alertDialog);
        } else {
            openMenu();
        }

        return true;
    }

    /**
     * Each sort item moves to the next order instead of applying its own. The date item leads to
     * alphabetical, the alpha item to the original order, and the time item back to date. Since
     * only the current order's item is visible, repeated taps cycle date, alpha, time. super is
     * called only when the handler returned true, because the && stops at false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;

        if (item.getItemId() == R.id.menu_sort_alpha) {
            retval = sortTime();
        } else if (item.getItemId() == R.id.menu_sort_time) {
            retval = sortDate();
        } else if (item.getItemId() == R.id.menu_sort_date) {
            retval = sortAlpha();
        } else if (item.getItemId() == R.id.menu_export) {
            retval = export();
        } else if (item.getItemId() == R.id.menu_delete) {
            retval = delete();
        } else if (item.getItemId() == android.R.id.home) {
            retval = home();
        } else if (item.getItemId() == R.id.menu_done) {
            retval = done();
        } else if (item.getItemId() == R.id.menu_add) {
            retval = showDictionaries();
        }

        return retval && super.onOptionsItemSelected(item);
    }

    @NonNull
    private Boolean showDictionaries() {

        Utils.currentMenu = 0;
        closeDrawer(getString(R.string.all_dictionaries));

        return true;
    }

    private void openMenu() {

        mDrawerLayout.openDrawer(GravityCompat.START);

    }

    /**
     * Leaves the favorites editor. With unsaved changes a dialog asks first: OK finishes without
     * saving, and cancel keeps editing. Unlike done, this path never calls save.
     */
    private void checkIfListEdited() {
        if (fl != null && fl.isEdited()) {
            new AlertDialog.Builder(DictionariesList.this)
                    .setTitle(R.string.edited_title)
                    .setMessage(R.string.cancel_edit_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
        } else {
            finish();
        }
    }

    /**
     * Sets the title, the lists and their click handling, then builds the drawer. setContentView
     * has to run before the findViewById lookups.
     */
    private void initView() {

        mActionBar = getSupportActionBar();

        // The assignment sits inside the condition, so the extra is stored in mIsInitialLoad and
        // tested in one step.
        if (mIsInitialLoad = getIntent().getBooleanExtra("InitialLoadFlag", false)) {
            mTitle = getString(R.string.choose_dictionary_to_start_with);
        } else {
            mTitle = getString(R.string.all_dictionaries);
        }

        mActionBar.setTitle(mTitle);

        setContentView(R.layout.directories);

        mListView = findViewById(R.id.dlist);
        mDragList = findViewById(R.id.draglist);

        // Leave room for the action bar above the lists
        TypedValue tv = new TypedValue();
        // Turns the theme's action-bar height into pixels. Both lists get that as top padding, and
        // clipToPadding false lets rows scroll up under the bar.
        getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        final int actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data,
                getResources().getDisplayMetrics());

        mListView.setPadding(0, actionBarSize, 0, 0);
        mListView.setClipToPadding(false);

        mDragList.setPadding(0, actionBarSize, 0, 0);
        mDragList.setClipToPadding(false);

        mAddButton = findViewById(R.id.add);
        // The on-screen add button, shown only when there are no favorites to edit, leads back to
        // the dictionary list.
        mAddButton.setOnClickListener(v -> {
            Utils.currentMenu = 0;
            closeDrawer(getString(R.string.all_dictionaries));
        });

        mDragList = findViewById(R.id.draglist);
        mDragList.setVisibility(View.GONE);

        mDragList.setDropListener(onDrop);

        // Footer row under the favorites editor. It is inflated with attachToRoot false because
        // addFooterView attaches it.
        View footer = getLayoutInflater().inflate(R.layout.favs_footer, mDragList, false);
        mDragList.addFooterView(footer);

        dl = new DictsList(this, mIsInitialLoad);
        mListView.setAdapter(dl);
        // This handler serves only mListView, so it covers menus 0 to 2; the editor in menu 3 uses
        // the drag list.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (Utils.currentMenu == 0) {
                // A main node expands or collapses its group instead of opening a dictionary.
                if (dl.isMainNode(position)) {
                    dl.toggle(position);
                } else {
                    String title = dl.getItem(position).toString();
                    LanguagesHelper langHelper = LanguagesHelper.getInstance(this);
                    String key = langHelper.getKeyFromTitle(title);
                    // On the first run, the chosen dictionary's support dictionaries and, for
                    // translation dictionaries, its reverse are added to favorites. A title
                    // already in favorites stays there.
                    if (mIsInitialLoad) {
                        //Add default favorites - the supporting dictionaries and the reverse one
                        List<String> defaults = langHelper.getSupportDictionaries(key, null );
                        // For example, if the chosen dictionary names two support keys, each of
                        // their titles not yet in favorites is added once. The contains check is
                        // needed because addRemoveFavorite toggles and would remove a title
                        // already present.
                        for (String def : defaults) {
                            String defTitle = langHelper.getTitleFromKey(def);
                            if (!Utils.getFavoriteDictionaries(this).contains(defTitle))
                                addRemoveFavorite(defTitle);
                        }
                        Language lang = langHelper.getLanguageFromKey(key);
                        // Only translation dictionaries get their reverse added, and a null
                        // reverse key is skipped.
                        if (lang != null && Language.TYPE_TRANSLATION.equals(lang.mType)) {
                            String inv = langHelper.reverse(key);
                            Log.i(TAG, "ReverseLanguage - " + inv);
                            if (inv != null) {
                                String invTitle = langHelper.getTitleFromKey(inv);
                                if (!Utils.getFavoriteDictionaries(this).contains(invTitle))
                                    addRemoveFavorite(invTitle);
                            }
                        }
                    }

                    // The chosen key becomes current both in the helper and in the miniurlmap
                    // preferences, where any stored url is dropped.
                    langHelper.setCurrentLanguage(key);

                    SharedPreferences settings = getSharedPreferences("miniurlmap", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mapEditor = settings.edit();
                    mapEditor.putString("orgdictionary", key);
                    mapEditor.remove("url");
                    mapEditor.apply();

                    // MainApp is told not to reload its last word. Instead, the last loaded word,
                    // if there is one, is passed as shared plain text; with no word it gets a
                    // plain ACTION_VIEW.
                    Utils.loadLastWord = false;

                    Intent singleIntent = new Intent(this, MainApp.class);
                    String word = null;
                    if (MainApp.lastLoaded != null)
                        word = MainApp.lastLoaded.getWord();
                    if (word != null) {
                        singleIntent.setAction(Intent.ACTION_SEND);
                        singleIntent.setType("text/plain");
                        singleIntent.putExtra(Intent.EXTRA_TEXT, word);
                    } else {
                        singleIntent.setAction(Intent.ACTION_VIEW);
                    }

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    startActivity(singleIntent);
                    // This screen finishes, so going back from MainApp does not return here.
                    finish();
                }
            } else if (Utils.currentMenu == 1) {
                // Positions at or beyond the starred list's size are ignored.
                if (StarredElementsList.getInstance(this).size() > position) {
                    MainApp.lastLoaded = StarredElementsList.getInstance(this).get(position);
                    // Unlike menu 0, MainApp opens the picked entry itself, through lastLoaded and
                    // loadLastWord, and the entry's language becomes current.
                    Utils.loadLastWord = true;

                    LanguagesHelper langHelper = LanguagesHelper.getInstance(this);
                    langHelper.setCurrentLanguage(MainApp.lastLoaded.getLangKey());

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    Intent singleIntent = new Intent(this, MainApp.class);
                    // REORDER_TO_FRONT brings an existing MainApp instance forward instead of
                    // stacking a new one; this screen stays open underneath.
                    singleIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(singleIntent);
                }
            } else if (Utils.currentMenu == 2) {
                // Works as in menu 1, but reads the entry from the history list.
                MainApp.lastLoaded = HistoryElementsList.getInstance(this).get(position);
                Utils.loadLastWord = true;

                LanguagesHelper langHelper = LanguagesHelper.getInstance(this);
                langHelper.setCurrentLanguage(MainApp.lastLoaded.getLangKey());

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                Intent singleIntent = new Intent(this, MainApp.class);
                singleIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(singleIntent);
            }

        });

        backImage = findViewById(R.id.backimage);
        backText = findViewById(R.id.backtext);

        initDrawer();
    }

    /**
     * Wraps the whole window content in a navigation drawer and wires up its items. It must run
     * after setContentView, because it moves the content that is already laid out.
     */
    private void initDrawer() {
        DrawerLayout decor = (DrawerLayout) getLayoutInflater().inflate(R.layout.decor, null);

        // Move the current content into the drawer layout's container
        ViewGroup swap = (ViewGroup) getWindow().getDecorView();
        // The decor view's first child is taken out and put into the drawer's container, so the
        // drawer covers everything the window showed.
        View child = swap.getChildAt(0);
        swap.removeView(child);
        FrameLayout container = decor.findViewById(R.id.container);
        container.addView(child);
        container.setBackgroundResource(R.color.action_bar);
        // With edge-to-edge on, the container is padded by the system-bar insets; returning
        // CONSUMED stops the insets from reaching the views inside.
        ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) ->{
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            container.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        swap.addView(decor);
        // Asks for insets again so the newly set listener receives them now that decor is in the
        // window.
        ViewCompat.requestApplyInsets(decor);

        // This lookup only finds the drawer once decor has been added to the window above.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Added only as a drawer listener; both overrides just call super.
        mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                R.string.navigation_drawer_open, /* "open drawer" description */
                R.string.navigation_drawer_close /* "close drawer" description */) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Drawer items 0-3 are the menus, the last one removes ads
        ListView drawerList = findViewById(R.id.navigation_drawer);
        // For example, tapping position 2 sets currentMenu to 2, and the item's own text becomes
        // the title passed to closeDrawer.
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 4) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                buySubscription();
                return;
            }
            Utils.currentMenu = position;
            closeDrawer(parent.getItemAtPosition(position).toString());
        });

        // A title extra opens whatever menu Utils.currentMenu already names, under that title;
        // with no extras, the exception is ignored.
        try {
            String title = getIntent().getExtras().getString(getString(R.string.title_intent_extra));
            if (title != null)
                closeDrawer(title);
        } catch (Exception e) {
        }

    }

    /**
     * These setters need onCreateOptionsMenu to have run and are called from setupActionButtons.
     */
    private void setDoneButton(boolean status) {

        mDoneButton.setVisible(status);
    }

    private void setDeleteButton(boolean status) {

        mDeleteButton.setVisible(status);
    }

    private void setExportButton(boolean status) {

        mExportButton.setVisible(status);
    }

    private void setSortAlphaButton(boolean status) {

        mSortAlphaButton.setVisible(status);
    }

    private void setSortTimeButton(boolean status) {

        mSortTimeButton.setVisible(status);
    }

    private void setDoneButtonTitle(int title) {
        mDoneButton.setTitle(title);
    }

    /**
     * Only the favorites editor's drag list uses this listener, and fl is set whenever that list
     * is shown. A drop onto the same row changes nothing.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                fl.move(from, to);
            }
        }
    };

    /**
     * If ads are already removed, the subscription page opens instead of starting a new purchase.
     */
    public void buySubscription() {
        if (Utils.isAdRemoved()) {
            MainApp.openSubscription(this);
            return;
        }

        // Returns without any message if the billing service, a ready client or the launcher is
        // missing.
        if (MainApp.mService == null || !MainApp.billingClient.isReady() || activityResultLauncher == null ) {
            return;
        }
        try {
            Intent intent = new Intent(this, PremiumSubscription.class);
            // The result is handled by the launcher's callback registered in onCreate, which
            // starts the billing flow on RESULT_OK.
            activityResultLauncher.launch(intent);
        } catch (Exception e) {
            Log.w("TalnoLio", e.getMessage(), e);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setupActionButtons();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the menu named by Utils.currentMenu under the given title. It rebuilds that menu's
     * adapter, sets the button flags, closes the drawer and refreshes the options menu and home
     * icon. The drag list and add button start hidden each time.
     */
    public void closeDrawer(String title) {
        mDragList.setVisibility(View.GONE);
        mAddButton.setVisibility(View.GONE);
        doneButtonVisible = false;

        // When the title matches, nothing is rebuilt and only the drawer closes. The sort methods
        // also write mTitle, so this compares against the last title shown, not only the last
        // drawer choice.
        if (!mTitle.equals(title)) {
            mTitle = title;
            mActionBar.setTitle(title);

            if (Utils.currentMenu == 1) {
                sl = new SavedList(DictionariesList.this);
                mListView.setAdapter(sl);

                deleteButtonVisible = false;
                // Export is hidden when running as an instant app.
                exportButtonVisible = !InstantApps.isInstantApp(DictionariesList.this);
                // sortDate resets the order and replaces mTitle with the saved-terms title.
                sortDate();

                if (sl.getCount() == 0) {
                    hideSavedList();
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
            } else if (Utils.currentMenu == 2) {
                rl = new RecentList(DictionariesList.this);
                mListView.setAdapter(rl);

                // An empty history shows the empty state with no actions. Only a non-empty history
                // turns on delete, export and the sort item.
                if (rl.getCount() == 0) {
                    hideRecentList();
                } else {
                    mListView.setVisibility(View.VISIBLE);

                    deleteButtonVisible = true;
                    exportButtonVisible = !InstantApps.isInstantApp(DictionariesList.this);
                    sortDate();
                }
            } else if (Utils.currentMenu == 3) {
                fl = new FavsEditList(DictionariesList.this);
                mDragList.setAdapter(fl);
                // An empty favorites list shows the add button, which leads to the dictionary
                // list.
                if (fl.getCount() == 0) {
                    hideFavoritesList(R.string.empty_favs_result, true);
                } else {
                    mAddButton.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    deleteButtonVisible = false;
                    mDragList.setVisibility(View.VISIBLE);
                    doneButtonVisible = true;
                    doneButtonSave = true;
                    exportButtonVisible = false;
                    sortAlphaButtonVisible = false;
                    sortTimeButtonVisible = false;
                }
            } else {
                deleteButtonVisible = false;
                sortAlphaButtonVisible = false;
                sortTimeButtonVisible = false;
                exportButtonVisible = false;
                doneButtonVisible = false;
                doneButtonSave = false;
                mListView.setVisibility(View.VISIBLE);
                // The dictionary adapter is rebuilt with the first-run flag off.
                dl = new DictsList(this, false);
                mListView.setAdapter(dl);
            }

        } else {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);

        // Re-runs onPrepareOptionsMenu with the new flags, then updates the home icon for the new
        // menu.
        invalidateOptionsMenu();
        setupActionBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupActionBar();
    }

    private void setupActionBar() {

        mActionBar.setDisplayHomeAsUpEnabled(true);
        // Shows the close icon in the editor or on first run, where home leaves the screen, and
        // the menu icon everywhere else.
        mActionBar.setHomeAsUpIndicator(Utils.currentMenu == 3 || mIsInitialLoad ? R.drawable.ic_close : R.drawable.ic_menu);
    }

    /**
     * The list is made INVISIBLE rather than GONE, and the star icon and empty-saved text are
     * filled in.
     */
    private void hideSavedList() {
        mListView.setVisibility(View.INVISIBLE);
        showEmptyListWarning(R.drawable.big_star, R.string.empty_saved_result);
    }

    /**
     * Hides both lists for an empty favorites view. The done and delete flags are cleared only
     * after a save, and the add button shows only when showAdd is true.
     */
    private void hideFavoritesList(int noResult, boolean showAdd) {
        mListView.setVisibility(View.INVISIBLE);
        mDragList.setVisibility(View.GONE);
        if (flSaved) {
            doneButtonVisible = false;
            deleteButtonVisible = false;
        }
        if (showAdd) {
            mAddButton.setVisibility(View.VISIBLE);
        }
        showEmptyListWarning(R.drawable.big_star, noResult);
    }

    /**
     * Besides hiding the list, it turns every history action off, so an empty history offers
     * nothing to delete, export or sort.
     */
    private void hideRecentList() {
        mListView.setVisibility(View.INVISIBLE);
        deleteButtonVisible = false;
        exportButtonVisible = false;
        sortAlphaButtonVisible = false;
        sortTimeButtonVisible = false;
        sortDateButtonVisible = false;
        showEmptyListWarning(R.drawable.history_big,
                R.string.empty_history_result);
    }

    /**
     * Fills the background image and text with the empty-state icon and message, then invalidates
     * the menu so flag changes made by the caller appear.
     */
    private void showEmptyListWarning(int icon, int resText) {

        backImage.setImageResource(icon);
        backText.setText(resText);
        backText.setGravity(Gravity.CENTER);
        invalidateOptionsMenu();
    }

    /**
     * Copies every visibility flag onto its menu item; this is the single place the flags reach
     * the menu.
     */
    private void setupActionButtons() {

        setDoneButton(doneButtonVisible);
        setDeleteButton(deleteButtonVisible);
        setExportButton(exportButtonVisible);
        setSortTimeButton(sortTimeButtonVisible);
        setSortAlphaButton(sortAlphaButtonVisible);
        // The date item is meaningful only in menus 1 and 2. Elsewhere the flag itself is cleared,
        // so it stays off until sortDate sets it again.
        if (Utils.currentMenu != 2 && Utils.currentMenu != 1)
            sortDateButtonVisible = false;
        setSortDateButton(sortDateButtonVisible);

        // In the editor the done item is retitled to save; mMenuAddButton is hidden in either
        // case.
        if (doneButtonSave) {
            setDoneButtonTitle(R.string.save);
            mMenuAddButton.setVisible(false);
        } else {
            mMenuAddButton.setVisible(false);
        }

    }

    private void setSortDateButton(boolean b) {
        mSortDateButton.setVisible(b);
    }

    /**
     * Takes the element from the view's tag, and a null tag does nothing. In menu 2 the element
     * goes to the history list's addRemove; otherwise it goes to the starred list's, and an
     * emptied starred list shows the empty state without the add button.
     */
    public void removeSavedItem(View v) {
        WRElement favItem = (WRElement) v.getTag();
        if (favItem == null)
            return;

        if (Utils.currentMenu == 2) {
            HistoryElementsList.getInstance(this).addRemove(favItem);
            rl.notifyDataSetChanged();
        } else {
            StarredElementsList.getInstance(this).addRemove(favItem);
            if (StarredElementsList.getInstance(this).size() == 0) {
                hideFavoritesList(R.string.empty_saved_result, false);
            }
            sl.notifyDataSetChanged();
        }
    }

    /**
     * The tag holds the row's position in the favorites editor; removing the last row shows the
     * empty state without the add button.
     */
    public void deleteItem(View view) {
        if (view.getTag() != null) {
            fl.removeItem((Integer) view.getTag());
            if (fl.isEmpty()) {
                hideFavoritesList(R.string.empty_favs_result, false);
            }
        }
    }

    /**
     * The tag is a position in the dictionary list. A main node toggles its group; any other row
     * toggles that dictionary in favorites. The final notify redraws the rows either way.
     */
    public void removeAddFav(View v) {
        if (v.getTag() == null)
            return;

        int position = (Integer) v.getTag();

        if (dl.isMainNode(position)) {
            dl.notifyDataSetInvalidated();
            dl.toggle(position);
        } else {
            String title = dl.getItem(position).toString();
            Log.i(TAG, "FavLanguage - " + title);
            addRemoveFavorite(title);
        }
        dl.notifyDataSetChanged();
    }

    /**
     * Toggles the title in the stored favorites, pushes the new list to the dictionary adapter and
     * saves it. For example, ["A","B"] with "B" becomes ["A"], and with "C" becomes ["A","B","C"].
     */
    private void addRemoveFavorite(String title) {
        List<String> dicts = Utils.getFavoriteDictionaries(this);
        if (dicts.contains(title)) {
            dicts.remove(title);
        } else {
            dicts.add(title);
        }
        dl.setFavoriteDictionaries(dicts);
        Utils.saveFavoriteDictionaries(this, dicts);
    }

    @Override
    public void onPause() {
        // Saves the history and starred lists whenever the screen leaves the foreground, so
        // removals and clears made here persist.
        HistoryElementsList.getInstance(this).saveAll();
        StarredElementsList.getInstance(this).saveAll();
        super.onPause();
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.getResponseCode();
        // 0 is the billing library's OK response code; any other code is only logged with its
        // debug message.
        if(responseCode == 0) {
            try {
                for (Purchase purchase : purchases) {
                    // Purchases that are null, have no SKUs or are not yet in the PURCHASED state
                    // are skipped.
                    if (purchase == null || purchase.getSkus() == null || purchase.getSkus().isEmpty())
                        continue;
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                        continue;
                    // Only each purchase's first SKU is checked, and "remove_ads" marks ads as
                    // removed. An exception anywhere in the loop is printed and ends the loop.
                    String sku = purchase.getSkus().get(0);
                    if (sku.equals("remove_ads"))
                        Utils.setAdRemoved(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("TalnoLio", "Purchase failed! " + responseCode + " " + result.getDebugMessage());
        }
    }
}
