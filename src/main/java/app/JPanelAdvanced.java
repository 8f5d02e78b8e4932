/*
 * Shows the device's three calibration coefficients and its serial number in two bordered forms,
 * stacked in a two-row grid, and writes edited values back to the device. refresh fills every
 * field from SankApp.device, and init calls it only after the fields exist. Each accept button
 * first asks for confirmation, then writes its fields through write_config. It then refreshes the
 * whole frame content so every panel re-reads the device.
 */
package app;

import com.I10N;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import sys.SankDevice;

import util.UIutils;

public class JPanelAdvanced extends JPanelSankAbstract {
	private static final long serialVersionUID = 1L;

	/**
	 * Edited in the upper form and written together by button_okPressed. All four fields share one
	 * number format from UIutils.
	 */
	private JFormattedTextField TFcalib_bias_coeff;
	private JFormattedTextField TFcalib_ruom_coeff;
	private JFormattedTextField TFcalib_3uo_coeff;

	private JFormattedTextField TFsank_serial;

	public JPanelAdvanced() {
		init();
	}

	public JPanelAdvanced(LayoutManager layout) {
		super(layout);
		init();
	}

	public JPanelAdvanced(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public JPanelAdvanced(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}

	/**
	 * Builds both forms row by row by changing two shared GridBagConstraints objects.
	 * GridBagLayout copies the constraints on each add, so changing gridy later does not move
	 * components already placed.
	 */
	protected void init() {
		JPanel f1 = new JPanel();
		JPanel f2 = new JPanel();
		
		f1.setBorder(new EtchedBorder());
		f2.setBorder(new EtchedBorder());
		
		DecimalFormat f = UIutils.getNumberFormat();

		TFcalib_3uo_coeff = new JFormattedTextField(f);
		TFcalib_bias_coeff = new JFormattedTextField(f);
		TFcalib_ruom_coeff = new JFormattedTextField(f);
		TFsank_serial = new JFormattedTextField(f);

		// One layout instance serves both forms. GridBagLayout stores constraints per component,
		// so the two panels keep separate placements.
		GridBagLayout layout = new GridBagLayout();
		f1.setLayout(layout);
		f2.setLayout(layout);
		setLayout(new GridLayout(2, 1));

		Insets form_insets = new Insets(3, 2, 3, 1);
		GridBagConstraints form_c = new GridBagConstraints();
		GridBagConstraints form_cText = new GridBagConstraints();
		// Text fields get 70 extra pixels of width and stretch horizontally, while labels use
		// form_c. Both step to the next row together.
		form_cText.ipadx = 70;
		form_cText.gridx = GridBagConstraints.RELATIVE;
		form_cText.fill = GridBagConstraints.HORIZONTAL;
		form_cText.insets = form_insets;

		form_c.fill = GridBagConstraints.HORIZONTAL;
		form_c.insets = form_insets;
		form_c.gridx = GridBagConstraints.RELATIVE;
		form_c.gridy = 0;
		f1.add(new JLabel(I10N.get("coefficient") + " " + I10N.get("bias")),
				form_c);
		f1.add(TFcalib_bias_coeff, form_cText);
		
		// Each further row advances form_c.gridy and copies it to the field constraints, so a
		// label and its field share a row: bias on row 0, ruom on row 1, 3uo on row 2.
		form_c.gridy++;
		form_cText.gridy = form_c.gridy;
		f1.add(new JLabel(I10N.get("coefficient") + " " + I10N.get("current_ruom")), form_c);
		f1.add(TFcalib_ruom_coeff, form_cText);

		form_c.gridy++;
		form_cText.gridy = form_c.gridy;
		f1.add(new JLabel(I10N.get("coefficient") + " " + I10N.get("3uo_calib")), form_c);
		f1.add(TFcalib_3uo_coeff, form_cText);

		// The accept button goes on row 3 in column 1, under the fields, with weightx 2 so it
		// takes the spare width.
		form_c.gridy++;
		form_c.gridx = 1;
		form_c.weightx = 2;
		JButton ab1 = SankTuneContainer.getAcceptButton();
		ab1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (UIutils.confirmButtonPress("?"))
					button_okPressed();
			}
		});
		f1.add(ab1, form_c);

		// Resets the shared constraints for the second form, which starts again at row 0 with the
		// serial number label and field.
		form_c.weightx = 1;
		form_c.gridx = 0;
		form_c.gridy = 0;
		form_cText.gridy = form_c.gridy;
		f2.add(new JLabel(I10N.get("serial_number")), form_c);
		f2.add(TFsank_serial, form_cText);
		
		JButton ab2 = SankTuneContainer.getAcceptButton();
		ab2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (UIutils.confirmButtonPress(I10N.get("serial_number")))
					button_sank_serialPressed();
			}
		});
		// Its accept button sits on row 1 under the field and spans two columns.
		form_c.gridwidth = 2;
		form_c.gridx = 1;
		form_c.gridy++;
		f2.add(ab2, form_c);

		add(SankTuneContainer.putInFlowLeftJPanel(f1));
		add(SankTuneContainer.putInFlowLeftJPanel(f2));

		// The fields exist only at this point, so the first fill from the device has to come last.
		refresh();
	}

	/**
	 * Writes all three coefficients in one go, guarded by the confirmation in the listener. The
	 * frame-wide refresh afterwards shows what the device now holds.
	 */
	protected void button_okPressed() {
		SankApp.device.write_config("calib_bias_coeff", TFcalib_bias_coeff);
		SankApp.device.write_config("calib_ruom_coeff", TFcalib_ruom_coeff);
		SankApp.device.write_config("calib_3uo_coeff", TFcalib_3uo_coeff);
		SankApp.frame.content.refresh();
	}
	
	protected void button_sank_serialPressed() {
		SankApp.device.write_config("sank_serial", TFsank_serial);
		SankApp.frame.content.refresh();
	}

	@Override
	public void refresh() {
		SankDevice sd = SankApp.device;
		TFcalib_bias_coeff.setText(sd.getString("calib_bias_coeff"));
		TFcalib_ruom_coeff.setText(sd.getString("calib_ruom_coeff"));
		TFcalib_3uo_coeff.setText(sd.getString("calib_3uo_coeff"));
		TFsank_serial.setText(sd.getString("sank_serial"));
	}
}
