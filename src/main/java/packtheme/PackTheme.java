package packtheme;

import setup.SetupInfo;

/** A theme of a downloaded theme pack (files/themes/pack/<package>/). */
public class PackTheme extends SetupInfo {
}
