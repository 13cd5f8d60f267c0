/*
 * Persists one person's medical details as a row in the medical_history table through ORMLite
 * field annotations, and inherits its id and timestamp columns from Model. The no-argument
 * constructor lets Model assign a new locally generated id, while the String constructor keeps the
 * id it is given. getSummary turns the text fields into labelled lines, using localized strings
 * taken from a Context.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "medical_history")
public class MedicalHistory extends Model implements Serializable {

	/**
	 * A fixed value keeps serialized copies readable across builds, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 595520583064207571L;
	@DatabaseField(columnName = "medical_condition")
	String medicalCondition;
	
	@DatabaseField(columnName = "allergies")
	String allergies;
	
	@DatabaseField(columnName = "medication")
	String medication;
	
	@DatabaseField(columnName = "doctor_name")
	String doctorName;
	
	@DatabaseField(columnName = "medical_centre")
	String medicalCentre;
	
	/**
	 * The blood group id is stored in its own column next to bloodGroup. Neither blood group field
	 * appears in getSummary.
	 */
	@DatabaseField(columnName = "blood_group_id")
	int bloodGroupId;
	
	@DatabaseField(columnName = "blood_group")
	String bloodGroup;

	public MedicalHistory() {
	}
	
	public MedicalHistory(String id) {
		super(id);
	}

	public int getBloodGroupId() {
		return bloodGroupId;
	}
	public void setBloodGroupId(int bloodGroupId) {
		this.bloodGroupId = bloodGroupId;
	}
	public String getMedicalCondition() {
		return medicalCondition;
	}
	public void setMedicalCondition(String medicalCondition) {
		this.medicalCondition = medicalCondition;
	}
	public String getAllergies() {
		return allergies;
	}
	public void setAllergies(String allergies) {
		this.allergies = allergies;
	}
	public String getMedication() {
		return medication;
	}
	public void setMedication(String medication) {
		this.medication = medication;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getMedicalCentre() {
		return medicalCentre;
	}
	public void setMedicalCentre(String medicalCentre) {
		this.medicalCentre = medicalCentre;
	}

	public String getBloodGroup() {
		return bloodGroup;
	}
	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}
	
	/**
	 * Appends a "label value" line for each of the five text fields that is non-null and
	 * non-empty, in the order condition, allergies, medication, doctor, centre. With none of them
	 * set, the result is an empty string. Example: allergies "penicillin" alone yields the
	 * allergies label, a space, "penicillin" and a newline.
	 */
	public String getSummary(Context context){
		Resources resources = context.getResources();

		StringBuilder stringBuilder = new StringBuilder();
		if(medicalCondition != null && !medicalCondition.isEmpty())
			stringBuilder.append(resources.getString(R.string.medical_conditions) + " " + medicalCondition + "\n");
		
		if(allergies != null && !allergies.isEmpty())
			stringBuilder.append(resources.getString(R.string.allergies) + " " + allergies + "\n");
		
		if(medication != null && !medication.isEmpty())
			stringBuilder.append(resources.getString(R.string.medication) + " " + medication + "\n");
		
		if(doctorName != null && !doctorName.isEmpty())
			stringBuilder.append(resources.getString(R.string.doctor_name) + " " + doctorName + "\n");
		
		if(medicalCentre != null && !medicalCentre.isEmpty())
			stringBuilder.append(resources.getString(R.string.medical_centre) + " " + medicalCentre + "\n");
		
		return stringBuilder.toString();
	}

	
}
