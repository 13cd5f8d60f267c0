package au.com.garlevan.cityofcockburn.model;

import android.content.Context;

import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import com.google.gson.annotations.SerializedName;

/**
 * An evacuation centre from the server and its location.
 */
public class EvacuationCentre {

	@SerializedName("id")
	private int m_id;

	@SerializedName("name")
	private String m_name;

	@SerializedName("latitude")
	private double m_latitude;

	@SerializedName("longitude")
	private double m_longitude;

	/**
	 * The centre with the given id in the cached EVACUATION_CENTRES_FILE, or null when there is
	 * no such centre or no cached file.
	 */
	public static EvacuationCentre getById(Context context, int id) {
		EvacuationCentreList list = AppDataManager.getDataFromFile(context,
				AppConstants.EVACUATION_CENTRES_FILE, EvacuationCentreList.class);
		if (list == null || list.getEvacuationCentres() == null)
			return null;
		for (EvacuationCentre centre : list.getEvacuationCentres()) {
			if (centre.getId() == id)
				return centre;
		}
		return null;
	}

	public int getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}

	public double getLatitude() {
		return m_latitude;
	}

	public double getLongitude() {
		return m_longitude;
	}
}
