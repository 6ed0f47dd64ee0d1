package bundle;

import android.os.Bundle;

/** Builds the extra_bundle handed to keyboard setup. */
public final class BundleFactory {

    public static Bundle create() {
        return new Bundle();
    }

    public static Bundle create(String source, String title, String description) {
        Bundle bundle = new Bundle(3);
        bundle.putString("source", source);
        bundle.putString("title", title);
        bundle.putString("description", description);
        return bundle;
    }
}
