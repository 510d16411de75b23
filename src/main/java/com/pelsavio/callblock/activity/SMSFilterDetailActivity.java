/*
 * Help screen for the SMS filter, with a help card whose description links email addresses and a
 * Q&A card. Tapping the card header switches between a compact and an expanded layout, using
 * isExpand to track which one is showing. The card starts expanded, and the screen reports its
 * page name to analytics each time it resumes.
 */
package com.pelsavio.callblock.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Utils;

public class SMSFilterDetailActivity extends BaseAppCompatActivity {

    private String TAG = this.getClass().getSimpleName();

    TextView tvHelpTitle, tvHelpDesc;

    ImageView ivBack;

    RelativeLayout rlHelp;

    TextView tvQACardTitle, tvQACardComposeQ1Title, tvQACardExpandQ1Title, tvQACardExpandQ2Title, tvQACardExpandQ3Title;

    TextView tvQADesc2_1, tvQADesc2_2, tvQADesc2_3, tvQADesc3_1, tvQADesc3_2;

    LinearLayout llQACardCompose, llQACardExpand;

    RelativeLayout rlQACardHeader;

    ImageView ivQACardArrow;

    /**
     * Mirrors which Q&A layout is visible; the header tap reads it to pick the opposite state.
     */
    boolean isExpand = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_filter_detail);
        getSupportActionBar().hide();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        // Fixed content description that identifies the back button.
        ivBack.setContentDescription("SMSFilter_Detail_back_btn");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /* ############## Help Card ############## */
        rlHelp = (RelativeLayout) findViewById(R.id.rlHelp);
        tvHelpTitle = findViewById(R.id.tvHelpTitle);
        Utils.setTextViewBold(tvHelpTitle);
        tvHelpDesc = (TextView) findViewById(R.id.tvHelpDesc);
        // Email addresses are the link type chosen for auto-linking.
        tvHelpDesc.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        tvHelpDesc.setLinkTextColor(getColor(R.color.sysColorTextLink));
        // The link movement method lets link spans respond to taps, and a transparent highlight
        // removes the pressed-state background.
        tvHelpDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvHelpDesc.setHighlightColor(Color.TRANSPARENT);

        /* ############## QA Card ############## */
        tvQACardTitle = findViewById(R.id.tvQACardTitle);
        Utils.setTextViewBold(tvQACardTitle);
        ivQACardArrow = findViewById(R.id.ivQACardArrow);
        rlQACardHeader = (RelativeLayout) findViewById(R.id.rlQACardHeader);
        // Each header tap flips between the two layouts through the helpers below, which also
        // update isExpand.
        rlQACardHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpand)
                    composeQACard();
                else
                    expandQACard();
            }
        });

        tvQACardComposeQ1Title = findViewById(R.id.tvQACardComposeQ1Title);
        tvQACardExpandQ1Title = findViewById(R.id.tvQACardExpandQ1Title);
        tvQACardExpandQ2Title = findViewById(R.id.tvQACardExpandQ2Title);
        tvQACardExpandQ3Title = findViewById(R.id.tvQACardExpandQ3Title);
        Utils.setTextViewBold(tvQACardComposeQ1Title);
        Utils.setTextViewBold(tvQACardExpandQ1Title);
        Utils.setTextViewBold(tvQACardExpandQ2Title);
        Utils.setTextViewBold(tvQACardExpandQ3Title);

        tvQADesc2_1 = findViewById(R.id.tvQACardExpandQ2_1);
        // These three answers are set from string resources in code; the other answer views keep
        // their layout text.
        tvQADesc2_1.setText(getString(R.string.sms_filter_detail_answer2_1));
        tvQADesc2_3 = findViewById(R.id.tvQACardExpandQ2_3);
        tvQADesc2_3.setText(getString(R.string.sms_filter_detail_answer2_3));
        tvQADesc3_2 = findViewById(R.id.tvQACardExpandQ3_2);
        tvQADesc3_2.setText(getString(R.string.sms_filter_detail_answer3_2));


        // Both layouts must be found before expandQACard runs at the end of onCreate, since it
        // changes their visibility.
        llQACardCompose = findViewById(R.id.llQACardCompose);
        llQACardExpand = findViewById(R.id.llQACardExpand);
        // default expand
        expandQACard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the screen name each time it comes to the foreground, including on returns.
        EventHelper.getInstanse().setPage("EV_Screen_SMSFilter_QA");
    }


    /**
     * Arrow points up and only the expanded layout is visible; GONE also removes the compact
     * layout's space.
     */
    private void expandQACard() {
        isExpand = true;
        ivQACardArrow.setImageResource(R.drawable.icon_arrow_up);
        llQACardCompose.setVisibility(View.GONE);
        llQACardExpand.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of expandQACard: arrow down, compact layout shown, expanded layout removed from
     * the layout.
     */
    private void composeQACard() {
        isExpand = false;
        ivQACardArrow.setImageResource(R.drawable.icon_arrow_down);
        llQACardCompose.setVisibility(View.VISIBLE);
        llQACardExpand.setVisibility(View.GONE);
    }
}
