package solmeria;

import app.SankTuneFrame;

/**
 * Frame containing data about status of sank device
 */
public class SankTuneFrameRzdpom extends SankTuneFrame {
	

	private static final long serialVersionUID = 1L;			

	/**
	 * Frame for the RZDPOM variant. It differs from the base frame in the container it shows.
	 */
	public SankTuneFrameRzdpom(String title) {
		super(title);
		
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
    	int inset = 200;
        int w = 750;
        int h = 650;
        setBounds(inset, inset, w, h);

		//localize all elements of FileChooser 
		localizeFileChooser();  
		
		// Replaces the container the base constructor created, so later calls through
		// frame.content refresh this one.
		content = new SankTuneContainerRzdpom();
		add(content);
	}
	
}
