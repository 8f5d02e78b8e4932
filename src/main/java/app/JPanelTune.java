/*
 * Builds a settings panel that shows configuration values read from SankApp.device and writes
 * edited values back to it. Two etched sub-panels are stacked vertically. The first holds the bias
 * rows (when is_full_version is 1) followed by the reactor type, transformer coefficient and pause
 * rows. The second holds the RS485 address, ss_mode and version choices. Each accept button sends
 * either one key or, for the reactor group, three keys at once, and then reloads values from the
 * device. refresh copies device values into the fields, converting between the form the device
 * stores and the form the user edits.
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import sys.SankDevice;

import util.UIutils;

public class JPanelTune extends JPanelSankAbstract {
	private static final long serialVersionUID = 1L;
	
	private JTextField TFbias;
	private JComboBox TFreactor_type;
	private JTextField TFtr_c_ruom_coeff;
	private JTextField TFpause_between_measure;
	private JTextField TFnetwork_address_RS485;
	private JComboBox TFss_mode;
	private JComboBox TFsank_version;
	private JFormattedTextField TFbias_hi,TFbias_low;

	public JPanelTune() {
		super();
		init();
	}
	public JPanelTune(LayoutManager layout) {
		super(layout);
		init();
	}
	public JPanelTune(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}
	/**
	 * Read by init to decide whether the bias rows, the ss_mode row and its button are built; it
	 * is set to 1 where it is declared.
	 */
	private int is_full_version = 1;
	public JPanelTune(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}
	
	/**
	 * Creates the fields, lays them out and ends with refresh, so SankApp.device must already
	 * exist when the panel is constructed.
	 */
	protected void init() {
		DecimalFormat f = UIutils.getNumberFormat();
		
		TFtr_c_ruom_coeff = new JFormattedTextField(f);
		TFpause_between_measure = new JFormattedTextField(f);
		TFnetwork_address_RS485= new JFormattedTextField(f);
		TFbias = new JFormattedTextField(f);
		TFbias_hi = new JFormattedTextField(f);
		TFbias_low = new JFormattedTextField(f);
		
		// The array order is the combo index, which maps to the device's 1-based reactor_type and
		// to the coefficient table in the listener.
		String[] rtypes = new String[] {"190/11/3","190/6.6/3","300/11/3","300/6.6/3","480/11/3","480/6.6/3","840/11/3","1520/11/3"};
		for (int i = 0; i < rtypes.length; i++) rtypes[i] = I10N.get("RUOM")+" "+rtypes[i];
		
		TFreactor_type = new JComboBox(rtypes);
		TFreactor_type.addActionListener(new ActionListener() {
			// Default coefficient per reactor type, indexed like rtypes: choosing index 3,
			// "300/6.6/3", puts 100 in the coefficient field.
			public String[] rtypes2ruom_coeff = new String[] {"50","50","50","100","100","150","150","300"};
			@Override
			public void actionPerformed(ActionEvent e) {
				int i = TFreactor_type.getSelectedIndex();
				// An index of -1, which means nothing is selected, falls back to the first entry
				// instead of indexing out of bounds.
				TFtr_c_ruom_coeff.setText(rtypes2ruom_coeff[i < 0 ? 0 : i]);
			}
		});
		
		
		// Index 0 or 1 is what refresh and button3_acceptPressed map to ss_mode 0 and 1.
		String[] ss_modes = new String[] {"блокировка","работат с баз 2"};
		TFss_mode = new JComboBox(ss_modes);
		
		String[] sank_versions = new String[] {"v4.1","v4.2"};
		TFsank_version = new JComboBox(sank_versions);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel f1 = new JPanel();
		JPanel f2 = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		f1.setLayout(layout);
		f2.setLayout(layout);
		f1.setBorder(new EtchedBorder());
		f2.setBorder(new EtchedBorder());

		// One constraints object is reused for every add; GridBagLayout copies it on each add, so
		// a later change to gridy, gridx or ipadx affects only the components added after it.
		GridBagConstraints c = new GridBagConstraints();
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3,2,3,1);

		// RELATIVE places each component just right of the previous one in the current row, so a
		// row reads label, field, unit label, button.
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = 0;
		
		if (is_full_version == 1) {
			f1.add( new JLabel(I10N.get("bias")), c);
			// ipadx 70 widens only the input field; it is reset to 1 before the unit label and the
			// button.
			c.ipadx = 70;
			f1.add(TFbias, c);
			c.ipadx = 1;
			f1.add(new JLabel(I10N.get("ch_Amper")), c);
			// Each bias row writes only its own key and then reloads every panel through the
			// container's refresh.
			JButton ab1_bias = SankTuneContainer.getAcceptButton( );
			ab1_bias.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SankApp.device.write_config("bias", TFbias);
					SankApp.frame.content.refresh();
				}
			});
			f1.add(ab1_bias,c);
			
			c.gridy++;
			f1.add( new JLabel(I10N.get("bias_hi")), c);
			f1.add(TFbias_hi, c);
			f1.add(new JLabel(I10N.get("ch_Amper")), c);
			
			JButton ab1_hi = SankTuneContainer.getAcceptButton( );
			ab1_hi.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SankApp.device.write_config("bias_hi", TFbias_hi);
					SankApp.frame.content.refresh();
				}
			});
			f1.add(ab1_hi,c);
			
			c.gridy++;
			f1.add( new JLabel(I10N.get("bias_low")), c);
			f1.add(TFbias_low, c);
			f1.add(new JLabel(I10N.get("ch_Amper")), c);

			JButton ab1_low = SankTuneContainer.getAcceptButton( );
			ab1_low.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SankApp.device.write_config("bias_low", TFbias_low);
					SankApp.frame.content.refresh();
				}
			});
			f1.add(ab1_low,c);
		}
		
		// Rows are counted with ++, so without the bias rows the reactor row sits at gridy 1 and
		// row 0 stays empty.
		c.gridy++;
		f1.add( new JLabel(I10N.get("reactor_type")), c);
		c.ipadx = 70;
		f1.add(TFreactor_type, c);
		c.ipadx = 1;
		f1.add(new JLabel(" "), c);
		
		c.gridy++;
		f1.add(new JLabel(I10N.get("tr_c_ruom_coeff")), c);
		c.ipadx = 70;
		f1.add(TFtr_c_ruom_coeff, c);
		c.ipadx = 1;
		f1.add(new JLabel("/5"), c);
		
		c.gridy++;
		f1.add(new JLabel(I10N.get("pause_between_measure")), c);
		c.ipadx = 70;
		f1.add(TFpause_between_measure, c);
		c.ipadx = 1;
		f1.add(new JLabel("  "), c);
		
		
		c.gridy++;
		// The group button goes in column 1, under the three fields it writes.
		c.gridx = 1;
		JButton bAccept = SankTuneContainer.getAcceptButton( );
		bAccept.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button1_acceptPressed();
			}
		});
		f1.add(bAccept, c);

		// The second panel uses absolute cells: labels in column 0, inputs in column 1, and each
		// accept button in column 2 of the same row.
		c.gridx = 0; 
		c.gridy = 1;
		f2.add(new JLabel(I10N.get("network_address_RS485")), c);
		
		// This ipadx of 30 also applies to the two combo boxes below, until it is reset to 1 for
		// the buttons.
		c.ipadx = 30;
		c.gridx = 1; 
		f2.add(TFnetwork_address_RS485,c);

		
		
		if (is_full_version == 1) {
			c.gridy = 2; 
			c.gridx = 0; 
			
			f2.add(new JLabel(I10N.get("ss_mode")), c);
			
			c.gridx = 1; 
			f2.add(TFss_mode, c);
			
		}
		
		
		c.gridy = 3;
		c.gridx = 0; 
		f2.add(new JLabel(I10N.get("sank_version")), c);
		c.gridx = 1; 
		f2.add(TFsank_version, c);
		
		
		JButton bAccept2 = SankTuneContainer.getAcceptButton( );
		bAccept2.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button2_acceptPressed();
			}
		});
		
		JButton bAccept4 = SankTuneContainer.getAcceptButton( );
		bAccept4.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button4_acceptPressed();
			}
		});

		c.ipadx = 1;
		c.gridy = 1;
		c.gridx = 2;
		f2.add(bAccept2,c);
		
		// Without the full version, row 2 of column 2 stays empty, matching the skipped ss_mode
		// row.
		if (is_full_version  == 1) {
			c.gridy = 2;
			JButton bAccept3 = SankTuneContainer.getAcceptButton( );
			bAccept3.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					button3_acceptPressed();
				}
			});
			f2.add(bAccept3,c);
		}
		c.gridy = 3;
		f2.add(bAccept4,c);

		add(f1);
		add(f2);

		// Loads device values at once so the fields are not blank on first display.
		refresh();
	}

	@Override
	public void refresh() {
		SankDevice sd = SankApp.device;
		
		TFbias.setText( sd.getString("bias")  );
		// reactor_type is 1-based on the device: a stored 3 selects index 2, "300/11/3". Setting
		// the index fires the combo listener, which fills the coefficient field from its table, so
		// the device value has to be written to that field after this line.
		TFreactor_type.setSelectedIndex( sd.get("reactor_type").intValue()-1 );
		// the device stores the ratio to 5, the field shows the primary value
		float f = sd.get("tr_c_ruom_coeff").floatValue() * 5;
		TFtr_c_ruom_coeff.setText(""+f );
		TFpause_between_measure.setText( sd.getString("pause_between_measure") );
		TFnetwork_address_RS485.setText( sd.getString("network_address_RS485") );
		// Any positive stored value selects the second entry; zero or a negative value selects the
		// first.
		TFss_mode.setSelectedIndex( sd.get("ss_mode").intValue() > 0 ? 1 : 0);
		TFsank_version.setSelectedIndex( sd.get("sank_version").intValue() > 0 ? 1 : 0);
		TFbias_hi.setText(  sd.getString("bias_hi") );
		TFbias_low.setText( sd.getString("bias_low")  );

	}
	
	/**
	 * Writes the three reactor-group keys in one call, then rereads the device and updates only
	 * this panel.
	 */
	protected void button1_acceptPressed() {
		// Turns the index back into the device's 1-based type: index 2 is written as 3.
		float reactor_type = TFreactor_type.getSelectedIndex() + 1 ;
		// The field shows the primary value and the device stores a ratio to 5, so 100 is written
		// as 20.
		float tr_c_ruom_coeff = UIutils.getFloatFromJTextField(TFtr_c_ruom_coeff) / 5 ;
		float pause_between_measure = UIutils.getFloatFromJTextField(TFpause_between_measure);
		String[] keys = new String[] { "reactor_type", "tr_c_ruom_coeff", "pause_between_measure" };
		float[]  values = new float[] { reactor_type, tr_c_ruom_coeff, pause_between_measure };
		SankApp.device.write_config(keys,values);
		SankApp.device.refresh();
		refresh();
	}
	
	/**
	 * Sends the address field, then reloads every panel through the container.
	 */
	protected void button2_acceptPressed() {
		SankApp.device.write_config("network_address_RS485", TFnetwork_address_RS485 );
		SankApp.frame.content.refresh();
	}

	/**
	 * Writes 0 or 1 and schedules the reload three seconds later instead of rereading at once;
	 * button4_acceptPressed does the same for sank_version.
	 */
	protected void button3_acceptPressed() {
		float ss_mode = TFss_mode.getSelectedIndex() > 0 ? 1 : 0;
		SankApp.device.write_config("ss_mode", ss_mode );
		SankApp.frame.content.refreshAfter3seconds();
	}	

	protected void button4_acceptPressed() {
		float sank_version = TFsank_version.getSelectedIndex() > 0 ? 1 : 0;
		SankApp.device.write_config("sank_version", sank_version );
		SankApp.frame.content.refreshAfter3seconds();
	}

}
