/*
 * Pager adapter that shows one ScrollableWebView per dictionary name and caches each view by
 * position in mMap, so a page gets back its earlier web view. setActivity must come first, because
 * views are created from the MainApp and sized with its resources; the view at position 0 is also
 * handed to MainApp. setDictionaries replaces the list, refreshes the pager and the attached
 * TabsView, sets the height of the tab strip and picks the starting page.
 */
package com.talnolio.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talnolio.MainApp;
import com.talnolio.R;
import com.talnolio.ScrollableWebView;

import java.util.HashMap;
import java.util.List;

public class TabsAdapter extends PagerAdapter {
    private List<String> dictionaries = null;
    private int padding;
    private TabsView tabsView = null;
    /**
     * Maps position to web view. Entries are never removed, so destroyItem only detaches a view
     * and it stays available for reuse.
     */
    private HashMap<Integer, ScrollableWebView> mMap = new HashMap<>();
    private MainApp mMainApp;

    public void setTabsView(TabsView tabsView) {
        this.tabsView = tabsView;
    }

    @Override
    public int getCount() {
        if (dictionaries == null) {
            return 0;
        }
        return dictionaries.size();
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup container, int dictionaryIndex) {

        ScrollableWebView scrollableWebView = mMap.get(dictionaryIndex);
        if (scrollableWebView == null){
            scrollableWebView = new ScrollableWebView(mMainApp);
            mMap.put(dictionaryIndex, scrollableWebView);
            if (dictionaryIndex == 0){
                mMainApp.setWebView(scrollableWebView);
            }
        } else {
            container.removeView(scrollableWebView);
        }
        scrollableWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(scrollableWebView, 0);

        return scrollableWebView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached in mMap.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (dictionaries != null && dictionaries.size() > position) {
            return dictionaries.get(position);
        }

        return "";
    }

    public void setDictionaries(List<String> dictionaries, String langKey){
        setDictionaries(dictionaries, langKey, false);
    }

    /**
     * Returns without refreshing when the new list equals the current one, whatever ignoreEquality
     * is. ignoreEquality only decides whether the current page is reset.
     */
    public void setDictionaries(List<String> dictionaries, String langKey, Boolean ignoreEquality) {
        if (this.dictionaries != null && dictionaries != null && this.dictionaries.equals(dictionaries)) {
            return;
        }
        this.dictionaries = dictionaries;
        notifyDataSetChanged();


        if (tabsView == null) {
            return;
        }
        tabsView.notifyDataSetChanged();
        // Zero or one dictionary keeps the strip visible but at the empty height.
        if (dictionaries == null || dictionaries.size() == 0 || dictionaries.size() == 1) {
            tabsView.setVisibility(View.VISIBLE);
            tabsView.getLayoutParams().height = (int)mMainApp.getResources().getDimension(R.dimen.tab_view_empty_height);
        } else {
            tabsView.setVisibility(View.VISIBLE);
            tabsView.getLayoutParams().height = (int)mMainApp.getResources().getDimension(R.dimen.tab_view_height);

            if (!ignoreEquality){
                // For "esdef" the second page is chosen; getSupportDictionaries places "esconj"
                // before "esdef" in its list.
                if (langKey != null && langKey.equals("esdef")){
                    tabsView.setCurrentPage(1);
                } else {
                    tabsView.setCurrentPage(0);
                }
            }
        }

    }

    /**
     * Returns false without moving when there is no TabsView or the index is out of range.
     */
    public boolean setIndex(int index){
        if (tabsView == null){
            return false;
        }

        if (dictionaries == null || index >= dictionaries.size() ||  index < 0){
            return false;
        }

        tabsView.setCurrentPage(index);
        return true;

    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof String) {
            return dictionaries.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }


    public int getCurrentIndex() {
        return tabsView.getCurrentPosition();
    }

    /**
     * Replaces the cached view for position 0.
     */
    public void setView(ScrollableWebView v){
        mMap.put(0, v);
    }

    public void setActivity(MainApp mainApp){
        mMainApp = mainApp;
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, mMainApp.getResources().getDisplayMetrics());

    }

    /**
     * Uses the same cache as instantiateItem and creates a missing view on demand without adding
     * it to any container.
     */
    public synchronized ScrollableWebView getView(int i){
        ScrollableWebView scrollableWebView = mMap.get(i);
        if (scrollableWebView == null){
            scrollableWebView = new ScrollableWebView(mMainApp);
            mMap.put(i, scrollableWebView);
        }
        return scrollableWebView;
    }
}
