/*
 * Feeds a RecyclerView with one row per registered filter type, each showing a thumbnail and a
 * name, and keeps one row marked as selected. The adapter holds the selected position itself. A
 * tap on another row moves the selection, rebinds the old and new rows, and hands a freshly built
 * GPUImage filter and its index to the listener set through setListener. Rows are inflated from
 * filter_item_layout into FilterViewHolder, whose views bindFilterItem fills.
 */
package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterAdapter extends RecyclerView.Adapter implements Animation.AnimationListener {

	/**
	 * Starts at 0, so the first row shows as selected before any tap; only the click handler
	 * changes it.
	 */
	private int selectedPosition = 0;
	private FilterCatalog.FilterRegistry filterRegistry;
	private FilterSelectListener listener;
	private Context context;
	private List<Bitmap> thumbnails;

	public FilterAdapter(Context context, FilterCatalog.FilterRegistry filterRegistry, ArrayList<Bitmap> thumbnails) {
		this.context = context;
		this.filterRegistry = filterRegistry;
		this.thumbnails = thumbnails;
	}

	@Override
	public int getItemCount() {
		// The row count follows the registry passed in. thumbnails and ImageResources.flowerNames
		// must each have at least this many entries, or binding a row throws an
		// index-out-of-bounds exception.
		return filterRegistry.types.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createFilterViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindFilterItem((FilterViewHolder)holder, position);
	}

	public void bindFilterItem(FilterViewHolder holder, final int position) {
		// Thumbnails, names and registry types are parallel by position: entry n of each belongs
		// to row n.
		holder.thumbImage.setImageBitmap(thumbnails.get(position));
		holder.nameText.setText(ImageResources.flowerNames[position]);

		holder.nameText.setBackgroundColor(Color.parseColor("#ffb74d"));


		// The highlight colour and alpha are set only for the selected row; the else branch hides
		// the badge and nothing more.
		if (position == selectedPosition) {
			holder.selectedBadge.setVisibility(View.VISIBLE);
			holder.selectedBackground.setBackgroundColor(Color.parseColor("#ffe0b2"));
			holder.selectedBackground.setAlpha(0.7F);
		}
		else {
			holder.selectedBadge.setVisibility(View.GONE);
		}

		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row that is already selected does nothing: no rebind and no new
				// filter.
				if (selectedPosition != position) {
					int oldSelectedPosition = selectedPosition;
					selectedPosition = position;
					// Both rows must be rebound, the old one to hide its badge and the new one to
					// show it. Example: with row 0 selected, tapping row 3 sets selectedPosition
					// to 3, rebinds rows 0 and 3, then reports the filter for type index 3.
					notifyItemChanged(oldSelectedPosition);
					notifyItemChanged(position);
					if (listener != null) {
						// A new filter instance is built on each selection. Its type is looked up
						// in the static FilterCatalog.registry, while the row count comes from the
						// filterRegistry field, so the two must hold the same types in the same
						// order for the reported filter to match the tapped row.
						listener.onFilterSelected(FilterCatalog.createFilter(context, FilterCatalog.registry.types.get(position)), position);
					}
				}
			}
		});

	}
	
	public void setListener(FilterSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks up each row view once when the row is inflated, so binding only sets values on the
	 * cached references.
	 */
	public class FilterViewHolder extends RecyclerView.ViewHolder {
		public FilterViewHolder(View itemView) {
			super(itemView);
			thumbImage = (ImageView) itemView.findViewById(R.id.filter_thumb_image);
			nameText = (TextView) itemView.findViewById(R.id.filter_thumb_name);
			rootView = (FrameLayout) itemView.findViewById(R.id.filter_root);
			selectedBadge = (FrameLayout)itemView.findViewById(R.id.filter_thumb_selected);
			selectedBackground = itemView.findViewById(R.id.filter_thumb_selected_bg);
		}
		public ImageView thumbImage;
		public TextView nameText;
		public FrameLayout rootView;
		public FrameLayout selectedBadge;
		public View selectedBackground;
	}

	/**
	 * Called once per change of selection with a new filter and the row position it came from.
	 */
	public interface FilterSelectListener {
		void onFilterSelected(GPUImageFilter filter, int index);
	}

	public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_layout, parent, false);
		return new FilterViewHolder(view);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
