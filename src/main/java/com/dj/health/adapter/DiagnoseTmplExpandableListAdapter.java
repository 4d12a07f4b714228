/*
 * Turns a flat list that mixes Section headers and Item children, each carrying a DiagInfo, into a
 * RecyclerView grid of diagnosis template groups and entries. The constructor hooks a span lookup
 * onto the grid so that headers fill a whole row while children share rows. getItemViewType picks
 * the layout by testing each entry for Section. Binding fills the text and wires clicks: an item
 * click goes straight to the item listener, while a section click reports the section, can
 * collapse every other section, and then asks the state listener to flip this one. The data list
 * is held by reference, and bindData swaps it and redraws every row.
 */
package com.dj.health.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dj.drawbill.bean.DiagInfo;
import com.dj.health.R;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.widget.expandablelist.ExpandableListItemClickListener;
import com.ha.cjy.common.ui.widget.expandablelist.Item;
import com.ha.cjy.common.ui.widget.expandablelist.Section;
import com.ha.cjy.common.ui.widget.expandablelist.SectionStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseTmplExpandableListAdapter extends RecyclerView.Adapter<DiagnoseTmplExpandableListAdapter.ViewHolder> {

	private final Context              mContext;
	private final ExpandableListItemClickListener mItemClickListener;
	private final SectionStateChangeListener      mSectionStateChangeListener;
	/**
	 * The view type numbers are the layout resource ids themselves, so onCreateViewHolder can
	 * inflate viewType directly with no mapping.
	 */
	private int								   VIEW_TYPE_SECTION = R.layout.item_diagnose_tpml_section;
	private int								   VIEW_TYPE_ITEM = R.layout.item_diagnose_tpml_child;
	private ArrayList<Object>                  mDataArrayList;
	private boolean                            mIsShowSingleGroup;	// 是否只显示一个分组，即显示其他组时，自动收起当前分组组

	public DiagnoseTmplExpandableListAdapter(Context context,
											 ArrayList<Object> itemsData,
											 final GridLayoutManager gridLayoutManager,
											 ExpandableListItemClickListener expandableListItemClickListener,
											 SectionStateChangeListener sectionStateChangeListener) {
		mContext  = context;
		mItemClickListener = expandableListItemClickListener;
		mSectionStateChangeListener = sectionStateChangeListener;
		mDataArrayList = itemsData;
		// The lookup reads mDataArrayList on each call, so span sizes follow whatever list
		// bindData has put in place.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				// With a span count of 3, a header takes all 3 cells and starts its own row, while
				// up to three child entries sit side by side under it.
				return isSection(position) ? gridLayoutManager.getSpanCount() : 1;
			}
		});
	}

	/**
	 * After this call, the span lookup, the view types and binding all read the new list.
	 */
	public void bindData(ArrayList<Object> itemsData) {
		mDataArrayList = itemsData;
		notifyDataSetChanged();
	}

	public void setShowSingleGroup(boolean showSingleGroup) {
		mIsShowSingleGroup = showSingleGroup;
	}

	/**
	 * Anything that is not a Section is treated as a child row, including null entries, because
	 * instanceof is false for null.
	 */
	private boolean isSection(int position) {
		return mDataArrayList.get(position) instanceof Section;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// viewType is a layout id, so it is inflated as is; attachToRoot is false because the
		// RecyclerView attaches the row itself.
		View view = LayoutInflater.from(mContext).inflate(viewType, viewGroup, false);
		return new ViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int i) {
		// The holder's stored type decides the branch, so a recycled holder is only filled with
		// the kind of entry its views were looked up for.
		if (holder.viewType == VIEW_TYPE_ITEM) {
			final Item item = (Item) mDataArrayList.get(i);
			if (item == null) {
				return;
			}

			// Child rows show the diagnosis code in the name view and the diagnosis name in the
			// content view.
			DiagInfo info = (DiagInfo) item.data;
			if (info != null) {
				holder.itemTvName.setText(info.code);
				holder.itemTvContent.setText(info.name);

				holder.view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mItemClickListener.itemClicked(item);
					}
				});
			}
		} else if (holder.viewType == VIEW_TYPE_SECTION) {
			final Section section = (Section) mDataArrayList.get(i);
			if (section == null) {
				return;
			}

			DiagInfo info = (DiagInfo) section.data;
			if (info != null) {
				holder.sectionTvName.setText(info.name);

				// The count is the number of DiagInfo children under this group; a null or empty
				// list gives 0, so the label reads "有0项".
				List<DiagInfo> children = info.child;
				int diseaseSize = 0;
				if (!Util.isCollectionEmpty(children)) {
					diseaseSize = children.size();
				}

				holder.sectionTvNumber.setText("有" + diseaseSize + "项");
			}

			// The order is fixed: the item listener sees the click first, then the other groups
			// are collapsed by flag only, and last the state listener receives the opposite of
			// this section's current flag as the new state.
			holder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mItemClickListener.itemClicked(section);
					if (mIsShowSingleGroup) {
						setExpand(section);
					}

					// If isExpanded is true, false is passed, which asks for a collapse; the flag
					// itself is not changed here.
					mSectionStateChangeListener.onSectionStateChanged(section, !section.isExpanded);
				}
			});
			// The checkbox mirrors the section's flag on every bind, so it only changes when the
			// row is bound again.
			holder.sectionToggleButton.setChecked(section.isExpanded);
		}
	}

	/**
	 * Clears isExpanded on every section whose id differs from the clicked one and leaves the
	 * clicked one as it was; no redraw is requested, so the changes show once the rows are
	 * rebound.
	 */
	private void setExpand(Section section) {
		for (int i = 0; i < mDataArrayList.size(); i++) {
			if (isSection(i)) {
				Section item = (Section) mDataArrayList.get(i);
				if (item.id != section.id) {
					item.isExpanded = false;
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return mDataArrayList.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (isSection(position)) {
			return VIEW_TYPE_SECTION;
		} else {
			return VIEW_TYPE_ITEM;
		}
	}

	/**
	 * Holds the views for one of the two layouts; only the fields for its own type are looked up,
	 * and the others stay null.
	 */
	protected class ViewHolder extends RecyclerView.ViewHolder {

		int viewType;
		View view;

		TextView        itemTvName;
		TextView        itemTvContent;

		TextView        sectionTvName;
		TextView        sectionTvNumber;
		CheckBox sectionToggleButton;
		private        boolean showNumber = false;

		public ViewHolder(View itemView, int viewType) {
			super(itemView);
			this.viewType = viewType;
			this.view     = itemView;

			if (viewType == VIEW_TYPE_ITEM) {
				itemTvName    = (TextView) itemView.findViewById(R.id.tv_name);
				itemTvContent = (TextView) itemView.findViewById(R.id.tv_content);
			} else {
				sectionTvName         = (TextView) itemView.findViewById(R.id.tv_section);
				sectionTvNumber       = (TextView) itemView.findViewById(R.id.tv_number);
				sectionToggleButton   = (CheckBox) itemView.findViewById(R.id.toggle_button_section);

				// Because showNumber is false, the count label and the toggle are GONE on every
				// header row, although binding still sets their text and checked state.
				sectionTvNumber.setVisibility(showNumber ? View.VISIBLE : View.GONE);
				sectionToggleButton.setVisibility(showNumber ? View.VISIBLE : View.GONE);
			}
		}
	}
}
