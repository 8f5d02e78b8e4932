/*
 * Overrides the three primary colours, from dark to light blue-grey, and only the lightest
 * secondary colour; the other two secondary colours stay those of DefaultMetalTheme.
 */
package themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme in soft blue-greys.
 */
public class DemoMetalTheme extends DefaultMetalTheme {

    public String getName() { return "Demo"; }

    protected ColorUIResource getPrimary1() { return new ColorUIResource(70, 90, 120); }
    protected ColorUIResource getPrimary2() { return new ColorUIResource(130, 150, 180); }
    protected ColorUIResource getPrimary3() { return new ColorUIResource(180, 195, 215); }

    protected ColorUIResource getSecondary3() { return new ColorUIResource(225, 228, 235); }
}
