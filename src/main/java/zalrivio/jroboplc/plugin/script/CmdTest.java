/*
 * Console command "test" whose usage string is empty and which always replies with the fixed text
 * "test!", reading nothing from the console, plugin or arguments it is given.
 */
package zalrivio.jroboplc.plugin.script;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zalrivio.jroboplc.core.AbstractCommand;
import zalrivio.jroboplc.core.api.Console;
import zalrivio.jroboplc.core.api.Plugin;

/**
 * Тестовая команда для разработчиков
 */
public class CmdTest extends AbstractCommand {
	/**
	 * Логгер
	 */
	final Logger logger = LoggerFactory.getLogger(CmdTest.class);

	@Override
	public String getName() {
		return "test";
	}

	@Override
	public String getUsage() {
		return "";
	}

	@Override
	public String getDescription() {
		return "for developers";
	}

	@Override
	public String execute(Console console, Plugin plugin, String args) {
		return "test!";
	}
}
