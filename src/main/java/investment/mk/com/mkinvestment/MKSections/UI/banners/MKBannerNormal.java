/*
 * Banner built on RecyclerViewBannerBase that lays items out with a LinearLayoutManager and fills
 * them through NormalRecyclerAdapter. The base class supplies the layout manager, adapter and the
 * shared fields bannerSize and currentIndex, and calls the two scroll hooks here. Both hooks keep
 * currentIndex in step with the item in view and call refreshIndicator only when the index
 * actually changes.
 */
package investment.mk.com.mkinvestment.MKSections.UI.banners;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.example.library.banner.RecyclerViewBannerBase;

import java.util.List;

public class MKBannerNormal
        extends RecyclerViewBannerBase<LinearLayoutManager, NormalRecyclerAdapter> {
	
	public MKBannerNormal(Context context) {
		this(context, null);
	}
	
	public MKBannerNormal(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MKBannerNormal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Measures how far the first visible item's right edge sits across the banner. With width
	 * 1000, a right edge at 850 gives 0.85 and keeps that item current, while a right edge at 150
	 * gives 0.15 and makes the next item current. Between 0.2 and 0.8 nothing changes, so the
	 * index does not flip back and forth mid-swipe.
	 */
	@Override
	protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (bannerSize < 2) return;
		
		int newPosition = mLayoutManager.findFirstVisibleItemPosition();
		View itemView = mLayoutManager.findViewByPosition(newPosition);
		float width = getWidth();
		float positionOffset;
		if (width != 0 && itemView != null) {
			positionOffset = itemView.getRight() / width;
		} else {
			return;
		}
		
		if (positionOffset > 0.8) {
			if (currentIndex != newPosition) {
				currentIndex = newPosition;
				refreshIndicator();
			}
		} else if (positionOffset < 0.2) {
			if (currentIndex != newPosition + 1) {
				currentIndex = newPosition + 1;
				refreshIndicator();
			}
		}
	}
	
	/**
	 * When the scroll state changes and exactly one item fills the view, that item becomes
	 * current, so the index matches the item left on screen even if the scroll thresholds were
	 * never crossed.
	 */
	@Override
	protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
		int first = mLayoutManager.findFirstVisibleItemPosition();
		int last = mLayoutManager.findLastVisibleItemPosition();
		if (currentIndex != first && first == last) {
			currentIndex = first;
			refreshIndicator();
		}
	}
	
	@Override
	protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
		return new LinearLayoutManager(context, orientation, false);
	}
	
	@Override
	protected NormalRecyclerAdapter getAdapter(Context context, List<String> urlList,
	                                           OnBannerItemClickListener onBannerItemClickListener) {
		return new NormalRecyclerAdapter(context, urlList, onBannerItemClickListener);
	}
	
}
