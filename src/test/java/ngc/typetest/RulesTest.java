/*
 * Checks three rules that need no window: how TestDocument scans words, how DocumentManager turns
 * list lines into description and file pairs, and how TestResult lays out a result row. Each test
 * builds its own objects, so the tests share no state.
 */
package ngc.typetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The rules the typing test rests on: word scanning, the document list and the result columns.
 */
public class RulesTest {

	@Test
	public void nextWordSkipsWhitespaceRunsAndEndsWithNull() {
		TestDocument doc = new TestDocument();
		// The text mixes a double space, a newline followed by a tab, and trailing blank lines,
		// and none of these may produce an empty word.
		doc.setText("one two  \n\t three\n\n");
		assertEquals("one", doc.getFirstWord());
		assertEquals("two", doc.getNextWord());
		assertEquals("three", doc.getNextWord());
		assertNull(doc.getNextWord());
		// Asking again after the end must still give null.
		assertNull(doc.getNextWord());
	}

	@Test
	public void documentListSkipsLinesWithoutTwoBars() {
		DocumentManager docMgr = new DocumentManager();
		// The count is taken first, so the check below holds however many documents the built-in
		// list has.
		int built = docMgr.getDescription().size();
		assertEquals("/data/aitcs10.txt", docMgr.getFilename("A Morning at the Harbour"));
		docMgr.processLine("plain.txt");
		docMgr.processLine("plain.txt|No second bar");
		assertEquals(built, docMgr.getDescription().size());
		// With more than two bars, the first field becomes the file under /data/ and the second
		// becomes the description.
		docMgr.processLine("mine.txt|Mine|extra|");
		assertEquals("Mine", docMgr.getDescription().lastElement());
		assertEquals("/data/mine.txt", docMgr.getFilename("Mine"));
		assertNull(docMgr.getFilename("No second bar"));
	}

	@Test
	public void resultColumnsArePaddedAndLongDescriptionsCut() {
		String row = TestResult.formatResult("Short", "1:05", "40.5", "90", "36.45");
		// Worked row: "Short" is padded to 35 characters, then "1:05" and "40.5" to 10, "90" to 8
		// and "36.45" to 10.
		assertEquals("Short" + " ".repeat(30) + "      1:05      40.5      90     36.45", row);
		String longDesc = "A description that runs past thirty-five characters";
		String cut = TestResult.formatResult(longDesc, "0:01", "1", "100", "1");
		// A description over 35 characters keeps its first 32 and gets "..." appended, which fills
		// the 35-character column.
		assertEquals(longDesc.substring(0, 32) + "...", cut.substring(0, 35));
		// leftPad never shortens a value that is already wider than its width.
		assertEquals("toolongvalue", TestResult.leftPad("toolongvalue", 10));
	}
}
