/*
 * Loads a catalogue resource once, at construction, into a description-to-filename map and a list
 * of descriptions in file order. getFilename turns a description back into a resource path under
 * /data/.
 */
package ngc.typetest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class DocumentManager {
	protected Hashtable docHash = new Hashtable();
	protected Vector descVect = new Vector();
	public DocumentManager() {
		readFile("/data/bookInfo.txt");
	}
	public void readFile(String filename) {
		BufferedReader in = null;
		
		try {  
			InputStream is = getClass().getResourceAsStream(filename);
			in = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = in.readLine()) != null)
				processLine(line);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// each line: filename|description|...
	public void processLine(String line) {
		int first = line.indexOf("|");
		if (first < 0)	return;
		int second = line.indexOf("|", first+1);
		if (second < 0)	return;
		
		String filename	= line.substring(0, first);
		String desc 	= line.substring(first+1, second);
		// A repeated description overwrites the earlier filename in the map but is appended to the
		// vector again, so the list can hold duplicates.
		docHash.put(desc, filename);
		descVect.addElement(desc);
	}
	public Vector getDescription() {
		return descVect;
	}
	public String getFilename(String description) {
		String raw_filename = (String)docHash.get(description);
		// An unknown description returns null, which callers must handle.
		if (raw_filename == null) {
			System.out.println("Not found: "+description);
			return raw_filename;
		}
		String filename = "/data/"+raw_filename;
		
		System.out.println(description + " ["+filename+"]");
		return filename;
	}
}
