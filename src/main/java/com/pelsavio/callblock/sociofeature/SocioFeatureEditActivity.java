package com.pelsavio.callblock.sociofeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.ProtectionActivity;

import java.util.Locale;
import java.util.Map;

/**
 * Summary screen for the saved personal, trusted-contact and bank details. Each section has an
 * edit button that opens its form with a "from edit" extra set.
 */
public class SocioFeatureEditActivity extends AppCompatActivity {

    public static final String EXTRA_FROM_PROTECTION = "socio_edit_from_protection";

    private LinearLayout container;
    /**
     * Rebuilds every section when the profile-changed broadcast arrives, so edits saved elsewhere
     * show up while this screen stays open.
     */
    private final BroadcastReceiver profileChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            buildSections();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(getColor(R.color.sysColorShapeHeader));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_socio_edit);
        SocioFeatureInsetsHelper.applyNavigationBarInset(this, true);

        container = findViewById(R.id.llSocioEditContainer);
        findViewById(R.id.btnSocioEditBack).setOnClickListener(v -> onBackPressed());
        // Not exported, so only broadcasts from inside this app can trigger a rebuild. The
        // matching unregister is in onDestroy.
        ContextCompat.registerReceiver(this, profileChangedReceiver,
                new IntentFilter("com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        buildSections();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds when returning from an edit form. On first launch this repeats the build that
        // onCreate just did.
        if (container != null) {
            buildSections();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(profileChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened from the protection screen, back goes to that screen rather than the
        // previous stack entry. CLEAR_TOP with SINGLE_TOP reuses an existing ProtectionActivity
        // and drops the activities above it.
        if (getIntent().getBooleanExtra(EXTRA_FROM_PROTECTION, false)) {
            Intent intent = new Intent(this, ProtectionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    private void buildSections() {
        // Clearing first keeps repeated builds, from a broadcast or from onResume, from stacking
        // duplicate sections.
        container.removeAllViews();
        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);

        TextView description = new TextView(this);
        description.setText(getString(R.string.socio_edit_desc, manager.getBankName()));
        description.setTextSize(14);
        description.setTextColor(0xFF8E8E8E);
        container.addView(description);

        container.addView(makeSection(
                getString(R.string.socio_confirm_your_info),
                new String[][]{
                        {getString(R.string.socio_field_name), joinValues(manager.getPersonalLastName(), manager.getPersonalFirstName())},
                        {getString(R.string.socio_field_dob), formatDob(manager.getPersonalDob())},
                        {getString(R.string.socio_field_phone), manager.getPhoneNumber()},
                        {getString(R.string.socio_field_postal), manager.getPersonalPostal()}
                },
                v -> {
                    Intent intent = new Intent(this, SocioFeaturePersonalInfoActivity.class);
                    intent.putExtra("socio_personal_info_from_edit", true);
                    startActivity(intent);
                }));

        container.addView(makeSection(
                getString(R.string.socio_confirm_trusted),
                new String[][]{
                        {getString(R.string.socio_field_name), joinValues(manager.getTrustedContactLastName(), manager.getTrustedContactFirstName())},
                        {getString(R.string.socio_field_phone), manager.getTrustedContactPhoneNumber()}
                },
                v -> {
                    Intent intent = new Intent(this, SocioFeatureTrustedContactActivity.class);
                    intent.putExtra("socio_trusted_contact_from_edit", true);
                    startActivity(intent);
                }));

        container.addView(makeSection(
                getString(R.string.socio_confirm_bank_details),
                new String[][]{
                        {getString(R.string.socio_field_bank), manager.getBankName()},
                        {getString(R.string.socio_field_branch), branchName(manager)}
                },
                v -> {
                    Intent intent = new Intent(this, SocioFeatureBankInfoActivity.class);
                    intent.putExtra("socio_bank_info_from_edit", true);
                    startActivity(intent);
                }));
    }

    /**
     * Builds a card with a header row (the bold title takes the free width, then the edit button)
     * and one label/value row per entry. Each row needs at least two elements, and row[1] must be
     * non-null because isEmpty is called on it.
     */
    private View makeSection(String title, String[][] rows, View.OnClickListener editAction) {
        LinearLayout section = new LinearLayout(this);
        section.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(8);
        section.setLayoutParams(params);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(15);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        ImageButton edit = new ImageButton(this);
        edit.setImageResource(R.drawable.socio_edit);
        edit.setBackgroundColor(0x00000000);
        edit.setContentDescription(getString(R.string.edit));
        edit.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A 48dp minimum keeps the icon-only button a usable touch target.
        edit.setMinimumWidth(dp(48));
        edit.setMinimumHeight(dp(48));
        edit.setPadding(dp(8), dp(8), dp(8), dp(8));
        edit.setOnClickListener(editAction);

        header.addView(titleView);
        header.addView(edit);
        section.addView(header);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(8), dp(16), dp(8));
        content.setBackground(sectionBackground());
        section.addView(content);

        for (String[] row : rows) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView label = new TextView(this);
            label.setText(row[0]);
            label.setTextSize(14);
            label.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            TextView value = new TextView(this);
            // An empty value is shown as "-" so the row never looks blank.
            value.setText(row[1].isEmpty() ? "-" : row[1]);
            value.setTextSize(14);
            value.setTextColor(0xFF222222);
            value.setTypeface(value.getTypeface(), Typeface.BOLD);
            value.setGravity(Gravity.END);
            value.setMaxLines(1);
            value.setEllipsize(TextUtils.TruncateAt.END);
            // Weights 1 and 1.4 split the row about 42/58 between label and value (1.4 / 2.4 ≈
            // 0.58). Long values are cut to one line with an ellipsis.
            value.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.4f));

            rowLayout.addView(label);
            rowLayout.addView(value);
            content.addView(rowLayout);
        }
        return section;
    }

    private GradientDrawable sectionBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(dp(12));
        background.setStroke(dp(1), 0xFFE0E0E0);
        return background;
    }

    /**
     * Trims both parts, skips a null or blank side and joins with one space. For example, (" Lee
     * ", null) gives "Lee", and ("Lee", "Ann") gives "Lee Ann".
     */
    private String joinValues(String first, String second) {
        String left = first == null ? "" : first.trim();
        String right = second == null ? "" : second.trim();
        if (left.isEmpty()) return right;
        if (right.isEmpty()) return left;
        return left + " " + right;
    }

    /**
     * Splits on any run of non-digits and zero-pads three numeric parts in their given order, so
     * "1990-1-5" becomes "1990/01/05". Any other part count, including a leading separator that
     * yields an empty first part, returns the input unchanged. So does a part too large for int.
     */
    private String formatDob(String dob) {
        if (dob == null || dob.isEmpty()) return "";
        String[] parts = dob.split("[^0-9]+");
        if (parts.length != 3) return dob;
        try {
            return String.format(Locale.US, "%04d/%02d/%02d",
                    Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException ignored) {
            return dob;
        }
    }

    /**
     * Returns the displayName of the branch whose branchId, compared as a string, equals the
     * selected id. It returns "" when nothing is selected, nothing matches, or the match has no
     * displayName. getSelectedBranchId must not return null.
     */
    private String branchName(SocioFeatureManager manager) {
        String selectedBranchId = manager.getSelectedBranchId();
        if (selectedBranchId.isEmpty()) return "";
        for (Map<String, Object> branch : manager.getBranchInfoList()) {
            Object id = branch.get("branchId");
            if (id != null && id.toString().equals(selectedBranchId)) {
                Object displayName = branch.get("displayName");
                return displayName == null ? "" : displayName.toString();
            }
        }
        return "";
    }

    /**
     * Rounds to the nearest pixel. For example, 8dp at density 2.625 is 21.0, and adding 0.5 then
     * truncating gives 21.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }
}
