/*
 * Lists a ranking survey question's selections and lets the user pick them, showing each pick's
 * rank. The question itself records picks: taps call addSelected or removeSelected, and each bind
 * reads the rank from getSelectedByOrder. Edits to option text and taps are both reported to the
 * optional OnClickItemListener.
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
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class SurveyQuestionRankingAdapter extends BaseAdapter {

	public final class ViewHolder {
		public RelativeLayout rlRootView;
		public RelativeLayout rlContainer;
		public TextView tvDesc;
		public TextView tvRanking;
		public EditText etOption;
		public ImageView ivIcon;
	}

	private Context mContext;
	final String TAG = this.getClass().getSimpleName();
	private ArrayList<InAppSurveyUtil.Selection> mSelectionList;
	private InAppSurveyUtil.QuestionRanking question;
	private OnClickItemListener mOnClickItemListener;

	public SurveyQuestionRankingAdapter(Context cxt, InAppSurveyUtil.QuestionRanking question) {
		mContext = cxt;
		this.question = question;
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
			holder.tvRanking = (TextView) view.findViewById(R.id.tvRanking);
			final EditText etOption = holder.etOption;
			// Attached once per inflated row; it resolves its item from the EditText's tag, which
			// each bind resets to the current position, so a recycled row updates the selection it
			// now shows.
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
		holder.etOption.setTag(position);
		boolean selected = info.isSelected();
		if (selected) {
			holder.rlContainer.setBackgroundResource(R.drawable.btn_survey_red);
		} else {
			holder.rlContainer.setBackgroundResource(R.drawable.btn_survey_grey_holo);
		}
		holder.tvDesc.setText(info.getDesc());
		holder.ivIcon.setVisibility(View.VISIBLE);
		if (info.isSelected()) {
			holder.ivIcon.setImageResource(R.drawable.btn_checkbox_active);
			holder.tvRanking.setVisibility(View.VISIBLE);
			// The rank is the 1-based index in getSelectedByOrder: the third entry in that list
			// shows 3. If a selected item is missing from that list, indexOf gives -1 and the rank
			// shows 0. Locale.US keeps the digits ASCII.
			holder.tvRanking.setText(String.format(Locale.US, "%d", question.getSelectedByOrder().indexOf(info) + 1));
			Utils.setTextViewBold(holder.tvRanking);
		} else {
			holder.ivIcon.setImageResource(R.drawable.btn_checkbox_default);
			holder.tvRanking.setVisibility(View.GONE);
		}
		// Option text is editable only while selected; deselection here leaves any typed text in
		// place.
		if (info.isOption()) {
			holder.etOption.setVisibility(View.VISIBLE);
			if (selected) {
				holder.etOption.setEnabled(true);
			} else {
				holder.etOption.setEnabled(false);
			}
		} else {
			holder.etOption.setVisibility(View.GONE);
		}
		final int id = info.getId();
		holder.rlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggling goes through the question rather than setSelected, and no limit on the
				// number of picks is checked here; ranks are read again from getSelectedByOrder on
				// the redraw below.
				for (InAppSurveyUtil.Selection selection : mSelectionList) {
					if (selection.getId() == id) {
						if (selection.isSelected()) {
							question.removeSelected(selection);
						} else {
							question.addSelected(selection);

						}
					}
				}
				// The redraw refreshes each row's rank and background before the listener hears of
				// the tap.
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
	 * Returns the same list the ranks are read from, so its order matches the ranks shown.
	 */
	public ArrayList<InAppSurveyUtil.Selection> getSelected() {
		return question.getSelectedByOrder();
	}

	public interface OnClickItemListener {
		void onClick(InAppSurveyUtil.Selection selection);
	}
}
