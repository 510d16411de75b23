/*
 * Lets the user type a message and check it with the risk service. onCreateView relies on the
 * superclass to build rootView and the inherited etMessage and btnCheck, then sets the text hint
 * and the click handler. A click sends the text to checkText, clears the field and logs an
 * analytics event. checkText shows a progress dialog and calls checkNews; on the UI thread it then
 * closes the dialog and may show a result menu.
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
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class CheckTextFragment extends CheckBaseFragment {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set in onAttach. checkText uses it for the progress dialog, the helper instance and
     * runOnUiThread, so a check needs an attached fragment.
     */
    private FragmentActivity mContext = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView");

        super.onCreateView(inflater, container, savedInstanceState);

        etMessage.setHint(R.string.main_risk_check_text_hint);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // The text is read before the field is cleared, so the check gets exactly what was
                // typed, even an empty string.
                checkText(etMessage.getText().toString());
                etMessage.setText("");

                EventHelper.Event event = EventHelper.getInstanse().createEvent("EV_RiskCheck_CheckNow");
                event.addAttribute("source", "Text");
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
    public void onAttach(Activity activity)
    {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    private void refreshUI() {
        Activity mContext = this.getActivity();


    }

    private void checkText(final String text){
        ProgressDialogUtil.showProgressDlg(mContext);
        // The country code is sent as a decimal string. Both callbacks switch to the UI thread
        // before touching dialogs.
        TMCHelper.getsInstance(mContext).checkNews(Integer.toString(Utils.getCountryCode()), text, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(final Response result) {
                CheckNewsResponse response = (CheckNewsResponse)result;
                Log.i(TAG, "checkNews success");
                Log.d(TAG, "checkNews success response = " + response.toString());
                if (response.urls != null){
                    Integer.toString(response.urls.size());
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed in both callbacks, so the progress dialog closes whichever way
                        // the request ends.
                        ProgressDialogUtil.dismissProgressDlg();

                        // The single-result menu opens only when the reply holds no phone number,
                        // no URL and no news entry; any other reply just closes the progress
                        // dialog. The menu flag is true for non-premium users, and its dismiss
                        // listener does nothing.
                        if (response.phoneNumber.isEmpty() && response.urls.isEmpty() && response.news.isEmpty()) {
                            DialogUtils.showCheckNewsSingleResultMenu(getContext(), text, response, !Utils.isPremium(), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                        }
                    }
                });
            }
            @Override
            public void onFailed(final Response result) {
                Log.e(TAG, "checkNews failed");

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                    }
                });
            }
        });

    }


}
