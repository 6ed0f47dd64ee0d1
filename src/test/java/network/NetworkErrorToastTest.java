/*
 * Checks that three Kotlin singleton callbacks, each taking a boolean, behave alike. Passing false
 * shows no toast, and passing true shows the connection-error network string. ShadowToast keeps
 * counting across the loop, so the expected counts step up by one per callback.
 */
package network;

import static org.junit.Assert.assertEquals;

import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.emoticon.handler.DataErrorToastHandler;
import app.sound.ConnectionErrorToast;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorToastTest {

    /** Each of the three toast callbacks: false shows nothing, true the network-error toast. */
    @Test
    public void trueShowsConnectionError_falseNothing() {
        String text = RuntimeEnvironment.getApplication().getString(R.string.connection_error_network);
        Function1[] callbacks = {NetworkErrorToast.INSTANCE, ConnectionErrorToast.INSTANCE, DataErrorToastHandler.INSTANCE};
        for (int i = 0; i < callbacks.length; i++) {
            callbacks[i].invoke(false);
            // Callback i has just been passed false, so the count still equals the i toasts shown
            // by the earlier callbacks.
            assertEquals(i, ShadowToast.shownToastCount());
            callbacks[i].invoke(true);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }
}
