/*
 * Main content area of the tuning window: a toolbar at the top and a center panel that shows one
 * view at a time. That view is the grid with five settings panels, tabs holding all eight, the
 * progress monitor, or a device-not-found message. The settings panels are created once in the
 * constructor and moved between views. Each switch first empties the grid, tab and center
 * containers and then revalidates. refresh asks the device to reread, then either updates the
 * panels or replaces the content with the not-found message. Static helpers supply the accept
 * buttons and the left-aligned wrappers that the panels use.
 */
package app;

import com.I10N;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import util.ImageLoader;

/**
 * контейнер ui-панелей
 *
 */
public class SankTuneContainer extends Container {
	
	private static final long serialVersionUID = 1L;
	
	/** панели  */
	public JPanelSankAbstract panelCalibration,panelTune,panelRuom,panelServ,panelResetFunc,panelAdvanced,panelLogOzz,panelLogEvent;
	/** контейнер для панелей в виде вкладок */
	protected JTabbedPane tabsContainer;
	/** контейнер двумерной решетки (GridBagLayout) для размещения панелей панелей */
	protected JPanel gridContainer;

	protected int is_full_version = 1;
	
	/**
	 * Created in prepareTopPanel; setInformation relies on it.
	 */
	public JPanelStatus statusPanel;
	public JPanel contentPanel;
	
	
	/**
	 * The tab, grid and content containers must exist before uiToGrid runs, because freeMainPanels
	 * clears all three; the grid is the first view shown.
	 */
	public SankTuneContainer() {
		super();
        
		setLayout(new BorderLayout());
		
		panelCalibration = new JPanelCalibration();
		panelRuom = new JPanelRuom();
		panelServ = new JPanelServ();
		panelResetFunc = new JPanelResetFunc();
		panelAdvanced = new JPanelAdvanced();
		panelLogOzz = new JPanelLogOzz();
		panelLogEvent = new JPanelLogEvent();
		panelTune = new JPanelTune();
		
		
		// The bottom button row is added empty.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		add(buttonPanel, BorderLayout.SOUTH);
		add(prepareTopPanel(), BorderLayout.NORTH);


		tabsContainer = new JTabbedPane(JTabbedPane.TOP,JTabbedPane.SCROLL_TAB_LAYOUT);
		
		
		gridContainer = new JPanel();
		
		contentPanel = new JPanel();
		BoxLayout bl = new BoxLayout(contentPanel, BoxLayout.Y_AXIS);
		contentPanel.setLayout(bl);
		add(contentPanel, BorderLayout.CENTER);
		contentPanel.setMinimumSize(new Dimension(450,450));
		
		uiToGrid();

	}
	
	/**
	 * Set while the not-found message replaces the views; it makes repeated calls to hideContent
	 * or showContent do nothing.
	 */
	protected boolean contentHidden = false;
	public void hideContent() {
		if (contentHidden) return;
		contentHidden = true;
		contentPanel.removeAll();
		JPanel p = new JPanel(  new FlowLayout() );
		JLabel label =  new JLabel(I10N.get("Device_not_found"), ImageLoader.getIcon("images/cross_48.png"), SwingConstants.LEFT);
		label.setFont( new Font("SansSerif", Font.BOLD, 34) );
		p.add(label);
		contentPanel.add( p);
		validate();
		repaint();
	}
	
	/**
	 * Always restores the grid view, whichever view was active before the content was hidden.
	 */
	public void showContent() {
		if ( ! contentHidden) return;
		contentHidden = false;
		uiToGrid();
	}
	
	/**
	 * The result of SankApp.device.refresh() decides the outcome: on true the six settings panels
	 * reload their fields, on false the content is hidden. The two log panels are not reloaded
	 * here; uiToTabs refreshes them.
	 */
	public void refresh() {
		if (SankApp.device.refresh()) {
			panelTune.refresh();
			panelRuom.refresh();
			panelResetFunc.refresh();
			panelCalibration.refresh();
			panelAdvanced.refresh();
			panelServ.refresh();
		} else {
			hideContent();
		}
	}

	/**
	 * Returns immediately; the reload runs after 3000 ms, and a failed reload hides the content
	 * just as refresh does.
	 */
	public void refreshAfter3seconds() {
		// A one-shot Swing timer: the reread runs once on the Swing event thread, and no thread
		// is left behind.
		Timer timer = new Timer(3000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		timer.setRepeats(false);
		timer.start();
		
	}
	
	/**
	 * Builds the toolbar: load and save, the tab and grid view switches, monitor and refresh, then
	 * the status panel that setInformation writes to. The icon buttons have no text, so their
	 * labels appear only as tooltips.
	 */
	protected JToolBar prepareTopPanel() {
		JToolBar p = new JToolBar("toolbar");
		
		setPreferredSize( new Dimension(450,130));
		
		String b1Label = I10N.get("tabs");
		String b2Label = I10N.get("grid");
		String b3Label = I10N.get("refresh");
		String bSaveLabel = I10N.get("save_sank_settings");
		String bLoadLabel = I10N.get("load_sank_settings");
		String bMonitorLabel = I10N.get("program_monitor");
		
		JButton b1 = new JButton("", ImageLoader.getIcon("images/tabs_48.png") );
		JButton b2 = new JButton("", ImageLoader.getIcon("images/table_green_48.png") );
		JButton bSave = new JButton("", ImageLoader.getIcon("images/floppy_disk_48.png") );
		JButton bLoad = new JButton("", ImageLoader.getIcon("images/spanner_48.png") );
		JButton bMonitor = new JButton("", ImageLoader.getIcon("images/book_48.png") );
		JButton b3 = new JButton("", ImageLoader.getIcon("images/refresh_48.png") );

		b1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				uiToTabs();
			}
		});
		b2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				uiToGrid();
			}
		});
		b3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		

		bSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SankApp.frame.saveFile(e);
			}
		});

		bLoad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SankApp.frame.openFile(e);
			}
		});
		
		
		bMonitor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				uiToMonitor();
			}
		});
		
		Dimension dim = new Dimension(30,30);
		b1.setSize(dim);
		b2.setSize(dim);
		
		b1.setToolTipText(b1Label);
		b2.setToolTipText(b2Label);
		b3.setToolTipText(b3Label);
		
		bSave.setToolTipText(bSaveLabel);
		bMonitor.setToolTipText(bMonitorLabel);
		bLoad.setToolTipText(bLoadLabel);
		
		
		p.add(bLoad);
		p.add(bSave);
		p.addSeparator();
		p.add(b1);
		p.add(b2);
		p.addSeparator();

		p.add(bMonitor);
		p.add(b3);
		

		statusPanel = new JPanelStatus();
		p.add(statusPanel);
		
		return p;
		
	}
	
	
	
	public void setInformation(String message, int status) {
		statusPanel.setStatus(message, status);
	}
	
	/**
	 * Empties the three containers so the center shows only the next view and each panel is
	 * detached before it is added elsewhere.
	 */
	private void freeMainPanels() {
		gridContainer.removeAll();
		tabsContainer.removeAll();
		contentPanel.removeAll();

	}
	
	/**
	 * Removes the titled borders of the grid view, since the tab titles name the panels. Service
	 * and reset functions share one tab through a plain wrapper panel.
	 */
	public void uiToTabs() {
		freeMainPanels();
		Border eBorder = BorderFactory.createEmptyBorder();
		
		panelTune.setBorder(eBorder);
		panelCalibration.setBorder(eBorder);
		panelRuom.setBorder(eBorder);
		panelServ.setBorder(eBorder);
		panelResetFunc.setBorder(eBorder);
		panelAdvanced.setBorder(eBorder);
		
		contentPanel.add(tabsContainer);

		
		tabsContainer.addTab(I10N.get("Tune"), null, panelTune);
		tabsContainer.addTab(I10N.get("Calibration"), null, panelCalibration);
		tabsContainer.addTab(I10N.get("Calibration_RUOM"), null, panelRuom);
		
		JPanel p = new JPanel();
		p.add(panelServ); p.add(panelResetFunc);
		tabsContainer.addTab(I10N.get("Service"), null, p);
		
		tabsContainer.addTab(I10N.get("log_event"), null, panelLogEvent);
		tabsContainer.addTab(I10N.get("log_ozz"), null, panelLogOzz);
		
		// The log panels are loaded only when the tab view is built.
		panelLogOzz.refresh();
		panelLogEvent.refresh();
		
		tabsContainer.addTab(I10N.get("Advanced"), null, panelAdvanced);

		contentPanel.add(tabsContainer);
		
		validate();
		repaint(); 
		
		
	}
	/**
	 * Places five panels on a GridBagLayout. Tune is in column 0 spanning rows 0 and 1, with RUOM
	 * calibration under it in row 2. Calibration, service and reset functions fill rows 0 to 2 of
	 * column 1. The advanced and log panels are not part of this view.
	 */
	public void uiToGrid() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		gridContainer.setLayout(layout);

		freeMainPanels();
		
		Border border = BorderFactory.createRaisedBevelBorder();
		
		panelTune.setBorder(  new TitledBorder(border, I10N.get("Tune") )  );
		panelCalibration.setBorder( new TitledBorder(border, I10N.get("Calibration")) );
		panelRuom.setBorder(new TitledBorder(border,I10N.get("Calibration_RUOM")) );
		panelServ.setBorder(new TitledBorder(border,I10N.get("Service")) );

		panelResetFunc.setBorder(new TitledBorder(border,I10N.get("Reset_functions")) );
		
		c.fill = GridBagConstraints.BOTH;
		
		c.gridy = 0;
		c.gridx = 0;
		c.gridheight = 2;
		c.insets = new Insets(4,4,4,4);
		gridContainer.add(panelTune, c);
		c.gridy = 0;
		c.gridx = 1;
		c.gridheight = 1;
		gridContainer.add(panelCalibration, c);
		
		c.gridy = 1;
		gridContainer.add(panelServ, c);
		c.gridy = 2;
		gridContainer.add(panelResetFunc, c);

		c.gridx = 0;
		c.gridy = 2;
		c.gridheight = 1;
		gridContainer.add(panelRuom,c);
		
		contentPanel.add(gridContainer);
		
		validate();
		repaint(); 
	}
	
	/**
	 * Shows the shared monitor from SankApp in place of the settings panels.
	 */
	public void uiToMonitor() {
		freeMainPanels();
		contentPanel.add(SankApp.monitor);
		validate();
		repaint(); 
	}
	
	/**
	 * FlowLayout keeps p at its preferred size and aligned left instead of stretched.
	 */
	public static JPanel putInFlowLeftJPanel(JPanel p) {
		JPanel fl = new JPanel(new FlowLayout(FlowLayout.LEFT  )  );
		fl.add(p);
		return fl;
	}

	/**
	 * Returns a new button on every call, so each caller attaches its own listener; JPanelTune
	 * uses one per setting row or group.
	 */
	public static JButton getAcceptButton() {
		JButton b = new JButton("", ImageLoader.getIcon("images/tick.png") );
		b.setToolTipText(I10N.get("accept"));
		return b;
	}
	
}
