package zalrivio.jroboplc.core;

import zalrivio.jroboplc.core.api.Console;
import zalrivio.jroboplc.core.api.Module;
import zalrivio.jroboplc.core.api.Plugin;

/**
 * Base class of the console commands of a plugin
 */
public abstract class AbstractCommand {

	public abstract String getName();

	public abstract String getUsage();

	public abstract String getDescription();

	/**
	 * Runs the command on a module; by default runs it on the module's plugin.
	 */
	public String execute(Console console, Module module, String args) {
		return execute(console, module.getPlugin(), args);
	}

	/**
	 * Runs the command on a plugin; by default the command needs a module.
	 */
	public String execute(Console console, Plugin plugin, String args) {
		return "this command needs a module name";
	}
}
