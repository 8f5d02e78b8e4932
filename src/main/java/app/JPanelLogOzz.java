/*
 * Lists the device's ozz log as a read-only, sortable seven-column table: number, date, time of
 * day, duration, Ip current, 3U0 and operating mode. refresh clears the rows, then for each record
 * from 1 to log_ozz_count asks the device to prepare that record, reloads it and appends one
 * formatted row. getTable and print give other code the table and a way to print it.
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

public class JPanelLogOzz extends JPanelSankAbstract {
	private static final long serialVersionUID = 1L;

	private JTable table;
	private DefaultTableModel tableModel;
	private JLabel labelIcon;
	private JLabel labelText;
	private JLabel labelConnection;

	public JPanelLogOzz() {
		super(new BorderLayout());
		init();
	}

	public JPanelLogOzz(LayoutManager layout) {
		super(layout);
		init();
	}

	public JPanelLogOzz(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public JPanelLogOzz(LayoutManager layout, boolean isDoubleBuffered) {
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

		// Seven titles, matched by index to the seven model columns added below; they also serve
		// as header tooltips.
		final String[] columnToolTips = { "№", "Дата", "Время",
				"t(продолжительность ОЗЗ)", "Ip", "3U0",
				"Режим работы"};

		final String[] columnNames = columnToolTips;

		// Titles come only from this override, since the columns are added with TableColumn
		// objects as identifiers.
		tableModel = new DefaultTableModel() {
			@Override
			public String getColumnName(int col) {
				return columnNames[col];
			}
		};
		tableModel.addColumn(new TableColumn());
		tableModel.addColumn(new TableColumn());
		tableModel.addColumn(new TableColumn());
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
				// The tooltip is found by model column index, so dragging columns to a new order
				// in the header keeps each tooltip with its column.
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

			@Override
			public Class getColumnClass(int column) {
				// Sorting uses the runtime class of the value in row 0 of that column.
				return getValueAt(0, column).getClass();
			}
		};

		table.setAutoCreateRowSorter(true);
		table.setDragEnabled(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Only the number and date columns are capped in width; the others get minimum widths and
		// share the remaining space.
		table.getColumnModel().getColumn(0).setMaxWidth(40);
		table.getColumnModel().getColumn(0).setMinWidth(20);
		table.getColumnModel().getColumn(1).setMaxWidth(100);
		table.getColumnModel().getColumn(1).setMinWidth(60);
		table.getColumnModel().getColumn(2).setMinWidth(50);
		table.getColumnModel().getColumn(3).setMinWidth(50);
		table.getColumnModel().getColumn(4).setMinWidth(60);
		table.getColumnModel().getColumn(5).setMinWidth(60);
		table.getColumnModel().getColumn(6).setMinWidth(100);
		
		JScrollPane sp = new JScrollPane(table);
		add(sp, BorderLayout.CENTER);

		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
	}

	@Override
	public void refresh() {

		// The count is captured first because each removeRow(0) call shrinks the model.
		int rcount = tableModel.getRowCount();
		for (int i = 0; i < rcount; i++)
			tableModel.removeRow(0);

		SankDevice sd = SankApp.device;

		// The loop is 1-based and includes log_ozz_count: a count of 3 loads records 1, 2 and 3,
		// and a count of 0 leaves the table empty.
		for (int i = 1; i < sd.get("log_ozz_count").intValue() + 1; i++) {
			// Selecting the record and calling sd.refresh must come before the reads, since every
			// value below is taken from the device after that reload.
			sd.write_config("prepare_log_ozz_record", i);
			sd.refresh();

			// Start time shows hour and minute as HH:MM. The duration pads hours, minutes and
			// seconds, so 0, 5 and 7 give 00:05:07. Current and 3U0 use two decimals in the
			// default locale, so 1.5 becomes 1.50. An unknown mode key falls back to a fixed text.
			Object[] rowData = new Object[] { 
					sd.getString("log_ozz_N"), 
					String.format("%1$02d.%2$02d.%3$02d", sd.get("log_ozz_day").intValue(), sd.get("log_ozz_month").intValue(), sd.get("log_ozz_year").intValue()),
					String.format("%1$02d:%2$02d", sd.get("log_ozz_hour").intValue(), sd.get("log_ozz_minute").intValue(), sd.get("log_ozz_second").intValue()),
					String.format("%1$02d:%2$02d:%3$02d", sd.get("log_ozz_hours").intValue(), sd.get("log_ozz_minutes").intValue(), sd.get("log_ozz_seconds").intValue()),
					String.format("%1$.2f", sd.get("log_ozz_current")),
					String.format("%1$.2f", sd.get("log_ozz_3U0")),
					I10N.get("log_ozz_mode_" + sd.getString("log_ozz_mode"), "неизвестный режим")};

			tableModel.addRow(rowData);
		}
	}

	public JTable getTable() {
		return table;
	}

	/**
	 * Returns false when the user cancels the print dialog. A PrinterException is shown through
	 * Trace.alert and also yields false.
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
