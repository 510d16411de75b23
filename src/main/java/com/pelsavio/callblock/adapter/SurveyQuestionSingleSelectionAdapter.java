/*
 * Shows one survey question's selections as a single-choice list. Each row is highlighted when its
 * selection is selected, and rows flagged as options also show a text field that is enabled only
 * while that row is selected. Tapping a row selects the entries whose id matches that row, clears
 * the rest, redraws the list and reports the tapped selection to the listener. Typing into a row's
 * field stores the text on that selection and reports it the same way. getSelected reads back
 * whatever the rows have marked.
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
import com.pelsavio.callblock.utils.InAppSurveyUtil.QuestionSingle;
import com.pelsavio.callblock.utils.InAppSurveyUtil.Selection;

import java.util.ArrayList;

public class SurveyQuestionSingleSelectionAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	/**
	 * Built once in the constructor; every position handed to getItem, getView and the watcher
	 * indexes this list.
	 */
	private ArrayList<Selection> mSelectionList;
	private Context mContext;
    private QuestionSingle question;
    private OnClickItemListener mOnClickItemListener;

	public SurveyQuestionSingleSelectionAdapter(Context cxt, QuestionSingle q) {
		this.mContext = cxt;
		this.question = q;
		mSelectionList = new ArrayList<Selection>(q.getRandomQuestionSelections());
	}
	
	public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
		mOnClickItemListener = onClickItemListener;
	}

	/**
	 * Only redraws the rows from the selection flags as they stand; it does not reload or reorder
	 * the list.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mSelectionList.size();
	}

	@Override
	public Selection getItem(int position) {
		return mSelectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

    /**
     * Kept in the row's tag so a recycled row reuses its looked-up views instead of searching
     * again.
     */
    public final class ViewHolder {
        public RelativeLayout rlRootView;
        public RelativeLayout rlContainer;
        public EditText etOption;
        public ImageView ivIcon;
        public TextView tvDesc;
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        final Selection info = mSelectionList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_survey_selection, null);
            holder.rlRootView = (RelativeLayout) convertView.findViewById(R.id.rlRootView);
            holder.rlContainer = (RelativeLayout) convertView.findViewById(R.id.rlContainer);
            holder.etOption = (EditText) convertView.findViewById(R.id.etOption);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            // The watcher is attached only when a row is first inflated and stays with it through
            // recycling, so it must not capture position; it reads the row's current position from
            // the field's tag instead.
            final EditText etOption = holder.etOption;
            holder.etOption.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {					
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {					
				}
				public void afterTextChanged(Editable s) {
					Selection current = getItem((Integer) etOption.getTag());
					current.setOption(s.toString());
			        if (mOnClickItemListener != null) {
			        	mOnClickItemListener.onClick(current);
			        }
				}
			});
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This must come before the setText("") below, because that call fires afterTextChanged,
        // which uses this tag to find the selection to update.
        holder.etOption.setTag(position);
        
        boolean isSelected = info.isSelected();
        if (isSelected) {
        	holder.rlContainer.setBackgroundResource(R.drawable.btn_survey_red);
        } else {
        	holder.rlContainer.setBackgroundResource(R.drawable.btn_survey_grey_holo);
        }
        holder.tvDesc.setText(info.getDesc());
        holder.ivIcon.setVisibility(View.GONE);
        if (info.isOption()) {
        	holder.etOption.setVisibility(View.VISIBLE);
        	if (isSelected) {
        		holder.etOption.setEnabled(true);
        	} else {
        		// Clearing the text fires the watcher, so an unselected option row also has its
        		// stored option set to "" and the listener is called with it.
        		holder.etOption.setText("");
        		holder.etOption.setEnabled(false);
        	}
        } else {
        	holder.etOption.setVisibility(View.GONE);
        }

        info.getId();

        // A fresh listener is set on each bind so the click uses the position and selection this
        // row shows now, not those of an earlier bind.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (Selection selection : mSelectionList) {
					// For example, with ids 3, 5 and 7 and a tap on the row with id 5, only 5 ends
					// up selected and 3 and 7 are cleared.
					selection.setSelected(selection.getId() == info.getId());
				}
				notifyDataSetChanged();
				if (mOnClickItemListener != null) {
		        	mOnClickItemListener.onClick(getItem(position));
		        }
			}
		});
        
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		return mSelectionList.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	public interface OnClickItemListener {
		public void onClick(Selection selection);
	}
	
	/**
	 * Returns a new list in display order, which holds at most one entry when the ids are
	 * distinct.
	 */
	public ArrayList<Selection> getSelected() {
		ArrayList<Selection> result = new ArrayList<Selection>();
		for (Selection selection : mSelectionList) {
			if (selection.isSelected()) {
				result.add(selection);
			}
		}
		return result;
	}

}
