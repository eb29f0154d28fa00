/*
 * Draws a horizontally scrolling row of page titles bound to a ViewPager and underlines the title
 * of the current page. setViewPager must run after the pager has its adapter, because it builds
 * the titles from it at once. notifyDataSetChanged has to be called again whenever the adapter's
 * pages change. A tap on a title sets the pager's page, and the pager's page-change callback
 * scrolls the strip to that title. Both paths invalidate, so onDraw moves the underline.
 */
package com.talnolio.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnolio.R;

/**
 * The strip of page titles above a ViewPager; a tap on a title shows its page, and the current one
 * is underlined.
 */
public class TabsView extends HorizontalScrollView {
	private final LinearLayout mTabs;
	private final Paint mIndicatorPaint = new Paint();
	private final int mIndicatorHeight;
	private ViewPager mPager;

	public TabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// Scroll views skip onDraw by default; this turns drawing on so the underline appears.
		setWillNotDraw(false);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabsView);
		mIndicatorPaint.setColor(a.getColor(R.styleable.TabsView_tabsIndicatorColor, Color.BLUE));
		// The default of 6 is in pixels, not dp.
		mIndicatorHeight = a.getDimensionPixelSize(R.styleable.TabsView_tabsIndicatorHeight, 6);
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A position with no built title, e.g. before notifyDataSetChanged has caught up,
				// skips the scroll but still redraws.
				View tab = mTabs.getChildAt(position);
				if (tab != null)
					smoothScrollTo(tab.getLeft(), 0);
				invalidate();
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * One title per page of the pager's adapter.
	 */
	public void notifyDataSetChanged() {
		mTabs.removeAllViews();
		// Needs setViewPager first, because mPager is null before it. An adapter that is not yet
		// set gives an empty strip.
		PagerAdapter adapter = mPager.getAdapter();
		int padding = getResources().getDimensionPixelSize(R.dimen.material_16);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(v -> setCurrentPage(position));
			// Each title is as wide as its text plus the material_16 padding on each side, and as
			// tall as the strip.
			mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		invalidate();
	}

	public void setCurrentPage(int position) {
		mPager.setCurrentItem(position);
		invalidate();
	}

	public int getCurrentPosition() {
		return mPager.getCurrentItem();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The underline spans the current title's left and right edges and fills the bottom
		// mIndicatorHeight pixels of the strip.
		View tab = mTabs.getChildAt(getCurrentPosition());
		if (tab != null)
			canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
	}
}
