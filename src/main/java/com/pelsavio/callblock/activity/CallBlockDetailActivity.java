/*
 * Shows a help screen with a contact text whose email addresses become tappable links, and a
 * question-and-answer card that folds open and shut. Tapping the card header calls expandQACard or
 * composeQACard depending on isExpand. Each of those swaps the arrow icon, switches which of the
 * two layouts is visible and records the new state. The card starts expanded because onCreate ends
 * with expandQACard.
 */
package com.pelsavio.callblock.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Utils;

public class CallBlockDetailActivity extends BaseAppCompatActivity {
    private String TAG = getClass().getSimpleName();
    ImageView ivBack;
    RelativeLayout rlHelp;
    TextView tvHelpTitle, tvHelpDesc;
    TextView tvQACardTitle, tvQADesc3_1, tvQADesc3_2;
    ImageView ivQACardArrow;
    RelativeLayout rlQACardHeader;
    LinearLayout llQACardCompose, llQACardExpand;
    /**
     * True while the expanded layout shows; only expandQACard and composeQACard change it, and the
     * header click reads it to pick the opposite action.
     */
    boolean isExpand = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block_detail);
        getSupportActionBar().hide();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setContentDescription("CallBlock_Detail_back_btn");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rlHelp = (RelativeLayout) findViewById(R.id.rlHelp);

        tvHelpTitle = (TextView) findViewById(R.id.tvHelpTitle);
        Utils.setTextViewBold(tvHelpTitle);
        tvHelpDesc = (TextView) findViewById(R.id.tvHelpDesc);
        // The auto-link mask finds email addresses and LinkMovementMethod makes them respond to
        // taps; the transparent highlight keeps a tapped link from showing a colored press
        // background.
        tvHelpDesc.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        tvHelpDesc.setLinkTextColor(getColor(R.color.sysColorTextLink));
        tvHelpDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvHelpDesc.setHighlightColor(Color.TRANSPARENT);

        tvQACardTitle = (TextView) findViewById(R.id.tvQACardTitle);
        Utils.setTextViewBold(tvQACardTitle);
        ivQACardArrow = (ImageView) findViewById(R.id.ivQACardArrow);
        rlQACardHeader = (RelativeLayout) findViewById(R.id.rlQACardHeader);
        rlQACardHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpand) {
                    composeQACard();
                } else {
                    expandQACard();
                }
            }
        });

        tvQADesc3_2 = (TextView) findViewById(R.id.tvQACardExpandQ3_2);
        SpannableString spanNumList = new SpannableString(getString(R.string.call_block_detail_answer3_2));
        spanNumList.setSpan(new BulletSpan(40), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvQADesc3_2.setText(spanNumList);

        llQACardCompose = (LinearLayout) findViewById(R.id.llQACardCompose);
        llQACardExpand = (LinearLayout) findViewById(R.id.llQACardExpand);

        // Called only after both card layouts and the arrow are looked up, since it changes them;
        // without it neither layout's visibility would be set.
        expandQACard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_CallBlock_QA");
    }

    private void expandQACard() {
        isExpand = true;
        ivQACardArrow.setImageResource(R.drawable.icon_arrow_up);
        llQACardCompose.setVisibility(View.GONE);
        llQACardExpand.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of expandQACard: shows the folded layout, hides the expanded one and points the arrow
     * down.
     */
    private void composeQACard() {
        isExpand = false;
        ivQACardArrow.setImageResource(R.drawable.icon_arrow_down);
        llQACardCompose.setVisibility(View.VISIBLE);
        llQACardExpand.setVisibility(View.GONE);
    }
}
