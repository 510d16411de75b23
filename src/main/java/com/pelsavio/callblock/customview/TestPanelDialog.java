/*
 * Builds a test panel view whose switch mirrors and writes the fake-SIM preference in
 * SharedPrefHelper. getRootView returns the inflated layout for the caller to show.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.SharedPrefHelper;

public class TestPanelDialog extends View {
    private String TAG = this.getClass().getSimpleName();

    View rootView;
    TextView tvTitle;
    TextView tvMessage;
    Switch sFakeSim;

    public TestPanelDialog(Context context) {
        super(context);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_test_panel, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(GONE);
        sFakeSim = (Switch) rootView.findViewById(R.id.sFakeSim);
        // The saved value is set before the listener is attached, so this initial setChecked does
        // not write it back.
        sFakeSim.setChecked(SharedPrefHelper.useFakeSim());
        sFakeSim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately, with no confirmation step.
                SharedPrefHelper.setUseFakeSim(isChecked);
            }
        });
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
