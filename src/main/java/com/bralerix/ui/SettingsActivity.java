/*
 * Shows the shared activity_page layout with the settings title on its toolbar; the toolbar's
 * navigation button finishes the screen.
 */
package com.bralerix.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ikeyboard.theme.sports.racing.car.R;

/** A page that shows its title; its back button finishes it. */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        // The toolbar is not made the support action bar; the title and the navigation click are
        // set on the view itself.
        Toolbar toolbar = findViewById(R.id.page_toolbar);
        toolbar.setTitle(R.string.title_settings);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
