/*
 * Standalone check that prints an environment variable read directly, then the last output line of
 * a command run through Runtime.exec.
 */
package ngc.typetest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EnvVariable {
	public static void main(String[] args) {
		System.out.println("NWUSER via getEnv(): "+System.getenv("NWUSERNAME"));	
		
		String cmdList = "echo %NWUSERNAME%";
		cmdList = "echo NWUSERNAME";
		String result = getEnvVariable(cmdList);
		System.out.println(result);
		
	}
	
	/**
	 * Runs the given command and returns the last line of its output.
	 */
	public static String getEnvVariable(String cmdList) {
		String result = "";
		BufferedReader is = null;
		Process p = null;
        try { 
			p = Runtime.getRuntime().exec(cmdList);
			InputStream stdin = p.getInputStream();
			is = new BufferedReader(new InputStreamReader(stdin));
            String st = "";
            while ((st = is.readLine()) != null) {
				System.out.println("Input: "+st);
				// Only the last line survives, since earlier lines are printed and then
				// overwritten. An empty string is returned when the command prints nothing or
				// fails.
				result = st;
			}
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
			try {
				if (is != null) is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (p != null) p.destroy();	// also closes the process's other pipes
        }
		return result;		
	}
}
