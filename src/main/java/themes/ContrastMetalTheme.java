/*
 * Replaces the whole Metal palette with three steps used alike for primary and secondary colours:
 * 1 is black, 2 is grey 204 and 3 is white.
 */
package themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme of black on white, for high contrast.
 */
public class ContrastMetalTheme extends DefaultMetalTheme {

    public String getName() { return "Contrast"; }

    /**
     * Each getter builds a new ColorUIResource on every call; the UIResource type marks the colour
     * as a look-and-feel default, which Swing replaces when another look and feel is installed.
     */
    protected ColorUIResource getPrimary1() { return new ColorUIResource(0, 0, 0); }
    protected ColorUIResource getPrimary2() { return new ColorUIResource(204, 204, 204); }
    protected ColorUIResource getPrimary3() { return new ColorUIResource(255, 255, 255); }

    protected ColorUIResource getSecondary1() { return new ColorUIResource(0, 0, 0); }
    protected ColorUIResource getSecondary2() { return new ColorUIResource(204, 204, 204); }
    protected ColorUIResource getSecondary3() { return new ColorUIResource(255, 255, 255); }
}
