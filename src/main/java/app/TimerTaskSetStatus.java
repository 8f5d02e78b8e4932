/*
 * Timer task setting a status text and code on a JPanelStatus; construction calls forwardDelay,
 * and running calls backwardDelay, then cancels the task.
 */
package app;

import java.util.TimerTask;

class TimerTaskSetStatus extends TimerTask {
	private String text;
	private int status;
	private JPanelStatus panel;

	public TimerTaskSetStatus(String text, int status, JPanelStatus panelS){
		this.text=text;
		this.status=status;
		this.panel=panelS;
		panelS.forwardDelay();
	}
	
	@Override
	public void run() {
		panel.setStatusTask(text,status);
		panel.backwardDelay();
		cancel();
	}

}
