package ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Updates the window's components when UIManager installs another look and feel.
 */
public class UISwitchListener implements PropertyChangeListener {

    private JRootPane rootPane;

    public UISwitchListener(JRootPane rootPane) {
	this.rootPane = rootPane;
    }

    public void propertyChange(PropertyChangeEvent e) {
	if ("lookAndFeel".equals(e.getPropertyName())) {
	    SwingUtilities.updateComponentTreeUI(rootPane);
	}
    }
}
