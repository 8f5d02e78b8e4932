package appuser;

import com.I10N;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

import ui.ApplicationJFrame;

import util.PrintUtils;

public class SankTuneFrame extends ApplicationJFrame
								
		
{

	private static final long serialVersionUID = 1L;

	
	JDesktopPane desktop; // The desktop to hold windows
	JInternalFrame toolPalette;
	
	JCheckBoxMenuItem showToolPaletteMenuItem;

	public SankTuneContainer content;
	
	static final Integer DOCLAYER = new Integer(5);
	static final Integer TOOLLAYER = new Integer(6);
	static final Integer HELPLAYER = new Integer(7);

	static final String ABOUTMSG = 
		"Чтение журналов САНК. \n  SANK v2.36\n   ";

	
	

	/**
	 * Create the main frame with a desktop pane and the log container
	 */
	public SankTuneFrame(String title) {
		super(title);

		// Closing is left to the window listener below, so the frame ends only when the user
		// answers Yes.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		int inset = 200;
		int w = 750;
		int h = 650;
		
		setBounds(inset, inset, w, h);
		
		// Build the content pane
		buildContent();

		// Build the menus
		buildMenus();
		
		
		
		this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
        		// content is still null until the end of the constructor, but this only runs once
        		// the window is closed.
        		int confirm = JOptionPane.showConfirmDialog
				(content, I10N.get("exit") + "?", "", 
				JOptionPane.YES_NO_OPTION);
        		
        		if (confirm == JOptionPane.YES_OPTION) {
        			quit();
        			
        		}
            }
        });
		
		content = new SankTuneContainer();
		add(content);
	
		
		
	}

	protected void buildMenus() {		
		JMenu file = buildFileMenu();
		JMenu help = buildHelpMenu();
		
		// Index 0 puts File before any menus already on the bar.
		menuBar.add(file,0);
		menuBar.add(help);
		
	}

	/**
	 * Builds the File menu
	 */
	protected JMenu buildFileMenu() {
		
		JMenu file = new JMenu(I10N.get("File"));

		JMenuItem quit = new JMenuItem(I10N.get("exit"));
		JMenuItem save = new JMenuItem(I10N.get("save"));
		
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
		
		file.add(save);
		file.add(quit);

		return file;
	}

	
	public void saveFile(ActionEvent e) {
		JFileChooser fc =
			new JFileChooser("./data");
		fc.setFileFilter(
			new FileNameExtensionFilter(
					"PDF (Portable Document Format)", "pdf"));

	    int returnVal = fc.showSaveDialog(SankTuneFrame.this);

	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	        File file = fc.getSelectedFile();
	        
	        // A file that does not exist yet is saved without asking.
	        int confirm = JOptionPane.YES_OPTION;
	        
	        // A name without ".pdf" gets it appended, so "log" becomes "log.pdf". The file of that
	        // name, if it exists, is overwritten only after Yes. No, Cancel or closing the dialog
	        // saves nothing.
	        String ext = file.getName().toLowerCase().endsWith(".pdf") ? "" : ".pdf";
	        if (new File(file.getAbsolutePath()+ext).exists()) {
	        	confirm = JOptionPane.showConfirmDialog(this, I10N.get("Replace")+"?");
	        }
	        
	        
	        if ( confirm == JOptionPane.YES_OPTION) {
	        	String filename = file.getAbsolutePath()+ext;
	            JTable table;
	            String title;
	            // Index above 0 means the ozz tab. Otherwise, including -1 in grid mode, the event
	            // log is saved.
	            int i = content.getSelectedTabIndex();
	            if (i > 0) {
	            	table = content.panelLogOzz.getTable();
	            	title = I10N.get("log_ozz");
	            } else {
	            	table = content.panelLogEvent.getTable();
	            	title = I10N.get("log_event");
	            }
	            PrintUtils.saveJTableAsPdfPTable(table, filename, title);
	        }

	        
	    } else {
	        System.out.println("Save command cancelled by user.");
	    }
	}

	/**
	 * Builds the Help Menu
	 */
	protected JMenu buildHelpMenu() {
		JMenu help = new JMenu(I10N.get("Help"));

		// Menu items
		JMenuItem about = new JMenuItem(I10N.get("about"));
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAboutBox();
			}
		});

		help.add(about);
		return help;
	}
	
	
	

	/**
	 * Create a desktop to hold any windows
	 */
	protected void buildContent() {
		desktop = new JDesktopPane();
		getContentPane().add(desktop);
	}
	
	public void quit() {
		// Properties are written before the JVM exits.
		updateAppProperties();
		System.exit(0);		
	}

	/**
	 * Opens the About message box ({@link #ABOUTMSG})
	 */
	public void showAboutBox() {
		JOptionPane.showMessageDialog(this, ABOUTMSG);
	}
 

}
