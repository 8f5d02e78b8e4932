/*
 * Starts the log-reading application: sets up localization, the shared progress monitor and device
 * and Swing look settings, then builds the main frame, checks the device connection and shows the
 * frame.
 */
package appuser;

import app.SankApp;

import com.I10N;
import com.SankProgressMonitor;

import java.awt.Toolkit;

import javax.swing.UIManager;

import sys.SankDevice;

public class SankAppUser extends SankApp {

    public static SankTuneFrame frame;

    /**
     * Main method
     */
    public static void main(String[] args) {
        I10N.init();

        monitor = new SankProgressMonitor();
        // Must be set before the frame is built, because the container's constructor calls
        // device.refresh() on it.
        device = new SankDevice();

        UIManager.put("swing.boldMetal", Boolean.FALSE);
        Toolkit.getDefaultToolkit().setDynamicLayout(true);

        // configure some system stuff
        System.setProperty("sun.awt.noerasebackground",
                "true");

        // create my main app frame
        frame = new SankTuneFrame(I10N.get("sank_user_title"));


        device.checkConnection();

        // show it
        frame.setVisible(true);

    }





}
