/*
 * Shows the bank account protection intro screen. Its title names the bank held by
 * SocioFeatureManager when one is set, and Next opens the consent screen.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;

/** Introduces bank account protection before the consent flow. */
public class SocioFeatureBankAccountIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Takes the window out of fullscreen and colors the status bar like the header;
        // LIGHT_STATUS_BAR asks for dark status icons, and setting it replaces any other system UI
        // visibility flags.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(getColor(R.color.sysColorShapeHeader));
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_socio_bank_account_intro);
        SocioFeatureInsetsHelper.applyNavigationBarInset(this, true);

        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        View back = findViewById(R.id.btnSocioBankAccountIntroBack);
        back.setOnClickListener(v -> finish());

        TextView title = findViewById(R.id.tvBankAccountIntroTitle);
        String bankName = manager.getBankName();
        // A null or empty bank name falls back to the generic title; any other name fills the
        // placeholder of the with-bank title string.
        if (bankName != null && !bankName.isEmpty()) {
            title.setText(getString(R.string.bank_account_protection_intro_title_with_bank, bankName));
        } else {
            title.setText(R.string.bank_account_protection_intro_title);
        }
        TextView desc = findViewById(R.id.tvBankAccountIntroDesc);
        desc.setText(R.string.bank_account_protection_intro_desc);

        Button next = findViewById(R.id.btnBankAccountIntroNext);
        // This screen is not finished, so Back from the consent screen returns here.
        next.setOnClickListener(v ->
                startActivity(new Intent(SocioFeatureBankAccountIntroActivity.this, SocioFeatureConsentActivity.class)));
    }
}
