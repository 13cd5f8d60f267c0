/*
 * Builds a readable multi-line summary of up to four insurance records (home, health, car, life),
 * each made of an insurer name, a phone number and a policy number held as plain strings.
 * getSummary reads localized labels from the given Context's resources and appends one "label
 * value" line for each field that is neither null nor empty, in a fixed order. The getters and
 * setters only store and return the raw strings. No field is required, so an object with nothing
 * set yields an empty string.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

public class InsuranceDetails {

	String homeInsurer;
	String homeInsurerPhNo;
	String homeInsurerPolicyNo;

	String healthIinsurer;
	String healthInsurerPhNo;
	String healthInsurerPolicyNo;

	String carInsurer;
	String carInsurerPhNo;
	String carInsurerPolicyNo;

	String lifeInsurer;
	String lifeInsurerPhNo;
	String lifeInsurerPolicyNo;

	/**
	 * Groups print in the order home, health, car, life, and within a group as name, phone,
	 * policy. A policy line ends with two newlines so the next group is set off by a blank line;
	 * the life policy line comes last and ends with one. Fields are checked one by one, so a group
	 * with only a phone number still prints its phone line without an insurer heading. Example:
	 * with only carInsurer "X" and carInsurerPolicyNo "123" set, the output is the car label plus
	 * " X", then the policy label plus " 123" and a blank line.
	 */
	public String getSummary(Context context){
		Resources resources = context.getResources();
		StringBuilder stringBuilder = new StringBuilder();

		// The null check has to come first, because calling isEmpty on a null field would throw.
		if(homeInsurer != null && !homeInsurer.isEmpty())
			stringBuilder.append(resources.getString(R.string.home_insurer) + " " + homeInsurer + " \n");
		if(homeInsurerPhNo != null && !homeInsurerPhNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.telephone_no) + " " + homeInsurerPhNo + "\n");
		if(homeInsurerPolicyNo != null && !homeInsurerPolicyNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.policy_no) + " " + homeInsurerPolicyNo + "\n\n");

		if(healthIinsurer != null && !healthIinsurer.isEmpty())
			stringBuilder.append(resources.getString(R.string.health_insurer) + " " + healthIinsurer + "\n");

		if(healthInsurerPhNo != null && !healthInsurerPhNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.telephone_no) + " " + healthInsurerPhNo + "\n");
		if(healthInsurerPolicyNo != null && !healthInsurerPolicyNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.policy_no) + " " + healthInsurerPolicyNo + "\n\n");

		if(carInsurer != null && !carInsurer.isEmpty())
			stringBuilder.append(resources.getString(R.string.car_insurer) + " " + carInsurer + "\n");
		if(carInsurerPhNo != null && !carInsurerPhNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.telephone_no) + " " + carInsurerPhNo + "\n");
		if(carInsurerPolicyNo != null && !carInsurerPolicyNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.policy_no) + " " + carInsurerPolicyNo + "\n\n");

		if(lifeInsurer != null && !lifeInsurer.isEmpty())
			stringBuilder.append(resources.getString(R.string.life_insurer) + " " + lifeInsurer + "\n");

		if(lifeInsurerPhNo != null && !lifeInsurerPhNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.telephone_no) + " " + lifeInsurerPhNo + "\n");
		if(lifeInsurerPolicyNo != null && !lifeInsurerPolicyNo.isEmpty())
			stringBuilder.append(resources.getString(R.string.policy_no) + " " + lifeInsurerPolicyNo + "\n");

		return stringBuilder.toString();
	}

	public String getHomeInsurer() {
		return homeInsurer;
	}
	public void setHomeInsurer(String homeInsurer) {
		this.homeInsurer = homeInsurer;
	}
	public String getHomeInsurerPhNo() {
		return homeInsurerPhNo;
	}
	public void setHomeInsurerPhNo(String homeInsurerPhNo) {
		this.homeInsurerPhNo = homeInsurerPhNo;
	}
	public String getHomeInsurerPolicyNo() {
		return homeInsurerPolicyNo;
	}
	public void setHomeInsurerPolicyNo(String homeInsurerPolicyNo) {
		this.homeInsurerPolicyNo = homeInsurerPolicyNo;
	}
	/**
	 * The accessor names follow the field spelling healthIinsurer, so callers must use
	 * getHealthIinsurer and setHealthIinsurer.
	 */
	public String getHealthIinsurer() {
		return healthIinsurer;
	}
	public void setHealthIinsurer(String healthIinsurer) {
		this.healthIinsurer = healthIinsurer;
	}
	public String getHealthInsurerPhNo() {
		return healthInsurerPhNo;
	}
	public void setHealthInsurerPhNo(String healthInsurerPhNo) {
		this.healthInsurerPhNo = healthInsurerPhNo;
	}
	public String getHealthInsurerPolicyNo() {
		return healthInsurerPolicyNo;
	}
	public void setHealthInsurerPolicyNo(String healthInsurerPolicyNo) {
		this.healthInsurerPolicyNo = healthInsurerPolicyNo;
	}
	public String getCarInsurer() {
		return carInsurer;
	}
	public void setCarInsurer(String carInsurer) {
		this.carInsurer = carInsurer;
	}
	public String getCarInsurerPhNo() {
		return carInsurerPhNo;
	}
	public void setCarInsurerPhNo(String carInsurerPhNo) {
		this.carInsurerPhNo = carInsurerPhNo;
	}
	public String getCarInsurerPolicyNo() {
		return carInsurerPolicyNo;
	}
	public void setCarInsurerPolicyNo(String carInsurerPolicyNo) {
		this.carInsurerPolicyNo = carInsurerPolicyNo;
	}
	public String getLifeInsurer() {
		return lifeInsurer;
	}
	public void setLifeInsurer(String lifeInsurer) {
		this.lifeInsurer = lifeInsurer;
	}
	public String getLifeInsurerPhNo() {
		return lifeInsurerPhNo;
	}
	public void setLifeInsurerPhNo(String lifeInsurerPhNo) {
		this.lifeInsurerPhNo = lifeInsurerPhNo;
	}
	public String getLifeInsurerPolicyNo() {
		return lifeInsurerPolicyNo;
	}
	public void setLifeInsurerPolicyNo(String lifeInsurerPolicyNo) {
		this.lifeInsurerPolicyNo = lifeInsurerPolicyNo;
	}
}
