package dtv.installx.ant.taskdefs;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * DESCRIPTION: Performs hard exit of build.
 * TEST: Check to see that this performs a hard exit.
 */
public class ExitBuild extends Task {
	private String _message = "Exiting build.";

	/**
	 * Constructor for ExitBuild.
	 */
	public ExitBuild() {
		super();
	}

	/** 
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() {
		if (_message != null && _message.length() > 0) {
			log("\n" + _message, Project.MSG_INFO);
		}
		// Listeners get the build-finished event before the JVM stops. The null exception marks a
		// success, so FailureListener runs nothing. The exit status is always 0.
		this.getProject().fireBuildFinished(null);
		System.exit(0);
	}

	/**
	 * Sets the message.
	 * @param message The message to set
	 */
	public void setMessage(String message) {
		_message = message;
	}

}
