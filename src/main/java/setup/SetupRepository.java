package setup;

public class SetupRepository {
    public static class ThemeSettingsHolder {
        public static class ThemeColors {
            public static SetupInfo setupInfo;
        }
    }
}
