/*
 * Ends the test on the given TestArea when the End Test button fires; other action commands are
 * ignored.
 */
package ngc.typetest;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TestAction implements ActionListener {
	protected TestArea testArea	= null;
	public TestAction(TestArea testAreaInput) {
		testArea	   = testAreaInput;
	}
	public void actionPerformed(ActionEvent evt) {
		String command = evt.getActionCommand();
		if (command.equals("End Test")) {
			testArea.endTest();
		}
	}
}
