/*
 * Entry point that sets up localization, the progress monitor, the device and the main frame, and
 * keeps them in static fields that other classes reach through SankApp. The device is created
 * before the frame because panels such as JPanelTune read SankApp.device while they are being
 * built.
 */
package app;

import com.I10N;
import com.SankProgressMonitor;

import java.awt.Toolkit;

import javax.swing.UIManager;

import sys.SankDevice;

public class SankApp {
	public static SankDevice device;
	public static SankTuneFrame  frame;
	public static SankProgressMonitor monitor;


	public static void main(String[] args) {
		I10N.init();
		
		monitor = new SankProgressMonitor();

		device = new SankDevice();

		
        UIManager.put("swing.boldMetal", Boolean.FALSE); 
        Toolkit.getDefaultToolkit().setDynamicLayout(true);
        System.setProperty("sun.awt.noerasebackground","true");
        
        frame = new SankTuneFrame(I10N.get("sank_tune_title"));
    	
		device.checkConnection();
		
		
		frame.setVisible(true);
	}

	
	/**
	 * Returns false when any exception is thrown, for instance while frame is still null.
	 */
	public static boolean setInformation(String text, int status) {
		try {
			frame.content.setInformation(text,status);
		} catch (Exception e) { return false; }
		return true;
	}
}
