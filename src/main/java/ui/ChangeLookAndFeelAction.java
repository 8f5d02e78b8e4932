package ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of a look-and-feel menu item: makes its class the frame's look and feel.
 */
public class ChangeLookAndFeelAction implements ActionListener {

    private ApplicationJFrame frame;
    private String laf;

    public ChangeLookAndFeelAction(ApplicationJFrame frame, String laf) {
	this.frame = frame;
	this.laf = laf;
    }

    public void actionPerformed(ActionEvent e) {
	frame.setLookAndFeel(laf);
    }
}
