/*
 * Sends hidden and infosetflag commands to an rpsvrtcp module named rp and compares the console's
 * answers.
 */
package zalrivio.jroboplc.plugin.rpsvrtcp;

import static org.junit.Assert.assertEquals;
import static zalrivio.jroboplc.core.JRoboPLCTest.run;

import org.junit.Test;

public class RpsvrtcpModuleTest {
	private static final String CONF = "modules:\n  - {plugin: rpsvrtcp, name: rp}\n";

	@Test
	public void hiddenSwitchesAndOtherTextOnlyAnswersUsage() throws Exception {
		// Expects on to switch the mode, yes to get only the usage, and no argument to report the
		// current mode.
		assertEquals("hidden tags mode is ON\non|off\nhidden tags mode is ON\n",
				run(CONF, "rp hidden on\nrp hidden yes\nrp hidden\n"));
	}

	@Test
	public void infosetflagSwitches() throws Exception {
		assertEquals("infosetflag is ON\ninfosetflag is OFF\ninfosetflag is OFF\n",
				run(CONF, "rp infosetflag on\nrp infosetflag off\nrp infosetflag\n"));
	}
}
