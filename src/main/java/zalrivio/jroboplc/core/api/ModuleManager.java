package zalrivio.jroboplc.core.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes the modules of the config by their plugins and runs them
 */
public class ModuleManager {
	private final Logger logger = LoggerFactory.getLogger(ModuleManager.class);
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final Set<Module> modules = new LinkedHashSet<>();
	private Thread thread;

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Set<Module> getModules() {
		return modules;
	}

	/**
	 * Makes a module for each entry of the config, loads and prepares the enabled ones
	 * and executes them every 100 ms on a thread of its own
	 */
	public void start(List<Map<String, Object>> conf) throws Exception {
		for (Map<String, Object> modconf : conf) {
			Plugin plugin = plugins.get(modconf.get("plugin"));
			if (plugin == null) {
				EnvironmentInst.get().printInfo(logger, "Unknown plugin:", "" + modconf.get("plugin"));
				continue;
			}
			Module module = plugin.getModuleClass().getDeclaredConstructor().newInstance();
			module.plugin = plugin;
			module.name = (String) modconf.get("name");
			module.enabled = (Boolean) modconf.getOrDefault("enable", true);
			modules.add(module);
			if (module.isEnabled())
				module.load(modconf);
		}
		for (Module module : modules) {
			if (module.isEnabled())
				module.prepare();
		}
		thread = new Thread(() -> {
			try {
				while (true) {
					for (Module module : modules) {
						if (module.isEnabled())
							module.execute();
					}
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
				// closedown
			}
		}, "modules");
		thread.start();
	}

	/**
	 * Stops the cycle and closes the modules down
	 */
	public void closedown() throws InterruptedException {
		thread.interrupt();
		thread.join();
		for (Module module : modules) {
			if (module.isEnabled())
				module.closedown();
		}
		modules.clear();
	}
}
