/*
 * Keeps contacts, survival kit items and the user in an ORMLite-managed SQLite database, reached
 * through one shared helper tied to the running App. loadDataFromServer fetches contacts and
 * check-list items with two separate asynchronous Retrofit calls. It writes each result through
 * the DAOs and then posts a FinishLoadingEvent naming the kind that was stored; the two calls can
 * finish in either order. Readers such as getAllSurvivalKitItems then read back from the same
 * tables.
 */
package au.com.garlevan.cityofcockburn.data;

import android.database.sqlite.SQLiteDatabase;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.event.FinishLoadingEvent;
import au.com.garlevan.cityofcockburn.model.Contact;
import au.com.garlevan.cityofcockburn.model.SurvivalKitItem;
import au.com.garlevan.cityofcockburn.model.User;
import au.com.garlevan.cityofcockburn.network.Service;
import au.com.garlevan.cityofcockburn.retrofit.ServerUtils;
import au.com.garlevan.cityofcockburn.utility.AppLogger;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The app's database of contacts, survival kit items and the user. Contacts and check-list items
 * are loaded from the server; a FinishLoadingEvent is posted when each kind has been stored.
 */
public class AppData extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "AppData";
	private static final String DATABASE_NAME = "city_of_cockburn.db";
	/**
	 * Tables are created in onCreate only when the database file is first made, and onUpgrade
	 * leaves them as they are, so existing installs keep the columns they were created with.
	 */
	private static final int DATABASE_VERSION = 1;

	private static AppData s_sharedInstance;

	private final App m_app;

	private AppData(App app) {
		super(app, DATABASE_NAME, null, DATABASE_VERSION);
		m_app = app;
	}

	/**
	 * The database of the running application.
	 */
	public static synchronized AppData getSharedInstance() {
		App app = App.getInstance();
		// A new helper is made on the first call and whenever App.getInstance() returns a
		// different application object from the one the current helper was built with.
		if (s_sharedInstance == null || s_sharedInstance.m_app != app)
			s_sharedInstance = new AppData(app);
		return s_sharedInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Contact.class);
			TableUtils.createTable(connectionSource, SurvivalKitItem.class);
			TableUtils.createTable(connectionSource, User.class);
		} catch (SQLException e) {
			// onCreate cannot throw the checked SQLException, so it is rethrown unchecked and
			// reaches whichever call first opened the database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Only version 1 exists so far.
	}

	/**
	 * Loads the contacts and the check-list items from the server and stores them.
	 */
	public void loadDataFromServer() {
		Service service = new RestAdapter.Builder()
				.setEndpoint(ServerUtils.SERVER_ENDPOINT)
				.build()
				.create(Service.class);

		service.getContacts(new Callback<List<Contact>>() {
			@Override
			public void success(List<Contact> contacts, Response response) {
				// Each contact is stored by id with createOrUpdate, so server values replace the
				// stored ones, and contacts the server no longer sends stay in the table.
				if (contacts != null) {
					for (Contact contact : contacts)
						saveContact(contact);
				}
				EventBus.getDefault().post(new FinishLoadingEvent(FinishLoadingEvent.EMERGENCY_CONTACT_EVENT_CONTENT_TYPE));
			}

			@Override
			public void failure(RetrofitError error) {
				// A failed request is only logged; no FinishLoadingEvent is posted for contacts.
				AppLogger.LogE(TAG, "Could not load contacts: " + error);
			}
		});

		service.getCheckListItems(new Callback<List<SurvivalKitItem>>() {
			@Override
			public void success(List<SurvivalKitItem> items, Response response) {
				if (items != null) {
					RuntimeExceptionDao<SurvivalKitItem, String> dao = getSurvivalKitItemDao();
					for (SurvivalKitItem item : items) {
						// An item stored before keeps the user's tick and deletion.
						SurvivalKitItem storedItem = dao.queryForId(item.getId());
						if (storedItem != null) {
							item.setIsSelected(storedItem.isSelected());
							item.setLocallyDeleted(storedItem.isLocallyDeleted());
						}
						// For example, an item the user ticked that comes back from the server
						// unticked takes the stored tick, and its row is updated with the server's
						// other fields.
						dao.createOrUpdate(item);
					}
				}
				EventBus.getDefault().post(new FinishLoadingEvent(FinishLoadingEvent.SURVIVAL_KIT_ITEMS_EVENT_CONTENT_TYPE));
			}

			@Override
			public void failure(RetrofitError error) {
				AppLogger.LogE(TAG, "Could not load check list: " + error);
			}
		});
	}

	public List<Contact> getAllContacts() {
		return getContactDao().queryForAll();
	}

	/**
	 * The contact with the given id, or null.
	 */
	public Contact getContactWithId(String id) {
		return getContactDao().queryForId(id);
	}

	public void saveContact(Contact contact) {
		getContactDao().createOrUpdate(contact);
	}

	/**
	 * The items that were not deleted locally.
	 */
	public List<SurvivalKitItem> getAllSurvivalKitItems() {
		List<SurvivalKitItem> items = new ArrayList<SurvivalKitItem>();
		for (SurvivalKitItem item : getSurvivalKitItemDao().queryForAll()) {
			// Locally deleted items stay in the table, so a later server load can find them and
			// keep them hidden.
			if (!item.isLocallyDeleted())
				items.add(item);
		}
		return items;
	}

	public void saveSurvivalKitItem(SurvivalKitItem item) {
		getSurvivalKitItemDao().createOrUpdate(item);
	}

	/**
	 * Unticks every item.
	 */
	public void resetSurvivalKitItems() {
		RuntimeExceptionDao<SurvivalKitItem, String> dao = getSurvivalKitItemDao();
		for (SurvivalKitItem item : dao.queryForAll()) {
			// Locally deleted items are unticked too; only rows that were ticked are written.
			if (item.isSelected()) {
				item.setIsSelected(false);
				dao.update(item);
			}
		}
	}

	/**
	 * The stored user, or null when none was saved.
	 */
	public User getUser() {
		List<User> users = getUserDao().queryForAll();
		// The first row returned is taken as the user; saveUser writes by id, so saving a User
		// with a different id adds a second row.
		return users.isEmpty() ? null : users.get(0);
	}

	public void saveUser(User user) {
		getUserDao().createOrUpdate(user);
	}

	private RuntimeExceptionDao<Contact, String> getContactDao() {
		return getRuntimeExceptionDao(Contact.class);
	}

	private RuntimeExceptionDao<SurvivalKitItem, String> getSurvivalKitItemDao() {
		return getRuntimeExceptionDao(SurvivalKitItem.class);
	}

	private RuntimeExceptionDao<User, String> getUserDao() {
		return getRuntimeExceptionDao(User.class);
	}
}
