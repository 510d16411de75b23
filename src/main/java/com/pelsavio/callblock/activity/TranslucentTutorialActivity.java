/*
 * Translucent activity whose only job is to show a message dialog. It reads an HTML string from
 * EXTRA_MESSAGE and shows it in a ReportBaseDialog view inside an AlertDialog. Dismissing the
 * dialog finishes the activity; with no message, the activity finishes at once.
 */
package com.pelsavio.callblock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ReportBaseDialog;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

public class TranslucentTutorialActivity extends BaseActivity {

    private AlertDialog alertDialog;
    public static final String EXTRA_MESSAGE = "com.pelsavio.callblock.activity.EXTRA_MESSAGE";
    public static final String TAG = TranslucentTutorialActivity.class.getCanonicalName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent_tutorial);
        Log.d(TAG, "onCreate");
        // The log says the intent is null, but this branch also runs when the intent lacks the
        // message extra.
        if (getIntent()!= null && getIntent().hasExtra(EXTRA_MESSAGE)){
            this.showTutorialDialog(getIntent().getStringExtra(EXTRA_MESSAGE));
        } else {
            Log.d(TAG, "intent is null, finish");
            finish();
        }
    }

    private void showTutorialDialog(String message) {
        Log.d(TAG, "showTutorialDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        ReportBaseDialog dialog = new ReportBaseDialog(this);
        dialog.setMessage(Html.fromHtml(message))
                .setBtn1(Global.sharedContext.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "ok clicked");
                        // alertDialog is assigned by builder.show() before the button can be
                        // tapped, so it is set by the time this runs.
                        alertDialog.dismiss();
                    }
                });
        builder.setView(dialog.getRootView());
        alertDialog = builder.show();

        // Set after show, so any dismissal, whether the OK button or back, finishes the activity.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "dismiss dialog");
                TranslucentTutorialActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (alertDialog != null && alertDialog.isShowing()) {
            // The listener is cleared first so that dismissing here does not call finish on an
            // activity that is already being destroyed.
            alertDialog.setOnDismissListener(null);
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

}
