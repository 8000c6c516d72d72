/*
 * Pairs a plugin name with the Module subclass that the module manager instantiates for each
 * config entry naming it. It also keeps the plugin's console commands, keyed by their own names,
 * in the order given.
 */
package zalrivio.jroboplc.core.api;

import java.util.LinkedHashMap;
import java.util.Map;

import zalrivio.jroboplc.core.AbstractCommand;

/**
 * Plugin: makes the modules of one class and holds their commands
 */
public class Plugin {
	private final String name;
	private final Class<? extends Module> moduleClass;
	private final Map<String, AbstractCommand> commands = new LinkedHashMap<>();

	public Plugin(String name, Class<? extends Module> moduleClass, AbstractCommand... commands) {
		this.name = name;
		this.moduleClass = moduleClass;
		for (AbstractCommand cmd : commands) {
			// A later command with the same name replaces the earlier one but keeps the earlier
			// one's place in the listing order.
			this.commands.put(cmd.getName(), cmd);
		}
	}

	public String getName() {
		return name;
	}

	public Class<? extends Module> getModuleClass() {
		return moduleClass;
	}

	public Map<String, AbstractCommand> getCommands() {
		return commands;
	}
}
