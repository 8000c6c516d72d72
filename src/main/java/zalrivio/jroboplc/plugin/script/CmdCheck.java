/*
 * Implements the console command "check". It takes every enabled ScriptModule from the
 * environment's module manager and can filter them by a regular expression given as the arguments.
 * It asks each selected module for its error text and builds one report string. Each module with
 * non-empty errors contributes its name in bold followed by those errors, and a summary of the
 * checked and failing counts ends the report.
 */
package zalrivio.jroboplc.plugin.script;

import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zalrivio.jroboplc.core.AbstractCommand;
import zalrivio.jroboplc.core.api.Console;
import zalrivio.jroboplc.core.api.EnvironmentInst;
import zalrivio.jroboplc.core.api.Module;
import zalrivio.jroboplc.core.api.Plugin;

/**
 * Команда, проверяющая скриптовые модули и выводящая их ошибки
 */
public class CmdCheck extends AbstractCommand {
	/**
	 * Логгер
	 */
	final Logger logger = LoggerFactory.getLogger(CmdCheck.class);

	@Override
	public String getName() {
		return "check";
	}

	@Override
	public String getUsage() {
		return "[mod ...]";
	}

	@Override
	public String getDescription() {
		return "checks and shows errors";
	}
	
	@Override
	public String execute(Console console, Plugin plugin, String args) {
    	Set<Module> mods = EnvironmentInst.get().getModuleManager().getModules();
    	
    	// args must be non-null; an empty string leaves pattern null, which means no name filter.
    	Pattern pattern = null;
    	try {
    		if(!args.isEmpty())
    			pattern = Pattern.compile(args);
    	} catch (PatternSyntaxException e) {
    		// Only the error is printed here: pattern stays null, so every enabled script module
    		// is checked.
    		EnvironmentInst.get().printError(logger, e, "Bad regex:", args);
    	}
    	
    	int total = 0;
    	int badcnt = 0;
    	StringBuilder sb = new StringBuilder();
    	for(Module mod : mods) {
    		// matches() needs the whole module name to fit, so "pump.*" accepts "pump1" but not
    		// "mainpump".
    		if(mod.isEnabled() && (mod instanceof ScriptModule) &&
    				(pattern == null || pattern.matcher(mod.getName()).matches())) {
    			// total counts every module that passed the filter, including modules with no
    			// errors.
    			++total;
        		ScriptModule sm = (ScriptModule)mod;

            	String errors = sm.getErrors();
            	if(errors.isEmpty()) continue;
            	++badcnt;
            	// ANSI bold on, reset after the name; lines end with CRLF for the terminal
            	// console.
            	sb.append("\u001b[01m");
            	sb.append(mod.getName());
            	sb.append(":\r\n");
            	sb.append("\u001b[0m");
            	sb.append(errors);
            	sb.append("\r\n");
    		}
    	}
    	sb.append("Checked modules: ");
    	sb.append("\u001b[01m");
    	sb.append(""+total+"\r\n");
    	sb.append("\u001b[0m");
    	if(badcnt>0) {
    		// ANSI red for the failure line; the reset after the count clears both red and bold.
    		sb.append("\u001b[31m");
            sb.append("Modules with errors: ");
        	sb.append("\u001b[01m");
            sb.append(""+badcnt+"\r\n");
        	sb.append("\u001b[0m");
    	}
    	else
    		sb.append("OK!");
    	
    	return sb.toString();
	}
}
