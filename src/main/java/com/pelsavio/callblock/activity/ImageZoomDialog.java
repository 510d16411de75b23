/*
 * Dialog fragment that shows one drawable enlarged over a transparent full-screen window. The
 * resource id goes from newInstance into the arguments bundle and is read back in onCreateView.
 * Taps on the overlay or the close icon dismiss the dialog, while taps on the image itself are
 * consumed.
 */
package com.pelsavio.callblock.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;

public class ImageZoomDialog extends DialogFragment {
    private int imageResId;

    /**
     * Passing the id through arguments rather than a constructor lets the framework supply it
     * again when it recreates the fragment.
     */
    public static ImageZoomDialog newInstance(int imageResId) {
        ImageZoomDialog dialog = new ImageZoomDialog();
        Bundle args = new Bundle();
        args.putInt("imageResId", imageResId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the size and background are set here; both null checks
        // skip the setup when no dialog window is present.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // Full screen
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Transparent background
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("TAG", "onCreateView: imageResId = " + imageResId);

        View view = inflater.inflate(R.layout.dialog_image_zoom, container, false);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        View fullscreenOverlay = view.findViewById(R.id.fullscreenOverlay);
        ImageView ivZoomedImage = view.findViewById(R.id.ivZoomedImage);

        if (getArguments() != null) {
            // Without arguments imageResId keeps its current value, which is 0 on a fresh
            // instance.
            imageResId = getArguments().getInt("imageResId");
        }
        ivZoomedImage.setImageResource(imageResId);
        // Scaling by 1.3 on both axes enlarges the image by 30% around the view's centre, the
        // default pivot, without changing its layout bounds.
        ivZoomedImage.setScaleX(1.3f);
        ivZoomedImage.setScaleY(1.3f);

        // Prevent dialog from closing when ivZoomedImage is clicked
        ivZoomedImage.setOnClickListener(v -> {});

        // Close dialog when fullscreenOverlay is clicked
        fullscreenOverlay.setOnClickListener(v -> dismiss());

        ivClose.setOnClickListener(v -> dismiss());
        return view;
    }
}
