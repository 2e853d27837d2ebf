/*
 * Runs a TCP server that records typing-test results in a database table. startServer accepts
 * connections on the static port in an endless loop and gives each socket its own SaveResult on a
 * new thread. run reads a header line and, only when it matches exactly, six more lines in a fixed
 * order, passes them to doSave and closes the socket in every case. doSave shortens the user and
 * title, opens a JDBC connection from getConnection and inserts one row stamped with the server's
 * current time.
 */
package ri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;

public class SaveResult implements Runnable 
{
	public static void main(String args[])
	{
	    startServer();	//if executed alone
	}

	/**
	 * Read when startServer creates the server socket, so any change must happen before that call.
	 */
	protected static int port = 8090;
	protected static ServerSocket serverSoc;
	protected Socket clientSoc;

	public static void startServer()
	{
		try {
			// If the port cannot be bound the constructor throws and the catch below prints it, so
			// no connections are accepted.
			serverSoc = new ServerSocket(port);
			int count = 0;

			while (true) {
				Socket soc = serverSoc.accept();
				SaveResult sv = new SaveResult(soc);
				Thread th = new Thread(sv);	//using multithreading
				th.start();
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SaveResult(Socket clientSoc)
	{
		this.clientSoc = clientSoc;
	}

	public void run()
	{
		try {
			InputStream is = clientSoc.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String data = br.readLine();

			// Any other first line is ignored and the socket is just closed; an empty stream gives
			// null here, which throws and is printed by the catch.
			if (data.equals("Typing Test Application")) {
				// The six fields arrive one per line in this order; a line missing at end of
				// stream is read as null.
				String user = br.readLine();
				String title = br.readLine();
				String typeTime = br.readLine();
				String grossSpeed = br.readLine();
				String accuracy = br.readLine();
				String netSpeed = br.readLine();

				doSave(user, title, typeTime, grossSpeed, accuracy, netSpeed);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				clientSoc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void doSave(String user, String title, String typeTime,
		String grossSpeed, String accuracy, String netSpeed)
	{
        // A 75-character title keeps its first 60 characters; this runs outside the try, so a null
        // user or title throws back to run.
        user = truncate(user, 50);
        title = truncate(title, 60);
		long currentTime = System.currentTimeMillis();
		Connection con = null;
		PreparedStatement stat = null;
		try {
            System.out.println(new Date(currentTime));
    		System.out.println(user + "\t" + title + "\t"
    			+ typeTime + "\t" + grossSpeed + "\t" + accuracy
    			+ "\t" + netSpeed);
            // getConnection returns null on failure; prepareStatement then throws and the catch
            // prints it, so no row is written.
            con = getConnection();
            String sql = "insert into speedType (date, name, title, typeTime,"
                + " grossSpeed, accuracy, netSpeed) values (?, ?, ?, ?, ?, ?, ?)";
            stat = con.prepareStatement(sql);
            // The timestamp is the server's receive time; the other fields are stored as the
            // strings received.
            stat.setTimestamp(1, new Timestamp(currentTime));
            stat.setString(2, user);
            stat.setString(3, title);
            stat.setString(4, typeTime);
            stat.setString(5, grossSpeed);
            stat.setString(6, accuracy);
            stat.setString(7, netSpeed);
            stat.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stat != null) stat.close();	//always close the statement
				if (con != null) con.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}

	public static Connection getConnection()
	{
		// The ri.jdbcDriver and ri.jdbcUrl system properties override these defaults, which apply
		// only when a property is unset.
		String jdbcDriver = System.getProperty("ri.jdbcDriver",
			"net.sourceforge.jtds.jdbc.Driver");
		String jdbcUrl = System.getProperty("ri.jdbcUrl",
			"jdbc:jtds:sqlserver://203.0.113.10/webdb"
			+ ";user=DB_USER;password=DB_PASSWORD");

		Connection con = null;
    	try {
            Driver driver =  
                (Driver) Class.forName(jdbcDriver).newInstance();
            Properties info = new Properties();
            // An empty Properties is passed, so login details must come from the URL.
            con = driver.connect(jdbcUrl, info);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    	return con;
	}

	public static String truncate(String s, int maxLength)
	{
		// Only longer strings are cut; shorter or equal ones are returned unchanged.
		if (s.length() > maxLength) {
			s = s.substring(0, maxLength);
		}
		return s;
	}
}
