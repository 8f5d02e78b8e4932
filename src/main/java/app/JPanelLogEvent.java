/*
 * Lists the device's event log as a read-only, sortable table with columns for number, date, time
 * and event description. refresh empties the table, then fetches records one at a time by asking
 * the device to prepare record i and reloading it, adding one row per record. getTable exposes the
 * table and print sends it to the printer.
 */
package app;

import com.I10N;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import sys.SankDevice;

import util.Trace;

public class JPanelLogEvent extends JPanelSankAbstract {
	private static final long serialVersionUID = 1L;

	private JTable table;
	private DefaultTableModel tableModel;
	private JLabel labelIcon;
	private JLabel labelText;
	private JLabel labelConnection;

	public JPanelLogEvent() {
		super(new BorderLayout());
		init();
	}

	public JPanelLogEvent(LayoutManager layout) {
		super(layout);
		init();
	}

	public JPanelLogEvent(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public JPanelLogEvent(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}

	private void init() {
		labelIcon = new JLabel();
		labelText = new JLabel();
		labelConnection = new JLabel();
		add(labelText);
		add(labelIcon);
		add(labelConnection);

		// The same four strings serve as header titles and header tooltips.
		final String[] columnToolTips = { "№", "Дата", "Время",
				"Код события"};

		final String[] columnNames = columnToolTips;

		// Columns are added with TableColumn objects as identifiers, so the titles come only from
		// this override.
		tableModel = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getColumnName(int col) {
				return columnNames[col];
			}

		};
		tableModel.addColumn(new TableColumn());
		tableModel.addColumn(new TableColumn());
		tableModel.addColumn(new TableColumn());
		tableModel.addColumn(new TableColumn());

		
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}

			@Override
			protected JTableHeader createDefaultTableHeader() {
				// Maps the column under the mouse from view index to model index, so each tooltip
				// stays with its column after the user drags columns into a new order.
				return new JTableHeader(columnModel) {
					private static final long serialVersionUID = 1L;

					@Override
					public String getToolTipText(MouseEvent e) {
						Point p = e.getPoint();

						int index = columnModel.getColumnIndexAtX(p.x);
						int realIndex = columnModel.getColumn(index)
								.getModelIndex();

						return columnToolTips[realIndex];
					}
				};
			}

			// The row sorter picks comparators from this: the class of row 0's value in that
			// column.
			@Override
			public Class getColumnClass(int column) {
				return getValueAt(0, column).getClass();
			}
		};

		table.setAutoCreateRowSorter(true);
		table.setDragEnabled(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The number, date and time columns are capped in width, while column 3 gets at least 200
		// pixels for the event text.
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		table.getColumnModel().getColumn(0).setMinWidth(20);
		table.getColumnModel().getColumn(1).setMaxWidth(100);
		table.getColumnModel().getColumn(1).setMinWidth(50);
		table.getColumnModel().getColumn(2).setMaxWidth(100);
		table.getColumnModel().getColumn(2).setMinWidth(50);
		table.getColumnModel().getColumn(3).setMinWidth(200);
		
		JScrollPane sp = new JScrollPane(table);
		add(sp, BorderLayout.CENTER);

		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

	}

	@Override
	public void refresh() {

		// The row count is taken once and row 0 removed that many times, since each removal shifts
		// the remaining rows up.
		int rcount = tableModel.getRowCount();
		for (int i = 0; i < rcount; i++)
			tableModel.removeRow(0);

		SankDevice sd = SankApp.device;

		String version_prefix = "v4";

		// Records are numbered from 1 to log_event_count inclusive. With a count of 0 the loop
		// does not run and the table stays empty.
		for (int i = 1; i < sd.get("log_event_count").intValue() + 1; i++) {
			// Asks the device for record i and reloads its values; the reads below take what this
			// reload produced, so the two calls must come first.
			sd.write_config("prepare_log_event_record", i);
			sd.refresh();

			String event_code = sd.getString("log_event_error_code");
			
			// Date parts are zero-padded to two digits: day 5, month 3, year 21 give 05.03.21. The
			// description is looked up under log_event_v4_<code> (code 12 gives log_event_v4_12),
			// with a fallback text carrying the raw code.
			Object[] rowData = new Object[] { 
					    sd.getString("log_event_N"), 
						String.format("%1$02d.%2$02d.%3$02d",
								sd.get("log_event_day").intValue(),
								sd.get("log_event_month").intValue(),
								sd.get("log_event_year").intValue()),
						String.format("%1$02d:%2$02d", sd.get("log_event_hour").intValue(),
								sd.get("log_event_minute").intValue()),
						I10N.get("log_event_" + version_prefix + "_" + event_code,
								"незарегистрированное событие (" + event_code + ")") };

			tableModel.addRow(rowData);
		}
	}

	public JTable getTable() {
		return table;
	}

	/**
	 * Returns what JTable.print returns, which is false when the user cancels the print dialog. A
	 * PrinterException is reported through Trace.alert and also yields false.
	 */
	public boolean print() {
		try {
			return table.print();
		} catch (PrinterException e) {
			Trace.alert(e.getMessage());
			return false;
		}
	}

}
