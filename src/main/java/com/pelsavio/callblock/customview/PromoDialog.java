/*
 * Inflates the promo layout and hands it out through getRootView; this View itself only holds
 * references, and the caller puts the returned view into its own dialog. The header and key images
 * come from Utils.getLockupResource with different first flags. Tapping the close image runs the
 * Runnable set with setOnCloseListener, and does nothing if none has been set.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

public class PromoDialog extends View {
    private String TAG = getClass().getSimpleName();
    Context mContext;
    View rootView;
    TextView tvMessage;
    ImageView ivHeader;
    ImageView ivKeyImage;
    ImageView ivClose;
    ImageView ivBackground;
    Runnable onCloseListener = null;

    public PromoDialog(Context context) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_promo, null);

        ivHeader = (ImageView) rootView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));
        ivKeyImage = (ImageView) rootView.findViewById(R.id.ivKeyImage);
        ivKeyImage.setImageResource(Utils.getLockupResource(false, true));
        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCloseListener != null){
                    onCloseListener.run();
                }
            }
        });

        ivBackground = (ImageView) rootView.findViewById(R.id.ivBackground);

        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        Utils.setTextViewBold(tvMessage);

    }

    public void setOnCloseListener(Runnable onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
