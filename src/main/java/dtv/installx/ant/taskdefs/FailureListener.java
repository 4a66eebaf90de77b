package dtv.installx.ant.taskdefs;

import java.util.Iterator;
import java.util.Vector;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.TaskContainer;

/**
 *
 * DESCRIPTION:
 *
 * The BuildListener serves as a Task.  It performs the function of registering addtional 
 * operational aspects of the buildfile processing.  It acts as a BuildListener of the current
 * project, and implements the TaskContainer interface, letting us put arbitrary tasks in our
 * build file as subelements of this Task. It allows us to implement logic plug-ins for creating
 * a detailed build summary upon a failed build.
 */
public class FailureListener extends Task implements BuildListener, TaskContainer {

	/**
	 * Held until the build fails; Ant hands nested elements here through addTask instead of
	 * running them where they appear.
	 */
	private Vector nestedTasks = new Vector();

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.TaskContainer#addTask(org.apache.tools.ant.Task)
	 */
	public void addTask(Task task) {
		nestedTasks.addElement(task);
	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.BuildListener#buildFinished(org.apache.tools.ant.BuildEvent)
	 */
	public void buildFinished(BuildEvent event) {
		// Only a build that finishes with an exception runs the nested tasks; a success, or
		// ExitBuild's null exception, runs none.
		Throwable t = event.getException();
		if (t != null) {
			log(event.getException().getMessage());
			// Ready to print a build summary, so let's go
			// for all of the tasks nested in this element.
			Iterator itr = nestedTasks.iterator();
			// Tasks run in the order they were nested, and one that throws stops the rest from
			// running.
			while (itr.hasNext()) {
				Task nestedTask = (Task) itr.next();
				nestedTask.perform();
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.BuildListener#buildStarted(org.apache.tools.ant.BuildEvent)
	 */
	public void buildStarted(BuildEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.BuildListener#messageLogged(org.apache.tools.ant.BuildEvent)
	 */
	public void messageLogged(BuildEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.BuildListener#targetFinished(org.apache.tools.ant.BuildEvent)
	 */
	public void targetFinished(BuildEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.BuildListener#targetStarted(org.apache.tools.ant.BuildEvent)
	 */
	public void targetStarted(BuildEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.BuildListener#taskFinished(org.apache.tools.ant.BuildEvent)
	 */
	public void taskFinished(BuildEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.BuildListener#taskStarted(org.apache.tools.ant.BuildEvent)
	 */
	public void taskStarted(BuildEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() {
		//add this task as a listener to the current
		// project
		getProject().addBuildListener(this);
	}

}
