/*
 * Routes menu commands from the typing test window to the TypingTest it was built with, matching
 * each command string exactly. The three timing entries pass 300, 600 or 900 seconds to setTime,
 * Exit ends the JVM, and any other string is only printed.
 */
package ngc.typetest;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ApplicationAction implements ActionListener {
	protected TypingTest typingTest = null;
	public ApplicationAction(TypingTest typingTestInput) {
		typingTest = typingTestInput;
	}
	public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        
		if (cmd.equals("Open"))
			typingTest.fileOpen();  
		else if (cmd.equals("Restart")) 
			typingTest.restart();  
		else if (cmd.equals("5 min")) 
			typingTest.setTime(300);
		else if (cmd.equals("10 min")) 
			typingTest.setTime(600);
		else if (cmd.equals("15 min")) 
			typingTest.setTime(900);
		else if (cmd.equals("About")) 
			typingTest.showAboutDialog();  
		else if (cmd.equals("How to")) 
			typingTest.showHowtoDialog();  
		else if (cmd.equals("Exit")) 
			System.exit(0);  
		else
			System.out.println("Unknown command: ["+cmd+"]");
		
	}
}
