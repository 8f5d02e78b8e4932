/*
 * Sets all six Metal palette colours to olive and khaki shades, darkest at step 1 and lightest at
 * step 3.
 */
package themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme in khaki and olive browns.
 */
public class KhakiMetalTheme extends DefaultMetalTheme {

    public String getName() { return "Khaki"; }

    protected ColorUIResource getPrimary1() { return new ColorUIResource(87, 87, 47); }
    protected ColorUIResource getPrimary2() { return new ColorUIResource(159, 151, 111); }
    protected ColorUIResource getPrimary3() { return new ColorUIResource(199, 183, 143); }

    /**
     * Secondary 1 is a neutral grey; at steps 2 and 3 the secondary colour is lighter than the
     * primary one, e.g. 178,170,140 against 159,151,111.
     */
    protected ColorUIResource getSecondary1() { return new ColorUIResource(111, 111, 111); }
    protected ColorUIResource getSecondary2() { return new ColorUIResource(178, 170, 140); }
    protected ColorUIResource getSecondary3() { return new ColorUIResource(215, 206, 176); }
}
