/*
 * Panel for the device values reactor_type, tr_c_ruom_coeff, pause_between_measure and
 * network_address_RS485, with SS mode and SANK version combos. refresh copies values from
 * SankSolmeRia.device into the controls and converts the coefficient. The first accept button
 * writes three values back, refreshes the device and rereads it. The second writes
 * network_address_RS485 and refreshes the whole frame container. Each constructor builds the same
 * layout through init, which ends with refresh, so the device must exist before the panel is
 * constructed.
 */
package solmeria;

import app.JPanelSankAbstract;
import app.SankTuneContainer;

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

	/**
	 * Index is one less than the device's reactor_type value.
	 */
	private JComboBox TFreactor_type;
	private JTextField TFtr_c_ruom_coeff;
	private JTextField TFpause_between_measure;
	private JTextField TFnetwork_address_RS485;
	private JComboBox TFss_mode;
	private JComboBox TFsank_version;

	public JPanelTune(){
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

	public JPanelTune(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();	
	}
	
	@SuppressWarnings("serial")
	protected void init(){
		
/**
 * text fields initialize
 **/
		//numbers with one point (---.--)
		DecimalFormat format = UIutils.getNumberFormat();
		// create text fields
		TFtr_c_ruom_coeff = new JFormattedTextField(format);
		// All three text fields share the number format from UIutils.
		TFpause_between_measure = new JFormattedTextField(format);
		TFnetwork_address_RS485 = new JFormattedTextField(format);
		
		// Three reactor type labels, each later prefixed with the localized RZDPOM text and a
		// space.
		String[] rtypes={"\u21161","\u21162","\u21163"};
		for(int i=0;i<rtypes.length;i++)
			rtypes[i]=I10N.get("RZDPOM")+" "+rtypes[i];
		
		TFreactor_type = new JComboBox(rtypes);
		TFreactor_type.addActionListener (new ActionListener () {
			// Default coefficient text for each selected index; index -1 (no selection) falls back
			// to entry 0. With three reactor types, indices 0 to 2 all give 50.
			public String[] rtypes2ruom_coeff={"50","50","50","100","100","150","150","300"};
			public void actionPerformed(ActionEvent e) {
				int i=TFreactor_type.getSelectedIndex();
				TFtr_c_ruom_coeff.setText(rtypes2ruom_coeff[(i<0)?0:i]);
			}
		});		
		
		String[] ss_modes={"\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u043a\u0430",
				"\u0440\u0430\u0431\u043e\u0442\u0430\u0442 \u0441 \u0431\u0430\u0437 2"};
		TFss_mode = new JComboBox(ss_modes);
		String[] sank_versions={"v4.1","v4.2"};
		TFsank_version = new JComboBox(sank_versions);
		
/**
 * main layout
 **/
		GridBagLayout layout;
		setLayout( new BoxLayout(this,BoxLayout.Y_AXIS) );
	    
		
	    JPanel panel1=new JPanel();
	    JPanel panel2=new JPanel();
	    
	    layout = new GridBagLayout(); 
	    panel1.setLayout(layout);
	    panel2.setLayout(layout);

	    panel1.setBorder(new EtchedBorder());
	    panel2.setBorder(new EtchedBorder());
	    
	    GridBagConstraints c = new GridBagConstraints();
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.insets = new Insets(3,2,3,1);	    
	    c.gridx = GridBagConstraints.RELATIVE;
	    c.gridy = 0;

	    // gridy is incremented before each row, so panel1 rows run from 1 to 4. ipadx switches
	    // between 70 for inputs and 1 for the trailing label, and that 1 carries over to the next
	    // row's first label.
	    c.gridy++;
	    panel1.add(new JLabel(I10N.get("reactor_type")),c);
	    c.ipadx=70; panel1.add(TFreactor_type,c);
	    c.ipadx=1;  panel1.add(new JLabel(" "),c);
	    
	    c.gridy++;
	    panel1.add(new JLabel(I10N.get("tr_c_ruom_coeff")),c);
	    c.ipadx=70; panel1.add(TFtr_c_ruom_coeff,c);
	    c.ipadx=1; panel1.add(new JLabel("/5"),c);

	    c.gridy++;
	    panel1.add(new JLabel(I10N.get("pause_between_measure")),c);
	    c.ipadx=70; panel1.add(TFpause_between_measure,c);
	    c.ipadx=1;  panel1.add(new JLabel("  "),c);
	    
	    c.gridy++;
	    // A fixed column 1 puts the button under the input column; gridx stays 1 afterwards, which
	    // is why panel2 sets it to 0 again.
	    c.gridx = 1;
	    JButton bAccept = SankTuneContainerRzdpom.getAcceptButton();
	    bAccept.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	  	      button1_acceptPressed();
	        }
	      });
	    panel1.add(bAccept,c);

	    c.gridx = 0;
	    c.gridy = 1;
	    panel2.add(new JLabel(I10N.get("network_address_RS485")),c);	
	    // panel2 reuses c, so gridx, gridy and ipadx are each set explicitly; the address field
	    // gets 30 pixels of padding.
	    c.ipadx = 30;
	    c.gridx = 1;
	    panel2.add(TFnetwork_address_RS485,c);


	    // This accept button comes from SankTuneContainer, not from the Rzdpom container used in
	    // panel1.
	    JButton bAccept2 = SankTuneContainer.getAcceptButton();
	    bAccept2.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	  	      button2_acceptPressed();
	        }
	      });
	    c.ipadx = 1;
	    c.gridy = 1;
	    c.gridx = 2;
	    panel2.add(bAccept2,c);
	    
	    // Row 2 has no components, so GridBagLayout gives it no height and row 3 sits directly
	    // under row 1.
	    c.gridy = 3;
	    c.gridx = 0;
	    panel2.add(new JLabel(I10N.get("sank_version")),c);
	    c.gridx = 1;

	    panel2.add(TFsank_version,c);
	    
	    add(panel1);
	    add(panel2);
	    
	    refresh();
	}
	
	@Override
	public void refresh() {
		//refresh this panel
		
		SankDevice device=SankSolmeRia.device;
		// reactor_type is 1-based on the device, so a value of 2 selects index 1. Selecting can
		// fire the combo listener, which writes a default coefficient, so the device's coefficient
		// is set afterwards and replaces it.
		TFreactor_type.setSelectedIndex(device.get("reactor_type").intValue()-1);
		// The device holds the coefficient divided by 5, and the field shows it multiplied back to
		// match the /5 label: a stored 10 appears as 50.0.
		float coeff = device.get("tr_c_ruom_coeff").floatValue()*5f;
		TFtr_c_ruom_coeff.setText( ""+coeff );
		TFpause_between_measure.setText(device.getString("pause_between_measure"));
		TFnetwork_address_RS485.setText(device.getString("network_address_RS485"));
		// Any positive sank_version selects v4.2; zero or below selects v4.1.
		TFsank_version.setSelectedIndex((device.get("sank_version").intValue()>0)?1:0);
	}
	
	protected void button1_acceptPressed(){
		// Inverse of refresh: index 1 gives reactor_type 2, and field text 50 gives a stored
		// coefficient of 10.
		float reactor_type = TFreactor_type.getSelectedIndex()+1;
		float tr_c_ruom_coeff = UIutils.getFloatFromJTextField(TFtr_c_ruom_coeff)/5f;
		float pause_between_measure = UIutils.getFloatFromJTextField(TFpause_between_measure);
		
		// keys and values are paired by position, so both arrays must keep the same order.
		String[] keys={"reactor_type","tr_c_ruom_coeff","pause_between_measure"};
		float values[]={reactor_type, tr_c_ruom_coeff,pause_between_measure};
		SankSolmeRia.device.write_config(keys,values);
		// After the write, the device is refreshed and the panel rereads it, so the controls show
		// the device's current values.
		SankSolmeRia.device.refresh();
		refresh();		
	}
	
	protected void button2_acceptPressed(){
		SankSolmeRia.device.write_config("network_address_RS485",TFnetwork_address_RS485);
		// The whole container is refreshed after the address is written, not only this panel.
		SankSolmeRia.frame.content.refresh();
	}

}
