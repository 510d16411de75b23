package com.pelsavio.callblock.sociofeature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;

/**
 * First page of the socio feature flow. Next opens the consent screen.
 */
public class SocioFeatureIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_intro);

        // Draw the layout behind a transparent status bar.
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        // Lets the layout draw under the status bar, which is why the header needs the top inset
        // added below.
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The gradient header gets a 149dp base height plus the status bar height.
        SocioFeatureInsetsHelper.applyGradientHeaderTopInset(this, R.id.socioIntroHeaderBackground, 149);
        SocioFeatureInsetsHelper.applyNavigationBarInset(this);

        // Hide back button completely on this first page
        findViewById(R.id.btnSocioIntroBack).setVisibility(View.GONE);

        Button btnNext = findViewById(R.id.btnSocioIntroNext);
        btnNext.setOnClickListener(v -> {
            // This page is not finished, so back from the consent screen returns here.
            startActivity(new Intent(this, SocioFeatureConsentActivity.class));
        });
    }

    // No visible back button, so disable hardware back here as well.
    @Override
    public void onBackPressed() {
    }
}
