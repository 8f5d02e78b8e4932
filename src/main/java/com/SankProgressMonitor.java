package com;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * Program monitor: every message traced by util.Trace with its status icon, oldest first.
 */
public class SankProgressMonitor extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private DefaultListModel<JLabel> messages = new DefaultListModel<JLabel>();

	public SankProgressMonitor() {
		JList<JLabel> list = new JList<JLabel>(messages);
		list.setCellRenderer(new ListCellRenderer<JLabel>() {
			public Component getListCellRendererComponent(JList<? extends JLabel> list, JLabel value,
					int index, boolean isSelected, boolean cellHasFocus) {
				return value;
			}
		});
		setViewportView(list);
	}

	/**
	 * Trace calls this from any thread, so the message is added on the event thread.
	 */
	public void trace(String message, ImageIcon icon) {
		final JLabel label = new JLabel(message, icon, JLabel.LEFT);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				messages.addElement(label);
			}
		});
	}
}
