/*
 * Read-only text area holding the passage to type, loaded from a classpath resource or a local
 * file; if reading fails, it shows "Default Text". Words are handed out in order. getFirstWord
 * takes the text up to the first space, and getNextWord scans from just after lastSpace to the
 * next whitespace, highlighting each word. lastSpace is the shared cursor, so getFirstWord
 * restarts the passage from the beginning.
 */
package ngc.typetest;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TestDocument extends TextArea {
	protected int lastSpace = 0;
	protected String filename = "/data/aitcs10.txt";
	
	public TestDocument() {
		super("Default Text", 16, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
		setEditable(false);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	
	public void processMouseEvent(MouseEvent e) {
		e.consume();
	}
	public void readFile(String filenameInput) {
		this.filename = filenameInput;

		StringBuffer buf = new StringBuffer();
		String text = "Default Text";
		BufferedReader in = null;
		try {  
			InputStream is = getClass().getResourceAsStream(filename);
			in = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = in.readLine()) != null)
				buf.append(line+"\n");
			in.close();
			text = buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setText(text);
	}
	public void readLocalFile(String filenameInput) {
		this.filename = filenameInput;
		StringBuffer buf = new StringBuffer();
		String text = "Default Text";
		BufferedReader in = null;
		try {  
			in = new BufferedReader(new FileReader(filename));
			String line;
			while ((line = in.readLine()) != null)
				buf.append(line+"\n");
			in.close();
			text = buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setText(text);
	}
	public String getFirstWord() {
		String text = getText();
		lastSpace = text.indexOf(" ");
		String substr = text.substring(0, lastSpace).trim();
		select(0, lastSpace);
		return substr;
	}
	public String getNextWord() {
		if (lastSpace < 0) return null;
		String text = getText();
		int len = text.length();
		int org = lastSpace + 1;
		// Past the end, the selection collapses onto the last character and null signals that the
		// passage is exhausted.
		if (org >= len) {
			select(len-1, len-1);
			return null;
		}
		int i = org;
		StringBuffer buf = new StringBuffer();
		while (i < len) {
			// lastSpace ends on the whitespace that stopped the scan, or on the last character
			// when the text has no trailing whitespace.
			lastSpace = i;
			char ch = text.charAt(i++);
			if (Character.isWhitespace(ch)) break;
			buf.append(ch);
		}
		String word = buf.toString();
		if (word.length() > 0) {
			// select ahead first so the view scrolls past the current word
			if (org + 388 < len)
				select(org + 388, org + 388);
			select(org, lastSpace);
			return word;
		} else {
			// Consecutive whitespace yields an empty word, so the method calls itself to step past
			// each extra blank.
			return this.getNextWord();
		}
	}
	public void changeFont() {
		Font f = getFont();
		System.out.println(f.getSize() +"\t"+ f.getName());
		f = f.deriveFont(Font.BOLD, 15.0f);
		setFont(f);
	}
	
	public String getFilename() {
		return filename;
	}
}
