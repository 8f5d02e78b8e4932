/*
 * Lays out three numeric fields (calibration capacity, frequency and correction factor), each with
 * a unit label and its own accept button, plus a ruom_biasing checkbox, all tied to
 * SankApp.device. Each accept button passes its field to write_config, or to write_calibration for
 * the correction factor, so a typed value goes out only on that button's press. The checkbox
 * writes status_biasing as 1 or 0 and then calls refreshAfter3seconds() on the content pane.
 * refresh() reloads only that checkbox from the device.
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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import sys.SankDevice;

import util.UIutils;

public class JPanelRuom extends JPanelSankAbstract {

	private static final long serialVersionUID = 1L;
	public JFormattedTextField TFcalibration_capacity;
	public JFormattedTextField TFcorrection_factor;
	public JFormattedTextField TFfrequency;
	
	
	public JCheckBox TFruom_biasing;

	public JPanelRuom() {
		super();
		init();
	}

	public JPanelRuom(LayoutManager layout) {
		super(layout);
		init();
	}

	public JPanelRuom(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public JPanelRuom(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}

	/**
	 * Read by init() and refresh(). When it is not 1, init() returns before creating any widget,
	 * so every field stays null and refresh() must return early too.
	 */
	private int is_full_version = 1;
	
	
	
	protected void init() {
		if( is_full_version != 1 )
			return;
		
		DecimalFormat format = UIutils.getNumberFormat();
		
		this.TFfrequency = new JFormattedTextField(format);
		this.TFcalibration_capacity = new JFormattedTextField(format);
		this.TFcorrection_factor = new JFormattedTextField(format);

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		JPanel fieldsPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		GridBagConstraints tffieldc = new GridBagConstraints();
		// Top 3, left 2, bottom 3 and right 1 pixels, shared by the label and button constraints c
		// and the field constraints tffieldc.
		Insets insets = new Insets(3,2,3,1);
		// Widens each text field by 70 pixels beyond its preferred width.
		tffieldc.ipadx = 70;
		// RELATIVE places each added component just right of the previous one, so add order fixes
		// the columns: label, field, unit, button.
		tffieldc.gridx = GridBagConstraints.RELATIVE;
		tffieldc.fill = GridBagConstraints.HORIZONTAL;
		tffieldc.insets = insets;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = insets;
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = 0;
		fieldsPanel.setLayout(gridbag);

		JButton b1 = SankTuneContainer.getAcceptButton();
		b1.addActionListener( new ActionListener() {
		  public void actionPerformed( ActionEvent e ) {
			  calibration_capacityPressed();
		  }
		});

		JButton b2 = SankTuneContainer.getAcceptButton();
		b2.addActionListener( new ActionListener() {
		  public void actionPerformed( ActionEvent e ) {
			  frequencyPressed();
		  }
		});

		JButton b3 = SankTuneContainer.getAcceptButton();
		b3.addActionListener( new ActionListener() {
		  public void actionPerformed( ActionEvent e ) {
			  correction_factorPressed();
		  }
		});
		
		fieldsPanel.add(new JLabel(I10N.get("calibration_capacity")),c);
		fieldsPanel.add(TFcalibration_capacity,tffieldc);
		fieldsPanel.add(new JLabel(I10N.get("ch_microfarad")),c);
		fieldsPanel.add(b1,c);

		// c and tffieldc must move to the same row together. GridBagLayout copies the constraints
		// on add, so changing these objects does not move cells already added.
		c.gridy = 1;
		tffieldc.gridy = 1;
		fieldsPanel.add(new JLabel(I10N.get("frequency")),c);
		fieldsPanel.add(TFfrequency,tffieldc);
		fieldsPanel.add(new JLabel(I10N.get("ch_Hertz")),c);
		fieldsPanel.add(b2,c);

		c.gridy = 2;
		tffieldc.gridy = 2;
		fieldsPanel.add(new JLabel(I10N.get("correction_factor")),c);
		fieldsPanel.add(TFcorrection_factor,tffieldc);
		// A blank label fills the unit column, so b3 stays in the fourth column under b1 and b2.
		fieldsPanel.add(new JLabel("  "),c);
		fieldsPanel.add(b3,c);

		JPanel biasPanel = new JPanel();
		
		TFruom_biasing = new JCheckBox(I10N.get("ruom_biasing"));
		TFruom_biasing.addActionListener( new ActionListener() {
		  public void actionPerformed( ActionEvent e ) {
			  ruom_biasingPressed();
		  }
		});
		biasPanel.add(TFruom_biasing);
		
		fieldsPanel.setBorder(new EtchedBorder());
		biasPanel.setBorder(new EtchedBorder());
		
		this.add(fieldsPanel);
		this.add(biasPanel);

		refresh();
	}


	public void ruom_biasingPressed() {
		// The ticked state after the click becomes 1.0f or 0, then refreshAfter3seconds() is
		// called on SankApp.frame.content.
		float v = this.TFruom_biasing.isSelected() ? 1.0f : 0;
		SankApp.device.write_config("status_biasing", v );
		SankApp.frame.content.refreshAfter3seconds();
	}
	
	
	public void calibration_capacityPressed() {
		SankApp.device.write_config("calibration_capacity", TFcalibration_capacity );
	}

	public void frequencyPressed() {
		SankApp.device.write_config("frequency", TFfrequency );
	}

	
	public void correction_factorPressed() {
		SankApp.device.write_calibration("correction_factor", TFcorrection_factor );
	}
	
	@Override
	public void refresh() {
		if( is_full_version != 1 )
			return;
		SankDevice sd = SankApp.device;
		
		this.TFruom_biasing.setSelected(sd.get("status_biasing").intValue() > 0);
	}

	
}
