/*
 * Maps one household member to the ORMLite table household, adding document numbers and a linked
 * medical history to the m_name field and id constructor inherited from NamedModel. getSummary
 * builds a localized text block in which each non-empty string field adds a labelled line. When a
 * medical history is present, its own summary is inserted after the Medicare line. The getters and
 * setters use shorter "No" names for the same fields.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="household")
public class Household extends NamedModel {
	/**
	 * ORMLite needs this no-argument constructor to create objects for rows it reads from the
	 * table.
	 */
	public Household() {
		super();
	}
	public Household(String id) {
		super(id);	
	}
	
	@DatabaseField(columnName="medicare_number") 
	String medicareNumber;

	/**
	 * With foreign=true only the medical history's id is stored in this column; unless that object
	 * is refreshed, a loaded household holds a MedicalHistory with just its id set.
	 */
	@DatabaseField(columnName="medical_history", foreign=true) 
	MedicalHistory medicalHistory;
	
	@DatabaseField(columnName="passport_number") 
	String passportNumber;
	@DatabaseField(columnName="tax_file_number") 
	String taxFileNumber;
	@DatabaseField(columnName="driver_license_number") 
	String driverLicenseNumber;
	@DatabaseField(columnName="car_registration_number") 
	String carRegistrationNumber;

	public String getSummary(Context ctx){
		
		Resources res = ctx.getResources();
		StringBuilder result = new StringBuilder();
		if(m_name!=null && !m_name.isEmpty()){
			// The name line keeps a trailing space before its newline, unlike the lines that
			// follow.
			result.append(res.getString(R.string.pname) + " " + m_name+" \n");
		}
		if(medicareNumber!=null && !medicareNumber.isEmpty()){
			result.append(res.getString(R.string.medicare_no) + " " + medicareNumber +"\n");
		}
		// The medical history is only checked for null; its summary is appended exactly as
		// returned, with no label or separator added here.
		if(medicalHistory!=null){
			result.append(medicalHistory.getSummary(ctx));
		}	
		if(passportNumber!=null && !passportNumber.isEmpty()){
			result.append(res.getString(R.string.passport_no) + " " + passportNumber+"\n");
		}		
		if(taxFileNumber!=null && !taxFileNumber.isEmpty()){
			result.append(res.getString(R.string.tax_file_no) + " " + taxFileNumber+"\n");
		}
		if(driverLicenseNumber!=null && !driverLicenseNumber.isEmpty()){
			result.append(res.getString(R.string.driver_licence_no) + " " + driverLicenseNumber +"\n");
		}	
		if(carRegistrationNumber!=null && !carRegistrationNumber.isEmpty()){
			result.append(res.getString(R.string.car_reg_no) + " " + carRegistrationNumber+"\n");
		}
		return result.toString();
	
	}
	
	public String getMedicareNo() {
		return medicareNumber;
	}
	public void setMedicareNo(String medicareNo) {
		this.medicareNumber = medicareNo;
	}

	public MedicalHistory getMedicalHistory() {
		return medicalHistory;
	}
	public void setMedicalHistory(MedicalHistory medicalHistory) {
		this.medicalHistory = medicalHistory;
	}
	public String getPassportNo() {
		return passportNumber;
	}
	public void setPassportNo(String passportNo) {
		this.passportNumber = passportNo;
	}
	public String getTaxFileNo() {
		return taxFileNumber;
	}
	public void setTaxFileNo(String taxFileNo) {
		this.taxFileNumber = taxFileNo;
	}
	public String getDriverLicenseNo() {
		return driverLicenseNumber;
	}
	public void setDriverLicenseNo(String driverLicenceNo) {
		this.driverLicenseNumber = driverLicenceNo;
	}
	public String getCarRegistrationNo() {
		return carRegistrationNumber;
	}
	public void setCarRegistrationNo(String carRegistrationNo) {
		this.carRegistrationNumber = carRegistrationNo;
	}	
}
