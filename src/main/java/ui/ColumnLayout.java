/*
 * Stacks the visible children top to bottom, each at its preferred size; constraint names are
 * ignored, so adding and removing need no bookkeeping. Minimum and preferred size are the same:
 * the widest child plus the side insets, and the heights summed with a 2-pixel gap each plus the
 * top and bottom insets.
 */
package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out one under another, left-aligned, each at its preferred size.
 */
public class ColumnLayout implements LayoutManager {

    private static final int GAP = 2;

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	Insets insets = parent.getInsets();
	int width = 0, height = 0;
	for (Component c : parent.getComponents()) {
	    if (!c.isVisible()) continue;
	    Dimension d = c.getPreferredSize();
	    width = Math.max(width, d.width);
	    // The gap follows every child, the last too: heights 20 and 30 give 20+2+30+2 = 54 before
	    // the insets.
	    height += d.height + GAP;
	}
	return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Insets insets = parent.getInsets();
	int y = insets.top;
	for (Component c : parent.getComponents()) {
	    if (!c.isVisible()) continue;
	    Dimension d = c.getPreferredSize();
	    // Children keep their preferred width whether the parent is narrower or wider, and nothing
	    // is centred or stretched.
	    c.setBounds(insets.left, y, d.width, d.height);
	    y += d.height + GAP;
	}
    }
}
