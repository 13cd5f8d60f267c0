/*
 * Stored row of the survival_kit_item table: a text item with a flag for whether it is selected
 * and a flag for whether it was deleted on the device, plus Model's id and dates.
 */
package au.com.garlevan.cityofcockburn.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "survival_kit_item")
public class SurvivalKitItem extends Model {

	public static final String CONTENT_COLUMN_NAME = "content";
	private static final String IS_SELECTED_COLUMN_NAME = "is_selected";
	public static final String LOCALLY_DELETED_COLUNM_NAME = "locally_deleted";

	/**
	 * Only the content field has a Gson name. The two flags carry none, so Gson maps them by their
	 * Java field names.
	 */
	@SerializedName(CONTENT_COLUMN_NAME)
	@DatabaseField(columnName = CONTENT_COLUMN_NAME)
	private String m_content;

	@DatabaseField(columnName = IS_SELECTED_COLUMN_NAME)
	private boolean m_isSelected;

	@DatabaseField(columnName = LOCALLY_DELETED_COLUNM_NAME)
	private boolean m_locallyDeleted;

	/**
	 * The no-argument form takes a new counter-based id from Model, while the String form keeps
	 * the id it is given.
	 */
	public SurvivalKitItem() {
	}

	public SurvivalKitItem(String id) {
		super(id);
	}

	public String getContent() {
		return m_content;
	}

	public void setContent(String m_content) {
		this.m_content = m_content;
	}

	public boolean isSelected() {
		return m_isSelected;
	}

	public void setIsSelected(boolean m_isSelected) {
		this.m_isSelected = m_isSelected;
	}

	public boolean isLocallyDeleted() {
		return m_locallyDeleted;
	}

	public void setLocallyDeleted(boolean locallyDeleted) {
		this.m_locallyDeleted = locallyDeleted;
	}

}
