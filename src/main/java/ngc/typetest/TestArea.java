/*
 * Text area where the user types the test: each submitted word is compared with the next word from
 * a TestDocument, and correct and wrong words are counted. The first typed character clears the
 * prompt, records the start time and starts the StatPanel clock; a space or newline then submits
 * the buffered word. The test ends when the document runs out, the clock expires or End Test is
 * pressed. endTest then prints and shows the figures, stops the clock, records the result and
 * opens the result dialog, so setResultDialog must be called first.
 */
package ngc.typetest;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class TestArea extends TextArea {
	protected TestDocument testDoc = null;
	protected String title = "";
	protected int textLoc = 0;
	protected String nextWord = "";
	protected StringBuffer currBuf = null;
	protected boolean timerStart = false;
	protected boolean testComplete = false;
	protected boolean isOwnFile = false;
	
	protected int wordCount		= 0;
	protected int wrongCount	= 0;
	protected int correctCount	= 0;
	
	protected long startTime	= 0;
	protected Vector wrongWord = new Vector();
	
	protected Dialog resultDialog	= null;
	public void reset() {
		// Ends an unfinished test first so its result is still recorded; endTest returns at once
		// if typing never started.
		if (!testComplete) endTest();
		textLoc = 0;
		currBuf.setLength(0);
		timerStart = false;
		testComplete = false;
	
		wordCount = 0;
		wrongCount =0;
		correctCount =0;
	
		startTime = 0;
		wrongWord.removeAllElements();
		setText("Start typing to begin");
		StatPanel.reset();
		nextWord = testDoc.getFirstWord();
	}

	public TestArea(TestDocument testDocInput) {
		super("Start typing to begin", 16, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
		testDoc = testDocInput;
        nextWord = testDoc.getFirstWord();
		currBuf = new StringBuffer();
		setEditable(true);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	public void changeFont() {
		Font f = getFont();
		System.out.println(f.getSize() +"\t"+ f.getName());
		f = f.deriveFont(Font.BOLD, 15.0f);
		setFont(f);
	}
	
	/**
	 * Mouse clicks only give focus; they never move the caret.
	 */
    public void processMouseEvent(MouseEvent e) {
		requestFocusInWindow();
		e.consume();
	}
	/**
	 * Only logs the requested position, so calls to setCaretPosition never move the caret.
	 */
	public void setCaretPosition(int start) {
		System.out.println("setCaretPosition: "+start);
	}
    public void processKeyEvent(KeyEvent e) {
		if (testComplete) {
			e.consume();
			return;
		}
		int id = e.getID();	
		if (id == KeyEvent.KEY_TYPED) {
			if (!timerStart) {
				timerStart = true;
				setText("");
				startTime = System.currentTimeMillis();
				StatPanel.initTimer();
				wrongWord.removeAllElements();
			}
			
			char ch = e.getKeyChar();
			if (ch == '\b') {
				doBackspace(e);
			} else if (ch == ' ') {
				// With an empty buffer, extra spaces or newlines are ignored, so repeated
				// whitespace never counts as a word.
				if (currBuf.length() > 0)
					getNextWord();
			} else if (ch == '\n') {
				if (currBuf.length() > 0)
					getNextWord();
			} else {
				currBuf.append(ch);
			}
		} else {
			int keyCode = e.getKeyCode();
			if (keyCode == KeyEvent.VK_BACK_SPACE) {
				displayBackspace(e);
			} else if (isEndKey(keyCode)) { // 'End' key shows the statistics
				showStatistics();
			} else if (ignoreKey(keyCode) || 
				e.isControlDown() || e.isAltDown() || e.isMetaDown()) {
				// Navigation, undo and clipboard keys, and any Control, Alt or Meta combination,
				// are swallowed.
				e.consume();				
			} else {
				super.processKeyEvent(e);				
			}
		} 	
	}
	/**
	 * Lets a Backspace press through only while the current word has characters, so text of words
	 * already submitted cannot be erased.
	 */
	public void displayBackspace(KeyEvent e) {
		if (currBuf.length() > 0) {
			super.processKeyEvent(e);				
		} else {
			e.consume();				
		}
	}
	public static void testChar(char ch) {
		System.out.println(((int)ch)+"\t["+ch+"] "+Character.getType(ch));
	}
	public void doBackspace(KeyEvent e) {
		int size = currBuf.length();
		if (size > 0) 
			currBuf.setLength(size-1);
		else 
			e.consume();
	}
	public void getNextWord() {
		if (nextWord == null) return;
		String currWord = currBuf.toString();
		// The comparison is exact and case-sensitive: "The" typed as "the" counts as wrong and is
		// logged.
		if (nextWord.equals(currWord)) {
			this.correctCount++;
		} else {
			this.wrongCount++;
			System.out.println(nextWord + "]\t[" + currWord+"]");
			wrongWord.addElement(nextWord + "\t" + currWord);
		} 
		nextWord = testDoc.getNextWord();
		currBuf.setLength(0);
		wordCount++;

		// A null next word means the document is exhausted, which ends the test right after the
		// last word.
		if (nextWord == null) {
			endTest();
		}
	}
	public void endTest() {
		// The clock thread and the event thread may both get here; the first to set testComplete
		// ends the test, and a second call does nothing.
		synchronized (this) {
			if (!timerStart || testComplete) return; // do nothing if timer has not started
			testComplete = true;
		}
		showStatistics();
		setStatistics();
		StatPanel.stopTimer();
		showWrongWords();
		showTestResult();
		timerStart = false;
	}
	public void showStatistics() {
		long endTime = System.currentTimeMillis();
		float accuracy = 0;
		// Accuracy stays 0 when no words were typed. For example, 45 correct of 50 gives 0.9,
		// shown as 90%.
		if (wordCount > 0)
			accuracy = (float)correctCount/wordCount;
		System.out.println(wordCount+"\t"+(endTime- startTime));
		
		// Gross speed is words per minute from elapsed milliseconds: 50 words in 60000 ms gives
		// 1000*50*60/60000 = 50. Zero elapsed time gives infinity or NaN through float division
		// rather than an exception.
		float grossSpeed =  1000f * wordCount * 60f / (endTime- startTime);
		System.out.println(
			"Speed: "+(int)grossSpeed
			+"\tAccuracy: "+(int)(accuracy*100f)+"%"
			+"\tNet Speed: "+(int)(grossSpeed*accuracy)+" words per minute");
	}	
	public void setStatistics() {
		long endTime = System.currentTimeMillis();
		float accuracy = 0;
		if (wordCount > 0)
			accuracy = (float)correctCount/wordCount;
		float grossSpeed =  1000f * wordCount * 60f / (endTime- startTime);
		
		StatPanel.set(
			wordCount+"",
			f2(grossSpeed), 
			(int)(accuracy*100f)+" %",
			f2(grossSpeed*accuracy));		
	}	
	public void showTestResult() {
		long endTime = System.currentTimeMillis();
		float accuracy = 0;
		if (wordCount > 0)
			accuracy = (float)correctCount/wordCount;
		float grossSpeed =  1000f * wordCount * 60f / (endTime- startTime);
		float netSpeed = grossSpeed*accuracy;
		// The on-screen table gets whole-percent accuracy and formatted strings, while the socket
		// record gets raw floats and whole elapsed seconds.
		TestResult.addResult(title,
			formatTime((endTime- startTime)/1000),
			f2(grossSpeed), 
			(int)(accuracy*100f), 
			f2(netSpeed)
			);
		StoreResult.saveResult(title,
			(endTime- startTime)/1000,
			grossSpeed, 
			(accuracy*100f), 
			netSpeed
		);
		resultDialog.show();
	}
	public void showWrongWords() {
		System.out.println("Wrongly typed words: "+wrongWord.size());
		for (int i = 0; i < wrongWord.size(); i++)
			System.out.println(wrongWord.elementAt(i));
	}
	// truncates to two decimal places
	public static String f2(float speed) {
		// For example, 52.678 becomes 5267 hundredths and then 52.67.
		return (float)(int)(speed*100f)/100.0+"";
	}
	public static boolean isEndKey(int keyCode) {
		if (KeyEvent.VK_END == keyCode)
			return true;
		else
			return false;
	}
	public static boolean ignoreKey(int keyCode) {
		// Covers PAGE_UP through DOWN as one range of consecutive key codes; END, which falls
		// inside it, is caught earlier by isEndKey.
		if (KeyEvent.VK_PAGE_UP <= keyCode && keyCode <= KeyEvent.VK_DOWN)
			return true;
		if (keyCode == KeyEvent.VK_UNDO)
			return true;
		if (keyCode == KeyEvent.VK_COPY || keyCode == KeyEvent.VK_PASTE || keyCode == KeyEvent.VK_CUT)
			return true;
		return false;
	}
	public String formatTime(long lSeconds) {
		int min = (int)(lSeconds / 60);
		int sec = (int)(lSeconds % 60);
		String txt = min+":"+sec;
		if (sec < 10) 
			txt = min+":0"+sec;
		return txt;
	}
	public void setIsOwnFile(boolean isOwnFileInput) {
		isOwnFile = isOwnFileInput;
	} 
	public void setTitle(String titleInput) {
		title = titleInput;
	}	
	public void setResultDialog(Dialog myDialog) {
		resultDialog = myDialog;
	}
}
