/*
 * Panel with one frequency field and an accept button that writes the typed value to the device's
 * frequency setting through SankSolmeRia.device. Every constructor passes its arguments to
 * JPanelSankAbstract and then builds the same components in init, which ends by calling refresh.
 */
package solmeria;

import app.JPanelSankAbstract;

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
import javax.swing.border.EtchedBorder;

import util.UIutils;

public class JPanelRzdpom extends JPanelSankAbstract {

	private static final long serialVersionUID = 1L;

	
	public JFormattedTextField TFfrequency;
	

	public JPanelRzdpom(){
		super();
		init();
	}

	public JPanelRzdpom(LayoutManager layout) {
		super(layout);
		init();		
	}

	public JPanelRzdpom(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public JPanelRzdpom(LayoutManager layout, boolean isDoubleBuffered) {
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
		TFfrequency = new JFormattedTextField(format);

/**
 * main layout
 **/
		setLayout( new BoxLayout(this,BoxLayout.Y_AXIS) );
		
		JPanel panel1=new JPanel();
		GridBagLayout layout = new GridBagLayout();	 
	    GridBagConstraints c = new GridBagConstraints();
	    GridBagConstraints ctf = new GridBagConstraints();
	    Insets insets = new Insets(3,2,3,1);
	    // ctf differs from c only by the 70-pixel internal padding that widens the text field.
	    // Both use a RELATIVE gridx, so components fill the row from left to right.
	    ctf.ipadx=70; 
	    ctf.gridx = GridBagConstraints.RELATIVE;
	    ctf.fill = GridBagConstraints.HORIZONTAL;	    
	    ctf.insets = insets;
	    c.fill = GridBagConstraints.HORIZONTAL;	    
	    c.insets = insets;
	    c.gridx = GridBagConstraints.RELATIVE;
	    c.gridy = 0;	    
	    panel1.setLayout(layout);	    
	    
	    // buttons for panels
	    JButton acceptButton = SankTuneContainerRzdpom.getAcceptButton();
	    // The button comes from a static factory on SankTuneContainerRzdpom; pressing it only
	    // writes the frequency.
	    acceptButton.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) {
				frequencyPressed();
			}});

	    // This replaces the gridy of 0 set above, so row 1 holds the label, the field, the hertz
	    // label and the button, in that order.
	    c.gridy = 1;
	    ctf.gridy = 1;
	    panel1.add(new JLabel(I10N.get("frequency")),c);	
	    panel1.add(TFfrequency,ctf);
	    panel1.add(new JLabel(I10N.get("ch_Hertz")),c);
	    panel1.add(acceptButton,c);

	    panel1.setBorder(new EtchedBorder());	    
	    add(panel1);
	    refresh();
	}
	
	@Override
	public void refresh() {
	}

	
	public void frequencyPressed(){
		// The field itself is passed, so write_config reads the value from it.
		SankSolmeRia.device.write_config("frequency",TFfrequency);
		
	}

}
