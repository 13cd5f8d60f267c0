package au.com.garlevan.cityofcockburn.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An emergency contact. Contacts from the server carry the category they are listed under;
 * contacts picked from the device have contact type PICKED_CONTACT_TYPE and no category.
 */
@DatabaseTable(tableName = "contact")
public class Contact extends NamedModel {

	public static final String PHONE_COLUMN_NAME = "phone";
	public static final String CATEGORY_COLUMN_NAME = "category";
	public static final String CONTACT_TYPE_COLUMN_NAME = "contact_type";

	public static final int PICKED_CONTACT_TYPE = 1;
	/**
	 * Section shown for contacts that have no category, such as those picked from the device.
	 */
	public static final String MY_CONTACTS_SECTION = "My Contacts";

	@SerializedName(PHONE_COLUMN_NAME)
	@DatabaseField(columnName = PHONE_COLUMN_NAME)
	private String m_phone;

	@SerializedName(CATEGORY_COLUMN_NAME)
	@DatabaseField(columnName = CATEGORY_COLUMN_NAME)
	private String m_category;

	@SerializedName(CONTACT_TYPE_COLUMN_NAME)
	@DatabaseField(columnName = CONTACT_TYPE_COLUMN_NAME)
	private int m_contactType;

	/**
	 * The section heading the contact is listed under: its category, or MY_CONTACTS_SECTION when
	 * it has none.
	 */
	public String getSection() {
		return (m_category == null || m_category.isEmpty()) ? MY_CONTACTS_SECTION : m_category;
	}

	public String getPhone() {
		return m_phone;
	}

	public void setPhone(String phone) {
		m_phone = phone;
	}

	public int getContactType() {
		return m_contactType;
	}

	public void setContactType(int contactType) {
		m_contactType = contactType;
	}
}
