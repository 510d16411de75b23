package com.pelsavio.callblock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.databinding.FragmentAddWebsiteBinding;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

/**
 * Content of an add-website sheet (blocked or approved). Add stores the typed address in the
 * subclass's list and then runs the caller's add action; an entry that is not a web address is
 * refused with an error on the field. The view is built at once so getRootView works before attach.
 */
public abstract class AddWebsiteFragment extends Fragment {

    View rootView;
    EditText etUrl;
    Runnable addAction = null;
    private final int titleRes;
    private final int descRes;

    protected AddWebsiteFragment(int titleRes, int descRes) {
        this.titleRes = titleRes;
        this.descRes = descRes;
    }

    protected AddWebsiteFragment(Context context, int titleRes, int descRes) {
        this(titleRes, descRes);
        initView(LayoutInflater.from(context), null);
    }

    /** Stores the typed address in this sheet's list. */
    protected abstract void add(ArrayList<String> urls);

    public View getRootView() {
        return rootView;
    }

    public void setAddAction(Runnable action) {
        addAction = action;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        FragmentAddWebsiteBinding binding = FragmentAddWebsiteBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        binding.tvTitle.setText(titleRes);
        Utils.setTextViewBold(binding.tvTitle);
        binding.tvDesc.setText(descRes);
        etUrl = binding.etUrl;
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = etUrl.getText().toString().trim();
                if (!Utils.isUrl(url)) {
                    etUrl.setError(v.getContext().getString(R.string.wtp_add_website_invalid));
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                add(list);
                if (addAction != null) {
                    addAction.run();
                }
            }
        });
    }
}
