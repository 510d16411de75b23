/*
 * Shows a bottom-anchored dialog that lists branch maps, narrows the list as the user types, and
 * hands the tapped branch to a callback. The input list is copied twice: one copy is a fixed
 * search source and the other is a filtered list that is rebuilt on every edit. The adapter is
 * always refilled from the filtered list in the same order, so a tapped row position indexes
 * straight into it. Both labels and search matching use displayName and the first non-empty of
 * three branch-id keys.
 */
package com.pelsavio.callblock.sociofeature;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Searchable bottom-sheet branch picker.
 */
public final class SocioFeatureBranchPicker {

    /**
     * Receives the original map of the tapped branch, not a copy, and is called at most once per
     * dialog, just before it is dismissed.
     */
    public interface Callback {
        void onBranchSelected(Map<String, Object> branch);
    }

    @SuppressWarnings("unchecked")
    public static void show(AppCompatActivity activity, List<Map<String, Object>> branches, Callback cb) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_socio_branch_picker);

        // The size, gravity and dim settings are applied only when the dialog has a window;
        // otherwise the dialog keeps its default layout.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.socio_sheet_background);
            int screenH = activity.getResources().getDisplayMetrics().heightPixels;
            // Uses 86% of the screen height, truncated: a 2000-pixel-high display gives a
            // 1720-pixel sheet.
            int height = (int) (screenH * 0.86f);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = 0.4f;
            window.setAttributes(lp);
        }

        dialog.findViewById(R.id.btnSocioBranchPickerCancel).setOnClickListener(v -> dialog.dismiss());

        EditText searchInput = (EditText) dialog.findViewById(R.id.etSocioBranchPickerSearch);
        ListView listView = (ListView) dialog.findViewById(R.id.lvSocioBranchPicker);

        // allBranches never changes after this point, while filtered is cleared and refilled by
        // the watcher and must always match the adapter rows one for one.
        List<Map<String, Object>> allBranches = new ArrayList<>(branches);
        List<Map<String, Object>> filtered = new ArrayList<>(branches);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1,
                branchLabels(filtered));
        listView.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                filtered.clear();
                for (Map<String, Object> branch : allBranches) {
                    String name = str(branch.get("displayName"));
                    String id = branchId(branch);
                    // Both sides are lowercased with Locale.ROOT so matching does not depend on
                    // device language; an empty query keeps every branch. For example, "Ab"
                    // matches displayName "Cabin" or id "ab12".
                    String lc = query.toLowerCase(Locale.ROOT);
                    if (query.isEmpty()
                            || name.toLowerCase(Locale.ROOT).contains(lc)
                            || id.toLowerCase(Locale.ROOT).contains(lc)) {
                        filtered.add(branch);
                    }
                }
                // The adapter is rebuilt from filtered in the same order, which keeps row i equal
                // to filtered.get(i) for the click listener.
                adapter.clear();
                adapter.addAll(branchLabels(filtered));
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Out-of-range positions skip the callback, but the dialog is still dismissed.
            if (position >= 0 && position < filtered.size()) {
                cb.onBranchSelected(filtered.get(position));
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Builds "(id) name" labels; id "012" with name "Main" gives "(012) Main", and a branch with
     * no id gives "() Main".
     */
    private static List<String> branchLabels(List<Map<String, Object>> branches) {
        List<String> labels = new ArrayList<>();
        for (Map<String, Object> b : branches) {
            Object displayName = b.get("displayName");
            String name = displayName != null ? displayName.toString() : "";
            labels.add("(" + branchId(b) + ") " + name);
        }
        return labels;
    }

    private static String str(Object o) {
        return o != null ? o.toString() : "";
    }

    /**
     * Tries the keys in this order, and the first non-null, non-empty value wins; if none has a
     * value, the result is an empty string.
     */
    private static String branchId(Map<String, Object> branch) {
        for (String key : new String[]{"branchId", "branchID", "BranchId"}) {
            String v = str(branch.get(key));
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }
}
