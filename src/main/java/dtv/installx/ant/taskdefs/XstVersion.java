package dtv.installx.ant.taskdefs;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Copies five characters from the fileProp property's value into newProp.
 */
public class XstVersion extends Task {
	/** the name of the property to get set with the version **/
	private String newProp = null;
	/** the name of the property to take the version from **/
	private String fileProp = null;

	/**
	 * Creates a new instance of XstVersion
	 */
	public XstVersion() {
	}

	/**
	 * Do the execution.
	 *
	 * @exception BuildException
	 *                if something goes wrong with the build
	 */
	public void execute() throws BuildException {
		// A missing attribute only logs an error and returns without setting newProp.
		if ((newProp == null) || (newProp.length() == 0)) {
			log("Cannot set newProp as attribute was not given.", Project.MSG_ERR);
			return;
		}
		if ((fileProp == null) || (fileProp.length() == 0)) {
			log("Cannot set fileProp as attribute was not given.", Project.MSG_ERR);
			return;
		}
		// The value must be defined and at least twelve characters long, as the end index is
		// exclusive; "abcdefg12.34xyz" gives "12.34".
		Project project = getProject();
		// the version is characters 7 to 12 of the fileProp value
		String version = project.getProperty(fileProp).substring(7,12);
		project.setProperty(newProp, version);
	}

	/**
	 * [required] Get the newProp property to get set with the version
	 * @return
	 */
	public String getNewProp() {
		return newProp;
	}

	/**
	 * [required] Set the newProp property to get set with the version
	 * @param newProp
	 */
	public void setNewProp(String newProp) {
		this.newProp = newProp;
	}

	/**
	 * [required] Get the property to take the version from
	 * @return
	 */
	public String getFileProp() {
		return fileProp;
	}

	/**
	 * [required] Set the property to take the version from
	 * @param fileProp
	 */
	public void setFileProp(String fileProp) {
		this.fileProp = fileProp;
	}
}
