/*
 * Holds a pet's name, registration number, boarding facility and phone number as plain strings,
 * and renders them as localized labelled lines.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

public class Pet {
	String petName;
	String animalRegNo;
	String boardingFacility;
	String phoneNo;
	
	/**
	 * Fields print in the order name, registration number, boarding facility, phone number, and
	 * each one prints only when it is non-null and non-empty. A pet with nothing set therefore
	 * yields an empty string. Example: petName "Rex" and phoneNo "555" give two lines, the name
	 * label with " Rex" and the phone label with " 555".
	 */
	public String getSummary(Context context){
		Resources resources = context.getResources();
		StringBuilder stringBuilder = new StringBuilder();
		
		if(petName != null && !petName.isEmpty())
			stringBuilder.append(resources.getString(R.string.pet_name) + " " + petName + " \n");
		if(animalRegNo != null && !animalRegNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.animal_reg_no) + " " + animalRegNo + "\n");
		if(boardingFacility != null && !boardingFacility.isEmpty())
			stringBuilder.append(resources.getString(R.string.boarding_facility) + " " + boardingFacility + "\n");
		if(phoneNo != null && !phoneNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.phone_no) + " " + phoneNo + "\n");

		return stringBuilder.toString();
	}

	
	
	public String getPetName() {
		return petName;
	}

	public void setPetName(String petName) {
		this.petName = petName;
	}

	public String getAnimalRegNo() {
		return animalRegNo;
	}

	public void setAnimalRegNo(String animalRegNo) {
		this.animalRegNo = animalRegNo;
	}

	public String getBoardingFacility() {
		return boardingFacility;
	}

	public void setBoardingFacility(String boardingFacility) {
		this.boardingFacility = boardingFacility;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
