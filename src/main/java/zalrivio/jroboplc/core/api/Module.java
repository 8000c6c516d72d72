package zalrivio.jroboplc.core.api;

import java.util.Map;

/**
 * Base class of modules; the module manager sets the name, the plugin and the enable key
 */
public abstract class Module {
	String name;
	Plugin plugin;
	boolean enabled;

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	/**
	 * Reads the module's own keys of its config entry
	 */
	public void load(Map<String, Object> conf) throws Exception {
	}

	public void prepare() throws Exception {
	}

	/**
	 * Called every cycle of the module manager
	 */
	public void execute() {
	}

	public void closedown() {
	}
}
