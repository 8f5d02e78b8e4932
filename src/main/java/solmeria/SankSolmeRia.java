package solmeria;

import app.SankApp;

import com.I10N;
import com.SankProgressMonitor;

import java.awt.Toolkit;

import javax.swing.UIManager;

import sys.SankDevice;

/**
 * SANK tune application for RZDPOM devices
 */
public class SankSolmeRia extends SankApp {

	/**
	 * Application entry point
	 */
	public static void main(String[] args) {
				
		//application initialisation
		
		//install locale
		I10N.init();

		//create progress monitor
		monitor = new SankProgressMonitor();		
		
		//create Device abstraction
		device = new SankDevice();

		//set some default parameters for windows design
		UIManager.put("swing.boldMetal", Boolean.FALSE); 
		Toolkit.getDefaultToolkit().setDynamicLayout(true);
		System.setProperty("sun.awt.noerasebackground", "true");

		// The frame is created after I10N.init and the device, because panel constructors call
		// I10N.get and read device in refresh.
		frame = new SankTuneFrameRzdpom(I10N.get("sank_tune_title"));

		device.checkConnection();
		
		frame.setVisible(true);

	}

}
