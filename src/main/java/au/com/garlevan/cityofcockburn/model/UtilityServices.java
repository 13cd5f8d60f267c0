/*
 * Holds provider names and account numbers for five utility services and turns them into a
 * localized plain-text summary. getSummary reads its labels from the Context's string resources
 * and appends one line per non-null, non-empty field, always in the order electricity, gas, water,
 * telephone, roadside assistance. Provider lines end with a space and one newline, and account
 * lines end with a blank line. Every account line uses the same generic account label, so an
 * account number whose company is empty appears without any line naming its service.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

public class UtilityServices {
	/**
	 * Package-private, so same-package code can read and write these fields without the accessors;
	 * any of them may be null.
	 */
	String electricityComp;
	String electricityAccountNo;

	String gasComp;
	String gasAccountNo;

	String waterComp;
	String waterAccountNo;

	String telephoneComp;
	String telphoneAccountNo;

	String roadsideComp;
	String roadsideAccountNo;
	
	/**
	 * Returns an empty string when every field is null or empty. For example, electricityComp "A"
	 * and electricityAccountNo "123" with the rest null give "<electricity label> A \n<account
	 * label> 123\n\n".
	 */
	public String getSummary(Context ctx){
		Resources res = ctx.getResources();
		StringBuilder str = new StringBuilder();
		//Electricity
		if(electricityComp != null && !electricityComp.isEmpty()){
			str.append(res.getString(R.string.electricity_comp) + " "+electricityComp + " \n");
		}
		if(electricityAccountNo != null && !electricityAccountNo.isEmpty()){
			str.append(res.getString(R.string.account_no)+ " "+electricityAccountNo + "\n\n");
		}
		//gas
		if(gasComp != null && !gasComp.isEmpty()){
			str.append(res.getString(R.string.gas_comp)+ " "+gasComp + " \n");
		}
		if(gasAccountNo != null && !gasAccountNo.isEmpty()){
			str.append(res.getString(R.string.account_no) + " "+gasAccountNo + "\n\n");
		}
		//water
		if(waterComp != null && !waterComp.isEmpty()){
			str.append(res.getString(R.string.water_comp) + " "+waterComp + " \n");
		}
		if(waterAccountNo != null && !waterAccountNo.isEmpty()){
			str.append(res.getString(R.string.account_no)+ " "+waterAccountNo + "\n\n");
		}
		//telephone
		if(telephoneComp != null && !telephoneComp.isEmpty()){
			str.append(res.getString(R.string.telephone_comp)+ " "+telephoneComp + " \n");
		}
		// This account number belongs with telephoneComp; the field, getter and setter all keep
		// this spelling.
		if(telphoneAccountNo != null && !telphoneAccountNo.isEmpty()){
			str.append(res.getString(R.string.account_no)+ " "+telphoneAccountNo + "\n\n");
		}
		//roadside assistance
		if(roadsideComp != null && !roadsideComp.isEmpty()){
			str.append(res.getString(R.string.roadside_assis)+ " "+roadsideComp + " \n");
		}
		if(roadsideAccountNo != null && !roadsideAccountNo.isEmpty()){
			str.append(res.getString(R.string.account_no)+ " "+roadsideAccountNo + "\n\n");
		}
		
		return str.toString();
	}

	public String getElectricityComp() {
		return electricityComp;
	}
	public void setElectricityComp(String electricityComp) {
		this.electricityComp = electricityComp;
	}

	public String getElectricityAccountNo() {
		return electricityAccountNo;
	}
	public void setElectricityAccountNo(String electricityAccountNo) {
		this.electricityAccountNo = electricityAccountNo;
	}

	public String getGasComp() {
		return gasComp;
	}
	public void setGasComp(String gasComp) {
		this.gasComp = gasComp;
	}

	public String getGasAccountNo() {
		return gasAccountNo;
	}
	public void setGasAccountNo(String gasAccountNo) {
		this.gasAccountNo = gasAccountNo;
	}

	public String getWaterComp() {
		return waterComp;
	}
	public void setWaterComp(String waterComp) {
		this.waterComp = waterComp;
	}

	public String getWaterAccountNo() {
		return waterAccountNo;
	}
	public void setWaterAccountNo(String waterAccountNo) {
		this.waterAccountNo = waterAccountNo;
	}

	public String getTelephoneComp() {
		return telephoneComp;
	}
	public void setTelephoneComp(String telephoneComp) {
		this.telephoneComp = telephoneComp;
	}

	public String getTelphoneAccountNo() {
		return telphoneAccountNo;
	}
	public void setTelphoneAccountNo(String telphoneAccountNo) {
		this.telphoneAccountNo = telphoneAccountNo;
	}

	public String getRoadsideComp() {
		return roadsideComp;
	}
	public void setRoadsideComp(String roadsideComp) {
		this.roadsideComp = roadsideComp;
	}

	public String getRoadsideAccountNo() {
		return roadsideAccountNo;
	}
	public void setRoadsideAccountNo(String roadsideAccountNo) {
		this.roadsideAccountNo = roadsideAccountNo;
	}
}
