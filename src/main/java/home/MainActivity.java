package home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.sports.racing.car.R;

import app.promo.ExitAppDialogFragment;

/** The main screen: the keyboard home tab. Back asks whether to leave the app. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.home_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, new KeyboardHomeFragment()).commit();
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new ExitAppDialogFragment().showDialog(getSupportFragmentManager(), "exit_app");
            }
        });
    }
}
