/*
 * Declares a Retrofit interface with two asynchronous GET calls, for checklist items and for
 * contacts, each path kept in a constant beside its method; results arrive through the Callback
 * instead of a return value.
 */
package au.com.garlevan.cityofcockburn.network;

import au.com.garlevan.cityofcockburn.model.Contact;
import au.com.garlevan.cityofcockburn.model.SurvivalKitItem;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface Service {

	public static final String METHOD_GET_CHECK_LIST_ITEMS = "/getChecklist";
	@GET(METHOD_GET_CHECK_LIST_ITEMS)
	public void getCheckListItems(Callback<List<SurvivalKitItem>> callback);

	public static final String METHOD_GET_CONTACTS = "/getContacts";
	@GET(METHOD_GET_CONTACTS)
	public void getContacts(Callback<List<Contact>> callback);
}
