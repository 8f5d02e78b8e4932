package solmeria;

import app.JPanelAdvanced;
import app.JPanelCalibration;
import app.JPanelLogEvent;
import app.JPanelLogOzz;
import app.JPanelResetFunc;
import app.JPanelServ;
import app.SankTuneContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Container for the RZDPOM variant: the shared panels plus JPanelRzdpom and this package's
 * JPanelTune.
 */
public class SankTuneContainerRzdpom extends SankTuneContainer {

	private static final long serialVersionUID = 1L;

	public SankTuneContainerRzdpom() {
		super();

		contentHidden=false;

		//set layout for root this panel
		setLayout(new BorderLayout());
		
		//create each panel
		panelCalibration = new JPanelCalibration();
		// These panels read SankSolmeRia.device while they are constructed, so the device must
		// exist before this container is built.
		panelRuom = new JPanelRzdpom();
		panelServ = new JPanelServ(); 
		panelResetFunc = new JPanelResetFunc();
		panelAdvanced = new JPanelAdvanced();
		panelLogOzz = new JPanelLogOzz();
		panelLogEvent = new JPanelLogEvent();
		panelTune = new JPanelTune();

		
		//create panel for buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		//add button panel
		add(buttonPanel,BorderLayout.SOUTH);

		//add status info panel
		add(prepareTopPanel(),BorderLayout.NORTH);
		
		//create tabbed container
		tabsContainer = new JTabbedPane(JTabbedPane.TOP,JTabbedPane.SCROLL_TAB_LAYOUT);
		
		//all content panels to grid
		gridContainer = new JPanel();
		// contentPanel stacks its children vertically in the CENTER region, between the status
		// panel above and the button panel below.
		contentPanel = new JPanel();
		BoxLayout bl = new BoxLayout(contentPanel,BoxLayout.Y_AXIS);
		contentPanel.setLayout(bl);

		//add grid
		add(contentPanel,BorderLayout.CENTER);
		contentPanel.setMinimumSize(new Dimension(450,450));

		//fill grid
		uiToGrid();
	}
	
	
}
