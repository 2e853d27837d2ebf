/*
 * Shows the countdown clock and running statistics in a single row, with an End Test button. One
 * shared instance is reached through static wrappers. Its run loop, meant for its own thread,
 * calls setTime once a second while the timer is on. Each tick decrements timeLeft, redraws the
 * clock and asks the TestArea to refresh the figures; when time runs out, the loop ends the test
 * once. setTestArea must be called before the timer starts, because setTime uses testArea without
 * a check.
 */
package ngc.typetest;

import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class StatPanel extends Panel implements Runnable {
	protected static StatPanel theStatPanel = new StatPanel();
	public static StatPanel getStatPanel() {
		return theStatPanel;
	}
	public static void reset() {
		theStatPanel.resetAux();
	}
	public static void initTimer() {
		theStatPanel.initTimerAux();
	}
	public static void stopTimer() {
		theStatPanel.stopTimerAux();
	}
	public static void setMaxTime(int seconds) {
		theStatPanel.setMaxTimeAux(seconds);
	}
	public static void set(String words, String speed, String accuracy, String netSpeed) {
		theStatPanel.wordCountLabel.setText(words);	
		theStatPanel.speedLabel.setText(speed);	
		theStatPanel.accuracyLabel.setText(accuracy);	
		theStatPanel.netSpeedLabel.setText(netSpeed);
		theStatPanel.repaint();
	}


	protected TestArea testArea	= null;
	protected boolean isTimerOn	= false;
	protected int maxTime = 15*60; // default max time in seconds
	protected int timeLeft = maxTime;
	protected Button endTest 		= null;
	
	/**
	 * maxTime is initialised before this field, so the label starts as the 15:00 default.
	 */
	protected Label clockLabel		= new Label(formatTime());
	protected Label wordCountLabel	= new Label("    0");
	protected Label speedLabel	= new Label("      0");
	protected Label accuracyLabel	= new Label("      0");
	protected Label netSpeedLabel	= new Label("      0");

	
	public StatPanel() {
		setLayout(new GridLayout(1, 11));
		setSize(800, 50);
		add(new Label("Time Left"));
		add(clockLabel);

		add(new Label("Words"));
		add(wordCountLabel);
		add(new Label("Gross Spd"));
		add(speedLabel);
		add(new Label("Accuracy"));
		add(accuracyLabel);
		add(new Label("Net Spd"));
		add(netSpeedLabel);
		endTest = new Button("End Test");
		add(endTest);
		
	}
	public void setTestAction(TestArea myTestArea) {
		TestAction myTestAction = new TestAction(myTestArea);
		endTest.addActionListener(myTestAction);
	}

	public void resetAux() {
		clockLabel.setText(formatTime());
		wordCountLabel.setText("0");	
		speedLabel.setText("0");	
		accuracyLabel.setText("0");	
		netSpeedLabel.setText("0");
	}
	public void run() {
		while(true) {
			if (isTimerOn) {
				setTime();	
			}
			try {
				Thread.sleep(1*1000); // tick once per second
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void initTimerAux() {
		clockLabel.setText(formatTime());
		timeLeft = maxTime;
		isTimerOn = true;
	}
	public void setTime() {
		// At zero the timer is switched off before endTest, so later ticks return early. For
		// example, with maxTime 300 the label reaches 0:00 on the 300th tick and the test ends on
		// the next tick.
		if (timeLeft <= 0) {
			if (!isTimerOn) return;
			isTimerOn = false;
			testArea.endTest();
			return;
		}
		timeLeft--;
		int min = timeLeft / 60;
		int sec = timeLeft % 60;
		// Seconds below ten are zero-padded, so 125 seconds left shows as 2:05.
		String txt = min+":"+sec;
		if (sec < 10) 
			txt = min+":0"+sec;
		clockLabel.setText(txt);
		testArea.setStatistics();
		repaint();
	}
	public void stopTimerAux() {
		isTimerOn = false;
	}
	public String formatTime() {
		int min = maxTime / 60;
		int sec = maxTime % 60;
		String txt = min+":"+sec;
		if (sec < 10) 
			txt = min+":0"+sec;
		return txt;
	}
	public void setMaxTimeAux(int seconds) {
		maxTime = seconds;	
	}
	public void setTestArea(TestArea ta) {
		testArea = ta;
	}

}
