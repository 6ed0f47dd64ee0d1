package service;

import settings.CodePointUtils;

/** Hands out the app's services by type. */
public final class ServiceLocator {
    private static final CodePointUtils SETTINGS = new CodePointUtils();

    private ServiceLocator() {
    }

    public static Object getService(ServiceType type) {
        switch (type) {
            case SERVICE_SETTING:
                return SETTINGS;
            default:
                return null;
        }
    }
}
