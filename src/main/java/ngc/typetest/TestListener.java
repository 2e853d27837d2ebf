/*
 * Debug listener that prints each text change event's parameter string to standard output.
 */
package ngc.typetest;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class TestListener implements TextListener {
	public void textValueChanged(TextEvent e) {	
		System.out.println(e.paramString());
	}

}
