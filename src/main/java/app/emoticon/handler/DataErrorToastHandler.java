/*
 * A singleton one-argument callback that takes a Boolean flag and, when it is true, shows a short
 * network connection error toast using the application-wide context. False leaves the screen as it
 * is.
 */
package app.emoticon.handler;

import android.widget.Toast;

import com.ikeyboard.theme.sports.racing.car.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import provider.AppInstanceProvider;

public final class DataErrorToastHandler extends Lambda implements Function1 {
    public static final DataErrorToastHandler INSTANCE = new DataErrorToastHandler();

    @Override
    public final Object invoke(Object p) {
        Boolean dataError = (Boolean) p;
        if (dataError) {
            Toast.makeText(AppInstanceProvider.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }

    public DataErrorToastHandler() {
        // super(1) gives the Kotlin Lambda base an arity of one, matching the single argument
        // invoke takes.
        super(1);
    }
}
