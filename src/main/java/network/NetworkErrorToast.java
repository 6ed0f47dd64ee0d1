/*
 * Shows a short network-error toast when invoked with true and does nothing when invoked with
 * false, returning Unit so it can serve as a one-argument Kotlin callback; INSTANCE is a shared
 * stateless instance.
 */
package network;

import android.widget.Toast;

import com.ikeyboard.theme.sports.racing.car.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import provider.AppInstanceProvider;

public final class NetworkErrorToast extends Lambda implements Function1 {
    public static final NetworkErrorToast INSTANCE = new NetworkErrorToast();

    public NetworkErrorToast() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        Boolean dataError = (Boolean) value;
        // A null argument fails here, before it is unboxed.
        Intrinsics.checkNotNullExpressionValue(dataError, "dataError");
        if (dataError.booleanValue()) {
            Toast.makeText(AppInstanceProvider.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
