/*
 * Lists a multiple-choice survey question's selections, in the order getRandomQuestionSelections
 * returns, and lets the user toggle them, with optional free-text entries. Selection state lives
 * in the Selection objects; each tap updates them, redraws the list and reports the tapped
 * selection to the optional OnClickItemListener, which also hears each edit to an option's text.
 * getSelected collects the entries currently selected.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.InAppSurveyUtil;

import java.util.ArrayList;

public class SurveyQuestionMultiSelectionAdapter extends BaseAdapter {

	public final class ViewHolder {
		public RelativeLayout rlRootView;
		public RelativeLayout rlContainer;
		public EditText etOption;
		public ImageView ivIcon;
		public TextView tvDesc;
	}

	private Context mContext;
	final String TAG = this.getClass().getSimpleName();
	private ArrayList<InAppSurveyUtil.Selection> mSelectionList;
	private InAppSurveyUtil.QuestionMulti question;
	private OnClickItemListener mOnClickItemListener;

	public SurveyQuestionMultiSelectionAdapter(Context cxt, InAppSurveyUtil.QuestionMulti question) {
		mContext = cxt;
		this.question = question;
		// The list is copied, but the Selection objects are shared with those the question
		// returned.
		mSelectionList = new ArrayList<>( question.getRandomQuestionSelections());
	}

	public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
		mOnClickItemListener = onClickItemListener;
	}
	public void refresh(){
		notifyDataSetChanged();
	}
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return mSelectionList.size();
	}

	@Override
	public InAppSurveyUtil.Selection getItem(int position) {
		return mSelectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// General ListView optimization code.
		ViewHolder holder;
		View view;
		final InAppSurveyUtil.Selection info = mSelectionList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_survey_selection, null);
			holder.rlRootView = (RelativeLayout) view.findViewById(R.id.rlRootView);
			holder.rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
			holder.etOption = (EditText) view.findViewById(R.id.etOption);
			holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
			holder.tvDesc = (TextView) view.findViewById(R.id.tvDesc);
			final EditText etOption = holder.etOption;
			// The watcher is added once per inflated row and finds its item through the EditText's
			// tag, which each bind resets to the current position, so a recycled row writes text
			// into the item it now shows.
			holder.etOption.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					InAppSurveyUtil.Selection current = getItem((Integer) etOption.getTag());
					current.setOption(s.toString());
					if (mOnClickItemListener != null) {
						mOnClickItemListener.onClick(current);
					}
				}
			});
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// This must run before the setText("") below, because that call fires afterTextChanged,
		// which reads this tag, so the option cleared is the current item's and not the row's
		// previous one.
		holder.etOption.setTag(position);
		boolean selected = info.isSelected();
		if (selected) {
			holder.rlContainer.setBackgroundResource(R.drawable.btn_survey_red);
		} else {
			holder.rlContainer.setBackgroundResource(R.drawable.btn_survey_grey_holo);
		}
		holder.tvDesc.setText(info.getDesc());
		holder.ivIcon.setVisibility(View.GONE);
		// Free-text entries are editable only while selected; deselecting one empties its text.
		if (info.isOption()) {
			holder.etOption.setVisibility(View.VISIBLE);
			if (selected) {
				holder.etOption.setEnabled(true);
			} else {
				holder.etOption.setText("");
				holder.etOption.setEnabled(false);
			}
		} else {
			holder.etOption.setVisibility(View.GONE);
		}
		final int id = info.getId();
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the clear item deselects each selected entry, and selects the clear item
				// only if it was not selected. With A and B selected, tapping clear leaves only
				// clear selected; tapping clear again deselects it.
				for (InAppSurveyUtil.Selection selection : mSelectionList) {
					// Clear item
					if (info.isClearItem()){
						if (selection.isSelected()){
							selection.setSelected(false);
						}else{
							selection.setSelected(selection.getId() == info.getId());
						}
					}else{
						// Tapping any other entry deselects clear items and toggles the tapped
						// entry, but it is selected only while question.getSelectedSize() is below
						// getMaxSelection(). With a maximum of 2 and two entries chosen, a third
						// tap changes nothing.
						if (selection.isClearItem()){
							selection.setSelected(false);
						}
						if (selection.getId() == id) {
							if (selection.isSelected()) {
								selection.setSelected(false);
							} else {
								if (question.getSelectedSize() < question.getMaxSelection()){
									selection.setSelected(true);
								}
							}
						}
					}
				}
				notifyDataSetChanged();
				if (mOnClickItemListener != null) {
					mOnClickItemListener.onClick(getItem(position));
				}
			}
		});
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return mSelectionList.isEmpty();
	}

	/**
	 * Builds a new list of the selected entries in display order.
	 */
	public ArrayList<InAppSurveyUtil.Selection> getSelected() {
		ArrayList<InAppSurveyUtil.Selection> list = new ArrayList<>();
		for (InAppSurveyUtil.Selection selection : mSelectionList
				) {
			if (selection.isSelected()) {
				list.add(selection);
			}
		}
		return list;
	}

	public interface OnClickItemListener {
		void onClick(InAppSurveyUtil.Selection selection);
	}
}
