/*
 * Runs SaveResult's server on a daemon thread against an in-memory H2 database in SQL Server mode,
 * which speedType.sql sets up. Results are sent through StoreResult or written directly, then read
 * back from speedType over JDBC. DB_CLOSE_DELAY=-1 keeps the in-memory database alive between
 * connections, so rows the server writes stay visible to the test's own connections.
 */
package ri;

import static org.junit.Assert.assertEquals;

import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ngc.typetest.StoreResult;

/**
 * Results sent by StoreResult reach the result server, which stores them in speedType
 * (an in-memory H2 database standing in for the SQL Server).
 */
public class SaveResultTest {
	static final String URL = "jdbc:h2:mem:results;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;"
		+ "INIT=RUNSCRIPT FROM 'classpath:speedType.sql'";

	@BeforeClass
	public static void startServer() throws Exception {
		// Both properties must be set before the server thread starts, since they choose its
		// driver and database.
		System.setProperty("ri.jdbcDriver", "org.h2.Driver");
		System.setProperty("ri.jdbcUrl", URL);
		Thread server = new Thread(SaveResult::startServer);
		server.setDaemon(true);
		server.start();
		// Waits up to 5 seconds for the server socket to exist, then carries on whether or not it
		// does.
		for (int i = 0; i < 50 && SaveResult.serverSoc == null; i++)
			Thread.sleep(100);
	}

	/**
	 * Returns one user's rows in date order, each as a bar-joined string. typeTime is read as an
	 * int and the other values as doubles, so 90f reads back as "90.0".
	 */
	static Vector rows(String user) throws Exception {
		Vector rows = new Vector();
		Connection con = DriverManager.getConnection(URL);
		PreparedStatement stat = con.prepareStatement("select title, typeTime, grossSpeed, accuracy, netSpeed"
			+ " from speedType where name = ? order by date");
		stat.setString(1, user);
		ResultSet rs = stat.executeQuery();
		while (rs.next())
			rows.addElement(rs.getString(1) + "|" + rs.getInt(2) + "|" + rs.getDouble(3)
				+ "|" + rs.getDouble(4) + "|" + rs.getDouble(5));
		con.close();
		return rows;
	}

	@Test
	public void sentResultsAreStored() throws Exception {
		StoreResult.setUser("tester");
		StoreResult.saveResult("A Morning at the Harbour", 75, 40.5f, 90f, 36.45f);
		// The pause separates the two sends, because the rows are compared in date order.
		Thread.sleep(300);
		StoreResult.saveResult("The Kitchen Garden", 30, 20f, 100f, 20f);
		// Storing happens on the server side, so this polls up to 5 seconds for both rows to
		// appear.
		for (int i = 0; i < 50 && rows("tester").size() < 2; i++)
			Thread.sleep(100);
		Vector rows = rows("tester");
		assertEquals(2, rows.size());
		assertEquals("A Morning at the Harbour|75|40.5|90.0|36.45", rows.elementAt(0));
		assertEquals("The Kitchen Garden|30|20.0|100.0|20.0", rows.elementAt(1));
	}

	@Test
	public void longTitleIsCutToSixtyCharacters() throws Exception {
		String title = "A title that goes on and on, well past the sixty characters the table holds";
		// Calls doSave directly, with the numbers given as strings; the 76-character title should
		// be stored as its first 60 characters.
		new SaveResult(null).doSave("cutter", title, "1", "2", "3", "4");
		assertEquals(title.substring(0, 60) + "|1|2.0|3.0|4.0", rows("cutter").elementAt(0));
	}

	@Test
	public void serverClosesTheConnectionAfterAResult() throws Exception {
		Socket soc = new Socket("localhost", 8090);
		// The raw form of a result: a header line, then user, title and four numbers, each ending
		// in a newline.
		soc.getOutputStream().write("Typing Test Application\ncloser\nDoc\n1\n2\n3\n4\n".getBytes());
		soc.setSoTimeout(5000);
		// read returns -1 once the server closes the connection; the 5-second timeout turns a hang
		// into a failure instead of a blocked test.
		assertEquals(-1, soc.getInputStream().read());
		soc.close();
	}
}
