/*
 * Runs the tasks' Ant targets from a build file and checks the properties, log lines and files
 * they produce. Most tests use BuildFileRule in-process. setUp parses a fresh project before each
 * test. A test that runs a second scenario parses the build file again, so properties from its
 * first run are gone. The failure-listener and exit tests instead start Ant's launcher in a
 * separate JVM, so they can check the process exit code and the whole console output.
 */
package dtv.installx.ant.taskdefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildFileRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Runs each task from taskdefs-test.xml, which loads them through their antlib as a user's
 * build file does.
 */
public class TaskdefsTest {

	/**
	 * Resolved against the JVM's working directory, and parsed anew by every configureProject
	 * call.
	 */
	private static final String BUILD_FILE = "target/test-classes/taskdefs-test.xml";

	@Rule
	public BuildFileRule buildRule = new BuildFileRule();

	@Before
	public void setUp() {
		// the build file's basedir is its folder, as in a user's run, not the one surefire sets
		System.setProperty("ant.test.basedir.ignore", "true");
		buildRule.configureProject(BUILD_FILE);
	}

	private String property(String name) {
		return buildRule.getProject().getProperty(name);
	}

	@Test
	public void customerIdSetsFirstThreeLettersInBothCases() {
		buildRule.executeTarget("customerid");
		assertEquals("ACM", property("cust"));
		assertEquals("acm", property("cust-lc"));

		// A new project drops "cust" from the first run, so the assertNull below checks only the
		// second target.
		buildRule.configureProject(BUILD_FILE);
		buildRule.executeTarget("customerid-no-fileprop");
		assertTrue(buildRule.getLog().contains("Cannot set fileProp as attribute was not given."));
		assertNull(property("cust"));
	}

	@Test
	public void customerIdLcLowersCustomerId() {
		buildRule.executeTarget("customeridlc");
		assertEquals("acmecorp", property("cust.lc"));
	}

	@Test
	public void xstVersionTakesCharactersSevenToTwelve() {
		buildRule.executeTarget("xstversion");
		assertEquals("5.0.1", property("x.version"));

		buildRule.configureProject(BUILD_FILE);
		buildRule.executeTarget("xstversion-no-newprop");
		assertTrue(buildRule.getLog().contains("Cannot set newProp as attribute was not given."));
		assertNull(property("x.version"));
	}

	@Test
	public void xstRelVersionReadsTheNamedProperty() {
		buildRule.executeTarget("xstrelversion");
		assertEquals("5.0.1", property("rel"));

		buildRule.configureProject(BUILD_FILE);
		buildRule.executeTarget("xstrelversion-no-relversion");
		assertTrue(buildRule.getLog().contains("Cannot set newProp as attribute was not given."));
		assertNull(property("rel"));
	}

	@Test
	public void xstVersionGreaterThanFlagsOnlyALowerVersion() {
		// Only a lower version sets XstLowerVersion, to "true". A higher or equal one leaves it
		// unset, so property returns null.
		assertEquals("true", compare("5.0.12", "5.1.0"));
		assertNull(compare("5.2.0", "5.1.9"));
		assertNull(compare("5.1.0", "5.1.0"));
	}

	private String compare(String version, String baseline) {
		// Each comparison gets a fresh project, so a "true" from an earlier call can't leak into a
		// later one.
		buildRule.configureProject(BUILD_FILE);
		buildRule.getProject().setProperty("x.version", version);
		buildRule.getProject().setProperty("baseline", baseline);
		buildRule.executeTarget("xstversiongreaterthan");
		return property("XstLowerVersion");
	}

	@Test
	public void xenvPwdDerivesTodaysPassword() {
		Calendar today = Calendar.getInstance();
		buildRule.executeTarget("xenvpwd");
		// Month and day are doubled, with the day padded to two digits, and the two-digit year is
		// doubled plus 8. On 7 March 2025 this gives 6, "14" and 58, so "61458".
		assertEquals((today.get(Calendar.MONTH) + 1) * 2
				+ String.format("%02d", today.get(Calendar.DATE) * 2)
				+ (today.get(Calendar.YEAR) % 100 * 2 + 8), property("pwd"));
	}

	@Test
	public void fileInfoDescribesAFileOrSaysItIsMissing() throws Exception {
		File file = new File("target/fileinfo.txt");
		// 1234 zero bytes give a known size for info.size.
		Files.write(file.toPath(), new byte[1234]);
		buildRule.getProject().setProperty("info.file", file.getAbsolutePath());
		buildRule.executeTarget("fileinfo");
		assertEquals("fileinfo.txt", property("info.name"));
		// The size uses the default locale's grouping, for example "1,234 bytes" in an English
		// locale.
		assertEquals(NumberFormat.getInstance().format(1234) + " bytes", property("info.size"));
		long lastmod = new SimpleDateFormat("EEE dd MMMMM yyyy HH:mm:ss Z").parse(property("info.lastmod")).getTime();
		// Compared in whole seconds, because the parsed date keeps no milliseconds.
		assertEquals(file.lastModified() / 1000, lastmod / 1000);

		buildRule.configureProject(BUILD_FILE);
		buildRule.getProject().setProperty("info.file", new File("target/missing.txt").getAbsolutePath());
		buildRule.executeTarget("fileinfo");
		// For a missing file, all three properties hold the same marker.
		for (String suffix : new String[] {".name", ".size", ".lastmod"}) {
			assertEquals("FILE NOT FOUND", property("info" + suffix));
		}
	}

	@Test
	public void zipWithSummaryLogsItsEntriesAtTheEnd() throws Exception {
		assertArchiveWithSummary("zipwithsummary", "out/test.zip");
	}

	@Test
	public void warWithSummaryLogsItsEntriesAtTheEnd() throws Exception {
		assertArchiveWithSummary("warwithsummary", "out/test.war");
	}

	private void assertArchiveWithSummary(String target, String archive) throws Exception {
		buildRule.executeTarget(target);
		// The archive path is resolved against the project basedir, which setUp makes the build
		// file's folder.
		File file = new File(buildRule.getProject().getBaseDir(), archive);
		try (ZipFile zip = new ZipFile(file)) {
			assertNotNull(zip.getEntry("taskdefs-test.xml"));
		}
		String log = buildRule.getFullLog();
		String header = file.getAbsolutePath() + " verbose summary:";
		String entry = "adding entry taskdefs-test.xml";
		// The summary header must appear exactly once.
		assertTrue(log, log.indexOf(header) >= 0 && log.indexOf(header) == log.lastIndexOf(header));
		// Entry lines must follow the header, so they are logged at the end.
		assertTrue(log, log.indexOf("adding entry") > log.indexOf(header));
		// The entry occurs once, so it is not also logged while the archive is written.
		assertEquals(log, log.indexOf(entry), log.lastIndexOf(entry));
	}

	@Test
	public void failureListenerPrintsSummaryOnlyAfterAFailure() throws Exception {
		// The failed build must exit with 1, and its summary must come after the failure message.
		String failed = ant("failurelistener-failed", 1);
		int message = failed.indexOf("[failurelistener] Something went wrong.");
		assertTrue(failed, message >= 0 && failed.indexOf("[echo] BUILD SUMMARY") > message);

		String passed = ant("failurelistener-passed", 0);
		assertTrue(passed, passed.contains("[echo] passed"));
		assertFalse(passed, passed.contains("BUILD SUMMARY"));
	}

	@Test
	public void exitBuildExitsAtOnceWithoutASummary() throws Exception {
		// The build stops with exit code 0, and the later echo never runs.
		String output = ant("exitbuild", 0);
		assertTrue(output, output.contains("Stopping here."));
		assertFalse(output, output.contains("NEVER PRINTED"));
		assertFalse(output, output.contains("BUILD SUMMARY"));
	}

	/** Runs a target through Ant's launcher in a second JVM; checks its exit code, returns its output. */
	private static String ant(String target, int exitCode) throws Exception {
		// Uses this JVM's java binary and classpath, so Ant and the tasks' antlib resolve as they
		// do in the tests.
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"org.apache.tools.ant.Main", "-f", BUILD_FILE, target).redirectErrorStream(true).start();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0;) {
			output.write(buffer, 0, n);
		}
		// The output is the assertion message, so a wrong exit code shows the build's log.
		assertEquals(output.toString(), exitCode, process.waitFor());
		return output.toString();
	}
}
