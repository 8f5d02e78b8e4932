/*
 * Builds a grid with two checkboxes, a confirmed reboot button and two light buttons, each writing
 * one key to SankApp.device. The checkboxes write generator_test or status_jumper as 1.0 or 0.0
 * and then refresh the content pane at once. The reboot button writes reset_cotroller and then
 * calls refreshAfter3seconds(). refresh() sets both checkboxes from the device values.
 */
package app;

import com.I10N;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import sys.SankDevice;

import util.ImageLoader;
import util.UIutils;

public class JPanelServ extends JPanelSankAbstract {
	
	private static final long serialVersionUID = 1L;

	protected JCheckBox checkbox_generator_test;
	protected JCheckBox checkbox_jumper;
	
	public JPanelServ() {
		this.init();
	}
	
	public JPanelServ(LayoutManager layout) {
		super(layout);
		this.init();
	}
	
	public JPanelServ(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		this.init();
	}

	public JPanelServ(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		this.init();
	}

	protected void init() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		this.setLayout(layout);
		

		final String b1Label =  I10N.get("reboot_SANK");
		JButton b1 = new JButton(b1Label, ImageLoader.getIcon("images/record.png"));

		final String b2Label = I10N.get("light_enable");
		final String b3Label = I10N.get("light_disable");

	    JButton b2 = new JButton(ImageLoader.getIcon("images/lightbulb.png"));
	    JButton b3 = new JButton(ImageLoader.getIcon("images/lightbulb_off.png"));
	    
	    b2.setToolTipText(b2Label);
	    b3.setToolTipText(b3Label);
	    
	    b1.addActionListener( new ActionListener() {
		  public void actionPerformed( ActionEvent e ) {
			  if(UIutils.confirmButtonPress(b1Label))
				  JPanelServ.this.button_resetPressed();
		  }
		});
	    b2.addActionListener( new ActionListener() {
			  public void actionPerformed( ActionEvent e ) {
				  button_lightenablePressed();
			  }
			});
	    b3.addActionListener( new ActionListener() {
			  public void actionPerformed( ActionEvent e ) {
				  button_lightdisablePressed();
			  }
			});
	    // One constraints object is reused for every cell. GridBagLayout copies it on add, so
	    // these 5-pixel insets apply to all five components, and later field changes affect only
	    // cells added afterwards.
	    constraints.insets = new Insets(5,5,5,5);
	    
	    this.checkbox_generator_test = new JCheckBox( I10N.get("generator_test"));
	    checkbox_generator_test.addActionListener( new ActionListener() {
			  public void actionPerformed( ActionEvent e ) {
					float v = checkbox_generator_test.isSelected() ? 1.0f : 0.0f;
					SankApp.device.write_config("generator_test", v);
					// Calls refresh() on the content pane right after the write, so this box may
					// be reset to whatever the device then reports.
					SankApp.frame.content.refresh();
			  }
			});
	    // gridy starts at RELATIVE, which is -1, so the three increments give rows 0, 1 and 2:
	    // checkboxes, reboot button, light buttons.
	    constraints.gridy ++;
	    constraints.gridx = 0;
	    constraints.gridwidth = 1;
	    this.add(checkbox_generator_test,constraints);

	    this.checkbox_jumper = new JCheckBox( I10N.get("jumper"));
	    checkbox_jumper.addActionListener( new ActionListener() {
			  public void actionPerformed( ActionEvent e ) {
					float v = checkbox_jumper.isSelected() ? 1.0f : 0.0f;
					SankApp.device.write_config("status_jumper", v);
					SankApp.frame.content.refresh();
			  }
			});
	    constraints.gridx = 1;
	    this.add(checkbox_jumper,constraints);
	    
	    constraints.gridy ++;
	    constraints.gridx = 0;
	    // The reboot button spans both columns; gridwidth is set back to 1 for the light-button
	    // row.
	    constraints.gridwidth = 2;
	    this.add(b1,constraints);
	    
	    constraints.gridy ++;
	    constraints.gridx = 0;
	    constraints.gridwidth = 1;
	    this.add(b2,constraints);
	    
	    constraints.gridx = 1;
	    this.add(b3,constraints);
	    
	    this.refresh();
	}
	
	

	public void button_resetPressed() {
		SankApp.device.write_config("reset_cotroller", 1.0f);
		SankApp.frame.content.refreshAfter3seconds();
	}


	/**
	 * Both light commands send 0.0f; only the key differs.
	 */
	public void button_lightenablePressed() {
		SankApp.device.write_config("light_enable", 0.0f);
	}

	public void button_lightdisablePressed() {
		SankApp.device.write_config("light_disable", 0.0f);
	}

	
	@Override
	public void refresh() {
		SankDevice sd = SankApp.device;
		// setSelected fires no ActionEvent, so refreshing never writes generator_test or
		// status_jumper back.
		this.checkbox_generator_test.setSelected(sd.get("generator_test").intValue() > 0);
		this.checkbox_jumper.setSelected(sd.get("status_jumper").intValue() > 0);
	}
	

}
