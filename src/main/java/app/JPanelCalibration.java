/*
 * Lets the user send the device three calibration values (bias, ruom current and 3uo), each from
 * its own field with its own accept button, one row per value in a grid. Pressing a button writes
 * straight through write_calibration with no confirmation and then refreshes all frame content.
 * refresh here fills no fields, so the fields keep what the user typed.
 */
package app;

import com.I10N;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import util.UIutils;

public class JPanelCalibration extends JPanelSankAbstract {
	private static final long serialVersionUID = 1L;

	private JFormattedTextField TFcalib_bias;
	private JFormattedTextField TFcalib_ruom;
	private JFormattedTextField TFcalib_3uo;

	/**
	 * Read in init to decide whether the bias row is added. Field initializers run before any
	 * constructor body calls init, so init sees 1 here.
	 */
	private int is_full_version = 1;

	public JPanelCalibration() {
		init();
	}

	public JPanelCalibration(LayoutManager layout) {
		super(layout);
		init();
	}

	public JPanelCalibration(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public JPanelCalibration(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}

	protected void init() {
		JPanel f1 = new JPanel();
		JPanel f2 = new JPanel();
		DecimalFormat f = UIutils.getNumberFormat();

		TFcalib_3uo = new JFormattedTextField(f);
		TFcalib_bias = new JFormattedTextField(f);
		TFcalib_ruom = new JFormattedTextField(f);

		GridBagLayout layout = new GridBagLayout();
		f1.setLayout(layout);
		f2.setLayout(new BoxLayout(f2, BoxLayout.Y_AXIS));
		// The grid form sits above f2, which is wrapped in a left-aligned flow panel; the two
		// stack vertically.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		Insets form_insets = new Insets(3, 2, 3, 1);
		GridBagConstraints form_c = new GridBagConstraints();
		GridBagConstraints form_cText = new GridBagConstraints();
		form_cText.ipadx = 70;
		form_cText.gridx = GridBagConstraints.RELATIVE;
		form_cText.fill = GridBagConstraints.HORIZONTAL;
		form_cText.insets = form_insets;

		form_c.fill = GridBagConstraints.HORIZONTAL;
		form_c.insets = form_insets;
		form_c.gridx = GridBagConstraints.RELATIVE;
		form_c.gridy = 0;
		// gridy is advanced after this block whether or not the bias row is added, so the ruom and
		// 3uo rows always land on rows 1 and 2.
		if (is_full_version == 1) {
			f1.add(new JLabel(I10N.get("bias")), form_c);
			f1.add(TFcalib_bias, form_cText);
			JButton ab1 = SankTuneContainer.getAcceptButton();
			ab1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					button_biasPressed();
				}
			});
			// form_c has gridx RELATIVE, so the button lands right after the field in the same
			// row.
			f1.add(ab1, form_c);
		}

		// form_cText.gridy is first set here; on row 0 it kept its default, which placed the bias
		// field beside its label.
		form_c.gridy++;
		form_cText.gridy = form_c.gridy;
		f1.add(new JLabel(I10N.get("current_ruom")), form_c);
		f1.add(TFcalib_ruom, form_cText);
		JButton ab2 = SankTuneContainer.getAcceptButton();
		ab2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button_current_ruomPressed();
			}
		});
		f1.add(ab2, form_c);

		form_c.gridy++;
		form_cText.gridy = form_c.gridy;
		f1.add(new JLabel(I10N.get("3uo_calib")), form_c);
		f1.add(TFcalib_3uo, form_cText);
		JButton ab3 = SankTuneContainer.getAcceptButton();
		ab3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button_3uo_calibPressed();
			}
		});
		f1.add(ab3, form_c);

		add(f1);
		add(SankTuneContainer.putInFlowLeftJPanel(f2));

		refresh();
	}

	/**
	 * Each handler writes only its own value under its own key, then refreshes all panels so they
	 * re-read the device.
	 */
	protected void button_biasPressed() {
		SankApp.device.write_calibration("calib_bias", TFcalib_bias);
		SankApp.frame.content.refresh();
	}

	protected void button_current_ruomPressed() {
		SankApp.device.write_calibration("calib_ruom", TFcalib_ruom);
		SankApp.frame.content.refresh();
	}

	protected void button_3uo_calibPressed() {
		SankApp.device.write_calibration("calib_3uo", TFcalib_3uo);
		SankApp.frame.content.refresh();
	}

	@Override
	public void refresh() {
	}
}
