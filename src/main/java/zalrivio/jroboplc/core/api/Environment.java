package zalrivio.jroboplc.core.api;

import org.slf4j.Logger;

/**
 * The program's environment: its modules, its running state and its log
 */
public class Environment {
	private final ModuleManager moduleManager = new ModuleManager();
	private volatile boolean running;

	public ModuleManager getModuleManager() {
		return moduleManager;
	}

	/**
	 * True from the end of the start until shutdown
	 */
	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void printInfo(Logger logger, String... messages) {
		logger.info(String.join(" ", messages));
	}

	public void printError(Logger logger, Throwable error, String... messages) {
		logger.error(String.join(" ", messages), error);
	}
}
