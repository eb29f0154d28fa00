package com.talnolio.navdrawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.talnolio.HintsDialogFragment;
import com.talnolio.R;

/**
 * Base activity that hosts the navigation drawer fragment and toggles it from the home button.
 */
public class NavDrawerBaseActivity extends ActionBarActivity {
	private DrawerLayout mDrawerLayout;
	protected NavDrawerListFragment mFrag;
	// when set, the navigation menu is opened on a fresh (non-restored) creation:
	protected boolean bInitialLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Without saved state, open the menu if requested and record it as open
		if (savedInstanceState == null) {
			// A non-null bundle is built so the open flag can be handed to super.onPostCreate.
			savedInstanceState = new Bundle();
			if (bInitialLoading) {
				// When bInitialLoading is set, mFrag must already be assigned at this point.
				mFrag.openSlide(R.string.menu_more_languages);
				savedInstanceState.putBoolean("SlidingActivityHelper.open", true);
			}
		}
		super.onPostCreate(savedInstanceState);
		
		// The fragment is looked up only when mFrag is unset. If a subclass assigned it earlier,
		// mDrawerLayout stays null.
		if (mFrag == null) {
			// instantiate the nav drawer fragment and assign the drawer listener
			// to the drawer layout
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mFrag = (NavDrawerListFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
			// set up the drawer's list view with items and click listener
			if (mFrag != null) {
				mFrag.setUp(R.id.navigation_drawer, mDrawerLayout);
			}
		} 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onToggleSlidingMenu();
			break;
		default:
			break;
		}
		// Every item is reported as handled, including ones not in the switch.
		return true;
	}
	public void onToggleSlidingMenu() {
		mFrag.toggle();
	}

	public void showHintsDialog() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    // Any existing hints dialog is removed in the same transaction, so only one is shown. The
	    // back stack entry lets Back undo it.
	    Fragment prev = getSupportFragmentManager().findFragmentByTag("hintsDialog");
	    if (prev != null) {
	        ft.remove(prev);
	    }
	    ft.addToBackStack(null);

	    // Create and show the dialog.
	    HintsDialogFragment.newInstance().show(ft, "hintsDialog");
	}
	
}
