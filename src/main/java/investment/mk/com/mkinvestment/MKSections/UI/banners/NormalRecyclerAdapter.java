/*
 * Supplies banner pages as full-size ImageViews, each loading one URL from urlList with Glide.
 * Adapter positions run far past the list (see getItemCount), so both binding and click reporting
 * map a position back to a URL index with position % urlList.size(), and the click listener
 * receives that reduced index.
 */
package investment.mk.com.mkinvestment.MKSections.UI.banners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.library.banner.RecyclerViewBannerBase;

import java.util.List;

public class NormalRecyclerAdapter
		extends RecyclerView.Adapter<NormalRecyclerAdapter.NormalHolder> {
	
	private Context context;
	private List<String> urlList;
	private RecyclerViewBannerBase.OnBannerItemClickListener onBannerItemClickListener;
	
	public NormalRecyclerAdapter(Context context, List<String> urlList,
	                             RecyclerViewBannerBase.OnBannerItemClickListener onBannerItemClickListener) {
		super();
		this.context = context;
		this.urlList = urlList;
		this.onBannerItemClickListener = onBannerItemClickListener;
	}
	
	@Override
	public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Pages are created in code rather than inflated, and NormalHolder sets their size.
		return new NormalHolder(new ImageView(context));
	}
	
	@Override
	public void onBindViewHolder(NormalHolder holder, final int position) {
		if (urlList == null || urlList.isEmpty()) return;
		// Position 7 with three URLs loads urlList.get(1), so pages repeat in list order.
		String imgUrl = urlList.get(position % urlList.size());
		final ImageView itemView = (ImageView) holder.itemView;
		Glide.with(context).load(imgUrl).into(itemView);
		// The listener is replaced on every bind and captures this bind's position; a null
		// onBannerItemClickListener makes taps do nothing.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBannerItemClickListener != null)
					onBannerItemClickListener.onItemClick(position % urlList.size());
			}
		});
	}
	
	@Override
	public int getItemCount() {
		// A near-infinite count lets the banner keep scrolling in one direction. Positions are
		// always reduced modulo urlList.size() before use. With fewer than two URLs there is
		// nothing to scroll through.
		if (urlList == null || urlList.size() < 2) return urlList == null ? 0 : urlList.size();
		return Integer.MAX_VALUE;
	}
	
	class NormalHolder
			extends RecyclerView.ViewHolder {
		ImageView bannerItem;
		
		/**
		 * Each page fills the banner, and FIT_XY stretches the image to that size without keeping
		 * its aspect ratio.
		 */
		NormalHolder(View itemView) {
			super(itemView);
			bannerItem = (ImageView) itemView;
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.MATCH_PARENT);
			bannerItem.setLayoutParams(params);
			bannerItem.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
