/*
 * Holder for a list of evacuation centres, exposed unchanged through a getter and setter.
 */
package au.com.garlevan.cityofcockburn.model;

import java.util.List;

public class EvacuationCentreList {

	List<EvacuationCentre> evacuationCentres;

	public List<EvacuationCentre> getEvacuationCentres() {
		return evacuationCentres;
	}

	public void setEvacuationCentres(List<EvacuationCentre> evacuationCentres) {
		this.evacuationCentres = evacuationCentres;
	}
}
