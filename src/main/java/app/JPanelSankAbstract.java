/*
 * Common JPanel base for the device panels that passes each constructor through to JPanel. It
 * gives refresh() an empty default, which the panels override to reload their widgets from
 * SankApp.device.
 */
package app;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public abstract class JPanelSankAbstract extends JPanel {

	private static final long serialVersionUID = 1L;

	public JPanelSankAbstract() {
		super();
	}

	public JPanelSankAbstract(LayoutManager layout) {
		super(layout);
	}

	public JPanelSankAbstract(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public JPanelSankAbstract(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public void refresh() {
		
	}

}
