/*
 * Subclasses JMeter's ResultCollector only to pass a Summariser to the base constructor.
 */
package zerotest;

import org.apache.jmeter.reporters.ResultCollector;
import org.apache.jmeter.reporters.Summariser;

public class MyResultCollector extends ResultCollector {

	public MyResultCollector(Summariser summer) {
		super(summer);
	}
}
