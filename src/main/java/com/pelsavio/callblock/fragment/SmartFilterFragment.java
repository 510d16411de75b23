/*
 * Shows four SMS filter toggles (sUnknownFilter, sEmailFilter, sShortCodeFilter, sLinkFilter),
 * each stored through SharedPrefHelper, and every user change cancels and re-executes the
 * LoadSystemSMSTask singleton. Turning on the unknown or short-code toggle first shows a
 * confirmation dialog; the preference is written only on OK, and Cancel unchecks the toggle again.
 * Without the SMS filter permission the toggles are disabled and a touchable overlay view over
 * each stays visible; tapping it records the toggle in pendingEnable and requests permission, and
 * permissionCallback later checks that toggle if the permission is now held. refreshUI re-applies
 * the enabled state and, when the permission is gone, clears all four preferences and unchecks the
 * toggles under mSyncingToggles so no listener reacts.
 */
package com.pelsavio.callblock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

public class SmartFilterFragment extends MainTabFragmentBase {

    ImageView ivHelp;
    TextView tvTitle;
    TextView tvUnknownTitle;
    View vUnknownFilterTouchable;
    TextView tvEmailTitle;
    View vEmailFilterTouchable;
    TextView tvShortCodeTitle;
    View vShortCodeFilterTouchable;
    TextView tvLinkTitle;
    View vLinkFilterTouchable;

    private String TAG = getClass().getSimpleName();

    enum SmartFilter {
        UNKNOWN, EMAIL, SHORT, LINK, NONE
    }

    private FragmentActivity mContext;

    ToggleButton sUnknownFilter;
    ToggleButton sEmailFilter;
    ToggleButton sShortCodeFilter;
    ToggleButton sLinkFilter;
    View rootView;

    /**
     * Which toggle's overlay was tapped last, so permissionCallback knows which one to turn on; it
     * is reset to NONE after every callback, so a second callback without a new tap changes
     * nothing.
     */
    SmartFilter pendingEnable = SmartFilter.NONE;

    /**
     * When the no-arg constructor is used instead, mContext stays null until onCreateView fills it
     * from getActivity().
     */
    public SmartFilterFragment(FragmentActivity mainActivity) {
        this.mContext = mainActivity;
    }

    public SmartFilterFragment() {
    }

    /**
     * While true, every onCheckedChanged listener returns at once, so setChecked calls made by the
     * code itself write no preference, show no dialog and do not restart the SMS task.
     */
    private boolean mSyncingToggles;

    /**
     * Checking only sUnknownFilter is enough because initSmartFilter assigns all four toggles
     * together; before the view exists there is nothing to uncheck. The flag is set before and
     * cleared after the setChecked calls so that all four go through the listeners' early return.
     */
    private void uncheckFiltersQuietly() {
        if (sUnknownFilter == null) {
            return;
        }
        mSyncingToggles = true;
        sUnknownFilter.setChecked(false);
        sEmailFilter.setChecked(false);
        sShortCodeFilter.setChecked(false);
        sLinkFilter.setChecked(false);
        mSyncingToggles = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (mContext == null) {
            mContext = getActivity();
        }
        // The inflated view is kept in rootView and returned again on later calls, so the toggles
        // and listeners are built once per fragment instance rather than each time the view is
        // requested.
        if (rootView == null) {
            initView(inflater, container);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_smart_filter, container, false);

        ivHelp = rootView.findViewById(R.id.ivHelp);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ivHelp.setVisibility(View.GONE);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        // Must run after rootView is inflated, since every findViewById below reads from it.
        initSmartFilter();
    }

    private void initSmartFilter() {
        sUnknownFilter = rootView.findViewById(R.id.sUnknownFilter);
        // The stored value is applied before the listener is attached, so restoring the initial
        // state does not show a dialog or restart the SMS task.
        sUnknownFilter.setChecked(SharedPrefHelper.getFilterUnknown());
        sUnknownFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mSyncingToggles) return;
                if (isChecked) {

                    // The toggle is already shown as checked while the dialog is open, but the
                    // preference stays unchanged until OK runs.
                    DialogUtils.showSimpleActionDialog(mContext,
                            getString(R.string.main_dashboard_unknown_filter_popuop_title),
                            getString(R.string.main_dashboard_unknown_filter_popuop_desc),
                            getString(R.string.ok),
                            new Runnable() {
                                @Override
                                public void run() {
                                    SharedPrefHelper.setFilterUnknown(true);
                                    // cancel old task and start new
                                    LoadSystemSMSTask.getInstance().cancel();
                                    LoadSystemSMSTask.getInstance().execute();
                                }
                            },
                            getString(R.string.cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // This setChecked is not wrapped in mSyncingToggles, so the
                                    // listener's else branch runs: it stores false and restarts
                                    // the SMS task.
                                    sUnknownFilter.setChecked(false);
                                }
                            });
                } else {
                    SharedPrefHelper.setFilterUnknown(false);
                    // cancel old task and start new
                    LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                }
            }
        });
        // The overlay is visible only while the toggle under it is unusable (see
        // setSmartFilterEnabled), so taps reach it instead of the disabled toggle.
        vUnknownFilterTouchable = rootView.findViewById(R.id.vUnknownFilterTouchable);
        vUnknownFilterTouchable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingEnable = SmartFilter.UNKNOWN;
                // If the SMS filter permission is still missing, the next request code for that
                // feature is used; otherwise only the contacts request is made, since the unknown
                // toggle additionally needs the Contact permission.
                if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    int reqcode = Permission.getNextPermissionRequest(
                            Permission.Feature.SMSFilter);
                    Permission.grantPermission(mContext, reqcode);
                } else {
                    Permission
                            .grantPermission(mContext, Permission.REQUEST_CODE_READ_CONTACT);
                }
            }
        });
        sEmailFilter = rootView.findViewById(R.id.sEmailFilter);
        sEmailFilter.setChecked(SharedPrefHelper.getFilterEmail());
        sEmailFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mSyncingToggles) return;
                SharedPrefHelper.setFilterEmail(isChecked);
                // cancel old task and start new
                LoadSystemSMSTask.getInstance().cancel();
                LoadSystemSMSTask.getInstance().execute();
            }
        });
        vEmailFilterTouchable = rootView.findViewById(R.id.vEmailFilterTouchable);
        // Unlike the unknown overlay, this one always asks for the next SMSFilter request code and
        // never checks the Contact permission.
        vEmailFilterTouchable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingEnable = SmartFilter.EMAIL;
                int reqcode = Permission.getNextPermissionRequest(
                        Permission.Feature.SMSFilter);
                Permission.grantPermission(mContext, reqcode);
            }
        });

        sShortCodeFilter = rootView.findViewById(R.id.sShortCodeFilter);
        sShortCodeFilter.setChecked(SharedPrefHelper.getFilterShortCode());
        sShortCodeFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mSyncingToggles) return;
                if (isChecked) {

                    DialogUtils.showSimpleActionDialog(mContext,
                            getString(R.string.main_dashboard_short_code_filter_popuop_title),
                            getString(R.string.main_dashboard_unknown_filter_popuop_desc),
                            getString(R.string.ok),
                            new Runnable() {
                                @Override
                                public void run() {
                                    SharedPrefHelper.setFilterShortCode(true);
                                    // cancel old task and start new
                                    LoadSystemSMSTask.getInstance().cancel();
                                    LoadSystemSMSTask.getInstance().execute();
                                }
                            },
                            getString(R.string.cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                    sShortCodeFilter.setChecked(false);
                                }
                            });
                } else {
                    SharedPrefHelper.setFilterShortCode(false);
                    // cancel old task and start new
                    LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                }
            }
        });
        vShortCodeFilterTouchable = rootView.findViewById(R.id.vShortCodeFilterTouchable);
        vShortCodeFilterTouchable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingEnable = SmartFilter.SHORT;
                int reqcode = Permission.getNextPermissionRequest(
                        Permission.Feature.SMSFilter);
                Permission.grantPermission(mContext, reqcode);
            }
        });

        sLinkFilter = rootView.findViewById(R.id.sLinkFilter);
        sLinkFilter.setChecked(SharedPrefHelper.getFilterLink());
        sLinkFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mSyncingToggles) return;
                SharedPrefHelper.setFilterLink(isChecked);
                // cancel old task and start new
                LoadSystemSMSTask.getInstance().cancel();
                LoadSystemSMSTask.getInstance().execute();
            }
        });
        vLinkFilterTouchable = rootView.findViewById(R.id.vLinkFilterTouchable);
        vLinkFilterTouchable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingEnable = SmartFilter.LINK;
                int reqcode = Permission.getNextPermissionRequest(
                        Permission.Feature.SMSFilter);
                Permission.grantPermission(mContext, reqcode);
            }
        });

        // The initial enabled state depends only on the SMS filter permission;
        // setSmartFilterEnabled adds the Contact check for the unknown toggle itself.
        setSmartFilterEnabled(Permission.checkPermission(Permission.Feature.SMSFilter));
    }

    /**
     * Enabled makes each toggle usable and hides its overlay; disabled shows the overlays. The
     * unknown toggle also needs both SMSFilter and Contact permission whatever the argument is:
     * with enabled true but Contact missing, sUnknownFilter is disabled and its overlay stays
     * visible. The null checks let this run before initSmartFilter has assigned the views.
     */
    private void setSmartFilterEnabled(boolean enabled) {
        if (sUnknownFilter != null) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter)
                    && Permission.checkPermission(Permission.Feature.Contact)) {
                sUnknownFilter.setEnabled(enabled);
            } else {
                sUnknownFilter.setEnabled(false);
            }
        }
        if (vUnknownFilterTouchable != null) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter)
                    && Permission.checkPermission(Permission.Feature.Contact)) {
                if (enabled) {
                    vUnknownFilterTouchable.setVisibility(View.GONE);
                } else {
                    vUnknownFilterTouchable.setVisibility(View.VISIBLE);
                }
            } else {
                vUnknownFilterTouchable.setVisibility(View.VISIBLE);
            }

        }
        // The email, short-code and link toggles follow the argument alone, with no Contact check.
        if (sEmailFilter != null) {
            sEmailFilter.setEnabled(enabled);
        }
        if (vEmailFilterTouchable != null) {
            if (enabled) {
                vEmailFilterTouchable.setVisibility(View.GONE);
            } else {
                vEmailFilterTouchable.setVisibility(View.VISIBLE);
            }
        }
        if (sShortCodeFilter != null) {
            sShortCodeFilter.setEnabled(enabled);
        }
        if (vShortCodeFilterTouchable != null) {
            if (enabled) {
                vShortCodeFilterTouchable.setVisibility(View.GONE);
            } else {
                vShortCodeFilterTouchable.setVisibility(View.VISIBLE);
            }
        }
        if (sLinkFilter != null) {
            sLinkFilter.setEnabled(enabled);
        }
        if (vLinkFilterTouchable != null) {
            if (enabled) {
                vLinkFilterTouchable.setVisibility(View.GONE);
            } else {
                vLinkFilterTouchable.setVisibility(View.VISIBLE);
            }
        }
    }

    public void sendUBM() {
        isFocused();
    }

    /**
     * Without the SMS filter permission, all four stored flags are cleared and the toggles are
     * unchecked quietly. No dialog appears and the SMS task is not restarted from here.
     */
    public void refreshUI() {
        setSmartFilterEnabled(Permission.checkPermission(Permission.Feature.SMSFilter));
        if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
            // disable all filter options
            SharedPrefHelper.setFilterUnknown(false);
            SharedPrefHelper.setFilterEmail(false);
            SharedPrefHelper.setFilterShortCode(false);
            SharedPrefHelper.setFilterLink(false);
            uncheckFiltersQuietly();
        }
    }

    public void permissionCallback() {
        // setChecked(true) here runs the toggle's listener normally, because mSyncingToggles is
        // false. For UNKNOWN and SHORT that opens the confirmation dialog; for EMAIL and LINK it
        // stores the flag and restarts the task. A toggle that is already checked does not fire
        // its listener again.
        switch (pendingEnable) {
            case UNKNOWN:
                // The unknown toggle is turned on only when both permissions are held, matching
                // the condition setSmartFilterEnabled uses to enable it.
                if (Permission.checkPermission(Permission.Feature.SMSFilter)
                        && Permission.checkPermission(Permission.Feature.Contact)) {
                    sUnknownFilter.setChecked(true);
                }
                break;
            case EMAIL:
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    sEmailFilter.setChecked(true);
                }
                break;
            case SHORT:
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    sShortCodeFilter.setChecked(true);
                }
                break;
            case LINK:
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    sLinkFilter.setChecked(true);
                }
                break;
        }
        // The reset runs on every path, including when the permission was refused and no toggle
        // changed.
        pendingEnable = SmartFilter.NONE;
    }
}
