/*
 * Keeps one shared panel that lists finished test results as monospaced label rows under a header
 * row. Each row pads the description to 35 characters and right-aligns the four figures in columns
 * of 10, 10, 8 and 10.
 */
package ngc.typetest;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class TestResult extends Panel {
	protected static TestResult theResult = new TestResult(); 
	protected static Panel getResultPanel() {
		return theResult;
	}
	public TestResult() {
		String desc = formatResult(
			"Description",
			"Time",
			"Gross Sp",
			"Acc/%", 
			"Net Sp"
		);
		Label label = new Label(desc);
		changeFont(label);
		add(label);		
	}
	public static void addResult(
		String description,
		String time, 
		String grossSpeed,
		int accuracy, 
		String netSpeed
	) {
		String desc = formatResult(
			description,
			time, 
			grossSpeed, accuracy+"",
			netSpeed
		);
		Label label = new Label(desc);
		theResult.changeFont(label);
		theResult.add(label);		
	}
	public static String formatResult(
		String description,
		String time, 
		String grossSpeed, String accuracy, 
		String netSpeed
	) {
		int firstColLen = 10;
		String txt =
			rightPad(description, 35)	
			+ leftPad(time		   , 	firstColLen)	
			+ leftPad(grossSpeed	, 	firstColLen)	
			+ leftPad(accuracy	  , firstColLen-2)	
			+ leftPad(netSpeed	  , 	firstColLen)	
		;
		return txt;
	}
	public static String leftPad(String txt, int len) {
		int inputLength = txt.length();
		String spaces = "                                                    ";
		String msg = txt;
		// Text already as long as the column is left unpadded, so a wide value pushes later
		// columns to the right.
		if (inputLength < len) {
			msg = spaces.substring(0, len-inputLength) + txt; 
		}
		return msg;
	}
	public static String rightPad(String txt, int len) {
		int inputLength = txt.length();
		String spaces = "                                                    ";
		String msg = txt;
		if (inputLength < len) {
			msg = txt + spaces.substring(0, len-inputLength);
		} else if (inputLength > len) {
			// An overlong description is cut to fit with an ellipsis: at width 35, a 40-character
			// title keeps 32 characters plus "...".
			msg = txt.substring(0, len-3) + "...";
		}
		return msg;
	}
	public void changeFont(Component c) {
		// A fixed-width font keeps the padded columns aligned from row to row.
		Font f = new Font("Courier", Font.PLAIN, 12);
		c.setFont(f);
	}
}
