/*
 * Builds a column of controls that send reset commands to SankApp.device and mirror three of its
 * status flags. Two buttons each ask for confirmation, then write set_defaults or clear_error_log
 * with 1.0f. Three checkboxes each write their reset_status_calib key with 1.0f when clicked,
 * whether the click ticks or clears them. refresh() reads status_calib_bias, status_calib_ruom and
 * status_calib_3uo back from the device, so the boxes show the device's state rather than the last
 * click.
 */
package app;

import com.I10N;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import sys.SankDevice;

import ui.ColumnLayout;

import util.ImageLoader;
import util.UIutils;

public class JPanelResetFunc extends JPanelSankAbstract {

	private static final long serialVersionUID = 1L;
	private JCheckBox TFstatus_calib_bias;
	private JCheckBox TFstatus_calib_ruom;
	private JCheckBox TFstatus_calib_3uo;
	
	public JPanelResetFunc() {
		init();
	}
	
	public JPanelResetFunc(LayoutManager layout) {
		super(layout);
		init();
	}

	public JPanelResetFunc(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public JPanelResetFunc(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}

	/**
	 * Read by init() and refresh(). With any value other than 1, the clear-log button and the bias
	 * box are never created, so TFstatus_calib_bias stays null and refresh() must keep its
	 * matching guard.
	 */
	private int is_full_version = 1;
	
	protected void init() {
		this.setLayout(new ColumnLayout());
		
		final String clear_error_logLabel = I10N.get("clear_error_log");
		final String set_defaultsLabel = I10N.get("set_defaults");
		
	    JButton button_set_defaults = new JButton(set_defaultsLabel, ImageLoader.getIcon("images/page.png"));
	    button_set_defaults.addActionListener( new ActionListener() {
		  public void actionPerformed( ActionEvent e ) {
			  // The command runs only when the confirmation prompt, titled with the same label,
			  // returns true; otherwise the click does nothing.
			  if(UIutils.confirmButtonPress(set_defaultsLabel))
				  button_set_defaultsPressed();
		  }
		});
	    
	    add(button_set_defaults);
	    
	    if( is_full_version == 1 )
	    {
	    	JButton button_clear_error_log = new JButton(clear_error_logLabel, ImageLoader.getIcon("images/note_remove.png"));
		    button_clear_error_log.addActionListener( new ActionListener() {
			  public void actionPerformed( ActionEvent e ) {
				  if(UIutils.confirmButtonPress(clear_error_logLabel))
				  button_clear_error_logPressed();
			  }
			});
		    add(button_clear_error_log);
	    }
	    
	    this.TFstatus_calib_ruom = new JCheckBox(I10N.get("current_ruom"));
	    this.TFstatus_calib_3uo = new JCheckBox(I10N.get("3uo_calib"));
	    
	    this.TFstatus_calib_3uo.addActionListener( new ActionListener() {
				  public void actionPerformed( ActionEvent e ) {
					  status_calib_3uoPressed();
				  }
				});

	    this.TFstatus_calib_ruom.addActionListener( new ActionListener() {
			  public void actionPerformed( ActionEvent e ) {
				  status_calib_ruomPressed();
			  }
			});

	    if( is_full_version == 1 )
	    {
			this.TFstatus_calib_bias = new JCheckBox(I10N.get("bias"));
			this.TFstatus_calib_bias.addActionListener( new ActionListener() {
				  public void actionPerformed( ActionEvent e ) {
					  status_calib_biasPressed();
				  }
				});
		    // Although created after the ruom and 3uo boxes, the bias box is added before them, so
		    // it comes first in add order.
		    add(TFstatus_calib_bias);
	    }
	    
	    add(TFstatus_calib_ruom);
	    add(TFstatus_calib_3uo);

	    // Fills the boxes from the device once the widgets exist. setSelected fires no
	    // ActionEvent, so this writes no reset back.
	    this.refresh();
	}

	protected void button_set_defaultsPressed() {
		SankApp.device.write_config("set_defaults", 1.0f );
	}

	protected void button_clear_error_logPressed() {
		SankApp.device.write_config("clear_error_log", 1.0f );
	}


	@Override
	public void refresh() {
		// A flag shows as ticked only when intValue() of the device value is positive, so 0 or a
		// negative value leaves the box cleared.
		SankDevice sd = SankApp.device;
		if( is_full_version == 1 )
			this.TFstatus_calib_bias.setSelected(sd.get("status_calib_bias").intValue() > 0); 
		this.TFstatus_calib_ruom.setSelected(sd.get("status_calib_ruom").intValue() > 0);
		this.TFstatus_calib_3uo.setSelected(sd.get("status_calib_3uo").intValue() > 0);
	}

	public void status_calib_biasPressed() {
		SankApp.device.write_config("reset_status_calib_bias", 1.0f );
	}

	public void status_calib_ruomPressed() {
		SankApp.device.write_config("reset_status_calib_ruom", 1.0f );
	}

	public void status_calib_3uoPressed() {
		SankApp.device.write_config("reset_status_calib_3uo", 1.0f );
	}

}
