/*
 * Starts the real application once through main with the user "tester", then drives it the way a
 * user would: typed keys go straight to testArea, and menu items and the End Test button receive
 * action events. The frame, the StatPanel singleton and TestResult.theResult persist across tests.
 * Each test therefore first reloads the first document and sets the clock to 15 minutes, and
 * measures result rows against a count taken before it acts. Tests that depend on the clock thread
 * sleep long enough for it to tick.
 */
package ngc.typetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.concurrent.CyclicBarrier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The typing test as main starts it, driven through its menus, its End Test button and typed keys.
 */
public class TypingTestTest {
	/**
	 * Shared by every test, because the window is created only once in start.
	 */
	static TypingTest tt;
	static StatPanel stat = StatPanel.getStatPanel();

	@BeforeClass
	public static void start() {
		// The user argument reappears in the window title checked below.
		TypingTest.main(new String[] {"tester"});
		// main does not return its frame, so it is found among all open frames; if several
		// TypingTest frames exist, the last one wins.
		for (Frame f : Frame.getFrames())
			if (f instanceof TypingTest)
				tt = (TypingTest) f;
	}

	@Before
	public void firstDocument() {
		tt.readDocument();
		// 900 seconds is what the clock shows as "15:00".
		tt.setTime(900);
	}

	/**
	 * Each character becomes one KEY_TYPED event sent directly to processKeyEvent, so keyboard
	 * focus plays no part; KEY_TYPED events carry VK_UNDEFINED as their key code.
	 */
	static void type(String keys) {
		for (char ch : keys.toCharArray())
			tt.testArea.processKeyEvent(new KeyEvent(tt.testArea, KeyEvent.KEY_TYPED,
				System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
	}

	static void choose(String menuLabel, String itemLabel) {
		for (int i = 0; i < tt.getMenuBar().getMenuCount(); i++) {
			Menu menu = tt.getMenuBar().getMenu(i);
			// The menu label is part of the loop condition, so items in any other menu are never
			// examined.
			for (int j = 0; menu.getLabel().equals(menuLabel) && j < menu.getItemCount(); j++) {
				MenuItem item = menu.getItem(j);
				if (item.getLabel().equals(itemLabel)) {
					item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
					return;
				}
			}
		}
		// Reached only when no menu and item pair matched both labels.
		throw new AssertionError("no menu item " + menuLabel + " > " + itemLabel);
	}

	static int rows() {
		// Each recorded result adds one component to theResult, so the component count is the
		// number of results.
		return TestResult.theResult.getComponentCount();
	}

	static String lastRow() {
		return ((Label) TestResult.theResult.getComponent(rows() - 1)).getText();
	}

	@Test
	public void startsWithUserFirstDocumentAndFullClock() {
		assertEquals("Typing Test: tester", tt.getTitle());
		assertTrue(tt.testDoc.getText().startsWith("The harbour wakes early."));
		assertEquals("The", tt.testArea.nextWord);
		assertEquals("15:00", stat.clockLabel.getText());
	}

	@Test
	public void typedWordsAreCountedAndEndTestButtonRecordsResult() throws Exception {
		int before = rows();
		// Worked case: the newline and the double space both separate words, giving three words;
		// "The" and "harbour" match the text and "wakez" fails against "wakes".
		type("The harbour\nwakez  ");
		assertEquals(3, tt.testArea.wordCount);
		assertEquals(2, tt.testArea.correctCount);
		assertEquals(1, tt.testArea.wrongCount);

		// The wait lets the clock and the statistics labels update; 2 correct out of 3 shows as
		// "66 %", so the percentage is truncated, not rounded.
		Thread.sleep(2200);
		assertNotEquals("15:00", stat.clockLabel.getText());
		assertEquals("3", stat.wordCountLabel.getText());
		assertEquals("66 %", stat.accuracyLabel.getText());

		stat.endTest.dispatchEvent(new ActionEvent(stat.endTest, ActionEvent.ACTION_PERFORMED, "End Test"));
		assertTrue(tt.testArea.testComplete);
		assertEquals(before + 1, rows());
		assertTrue(lastRow().startsWith("A Morning at the Harbour"));
		assertTrue(lastRow().contains(" 66 "));
		assertTrue(tt.resultDia.isVisible());
		// A wrong word is stored as the expected word, then a tab, then the typed word.
		assertEquals("wakes\twakez", tt.testArea.wrongWord.elementAt(0));
	}

	@Test
	public void ownFileEndsAtItsLastWord() throws Exception {
		File own = File.createTempFile("own", ".txt");
		own.deleteOnExit();
		FileWriter w = new FileWriter(own);
		// Three words spread over two lines.
		w.write("my own\nwords\n");
		w.close();
		tt.readFile(own.getPath());
		int before = rows();
		type("my own words");
		// Typing the last word's letters alone does not finish the test; finishing takes the space
		// that follows it.
		assertFalse(tt.testArea.testComplete);
		type(" ");
		assertTrue(tt.testArea.testComplete);
		assertEquals(before + 1, rows());
		assertEquals(3, tt.testArea.correctCount);
	}

	@Test
	public void endKeyPrintsStatistics() {
		type("The ");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// A KEY_PRESSED for End prints the statistics to standard output without ending the
			// test.
			tt.testArea.processKeyEvent(new KeyEvent(tt.testArea, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
		} finally {
			// Restored in finally, so a failure cannot leave later tests writing into the buffer.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Accuracy: 100%"));
		assertFalse(tt.testArea.testComplete);
	}

	@Test
	public void documentMenuLoadsEachDocument() {
		choose("Document", "The Kitchen Garden");
		assertEquals("The Kitchen Garden", tt.testArea.title);
		assertTrue(tt.testDoc.getText().startsWith("A kitchen garden"));
		// Typed words are scored against the newly loaded text.
		type("A kitchen ");
		assertEquals(2, tt.testArea.correctCount);
		choose("Document", "A Morning at the Harbour");
		assertEquals("A Morning at the Harbour", tt.testArea.title);
		// Switching documents sets the expected word back to the new document's first word.
		assertEquals("The", tt.testArea.nextWord);
	}

	@Test
	public void testMenuSetsClockAndRestarts() {
		choose("Test", "5 min");
		assertEquals("5:00", stat.clockLabel.getText());
		choose("Test", "10 min");
		assertEquals("10:00", stat.clockLabel.getText());
		type("The harbour ");
		// Restart clears the counts and hides the result dialog but keeps the 10-minute time
		// chosen above.
		choose("Test", "Restart");
		assertEquals(0, tt.testArea.wordCount);
		assertEquals("The", tt.testArea.nextWord);
		assertEquals("10:00", stat.clockLabel.getText());
		assertFalse(tt.resultDia.isVisible());
		// Puts the clock back to the usual 15 minutes.
		choose("Test", "15 min");
		assertEquals("15:00", stat.clockLabel.getText());
	}

	@Test
	public void clockEndsTestOnceAtZero() throws Exception {
		tt.setTime(2);
		int before = rows();
		type("T");
		// Polls for up to 6 seconds (60 × 100 ms) until a result row appears.
		for (int i = 0; i < 60 && rows() == before; i++)
			Thread.sleep(100);
		assertEquals("0:00", stat.clockLabel.getText());
		// The extra wait covers further clock ticks, which must not record a second result.
		Thread.sleep(2200);
		assertEquals(before + 1, rows());
		assertTrue(tt.testArea.testComplete);
	}

	@Test
	public void clockAndButtonEndingTogetherRecordOneResult() throws Exception {
		type("The ");
		int before = rows();
		// The barrier releases both threads at the same moment, so the clock's endTest call and
		// the button's call race. Only one result row may come out of it.
		CyclicBarrier together = new CyclicBarrier(2);
		Thread clock = new Thread(() -> {
			try {
				together.await();
			} catch (Exception e) {
				e.printStackTrace();
			}
			tt.testArea.endTest();
		});
		clock.start();
		together.await();
		tt.testArea.endTest();
		clock.join();
		assertEquals(before + 1, rows());
	}
}
