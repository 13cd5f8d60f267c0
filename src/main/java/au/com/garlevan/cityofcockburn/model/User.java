/*
 * The user's profile, saved and read through AppData, which takes the first row of the user table
 * as the user; the id and name come from NamedModel.
 */
package au.com.garlevan.cityofcockburn.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The profile of the app's user, kept as the single row of the user table.
 */
@DatabaseTable(tableName = "user")
public class User extends NamedModel {

	/**
	 * These column names must match the existing table: AppData's onUpgrade changes nothing, so a
	 * renamed or added column is not created on devices that already have the table.
	 */
	@DatabaseField(columnName = "mobile")
	private String m_mobile;

	@DatabaseField(columnName = "email")
	private String m_email;

	@DatabaseField(columnName = "address")
	private String m_address;

	@DatabaseField(columnName = "additional_information")
	private String m_additionalInformation;

	/**
	 * Only the file path of the photo is stored, not the image.
	 */
	@DatabaseField(columnName = "profile_photo_path")
	private String m_profilePhotoPath;

	public String getMobile() {
		return m_mobile;
	}

	public void setMobile(String mobile) {
		m_mobile = mobile;
	}

	public String getEmail() {
		return m_email;
	}

	public void setEmail(String email) {
		m_email = email;
	}

	public String getAddress() {
		return m_address;
	}

	public void setAddress(String address) {
		m_address = address;
	}

	public String getAdditionalInformation() {
		return m_additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		m_additionalInformation = additionalInformation;
	}

	public String getProfilePhotoPath() {
		return m_profilePhotoPath;
	}

	public void setProfilePhotoPath(String profilePhotoPath) {
		m_profilePhotoPath = profilePhotoPath;
	}
}
