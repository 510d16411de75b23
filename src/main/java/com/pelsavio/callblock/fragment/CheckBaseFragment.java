package com.pelsavio.callblock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.databinding.FragmentCheckBaseBinding;

/**
 * Common page of the risk-check tabs: a text field and a check button. Subclasses call
 * super.onCreateView first, then set the hint and the button action and return rootView.
 */
public class CheckBaseFragment extends Fragment {

    protected View rootView;
    protected EditText etMessage;
    protected Button btnCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCheckBaseBinding binding = FragmentCheckBaseBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        etMessage = binding.etMessage;
        btnCheck = binding.btnCheck;
        return rootView;
    }
}
