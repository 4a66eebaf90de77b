/*
 * Decides whether the x.version property is lower than the baseline attribute by comparing their
 * dot-separated parts pairwise as numbers, left to right. The first lower part sets
 * XstLowerVersion to "true", the first higher part stops the loop, and equal parts move on.
 */
package dtv.installx.ant.taskdefs;

import java.math.BigDecimal;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class XstVersionGreaterThan extends Task {

    protected String relVersion = null;
    protected String baseline   = null;

    public void execute() throws BuildException {

        Project	project = getProject();
        
        // The x.version property replaces any relVersion set beforehand.
        this.setRelVersion(project.getProperty("x.version"));

        this.log("CURRENTLY BUILDING: " + getRelVersion());
        this.log("IS IT GREATER THAN: " + getBaseline());

        StringTokenizer rv = new StringTokenizer(relVersion, ".");
        StringTokenizer bv = new StringTokenizer(baseline, ".");

        int i = 0;

        // Parts beyond the shorter string are ignored, so 7.0 against 7.0.1 ends equal and sets
        // nothing; for 6.5 against 6.10, 6 equals 6, then 5 is below 10 numerically, so the flag
        // is set.
        while (rv.hasMoreElements() && bv.hasMoreElements()) {
            // A part that is not a number makes BigDecimal throw NumberFormatException.
            BigDecimal b = new BigDecimal(rv.nextToken());
            i = b.compareTo(new BigDecimal(bv.nextToken()));

            if (i < 0) {
                //This property signals to Ant that this version is lower than the
                //baseline.
                project.setProperty("XstLowerVersion", "true");
                break;
            } else {
                this.log("RESULT: " + i);
                // a higher component decides the comparison
                if (i > 0) {
                    break;
                }
            }
        }
    }

    /**
     * Prints each string to standard output between two dashed lines.
     */
    public void dump(String[] s) {
        System.out.println("------------");
        for(int i = 0; i < s.length; i++) {
            System.out.println(s[i]);
        }
        System.out.println("------------");
    }

    public String getRelVersion() {
        return this.relVersion;
    }
    
    public void setRelVersion(String p) {
        this.relVersion = p;
    }
    
    public String getBaseline() {
        return this.baseline;
    }
    
    public void setBaseline(String p) {
        this.baseline = p;
    }
}
