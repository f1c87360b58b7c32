/*
 * Hosts the app notice: it inflates the view-binding layout and places AppInformationFragment in
 * the layout's content container.
 */
package com.lanbedex.citizenframeworklib.appnotice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbedex.citizenframeworklib.databinding.ActivityAppInformationBinding;

/**
 * Shows the app notice before the login screen; AppInformationFragment records the agreement and
 * opens the login screen.
 */
public class AppInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAppInformationBinding binding = ActivityAppInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Skipped after recreation, when the fragment manager has already restored the fragment
        // into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.activityAppInformationContent.getId(), new AppInformationFragment())
                    .commit();
        }
    }
}
