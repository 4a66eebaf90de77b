/*
 * Builds a war with the inherited task but holds back the messages passed to logWhenWriting. It
 * sorts them by level into three buffers, and once super.execute() returns it logs each non-empty
 * buffer once as a summary headed by the archive's absolute path.
 */
package dtv.installx.ant.taskdefs;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.War;

/**
 * DESCRIPTION: Provides a summary of the target war file at the 
 * end of the Task. 
 */
public class WarWithSummary extends War {

	/**
	 * Holds messages at MSG_INFO or more urgent; errors and warnings land here too because their
	 * level numbers are lower.
	 */
	StringBuffer _infoString = new StringBuffer();
	StringBuffer _verboseString = new StringBuffer();
	StringBuffer _debugString = new StringBuffer();

	/** 
	 * @see org.apache.tools.ant.taskdefs.Zip#execute()
	 */
	public void execute() throws BuildException {
		// Runs first so the buffers are full before any summary is written; if it throws, nothing
		// is summarised.
		super.execute();

		String zipFileName = zipFile.getAbsolutePath();

		if (_infoString.length() > 0) {
			this.log(
				zipFileName + " summary: \n" + _infoString.toString(),
				Project.MSG_INFO);
		}

		if (_verboseString.length() > 0) {
			this.log(
				zipFileName
					+ " verbose summary: \n"
					+ _verboseString.toString(),
				Project.MSG_VERBOSE);
		}

		if (_debugString.length() > 0) {
			this.log(
				zipFileName + " debug summary: \n" + _debugString.toString(),
				Project.MSG_DEBUG);
		}

	}

	/** 
	 * @see org.apache.tools.ant.taskdefs.Zip#logWhenWriting(java.lang.String, int)
	 */
	protected void logWhenWriting(String msg, int level) {
		// Nothing is buffered while skipWriting is set, and any level above MSG_VERBOSE goes to
		// the debug buffer.
		if (!skipWriting) {
			if (level <= Project.MSG_INFO) {
				_infoString.append(msg).append("\n");
			} else
				if (level == Project.MSG_VERBOSE) {
					_verboseString.append(msg).append("\n");
				} else {
					_debugString.append(msg).append("\n");
				}
		}
	}

}
