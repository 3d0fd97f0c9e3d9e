/*
 * Reports each finished sample to standard output as a comma-separated line of label, elapsed time
 * and success flag.
 */
package zerotest;

import org.apache.jmeter.reporters.ResultCollector;
import org.apache.jmeter.samplers.SampleEvent;
import org.apache.jmeter.samplers.SampleResult;

public class RealtimeResultCollector extends ResultCollector {

	/**
	 * Doesn't call super, so the base collector's own handling of the sample is skipped.
	 */
	@Override
	public void sampleOccurred(SampleEvent e) {
		SampleResult r = e.getResult();
		System.out.println(r.getSampleLabel() + "," + r.getTime() + "," + r.isSuccessful());
	}
}
