/*
 * Sends each finished test's result to a listener on localhost port 8090 as seven text lines: a
 * fixed header, the user name, description, seconds, gross speed, accuracy and net speed. The user
 * name is either set explicitly or looked up once from the user.name system property and cached. A
 * missing or "unknown" name stops the program with status 1.
 */
package ngc.typetest;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Properties;

public class StoreResult {
	protected static String typingTestUser = null;
	
	public static void setUser(String userInput) {
		typingTestUser = userInput;
	}
	protected static String host = "localhost";
	protected static int port = 8090;
	public static void saveResult(String description, long seconds, float grossSpeed, float accuracy, float netSpeed) {
		try {
			// A connection failure is only printed, so the result is lost but the test carries on.
			Socket soc = new Socket(host, port);
			PrintWriter out = new PrintWriter(soc.getOutputStream());
			out.println("Typing Test Application");
			out.println(getUser());
			out.println(description);
			out.println(seconds);
			out.println(grossSpeed);
			out.println(accuracy);
			out.println(netSpeed);
			// Closing the writer flushes its buffered lines; without it nothing would reach the
			// socket.
			out.close();
			soc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getUser() {
		if (typingTestUser == null) {
			typingTestUser = getUserAux();
			
		}
		return typingTestUser;
	}
	public static String getUserAux() {
		Properties props = System.getProperties();
		String user = props.getProperty("user.name");
		System.out.println(user);
		checkUser(user);
		return user;
	}
	public static void checkUser(String user) {
		if (user == null || user.trim().toUpperCase().equals("UNKNOWN")) {
			System.out.println("***********************************");
			System.out.println("***********************************");
			System.out.println("* You have not logged in properly *");
			System.out.println("* Please log out and log in again  *");
			System.out.println("***********************************");
			System.out.println("***********************************");
			System.exit(1);
		}
	}
	public static void showProperty(Properties props) {
		Enumeration e = props.keys();
		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			String value = (String)props.get(key);
			System.out.println(key +": "+value);
		}
	}
}
