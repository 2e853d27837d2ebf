/*
 * Forwards each action to TypingTest.readDocument, passing the event's action command string
 * unchanged.
 */
package ngc.typetest;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DocumentAction implements ActionListener {
	protected TypingTest typingTest = null;
	public DocumentAction(TypingTest typingTestInput) {
		typingTest = typingTestInput;
	}
	public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        typingTest.readDocument(cmd);
	}
}
