/*
 * Abstract base for stored and serialized entities, giving each one an id plus created and updated
 * dates. These are mapped both to database columns and to Gson names. New ids come from a
 * process-wide counter, which is loaded from private SharedPreferences when the class is first
 * used and written back after every increment, so ids keep rising across app restarts.
 * App.getInstance() must already return a live instance before this class loads.
 */
package au.com.garlevan.cityofcockburn.model;

import android.app.Activity;
import android.content.SharedPreferences;

import au.com.garlevan.cityofcockburn.app.App;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Model implements Serializable {
	private static final String ATOMIC_LONG_KEY = "ATOMIC_LONG_KEY";

	/**
	 * The counter is shared by every subclass, so one sequence of numbers serves all entity types.
	 */
	private static AtomicLong s_atomicLong;
	
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_CREATED_AT = "createdAt";
	public static final String COLUMN_UPDATED_AT = "updatedAt";

	// Seeds the local id counter from the last stored value
	static {
		SharedPreferences preferences = App.getInstance().getSharedPreferences(ATOMIC_LONG_KEY, Activity.MODE_PRIVATE);
		
		long value = 0;
		if (preferences.contains(ATOMIC_LONG_KEY))
			value = preferences.getLong(ATOMIC_LONG_KEY, 0);
		
		s_atomicLong = new AtomicLong(value);
	}

	@DatabaseField(columnName = COLUMN_ID, id = true)
	@SerializedName(COLUMN_ID)
	protected String m_id;

	@SerializedName(COLUMN_CREATED_AT)
	@DatabaseField(columnName = COLUMN_CREATED_AT, dataType=DataType.DATE)
	protected Date m_createdAt;

	@SerializedName(COLUMN_UPDATED_AT)
	@DatabaseField(columnName = COLUMN_UPDATED_AT, dataType=DataType.DATE)
	protected Date m_updatedAt;

	public Model() {
		// Example: a stored value of 41 makes this id "42", and 42 is then saved for the next
		// start.
		m_id = String.valueOf(s_atomicLong.incrementAndGet());
		// Stores the advanced counter, so ids stay unique after a restart.
		App.getInstance().getSharedPreferences(ATOMIC_LONG_KEY, Activity.MODE_PRIVATE).edit()
				.putLong(ATOMIC_LONG_KEY, s_atomicLong.get()).apply();
	}

	/**
	 * Takes the id as given and leaves the counter untouched.
	 */
	public Model(String id) {
		m_id = id;
	}

	public Date getCreatedAt() {
		return m_createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		m_createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return m_updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		m_updatedAt = updatedAt;
	}

	public String getId() {
		return m_id;
	}

	public void setId(String id) {
		m_id = id;
	}


}
