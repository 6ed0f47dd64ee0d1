/*
 * Setup info of a downloaded theme, plus the package name it was downloaded as.
 */
package downloadtheme;

import setup.SetupInfo;

/** A theme downloaded into the app's files (files/themes/download/<package>/). */
public class DownloadTheme extends SetupInfo {
    public String downloadPackageName;
}
