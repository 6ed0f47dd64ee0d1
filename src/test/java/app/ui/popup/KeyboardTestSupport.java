/*
 * Helpers the popup tests share to run LatinIME under Robolectric. startKeyboard must come first,
 * since layout and startInput work on the service and the input view it installs.
 */
package app.ui.popup;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.inputmethodservice.InputMethodService;

import com.android.inputmethod.latin.LatinIME;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/** Starts the keyboard as the system does: the service, then its input view. */
final class KeyboardTestSupport {
    static ServiceController<LatinIME> startKeyboard() {
        ServiceController<LatinIME> controller = Robolectric.buildService(LatinIME.class).create();
        LatinIME ime = controller.get();
        // Creating the service gives it no input view, so the one onCreateInputView builds is
        // installed here; layout later reads it as ime.inputView.
        ime.setInputView(ime.onCreateInputView());
        return controller;
    }

    /** Lays the input view and its popups out on a 1080 x 1920 screen. */
    static void layout(LatinIME ime) {
        // Idling before measuring runs posted work such as popups being added, and idling after
        // runs work the layout pass posts.
        ShadowLooper.idleMainLooper();
        View view = ime.inputView;
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** Starts input into the connection, as the system does when an editor gets focus. */
    static void startInput(LatinIME ime, InputConnection connection) throws Exception {
        // doStartInput is not public, so it is looked up by reflection with its exact parameter
        // types. Without that signature, getDeclaredMethod throws NoSuchMethodException.
        Method start = InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        start.setAccessible(true);
        start.invoke(ime, connection, new EditorInfo(), false);
    }
}
