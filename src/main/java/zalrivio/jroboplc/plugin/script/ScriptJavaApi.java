package zalrivio.jroboplc.plugin.script;

import zalrivio.jroboplc.core.api.Database;
import zalrivio.jroboplc.core.api.Tag;
import zalrivio.jroboplc.core.tags.Ref;

/**
 * Интерфейс, через который вызываются методы у скриптовых объектов
 */
public interface ScriptJavaApi {
	/**
	 * Возвращает имя модуля
	 */
	String getModuleName();
	/**
	 * Возвращает идентификатор скриптового объекта
	 */
	String getId();
	/**
	 * Заправшивает параметр из конфигурационного файла
	 * @param name имя параметра
	 * @param defval значение параметра по умолчанию, если он не был задан
	 */
	String getArg(String name, String defval);
	/**
	 * Заправшивает параметр из конфигурационного файла
	 * @param name имя параметра
	 * @param defval значение параметра по умолчанию, если он не был задан
	 */
	int getArg(String name, int defval);
	/**
	 * Заправшивает параметр из конфигурационного файла
	 * @param name имя параметра
	 * @param defval значение параметра по умолчанию, если он не был задан
	 */
	double getArg(String name, double defval);	
	/**
	 * Заправшивает параметр из конфигурационного файла
	 * @param name имя параметра
	 * @param defval значение параметра по умолчанию, если он не был задан
	 */
	boolean getArg(String name, boolean defval);
	/**
	 * Создает константу из логического значения
	 * @param name Имя тега (вида mod/tag, abc/ или /xyz)
	 * @param value значение
	 */
	Tag createVar(String name, boolean value);
	/**
	 * Создает константу из целочисленного значения
	 * @param name Имя тега (вида mod/tag, abc/ или /xyz)
	 * @param value значение
	 */
	Tag createVar(String name, int value);
	
	/**
	 * Creates a constant from a long value, with the same name forms as the other createVar
	 * overloads.
	 */
	Tag createVar(String name, long value);
	/**
	 * Создает константу из вещественного значения
	 * @param name Имя тега (вида mod/tag, abc/ или /xyz)
	 * @param value значение
	 */
	Tag createVar(String name, double value);
	/**
	 * Создает константу из строки
	 * @param name Имя тега (вида mod/tag, abc/ или /xyz)
	 * @param value значение
	 */
	Tag createVar(String name, String value);

	/**
	 * Each value type has an overload with interval_ms and one without it. Unlike createVar, these
	 * return a Ref rather than a Tag.
	 */
	Ref createTag(String name, boolean value, int interval_ms);
	Ref createTag(String name, int value, int interval_ms);
	Ref createTag(String name, long value, int interval_ms);
	Ref createTag(String name, double value, int interval_ms);
	Ref createTag(String name, String value, int interval_ms);
	Ref createTag(String name, boolean value);
	Ref createTag(String name, int value);
	Ref createTag(String name, long value);
	Ref createTag(String name, double value);
	Ref createTag(String name, String value);

	/**
	 * Same set of overloads as createTag, in the same order of types.
	 */
	Ref createRWTag(String name, boolean value, int interval_ms);
	Ref createRWTag(String name, int value, int interval_ms);
	Ref createRWTag(String name, long value, int interval_ms);
	Ref createRWTag(String name, double value, int interval_ms);
	Ref createRWTag(String name, String value, int interval_ms);
	Ref createRWTag(String name, boolean value);
	Ref createRWTag(String name, int value);
	Ref createRWTag(String name, long value);
	Ref createRWTag(String name, double value);
	Ref createRWTag(String name, String value);
	/**
	 * Создает ссылку на тег
	 * @param scriptPath Имя тега (вида mod/tag, abc/ или /xyz)
	 */
	Ref createRef(String scriptPath);
	/**
	 * Создает ссылку на тег
	 * @param scriptPath Имя тега (вида mod/tag, abc/ или /xyz)
	 * @param defValue значение по умолчанию
	 */
	Ref createRef(String scriptPath, String defValue);
	/**
	 * Пишет информационное сообщение в лог
	 * @param message само сообщение
	 */
	void printInfo(String message);
	/**
	 * Пишет сообщение об ошибке в лог
	 * @param message само сообщение
	 */
	void printError(String message);
	/**
	 * Пишет сообщение об ошибке в лог
	 * @param error исключение
	 * @param message дополнительное сообщение
	 */
	void printError(Throwable error, String message);
	
	/**
	 * Reports validity of the script object as a boolean.
	 */
	boolean isValid();
	
	/**
	 * Gets a database by its name.
	 */
	Database getDatabase(String dbName);
	
	/**
	 * load and prepare report their result as a boolean; execute returns nothing.
	 */
	boolean load();
	boolean prepare();
	void execute();	
}
