/*
 * Main application window: it sizes itself, adds a desktop pane, File and Help menus and the
 * tuning container, and asks for confirmation before exiting. Menu actions open file choosers.
 * Loading restores the device from a .scfg configuration file and refreshes the global frame's
 * container; saving writes the device map to such a file. Text of file choosers and option panes
 * comes from I10N through UIManager defaults set by localizeFileChooser, which has to run before
 * those dialogs are built. Quitting always stores application properties first, then ends the JVM.
 */
package app;

import com.I10N;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import ui.ApplicationJFrame;

import util.SankSettings;

public class SankTuneFrame extends ApplicationJFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created by buildContent and placed in the frame's content pane.
	 */
	JDesktopPane desktop;
	JInternalFrame toolPalette;

	JCheckBoxMenuItem showToolPaletteMenuItem;

	/**
	 * Tuning panel container; it is public because openFile refreshes it through the global frame,
	 * and the close prompt uses it as the dialog parent.
	 */
	public SankTuneContainer content;
	
	
	final static Integer DOCLAYER = new Integer(5);
	final static Integer TOOLLAYER = new Integer(6);
	final static Integer HELPLAYER = new Integer(7);	
	
	/**
	 * Shown as-is by showAboutBox; each \n starts a new line in the dialog.
	 */
	final static String ABOUTMSG = "SANK-tune an application for tune SANK devices on RUOM. \n"
			+ "Written by\n"
			+ "   Ivan Sidorov \n"
			+ "\n v1.3beta";

	public SankTuneFrame(String title) {
		super(title);
		
		// Closing is left to the WindowAdapter below; with another close operation the window
		// would close or hide whatever the user answers.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
    	int inset = 200;
        int w = 750;
        int h = 650;
        // The window starts 200 pixels from the left and top of the screen and is 750 by 650
        // pixels.
        setBounds(inset, inset, w, h);
		
		buildContent();
		// buildMenus works on the menuBar field inherited from ApplicationJFrame.
		buildMenus();
		
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing (WindowEvent e){
				int confirm = JOptionPane.showConfirmDialog(content, I10N.get("exit")+"?", "", JOptionPane.YES_NO_OPTION);
                // Answering No or dismissing the dialog keeps the application running.
                if (confirm == JOptionPane.YES_OPTION) {
                	quit();
                }
			}});

		//localize all elements of FileChooser 
		localizeFileChooser();  
		
		// JFrame.add puts the container into the content pane, next to the desktop pane added by
		// buildContent.
		content = new SankTuneContainer();
		add(content);
	}

	protected void buildMenus() {
		JMenu file = buildFileMenu();
	    JMenu help = buildHelpMenu();
	    
	    // File is inserted at index 0, ahead of any menus already in the bar; Help is appended
	    // last.
	    menuBar.add(file,0);
	    menuBar.add(help);
	}

	protected JMenu buildFileMenu() {
		JMenu file = new JMenu(I10N.get("File"));
		
	    JMenuItem save = new JMenuItem(I10N.get("save"));
	    JMenuItem open = new JMenuItem(I10N.get("load"));
	    JMenuItem quit = new JMenuItem(I10N.get("exit"));

	    open.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	      	  openFile(e);
	        }
	      });

	    save.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	      	  saveFile(e);
	        }
	      });

	    quit.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            quit();
	        }
	      });
	    
	    // Menu order is save, load, a separator, then exit.
	    file.add(save);
	    file.add(open);
	    file.addSeparator();
	    file.add(quit);
	    
	    return file;
	}

	protected JMenu buildEditMenu() {
		JMenu edit = new JMenu(I10N.get("Edit"));
		JMenuItem prefs = new JMenuItem(I10N.get("preferences"));
		
		prefs.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	      	  openPrefsWindow();
	        }
	      });
		edit.add(prefs);
				
		return edit;
	}

	protected JMenu buildHelpMenu() {
		JMenu help = new JMenu(I10N.get("Help"));
		JMenuItem about = new JMenuItem(I10N.get("about"));

		about.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	      	  showAboutBox();
	        }
	      });

		help.add(about);
		
		return help;
	}

	protected void buildContent() {
		desktop = new JDesktopPane();
		this.getContentPane().add(desktop);
	}

	public void quit() {
		// Properties are stored before System.exit, because nothing after exit runs.
		updateAppProperties();
		System.exit(0);
	}

	public void openFile(ActionEvent e) {
	  // The chooser opens in the data folder relative to the working directory. Its filter lists
	  // directories and .scfg files, and FILES_ONLY stops a directory from being chosen.
	  JFileChooser fc = new JFileChooser("./data");
	  fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	  fc.setFileFilter(new FileNameExtensionFilter("SANK Configuration","scfg"));
	  int returnVal = fc.showOpenDialog(this);

	  if (returnVal == JFileChooser.APPROVE_OPTION) {
	      File file = fc.getSelectedFile();
	      // The loaded settings replace the device configuration. The global frame's container is
	      // then refreshed so the panels show the new values.
	      SankApp.device.restore_from_configuration(SankSettings.load(file.getAbsolutePath()));
	      SankApp.frame.content.refresh();
	      System.out.println("Opening: " + file.getName() + ".");
	  } else {
	      System.out.println("Open command cancelled by user.");
	  }
	}

	public void saveFile(ActionEvent e) {
		  // No selection mode is set here, so the chooser keeps its default of files only.
		  JFileChooser fc = new JFileChooser("./data");
		  fc.setFileFilter(new FileNameExtensionFilter("SANK Configuration","scfg"));		  
		  int returnVal = fc.showSaveDialog(this);

		  if (returnVal == JFileChooser.APPROVE_OPTION) {
		      File file = fc.getSelectedFile();		      
		      
		      // Starts as Yes so a file that does not exist yet is saved without a prompt.
		      int confirm = JOptionPane.YES_OPTION;
		      // A name without ".scfg" gets it appended. The file of that name, if it exists, is
		      // overwritten only after a Yes to the replace prompt.
		      String ext = file.getName().toLowerCase().endsWith(".scfg") ? "" : ".scfg";
		      if (new File(file.getAbsolutePath()+ext).exists()){
		    	  // No or Cancel leaves confirm other than YES_OPTION, so nothing is saved.
		    	  confirm = JOptionPane.showConfirmDialog(this, I10N.get("Replace")+"?");		    	  
		      }
		      
		      if(confirm==JOptionPane.YES_OPTION){		    	  
		    	  // Example: a chosen name of Setup.SCFG is kept as is because the check is
		    	  // case-insensitive, while setup becomes setup.scfg; the device map is written to
		    	  // that path.
		    	  SankSettings.save(SankApp.device.getMap(),file.getAbsolutePath()+ext);
		      }
		  } else {
		      System.out.println("Open command cancelled by user.");
		  }
		
	}

	public void showAboutBox() {
		JOptionPane.showMessageDialog(this, ABOUTMSG);
	}

	public void openPrefsWindow() {
		
	}
	
	/**
	 * Static, so it can run before any frame exists; it changes UIManager defaults for the whole
	 * application, option pane buttons included.
	 */
	public static void localizeFileChooser(){
		String[] keys={
                "FileChooser.openDialogTitleText",
                "FileChooser.saveDialogTitleText",
                "FileChooser.lookInLabelText",
                "FileChooser.saveInLabelText",
                "FileChooser.upFolderToolTipText",
                "FileChooser.homeFolderToolTipText",
                "FileChooser.newFolderToolTipText",
                "FileChooser.listViewButtonToolTipText",
                "FileChooser.detailsViewButtonToolTipText",
                "FileChooser.fileNameHeaderText",
                "FileChooser.fileSizeHeaderText",
                "FileChooser.fileTypeHeaderText",
                "FileChooser.fileDateHeaderText",
                "FileChooser.fileAttrHeaderText",
                "FileChooser.fileNameLabelText",
                "FileChooser.filesOfTypeLabelText",                            
                "FileChooser.openButtonText",
                "FileChooser.openButtonToolTipText",
                "FileChooser.saveButtonText",
                "FileChooser.saveButtonToolTipText",
                "FileChooser.directoryOpenButtonText",
                "FileChooser.directoryOpenButtonToolTipText",
                "FileChooser.cancelButtonText",
                "FileChooser.cancelButtonToolTipText",
                "FileChooser.updateButtonText",
                "FileChooser.updateButtonToolTipText",                            
                "FileChooser.helpButtonText",
                "FileChooser.helpButtonToolTipText",
                "FileChooser.newFolderErrorText",
                "FileChooser.acceptAllFileFilterText",                                     
                //options      
                "OptionPane.yesButtonText",
                "OptionPane.noButtonText",       
                "OptionPane.cancelButtonText",
                //progressMonitor
                "ProgressMonitor.progressText"
	    };
		
		// The value stored for each UIManager key is I10N's translation of that same key string.
		for(int i=0; i<keys.length; i++)
			UIManager.put(keys[i],I10N.get(keys[i]));
	}

}
