package au.com.garlevan.cityofcockburn.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * A Model with a name, stored in the "name" column and read from the "name" JSON key.
 */
public abstract class NamedModel extends Model {

	public static final String COLUMN_NAME = "name";

	@SerializedName(COLUMN_NAME)
	@DatabaseField(columnName = COLUMN_NAME)
	protected String m_name;

	public NamedModel() {
	}

	public NamedModel(String id) {
		super(id);
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}
}
