/*
 * Console command that sets the module's hiddentags flag from its argument and replies with the
 * flag's resulting state; an empty argument only reports it.
 */
package zalrivio.jroboplc.plugin.rpsvrtcp;

import zalrivio.jroboplc.core.AbstractCommand;
import zalrivio.jroboplc.core.api.Console;
import zalrivio.jroboplc.core.api.Module;

public class CmdHiddenTags extends AbstractCommand {

	@Override
	public String getName() {
		return "hidden";
	}

	@Override
	public String getUsage() {
		return "on|off";
	}

	@Override
	public String getDescription() {
		return "turns on/off hidden tags";
	}

	@Override
	public String execute(Console console, Module module, String args) {
		RpsvrtcpModule m = (RpsvrtcpModule)module;
		if( args.equals("on") ) {
			m.hiddentags = true;
		} else if ( args.equals("off")) {
			m.hiddentags = false;
		} else if (args.isEmpty() ) {
			// no arguments
		} else {
			// Any other argument returns the usage text and leaves the flag unchanged; the on/off
			// match is exact and case-sensitive, so "ON" is rejected.
			return getUsage();
		}
		return "hidden tags mode is " + (m.hiddentags ? "ON" : "OFF");
	}

}
