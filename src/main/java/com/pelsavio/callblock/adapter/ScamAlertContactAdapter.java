/*
 * Shows a drag-sortable list of emergency contacts, building on DragItemAdapter, which supplies
 * mItemList and the item moves. Each bind formats the name, shows or hides the checkbox and sort
 * handle from the editable and draggable flags, and hides the divider on the last row. Ticking a
 * checkbox writes into that contact's checked field and posts UpdateEvent on the default EventBus.
 * A move posts ReorderEvent after the superclass has reordered the items. setEditable and
 * setDraggable redraw every row so the flags take effect.
 */
package com.pelsavio.callblock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.uicomponent.DragItemAdapter;
import com.pelsavio.util.Global;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ScamAlertContactAdapter extends DragItemAdapter<EmergencyContact, ScamAlertContactAdapter.ViewHolder> {


    /**
     * Non-static so its constructor can read the adapter's grab-handle id and drag mode. Those
     * fields must be set before any holder is created.
     */
    class ViewHolder extends DragItemAdapter.ViewHolder {
        CheckBox cbCheck;
        TextView tvName;
        TextView tvNumber;
        ImageView ivSort;
        ImageView ivDivider;

        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            ivSort = (ImageView) itemView.findViewById(R.id.iv_sort);
            ivDivider = (ImageView) itemView.findViewById(R.id.iv_divider);
        }

        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Reports every long click as handled.
            return true;
        }
    }

    /**
     * Both events carry no data. They only signal that a checked flag changed or an item moved.
     */
    public class UpdateEvent {
    }

    public class ReorderEvent {
    }

    private boolean editable = false;
    private boolean draggable = false;
    /**
     * For example, last name "Lee" and first name "Ann" give "Lee Ann".
     */
    private String nameFormat = "%s %s"; // last name, first name
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;

    public ScamAlertContactAdapter(ArrayList<EmergencyContact> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        // Called after the layout and drag settings are stored, so everything onCreateViewHolder
        // and the holders read is already set.
        setItemList(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String name = String.format(nameFormat, mItemList.get(position).getLastName(), mItemList.get(position).getFirstName());
        holder.tvName.setText(name);
        // Strings come from the shared Global context, not the parent view's context.
        holder.tvName.setContentDescription(position + "_" + Global.sharedContext.getString(R.string.label_call_block_scam_alert_contacts_list_item_name));

        String num = mItemList.get(position).getNumber();
        holder.tvNumber.setText(num);
        holder.tvNumber.setContentDescription(position + "_" + Global.sharedContext.getString(R.string.label_call_block_scam_alert_contacts_list_item_phone_number));

        if (editable) {
            holder.cbCheck.setVisibility(View.VISIBLE);
        } else {
            holder.cbCheck.setVisibility(View.GONE);
        }
        holder.cbCheck.setContentDescription(position + "_" + Global.sharedContext.getString(R.string.label_call_block_scam_alert_contacts_list_item_checkbox));

        if (draggable) {
            holder.ivSort.setVisibility(View.VISIBLE);
        } else {
            holder.ivSort.setVisibility(View.GONE);
        }
        holder.ivSort.setContentDescription(position + "_" + Global.sharedContext.getString(R.string.label_call_block_scam_alert_contacts_list_item_sort_btn));

        // Only the last position hides its divider.
        if (position == mItemList.size() - 1) {
            holder.ivDivider.setVisibility(View.GONE);
        } else {
            holder.ivDivider.setVisibility(View.VISIBLE);
        }

        // The box shows the stored flag. The listener below then replaces any listener left on a
        // recycled holder.
        holder.cbCheck.setChecked(mItemList.get(position).checked);
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Looks up the position when the click happens, not the one captured at bind, so
                // the flag lands on the item the row shows after any move.
                mItemList.get(holder.getBindingAdapterPosition()).checked = checked;
                EventBus.getDefault().post(new UpdateEvent());
            }
        });

        // The tag is the contact itself, so code holding the row view can reach its item.
        holder.itemView.setTag(mItemList.get(position));
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id comes from the item's hashCode, so it follows the contact across moves instead of
        // its position.
        return mItemList.get(position).hashCode();
    }

    @Override
    public void changeItemPosition(int fromPos, int toPos) {
        // The superclass moves the item first, so ReorderEvent subscribers see the new order.
        super.changeItemPosition(fromPos, toPos);
        EventBus.getDefault().post(new ReorderEvent());
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        notifyDataSetChanged();
    }
}
