package app;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import util.Trace;

public class JPanelStatus extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel labelIcon;
	private JLabel labelText;
	private JLabel labelConnection;
	
	private Timer timer;
	
	private long delay;
	
	public JPanelStatus() {
		super();
		init();
	}
	
	public JPanelStatus(LayoutManager layout) {
		super(layout);
		init();
	}
	
	public JPanelStatus(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}
	
	public JPanelStatus(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}
	
	private void init() {
		labelIcon = new JLabel();
		labelText = new JLabel();
		labelConnection = new JLabel();
		
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		this.setLayout(flowLayout);
		
		add(labelText);
		add(labelIcon);
		add(labelConnection);
		
		timer = new Timer();
		
		// This is how many milliseconds each setStatus waits before applying. forwardDelay and
		// backwardDelay shift it in 500 ms steps.
		delay = 300;
		
		// Like every later update, the initial status appears only after the delay.
		setStatus("", Trace.STATUS_DISCONNECTED);
		
	}

	public void setStatusTask(String text, int status) {

		ImageIcon icon = Trace.getIcon(status);
		// connected and disconnected show their icon in the connection label
		switch (status) {
			case Trace.STATUS_REFRESH:
				labelIcon.setIcon( icon );
				break;
			case Trace.STATUS_SEARCH:
				labelIcon.setIcon(icon);
				break;
				
			case Trace.STATUS_CONNECTED:
				text +=" ";
				labelIcon.setIcon(new ImageIcon());
				labelConnection.setIcon(icon);
				break;
				
			case Trace.STATUS_DISCONNECTED:
				text +=" ";
				labelIcon.setIcon(new ImageIcon());
				labelConnection.setIcon(icon);
				break;
				
			case Trace.STATUS_OK:
				labelIcon.setIcon(icon);
				break;
				
			case Trace.STATUS_ERROR:
				labelIcon.setIcon(icon);
				break;
				
			default:
				labelIcon.setIcon(icon);
				break;
		}
		labelText.setText(text);
	}
	
	
	/**
	 * The status is applied later through a TimerTask. Exceptions from schedule are swallowed, so
	 * a cancelled timer silently drops the update. Each task adds its 500 ms to the delay before it
	 * is scheduled and takes them back when it runs, from any thread, so the delay stays positive.
	 */
	public void setStatus(String text, int status) {
		TimerTask timerTask = new TimerTaskSetStatus(text,status,this);
		try {
			timer.schedule(timerTask,delay);
		} catch (Exception e) {
		}
	}

	public synchronized void forwardDelay() {
		delay += 500;
	}
	
	public synchronized void backwardDelay() {
		delay -= 500;
	}
}
