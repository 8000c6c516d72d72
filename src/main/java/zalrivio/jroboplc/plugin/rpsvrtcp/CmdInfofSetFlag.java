/*
 * Console command that sets the module's infoSetFlag from its argument and replies with the
 * resulting state, so an empty argument works as a query.
 */
package zalrivio.jroboplc.plugin.rpsvrtcp;

import zalrivio.jroboplc.core.AbstractCommand;
import zalrivio.jroboplc.core.api.Console;
import zalrivio.jroboplc.core.api.Module;

public class CmdInfofSetFlag extends AbstractCommand {

	@Override
	public String getName() {
		return "infosetflag";
	}

	@Override
	public String getUsage() {
		return "on|off";
	}

	@Override
	public String getDescription() {
		return "turns on/off showing SETFLAG command firing";
	}

	@Override
	public String execute(Console console, Module module, String args) {
		// The cast requires the command to be run against an RpsvrtcpModule, since both flags are
		// fields of that class.
		RpsvrtcpModule m = (RpsvrtcpModule)module;
		if( args.equals("on") ) {
			m.infoSetFlag = true;
		} else if ( args.equals("off")) {
			m.infoSetFlag = false;
		} else if (args.isEmpty() ) {
			// no arguments
		} else {
			// Unrecognised arguments, including differently cased ones, return the usage text
			// without touching the flag.
			return getUsage();
		}
		return "infosetflag is " + (m.infoSetFlag ? "ON" : "OFF");
	}

}
