package com.pelsavio.callblock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.adapter.NewsAdapter;
import com.pelsavio.callblock.databinding.FragmentNewsCenterBinding;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

/**
 * Content of the news centre sheet: a title over the list of articles, headline first. Tapping an
 * article opens it (NewsAdapter). The view is built at once so getRootView works before attach.
 */
public class NewsCenterFragment extends Fragment {

    View rootView;
    ArrayList<NewsArticleItem> mArticles = new ArrayList<>();

    public NewsCenterFragment() {
    }

    public NewsCenterFragment(Context context, ArrayList<NewsArticleItem> articles) {
        mArticles = articles;
        initView(LayoutInflater.from(context), null);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        FragmentNewsCenterBinding binding = FragmentNewsCenterBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        Utils.setTextViewBold(binding.tvTitle);
        binding.lvNews.setAdapter(new NewsAdapter(inflater.getContext(), mArticles));
    }
}
