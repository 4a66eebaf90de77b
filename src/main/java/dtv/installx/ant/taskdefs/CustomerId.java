package dtv.installx.ant.taskdefs;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Sets newProp to the first three characters of the fileProp property's value in upper case, and
 * newProp + "-lc" to the same in lower case; "abcdef" gives "ABC" and "abc".
 */
public class CustomerId extends Task {
	/** the name of the property to get set to uppercase and lower case versions **/
	private String newProp = null;
	/** the name of the property to get 3 uppercase letters from **/
	private String fileProp = null;

	/**
	 * Creates a new instance of CustomerId
	 */
	public CustomerId() {
	}

	/**
	 * Do the execution.
	 *
	 * @exception BuildException
	 *                if something goes wrong with the build
	 */
	public void execute() throws BuildException {
		// A missing attribute only logs an error and returns, so the build carries on with neither
		// property set.
		if ((newProp == null) || (newProp.length() == 0)) {
			log("Cannot set newProp as attribute was not given.", Project.MSG_ERR);
			return;
		}
		if ((fileProp == null) || (fileProp.length() == 0)) {
			log("Cannot set fileProp as attribute was not given.", Project.MSG_ERR);
			return;
		}
		Project project = getProject();
		// The named property must be defined and hold at least three characters, or the null value
		// or substring throws.
		String custId = project.getProperty(fileProp).substring(0,3).toUpperCase();
		project.setProperty(newProp, custId);
		project.setProperty(newProp + "-lc", custId.toLowerCase());
	}

	/**
	 * [required] Get the newProp property to get set to uppercase and lowercase
	 * versions of the first 3 letters of the properties value
	 * @return
	 */
	public String getNewProp() {
		return newProp;
	}

	/**
	 * [required] Set the newProp property to get set to uppercase and lowercase
	 * versions of the first 3 letters of the properties value
	 * @param newProp
	 */
	public void setNewProp(String newProp) {
		this.newProp = newProp;
	}

	/**
	 * [required] Get the property to get 3 uppercase letters from
	 * @return
	 */
	public String getFileProp() {
		return fileProp;
	}

	/**
	 * [required] Set the property to get 3 uppercase letters from
	 * @param fileProp
	 */
	public void setFileProp(String fileProp) {
		this.fileProp = fileProp;
	}
}
