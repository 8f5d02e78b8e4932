/*
 * Holds the event log and OZZ log panels under a toolbar with save, print and refresh buttons and
 * a status panel. The centre panel shows one layout at a time: tabs, both logs stacked, the shared
 * progress monitor, or a "device not found" label. Each layout switch first empties every holder.
 * refresh asks the shared device to refresh. On success it shows the logs again and reloads both;
 * on failure it shows the label.
 */
package appuser;

import app.JPanelLogEvent;
import app.JPanelLogOzz;
import app.JPanelStatus;

import com.I10N;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.Timer;

import util.ImageLoader;

/**
 * 
 * Компонент, на который добавляются закладки (панели) с журналами
 *
 */
public class SankTuneContainer extends Container {

	private static final long serialVersionUID = 1L;
	
	public JPanelLogOzz panelLogOzz;
	public JPanelLogEvent panelLogEvent;
	
	
	
	private JTabbedPane tabsContainer;
	private JPanel gridContainer;
	
	private int is_full_version = 0;
	public JPanelStatus statusPanel;
	public JPanel contentPanel;
	/**
	 * True while the label replaces the logs; it starts false, so the first successful refresh
	 * returns early in showContent and keeps the tabs built by the constructor.
	 */
	private boolean contentHidden = false;



	public SankTuneContainer() {
		
		setLayout(new BorderLayout());
		
		panelLogOzz = new JPanelLogOzz();
		panelLogEvent = new JPanelLogEvent();
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.add(buttonPanel, BorderLayout.SOUTH);
		
		
		
		this.add(prepareTopPanel(), BorderLayout.NORTH);
		
		this.tabsContainer = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
		
		this.gridContainer = new JPanel();
		
		this.contentPanel = new JPanel();
		BoxLayout bl = new BoxLayout(contentPanel, BoxLayout.Y_AXIS);
		this.contentPanel.setLayout(bl);		
		this.add(this.contentPanel, BorderLayout.CENTER);
		
		// Keeps the logs area at least 450 by 450 pixels.
		contentPanel.setMinimumSize(new Dimension(450, 450));
		
		uiToTabs();

		refresh();
	}
	
	public void hideContent() {
		if (contentHidden) {
			return;
		}
		contentHidden=true;
		// Only contentPanel is cleared here; the panels stay in the tabbed pane until the next
		// layout switch empties it.
		this.contentPanel.removeAll();
		JPanel p = new JPanel(new FlowLayout());
		
		
		JLabel label = new JLabel(I10N.get("Device_not_found"), ImageLoader.getIcon("images/cross_48.png"), JLabel.LEFT);
		label.setFont(new Font("SansSerif", Font.BOLD, 34));
		
		p.add(label);
		this.contentPanel.add(p);
		// Children changed at run time, so validate recomputes the layout and repaint draws it;
		// without them the old view can stay on screen.
		this.validate();
		this.repaint();
	}
	public void showContent() {
		if (!contentHidden) {
			return;
		}
		contentHidden=false;
		// Restores the stacked layout, not the tabs, so a device that comes back after a failure
		// is shown as two stacked logs.
		uiToGrid();
	}
	
	/**
	 * The logs are reloaded only when the device refresh succeeds; a successful refresh also
	 * calls showContent().
	 */
	public void refresh() {
		if ( SankAppUser.device.refresh() ) {
			showContent();
			panelLogEvent.refresh();
			panelLogOzz.refresh();
		} else {
			hideContent();
		}
		
	}
	
	public void refreshAfter3seconds() {
		// One-shot: the reread runs once on the Swing event thread, and no thread is left behind.
		Timer timer = new Timer(3000, new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}
	
	protected JToolBar prepareTopPanel()
    {

        
        JToolBar p = new JToolBar("toolbar");


        
        // Sets the preferred size of the whole container to 450 by 130, not of the toolbar.
        this.setPreferredSize(new Dimension(450, 130));


        
        
        String b_printLabel = I10N.get("print_log");
        String b3Label = I10N.get("refresh");

        
        JButton b3, b_print, b_save;
        b3 = new JButton("", ImageLoader.getIcon("images/refresh_48.png"));
        b_print = new JButton("", ImageLoader.getIcon("images/printer_48.png"));
        b_save = new JButton("", ImageLoader.getIcon("images/pdf.png"));
        
        b_print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	
            	// Tab 0 is the event log and tab 1 the OZZ log. In the stacked layout the tabbed
            	// pane is empty, so the index is -1 and the event log is printed.
            	int i = getSelectedTabIndex();
            	if (i > 0) {
            		panelLogOzz.print();
            	} else {
            		panelLogEvent.print();
            	}
            	
            }
        });
        
        b_save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Goes through the static frame field, which is assigned only after the frame's
                // constructor returns.
                SankAppUser.frame.saveFile(e);
            }
        });
        
        


        b3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	refresh();
            }
        });
        
        
        b_print.setToolTipText(b_printLabel);
        b3.setToolTipText(b3Label);

        p.add(b_save);
        p.add(b_print);
        p.addSeparator();
        p.add(b3);
        
        

        
        
       
        statusPanel = new JPanelStatus();
        p.add(statusPanel);
        return p;
    }
	

	
	/**
	 * Empties every holder so the new layout starts from nothing and no panel stays in an old
	 * holder.
	 */
	private void freeMainPanels() {
		this.gridContainer.removeAll();
		this.tabsContainer.removeAll();
		this.contentPanel.removeAll();
	}
	
	public void uiToTabs() {
		freeMainPanels();
		// This order fixes the indices the print and save actions test: 0 is the event log, 1 the
		// OZZ log.
		this.tabsContainer.addTab(I10N.get("log_event"), null, this.panelLogEvent);
		this.tabsContainer.addTab(I10N.get("log_ozz"), null, this.panelLogOzz);
		
		
		this.contentPanel.add(this.tabsContainer);
		this.validate();
		this.repaint();
	}
	
	public void uiToGrid() {
		freeMainPanels();
		// BoxLayout on the Y axis stacks the OZZ log above the event log.
		this.contentPanel.add(this.panelLogOzz);
		this.contentPanel.add(this.panelLogEvent);
		
		this.validate();
		this.repaint();
	}
	
	public void uiToMonitor() {
		freeMainPanels();
		this.contentPanel.add(SankAppUser.monitor, BorderLayout.CENTER);
		this.validate();
		this.repaint();
	}
	
	/**
	 * A left-aligned FlowLayout keeps the wrapped panel at its preferred size instead of
	 * stretching it.
	 */
	public static JPanel putInFlowLeftJPanel(JPanel p) {
		JPanel fl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fl.add(p);
		return fl;
	}
	
	public static JButton getAcceptButton() {
		JButton b = new JButton("", ImageLoader.getIcon("images/tick.png") );
		b.setToolTipText(I10N.get("accept"));
		return b;
	}
	
	/**
	 * Returns -1 when the tabbed pane has no tabs, as after uiToGrid or uiToMonitor.
	 */
	public int getSelectedTabIndex() {
		return this.tabsContainer.getSelectedIndex();
	}
	
	

}
