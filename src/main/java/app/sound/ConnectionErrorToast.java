/*
 * Kotlin one-argument function object: when its Boolean argument is true it shows a short toast
 * with the connection-error network string, and it always returns Unit.
 */
package app.sound;

import android.widget.Toast;

import provider.AppInstanceProvider;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ConnectionErrorToast extends Lambda implements Function1 {
    public static final ConnectionErrorToast INSTANCE = new ConnectionErrorToast();

    public ConnectionErrorToast() {
        super(1);
    }

    @Override
    public final Object invoke(Object dataError) {
        // The argument must be a Boolean; a null would fail when unboxed at the if.
        Boolean error = (Boolean) dataError;
        if (error) {
            Toast.makeText(AppInstanceProvider.getInstance().getContext(), com.ikeyboard.theme.sports.racing.car.R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
