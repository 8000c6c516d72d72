package zalrivio.jroboplc.plugin.database;

import java.sql.SQLException;
import java.sql.Statement;

/*
 *	***	Description of one action or condition of a database script ***
 *	Base class; subclasses override the methods below.
 */

public class DbscrAction {

	protected Dbscr dbscr;


	/**	*****************************
	 * Initializes the action
	 * @param dbscr						Owning database script
	 * @param conf						Configuration string
	 * @return							true
	 */
	public boolean init(Dbscr dbscr, String conf) {
		this.dbscr = dbscr;	 
		return true;
	}
	
	/**	*****************************
	 * Executes the action
	 * @param st				Statement to run on
	 * @return				false
	 */
	public boolean execute(Statement st) throws SQLException {
		return false;
		
	}
	
	//--------------------------
	public boolean isCondition() {
		return false;
	}
	
	
}
