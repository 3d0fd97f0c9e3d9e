/*
 * Runs a JMeter test plan headlessly from command-line arguments. It loads JMeter properties from
 * the given JMeter home, then reads a .jmx plan into a HashTree. It attaches three result
 * collectors to the plan's first root: MyResultCollector, RealtimeResultCollector and a
 * ResultCollector writing metrics.csv. It then configures and runs the engine. The SFDC output
 * type also fills SFApi's static credentials and fetches a token first. storefile writes a string
 * to disk.
 */
package zerotest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.jmeter.engine.StandardJMeterEngine;
import org.apache.jmeter.reporters.ResultCollector;
import org.apache.jmeter.reporters.Summariser;
import org.apache.jmeter.save.SaveService;
import org.apache.jmeter.util.JMeterUtils;
import org.apache.jorphan.collections.HashTree;

public class JmeterUtil {

	public static void main(String[] argv) throws Exception {
		// With no arguments five defaults are used, which never select SFDC; passing SFDC requires
		// at least ten arguments, as argv[5] through argv[9] are read.
		if(argv.length == 0){
			argv = new String[5];
			argv[0] = "/Users/tester/work/jmeter/";//jmeterdir
			argv[1] = "/Users/tester/work/temp/";//jmxdir
			argv[2] = "cpuloadtest.jmx";//jmxname
			argv[3] = "CSV";//outputType
			argv[4] = "/Users/tester/work/temp/";//csvdir
		}
		String jmeterbasedir = argv[0];
		String jmxdir = argv[1];
		String jmxname = argv[2];
		String outputtype = argv[3];
		// The directory is concatenated directly, so it must end with a separator, e.g.
		// "/tmp/out/" gives "/tmp/out/metrics.csv".
		String csvpath = argv[4] + "metrics.csv";
		if(outputtype != null  && "SFDC".equals(outputtype)){
			SFApi.baseurl = argv[5];
			SFApi.username = argv[6];
			SFApi.password = argv[7];
			SFApi.consumerKey= argv[8];
			SFApi.consumerSecret = argv[9];
			SFApi.getToken();
			System.out.println("Instance URL" + SFApi.instanceUrl);
		}

		String jmxpath = jmxdir + "/" + jmxname;

		String jmeterprop = jmeterbasedir + "/bin/jmeter.properties";

		// JMeter Engine
		StandardJMeterEngine jmeter = new StandardJMeterEngine();

		// JMeter initialization (properties, log levels, locale, etc)

		JMeterUtils.loadJMeterProperties(jmeterprop);

		// Home, logging and locale are set before SaveService.loadProperties and loadTree, which
		// depend on the loaded JMeter configuration.
		JMeterUtils.setJMeterHome(jmeterbasedir);
		JMeterUtils.initLogging();
		JMeterUtils.initLocale();

		SaveService.loadProperties();

		// J Meter Test File

		File file = new File(jmxpath);

		HashTree testPlanTree = SaveService.loadTree(file);

		/*
		 *  add a CSV result collector to the test plan
		 */
	    ResultCollector reslogger = new ResultCollector();
	    reslogger.setName("Default Results Collector");
	    reslogger.setFilename(csvpath);
        Summariser summer = null;
        // An empty summariser.name property leaves summer null, and that null is passed to
        // MyResultCollector.
        String summariserName = JMeterUtils.getPropDefault("summariser.name", "summary");
        if (summariserName.length() > 0) {
            summer = new Summariser(summariserName);
        }
        
        // getArray()[0] is the tree's first root, so each collector becomes a child of that
        // element; an empty plan would throw here.
        testPlanTree.add(testPlanTree.getArray()[0], new MyResultCollector(summer));
        testPlanTree.add(testPlanTree.getArray()[0], new RealtimeResultCollector());
        
        // Apply the logger to the Test Plan
        testPlanTree.add(testPlanTree.getArray()[0],reslogger);

		jmeter.configure(testPlanTree);

		// Run Test Sequence
		jmeter.run();
	}
	/**
	 * filePath and fileName are joined without a separator, and characters outside ISO-8859-1 are
	 * replaced during encoding; returns false after printing the stack trace on any exception.
	 */
	static boolean storefile(String fileContent, String filePath, String fileName){
		System.out.println("storefile called, fileName=" + fileName);
		File outputFile = new File(filePath + fileName);
	    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile))) {
			bos.write(fileContent.getBytes("ISO-8859-1"));
			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
