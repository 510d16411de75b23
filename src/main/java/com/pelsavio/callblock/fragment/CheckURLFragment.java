/*
 * Lets the user type a URL and check it with the risk service. The superclass builds rootView and
 * the inherited etMessage and btnCheck. This class sets the URL hint and a click handler that
 * passes the typed text to checkURL, clears the field and logs an analytics event. checkURL shows
 * a progress dialog while the request runs. On either callback it logs the outcome and dismisses
 * the dialog on the UI thread.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckURLResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class CheckURLFragment extends CheckBaseFragment {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Assigned in onAttach. checkURL uses it for the progress dialog, the helper instance and
     * runOnUiThread, so a check requires an attached fragment.
     */
    private FragmentActivity mContext = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView");

        super.onCreateView(inflater, container, savedInstanceState);

        etMessage.setHint(R.string.main_risk_check_url_hint);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Reads the text before clearing the field, so the typed URL is what gets checked.
                checkURL(etMessage.getText().toString());
                etMessage.setText("");

                EventHelper.Event event = EventHelper.getInstanse().createEvent("EV_RiskCheck_CheckNow");
                event.addAttribute("source", "URL");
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

    private void checkURL(final String url){
        ProgressDialogUtil.showProgressDlg(mContext);
        // The URL goes to the service as typed, with no trimming or validation here. The second
        // argument is Integer.MAX_VALUE, as in the text check.
        TMCHelper.getsInstance(mContext).checkURL(url, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(final Response result) {
                CheckURLResponse response = (CheckURLResponse)result;
                Log.i(TAG, "checkURL success");
                Log.d(TAG, "checkURL success response = " + response.toString());
                if (response.urls != null){
                    Integer.toString(response.urls.size());
                }
                // The success path shows no result; it only closes the progress dialog on the UI
                // thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                    }
                });
            }
            @Override
            public void onFailed(final Response result) {
                Log.e(TAG, "checkURL failed");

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
