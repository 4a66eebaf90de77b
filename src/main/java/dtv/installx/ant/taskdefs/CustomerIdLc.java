package dtv.installx.ant.taskdefs;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * DESCRIPTION: Get the customer.id property and set it to lower case. 
 */
public class CustomerIdLc
	extends Task {

	/**
	 * Required; names the property that receives the lower-cased customer.id.
	 */
	private String propName = null;

	/**
	 * Do the execution.
	 * 
	 * @exception BuildException  if something goes wrong with the build
	 */
	public void execute() throws BuildException {
	        Project project = getProject();
	        // customer.id must already be defined, or toLowerCase throws on the null value.
	        String custId = project.getProperty("customer.id");
	        project.setProperty(propName, custId.toLowerCase());
	}

	/**
	 * Returns the propName.
	 * @return String
	 */
	public String getPropName() {
		return propName;
	}

	/**
	 * Sets the propName.
	 * @param propName The propName to set
	 */
	public void setPropName(String propName) {
		this.propName = propName;
	}

}
