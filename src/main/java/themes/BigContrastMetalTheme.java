/*
 * Keeps the parent contrast theme's colours and enlarges every text font: controls, menus and
 * window titles get a bold 20-point Dialog font, system and user text a plain 20-point one, and
 * sub-text a plain 16-point one.
 */
package themes;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

/**
 * The contrast theme with larger fonts.
 */
public class BigContrastMetalTheme extends ContrastMetalTheme {

    /**
     * Each font is built once per theme object, and the same instance is returned on every call.
     */
    private final FontUIResource controlFont = new FontUIResource("Dialog", Font.BOLD, 20);
    private final FontUIResource plainFont = new FontUIResource("Dialog", Font.PLAIN, 20);
    private final FontUIResource smallFont = new FontUIResource("Dialog", Font.PLAIN, 16);

    public String getName() { return "Big Contrast"; }

    public FontUIResource getControlTextFont() { return controlFont; }
    public FontUIResource getMenuTextFont() { return controlFont; }
    public FontUIResource getSystemTextFont() { return plainFont; }
    public FontUIResource getUserTextFont() { return plainFont; }
    public FontUIResource getWindowTitleFont() { return controlFont; }
    public FontUIResource getSubTextFont() { return smallFont; }
}
