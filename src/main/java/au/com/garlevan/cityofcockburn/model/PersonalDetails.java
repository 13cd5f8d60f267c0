/*
 * Stored entity in the personal_details table, whose households are an ORMLite foreign collection.
 * getSummary joins each household's own summary and adds a newline after every position. A null
 * entry contributes only that newline, and a null or empty list gives an empty string.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;

import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "personal_details")
public class PersonalDetails extends Model {

	@ForeignCollectionField
	List<Household> households;

	public PersonalDetails() {
	}
	
	public PersonalDetails(String id) {
		super(id);
	}
	

	public String getSummary(Context context){
		
		StringBuilder stringBuilder = new StringBuilder();
		if (households != null && !households.isEmpty()) {
			for (int i = 0; i < households.size(); i++) {
				if(households.get(i) != null)
				stringBuilder.append(households.get(i).getSummary(context)); 
				stringBuilder.append("\n"); 
				
			}
		}
		return stringBuilder.toString();
	}
	
	public List<Household> getHouseholds() {
		return households;
	}

	public void setHouseholds(List<Household> households) {
		this.households = households;
	}

	

}
