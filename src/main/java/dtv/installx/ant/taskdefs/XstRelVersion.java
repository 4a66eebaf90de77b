package dtv.installx.ant.taskdefs;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Sets relVersion to the first five characters of the fullVersion property's value.
 */
public class XstRelVersion extends Task {
	/** the name of the property to get set with Release version **/
	private String relVersion = null;
	/** the name of the property to get the entire version from **/
	private String fullVersion = null;

	/**
	 * Creates a new instance of XstRelVersion
	 */
	public XstRelVersion() {
	}

	/**
	 * Do the execution.
	 *
	 * @exception BuildException
	 *                if something goes wrong with the build
	 */
	public void execute() throws BuildException {
		// A missing attribute only logs an error and returns, so the build carries on with nothing
		// set.
		if ((relVersion == null) || (relVersion.length() == 0)) {
			log("Cannot set newProp as attribute was not given.", Project.MSG_ERR);
			return;
		}
		if ((fullVersion == null) || (fullVersion.length() == 0)) {
			log("Cannot set fileProp as attribute was not given.", Project.MSG_ERR);
			return;
		}
		Project project = getProject();
		// The named property must be defined and at least five characters long, or this throws;
		// "12.34.567" gives "12.34".
		String version = project.getProperty(fullVersion).substring(0,5);
		project.setProperty(relVersion, version);
	}

	/**
	 * [required] Get the relVersion property to set with release version
	 * @return
	 */
	public String getRelVersion() {
		return relVersion;
	}

	/**
	 * [required] Set the relVersion property to set with release version
	 * @param relVersion
	 */
	public void setRelVersion(String relVersion) {
		this.relVersion = relVersion;
	}

	/**
	 * [required] Get the property to get the entire version from
	 * @return
	 */
	public String getFullVersion() {
		return fullVersion;
	}

	/**
	 * [required] Set the property to get the entire version from
	 * @param fullVersion
	 */
	public void setFullVersion(String fullVersion) {
		this.fullVersion = fullVersion;
	}
}
