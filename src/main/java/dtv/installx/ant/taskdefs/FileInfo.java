package dtv.installx.ant.taskdefs;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * The FileInfo task provides information about a specified file.
 *
 * DESCRIPTION:
 * <p>
 * If the file exists, the informational properties are populated accordingly as follows.
 *
 * "&lt;property&gt;.name" is the name of the file without the path e.g. myFile.txt.
 * "&lt;property&gt;.size" is the size of the file in bytes.
 * "&lt;property&gt;.lastmod" is when the file was last modified.
 *
 * Otherwise each of these properties is set to "FILE NOT FOUND".
 * </p>
 */

public class FileInfo extends Task {

	File file;
	String property;

	/**
	 * Do the execution.
	 *
	 * @exception BuildException  if something goes wrong with the build
	 */
	public void execute() throws BuildException {
		// With no property attribute the task sets nothing; with one, file must also be set.
		Project project = getProject();

		// check the attributes & properties of the build file
		if (property != null && property.length() > 0) {

			// A missing file still sets all three properties, each to "FILE NOT FOUND".
			if (file.exists()) {

				log("FILE INFO: " + file.getName(), Project.MSG_DEBUG);

				project.setProperty(property + ".name", file.getName());

				// gives the number of bytes with comma(s)
				NumberFormat nf = NumberFormat.getInstance();
				// Grouping follows the default locale; 1234567 reads "1,234,567 bytes" in an
				// English locale.
				project.setProperty(
					property + ".size",
					nf.format(file.length()) + " bytes");

				// give a formatted lastmod date
				SimpleDateFormat df =
					new SimpleDateFormat("EEE dd MMMMM yyyy HH:mm:ss Z");
				// The pattern gives day name, zero-padded day, full month name, four-digit year,
				// 24-hour time and zone offset.
				project.setProperty(
					property + ".lastmod",
					df.format(Long.valueOf(file.lastModified())));

			} else {
				// set a "file not found" value for the properties
				project.setProperty(property + ".name", "FILE NOT FOUND");
				project.setProperty(property + ".size", "FILE NOT FOUND");
				project.setProperty(property + ".lastmod", "FILE NOT FOUND");
			}
		}
	}
	
	/**
	 * The file attribute
	 * 
	 * @param file
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * The property attribute
	 * 
	 * @param prop
	 */
	public void setProperty(String prop) {
		this.property = prop;
	}

}
