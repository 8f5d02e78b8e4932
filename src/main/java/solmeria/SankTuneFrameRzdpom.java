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
		
		// Replaces the container the base constructor created, so later calls through
		// frame.content refresh this one.
		content = new SankTuneContainerRzdpom();
		add(content);
	}
	
}
