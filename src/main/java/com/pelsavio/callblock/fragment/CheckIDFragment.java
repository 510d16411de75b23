/*
 * Sends the text typed on the shared check screen to TMCHelper.checkLineId as a line ID and shows
 * the server's verdict. The tap handler calls checkID, clears the field and logs an
 * "EV_RiskCheck_CheckNow" event with the source "Line". checkID shows a progress dialog, and both
 * callbacks close it on the UI thread through mContext, which onAttach sets. Only a successful
 * reply opens DialogUtils.showCheckIDResultMenu.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckLineIdResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class CheckIDFragment extends CheckBaseFragment {
    private String TAG = getClass().getSimpleName();
    private FragmentActivity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // The base class setup runs first, and only after it are etMessage, btnCheck and rootView
        // used.
        super.onCreateView(inflater, container, savedInstanceState);

        etMessage.setHint(R.string.main_risk_check_id_hint);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID is read before the field is cleared, so the request gets what the user
                // typed.
                checkID(etMessage.getText().toString());
                etMessage.setText("");

                EventHelper.Event event = EventHelper.getInstanse().createEvent("EV_RiskCheck_CheckNow");
                event.addAttribute("source", "Line");
                EventHelper.getInstanse().sendEvent(event);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Activity activity) {
        // mContext is stored for checkID, which needs an activity to show the progress dialog and
        // to post to the UI thread.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    private void refreshUI() {
        FragmentActivity mActivity = getActivity();
    }

    private void checkID(String lineId) {
        // The progress dialog opens before the request and is closed in both onSuccess and
        // onFailed, so it does not stay open whichever way the call ends.
        ProgressDialogUtil.showProgressDlg(mContext);
        TMCHelper.getsInstance(mContext).checkLineId(lineId, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                CheckLineIdResponse checkLineIdResponse = (CheckLineIdResponse) response;
                Log.d(TAG, "checkLineId success");
                Log.d(TAG, "checkLineId success response = " + checkLineIdResponse.toString());

                String line_id_count = "0";

                if (checkLineIdResponse.line != null) {
                    line_id_count = Integer.toString(checkLineIdResponse.line.size());
                }

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is closed before the result menu opens, so the two
                        // dialogs never show together.
                        ProgressDialogUtil.dismissProgressDlg();
                        // The whole response is passed on unchanged, along with a flag that is
                        // true when Utils.isPremium() returns false.
                        DialogUtils.showCheckIDResultMenu(mContext, checkLineIdResponse, !Utils.isPremium(), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {}
                        });
                    }
                });
            }

            @Override
            public void onFailed(Response failedResponse) {
                Log.e(TAG, "checkLineId failed");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed lookup only closes the progress dialog, and no result or
                        // message is shown.
                        ProgressDialogUtil.dismissProgressDlg();
                    }
                });

            }
        });
    }
}
