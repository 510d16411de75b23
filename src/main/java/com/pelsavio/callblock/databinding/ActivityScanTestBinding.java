/*
 * Gives typed access to sixteen views of the activity_scan_test layout, whose root is a
 * ScrollView. These are the action buttons, the output, count, time and status text fields, the
 * level RadioGroup with the levelHigh, levelLow and levelMedium buttons, the scanSdCard CheckBox,
 * and an overlay permission row with its status text. The inflate overloads lead into bind, which
 * resolves each id in a fixed order and creates the binding only when all sixteen are found, so
 * every public field is non-null. The first missing id stops the search and is named in a
 * NullPointerException; getRoot returns the ScrollView.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityScanTestBinding implements ViewBinding {
    @NonNull
    public final Button actionMarsFullManualScan;
    @NonNull
    public final Button actionMarsPatternUpdate;
    @NonNull
    public final TextView countMarsFullManualScan;
    /**
     * The group and the levelHigh, levelLow and levelMedium buttons are bound as separate fields.
     * Each is looked up from the root by its own id rather than through the group.
     */
    @NonNull
    public final RadioGroup levelGroup;
    @NonNull
    public final RadioButton levelHigh;
    @NonNull
    public final RadioButton levelLow;
    @NonNull
    public final RadioButton levelMedium;
    @NonNull
    public final TextView outputMarsFullManualScan;
    @NonNull
    public final TextView outputMarsPatternUpdate;
    @NonNull
    public final TextView outputRealtimeScan;
    @NonNull
    public final TextView outputTimeFormatStrings;
    @NonNull
    public final LinearLayout overlayPermissionRow;
    @NonNull
    public final TextView overlayPermissionStatus;
    /**
     * Held privately and returned by getRoot; bind casts the incoming root to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * A CheckBox, so its checked state can be read directly without a cast.
     */
    @NonNull
    public final CheckBox scanSdCard;
    @NonNull
    public final TextView statusMarsPatternUpdate;
    @NonNull
    public final TextView timeMarsFullManualScan;

    /**
     * Private, so only bind creates instances, and every argument has already been checked for
     * null.
     */
    private ActivityScanTestBinding(@NonNull ScrollView rootView, @NonNull Button actionMarsFullManualScan, @NonNull Button actionMarsPatternUpdate, @NonNull TextView countMarsFullManualScan, @NonNull RadioGroup levelGroup, @NonNull RadioButton levelHigh, @NonNull RadioButton levelLow, @NonNull RadioButton levelMedium, @NonNull TextView outputMarsFullManualScan, @NonNull TextView outputMarsPatternUpdate, @NonNull TextView outputRealtimeScan, @NonNull TextView outputTimeFormatStrings, @NonNull LinearLayout overlayPermissionRow, @NonNull TextView overlayPermissionStatus, @NonNull CheckBox scanSdCard, @NonNull TextView statusMarsPatternUpdate, @NonNull TextView timeMarsFullManualScan) {
        this.rootView = rootView;
        this.actionMarsFullManualScan = actionMarsFullManualScan;
        this.actionMarsPatternUpdate = actionMarsPatternUpdate;
        this.countMarsFullManualScan = countMarsFullManualScan;
        this.levelGroup = levelGroup;
        this.levelHigh = levelHigh;
        this.levelLow = levelLow;
        this.levelMedium = levelMedium;
        this.outputMarsFullManualScan = outputMarsFullManualScan;
        this.outputMarsPatternUpdate = outputMarsPatternUpdate;
        this.outputRealtimeScan = outputRealtimeScan;
        this.outputTimeFormatStrings = outputTimeFormatStrings;
        this.overlayPermissionRow = overlayPermissionRow;
        this.overlayPermissionStatus = overlayPermissionStatus;
        this.scanSdCard = scanSdCard;
        this.statusMarsPatternUpdate = statusMarsPatternUpdate;
        this.timeMarsFullManualScan = timeMarsFullManualScan;
    }

    /**
     * Resolves the sixteen ids in alphabetical field order, each lookup nested in the success of
     * the one before, so a missing view skips every later lookup.
     */
    @NonNull
    public static ActivityScanTestBinding bind(@NonNull View rootView) {
        // Layout ids are in snake case, such as action_mars_full_manual_scan, while each field
        // uses the camel-case form of its id.
        int id = R.id.action_mars_full_manual_scan;
        // The assignment casts the found view to Button; a view of another class under this id
        // fails with ClassCastException rather than returning null.
        Button actionMarsFullManualScan = ViewBindings.findChildViewById(rootView, id);
        if (actionMarsFullManualScan != null) {
            id = R.id.action_mars_pattern_update;
            Button actionMarsPatternUpdate = ViewBindings.findChildViewById(rootView, id);
            if (actionMarsPatternUpdate != null) {
                id = R.id.count_mars_full_manual_scan;
                TextView countMarsFullManualScan = ViewBindings.findChildViewById(rootView, id);
                if (countMarsFullManualScan != null) {
                    id = R.id.level_group;
                    // A ScrollView may host only one direct child, so these views lie deeper.
                    // findChildViewById searches each child's subtree, so their depth does not
                    // matter.
                    RadioGroup levelGroup = ViewBindings.findChildViewById(rootView, id);
                    if (levelGroup != null) {
                        id = R.id.level_high;
                        RadioButton levelHigh = ViewBindings.findChildViewById(rootView, id);
                        if (levelHigh != null) {
                            id = R.id.level_low;
                            RadioButton levelLow = ViewBindings.findChildViewById(rootView, id);
                            if (levelLow != null) {
                                id = R.id.level_medium;
                                RadioButton levelMedium = ViewBindings.findChildViewById(rootView, id);
                                if (levelMedium != null) {
                                    id = R.id.output_mars_full_manual_scan;
                                    TextView outputMarsFullManualScan = ViewBindings.findChildViewById(rootView, id);
                                    if (outputMarsFullManualScan != null) {
                                        id = R.id.output_mars_pattern_update;
                                        TextView outputMarsPatternUpdate = ViewBindings.findChildViewById(rootView, id);
                                        if (outputMarsPatternUpdate != null) {
                                            id = R.id.output_realtime_scan;
                                            TextView outputRealtimeScan = ViewBindings.findChildViewById(rootView, id);
                                            if (outputRealtimeScan != null) {
                                                id = R.id.output_time_format_strings;
                                                TextView outputTimeFormatStrings = ViewBindings.findChildViewById(rootView, id);
                                                if (outputTimeFormatStrings != null) {
                                                    id = R.id.overlay_permission_row;
                                                    LinearLayout overlayPermissionRow = ViewBindings.findChildViewById(rootView, id);
                                                    if (overlayPermissionRow != null) {
                                                        id = R.id.overlay_permission_status;
                                                        TextView overlayPermissionStatus = ViewBindings.findChildViewById(rootView, id);
                                                        if (overlayPermissionStatus != null) {
                                                            id = R.id.scan_sd_card;
                                                            CheckBox scanSdCard = ViewBindings.findChildViewById(rootView, id);
                                                            if (scanSdCard != null) {
                                                                id = R.id.status_mars_pattern_update;
                                                                TextView statusMarsPatternUpdate = ViewBindings.findChildViewById(rootView, id);
                                                                if (statusMarsPatternUpdate != null) {
                                                                    // id is updated before every lookup, so when the
                                                                    // nest is left without returning, it holds the
                                                                    // failing id. For example, if only
                                                                    // time_mars_full_manual_scan is missing, all fifteen
                                                                    // earlier views are found and the message names that
                                                                    // last id.
                                                                    id = R.id.time_mars_full_manual_scan;
                                                                    TextView timeMarsFullManualScan = ViewBindings.findChildViewById(rootView, id);
                                                                    if (timeMarsFullManualScan != null) {
                                                                        // Cast to ScrollView: a layout whose root is another
                                                                        // type passes every lookup and then fails here with
                                                                        // ClassCastException.
                                                                        return new ActivityScanTestBinding((ScrollView) rootView, actionMarsFullManualScan, actionMarsPatternUpdate, countMarsFullManualScan, levelGroup, levelHigh, levelLow, levelMedium, outputMarsFullManualScan, outputMarsPatternUpdate, outputRealtimeScan, outputTimeFormatStrings, overlayPermissionRow, overlayPermissionStatus, scanSdCard, statusMarsPatternUpdate, timeMarsFullManualScan);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name; reaching this line
        // means some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout attributes yield no layout parameters and the
     * view stays detached.
     */
    @NonNull
    public static ActivityScanTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, which makes inflate return the ScrollView itself instead
        // of the parent; the parent, if any, only provides layout parameters.
        View inflate = inflater.inflate(R.layout.activity_scan_test, parent, false);
        // Attaching is done here instead. A true flag with a null parent throws a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(inflate);
        }
        // bind runs on the root in every case, attached or not, so the same missing-view and
        // root-type checks apply.
        return bind(inflate);
    }

    /**
     * Returns ScrollView instead of the interface's View, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
