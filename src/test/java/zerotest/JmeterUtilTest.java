/*
 * Tests JmeterUtil end to end: a CSV run checked through its file and captured console output, an
 * SFDC run against a token stub started as a separate Java process, and storefile with existing
 * and missing folders.
 */
package zerotest;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class JmeterUtilTest {

	@Test
	public void csvRun() throws Exception {
		// A nanoTime-named folder keeps this run's metrics.csv apart from earlier runs.
		String dir = "target/" + System.nanoTime() + "/";
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		JmeterUtil.main(new String[]{"target/jmeter/", "src/test/resources", "cpuloadtest.jmx", "CSV", dir});
		System.setOut(out);
		// One line more than the six samples the summary reports.
		assertEquals(7, Files.readAllLines(Paths.get(dir + "metrics.csv")).size());
		assertTrue(printed.toString().matches("(?s).*cpu,.*summary =      6 .*"));
	}

	@Test
	public void sfdcRun() throws Exception {
		Process stub = new ProcessBuilder("java", "stubs/SalesforceStub.java", "18085", "u", "p", "k", "s").start();
		try {
			// Blocks until the stub prints its startup line, so the server is listening first.
			stub.getInputStream().read();
			JmeterUtil.main(new String[]{"target/jmeter/", "src/test/resources", "cpuloadtest.jmx", "SFDC",
					"target/", "http://localhost:18085", "u", "p", "k", "s"});
			// The wrong password makes the stub answer 400, so getToken throws, while instanceUrl
			// keeps the value from the successful run.
			SFApi.password = "wrong";
			SFApi.getToken();
			fail();
		} catch(IOException e) {
			assertTrue(e.getMessage().contains("400"));
			assertEquals("http://localhost:18085", SFApi.instanceUrl);
		} finally {
			stub.destroy();
		}
	}

	@Test
	public void storefile() throws Exception {
		assertTrue(JmeterUtil.storefile("a,b\n", "target/", "x.csv"));
		assertEquals("a,b\n", new String(Files.readAllBytes(Paths.get("target/x.csv"))));
		// The folder target/no/ is not created, so storefile must return false.
		assertFalse(JmeterUtil.storefile("a,b\n", "target/no/", "x.csv"));
	}
}
