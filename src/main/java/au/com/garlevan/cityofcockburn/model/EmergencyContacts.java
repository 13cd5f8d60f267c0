/*
 * Serializable holder for two addresses and two lists of contacts, which getSummary formats into
 * localized paragraphs separated by blank lines. Each address appears only when it is non-null and
 * non-empty. Each list adds its heading when it has entries, then one numbered line per non-empty
 * contact.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

import java.io.Serializable;
import java.util.List;

public class EmergencyContacts implements Serializable{
	
	/**
	 * A fixed serialization id; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long	serialVersionUID	= 5046650085154644647L;

	String outSideHouseAddress;
	String neighbourHoodAddress;
	List<String> schoolContacts;
	List<String> outOfTownContacts;

	public String getSummary(Context ctx){
		
		Resources res = ctx.getResources();
		StringBuilder result = new StringBuilder();
		if(outSideHouseAddress!=null && !outSideHouseAddress.isEmpty()){
			result.append(res.getString(R.string.step1_paragraph1) + " " + outSideHouseAddress+" \n\n");
		}
		if(neighbourHoodAddress!=null && !neighbourHoodAddress.isEmpty()){
			result.append(res.getString(R.string.neighbour_hood_address) + " " + neighbourHoodAddress +"\n\n");
		}
		// The heading is added whenever the list has entries, even if every entry is null or empty
		// and no contact line follows it.
		if(schoolContacts!=null && !schoolContacts.isEmpty()){
			result.append(res.getString(R.string.step1_paragraph2) + "\n\n");
			// Numbers come from the list index plus one, not from a count of printed lines, so
			// entries ["A", "", "C"] print as contacts 1 and 3.
			for(int i=0; i<schoolContacts.size(); i++){
				if(schoolContacts.get(i)!=null && !schoolContacts.get(i).isEmpty()){
					result.append(res.getString(R.string.contact) +" "+ (i+1) +": "+ schoolContacts.get(i).toString() + "\n\n");
				}
			}
		}
		if(outOfTownContacts!=null && !outOfTownContacts.isEmpty()){
			result.append(res.getString(R.string.step1_paragraph4) + "\n\n");
			for(int i=0; i<outOfTownContacts.size(); i++){
				if(outOfTownContacts.get(i)!=null && !outOfTownContacts.get(i).isEmpty()){
					result.append(res.getString(R.string.contact) +" "+ (i+1) +": "+ outOfTownContacts.get(i).toString() + "\n\n");
				}
			}
		}
		return result.toString();
	}	
	
	public String getOutSideHouseAddress() {
		return outSideHouseAddress;
	}
	public void setOutSideHouseAddress(String outSideHouseAddress) {
		this.outSideHouseAddress = outSideHouseAddress;
	}
	public String getNeighbourHoodAddress() {
		return neighbourHoodAddress;
	}
	public void setNeighbourHoodAddress(String neighbourHoodAddress) {
		this.neighbourHoodAddress = neighbourHoodAddress;
	}
	public List<String> getSchoolContacts() {
		return schoolContacts;
	}
	public void setSchoolContacts(List<String> schoolContacts) {
		this.schoolContacts = schoolContacts;
	}
	public List<String> getOutOfTownContacts() {
		return outOfTownContacts;
	}
	public void setOutOfTownContacts(List<String> outOfTownContacts) {
		this.outOfTownContacts = outOfTownContacts;
	}
}
