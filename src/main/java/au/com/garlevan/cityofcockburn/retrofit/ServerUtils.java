/*
 * Keeps the server base URL and the endpoint names. SERVER_ENDPOINT is read once from the
 * "server.endpoint" system property when the class loads, falling back to the built-in default.
 * The names have no leading slash; ServerTask adds it.
 */
package au.com.garlevan.cityofcockburn.retrofit;

public class ServerUtils {

	public static final String SERVER_ENDPOINT = System.getProperty("server.endpoint", "http://203.0.113.10/api");

	public static final String METHOD_GET_CONTACTS = "getContacts";

	public static final String METHOD_GET_QUIZ_QUESTION = "getQuzizzes";

	public static final String METHOD_GET_EVACUATION_CENTRES = "getEvacuationCenters";

	public static final String METHOD_GET_TUTORIALS = "getTutorials";

	public static final String METHOD_GET_NOTIFICATIONS = "getNotifications";

	public static final String METHOD_REGISTER_DEVICE = "DeviceDetails";

}
