package dtv.installx.ant.taskdefs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class XenvPwd extends Task {
    /** the name of the property we get set with the password **/
    private String propName = null;

    /** Creates a new instance of XenvPwd */
    public XenvPwd( ) {
    }

	/**
	 * Do the execution.
	 *
	 * @exception BuildException
	 *                if something goes wrong with the build
	 */
    public void execute() throws BuildException {

        // The value is month number times two, then day times two padded to two digits, then
        // two-digit year times two plus eight.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat yr = new SimpleDateFormat("yy");
        NumberFormat dy = new DecimalFormat("00");

        // MONTH is zero-based, hence the +1; the twelfth month gives "24", with no padding.
        String pmonth = String.valueOf((cal.get(Calendar.MONTH)+1)*2);
        // Day 3 gives "06", and day 31 gives "62".
        String pday = dy.format(cal.get(Calendar.DATE)*2);
        // A "yy" of "07" parses to 7 and gives "22".
        String pyear = String.valueOf((Integer.parseInt(yr.format(cal.getTime())) * 2) + 8);

        Project project = getProject();
        project.setProperty(propName, pmonth + pday + pyear);
    }

    /**
     * [required] The name of the property we are setting with password.
     */
    public String getPropName() {
        return propName;
    }

    /**
     * [required] The name of the property we are setting with password.
     */
    public void setPropName(String propName) {
        this.propName = propName;
    }
}
