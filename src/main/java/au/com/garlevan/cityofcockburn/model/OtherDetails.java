/*
 * Holds one free-text note and renders it under a localized heading. getSummary returns the
 * heading, a colon, a newline and then the text; it returns an empty string when the note is null
 * or empty.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

public class OtherDetails {

	String otherDetails;

	public String getSummary(Context context){
		
		Resources resources = context.getResources();
		StringBuilder stringBuilder = new StringBuilder();

		if(otherDetails != null && !otherDetails.isEmpty())
			stringBuilder.append(resources.getString(R.string.other_info) +": " + "\n" + otherDetails + " \n");
			
		return stringBuilder.toString();
	}

	public String getOtherDetails() {
		return otherDetails;
	}

	public void setOtherDetails(String otherDetails) {
		this.otherDetails = otherDetails;
	}

}
