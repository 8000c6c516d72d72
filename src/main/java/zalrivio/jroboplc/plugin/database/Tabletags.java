package zalrivio.jroboplc.plugin.database;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zalrivio.jroboplc.core.api.Configuration;
import zalrivio.jroboplc.core.api.Environment;
import zalrivio.jroboplc.core.api.EnvironmentInst;
import zalrivio.jroboplc.core.api.Signal;

/*
 *	***	List of descriptions of the tags for the tables in the database ***
 */
public class Tabletags {

	private final Logger logger = LoggerFactory.getLogger(Tabletags.class);
	private final DatabaseModule module;
	private List<Tabletag> tabletags = new ArrayList<>();
	private Environment env;

	/**	*****************************
	 * Constructor
	 */
	public Tabletags(DatabaseModule module) {
		this.module = module;
		env = EnvironmentInst.get();
	}
	
	/**	*****************************
	 * Loads the tabletag descriptions from the configuration.
	 * @param conf					Configuration object
	 */
	public void load(Object conf) {
		Configuration cm = env.getConfiguration();
		List<Object> conf_tabletags = cm.toList(cm.get(conf, "tabletags"));
		
		for (Object conf_tabletag : conf_tabletags) {
			Tabletag tbtg = new Tabletag(module);
			if (tbtg.load(conf_tabletag)) tabletags.add(tbtg);
		}
	}


	/**	*****************************
	 * Connects each tabletag to the database and posts a reload signal
	 * if any of them reported changes
	 */
	public void connect() {
		boolean hasChanges = false;
		
		try (Statement st = module.getConnection().createStatement()) {
			for (Tabletag tbtg : tabletags) {
				hasChanges |= tbtg.connect(st);
			}
		} catch (SQLException e) {
			env.logError(logger, e, module.getName());
		}
		
		if (env.isRunning() && hasChanges) {
			module.postSignal(Signal.SignalType.RELOADED);
		}
	}
		
	
	/**	*****************************
	 * Executes each tabletag, commits, and reconnects if any of them requested it
	 */
	public void execute() {
		boolean needReconnect = false;

		try (Statement st = module.getConnection().createStatement()) {
			for (Tabletag tbtg : tabletags) {
				needReconnect |= tbtg.execute(st);
			}
			module.getConnection().commit();
		} catch (SQLException e) {
			env.logError(logger, e, module.getName());
		}

		if (needReconnect) {
			connect();
		}
		
	}


}
