/*
 * Builds one radio item per theme in a ButtonGroup, so one item at most is checked, and makes the
 * given index the current Metal theme when constructed. Choosing an item records its index, sets
 * that theme current and installs a new MetalLookAndFeel, since a theme takes effect only through
 * that reinstall; updating open windows is left to listeners of the look-and-feel change. A failed
 * install is traced as an error, and the recorded index stays changed.
 */
package themes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import util.Trace;

/**
 * Menu of Metal themes, one item a theme. Choosing an item makes its theme current and reinstalls
 * Metal, so every window repaints in it.
 */
public class MetalThemeMenu extends JMenu {

    private static final long serialVersionUID = 1L;

    private int selectedIndex;

    public MetalThemeMenu(String name, final MetalTheme[] themes, int selected) {
	super(name);
	ButtonGroup group = new ButtonGroup();
	for (int i = 0; i < themes.length; i++) {
	    // Copied into a final local so each anonymous listener keeps its own index rather than the
	    // loop's last value.
	    final int index = i;
	    JRadioButtonMenuItem item = new JRadioButtonMenuItem(themes[i].getName());
	    group.add(item);
	    add(item);
	    item.setSelected(i == selected);
	    item.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    selectedIndex = index;
		    MetalLookAndFeel.setCurrentTheme(themes[index]);
		    try {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		    } catch (Exception ex) {
			Trace.error(ex.getMessage());
		    }
		}
	    });
	}
	// selected must be a valid index into themes, or the array access below throws; with an empty
	// themes array it throws for any value.
	selectedIndex = selected;
	MetalLookAndFeel.setCurrentTheme(themes[selected]);
    }

    public int getSelectedIndex() {
	return selectedIndex;
    }
}
